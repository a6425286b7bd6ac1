/*
 * Runs a four-step password-recovery screen: find the account, enter the code sent to it, set a
 * new password, and a fourth step with its own layout. Each server call goes through LoadingTask,
 * which pairs a task that makes the request with a callback that handles the reply, so the screen
 * reacts only when the reply arrives. The step field and the four step layouts are the shared
 * state. Within this class, step is only lowered, in goBack, while onClick reads step to decide
 * what "next" means. accountType (1 phone, 2 email) decides how step 1 checks the input and how
 * the code is sent.
 */
package com.syvovio.laorenji.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.service.LoadingTask;

import java.util.Timer;
import java.util.TimerTask;

public class LoginFindpwLrj extends Activity implements View.OnClickListener {
	/**
	 * A new Timer is made for each phone-code request and cancelled in onDestroy, so the countdown
	 * task stops when the activity goes away.
	 */
	Timer timer;
	TimerTask timerTask;
	Button nextStepButton;//下一步
	private Button backButton;//返回
	RelativeLayout stepOneLayout;//步骤1
	RelativeLayout stepTwoLayout;//步骤2
	RelativeLayout stepThreeLayout;//步骤3
	RelativeLayout stepFourLayout;//步骤4
	
	private Button phoneSelectButton;//手机找回密码选择
	private Button emailSelectButton;//邮箱找回密码选择
	String account;//账号
	EditText accountEdit;//账号输入框
	TextView yourNameText;//您的名字
	Button getCodeButton;//获取验证码
	private EditText codeEdit;//输入验证码edit

	private EditText passwordEdit;//密码输入框
	private EditText passwordAgainEdit;//重复输入密码框
	/**
	 * Current step, 1 to 4, matching the visible step layout; goBack reads it to know which layout
	 * to hide and which to show.
	 */
	int step = 1;//步骤
	/**
	 * Value 2 means email; the two selection buttons set it, and step 1 and the get-code button
	 * read it.
	 */
	private int accountType = 1;//默认账号获取是手机：1

	/**
	 * Starting value of the code countdown, driven by the 1000 ms timer task that onClick starts.
	 */
	int countdownSeconds = 180;
	Handler handler = new CountdownHandler(LoginFindpwLrj.this);

	/**
	 * 获取所有的控件的ID
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.login_findpw_backbtnid);
		nextStepButton = (Button) findViewById(R.id.lrjfindpw_btn_nextstep);
		stepOneLayout = (RelativeLayout) findViewById(R.id.findpw_step_a);
		stepTwoLayout = (RelativeLayout) findViewById(R.id.findpw_step_b);
		stepThreeLayout = (RelativeLayout) findViewById(R.id.findpw_step_c);
		stepFourLayout = (RelativeLayout) findViewById(R.id.findpw_step_d);
		phoneSelectButton = (Button) findViewById(R.id.findpw_btn_phoneslect);
		emailSelectButton = (Button) findViewById(R.id.findpw_btn_emailslect);
		accountEdit = (EditText) findViewById(R.id.login_findpw_stepone_edit);
		yourNameText = (TextView) findViewById(R.id.findpw_steptwo_yourname);
		getCodeButton = (Button) findViewById(R.id.findpw_steptwo_btn_getcode);
		codeEdit = (EditText) findViewById(R.id.login_findpw_steptwo_edit);
		passwordEdit = (EditText) findViewById(R.id.login_findpw_stepthree_edit);
		passwordAgainEdit = (EditText) findViewById(R.id.login_findpw_stepthree_editb);

		// All five buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		backButton.setOnClickListener(this);
		phoneSelectButton.setOnClickListener(this);
		emailSelectButton.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * Step 1 server check on the trimmed account; CheckUserCallback handles the reply.
	 */
	private void verifyAccount(String account) {
		new LoadingTask(this, "").execute(new CheckUserTask(this, account),
				new CheckUserCallback(this));
	}

	private void submitAccountCode(String account, String code) {
		new LoadingTask(this, "").execute(
				new AccountCodeVerifyTask(this, account, code),
				new FindPwVerifyCallback(this));
	}

	/**
	 * Hardware back moves one step at a time: it shows the previous layout, hides the current one
	 * and lowers step, and it closes the activity only from step 1. For example, at step 3 it
	 * shows step two, hides step three and sets step to 2.
	 */
	private void goBack() {
		switch (step) {
		case 1:
			finish();
			break;
		case 2:
			stepOneLayout.setVisibility(View.VISIBLE);
			stepTwoLayout.setVisibility(View.GONE);
			step = 1;
			break;
		case 3:
			stepTwoLayout.setVisibility(View.VISIBLE);
			stepThreeLayout.setVisibility(View.GONE);
			step = 2;
			break;
		case 4:
			stepThreeLayout.setVisibility(View.VISIBLE);
			stepFourLayout.setVisibility(View.GONE);
			step = 3;
			break;
		default:
			break;
		}
	}

	private void sendPhoneCode(String account) {
		new LoadingTask(this, "").execute(new SendPhoneCodeTask(this, account),
				new SendPhoneCodeCallback(this));
	}

	private void submitNewPassword(String account, String password) {
		new LoadingTask(this, "").execute(
				new ResetPwTask(this, account, password),
				new ResetPwCallback(this));
	}

	private void sendEmailCode(String account) {
		new LoadingTask(this, "").execute(new SendEmailCodeTask(this, account),
				new SendEmailCodeCallback(this));
	}

	// 判断账号是否包含指定字符
	private boolean isEmail(String target) {
		// Only tests for an "@" anywhere in the text, so "a@" counts as an email and "12345" does
		// not.
		return (target.indexOf("@") != -1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_findpw_backbtnid:
			// The on-screen back button closes the activity from any step, unlike the hardware
			// back key, which goes through goBack.
			finish();
			break;
		case R.id.findpw_btn_phoneslect:// 手机找回密码选择

			// Switching type clears the typed account, because step 1 checks phone numbers and
			// emails by opposite rules.
			accountEdit.setText(null);
			accountEdit.setHint("");
			accountType = 1;
			phoneSelectButton.setBackgroundResource(R.drawable.login_findpw_btn_slecr);
			emailSelectButton.setBackgroundResource(R.drawable.login_findpw_btn_slecb);
			phoneSelectButton.setTextColor(Color.WHITE);
			emailSelectButton.setTextColor(0xff666666);
			break;
		case R.id.findpw_btn_emailslect:// 邮箱找回密码选择
			accountEdit.setText(null);
			accountEdit.setHint("");
			accountType = 2;
			phoneSelectButton.setBackgroundResource(R.drawable.login_findpw_btn_slecb);
			emailSelectButton.setBackgroundResource(R.drawable.login_findpw_btn_slecr);
			phoneSelectButton.setTextColor(0xff666666);
			emailSelectButton.setTextColor(Color.WHITE);
			break;
		case R.id.findpw_steptwo_btn_getcode:// 获取验证码
			if (accountType == 1) {// 手机验证码
				// Disables the button before sending, so another tap cannot start a second timer
				// or request while the countdown runs.
				getCodeButton.setBackgroundResource(R.drawable.login_findpw_btn_slecb);
				getCodeButton.setClickable(false);
				timer = new Timer();
				timerTask = new CountdownTask(this);
				// The first run happens at once (delay 0), then one every 1000 ms.
				timer.schedule(timerTask, 0, 1000);
				sendPhoneCode(account);

			} else if (accountType == 2) {// 邮箱验证码
				// Email codes get no countdown and leave the button clickable.
				sendEmailCode(account);

			}
			break;
		case R.id.lrjfindpw_btn_nextstep:// 跳到下一步
			if (step == 1) {// 第一步
				// Blank or whitespace-only input stops here with a prompt; break leaves the switch
				// before the type is checked.
				if (accountEdit.getText().toString().trim().equals("")) {
					Toast.makeText(LoginFindpwLrj.this, "请输入您的账号！", Toast.LENGTH_SHORT).show();
					break;
				}
				// 判断手机/邮箱账号
				if (accountType == 1) {
					if (isEmail(accountEdit.getText().toString().trim())) {
						Toast.makeText(LoginFindpwLrj.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
					} else {
						verifyAccount(accountEdit.getText().toString().trim());
					}
				} else if (accountType == 2) {
					if (isEmail(accountEdit.getText().toString().trim())) {
						verifyAccount(accountEdit.getText().toString().trim());
					} else {
						Toast.makeText(LoginFindpwLrj.this, "请输入正确的电子邮箱！", Toast.LENGTH_SHORT).show();
					}
				}
			} else if (step == 2) {// 第二步验证码输入
				if (codeEdit.getText().toString().trim().equals("")) {
					Toast.makeText(LoginFindpwLrj.this, "", Toast.LENGTH_SHORT).show();
					break;
				}
				// Sends the account field, not the text box, so the code is checked against the
				// account held for this recovery flow.
				submitAccountCode(account, codeEdit.getText().toString().trim());
			} else if (step == 3) {// 第三步重置密码

				if (passwordEdit.getText().toString().trim().equals("")) {
					Toast.makeText(LoginFindpwLrj.this, "", Toast.LENGTH_SHORT).show();
					break;
				}
				if (passwordAgainEdit.getText().toString().trim().equals("")) {
					Toast.makeText(LoginFindpwLrj.this, "", Toast.LENGTH_SHORT).show();
					break;
				}

				// The checks run in order: both boxes non-blank, equal after trimming, then at
				// least 6 characters. For example, "abc12" typed twice passes the match but fails
				// the length test.
				if (!passwordEdit.getText().toString().trim().equals(passwordAgainEdit.getText().toString().trim())) {
					Toast.makeText(LoginFindpwLrj.this, "两次输入的密码不相同！", Toast.LENGTH_SHORT).show();
				} else if (passwordEdit.getText().toString().trim().length() < 6) {
					Toast.makeText(LoginFindpwLrj.this, "密码长度不能少于6位！", Toast.LENGTH_SHORT).show();
				} else {
					submitNewPassword(account, passwordEdit.getText().toString().trim());
				}

			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_findpw_lrj);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press (repeat count 0) steps back, so holding the key does not skip
		// several steps.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			goBack();
		// Returns false without calling super.onKeyDown.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		HomePage.resetConfiguration(this);
	}

	@Override
	protected void onDestroy() {
		// timer stays null until a phone code has been requested, hence the check.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
