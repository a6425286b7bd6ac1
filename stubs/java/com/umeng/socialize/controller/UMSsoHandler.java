// Stand-in for the Umeng social SDK's UMSsoHandler: there is no SSO login here to complete.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
