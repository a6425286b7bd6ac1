/*
 * Opens a fixed product web page in whichever app handles ACTION_VIEW for the parsed address. The
 * address is hard-coded, so changing the target page means editing this listener.
 */
package com.syvovio.laorenji.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenProductLinkListener implements View.OnClickListener {
    final LoginRegister activity;

    OpenProductLinkListener(LoginRegister loginRegister) {
        this.activity = loginRegister;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://shop.example/item.htm"));
        this.activity.startActivity(intent);
    }
}
