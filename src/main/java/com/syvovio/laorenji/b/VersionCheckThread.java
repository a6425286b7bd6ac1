/*
 * Background thread that downloads a version file over HTTP into owner.dataPath/pgy/config.xml. It
 * then reads a version number from that file with XmlVersionReader and compares it with
 * owner.localVersion. It reports back only through owner.messageHandler: what 1 when the download
 * step throws, 4 when the version cannot be read or parsed, 2 when the server number is larger,
 * and 7 otherwise.
 */
package com.syvovio.laorenji.b;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class VersionCheckThread extends Thread{
		final UpdateChecker owner;
		VersionCheckThread(UpdateChecker owner){
		this.owner=owner;
	}

	@Override
	public void run() {

		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// The server base comes from the system property laorenji.server, with a built-in
			// default, and the file path is appended to it.
			String path = System.getProperty("laorenji.server", "http://update.example") + "/phone/android.xml";
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(path);

			final HttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts are both 6000 ms, so a stalled server raises an exception
			// that ends in message 1.
			int timeoutConnection = 6000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 6000;
			HttpConnectionParams.setSoTimeout(httpParameters,
					timeoutSocket);
			get.setParams(httpParameters);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
			inputStream = entity.getContent();

			if (inputStream != null) {

				String configPath = owner.dataPath+"/pgy/config.xml";
				
				File configFile = new File(configPath);

				// 判断文件是否存在
				if (configFile.exists())
				{
					configFile.delete();
				}
				String storagePath = owner.dataPath+"/pgy/";
				File file = new File(storagePath);
				if(!file.exists()){
					file.mkdirs();
				}
				fileOutputStream = new FileOutputStream(configPath);
				// The body is copied in 1024-byte chunks until read returns -1 at end of stream.
				byte[] buf = new byte[1024];
				int count = -1;
				while ((count = inputStream.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, count);
				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}

		} catch (Exception e) {
			Log.i("updater", "e.toSting == "+e.toString());
			Message msg = new Message();
			msg.what = 1;
			owner.messageHandler.sendMessage(msg);
			e.printStackTrace();
			// Streams are also closed on the failure path, and errors while closing are only
			// printed.
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return;

		}

		XmlVersionReader versionReader = new XmlVersionReader();
		int serverVersionCode;
		try {
			// The version text must be a decimal integer, so null or non-numeric text makes
			// parseInt throw and sends 4.
			String version = versionReader.readVersion(owner.dataPath+"/pgy/config.xml");
			Log.v(UpdateChecker.TAG, version);
			serverVersionCode = Integer.parseInt(version);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 4;
			owner.messageHandler.sendMessage(msg);
			e.printStackTrace();
			return;
		}

		// Only a strictly larger server number gives 2, so an equal number gives 7.
		if (serverVersionCode > owner.localVersion) {
			Message msg = new Message();
			msg.what = 2;
			owner.messageHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 7;
			owner.messageHandler.sendMessage(msg);
		}
	}
}
