/*
 * On click, opens a dialog telling the user that a trial account cannot change its password. Its
 * OK button closes both the dialog and the LoginChangepw screen, and its cancel button closes only
 * the dialog.
 */
package com.syvovio.laorenji.login;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syvovio.laorenji.R;

class ChangePwTipListener implements View.OnClickListener {
    final LoginChangepw activity;

    ChangePwTipListener(LoginChangepw loginChangepw) {
        this.activity = loginChangepw;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(this.activity);
        dialog.show();
        Window window = dialog.getWindow();
        // A transparent ColorDrawable replaces the default window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The content is set after show(), and the exitdialog views are looked up through the
        // window only after this call, because findViewById needs the layout in place.
        dialog.setContentView(R.layout.exitdialog);
        ((TextView) window.findViewById(R.id.exitdialog_text)).setText("体验账号不能修改密码");
        ((Button) window.findViewById(R.id.exitdialog_okbutton)).setOnClickListener(new DialogOkListener(this, dialog));
        ((Button) window.findViewById(R.id.exitdialog_canclebutton)).setOnClickListener(new DialogCancelListener(this, dialog));
    }
}
