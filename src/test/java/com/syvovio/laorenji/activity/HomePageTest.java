/*
 * Tests HomePage, the screen after login, against a fresh TestServer: the device markers, reloads
 * by button, timer and broadcast, the member panel, the phone's own location, the menu, the exit
 * dialogs and the service start. Most tests log in through withMarkers, which expects two
 * DeviceViewBig markers on the static HomePage.mapView. Native graphics mode makes bitmaps hold
 * real pixels, so centre can read a decoded picture's colour. Static state outlives each test, so
 * @Before resets DeviceListAdapter.selectedIndex and HomePage.mapActive. Tests idle the main
 * looper after broadcasts and touches so the receivers and handlers run before the asserts.
 */
package com.syvovio.laorenji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.login.Login;
import com.syvovio.laorenji.menu.About;
import com.syvovio.laorenji.menu.AotoRefreshActivity;
import com.syvovio.laorenji.menu.DeviceManage;
import com.syvovio.laorenji.menu.HelpManual;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.DeviceWebService;
import com.syvovio.laorenji.service.MyService;
import com.syvovio.laorenji.service.PersonWebService;
import com.sun.net.httpserver.HttpServer;
import com.syvovio.laorenji.views.DeviceViewBig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen after login: device markers, reloads, member panel, my location, menu, broadcasts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {
    /**
     * Set by withMarkers or by a direct login, and used by the helpers that look up device views.
     */
    private HomePage home;

    @Before
    public void server() throws Exception {
        TestServer.fresh();
        // These statics keep their values from one test to the next, so each test starts from the
        // first device and an active map.
        DeviceListAdapter.selectedIndex = 0;
        HomePage.mapActive = true;
    }

    private void withMarkers() {
        home = AppRunner.home("13800000001", "123456");
        // The test account has exactly two devices, 1001 and 1002.
        assertEquals(2, markers());
    }

    private int markers() {
        int count = 0;
        // Only DeviceViewBig children count, so other views on the map do not change the total.
        for (int i = 0; i < HomePage.mapView.getChildCount(); i++) {
            count += HomePage.mapView.getChildAt(i) instanceof DeviceViewBig ? 1 : 0;
        }
        return count;
    }

    private String name(String deviceId) {
        return ((TextView) home.findDeviceView(deviceId).findViewById(R.id.device_name)).getText().toString();
    }

    private boolean shows(View view, int id, int drawable) {
        // Compares the resource the shadow recorded for the drawable, not its pixels.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId() == drawable;
    }

    private static int centre(View view, int id) {
        // Requires a BitmapDrawable, and reads the centre pixel: for the 8x8 picture from redPng
        // that is pixel (4, 4).
        Bitmap picture = ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    private static String redPng() {
        // An 8x8 ARGB picture filled red, PNG-encoded and then Base64-encoded, the form the upload
        // API and the photo file take here.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** True while the marker's bottom centre lies inside the map. */
    private static boolean inView(View marker) {
        // Idling first lets a pending layout pass run, so the marker's bounds are current.
        shadowOf(Looper.getMainLooper()).idle();
        // The horizontal centre, for example (100 + 140) / 2 = 120. The strict comparisons count a
        // marker lying exactly on an edge as out of view.
        int x = (marker.getLeft() + marker.getRight()) / 2;
        return x > 0 && x < HomePage.mapView.getWidth() && marker.getBottom() > 0
                && marker.getBottom() < HomePage.mapView.getHeight();
    }

    private static boolean cancelled(Timer timer) {
        try {
            // A cancelled Timer throws IllegalStateException here. On a live timer the no-op task
            // is just left scheduled for a minute later.
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    private void broadcast(String type, String... extras) {
        // Extras are given as key, value pairs, so an odd count would throw
        // ArrayIndexOutOfBoundsException at extras[i + 1].
        Intent intent = new Intent("refresh_home_page").putExtra("type", type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        home.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginShowsTheDevicesAsMarkers() {
        withMarkers();
        View grandpa = home.findDeviceView("1001");
        View dog = home.findDeviceView("1002");
        assertEquals("爷爷", name("1001"));
        assertEquals("小黑", name("1002"));
        // Each device's battery and fix-type icons come from the data the server holds for it.
        assertTrue(shows(grandpa, R.id.power, R.drawable.main_power6_big));
        assertTrue(shows(grandpa, R.id.locate_style, R.drawable.main_gps_style_bs_gps_big));
        assertTrue(shows(dog, R.id.power, R.drawable.main_power5_big));
        assertTrue(shows(dog, R.id.locate_style, R.drawable.main_waring_big));
        assertNotNull(((ImageView) grandpa.findViewById(R.id.image)).getDrawable());
        assertTrue(inView(grandpa));
        // Once the first load ends, its progress dialog is gone.
        assertFalse(home.progressDialog.isShowing());
    }

    @Test
    public void accountWithoutDevicesIsTold() {
        home = AppRunner.home("user@example.com", "abc123");
        // An account with no devices gets a toast and no markers.
        assertTrue(ShadowToast.showedToast("您还没添加任何终端!"));
        assertEquals(0, markers());
    }

    @Test
    public void refreshButtonAndTimerReloadUntilTheScreenGoesOff() {
        withMarkers();
        // The name is changed on the server, so only a reload can show it.
        DeviceApi.updateDeviceNickName("13800000001", 1001, "奶奶", "");
        AppRunner.click(home, R.id.refresh_layout);
        assertTrue(AppRunner.waitUntil(() -> "奶奶".equals(name("1001")), 10000));

        DeviceApi.updateDeviceNickName("13800000001", 1001, "外婆", "");
        // Runs the timer's task directly instead of waiting for its period.
        home.refreshTask.run();
        assertTrue(AppRunner.waitUntil(() -> "外婆".equals(name("1001")), 10000));
        assertEquals(2, markers());

        // Screen-off cancels the refresh timer, and screen-on must leave refreshTimer pointing at
        // a timer that still accepts tasks.
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled(home.refreshTimer));
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled(home.refreshTimer));
    }

    @Test
    public void memberPanelListsCentresAndAdds() {
        withMarkers();
        AppRunner.click(home, R.id.button_device_member);
        ListView list = (ListView) home.findViewById(R.id.member_device_list);
        // The panel lists both devices, and device 1002's marker starts outside the visible map.
        assertTrue(home.memberLayout.isShown());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("小黑", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertFalse(inView(home.findDeviceView("1002")));

        // Picking row 1 closes the panel and centres the map on device 1002's position, converted
        // from GCJ to Baidu, which brings its marker into view.
        list.performItemClick(row, 1, 0);
        assertFalse(home.memberLayout.isShown());
        GeoPoint dog = CoordinateConvert.fromGcjToBaidu(new GeoPoint(39884500, 116403200));
        assertEquals(dog.getLatitudeE6(), HomePage.mapView.getMapCenter().getLatitudeE6());
        assertEquals(dog.getLongitudeE6(), HomePage.mapView.getMapCenter().getLongitudeE6());
        assertTrue(inView(home.findDeviceView("1002")));

        AppRunner.click(home, R.id.button_device_member);
        AppRunner.click(home, R.id.add_device);
        // Adding a device starts AddDeviceActivity2 for a result.
        assertEquals(AddDeviceActivity2.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void myLocationShowsThePhoneFix() {
        withMarkers();
        AppRunner.click(home, R.id.my_location_layout);
        // Before any fix arrives, the button only reports that no location is known.
        assertEquals("对不起，没有定到您的位置", ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.404);
        fix.setTime(System.currentTimeMillis());
        // A simulated GPS fix, followed by five seconds of looper time so location updates are
        // delivered.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The phone's marker is then the map's only overlay.
        assertEquals(1, HomePage.mapView.getOverlays().size());
        // tapping the phone's marker, at the centre on the first fix, shows where and when
        ShadowToast.reset();
        long now = android.os.SystemClock.uptimeMillis();
        // The first fix centres the map on the phone, so a tap at the centre hits its marker.
        float x = HomePage.mapView.getWidth() / 2f, y = HomePage.mapView.getHeight() / 2f;
        HomePage.mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        HomePage.mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的位置:"));
        AppRunner.click(home, R.id.my_location_layout);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的位置:"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("当前时间:"));
        // 39.91° times 10^6 is 39910000, so the phone fix is centred without any coordinate
        // conversion.
        assertEquals(39910000, HomePage.mapView.getMapCenter().getLatitudeE6());
    }

    @Test
    public void menuOpensItsScreensAndShares() {
        withMarkers();
        // The two arrays run in parallel: each menu item must open the screen at the same index.
        // The menu is opened again before each item.
        int[] items = {R.id.map_switch_Layout, R.id.device_manage, R.id.help_handbook, R.id.aboat};
        Class<?>[] screens = {AotoRefreshActivity.class, DeviceManage.class, HelpManual.class, About.class};
        for (int i = 0; i < items.length; i++) {
            AppRunner.click(home, R.id.button_menu);
            AppRunner.click(home, items[i]);
            // Launches the intent the click started and checks which screen class it built.
            assertEquals(screens[i], AppRunner.open(AppRunner.nextStarted(2000)).getClass());
        }
        AppRunner.click(home, R.id.button_menu);
        AppRunner.click(home, R.id.share);
        // Share wraps an ACTION_SEND text in a chooser.
        Intent chooser = AppRunner.nextStarted(2000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("下载地址"));
    }

    @Test
    public void switchUserGoesBackToLogin() {
        withMarkers();
        AppRunner.click(home, R.id.button_menu);
        AppRunner.click(home, R.id.switch_login);
        // Confirming the dialog returns to Login with changeuser set and clears the current user.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
        Intent next = AppRunner.nextStarted(2000);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("changeuser", false));
        assertTrue(home.isFinishing());
        assertNull(AppGlobals.currentUser);
    }

    @Test
    public void exitDialogLogsOut() {
        withMarkers();
        // A back press, down then up, asks for confirmation, and cancelling keeps the screen open.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("您确定要退出吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_canclebutton).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());

        AppRunner.click(home, R.id.button_menu);
        // Exiting from the menu and confirming finishes the screen and clears both the devices and
        // the user.
        AppRunner.click(home, R.id.exit_main);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
        assertTrue(home.isFinishing());
        assertNull(AppGlobals.devices);
        assertNull(AppGlobals.currentUser);
    }

    @Test
    public void refreshBroadcastsUpdateTheMarkers() throws Exception {
        withMarkers();
        // The name and telephone broadcasts update the marker's own data without a reload.
        broadcast("modify_device_name", "device_id", "1001", "new_name", "奶奶");
        broadcast("modify_device_tel", "device_id", "1001", "new_tel", "13911112222");
        assertEquals("奶奶", name("1001"));
        assertEquals("13911112222", home.findDeviceView("1001").getDeviceInfo().getTelephone());

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Base64.getDecoder().decode(redPng()));
        }
        // The photo row links device 1001's IMEI to the red file, so the image broadcast loads
        // that picture into its marker.
        ContentValues row = new ContentValues();
        row.put("DeviceIMEI", "356000000001001");
        row.put("PhotoPath", picture.getPath());
        AppGlobals.dataManager.dbHelper.insertPhoto(row);
        broadcast("modify_device_image", "device_id", "1001");
        assertEquals(Color.RED, centre(home.findDeviceView("1001"), R.id.image));

        // Removing index 1, device 1002, from the global list before delete_device leaves one
        // marker. add_device reloads from the server, which answers later, hence the wait.
        AppGlobals.devices.remove(1);
        broadcast("delete_device");
        assertEquals(1, markers());
        broadcast("add_device");
        assertTrue(AppRunner.waitUntil(() -> markers() == 2, 10000));
    }

    @Test
    public void serviceStartedAfterTheFirstLoadDownloadsThePictures() {
        // A picture stored on the server before login is what the service should download.
        DeviceApi.uploadSharePic("13800000001", "356000000001001", redPng());
        withMarkers();
        // The first load starts MyService with the user's phone, both IMEIs and the device types,
        // in list order.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        assertEquals("13800000001", started.getStringExtra("user_phone"));
        assertEquals(Arrays.asList("356000000001001", "356000000001002"),
                Arrays.asList(started.getStringArrayExtra("device_ids")));
        assertEquals("[1, 3]", Arrays.toString(started.getIntArrayExtra("device_Type")));

        // The service is built and run by hand, and its success toast and the red centre pixel
        // show that the picture reached the marker.
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        assertTrue(AppRunner.waitUntil(() -> ShadowToast.showedToast("头像更新成功！"), 10000));
        assertEquals(Color.RED, centre(home.findDeviceView("1001"), R.id.image));
    }

    /** A reload whose reply is a failure without a status or without a list ends, and its dialog goes. */
    @Test
    public void failedRepliesEndTheReload() throws Exception {
        withMarkers();
        // Port 0 on loopback lets the system pick a free port.
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One reply per service, in loop order: the first carries a message but no status, the
        // second has status 0 and no device list. The counter picks the reply for each request.
        String[] result = {"<ReturnMessage>x</ReturnMessage>", "<ReturnStatus>0</ReturnStatus><ReturnMessage>x</ReturnMessage>"};
        AtomicInteger answered = new AtomicInteger();
        fake.createContext("/", exchange -> {
            // Wraps the chosen fragment in a SOAP envelope with two nested R elements.
            byte[] reply = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><R><R>"
                    + result[answered.getAndIncrement()] + "</R></R></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        fake.start();
        // Each service's static endpoint is redirected in turn to the fake server, which answers
        // every path since its context is "/".
        Class<?>[] services = {PersonWebService.class, DeviceWebService.class};
        try {
            for (int i = 0; i < services.length; i++) {
                Field endpoint = services[i].getDeclaredField("endpoint");
                endpoint.setAccessible(true);
                Object real = endpoint.get(null);
                endpoint.set(null, "http://127.0.0.1:" + fake.getAddress().getPort() + "/svc");
                // A final copy of i for use in the lambda below.
                int step = i;
                try {
                    AppRunner.click(home, R.id.refresh_layout);
                    // the load has shown its dialog before asking; once answered, wait for its thread to end
                    assertTrue(AppRunner.waitUntil(() -> answered.get() > step && Thread.getAllStackTraces().values().stream()
                            .flatMap(Arrays::stream).noneMatch(f -> f.getClassName().endsWith(".TerminalAddressTask")), 5000));
                    // Idles the main looper so the dialog's dismissal, if it was posted there,
                    // runs before the check.
                    shadowOf(Looper.getMainLooper()).idle();
                    assertFalse(home.progressDialog.isShowing());
                } finally {
                    // Restores the real endpoint even when an assertion fails, so later steps and
                    // tests use the real server.
                    endpoint.set(null, real);
                }
            }
        } finally {
            fake.stop(0);
        }
        // Neither failed reload removes the markers from the first load.
        assertEquals(2, markers());
    }
}
