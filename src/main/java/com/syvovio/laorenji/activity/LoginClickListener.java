/*
 * Opens the Login screen from the guide activity and finishes the guide, so the guide is no longer
 * on the back stack.
 */
package com.syvovio.laorenji.activity;

import android.content.Intent;
import android.view.View;

import com.syvovio.laorenji.login.Login;

//进入登录界面
class LoginClickListener implements View.OnClickListener {
		
		final GuideActivity activity;
		LoginClickListener(GuideActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, Login.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
