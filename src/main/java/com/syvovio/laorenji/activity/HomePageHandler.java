/*
 * Turns numbered messages into page actions. 0 reloads terminals, 1 shows a non-cancelable
 * progress dialog, and 2 and 3 dismiss it. 4 loads and draws devices from a SOAP result, and 5
 * dismisses the dialog and says no terminals exist yet. The dialog is created once and reused on
 * later shows. Each dismissal checks for null, because show may never have run.
 */
package com.syvovio.laorenji.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

class HomePageHandler extends Handler {
		final HomePage page;
		HomePageHandler(HomePage page) {
			this.page=page;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				page.loadTerminals();
			} else if (msg.what == 1) {
				if (page.progressDialog == null) {
					page.progressDialog = new ProgressDialog(page);
					page.progressDialog.setMessage("正在努力为您刷新终端信息...");
					page.progressDialog.setIndeterminate(true);
					page.progressDialog.setCancelable(false);
				}
				page.progressDialog.show();
			} else if (msg.what == 2) {
				if (page.progressDialog != null)
					page.progressDialog.dismiss();
			} else if (msg.what == 3) {
				if (page.progressDialog != null)
					page.progressDialog.dismiss();
			} else if (msg.what == 4) {
				// For message 4, msg.obj must be a SoapObject, since the cast is unchecked.
				SoapObject result = (SoapObject) msg.obj;
				// When result.getPropertyCount() is zero, the dialog is only dismissed.
				// serviceStartPending makes the device service start once, after the first non-empty
				// load.
				if (result.getPropertyCount() > 0) {
					Log.i("zhubo", "reslt:" + result + "count:" + result.getPropertyCount()
							+ "property0" + result.getProperty(0));
					page.loadDevices(result);
					page.drawDevices();
					if (page.serviceStartPending) {
						page.startDeviceService();
						page.serviceStartPending = false;
					}
				}
				if (page.progressDialog != null)
					page.progressDialog.dismiss();
			} else if (msg.what == 5) {

				if (page.progressDialog != null)
					page.progressDialog.dismiss();
				Toast.makeText(page, "您还没添加任何终端!",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
