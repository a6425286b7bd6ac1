/*
 * Runs registration by phone or email through one shared input box. The entry is first checked for
 * emptiness, then the server is asked whether it is already registered, then a code is requested,
 * and finally the code and password are submitted. Each round trip is a LoadingTask that pairs a
 * ResultSupplier calling DeviceApi with a ResultConsumer that reads the reply. A consumer may call
 * the next method here, as PhoneRegisteredCallback calls sendPhoneCode. The listeners wired in
 * onCreate each receive this activity.
 */
package com.syvovio.laorenji.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

public class LoginRegister extends Activity {
	private Button registButton;// 点击后立即注册
	Button phoneRegisterButton;// 手机注册的tab页
	/**
	 * One box holds either the phone number or the email; validatePhone and validateEmail both
	 * read it.
	 */
	EditText phoneEdit;// 文本框--具体的值
	
	EditText passwordEdit;// 密码框
	EditText passwordAgainEdit;// 重复输入密码框
	private Button backButton;// 返回按钮
	/**
	 * Tab flag, true for phone registration at start.
	 */
	boolean phoneMode = true;
	Button emailRegisterButton;// 邮箱注册的tab页
	private Button nextStepButton;// 下一步（获取验证码）
	/**
	 * Last trimmed entry saved by validatePhone; email is saved the same way by validateEmail.
	 */
	String phone;
	String email;
	private FrameLayout regCdLayout;
	EditText codeEdit;
	private Button registConfirmButton;// 提交注册
	private Button experienceButton;// 立即体验按钮
	private Button storeButton;// 立即购买按钮
	TextView introText;// 最下方说明文字

	/**
	 * Empty trimmed text shows a prompt and stops. Otherwise the number goes to the registration
	 * check, and a code is requested only after PhoneRegisteredCallback sees status "1".
	 */
	final void validatePhone() {
		phone = phoneEdit.getText().toString().trim();
		// 验证手机号码验证
		if (phone.equals("")) {
			Toast.makeText(LoginRegister.this, "手机号码为空！", Toast.LENGTH_SHORT).show();
		} else {
			checkPhoneRegistered(phone);
		}
	}

	/**
	 * 发送手机验证码前在注册系统中验证
	 * 
	 * @param phone
	 */
	private void checkPhoneRegistered(String phone) {
		new LoadingTask(this, "").execute(new PhoneRegisteredCheckTask(this, phone),
				new PhoneRegisteredCallback(this, phone));
	}

	/**
	 * Checks a code for the account; both values also go to CodeVerifyCallback, so it has them
	 * when the reply arrives.
	 */
	final void checkCode(String account, String code) {
		new LoadingTask(this, "").execute(
				new CodeVerifyTask(this, account, code),
				new CodeVerifyCallback(this, account, code));
	}

	/**
	 * Final submission of account, code and password; RegisterCallback finishes this activity on
	 * status "1".
	 */
	final void submitRegistration(String account, String code, String userPwd) {
		new LoadingTask(this, "").execute(
				new RegisterTask(this, account, code, userPwd),
				new RegisterCallback(this));
	}

	/**
	 * 验证邮箱格式
	 */
	final void validateEmail() {
		// Same emptiness check as validatePhone, but the value is stored in email and sent to the
		// email registration check.
		email = phoneEdit.getText().toString().trim();
		if (email.equals("")) {
			Toast.makeText(LoginRegister.this, "电子邮箱为空！", Toast.LENGTH_SHORT).show();
		} else {
			checkEmailRegistered(email);
		}
	}

	/**
	 * 发送手机（得到验证码）
	 * 
	 * @param phone
	 */
	final void sendPhoneCode(String phone) {
		new LoadingTask(this, "").execute(new PhoneCodeTask(this, phone),
				new PhoneCodeCallback(this));

	}

	private void setupAgreementLink() {
		SpannableString spannable = new SpannableString(introText.getText());
		// The link covers characters 65 up to but not including 95 of the intro text, so that text
		// must be at least 95 characters long or setSpan throws. SPAN_INCLUSIVE_EXCLUSIVE makes
		// text inserted at the span's start join the link.
		spannable.setSpan(
				new URLSpan("http://www.seniorphone.example"), 65, 95,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		introText.setText(spannable);
		// Without LinkMovementMethod, taps on the URLSpan would not open the link.
		introText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 判断是否已经注册
	 * 
	 * @param email
	 */
	private void checkEmailRegistered(String email) {
		new LoadingTask(this, "").execute(
				new EmailRegisteredCheckTask(this, email),
				new EmailRegisteredCallback(this, email));
	}

	/**
	 * 发送请求获取验证码
	 * 
	 * @param email
	 */
	final void sendEmailCode(String email) {
		new LoadingTask(this, "").execute(new EmailCodeTask(this, email),
				new EmailCodeCallback(this));
	}

	final boolean isEmail(String email) {
		// Same bare "@" test as in the recovery screen: any text containing "@" passes.
		return (email.indexOf("@") != -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_register);
		regCdLayout = (FrameLayout) findViewById(R.id.getRegCdLayoutFm);
		registButton = (Button) findViewById(R.id.regist);
		phoneRegisterButton = (Button) findViewById(R.id.registerphone);
		phoneEdit = (EditText) findViewById(R.id.registerphoneNoid);
		passwordEdit = (EditText) findViewById(R.id.registerpassWdid);
		passwordAgainEdit = (EditText) findViewById(R.id.registerpassWdid_again);
		backButton = (Button) findViewById(R.id.login_register_backbtnid);
		emailRegisterButton = (Button) findViewById(R.id.registeremail);
		nextStepButton = (Button) findViewById(R.id.registerbuttonid);
		codeEdit = (EditText) findViewById(R.id.registcode);
		// Same id as registButton, so both fields point to one view, and the listener set on it
		// below is the one that runs.
		registConfirmButton = (Button) findViewById(R.id.regist);
		experienceButton = (Button) findViewById(R.id.experience_btn);
		storeButton = (Button) findViewById(R.id.strore_btn);
		introText = (TextView) findViewById(R.id.text_intro);

		setupAgreementLink();

		// Each listener gets this activity, whose package-private fields and final methods the
		// registration flow uses.
		experienceButton.setOnClickListener(new ExperienceClickListener(
				LoginRegister.this));
		storeButton.setOnClickListener(new OpenProductLinkListener(
				LoginRegister.this));
		nextStepButton.setOnClickListener(new NextStepClickListener(this));
		phoneRegisterButton.setOnClickListener(new RegisterTabListener(this));
		emailRegisterButton.setOnClickListener(new EmailTabListener(this));
		backButton.setOnClickListener(new FinishActivityListener(this));
		registConfirmButton.setOnClickListener(new SubmitVerifyListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; only the first press (repeat count 0) acts. The method returns
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			finish();
		return false;
	}

	@Override
	protected void onPause() {
		// Analytics session tracking; onPause ends the session before super and onResume starts it
		// before super.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		HomePage.resetConfiguration(this);
	}
}
