/*
 * Tests the track-replay screen, FootFindActivity, against a TestServer that is reset before each
 * test, using the day strip, the range dialog, playback, the fix popup and the failure paths.
 * Tests reach the screen either from the home page through OperateDialog or through open, which
 * must set the static OperateDialog.deviceInfo before the activity starts. The helpers open and
 * tapDay wait until the points list is replaced or a toast appears, and assertRoute then checks
 * the fix count, the time labels and the overlays. Expected dates come from day and year relative
 * to the current clock, so the labels follow the day the tests run.
 */
package com.syvovio.laorenji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.service.DeviceWebService;
import com.syvovio.laorenji.views.SlideDateView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Track replay: a day from the strip, a range from the dialog, playback and the fix popup. */
@RunWith(RobolectricTestRunner.class)
public class FootFindTest {
    @Before
    public void server() throws Exception {
        // Runs before every test, so each one starts from whatever TestServer.fresh sets up.
        TestServer.fresh();
    }

    @Test
    public void eachDayShowsItsOwnRoute() {
        HomePage home = AppRunner.home("13800000001", "123456");
        home.findDeviceView("1001").performClick();
        OperateDialog menu = AppRunner.follow(5000);
        AppRunner.click(menu, R.id.foot_find);
        FootFindActivity track = AppRunner.follow(5000);

        // Opening shows today, highlighted in the strip, with today's three fixes.
        assertEquals(day(0), track.dateLabels[0][6]);
        // The strip holds seven days, with index i showing day(i - 6): index 6 is today, 5 is
        // yesterday and 0 is six days back.
        assertEquals(6, track.dateView.adapter.selectedIndex);
        assertRoute(track, 3, day(0) + " 00:10", day(0) + " 01:10");

        // Index 5 is 6 - 1, so this selects yesterday, which has five fixes from 08:00 to 10:00.
        tapDay(track, 5);
        assertRoute(track, 5, day(-1) + " 08:00", day(-1) + " 10:00");
        assertEquals(5, track.dateView.adapter.selectedIndex);
        // The third fix of yesterday is a base-station fix, the others GPS.
        assertEquals(track.gsmMarker, markerOf(track, 2));
        assertEquals(track.normalMarker, markerOf(track, 1));
        // The map should centre on the first fix after GCJ-to-Baidu conversion; E6 values are
        // degrees times 10^6, so 39908720 is 39.908720°.
        GeoPoint first = CoordinateConvert.fromGcjToBaidu(new GeoPoint(39908720, 116397470));
        assertEquals(first.getLatitudeE6(), track.mapView.getMapCenter().getLatitudeE6());
        assertEquals(first.getLongitudeE6(), track.mapView.getMapCenter().getLongitudeE6());

        // Index 4 is two days back.
        tapDay(track, 4);
        assertRoute(track, 2, day(-2) + " 15:00", day(-2) + " 15:40");
    }

    @Test
    public void emptyDayHidesTheControls() {
        // Strip index 0 is six days back, a day with no fixes.
        FootFindActivity track = open("1001");
        tapDay(track, 0);
        assertEquals("该段时间历史轨迹为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(track.mapView.getOverlays().isEmpty());
        assertEquals(View.GONE, track.playButton.getVisibility());
        assertEquals(View.GONE, track.seekBar.getVisibility());
    }

    @Test
    public void rangeFromTheDialog() {
        FootFindActivity track = open("1001");
        AppRunner.click(track, R.id.query_button);
        FootFindTimeChooseDialog dialog = AppRunner.follow(3000);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        // Wheel items are offsets: the year counts from 2000 (2030 would be item 30), the month is
        // zero-based like Calendar.MONTH, and the day is the day of month minus 1.
        dialog.year.setCurrentItem(c.get(Calendar.YEAR) - 2000);
        dialog.month.setCurrentItem(c.get(Calendar.MONTH));
        dialog.day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        // For hours and minutes the item equals the value, so the window is 08:30 to 09:30
        // yesterday, which holds three of that day's five fixes.
        dialog.hourStart.setCurrentItem(8);
        dialog.minuteStart.setCurrentItem(30);
        dialog.hourEnd.setCurrentItem(9);
        dialog.minuteEnd.setCurrentItem(30);
        AppRunner.click(dialog, R.id.ok_button);
        assertTrue(dialog.isFinishing());
        assertRoute(track, 3, day(-1) + " 08:30", day(-1) + " 09:30");
        // A range from the dialog leaves no strip cell highlighted.
        assertEquals(-1, track.dateView.adapter.selectedIndex);
    }

    @Test
    public void playbackStepsPausesAndRunsToTheEnd() {
        FootFindActivity track = open("1001");
        assertRoute(track, 3, day(0) + " 00:10", day(0) + " 01:10");
        // The first click starts playback.
        AppRunner.click(track, R.id.play_button);
        // Today's three fixes run from 00:10 to 01:10, so reaching index 1 shows the middle time,
        // 00:40:00, with the seek bar partway along.
        assertTrue(AppRunner.waitUntil(() -> track.selectedIndex == 1, 3000));
        assertEquals("00:40:00", track.playTimeText.getText().toString());
        assertTrue(track.seekBar.getProgress() > 0 && track.seekBar.getProgress() < 100);
        // The moving marker sits on the same point as item 1 of the route overlay.
        assertTrue(track.mapView.getOverlays().contains(track.currentPointOverlay));
        assertEquals(track.pointOverlay.getItem(1).getPoint().getLatitudeE6(),
                track.currentPointOverlay.getItem(0).getPoint().getLatitudeE6());

        // The second click pauses, so the index must hold still for 1300 ms.
        AppRunner.click(track, R.id.play_button);
        int held = track.selectedIndex;
        assertFalse(AppRunner.waitUntil(() -> track.selectedIndex != held, 1300));
        // The third click resumes. At the end the timer is cleared, the bar is full, the screen is
        // paused again and no fix is selected.
        AppRunner.click(track, R.id.play_button);
        assertTrue(AppRunner.waitUntil(() -> track.playTimer == null, 4000));
        assertEquals(100, track.seekBar.getProgress());
        assertTrue(track.isPaused);
        assertEquals(-1, track.selectedIndex);
    }

    @Test
    public void tappingAFixShowsItsPopupUntilTheNextTouch() {
        FootFindActivity track = open("1001");
        tapDay(track, 5);
        assertRoute(track, 5, day(-1) + " 08:00", day(-1) + " 10:00");
        // Centring on yesterday's second fix lets a tap at the map's centre land on it.
        track.mapView.getController().setCenter(track.pointOverlay.getItem(1).getPoint());
        View map = track.mapView;
        touch(map, map.getWidth() / 2f, map.getHeight() / 2f);
        View popup = map.findViewWithTag("device_info");
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The popup shows the full date, and year(-1) gives the right year even when yesterday
        // falls in the previous year.
        assertEquals("当前定位时间：" + year(-1) + "-" + day(-1) + " 08:30:00", text(popup, R.id.login_time));
        assertEquals("60%", text(popup, R.id.power_text));
        assertEquals("3", text(popup, R.id.speed_text));

        // A touch away from any fix hides the popup as INVISIBLE, not GONE.
        touch(map, 1, 1);
        assertEquals(View.INVISIBLE, popup.getVisibility());
    }

    @Test
    public void failuresShowTheirMessage() throws Exception {
        // An unknown device id gets a message from the server instead of a route.
        open("9999");
        AppRunner.toast("终端不存在");

        FootFindActivity track = open("1001");
        // The day tap runs inside AppRunner.withoutAnswer, given DeviceWebService's endpoint
        // field, so the track request fails and the play button stays hidden.
        AppRunner.withoutAnswer(DeviceWebService.class, "endpoint", () -> {
            tapDay(track, 5);
            AppRunner.toast("获取轨迹失败!");
            assertEquals(View.GONE, track.playButton.getVisibility());
        });
    }

    @Test
    public void leavingDuringPlaybackEndsItsTimerAndThread() throws Exception {
        open("1001"); // the device of the screen below
        // A controller built here, rather than AppRunner.open, lets the test drive this screen
        // through pause, stop and destroy.
        ActivityController<FootFindActivity> screen = Robolectric.buildActivity(FootFindActivity.class).setup();
        FootFindActivity track = screen.get();
        assertRoute(track, 3, day(0) + " 00:10", day(0) + " 01:10");
        AppRunner.click(track, R.id.play_button);
        Timer timer = track.playTimer;
        // scrollThread is private to SlideDateView, so it is read by reflection.
        Field field = SlideDateView.class.getDeclaredField("scrollThread");
        field.setAccessible(true);
        Thread scroll = (Thread) field.get(track.dateView);
        screen.pause().stop().destroy();
        // Timer.schedule throws IllegalStateException once the timer has been cancelled, so this
        // proves that destroy cancelled playTimer.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 60000)); // cancelled
        // Waits up to two seconds for the strip's thread to end before checking it.
        scroll.join(2000);
        assertFalse(scroll.isAlive());
    }

    /** FootFindActivity as OperateDialog starts it, for the device the app keeps in OperateDialog.deviceInfo. */
    private static FootFindActivity open(String deviceId) {
        // Fixed coordinates and device type "1" stand in for what the home page would pass along.
        DeviceDetail device = new DeviceDetail();
        device.setDeviceId(deviceId);
        device.setLatitude("39.916500");
        device.setLongitude("116.394800");
        device.setDeviceType("1");
        OperateDialog.deviceInfo = device;
        // Clearing earlier toasts keeps an old message from ending the wait below.
        ShadowToast.reset();
        FootFindActivity track = AppRunner.open(FootFindActivity.class);
        // The wait's result is ignored: callers check the route or the toast themselves.
        AppRunner.waitUntil(() -> track.points != null || ShadowToast.getTextOfLatestToast() != null, 5000);
        return track;
    }

    private static void tapDay(FootFindActivity track, int index) {
        // The check is by identity, so a freshly loaded list counts even when it has the same
        // size.
        Object before = track.points;
        ShadowToast.reset();
        ((GridView) track.dateView.findViewById(R.id.list)).getChildAt(index).findViewById(R.id.item_text).performClick();
        AppRunner.waitUntil(() -> track.points != before || ShadowToast.getTextOfLatestToast() != null, 5000);
    }

    private static void assertRoute(FootFindActivity track, int fixes, String start, String end) {
        // Waits until the route has exactly the expected number of fixes.
        assertTrue(AppRunner.waitUntil(() -> track.points != null && track.points.size() == fixes, 5000));
        assertEquals(start, track.startTimeText.getText().toString());
        assertEquals(end, track.endTimeText.getText().toString());
        assertEquals(View.VISIBLE, track.playButton.getVisibility());
        int routeItems = 0;
        // Sums the items of every RouteInfoOverlay on the map, so a route drawn as several
        // overlays still adds up to the fix count.
        for (Overlay overlay : track.mapView.getOverlays()) {
            routeItems += overlay instanceof RouteInfoOverlay ? ((RouteInfoOverlay) overlay).size() : 0;
        }
        assertEquals(fixes, routeItems);
        assertEquals(fixes, track.pointOverlay.size());
    }

    private static Object markerOf(FootFindActivity track, int index) {
        try {
            // OverlayItem keeps its marker in a private field, read by reflection.
            Field marker = com.baidu.mapapi.map.OverlayItem.class.getDeclaredField("marker");
            marker.setAccessible(true);
            return marker.get(track.pointOverlay.getItem(index));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // "MM-dd" matches the strip labels and the date part of the start and end times.
        return new SimpleDateFormat("MM-dd").format(c.getTime());
    }

    private static String year(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // The offset is applied to the date before the year is taken.
        return new SimpleDateFormat("yyyy").format(c.getTime());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the handling the tap posted, so callers can assert right
        // away.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
