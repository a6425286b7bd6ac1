/*
 * Drives the login screen: onCreate binds the views, prefills a saved name and password from the
 * "Loginforlist" preferences and, when AppGlobals.connected is set, builds the account dropdown
 * and starts a login at once. Remembered accounts live in the static accountList, which is read
 * from and rewritten to the private file account.obj as String entries "name;password" or a bare
 * "name", newest first, usually at most four. The dropdown adapter reports back through
 * handleMessage, where message 1 picks an entry and message 2 removes one and rewrites the file. A
 * login checks for empty fields and a network, then runs through LoadingTask with LoginTask and
 * LoginCallback.
 */
package com.syvovio.laorenji.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.ScreenMetrics;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/*
 * 登陆界面
 */
public class Login extends Activity implements Handler.Callback {
	public static Login instance;
	/**
	 * Static and assigned in onCreate, so it stays null until a Login screen has been created.
	 */
	public static SharedPreferences accountPrefs = null; // 保存账号
	public static SharedPreferences.Editor accountPrefsEditor = null;
	/**
	 * Raw list of String entries of the form "name;password" or "name", index 0 being the most
	 * recent; loadAccountList replaces the whole object when the file reads successfully.
	 */
	public static ArrayList accountList = new ArrayList();
	public static boolean loaded = false;
	/* 用户账号 */
	EditText phoneEdit = null;
	/* 密码 */
	EditText passwordEdit = null;
	/* 如果用户登陆 */
	Boolean loginFlag = false;
	/* 记住上一次登陆的用户 */
	SharedPreferences servicePrefs = null;
	/* 保存登陆用户 */
	SharedPreferences.Editor servicePrefsEditor = null;
	/* 窗口获得焦点后是否已初始化账号列表 */
	boolean focusHandled = false;
	/* 记住密码 */
	CheckBox savePasswordBox = null;
	/* 登陆按钮 */
	private Button loginButton;
	/* 登陆列表 */
	private LinearLayout loginListLayout;
	Button registerButton; // 注册
	TextView findPasswordText; // 找回密码
	private RelativeLayout editWidthLayout;
	PopupWindow popupWindow;
	private ListView listView;
	NameListAdapter adapter;
	/**
	 * Read from editWidthLayout when the popup is built; before the first layout pass getWidth
	 * returns 0, and the popup is built again on the first window focus change.
	 */
	private int popupWidth;
	/**
	 * Copies of the trimmed credentials taken at each attemptLogin, before the empty-field check.
	 */
	String cachedUser;
	String cachedPassword;
	String phoneText;
	String passwordText;
	private Handler handler;
	private TextWatcher textWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		instance = this;
		servicePrefs = getSharedPreferences("Service", MODE_PRIVATE);
		servicePrefsEditor = servicePrefs.edit();
		accountPrefs = getSharedPreferences("Loginforlist", MODE_PRIVATE);
		accountPrefsEditor = accountPrefs.edit();
		// 初始化控件并得到控件实例化
		phoneEdit = (EditText) findViewById(R.id.phoneid);
		passwordEdit = (EditText) findViewById(R.id.passwordid);
		loginButton = (Button) findViewById(R.id.loginbtnid);
		loginListLayout = (LinearLayout) findViewById(R.id.loginlistid);
		handler = new Handler(this);
		editWidthLayout = (RelativeLayout) findViewById(R.id.editwidthid);
		registerButton = (Button) findViewById(R.id.register_btn);
		savePasswordBox = (CheckBox) findViewById(R.id.savepasswordid);
		findPasswordText = (TextView) findViewById(R.id.find_password_txt);
		ScreenMetrics metrics = new ScreenMetrics(this.getApplicationContext());
		metrics.loadMetrics();
		// 读取保存的用户名
		String name = accountPrefs.getString("name", null);
		Log.i("","settings test :"+name+",Application.savePassWordFlag:"+AppGlobals.rememberPassword);
		// 读取保存的密码
		String pass = accountPrefs.getString("pass", null);
		// 是否更换用户
		this.getIntent().getBooleanExtra("changeuser", false);
		// 如果保存了用户名和密码则填入
		if (name != null && pass != null) {
			phoneEdit.setText(name);
			passwordEdit.setText(pass);
			AppGlobals.rememberPassword = true;
		}
		// When connected, loadAccountList runs inside setupLoginList before attemptLogin, so if
		// account.obj has entries the fields now hold its first entry and that account is the one
		// tried.
		if (AppGlobals.connected) {
			// 加载登陆用户列表
			this.setupLoginList();
			attemptLogin();
		}
		loginButton.setOnClickListener(new LoginClickListener(this));
		setupTextWatcher();
		setupCheckBox();
	}

	/**
	 * Writes the field's user name and AppGlobals.currentPassword (the trimmed value from the last
	 * attemptLogin, not the current field text) to the "Service" preferences; the name and
	 * password are kept in "Loginforlist" only while rememberPassword is set.
	 */
	final void saveLoginState() {
		phoneText = phoneEdit.getText().toString();
		passwordText = passwordEdit.getText().toString();
		// 保存登陆用户信息
		servicePrefsEditor.putString("Servicename", phoneText);
		servicePrefsEditor.putString("Servicepassmw", AppGlobals.currentPassword);
		servicePrefsEditor.commit();
		// 将需要保存密码的用户保存
		if (AppGlobals.rememberPassword) {
			accountPrefsEditor.putString("name", phoneText);
			accountPrefsEditor.putString("pass", passwordText);
		} else {
			accountPrefsEditor.putString("name", null);
			accountPrefsEditor.putString("pass", null);
		}
		accountPrefsEditor.commit();
	}

	// 登陆
	final void attemptLogin() {
		// 从文本框EditText获取相应的用户信息
		AppGlobals.currentUser = phoneEdit.getText().toString().trim();
		AppGlobals.currentPassword = passwordEdit.getText().toString().trim();
		cachedUser = AppGlobals.currentUser;
		cachedPassword = AppGlobals.currentPassword;
		// The check runs after trimming, so input of only spaces is rejected too; the globals
		// still hold the empty values after this early return.
		if ((AppGlobals.currentUser.equals("")) || (AppGlobals.currentPassword.equals(""))) {
			Toast.makeText(this, "用户名或密码为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		// Mobile info is null-checked because getNetworkInfo returns null for a network type the
		// device does not support.
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean internet = mobile != null && mobile.isConnectedOrConnecting();
		// Both operands are already plain booleans, so the non-short-circuit | gives the same
		// result as ||; either network connected or connecting is enough.
		if (internet | wifi) {
			this.login(AppGlobals.currentUser, AppGlobals.currentPassword);
			return;
		}
		Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
	}

	/* 监听账号输入框的变化 */
	private void setupTextWatcher() {
		textWatcher = new AccountTextWatcher(this);
		phoneEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Called from onCreate when connected and again on the first window focus change, so the
	 * second call replaces the popup, list view and adapter.
	 */
	private void setupLoginList() {
		loginListLayout.setOnClickListener(new DropdownListener(this));
		createAccountPopup();
	}

	private void createAccountPopup() {
		// 加载用户账号密码并显示（先显示用户名后显示密码）
		loadAccountList();
		// rememberPassword follows whether any saved account exists, overriding the value set in
		// onCreate; setupCheckBox runs afterwards and ticks the box from it.
		if (accountList.size() == 0) {
			AppGlobals.rememberPassword = false;
		} else {
			AppGlobals.rememberPassword = true;
		}
		View popupView = getLayoutInflater().inflate(R.layout.login_options, null);
		listView = (ListView) popupView.findViewById(R.id.list);
		// 账号列表
		adapter = new NameListAdapter(this, handler, accountList);
		listView.setAdapter(adapter);
		popupWidth = editWidthLayout.getWidth();
		// Five pixels narrower than the edit area; the final true makes the popup focusable so it
		// takes touches and the back key.
		popupWindow = new PopupWindow(popupView, popupWidth - 5, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// 设置背景以便点击外部或按返回键时关闭弹窗
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	// 从应用私有文件中读取账号列表
	private void loadAccountList() {
		// Any failure, such as account.obj not existing yet, is printed and leaves accountList as
		// it was. On success the first entry prefills both fields: "user1;pw" gives "user1" and
		// "pw", while "user1" sets the password field to null, which clears it.
		ObjectInputStream inputStream = null;
		try {
			FileInputStream in = this.openFileInput("account.obj");
			inputStream = new ObjectInputStream(in);
			accountList = (ArrayList) inputStream.readObject();
			if (accountList.size() > 0) {
				phoneEdit.setText(parseName((String) accountList.get(0)));
				passwordEdit.setText(parsePassword((String) accountList.get(0)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 按分号拆分得到用户名
	private String parseName(String parseString) {
		// Accepts one or two parts: "user1;pw" and "user1" both give "user1"; ";pw" gives ""; two
		// or more semicolons give three parts and return null. split drops trailing empty parts,
		// so "user1;" yields just "user1".
		String returnString = null;
		String[] splitString = parseString.split(";");
		if ((splitString.length == 2) || (splitString.length == 1)) {
			returnString = splitString[0];
		}
		return returnString;
	}

	// 按分号拆分得到密码
	private String parsePassword(String parseString) {
		// A password comes back only when there are exactly two parts: "user1;pw" gives "pw",
		// while "user1" and "user1;" give null.
		String returnString = null;
		String[] splitString = parseString.split(";");
		if (splitString.length == 2) {
			returnString = splitString[1];
		}
		return returnString;
	}

	/**
	 * Also called after a deletion in handleMessage, where empty fields mean nothing is inserted
	 * and the list is only rewritten. remove(name) matches only an entry stored as the bare name;
	 * a "name;pw" entry with the same name is handled by trimAccountList.
	 */
	final void saveAccountWithPassword() {
		String name = phoneEdit.getText().toString().trim();
		String pw = passwordEdit.getText().toString().trim();
		if (!name.equals("") && !pw.equals("")) {
			accountList.remove(name);
			accountList.add(0, name + ";" + pw);
		}

		// With four entries before the insert, the size is five here and the oldest (index 4) is
		// dropped; only one removal happens per save.
		if (accountList.size() > 4) {
			accountList.remove(4);
		}
		trimAccountList();
		ObjectOutputStream outputStream = null;
		try {
			// MODE_PRIVATE overwrites account.obj with the whole list; exceptions while writing
			// are ignored.
			FileOutputStream out = this.openFileOutput("account.obj", Context.MODE_PRIVATE);
			outputStream = new ObjectOutputStream(out);
			outputStream.writeObject(accountList);
		} catch (Exception e) {

		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Puts the bare name, without a password, at the front and persists the list; an empty name
	 * deletes account.obj instead and leaves the in-memory list unchanged.
	 */
	final void saveAccountName() {
		String name = phoneEdit.getText().toString().trim();
		passwordEdit.getText().toString().trim();
		if (name.equals("")) {
			deleteAccountFile();
		} else {
			accountList.add(0, name);
			if (accountList.size() > 4) {
				accountList.remove(4);
			}
			// If the same name was already at index 1 as "user1;pw", parseName gives "user1" for
			// both entries and that older entry is removed.
			trimAccountList();
			ObjectOutputStream outputStream = null;
			try {
				FileOutputStream out = this.openFileOutput("account.obj", Context.MODE_PRIVATE);
				outputStream = new ObjectOutputStream(out);
				outputStream.writeObject(accountList);
			} catch (Exception e) {

			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 假如有重复帐号则删除其中一个
	private void trimAccountList() {
		// Compares only the front entry's name with the later ones and removes the first match, so
		// at most one entry is removed per call. Example: ["a", "b", "a;x"] removes index 2. Lists
		// of size 0 or above four are left unchanged.
		if (accountList.size() == 1) {
		} else if (accountList.size() == 2) {
			String nameAndPw0 = (String) accountList.get(0);
			String nameAndPw1 = (String) accountList.get(1);
			String name0 = parseName(nameAndPw0);
			String name1 = parseName(nameAndPw1);
			if (name0.equals(name1)) {
				accountList.remove(1);
			}
		} else if (accountList.size() == 3) {
			String nameAndPw0 = (String) accountList.get(0);
			String nameAndPw1 = (String) accountList.get(1);
			String nameAndPw2 = (String) accountList.get(2);
			String name0 = parseName(nameAndPw0);
			String name1 = parseName(nameAndPw1);
			String name2 = parseName(nameAndPw2);
			if (name0.equals(name1)) {
				accountList.remove(1);
			} else if (name0.equals(name2)) {
				accountList.remove(2);
			}
		} else if (accountList.size() == 4) {
			String nameAndPw0 = (String) accountList.get(0);
			String nameAndPw1 = (String) accountList.get(1);
			String nameAndPw2 = (String) accountList.get(2);
			String nameAndPw3 = (String) accountList.get(3);
			String name0 = parseName(nameAndPw0);
			String name1 = parseName(nameAndPw1);
			String name2 = parseName(nameAndPw2);
			String name3 = parseName(nameAndPw3);
			if (name0.equals(name1)) {
				accountList.remove(1);
			} else if (name0.equals(name2)) {
				accountList.remove(2);
			} else if (name0.equals(name3)) {
				accountList.remove(3);
			}
		}
	}

	/**
	 * Does nothing when the file is absent.
	 */
	private void deleteAccountFile() {
		File accountFile = new File("/data/data/com.syvovio.laorenji/files/account.obj");
		if (accountFile.exists()) {
			accountFile.delete();
		}
	}

	/**
	 * Also wires the register and find-password listeners. The checked listener is attached after
	 * setChecked, so setting the initial state here does not trigger it.
	 */
	private void setupCheckBox() {
		registerButton.setOnClickListener(new RegisterClickListener(this));
		findPasswordText.setOnClickListener(new FindPasswordClickListener(this));
		if (AppGlobals.rememberPassword) {
			savePasswordBox.setChecked(true);
		} else {
			savePasswordBox.setChecked(false);
		}
		savePasswordBox.setOnCheckedChangeListener(new SavePasswordCheckedListener(this));
	}

	/**
	 * saveLoginState reads the global set here to decide whether the name and password survive in
	 * preferences.
	 */
	public void saveRememberFlag() {
		if (savePasswordBox.isChecked()) {
			accountPrefsEditor.putBoolean("", true);
			AppGlobals.rememberPassword = true;
		} else {
			accountPrefsEditor.putBoolean("", false);
			AppGlobals.rememberPassword = false;
		}
		accountPrefsEditor.commit();
	}

	/**
	 * Clears demoMode before starting, which LoginChangepw reads; LoadingTask runs LoginTask and
	 * hands its outcome to LoginCallback.
	 */
	private void login(String name, String password) {
		LoadingTask task = new LoadingTask(this, "");
		AppGlobals.demoMode = false;
		task.start(new LoginTask(this, name, password), new LoginCallback(this));
	}

	/**
	 * Indices come from the message bundle, and getInt returns 0 when the key is absent. Returning
	 * false also lets the Handler's own handleMessage run, which does nothing for a plain Handler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		// 选择哪个用户
		case 1:
			int selIndex = bundle.getInt("selIndex");
			phoneEdit.setText(parseName((String) accountList.get(selIndex)));
			passwordEdit.setText(parsePassword((String) accountList.get(selIndex)));
			popupWindow.dismiss();
			break;
		// 删除哪个用户
		case 2:
			int delIndex = bundle.getInt("delIndex");
			accountList.remove(delIndex);
			adapter.notifyDataSetChanged();
			// The fields change only when the front entry is removed; when the list becomes empty,
			// saveLoginState stores the cleared fields.
			if (delIndex == 0) {
				if (accountList.size() == 0) {
					phoneEdit.setText(null);
					passwordEdit.setText(null);
					popupWindow.dismiss();
					saveLoginState();
				} else {
					phoneEdit.setText(parseName((String) accountList.get(0)));
					passwordEdit.setText(parsePassword((String) accountList.get(0)));
				}
			}
			saveAccountWithPassword();
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Reports the pause to MobclickAgent before the framework pause; onResume makes the
		// matching call.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		HomePage.resetConfiguration(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The body runs once because focusHandled is set inside it. By the first focus change the
		// layout has been measured, so the popup gets the real width; this also builds the
		// dropdown when onCreate skipped it while offline.
		while (!focusHandled) {
			setupLoginList();
			focusHandled = true;
		}
	}

}
