/*
 * Toggles the member panel through the page, then opens AddDeviceActivity2 for a result under
 * request code 1.
 */
package com.syvovio.laorenji.activity;

import android.content.Intent;
import android.view.View;

class AddDeviceClickListener implements View.OnClickListener {
		final HomePage page;
		AddDeviceClickListener(HomePage page) {
			this.page=page;
		}
		@Override
		public void onClick(View view) {
			page.toggleMemberPanel();
			Intent intent = new Intent(page, AddDeviceActivity2.class);
			page.startActivityForResult(intent, 1);
		}
	}
