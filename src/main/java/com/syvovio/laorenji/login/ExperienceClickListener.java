/*
 * Starts demo mode from the registration screen. A click sets the global user to empty, sets a
 * fixed demo password and the demo flag, and copies the same user and password into Login's cached
 * fields. It then opens HomePage.
 */
package com.syvovio.laorenji.login;

import android.content.Intent;
import android.view.View;

import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.application.AppGlobals;

class ExperienceClickListener implements View.OnClickListener {

	final LoginRegister registerActivity;

	ExperienceClickListener(LoginRegister loginRegister) {
		registerActivity = loginRegister;
	}

	@Override
	public void onClick(View v) {

		AppGlobals.currentUser = "";
		AppGlobals.currentPassword = "123456";
		AppGlobals.demoMode = true;
		Login.instance.cachedUser = AppGlobals.currentUser;
		Login.instance.cachedPassword = AppGlobals.currentPassword;
		Intent intent = new Intent();
		
		intent.setClass(registerActivity, HomePage.class);
		registerActivity.startActivity(intent);
	}
}
