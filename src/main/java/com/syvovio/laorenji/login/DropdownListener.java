/*
 * Shows the activity's popup window as a dropdown under phoneEdit, offset 3 pixels on each axis,
 * but only after the activity's focusHandled flag has been set.
 */
package com.syvovio.laorenji.login;

import android.view.View;

class DropdownListener implements View.OnClickListener {
    final Login activity;

    DropdownListener(Login login) {
        this.activity = login;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.focusHandled) {
            this.activity.popupWindow.showAsDropDown(this.activity.phoneEdit, 3, 3);
        }
    }
}
