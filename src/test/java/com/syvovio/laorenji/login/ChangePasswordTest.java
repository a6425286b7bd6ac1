/*
 * Tests LoginChangepw, opened from the home screen after login. A wrong old password is refused,
 * and the right one changes the password so a fresh login works with the new one. A Wi-Fi-only
 * phone can change it too, while the experience account gets a refusal dialog. type and text are
 * shared from LoginTest.
 */
package com.syvovio.laorenji.login;

import static com.syvovio.laorenji.AppRunner.toast;
import static com.syvovio.laorenji.login.LoginTest.text;
import static com.syvovio.laorenji.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Change password, opened as device management opens it after logging in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    private static LoginChangepw open(Activity home) {
        // Started with an Intent whose context is the logged-in home screen, the way device
        // management opens it.
        return AppRunner.open(new Intent().setClass(home, LoginChangepw.class));
    }

    /**
     * Writes the new password into both the new and confirm fields, so of the checks only the
     * old-password one can fail.
     */
    private static void submit(LoginChangepw change, String old, String fresh) {
        type(change, R.id.loginchangeoldid, old);
        type(change, R.id.loginchangenewpwid, fresh);
        type(change, R.id.loginchangenewpwbid, fresh);
        AppRunner.click(change, R.id.loginchangefinishid);
    }

    @Test
    public void changeThenLoginWithNewPassword() {
        Login login = AppRunner.open(Login.class);
        LoginChangepw change = open(AppRunner.login(login, "13800000002", "654321"));
        assertEquals("13800000002", text(change, R.id.loginchangephoneid));
        submit(change, "000000", "777777");
        // The refused attempt leaves the password at 654321, so the next submit with it succeeds.
        toast("旧密码输入错误！");
        submit(change, "654321", "777777");
        toast("修改密码成功！");
        assertTrue(change.isFinishing());
        // A new Login, since the change screen has finished; only the new password is tried.
        login = AppRunner.open(Login.class);
        assertEquals(HomePage.class, AppRunner.login(login, "13800000002", "777777").getClass());
    }

    @Test
    public void wifiOnlyDeviceChangesPassword() {
        LoginChangepw change = open(AppRunner.home("13800000002", "654321"));
        AppRunner.wifiOnly();
        submit(change, "654321", "777777");
        toast("修改密码成功！");
    }

    @Test
    public void experienceAccountIsRefused() {
        LoginChangepw change = open(AppRunner.experience());
        submit(change, "123456", "777777");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("体验账号不能修改密码", ((TextView) dialog.findViewById(R.id.exitdialog_text)).getText().toString());
    }
}
