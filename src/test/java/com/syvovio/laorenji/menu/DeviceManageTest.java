/*
 * Tests the device management screen, opened from the home side menu for the account with two
 * devices: the list and counters, unbinding a row, deleting from the per-device screen, and the
 * screen's two links. open() logs in, checks that the map shows two markers, stops the timed home
 * refresh and follows the new screen. After a change, each test compares three things: the screen,
 * the map markers read by markers(), and the server's device list read by serverDevices() through
 * DeviceApi.
 */
package com.syvovio.laorenji.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.AddDeviceActivity2;
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.login.LoginChangepw;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.views.DeviceViewBig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.ksoap2.serialization.SoapObject;

/** Device management from the home menu: the list, unbinding, the device screen's delete, its links. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {
    private HomePage home;
    private DeviceManage manage;
    private ListView list;

    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    /** Logs in as the account with two devices and opens device management from the side menu. */
    private void open() {
        home = AppRunner.home("13800000001", "123456");
        assertEquals(2, markers().size());
        home.cancelRefresh(); // no timed reload of the home list in between
        AppRunner.click(home, R.id.button_menu);
        AppRunner.click(home, R.id.device_manage);
        manage = AppRunner.follow(2000);
        list = (ListView) manage.findViewById(R.id.device_manage_list);
    }

    /**
     * Collects the nick names of the DeviceViewBig children on HomePage's static map view, in
     * child order, skipping every other kind of child.
     */
    private List<String> markers() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < HomePage.mapView.getChildCount(); i++) {
            if (HomePage.mapView.getChildAt(i) instanceof DeviceViewBig) {
                names.add(((DeviceViewBig) HomePage.mapView.getChildAt(i)).getDeviceInfo().getNickName());
            }
        }
        return names;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the name label of the list's laid-out child at that position, so it only works for
     * rows currently on screen.
     */
    private String row(int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.device_manage_listview_name)).getText().toString();
    }

    /** Taps a row and confirms the unbind dialog. */
    private void unbind(int position) {
        // performItemClick with the row's view and position runs the list's item handler as a tap
        // would; the OK button of the dialog it shows is then pressed.
        list.performItemClick(list.getChildAt(position), position, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
    }

    private String serverDevices() {
        // Asks the server for the account's devices and returns the ReturnObject property of the
        // SOAP reply as text, so tests compare one string.
        return String.valueOf(((SoapObject) DeviceApi.getPersonDevices("13800000001")).getProperty("ReturnObject"));
    }

    @Test
    public void unbindRemovesTheDeviceFromListMapAndServer() {
        open();
        assertEquals("13800000001", text(manage, R.id.accunt_name));
        assertEquals("2", text(manage, R.id.device_num));
        assertEquals("爷爷", row(0));
        assertEquals("小黑", row(1));
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.device_manage_headimg)).getDrawable());

        unbind(0);
        // The count label updates asynchronously, so the test waits up to 5 s for it before
        // checking the toast, adapter, map and server.
        assertTrue(AppRunner.waitUntil(() -> "1".equals(text(manage, R.id.device_num)), 5000));
        assertEquals("解绑示例关爱手机成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小黑", row(0));
        assertEquals(List.of("小黑"), markers());
        assertEquals("1002,3", serverDevices());
    }

    @Test
    public void deviceScreenDeletesOnceThenBothDeletesFail() {
        open();
        // A long click opens the per-device screen rather than the unbind dialog.
        list.getChildAt(0).performLongClick();
        DeviceMaganeManinformation info = AppRunner.follow(2000);
        assertEquals("爷爷", text(info, R.id.device_manage_titletextName));
        AppRunner.click(info, R.id.device_manage_layout5);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
        // Confirming the delete closes the screen with RESULT_OK, and the server list already
        // lacks the device.
        assertTrue(AppRunner.waitUntil(info::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("1002,3", serverDevices());

        // The row is still listed: a second delete and an unbind of it are refused by the server.
        list.getChildAt(0).performLongClick();
        DeviceMaganeManinformation again = AppRunner.follow(2000);
        AppRunner.click(again, R.id.device_manage_layout5);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
        AppRunner.toast("删除终端失败！");
        assertFalse(again.isFinishing());

        // Unbinding the deleted device is refused as well, and the counter and adapter keep two
        // entries, so a refusal leaves the list as it was.
        unbind(0);
        AppRunner.toast("账户或者IMEI错误！");
        assertEquals("2", text(manage, R.id.device_num));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void linksOpenChangePasswordAndAddDevice() {
        open();
        AppRunner.click(manage, R.id.modify_password);
        // Each link starts one activity; follow returns it so its class can be checked.
        assertEquals(LoginChangepw.class, AppRunner.follow(2000).getClass());
        AppRunner.click(manage, R.id.device_mange_add_device);
        Activity add = AppRunner.follow(2000);
        assertEquals(AddDeviceActivity2.class, add.getClass());
        // The add-device screen closes on its finish button with no other input.
        AppRunner.click(add, R.id.add_device_finish);
        assertTrue(add.isFinishing());
    }
}
