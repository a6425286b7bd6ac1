/*
 * Collects a phone number, the old password and the new password twice, validates them locally
 * and, with a network available, runs ChangePwTask through LoadingTask, with ChangePwCallback
 * receiving the result. Each failed check shows a toast and re-enables finishButton so the user
 * can submit again. In demo mode the number field is blank and the finish button gets
 * ChangePwTipListener instead of the submitting listener. The back key and the back button both
 * finish the screen.
 */
package com.syvovio.laorenji.login;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LoginChangepw extends Activity {
	/* 手机号 */
	EditText phoneEdit = null;
	/* 原来密码 */
	EditText oldPasswordEdit = null;
	/* 新密码 */
	EditText newPasswordEdit = null;
	/* 确认新密码 */
	EditText confirmPasswordEdit = null;
	/* 手机号字符 */
	String phoneText;
	/* 原来密码 */
	String oldPasswordText;
	/* 新密码 */
	String newPasswordText;
	/* 确认新密码 */
	String confirmPasswordText;
	/* 完成按钮 */
	Button finishButton = null;
	/* 返回上一个界面 */
	Button backButton = null;
	/* 缓存账号 */
	private ArrayList accountList = new ArrayList();

	// 处理用户修改密码
	final void submitChangePassword() {
		// Checks run in order and only the first failure is reported: empty fields, then a
		// confirmation that differs, then a new password equal to the old one. All values are
		// trimmed, so "b2 " and "b2" count as the same. Example: old "a1", new "b2", confirm "b2"
		// passes on to the network check.
		phoneText = phoneEdit.getText().toString().trim();
		oldPasswordText = oldPasswordEdit.getText().toString().trim();
		newPasswordText = newPasswordEdit.getText().toString().trim();
		confirmPasswordText = confirmPasswordEdit.getText().toString().trim();
		if (phoneText.equals("")) {
			Toast.makeText(this, "手机号码为空！", Toast.LENGTH_SHORT).show();
			finishButton.setEnabled(true);
		} else if (oldPasswordText.equals("")) {
			Toast.makeText(this, "原来密码为空！", Toast.LENGTH_SHORT).show();
			finishButton.setEnabled(true);
		} else if (newPasswordText.equals("")) {
			Toast.makeText(this, "新的密码为空！", Toast.LENGTH_SHORT).show();
			finishButton.setEnabled(true);
		} else if (confirmPasswordText.equals("")) {
			Toast.makeText(this, "确认密码为空！", Toast.LENGTH_SHORT).show();
			finishButton.setEnabled(true);
		} else if (!newPasswordText.equals(confirmPasswordText)) {
			Toast.makeText(this, "确认密码与新的密码不相同！", Toast.LENGTH_SHORT).show();
			finishButton.setEnabled(true);
		} else if (oldPasswordText.equals(newPasswordText)) {
			Toast.makeText(this, "新密码不能与原密码相同！", Toast.LENGTH_SHORT).show();
			finishButton.setEnabled(true);
		} else {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Mobile info can be null on devices without that network type, so it is checked
			// before use.
			boolean internet = mobile != null && mobile.isConnectedOrConnecting();
			if (internet | wifi) {
				// The new password is passed before the old one, matching the parameter order of
				// changePassword.
				this.changePassword(phoneText, newPasswordText, oldPasswordText);
			} else {
				Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
				finishButton.setEnabled(true);
			}
		}
	}

	private void changePassword(String phoneText, String newPassword, String oldPassword) {
		LoadingTask task = new LoadingTask(this, "");
		task.start(new ChangePwTask(this, phoneText, newPassword, oldPassword), new ChangePwCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		this.setContentView(R.layout.login_changepw);
		phoneEdit = (EditText) this.findViewById(R.id.loginchangephoneid);
		oldPasswordEdit = (EditText) this.findViewById(R.id.loginchangeoldid);
		newPasswordEdit = (EditText) this.findViewById(R.id.loginchangenewpwid);
		confirmPasswordEdit = (EditText) this.findViewById(R.id.loginchangenewpwbid);
		finishButton = (Button) this.findViewById(R.id.loginchangefinishid);
		backButton = (Button) this.findViewById(R.id.login_changepw_backbtnid);
		// 根据标志清空或填入手机号
		if (AppGlobals.demoMode) {
			phoneEdit.setText("");
			finishButton.setOnClickListener(new ChangePwTipListener(this));
		} else {
			phoneEdit.setText(AppGlobals.currentUser);
			finishButton.setOnClickListener(new ChangePwSubmitListener(this));
		}
		// 返回监听
		backButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes only on the first press, not on key repeats. Returning false leaves every key
		// unconsumed, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// Here resetConfiguration runs before super.onResume, the opposite order from
		// Login.onResume.
		HomePage.resetConfiguration(this);
		super.onResume();
	}
}
