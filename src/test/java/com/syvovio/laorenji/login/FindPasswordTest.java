/*
 * Tests the four-step find-password screen opened from Login's link. Steps b to d are layouts
 * whose visibility marks the current step, and one Next button advances through them. By phone,
 * the test completes a reset and logs in with the new password. By e-mail, it checks the refusals
 * for an unknown account, a wrong code, mismatched passwords and a short password. Codes are read
 * back from server.code.
 */
package com.syvovio.laorenji.login;

import static com.syvovio.laorenji.AppRunner.toast;
import static com.syvovio.laorenji.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.HomePage;

import laorenji.server.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Find password in four steps from Login's text, by phone or by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    Server server;
    /**
     * Kept from setup so the phone test can log in on the same Login screen that opened this one.
     */
    Login login;
    LoginFindpwLrj find;

    @Before
    public void open() throws Exception {
        server = TestServer.fresh();
        login = AppRunner.open(Login.class);
        AppRunner.click(login, R.id.find_password_txt);
        find = AppRunner.follow(2000);
    }

    @After
    public void stopCountdown() {
        // timer is null when no code was requested. Otherwise it is cancelled so the countdown
        // does not keep running after the test.
        if (find.timer != null) {
            find.timer.cancel();
        }
    }

    private boolean shows(int step) {
        return find.findViewById(step).getVisibility() == View.VISIBLE;
    }

    private void next() {
        AppRunner.click(find, R.id.lrjfindpw_btn_nextstep);
    }

    @Test
    public void resetByPhoneThenLogin() {
        type(find, R.id.login_findpw_stepone_edit, "13800000001");
        next();
        assertTrue(AppRunner.waitUntil(() -> shows(R.id.findpw_step_b), 10000));
        assertEquals("13800000001", ((TextView) find.findViewById(R.id.findpw_steptwo_yourname)).getText().toString());
        AppRunner.click(find, R.id.findpw_steptwo_btn_getcode);
        toast("验证码获取成功！");
        Button getCode = (Button) find.findViewById(R.id.findpw_steptwo_btn_getcode);
        // After a code is sent, the button counts down from 180 and cannot be clicked meanwhile.
        assertEquals("重新获取180", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // server.code returns the code the server sent to that account.
        type(find, R.id.login_findpw_steptwo_edit, server.code("13800000001"));
        next();
        assertTrue(AppRunner.waitUntil(() -> shows(R.id.findpw_step_c), 10000));
        type(find, R.id.login_findpw_stepthree_edit, "newpw1");
        type(find, R.id.login_findpw_stepthree_editb, "newpw1");
        next();
        assertTrue(AppRunner.waitUntil(() -> shows(R.id.findpw_step_d), 10000));

        // Back on step d returns to step c instead of closing the screen.
        find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shows(R.id.findpw_step_c));
        assertFalse(shows(R.id.findpw_step_d));
        assertEquals(HomePage.class, AppRunner.login(login, "13800000001", "newpw1").getClass());
    }

    @Test
    public void byEmailRefusesUnknownAccountWrongCodeAndBadPasswords() {
        AppRunner.click(find, R.id.findpw_btn_emailslect);
        type(find, R.id.login_findpw_stepone_edit, "nobody@example.com");
        next();
        toast("该用户没有注册过！");
        type(find, R.id.login_findpw_stepone_edit, "user@example.com");
        next();
        assertTrue(AppRunner.waitUntil(() -> shows(R.id.findpw_step_b), 10000));
        AppRunner.click(find, R.id.findpw_steptwo_btn_getcode);
        toast("验证码获取成功！");
        String code = server.code("user@example.com");
        // The right code with "1" appended, so it cannot match.
        type(find, R.id.login_findpw_steptwo_edit, code + "1");
        next();
        toast("验证码输入错误或超时！");
        type(find, R.id.login_findpw_steptwo_edit, code);
        next();
        assertTrue(AppRunner.waitUntil(() -> shows(R.id.findpw_step_c), 10000));
        type(find, R.id.login_findpw_stepthree_edit, "newpw1");
        type(find, R.id.login_findpw_stepthree_editb, "newpw2");
        next();
        toast("两次输入的密码不相同！");
        // "abc" is 3 characters, under the 6-character minimum.
        type(find, R.id.login_findpw_stepthree_edit, "abc");
        type(find, R.id.login_findpw_stepthree_editb, "abc");
        next();
        toast("密码长度不能少于6位！");
        // After both refusals the screen still shows step c.
        assertTrue(shows(R.id.findpw_step_c));
    }
}
