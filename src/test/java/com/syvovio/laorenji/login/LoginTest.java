/*
 * Tests Login. A remembered account is saved to the "Service" preferences and filled in again; a
 * Wi-Fi-only phone logs in; an empty or wrong password keeps the user on Login. The saved-account
 * drop-down fills the fields and keeps deletions across reopenings, and the experience account
 * opens home in demo mode. type and text are package-level helpers shared with the other login
 * tests.
 */
package com.syvovio.laorenji.login;

import static com.syvovio.laorenji.AppRunner.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.application.AppGlobals;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, the saved-account drop-down and the experience account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void server() throws Exception {
        TestServer.fresh();
        // a new app process: no account list or remember flag from an earlier test
        Login.accountList = new ArrayList();
        AppGlobals.rememberPassword = false;
    }

    /**
     * Package-private and static, so ChangePasswordTest and FindPasswordTest can import it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loginOpensHomeAndKeepsRememberedAccount() {
        Login login = AppRunner.open(Login.class);
        ((CheckBox) login.findViewById(R.id.savepasswordid)).setChecked(true);
        assertEquals(HomePage.class, AppRunner.login(login, "13800000001", "123456").getClass());
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences service = login.getSharedPreferences("Service", 0);
        assertEquals("13800000001", service.getString("Servicename", null));
        assertEquals("123456", service.getString("Servicepassmw", null));

        // A new Login reads the remembered name and password back into its fields.
        Login again = AppRunner.open(Login.class);
        assertEquals("13800000001", text(again, R.id.phoneid));
        assertEquals("123456", text(again, R.id.passwordid));
    }

    @Test
    public void wifiOnlyDeviceLogsIn() {
        Login login = AppRunner.open(Login.class);
        AppRunner.wifiOnly();
        assertEquals(HomePage.class, AppRunner.login(login, "13800000001", "123456").getClass());
    }

    @Test
    public void wrongOrEmptyPasswordStaysOnLogin() {
        Login login = AppRunner.open(Login.class);
        type(login, R.id.phoneid, "13800000001");
        AppRunner.click(login, R.id.loginbtnid);
        toast("用户名或密码为空！");
        type(login, R.id.passwordid, "000000");
        AppRunner.click(login, R.id.loginbtnid);
        toast("用户名或密码错误");
        // nextStarted(0) is null, so no screen was started by either attempt.
        assertEquals(null, AppRunner.nextStarted(0));
    }

    @Test
    public void savedAccountsFillTheFieldsAndDeletionsAreKept() {
        Login login = AppRunner.open(Login.class);
        // First login without remember and second with it, so the list ends up holding two
        // accounts.
        AppRunner.login(login, "13800000002", "654321");
        login = AppRunner.open(Login.class);
        ((CheckBox) login.findViewById(R.id.savepasswordid)).setChecked(true);
        AppRunner.login(login, "13800000001", "123456");

        login = AppRunner.open(Login.class);
        assertEquals("13800000001", text(login, R.id.phoneid));
        // Tapping row 1's text selects 13800000002. Its password was never remembered, so the
        // password field stays empty.
        assertEquals(2, tap(login, 1, R.id.item_text).getCount());
        assertEquals("13800000002", text(login, R.id.phoneid));
        assertEquals("", text(login, R.id.passwordid));
        // Deleting row 0 twice removes both accounts and clears the phone field.
        tap(login, 0, R.id.delImage);
        assertEquals(0, tap(login, 0, R.id.delImage).getCount());
        assertEquals("", text(login, R.id.phoneid));

        // A new Login still shows no account, so the deletions were stored.
        login = AppRunner.open(Login.class);
        assertEquals("", text(login, R.id.phoneid));
        assertEquals(0, login.adapter.getCount());
    }

    /** Opens the drop-down and taps a view of one of its rows. */
    private static ListView tap(Login login, int row, int id) {
        AppRunner.click(login, R.id.loginlistid);
        // The popup's list is measured 480 wide and at most 800 tall, then laid out by hand, so
        // getChildAt returns real row views.
        ListView list = (ListView) login.popupWindow.getContentView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.getChildAt(row).findViewById(id).performClick();
        AppRunner.waitUntil(() -> true, 0);
        return list;
    }

    @Test
    public void experienceAccountOpensHome() {
        assertEquals(HomePage.class, AppRunner.experience().getClass());
        // The experience login switches on demo mode and loads one device, "小车".
        assertTrue(AppGlobals.demoMode);
        assertEquals(1, AppGlobals.devices.size());
        assertEquals("小车", AppGlobals.devices.get(0).getNickName());
    }
}
