/*
 * Exercises the call screen of the device menu: dialling the device's number directly and booking
 * a call-back through the server. It also checks the refusals when the device or the caller has no
 * number, or when the device is unknown. open() selects the device with AppRunner.choose, starts
 * CallActivity from the home screen and clears toasts. bookCallBack() taps the call-back button
 * and returns the first toast shown within 10 s, or null when none appears.
 */
package com.syvovio.laorenji.personal_opereate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.OperateDialog;

import java.util.Arrays;

import laorenji.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Direct dial and the booked call-back (PGYPhone) of the device menu's call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private Server server;
    private Activity home;

    @Before
    public void server() throws Exception {
        // The server records each booked call-back in callbacks, and every test checks that list
        // at its end.
        server = TestServer.fresh();
        ShadowToast.reset();
    }

    /** Opens the call screen of a device as the device menu does. */
    private CallActivity open(String deviceId) {
        AppRunner.choose(deviceId);
        CallActivity call = AppRunner.open(new Intent(home, CallActivity.class));
        // Toasts from starting the screen are dropped, so the next check sees only the tapped
        // button's toast.
        ShadowToast.reset();
        return call;
    }

    private String bookCallBack(CallActivity call) {
        ShadowToast.reset();
        AppRunner.click(call, R.id.childmenu_callbackbtn);
        AppRunner.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void dialAndCallBack() {
        home = AppRunner.home("13800000001", "123456");
        CallActivity call = open("1001");
        AppRunner.click(call, R.id.childmenu_callbtn);
        // The dial button starts an ACTION_CALL intent with the device number as a tel: URI and
        // closes the screen.
        Intent dial = AppRunner.nextStarted(1000);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        assertTrue(call.isFinishing());

        call = open("1001");
        assertEquals("预约成功，请您等待接听！", bookCallBack(call));
        assertTrue(call.isFinishing());
        // One entry is stored per booking, written as the device number followed by the account
        // number.
        assertEquals(Arrays.asList("13900000001 -> 13800000001"), server.callbacks);
    }

    @Test
    public void deviceWithoutNumber() {
        home = AppRunner.home("13800000001", "123456");
        CallActivity call = open("1002");
        AppRunner.click(call, R.id.childmenu_callbtn);
        // Without a device number no intent is started within 200 ms and a toast reports it;
        // booking fails as well and the screen stays open.
        assertNull(AppRunner.nextStarted(200));
        assertEquals("该终端没有电话", ShadowToast.getTextOfLatestToast());
        assertEquals("终端号码为空，预约失败！", bookCallBack(call));
        assertFalse(call.isFinishing());
        assertTrue(server.callbacks.isEmpty());
    }

    @Test
    public void callerWithoutNumberOrUnknownDevice() {
        // AppRunner.experience() gives a home screen whose account has no phone number, which the
        // first booking reports; the second booking fails because the server does not know the
        // device id.
        home = AppRunner.experience();
        CallActivity call = open("1003");
        assertEquals("手机号码为空，预约失败！", bookCallBack(call));
        OperateDialog.deviceInfo.setDeviceId("9999"); // a device the server no longer knows
        assertEquals("预约失败，请稍后重试！", bookCallBack(call));
        assertFalse(call.isFinishing());
        assertTrue(server.callbacks.isEmpty());
    }
}
