/*
 * Checks the alarm list screen for a selected device in four cases: a device with two alarms, one
 * with none, an unknown device id, and a server that gives no answer. login() signs in and puts
 * the account's first device into the static OperateDialog.deviceInfo, which the screen is given
 * its device through. open() clears toasts, starts the screen and waits up to 15 s for its first
 * toast, which marks the end of the query.
 */
package com.syvovio.laorenji.personal_opereate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.LbsWebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The device's alarms from GetFirstFineAlarm, and the answers without alarms. */
@RunWith(RobolectricTestRunner.class)
public class AlarmInformationTest {
    private Activity home;

    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    /** Logs in and opens the alarms of the account's first device, as the device menu does. */
    private void login(String account, String password) {
        home = AppRunner.home(account, password);
        // Takes the first entry of AppGlobals.devices as filled by the login.
        OperateDialog.deviceInfo = AppGlobals.devices.get(0);
    }

    private AlarmInformation open() {
        // Clearing toasts first makes the wait end on this screen's toast rather than one left
        // over from login.
        ShadowToast.reset();
        AlarmInformation alarms = AppRunner.open(new Intent(home, AlarmInformation.class));
        // The result of waitUntil is ignored; the caller's toast assertion fails if nothing
        // arrived in time.
        AppRunner.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        return alarms;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmsOfTheDeviceAreListed() {
        login("13800000001", "123456");
        AlarmInformation alarms = open();
        assertEquals("查询成功！", ShadowToast.getTextOfLatestToast());
        View screen = alarms.getWindow().getDecorView();
        assertEquals("爷爷", text(screen, R.id.alarmInfonametextview));
        assertEquals("13900000001", text(screen, R.id.alarmInfoTel));
        // The count label shows the number of alarms in parentheses with inner spaces.
        assertEquals("( 2 )", text(screen, R.id.alarmInfocenternumber));
        // With alarms the empty-list tip is hidden; the rows may appear later, so the test waits
        // for two children.
        assertEquals(View.GONE, alarms.findViewById(R.id.alarminfo_tiptext_id).getVisibility());
        ListView list = (ListView) alarms.findViewById(R.id.alarminfolist);
        AppRunner.waitUntil(() -> list.getChildCount() == 2, 2000);
        assertEquals("低电量报警", text(list.getChildAt(0), R.id.alarmInfodisplaysingle));
        // Only the time part of each date is fixed by the test data, so only its end is compared.
        assertTrue(text(list.getChildAt(0), R.id.alarmInfodate).endsWith(" 00:20:00"));
        assertEquals("SOS求救", text(list.getChildAt(1), R.id.alarmInfodisplaysingle));
        assertTrue(text(list.getChildAt(1), R.id.alarmInfodate).endsWith(" 09:12:00"));
    }

    @Test
    public void noAlarmsFailedQueryAndNoAnswer() throws Exception {
        login("13800000002", "654321");
        AlarmInformation alarms = open();
        assertEquals("查询成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("( 0 )", text(alarms.getWindow().getDecorView(), R.id.alarmInfocenternumber));
        // With no alarms the tip text is shown instead.
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.alarminfo_tiptext_id).getVisibility());

        OperateDialog.deviceInfo.setDeviceId("9999"); // a device the server no longer knows
        open();
        assertEquals("查询失败！", ShadowToast.getTextOfLatestToast());

        // withoutAnswer runs open() while LbsWebService's url gives no answer, and the screen must
        // report a network error.
        AppRunner.withoutAnswer(LbsWebService.class, "url", this::open);
        assertEquals("网络连接错误！", ShadowToast.getTextOfLatestToast());
    }
}
