/*
 * Covers the side menu screens other than device management: the auto refresh choice and its
 * effect on the home timer, the help sections and feedback form, the about screen's web view, and
 * MapType started directly. menu() logs in, taps a menu item and returns the activity it starts,
 * keeping the home screen in a field so tests can open further items from it. Helpers read a radio
 * group's checked id, the drawable resource behind a view's background, the latest toast's custom
 * view, and the home refresh period through reflection.
 */
package com.syvovio.laorenji.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.HomePage;

import java.lang.reflect.Field;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The other side-menu screens: auto refresh, help and feedback, about; and MapType, which nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    /**
     * Set by menu(); tests reopen menu items from it after the first screen has closed.
     */
    private HomePage home;

    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    /** Logs in and opens a side-menu item's screen. */
    private <T extends Activity> T menu(String account, String password, int item) {
        home = AppRunner.home(account, password);
        AppRunner.click(home, R.id.button_menu);
        AppRunner.click(home, item);
        return AppRunner.follow(2000);
    }

    /**
     * The refresh screen and MapType both use a radio group with this id, so one helper serves
     * both.
     */
    private static int checked(Activity activity) {
        return ((RadioGroup) activity.findViewById(R.id.map_type_selectbtn)).getCheckedRadioButtonId();
    }

    /** The period of the home screen's refresh task: the first run is 15 s after scheduling. */
    private long homePeriod(long scheduledAt) throws Exception {
        // Reads HomePage's private refreshTask field by reflection, so renaming that field breaks
        // these tests.
        Field task = HomePage.class.getDeclaredField("refreshTask");
        task.setAccessible(true);
        // Before its first run, Timer's scheduledExecutionTime gives the first run time minus the
        // period, so with the first run 15 s after scheduledAt the difference is the period: saved
        // at 1000 ms with a 10 s period, the first run is due at 16000, the call returns 6000, and
        // 1000 + 15000 - 6000 = 10000.
        return scheduledAt + 15000 - ((TimerTask) task.get(home)).scheduledExecutionTime();
    }

    /**
     * Returns the resource id the background drawable was created from, so an arrow's direction
     * can be compared with R.drawable ids.
     */
    private static int arrow(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static View latestToastView() {
        // Null both when no toast has been shown and when the latest toast has no custom view.
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
    }

    @Test
    public void autoRefreshKeepsTheChoiceAndSetsTheHomeTimer() throws Exception {
        AotoRefreshActivity refresh = menu("13800000001", "123456", R.id.map_switch_Layout);
        // Before any save, common_refresh is the checked button.
        assertEquals(R.id.common_refresh, checked(refresh));
        ((RadioButton) refresh.findViewById(R.id.quick_refresh)).performClick();
        long now = System.currentTimeMillis();
        AppRunner.click(refresh, R.id.save_button);
        // A quick choice gives a 10 s period, within 500 ms for the time between reading the clock
        // and scheduling; it closes the screen and stores 2 under choose in the auto_refresh
        // preferences.
        assertEquals(10000, homePeriod(now), 500);
        assertTrue(refresh.isFinishing());
        assertEquals(2, refresh.getSharedPreferences("auto_refresh", 0).getInt("choose", -1));

        AppRunner.click(home, R.id.button_menu);
        AppRunner.click(home, R.id.map_switch_Layout);
        AotoRefreshActivity again = AppRunner.follow(2000);
        // Reopening shows the saved choice checked; choosing slow then sets a 60 s period.
        assertEquals(R.id.quick_refresh, checked(again));
        ((RadioButton) again.findViewById(R.id.slow_refresh)).performClick();
        now = System.currentTimeMillis();
        AppRunner.click(again, R.id.save_button);
        assertEquals(60000, homePeriod(now), 500);
    }

    @Test
    public void autoRefreshIsRefusedWithoutDeviceAndBackAsksFirst() {
        AotoRefreshActivity refresh = menu("user@example.com", "abc123", R.id.map_switch_Layout);
        ((RadioButton) refresh.findViewById(R.id.quick_refresh)).performClick();
        AppRunner.click(refresh, R.id.save_button);
        // This account has no bound device, so the save is refused with a toast and the screen
        // stays open. The -1 passed as getInt's default shows that nothing was stored.
        assertEquals("您还没有绑定终端，不能进行此操作！", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isFinishing());
        assertEquals(-1, refresh.getSharedPreferences("auto_refresh", 0).getInt("choose", -1));

        // Back asks first: cancel keeps the screen, OK closes it.
        refresh.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_canclebutton).performClick();
        assertFalse(refresh.isFinishing());
        refresh.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
        assertTrue(refresh.isFinishing());
    }

    @Test
    public void helpSectionsToggleAndFeedbackIsStored() {
        HelpManual help = menu("13800000001", "123456", R.id.help_handbook);
        // Each entry holds the header to tap, the body it shows or hides, and the arrow view whose
        // background flips.
        int[][] sections = {{R.id.help_menu_layout1, R.id.help_menu_function_introduction, R.id.help_menu_fctintr_pullbtn},
                {R.id.help_menu_layout3, R.id.help_menu_faq, R.id.help_menu_faq_pullbtn},
                {R.id.help_menu_layout5, R.id.help_menu_quetion_feedback, R.id.help_menu_qstfdb_pullbtn}};
        // Every section starts hidden, and two taps open and then close it, flipping the arrow up
        // and back down.
        for (int[] section : sections) {
            assertEquals(View.GONE, help.findViewById(section[1]).getVisibility());
            AppRunner.click(help, section[0]);
            assertEquals(View.VISIBLE, help.findViewById(section[1]).getVisibility());
            assertEquals(R.drawable.gray_arrow_up, arrow(help, section[2]));
            AppRunner.click(help, section[0]);
            assertEquals(View.GONE, help.findViewById(section[1]).getVisibility());
            assertEquals(R.drawable.gray_arrow_down, arrow(help, section[2]));
        }

        EditText input = (EditText) help.findViewById(R.id.help_menu_feedback_quetion);
        input.setText("地图刷新太慢");
        AppRunner.click(help, R.id.help_menu_quetionfdb_sendbtn);
        // Success is shown by a toast with a custom view in which questionfdb_ok is visible and
        // questionfdb_fail is gone, so the test waits for that view rather than for text; the
        // input is then cleared.
        assertTrue(AppRunner.waitUntil(() -> latestToastView() != null
                && latestToastView().findViewById(R.id.questionfdb_ok) != null, 5000));
        assertEquals(View.VISIBLE, latestToastView().findViewById(R.id.questionfdb_ok).getVisibility());
        assertEquals(View.GONE, latestToastView().findViewById(R.id.questionfdb_fail).getVisibility());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void blankOrLongFeedbackIsNotSent() {
        HelpManual help = menu("13800000001", "123456", R.id.help_handbook);
        EditText input = (EditText) help.findViewById(R.id.help_menu_feedback_quetion);
        // Builds a text of 101 identical characters for the too-long case.
        String tooLong = new String(new char[101]).replace('\0', '问');
        for (String text : new String[] {"   ", tooLong}) {
            input.setText(text);
            int shown = ShadowToast.shownToastCount();
            AppRunner.click(help, R.id.help_menu_quetionfdb_sendbtn);
            // A condition that is never true makes waitUntil simply wait 300 ms, giving any send
            // time to show its toast.
            AppRunner.waitUntil(() -> false, 300);
            // Exactly one more toast appears, with no custom view and empty text, and the input
            // keeps what was typed.
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertNull(latestToastView());
            assertEquals("", ShadowToast.getTextOfLatestToast());
            assertEquals(text, input.getText().toString());
        }
    }

    @Test
    public void aboutOpensTheSiteInsideAWebView() {
        About about = menu("13800000001", "123456", R.id.aboat);
        AppRunner.click(about, R.id.about_web);
        GetWeb web = AppRunner.follow(2000);
        // The about screen finishes itself when it opens the web screen.
        assertTrue(about.isFinishing());
        WebView view = (WebView) web.findViewById(R.id.get_web_view);
        assertEquals("http://www.seniorphone.example", shadowOf(view).getLastLoadedUrl());
        // The WebView client handles a link by loading it in the same view and returning true.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.seniorphone.example/help"));
        assertEquals("http://www.seniorphone.example/help", shadowOf(view).getLastLoadedUrl());

        AppRunner.click(home, R.id.button_menu);
        AppRunner.click(home, R.id.aboat);
        About again = AppRunner.follow(2000);
        AppRunner.click(again, R.id.about_backbtn);
        assertTrue(again.isFinishing());
    }

    @Test
    public void mapTypeTakesAChoiceAndCloses() {
        // Started directly with AppRunner.open, without logging in.
        MapType mapType = AppRunner.open(MapType.class);
        ((RadioButton) mapType.findViewById(R.id.google_satellite_map)).performClick();
        assertEquals(R.id.google_satellite_map, checked(mapType));
        AppRunner.click(mapType, R.id.maptype_backbtn);
        assertTrue(mapType.isFinishing());
    }
}
