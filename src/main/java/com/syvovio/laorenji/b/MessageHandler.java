/*
 * Turns result codes posted for the update check into UI actions on the handler's thread. These
 * are toasts, the update prompt, a retry-or-exit dialog, and status broadcasts 0, 1 or 2 sent
 * through UpdateChecker.sendStatusBroadcast.
 */
package com.syvovio.laorenji.b;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class MessageHandler extends Handler{
		final UpdateChecker owner;
		MessageHandler(UpdateChecker owner){
		this.owner=owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes 1, 4, 5, 7 and 10 all end with broadcast 0, and 9 sends 1. Code 11, which
		// startUpdateCheck posts when there is no network, sends 2. Code 3 and any unlisted code
		// do nothing.
		switch (msg.what) {
		case 1:
			Toast.makeText(owner.context, "网络连接有问题，检查更新失败",
					Toast.LENGTH_SHORT).show();
			owner.sendStatusBroadcast(0);
			break;
		case 2:
			// 软件有更新，弹出更新提示窗口
			owner.showUpdateDialog();
			break;

		case 4:
			Toast.makeText(owner.context, "解析xml出错检查更新失败",
					Toast.LENGTH_SHORT).show();
			owner.sendStatusBroadcast(0);
			break;
		case 5:
			Toast.makeText(owner.context,
					"检测到手机没有存储卡,更新软件需要存储卡", Toast.LENGTH_SHORT).show();
			owner.sendStatusBroadcast(0);
			break;
		case 6:
			Toast.makeText(owner.context, "网络连接出问题，更新包下载失败",
					Toast.LENGTH_SHORT).show();
			// On download failure the user chooses the outcome: Retry builds a new UpdateChecker,
			// and Exit sends broadcast 1.
			new AlertDialog.Builder(owner.context)
			.setTitle("提示")
			.setMessage("下载更新包失败，您可以退出软件或者重新下载")
			.setNegativeButton("重试", new RetryClickListener(this))
			.setPositiveButton("退出", new ExitClickListener(this))
			.show();
			break;
			
		case 7:
			Log.i("appdebug", "当前版本为最新版本，不需要更新");
			owner.sendStatusBroadcast(0);
			break;
		case 8:
			Toast.makeText(owner.context,
                    "更新包下载成功", Toast.LENGTH_SHORT).show();
			break;
		case 9:
			owner.sendStatusBroadcast(1);
			break;
		case 10:
			//下载进度对话框需要关闭
			owner.sendStatusBroadcast(0);
			break;
		case 11:
			owner.sendStatusBroadcast(2);
		default:
			break;
		}
	};
}
