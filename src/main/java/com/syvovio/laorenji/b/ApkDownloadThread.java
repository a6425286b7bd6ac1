/*
 * Downloads an APK over HTTP on a worker thread and writes it to the file ch_pgy.apk in the pgy
 * folder under the owner's dataPath. After each chunk it stores the running percentage in the
 * owner's progress and percentText fields, then sends message 0x111 to progressHandler. When the
 * whole body has been written it closes both streams and calls owner.postDownloadFinished(). On a
 * caught exception it closes what is open and posts DismissDialogTask to mainHandler, which
 * dismisses the dialog and sends message 6. The owner object is the state shared by this thread
 * and the handlers that read its fields.
 */
package com.syvovio.laorenji.b;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

class ApkDownloadThread extends Thread {
	private final String url;
	/**
	 * Package-visible so that DismissDialogTask can reach the dialog and messageHandler through
	 * this thread.
	 */
	final UpdateChecker owner;

	ApkDownloadThread(UpdateChecker updateChecker, String downloadUrl) {
		super();
		this.owner = updateChecker;
		this.url = downloadUrl;
	}

	@Override
	public void run() {
		InputStream in = null;
		HttpGet get = null;
		FileOutputStream fos = null;
		try {
			int curSize = 0;
			HttpClient client = new DefaultHttpClient();
			get = new HttpGet(this.url);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Both the connect timeout and the read timeout are 6000 ms, so a stalled server
			// raises an IOException and the download ends through the failure path.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 6000);
			HttpConnectionParams.setSoTimeout(httpParameters, 6000);
			get.setParams(httpParameters);

			HttpResponse response = client.execute(get);
			// An error page is no APK: it ends as a failed download.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new ClientProtocolException(response.getStatusLine().toString());
			HttpEntity responseEntity = response.getEntity();
			long contentLength = responseEntity.getContentLength();
			// The content length is -1 when the response declares none; the progress step below
			// turns that case into 0.
			int totalSize = Integer.valueOf(contentLength + "").intValue();
			in = responseEntity.getContent();
			Log.i("apk_update", "apk 大小 ==" + totalSize);
			if (in != null) {
				// 下载到指定路径

				String pgyApkFile = owner.dataPath + "/pgy/ch_pgy.apk";
				// Any earlier APK at this path is deleted first, and the pgy directory is created
				// if it is missing, so FileOutputStream can open a fresh file.
				File pgyFile = new File(pgyApkFile);
				if (pgyFile.exists()) {
					pgyFile.delete();
				}
				pgyFile = null;
				String pgyFileDir = owner.dataPath + "/pgy/";
				pgyFile = new File(pgyFileDir);
				if (!pgyFile.exists()) {
					pgyFile.mkdirs();
				}
				fos = new FileOutputStream(pgyApkFile);
				// Data is read in buffers of up to 10000 bytes, and each read posts one message. A
				// 5,000,000-byte file therefore sends at least 500 progress messages.
				byte[] buffer = new byte[10000];
				int bsize;
				// 循环读取
				while ((bsize = in.read(buffer)) != -1) {
					fos.write(buffer, 0, bsize);
					curSize = curSize + bsize;
					Log.i("app_debug", "总下载字节数：" + curSize + "本次下载 ：" + bsize);
					Log.i("apk_update", "总大小==" + totalSize + "已下载大小==" + curSize);
					// Without a content length (-1) the progress shows 0.
					owner.progress = totalSize > 0 ? (float) curSize / (float) totalSize * 100 : 0;
					Log.i("apk_update", "(1)进度条status==" + owner.progress);
					// The text is the float's string form. For example, 2500 of 10000 bytes gives
					// progress 25.0 and the text "25.0".
					owner.percentText = owner.progress + "";
					Log.i("apk_update", "整数百分比==" + owner.stripExtension(owner.percentText));
					// The progress fields are written just before this send, so progressHandler
					// sees the values for the current chunk.
					Message msg = new Message();
					msg.what = 0x111;

					owner.progressHandler.sendMessage(msg);

				}
			}
			Log.v("app_debug", "下载完毕");
			// The file is flushed and closed before postDownloadFinished runs, so the APK is
			// complete on disk by then.
			fos.flush();
			if (fos != null) {
				fos.close();
			}
			if (in != null) {
				in.close();
			}

			// Only the success path reaches this point; the return skips the failure cleanup
			// below.
			owner.postDownloadFinished();
			return;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.v("app_debug", "ClientProtocolException");
		} catch (IOException e) {
			Log.i("app_debug", "IOException");
			System.out.println("IOException");
			e.printStackTrace();
		} catch (Exception e) {
			Log.i("app_debug", "IOException");
			e.printStackTrace();
		}
		// Reached only after one of the catches. It closes any open stream, then dismisses the
		// dialog on mainHandler's thread.
		System.out.println("Exception_do");
		try {
			if (fos != null) {
				fos.close();
			}
			if (in != null) {
				in.close();
			}


			owner.mainHandler.post(new DismissDialogTask(this));

		} catch (Exception e) {
			// If closing a stream throws, the dialog is dismissed and message 6 is sent directly
			// from this thread instead.
			e.printStackTrace();
			owner.dialog.dismiss();
			Message msg = new Message();
			msg.what = 6;
			owner.messageHandler.sendMessage(msg);
		}
	}
}
