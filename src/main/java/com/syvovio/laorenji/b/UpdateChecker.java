/*
 * Checks for and installs a newer build of the app. The constructor reads the installed
 * versionCode and starts the check. With no network it posts code 11 to messageHandler; otherwise
 * it sets dataPath to external storage when mounted, or else the app's files directory, and starts
 * a VersionCheckThread. MessageHandler acts on result codes, ProgressHandler draws progress from
 * the shared fields, and openApkInstaller opens the file under dataPath.
 */
package com.syvovio.laorenji.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 软件更新类
 */
public class UpdateChecker {
	// 日志标签
	static final String TAG = null;
	String dataPath;
	Context context;
	ProgressBar progressBar;
	TextView progressText;
	Dialog dialog;
	int localVersion;
	String percentText;
	float progress;
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so the checker must be
	 * created on a thread that has one, such as the main thread.
	 */
	Handler mainHandler = new Handler();
	
	/**
	 * 获取SD卡目录
	 */
	private static final String storageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/";
	// 日期格式化
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public UpdateChecker(Context context) {
		// messageHandler and progressHandler are declared further down, but as field initializers
		// they are set before this body runs, so they are ready when initialize posts to them.
		this.context = context;
		initialize();
		
	}
	// 更新handler，刷新下载进度
	Handler progressHandler = new ProgressHandler(this);
	/**
	 * 获取apk文件下载到手机后，手机中apk文件名字
	 * @param fileName lianxi.apk
	 * @return lianxi
	 */
	 final String stripExtension(String fileName) {
		// Splits on literal dots. "lianxi.apk" gives two parts and returns "lianxi"; "a.b.apk"
		// gives three and is returned whole, as is a name with no dot.
		String apkName = null;
		if(fileName.split("\\.").length == 2){
			apkName = fileName.split("\\.")[0];
		}else{
			apkName = fileName;
		}
		return apkName;
	  }
	
    //发送下载状态广播
	void sendStatusBroadcast(int flag){
		// Receivers registered for the "download_msg" action get the flag as the int extra
		// "message".
		Intent intent=new Intent("download_msg");//定义一个Intent       
	 	intent.putExtra("message", flag);//传一个标志过去       
	    context.sendBroadcast(intent);//发出这个广播	
	}
	/**
	 * 处理检查更新结果的消息
	 */
	Handler messageHandler = new MessageHandler(this);

	/**
	 * 获取本地版本号并开始检查更新
	 */
	private void initialize() {
		localVersion = getLocalVersionCode();
		startUpdateCheck();
	}

	/**
	 * 获取网络是否可用
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// getActiveNetworkInfo returns null when there is no active network, and the catch
			// turns the resulting exception into false.
			if (conn.getActiveNetworkInfo().isAvailable()) {
				Log.i(TAG, "当前的网络连接可用");
				return true;
			} else {
				Log.i(TAG, "当前的网络连接不可用");
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取本地软件的当前版本号
	 */
	private int getLocalVersionCode() {
		PackageInfo info = null;
		try {
			info = this.context.getApplicationContext().getPackageManager()
					.getPackageInfo(
							this.context.getApplicationContext()
									.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to 0 when the package lookup fails.
		return info != null ? info.versionCode : 0;
	}

	/**
	 * 判断SD卡是否挂载
	 */
	private boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 开始更新检查
	 */
	private void startUpdateCheck() {
		// 获取网络是否可用
		if (!isNetworkAvailable()) {
			Message msg = new Message();
			msg.what = 11;
			messageHandler.sendMessage(msg);
			return;
		}
		// 获取SD卡是否挂载
		if (!isSdCardMounted()) {
			// Without a mounted card the download goes to the app's internal files directory.
			// openApkInstaller later reads from this same dataPath.
			dataPath = context.getFilesDir().getPath();
			Log.i("updater", "dataPath(无卡):"+dataPath);
		} else {
			dataPath = Environment.getExternalStorageDirectory().getPath();
			Log.i("updater", "dataPath(有卡):"+dataPath);
		}
		Log.v("---------", "+++++++  Thread  run +++++++++");
		new VersionCheckThread(this).start();
	}

	/**
	 * 进行更新提示
	 */
	final void showUpdateDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle("软件更新")
				.setMessage("发现新版本，您可以更新软件！")
				.setCancelable(false)
				.setPositiveButton("确定", new DownloadPromptListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).create();
		// 设置触摸对话框以外区域
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * 抽取发送handle消息---改变界面的另外一种机制
	 */
	void postDownloadFinished() {
		// Runs the runnable on mainHandler's thread, so a worker thread can trigger UI work
		// through this method.
		mainHandler.post(new DismissAndNotifyRunnable(this));
	}

	/**
	 * 抽取开线程下载APK
	 * 
	 * @param url
	 */
	void startApkDownload(String url) {
		ApkDownloadThread downloadThread = new ApkDownloadThread(this, url);
		// Returns at once without waiting for the download.
		downloadThread.start();

	}

	/**
	 * 弹出apk安装界面
	 */
	void openApkInstaller() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		Log.v(TAG, "hahaha");
		
		// For example, with a mounted card this is the external storage path followed by
		// /pgy/ch_pgy.apk.
		String path = dataPath + "/pgy/ch_pgy.apk";
		

		// context must be an Activity for the cast below, and the result comes back to it with
		// request code 1.
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");

		((Activity) context).startActivityForResult(intent, 1);
	}

}
