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
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.login.Login;

import java.util.Arrays;

import laorenji.server.Server;

import org.junit.After;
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
        server = TestServer.fresh();
        ShadowToast.reset();
    }

    /** The home screen's auto refresh would post into the next test. */
    @After
    public void stopRefresh() {
        if (home != null) {
            ((HomePage) home).cancelRefresh();
        }
    }

    private void login() {
        home = AppRunner.login(AppRunner.open(Login.class), "13800000001", "123456");
        assertTrue(AppRunner.waitUntil(() -> AppGlobals.roomList != null && AppGlobals.roomList.size() == 2, 10000));
    }

    /** Opens the call screen of a device as the device menu does. */
    private CallActivity open(String deviceId) {
        for (DeviceDetail d : AppGlobals.roomList) {
            if (d.getMacAddress().equals(deviceId)) {
                OperateDialog.deviceInfo = d;
            }
        }
        CallActivity call = AppRunner.open(new Intent(home, CallActivity.class));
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
        login();
        CallActivity call = open("1001");
        AppRunner.click(call, R.id.childmenu_callbtn);
        Intent dial = AppRunner.nextStarted(1000);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        assertTrue(call.isFinishing());

        call = open("1001");
        assertEquals("预约成功，请您等待接听！", bookCallBack(call));
        assertTrue(call.isFinishing());
        assertEquals(Arrays.asList("13900000001 -> 13800000001"), server.callbacks);
    }

    @Test
    public void deviceWithoutNumber() {
        login();
        CallActivity call = open("1002");
        AppRunner.click(call, R.id.childmenu_callbtn);
        assertNull(AppRunner.nextStarted(200));
        assertEquals("该终端没有电话", ShadowToast.getTextOfLatestToast());
        assertEquals("终端号码为空，预约失败！", bookCallBack(call));
        assertFalse(call.isFinishing());
        assertTrue(server.callbacks.isEmpty());
    }

    @Test
    public void callerWithoutNumberOrUnknownDevice() {
        AppRunner.click(AppRunner.open(Login.class), R.id.register_btn);
        AppRunner.click(AppRunner.follow(2000), R.id.experience_btn);
        home = AppRunner.follow(2000);
        assertTrue(AppRunner.waitUntil(() -> AppGlobals.roomList != null && AppGlobals.roomList.size() == 1, 10000));
        CallActivity call = open("1003");
        assertEquals("手机号码为空，预约失败！", bookCallBack(call));
        OperateDialog.deviceInfo.setMacAddress("9999"); // a device the server no longer knows
        assertEquals("预约失败，请稍后重试！", bookCallBack(call));
        assertFalse(call.isFinishing());
        assertTrue(server.callbacks.isEmpty());
    }
}
