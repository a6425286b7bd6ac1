/*
 * Tests the device menu that opens when a marker on the home screen is tapped. It covers the
 * details the menu shows, the address lookup, changing the device picture from the gallery or the
 * camera, the notice for the experience account, and the screen each entry opens. Each test starts
 * from TestServer.fresh(). tapMarker then logs in once per test and taps the marker it finds by
 * nickname. The picture tests drive the activity-result chain by hand through Robolectric shadows:
 * the pick or capture request, then a crop request answered with a solid-colour bitmap. They then
 * check the saved file, the server's copy, the broadcast and the marker.
 */
package com.syvovio.laorenji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.personal_opereate.AlarmInformation;
import com.syvovio.laorenji.personal_opereate.CallActivity;
import com.syvovio.laorenji.personal_opereate.GarrisonSwitch;
import com.syvovio.laorenji.personal_opereate.SystemSetting;
import com.syvovio.laorenji.personal_opereate.VoiceSmsCenterActivity;
import com.syvovio.laorenji.personal_opereate.VoipCallActivity;
import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.views.DeviceViewBig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.ksoap2.serialization.SoapObject;

/** The device menu, opened by tapping a home marker after login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OperateDialogTest {
    /**
     * USER logs in with "123456". The saved picture path is built from USER and IMEI, so both must
     * match the server's seed account and its bound device.
     */
    static final String USER = "13800000001", IMEI = "356000000001001";
    /**
     * JUnit makes a new instance for each test, so this is null at each start. It is set either by
     * a test that logs in its own way or by the first tapMarker call, and marker() reads it, so it
     * must be set before marker() runs.
     */
    HomePage home;

    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    /**
     * Logs in only while home is null. A test that logged in first (Wi-Fi only, experience
     * account) keeps its home screen, and repeated taps in one test reuse the same home. The
     * result is whatever activity AppRunner.follow yields within 2000 ms, typed as OperateDialog
     * by the caller.
     */
    private OperateDialog tapMarker(String nick) {
        if (home == null) {
            home = AppRunner.home(USER, "123456");
        }
        marker(nick).performClick();
        return AppRunner.follow(2000);
    }

    /**
     * Linear search over the home screen's markers by nickname. When none matches it throws
     * AssertionError, so a missing device fails the test at once instead of returning null.
     */
    private DeviceViewBig marker(String nick) {
        for (DeviceViewBig v : home.deviceViews) {
            if (v.getDeviceInfo().getNickName().equals(nick)) {
                return v;
            }
        }
        throw new AssertionError("no marker " + nick);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares by the resource id the drawable was created from, which Robolectric's shadow
     * records, so the result can be checked against R.drawable constants.
     */
    private static int imageRes(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTappedDeviceWithItsAddress() {
        OperateDialog menu = tapMarker("爷爷");
        DeviceDetail fix = marker("爷爷").getDeviceInfo();
        assertEquals("爷爷", text(menu, R.id.nick_name));
        // Checking the full "yyyy-MM-dd HH:mm:ss" shape first guarantees 19 characters.
        // substring(0, 16) then drops exactly ":ss", which is what the menu is expected to show.
        assertTrue(fix.getGpsTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(fix.getGpsTime().substring(0, 16), text(menu, R.id.login_time));
        assertEquals(fix.getPower() + "%", text(menu, R.id.power_text));
        assertEquals(R.drawable.power3_image, imageRes(menu, R.id.power_image)); // 75-80 % in the seed data
        assertEquals(fix.getSpeed(), text(menu, R.id.speed_text));
        assertEquals(R.drawable.gps_locate_image, imageRes(menu, R.id.locate_stle));
        // The expected address comes from calling the same lookup directly. The view is polled for
        // up to 5000 ms because the menu may fill it in after it opens.
        String address = AlarmApi.getAddressByLatLng(fix.getLatitude(), fix.getLongitude()).toString();
        assertTrue(address.startsWith("北京市"));
        assertTrue(AppRunner.waitUntil(() -> text(menu, R.id.deviceaddrid).equals(address), 5000));
    }

    @Test
    public void wifiOnlyPhoneShowsTheAddress() {
        // Logs in before switching to Wi-Fi only, so only the marker tap and the address lookup
        // run in that state. tapMarker then skips its own login.
        home = AppRunner.home(USER, "123456");
        AppRunner.wifiOnly();
        OperateDialog menu = tapMarker("爷爷");
        assertTrue(AppRunner.waitUntil(() -> text(menu, R.id.deviceaddrid).startsWith("北京市"), 5000));
    }

    /** Taps the picture, chooses an option and returns the request it starts. */
    private static IntentForResult choose(OperateDialog menu, int option) {
        // Opens the picture chooser by tapping the head image, clicks the option in the newest
        // dialog, and takes the request it started off the shadow's queue.
        AppRunner.click(menu, R.id.head_image);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return shadowOf(menu).getNextStartedActivityForResult();
    }

    /** Answers the crop request with the cropped picture in "data", as the system's cropper does. */
    private static void crop(OperateDialog menu, int requestCode, int color) {
        // getNextStartedActivityForResult removes the request from the queue. That is why the
        // gallery test only peeks at the crop request before calling this.
        IntentForResult crop = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(requestCode, crop.requestCode);
        // An 80x80 crop of one colour: the app is expected to scale it to 60 pixels, and the
        // colour is checked at the centre, (30, 30).
        Bitmap cropped = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(color);
        shadowOf(menu).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    @Test
    public void galleryPictureReachesServerAndHomeMarker() throws Exception {
        OperateDialog menu = tapMarker("爷爷");
        IntentForResult pick = choose(menu, R.id.settingpicturelayout);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(4001, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // peek leaves the crop request queued, so crop() can still take it and answer it.
        assertEquals(picked, shadowOf(menu).peekNextStartedActivityForResult().intent.getData());
        crop(menu, 4010, Color.RED);

        // The picture is expected at external storage/pgy/USER/IMEI.png.
        File saved = new File(Environment.getExternalStorageDirectory(), "pgy/" + USER + "/" + IMEI + ".png");
        // one main-thread task at a time: the picture is closed once written, before the home screen reads it
        for (long end = System.currentTimeMillis() + 5000; !saved.exists() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // /proc/self/fd lists this process's open descriptors as links. Comparing canonical paths
        // fails the test if any descriptor still points at the saved picture.
        for (File open : new File("/proc/self/fd").listFiles()) {
            assertFalse(open.getCanonicalPath().equals(saved.getCanonicalPath()));
        }
        assertTrue(AppRunner.waitUntil(saved::exists, 5000));
        Bitmap shown = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.head_image)).getDrawable()).getBitmap();
        // 60, not the 80 of the crop: the shown picture has been scaled.
        assertEquals(60, shown.getWidth());
        // the server keeps the 60x60 picture: what the home screen downloads for this device
        String stored = ((SoapObject) DeviceApi.downloadSharePic(USER, IMEI, 1)).getProperty("ReturnObject").toString();
        // The server returns the picture as Base64. It is decoded to PNG bytes and then to a
        // bitmap, so both the size and the red centre pixel can be checked.
        byte[] png = android.util.Base64.decode(stored, android.util.Base64.DEFAULT);
        Bitmap onServer = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(60, onServer.getHeight());
        assertEquals(Color.RED, onServer.getPixel(30, 30));
        // the home marker redraws from the saved picture on the modify_device_image broadcast
        assertTrue(shadowOf(menu.getApplication()).getBroadcastIntents().stream().anyMatch(sent ->
                "modify_device_image".equals(sent.getStringExtra("type")) && "1001".equals(sent.getStringExtra("device_id"))));
        // Read only after the broadcast check, so the marker is tested once it has had the
        // broadcast that makes it redraw.
        Bitmap onMarker = ((BitmapDrawable) ((ImageView) marker("爷爷").findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(Color.RED, onMarker.getPixel(30, 30));
    }

    @Test
    public void refusedCameraPictureIsNotKept() throws Exception {
        OperateDialog menu = tapMarker("爷爷");
        DeviceApi.removeDevice(USER, IMEI); // unbound meanwhile: the server answers 0
        // Registered under the authority "media" before the camera option is chosen, so the app's
        // call to the media provider reaches MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        IntentForResult capture = choose(menu, R.id.settingcamerdialoglayout);
        assertEquals(4000, capture.requestCode);
        // The capture request names its output file in the "output" extra. An empty file is
        // written there to stand for the camera's picture.
        File taken = new File(((Uri) capture.intent.getParcelableExtra("output")).getPath());
        new FileOutputStream(taken).close();
        // Null data: the camera result carries no picture itself, only the output file written
        // above.
        shadowOf(menu).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Crop request code 4020 for the camera path, against 4010 for the gallery.
        crop(menu, 4020, Color.BLUE);

        // After the refused upload the captured file is gone, no picture is saved, and the head
        // image does not show the blue crop.
        AppRunner.toast("上传失败！");
        assertFalse(taken.exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "pgy/" + USER + "/" + IMEI + ".png").exists());
        Bitmap shown = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.head_image)).getDrawable()).getBitmap();
        assertTrue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != Color.BLUE);
    }

    @Test
    public void experienceAccountGetsTheNotice() {
        // The experience login; its one device is "小车".
        home = AppRunner.experience();
        OperateDialog menu = tapMarker("小车");
        AppRunner.click(menu, R.id.head_image);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("体验账号不能操作终端", ((TextView) notice.findViewById(R.id.exitdialog_text)).getText().toString());
        notice.findViewById(R.id.exitdialog_okbutton).performClick();
        assertFalse(notice.isShowing());
        // Pressing OK on the notice closes it and also finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // entries and screens are parallel arrays: entries[i] must open screens[i], so both must
        // keep the same length and order.
        int[] entries = {R.id.foot_find, R.id.setting, R.id.voice_sms, R.id.alarm_info, R.id.call_phone,
                R.id.voip_call, R.id.garrison_switch};
        Class<?>[] screens = {FootFindActivity.class, SystemSetting.class, VoiceSmsCenterActivity.class,
                AlarmInformation.class, CallActivity.class, VoipCallActivity.class, GarrisonSwitch.class};
        for (int i = 0; i < entries.length; i++) {
            // A new menu is opened each round because every entry finishes the menu it was tapped
            // in.
            OperateDialog menu = tapMarker("爷爷");
            AppRunner.click(menu, entries[i]);
            assertEquals(screens[i].getName(), AppRunner.nextStarted(1000).getComponent().getClassName());
            assertTrue(menu.isFinishing());
            assertEquals("爷爷", OperateDialog.deviceInfo.getNickName()); // what these screens work on
        }
    }

    /** The phone's media store: scans the camera's file:// output before the camera starts (old targetSdk). */
    public static class MediaScanner extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The remaining operations store nothing: queries return no cursor, and updates and
         * deletes report 0 rows.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
