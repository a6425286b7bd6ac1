/*
 * Drives the register screen reached from Login's register button through a phone sign-up, an
 * e-mail sign-up and a set of refused attempts. The tests read the verification code the server
 * issued for an account instead of receiving any message. Each test starts with open(), which
 * resets the server, taps the register button and follows the screen it starts. submit() fills the
 * code and both password fields and taps register, so a test must request a code before calling
 * it.
 */
package com.syvovio.laorenji.login;

import static com.syvovio.laorenji.AppRunner.toast;
import static com.syvovio.laorenji.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.HomePage;

import laorenji.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register by phone or e-mail from Login's register button, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Returned by TestServer.fresh(); code(account) gives the verification code issued for that
     * account, or null when none was issued.
     */
    Server server;
    Login login;
    LoginRegister register;

    @Before
    public void open() throws Exception {
        server = com.syvovio.laorenji.TestServer.fresh();
        login = AppRunner.open(Login.class);
        AppRunner.click(login, R.id.register_btn);
        // follow waits up to 2000 ms for the activity started by the click and returns it as the
        // register screen.
        register = AppRunner.follow(2000);
    }

    /**
     * Fills the fields in the order the screen shows them; the caller decides whether the two
     * passwords match.
     */
    private void submit(String code, String password, String again) {
        type(register, R.id.registcode, code);
        type(register, R.id.registerpassWdid, password);
        type(register, R.id.registerpassWdid_again, again);
        AppRunner.click(register, R.id.regist);
    }

    @Test
    public void registerByPhoneThenLogin() {
        type(register, R.id.registerphoneNoid, "13800000009");
        AppRunner.click(register, R.id.registerbuttonid);
        toast("获取验证码成功！");
        submit(server.code("13800000009"), "pass99", "pass99");
        // A successful registration closes the register screen, and logging in on the still-open
        // Login screen with the new credentials must land on HomePage.
        assertTrue(AppRunner.waitUntil(register::isFinishing, 10000));
        assertEquals(HomePage.class, AppRunner.login(login, "13800000009", "pass99").getClass());
    }

    @Test
    public void registerByEmailThenLogin() {
        // Switches the screen to e-mail mode first, so the same account field takes an address.
        AppRunner.click(register, R.id.registeremail);
        type(register, R.id.registerphoneNoid, "new@example.com");
        AppRunner.click(register, R.id.registerbuttonid);
        toast("验证码获取成功！");
        submit(server.code("new@example.com"), "mail99", "mail99");
        assertTrue(AppRunner.waitUntil(register::isFinishing, 10000));
        assertEquals(HomePage.class, AppRunner.login(login, "new@example.com", "mail99").getClass());
    }

    @Test
    public void existingAccountWrongCodeAndDifferentPasswordsAreRefused() {
        type(register, R.id.registerphoneNoid, "13800000001");
        AppRunner.click(register, R.id.registerbuttonid);
        toast("该号码已经注册！");
        // An account that is already registered gets a refusal toast, and no code is stored for
        // it.
        assertEquals(null, server.code("13800000001"));

        type(register, R.id.registerphoneNoid, "13800000009");
        AppRunner.click(register, R.id.registerbuttonid);
        toast("获取验证码成功！");
        String code = server.code("13800000009");
        submit(code, "pass99", "pass98");
        toast("两次输入密码不相同！");
        // Appending a digit makes the code wrong while the passwords match; the screen stays open
        // and the issued code is unchanged, so a wrong attempt neither replaces nor uses it up.
        submit(code + "1", "pass99", "pass99");
        toast("");
        assertFalse(register.isFinishing());
        assertEquals(code, server.code("13800000009"));
    }
}
