/*
 * Exercises the texts screen against a test server that is reset before each test. The open helper
 * picks a device with AppRunner.choose and starts VoiceSmsCenterActivity directly, and send types
 * into the input and returns the toast the send produced. The tests check the bracketed count and
 * the list after sending, reopening and deleting in edit mode, that texts stay with their own
 * device, and that each failure shows its own message while the count stays (0). Each test must
 * set home before calling open, since the intent is built from it.
 */
package com.syvovio.laorenji.personal_opereate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.service.LbsWebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Texts to the device: send, listed and counted under the device, edit mode delete, the error answers. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSmsCenterTest {
    /**
     * Set by each test after login; a null value here would make new Intent in open throw.
     */
    private Activity home;

    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    /** Opens the texts screen for a device of the home list, as the device menu does. */
    private VoiceSmsCenterActivity open(String deviceId) {
        // choose picks the device before the screen starts, so the screen shows that device's
        // name, number and texts.
        AppRunner.choose(deviceId);
        return AppRunner.open(new Intent(home, VoiceSmsCenterActivity.class));
    }

    private static String send(VoiceSmsCenterActivity sms, String text) {
        ((EditText) sms.findViewById(R.id.voicesmsinputtext)).setText(text);
        // Clearing toasts first means the wait below sees only this send's toast, not one left by
        // an earlier send.
        ShadowToast.reset();
        AppRunner.click(sms, R.id.voicesmssendbutton);
        // The result of the wait is ignored: if no toast comes in time, this returns null and the
        // caller's assertEquals fails.
        AppRunner.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(VoiceSmsCenterActivity sms, int i) {
        // Rows appear after the adapter fills, so this waits until the list has more than i
        // children; on timeout getChildAt returns null and the caller's lookup throws.
        AppRunner.waitUntil(() -> ((ListView) sms.findViewById(R.id.voicesmscenterlist)).getChildCount() > i, 2000);
        return ((ListView) sms.findViewById(R.id.voicesmscenterlist)).getChildAt(i);
    }

    private static String rowText(VoiceSmsCenterActivity sms, int i) {
        return ((TextView) row(sms, i).findViewById(R.id.voicesmsstyledisplaysingle)).getText().toString();
    }

    @Test
    public void sentTextIsListedAfterReopening() {
        home = AppRunner.home("13800000001", "123456");
        VoiceSmsCenterActivity sms = open("1001");
        assertEquals("爷爷", text(sms, R.id.voicesmscenternametextview));
        assertEquals("13900000001", text(sms, R.id.voicesmscenterTel));
        // The count reads (n), and the tip for an empty list is visible while n is 0.
        assertEquals("(0)", text(sms, R.id.voicesmscenternumber));
        assertEquals(View.VISIBLE, sms.findViewById(R.id.voicesmscenter_tiptext_id).getVisibility());

        assertEquals("发送短信成功！", send(sms, "今晚回家吃饭"));
        // The count updates on the open screen right after a send, without reopening.
        assertEquals("(1)", text(sms, R.id.voicesmscenternumber));
        sms.finish();

        VoiceSmsCenterActivity again = open("1001");
        assertEquals("(1)", text(again, R.id.voicesmscenternumber));
        assertEquals(View.GONE, again.findViewById(R.id.voicesmscenter_tiptext_id).getVisibility());
        assertEquals("今晚回家吃饭", rowText(again, 0));
        // The date is year-month-day, then four spaces, then hours:minutes:seconds.
        assertTrue(((TextView) row(again, 0).findViewById(R.id.voicesmsitemdate)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d {4}\\d\\d:\\d\\d:\\d\\d"));
        // the other device of the account has its own texts
        assertEquals("(0)", text(open("1002"), R.id.voicesmscenternumber));
    }

    @Test
    public void editModeDeletesOnlyTheTickedRows() {
        home = AppRunner.home("13800000001", "123456");
        VoiceSmsCenterActivity sms = open("1001");
        // With no texts yet, the edit button leaves the edit bar hidden.
        AppRunner.click(sms, R.id.voicesmscentereditbutton);
        assertEquals(View.GONE, sms.findViewById(R.id.voicesmscentereditlayout).getVisibility());
        for (String t : new String[] {"one", "two", "three"}) {
            assertEquals("发送短信成功！", send(sms, t));
        }

        AppRunner.click(sms, R.id.voicesmscentereditbutton);
        assertEquals(View.VISIBLE, sms.findViewById(R.id.voicesmscentereditlayout).getVisibility());
        // Deleting with nothing ticked only shows a toast asking for a selection.
        AppRunner.click(sms, R.id.voicesmseditdelmsg);
        assertEquals("请勾选您要删除的条目！", ShadowToast.getTextOfLatestToast());

        AppRunner.click(sms, R.id.voicesmseditallmsg);
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) row(sms, i).findViewById(R.id.voicesmscentercheckbox)).isChecked());
        }
        row(sms, 1).findViewById(R.id.voicesmscentercheckbox).performClick();
        // Unticking one row after select-all turns the button label back to 全选.
        assertEquals("全选", text(sms, R.id.voicesmseditallmsg));
        AppRunner.click(sms, R.id.voicesmseditdelmsg);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除选中条目吗？", ((TextView) confirm.findViewById(R.id.exitdialog_text)).getText().toString());
        confirm.findViewById(R.id.exitdialog_okbutton).performClick();
        // The condition is always false, so this is just a pause of 50 that lets the deletion's
        // answer arrive.
        AppRunner.waitUntil(() -> false, 50);

        assertEquals("(1)", text(sms, R.id.voicesmscenternumber));
        // Rows 0 and 2 were ticked and row 1 was not, so of three texts only "two" remains, giving
        // a count of (1) and one adapter entry.
        assertEquals(1, sms.smsAdapter.getCount());
        assertEquals("two", rowText(sms, 0));
    }

    @Test
    public void deletingTextsLeavesOtherDevicesTexts() {
        home = AppRunner.home("13800000001", "123456");
        assertEquals("发送短信成功！", send(open("1002"), "two"));
        VoiceSmsCenterActivity sms = open("1001");
        assertEquals("发送短信成功！", send(sms, "one"));
        AppRunner.click(sms, R.id.voicesmscentereditbutton);
        row(sms, 0).findViewById(R.id.voicesmscentercheckbox).performClick();
        AppRunner.click(sms, R.id.voicesmseditdelmsg);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
        AppRunner.waitUntil(() -> false, 50);
        assertEquals("(0)", text(sms, R.id.voicesmscenternumber));
        // The text sent to device 1002 survives deleting every text of device 1001.
        assertEquals("two", rowText(open("1002"), 0));
    }

    @Test
    public void failedSendsShowTheirMessageAndListNothing() throws Exception {
        // The second account, whose device 1003 is shown offline, so the first send is refused
        // before anything is sent.
        home = AppRunner.home("13800000002", "654321");
        VoiceSmsCenterActivity sms = open("1003");
        assertEquals("终端已处于离线状态，不能发送语音短信", send(sms, "hello"));
        OperateDialog.deviceInfo.setOnlineStatus("1"); // shown online, offline at the server
        // An empty text is refused with its own message.
        assertEquals("发送消息不能为空", send(sms, ""));
        assertEquals("发送短信失败，请重试", send(sms, "hello"));
        // AppRunner.withoutAnswer is applied to LbsWebService's url for this send only, and the
        // send gets the network error message.
        AppRunner.withoutAnswer(LbsWebService.class, "url", () -> assertEquals("网络连接错误！", send(sms, "hello")));
        assertEquals("(0)", text(sms, R.id.voicesmscenternumber));
        // None of the failed sends reached the list or the count.
        assertEquals(0, sms.smsAdapter.getCount());
    }
}
