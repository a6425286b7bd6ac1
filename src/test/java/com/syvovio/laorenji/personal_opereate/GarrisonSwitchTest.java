/*
 * Tests the garrison switch screen: reading the device's state, switching it off and on, and
 * keeping the state after reopening. It also covers the refusals for no network and an offline
 * device, and the display of a non-numeric state. It reuses SystemSettingTest's home() and menu()
 * to log in, pick a device and open its menu, and open() taps the garrison entry and follows the
 * new screen. shows() polls the state label for up to 10 s, because the state arrives after a
 * server query.
 */
package com.syvovio.laorenji.personal_opereate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;

import laorenji.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The garrison switch, opened from the device menu's garrison_switch entry. */
@RunWith(RobolectricTestRunner.class)
public class GarrisonSwitchTest {
    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    private static GarrisonSwitch open(Activity home, String deviceId) {
        // menu() takes the home activity and the device id and returns the device menu, whose
        // garrison entry starts this screen.
        AppRunner.click(SystemSettingTest.menu(home, deviceId), R.id.garrison_switch);
        return AppRunner.follow(5000);
    }

    private static String state(GarrisonSwitch g) {
        return ((TextView) g.findViewById(R.id.garrison_switch_dialog_state_id)).getText().toString();
    }

    private static boolean shows(GarrisonSwitch g, String state) {
        // True once the label equals the wanted text, false after 10 s.
        return AppRunner.waitUntil(() -> state.equals(state(g)), 10000);
    }

    @Test
    public void switchingOffIsSavedAndShownAfterReopening() {
        Activity home = SystemSettingTest.home("13800000001", "123456", "1001");
        GarrisonSwitch g = open(home, "1001");
        assertTrue(shows(g, "当前状态：开"));
        AppRunner.click(g, R.id.garrison_switch_off_id);
        assertTrue(shows(g, "当前状态：关"));
        // The label turns to off only after the switch succeeds, and the success toast is then the
        // latest one.
        assertEquals("驻防开关设置成功！", ShadowToast.getTextOfLatestToast());
        AppRunner.click(g, R.id.garrison_switch_exit_buttonid);
        assertTrue(g.isFinishing());

        GarrisonSwitch again = open(home, "1001");
        assertTrue(shows(again, "当前状态：关"));
        // Marks both Wi-Fi and mobile networks disconnected in the shadow ConnectivityManager, so
        // switching on is refused with a network error and the label keeps its off state.
        ConnectivityManager cm = (ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    NetworkInfo.State.DISCONNECTED));
        }
        AppRunner.click(again, R.id.garrison_switch_on_id);
        assertEquals("网络连接错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("当前状态：关", state(again));
    }

    @Test
    public void offlineDeviceCannotBeSwitched() {
        Activity menu = SystemSettingTest.menu(SystemSettingTest.home("13800000002", "654321", "1003"), "1003");
        // a car: the menu's entries serve people and pets only, so start it as the entry would
        GarrisonSwitch g = AppRunner.open(new Intent(menu, GarrisonSwitch.class));
        // This device is offline and reads off; switching it on is refused with a toast, and after
        // 300 ms the label is still unchanged.
        assertTrue(shows(g, "当前状态：关"));
        AppRunner.click(g, R.id.garrison_switch_on_id);
        assertEquals("终端离线，无法进行设置", ShadowToast.getTextOfLatestToast());
        AppRunner.waitUntil(() -> false, 300);
        assertEquals("当前状态：关", state(g));
    }

    @Test
    public void wifiOnlyPhoneReadsAndSwitchesTheGarrison() {
        Activity menu = SystemSettingTest.menu(SystemSettingTest.home("13800000001", "123456", "1001"), "1001");
        // Under AppRunner.wifiOnly() the screen must still read the state and switch it both ways.
        AppRunner.wifiOnly();
        AppRunner.click(menu, R.id.garrison_switch);
        GarrisonSwitch g = AppRunner.follow(5000);
        assertTrue(shows(g, "当前状态：开"));
        AppRunner.click(g, R.id.garrison_switch_off_id);
        assertTrue(shows(g, "当前状态：关"));
        AppRunner.click(g, R.id.garrison_switch_on_id);
        assertTrue(shows(g, "当前状态：开"));
    }

    @Test
    public void nonNumericStateShowsAsUnset() throws Exception {
        // Reaches into the server's private devices map by reflection and sets the zf field of
        // device 1001 to an empty text before the screen opens; the label then reads unset and a
        // toast says so.
        java.lang.reflect.Field devices = Server.class.getDeclaredField("devices");
        devices.setAccessible(true);
        Object device = ((java.util.Map<?, ?>) devices.get(TestServer.fresh())).get("1001");
        java.lang.reflect.Field state = device.getClass().getDeclaredField("zf");
        state.setAccessible(true);
        state.set(device, ""); // the server answers an empty text
        GarrisonSwitch g = open(SystemSettingTest.home("13800000001", "123456", "1001"), "1001");
        assertTrue(shows(g, "当前状态：未设置"));
        assertEquals("驻防开关未设置！", ShadowToast.getTextOfLatestToast());
    }
}
