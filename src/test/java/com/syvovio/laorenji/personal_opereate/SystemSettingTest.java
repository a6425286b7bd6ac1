/*
 * Drives the device settings screen end to end under Robolectric, against a test server that is
 * reset before each test. The helpers log in, wait for the device's marker on the home map, tap it
 * to open the menu and pick its setting entry, so each test reaches the screen the way a user
 * would. Each test changes one setting (nickname, report mode, family numbers or picture). It then
 * checks the answer shown and that the change survives closing and reopening, or that refused
 * input leaves the old state. Reopening calls settings() again on the same home activity, so that
 * activity must stay alive for the whole test.
 */
package com.syvovio.laorenji.personal_opereate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.views.DeviceViewBig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.ksoap2.serialization.SoapObject;

/** The settings screen, reached as a user does: login, tap the device on the map, the menu's setting entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemSettingTest {
    @Before
    public void server() throws Exception {
        // Reset before every test so names, numbers and pictures saved by one test do not reach
        // the next; the first checks of each test expect the starting data, such as the nickname
        // 爷爷.
        TestServer.fresh();
    }

    /** Logs in and waits until the home map shows the device. */
    public static HomePage home(String account, String password, String deviceId) {
        // Combines login with shows(), so callers get a home screen whose map already holds the
        // device and can be tapped at once.
        return shows(AppRunner.home(account, password), deviceId);
    }

    static HomePage shows(HomePage home, String deviceId) {
        // Searches this home's view tree on each poll because the marker only appears once data
        // arrives; assertTrue turns a timeout into a failure here instead of a null click later.
        assertTrue(AppRunner.waitUntil(() -> find(home, home.getWindow().getDecorView(), deviceId) != null, 15000));
        return home;
    }

    /** Taps the device on the home map: its menu (OperateDialog) opens. */
    public static Activity menu(Activity home, String deviceId) {
        // find returns null when the marker is missing, so calling this before home() or shows()
        // would throw a NullPointerException here.
        find(home, home.getWindow().getDecorView(), deviceId).performClick();
        return AppRunner.follow(5000);
    }

    /**
     * AppRunner.follow is used with both Activity and SystemSetting results, so its result type is
     * inferred; if a different screen opens, this line throws ClassCastException.
     */
    public static SystemSetting settings(Activity home, String deviceId) {
        AppRunner.click(menu(home, deviceId), R.id.setting);
        return AppRunner.follow(5000);
    }

    /** The device's marker that this home screen drew (the map view is shared by all home screens). */
    private static View find(Activity home, View view, String deviceId) {
        // Depth-first search: a view matches only if it is a DeviceViewBig, its context is this
        // very home activity (compared by identity), and it carries the wanted device id.
        if (view instanceof DeviceViewBig && view.getContext() == home
                && deviceId.equals(((DeviceViewBig) view).getDeviceInfo().getDeviceId())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and falls
        // through to null after its own check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(home, ((ViewGroup) view).getChildAt(i), deviceId);
            // The first match in child order wins; any later view with the same id is never
            // visited.
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Dialog overload, used to read the message of the dialogs found through ShadowDialog.
     */
    private static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    private static Bitmap shown(SystemSetting s) {
        // Assumes the photo view holds a BitmapDrawable; any other drawable makes the cast throw
        // and fails the test.
        return ((BitmapDrawable) ((ImageView) s.findViewById(R.id.settingphoto)).getDrawable()).getBitmap();
    }

    private static void back(SystemSetting s) {
        // The screen's own back button must finish it, so the next settings() call builds a new
        // instance that loads its data again.
        AppRunner.click(s, R.id.settingbackbutton);
        assertTrue(s.isFinishing());
    }

    @Test
    public void renameIsSavedAndShownAfterReopening() {
        Activity home = home("13800000001", "123456", "1001");
        SystemSetting s = settings(home, "1001");
        assertEquals("爷爷", text(s, R.id.settingnicknametextview));
        // Tapping the name row opens the edit field; a seven-character name is refused with a
        // toast while a three-character one is saved, so the length limit lies between the two.
        AppRunner.click(s, R.id.settingnicknamelayouttext);
        EditText edit = (EditText) s.findViewById(R.id.settingnameedittext);
        edit.setText("一二三四五六七");
        AppRunner.click(s, R.id.settingsavenickname);
        assertEquals("输入昵称过长，请重新修改！", ShadowToast.getTextOfLatestToast());

        // The same EditText is used again without reopening, so a refused save leaves the editor
        // in place.
        edit.setText("老爷爷");
        AppRunner.click(s, R.id.settingsavenickname);
        AppRunner.toast("更新成功！");
        assertEquals("老爷爷", text(s, R.id.settingnicknametextview));
        // After a successful save the edit layout is hidden again.
        assertEquals(View.GONE, s.findViewById(R.id.settingnicknamelayoutedittext).getVisibility());
        // Takes the first broadcast of type modify_device_name; get() throws
        // NoSuchElementException if the screen sent none.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "modify_device_name".equals(i.getStringExtra("type"))).findFirst().get();
        assertEquals("1001", sent.getStringExtra("device_id"));

        back(s);
        // the home screen takes the new name from the broadcast (or from its next refresh)
        assertTrue(AppRunner.waitUntil(() -> "老爷爷".equals(((DeviceViewBig) find(home, home.getWindow().getDecorView(), "1001")).getDeviceInfo().getNickName()), 40000));
        assertEquals("老爷爷", text(settings(home, "1001"), R.id.settingnicknametextview));
    }

    @Test
    public void reportModeIsSetAndCheckedAfterReopeningOrPutBackWhenRefused() {
        Activity home = home("13800000001", "123456", "1001");
        SystemSetting s = settings(home, "1001");
        // The location row opens the mode choices; car mode is expected to be the starting choice
        // and shows up asynchronously, hence the wait.
        AppRunner.click(s, R.id.settinglocationlayout);
        assertTrue(AppRunner.waitUntil(() -> checked(s, R.id.settingcarmodebtn), 10000));

        AppRunner.click(s, R.id.settingbasestationmodebtn);
        AppRunner.toast("设置成功！");
        back(s);
        SystemSetting again = settings(home, "1001");
        AppRunner.click(again, R.id.settinglocationlayout);
        assertTrue(AppRunner.waitUntil(() -> checked(again, R.id.settingbasestationmodebtn), 10000));

        // deviceInfo is static and read by the screen that is already open, so changing its id
        // sends the next request for an unknown device.
        OperateDialog.deviceInfo.setDeviceId("1009"); // a device the server no longer knows: it says 0
        AppRunner.click(again, R.id.settingurgentmodebtn);
        AppRunner.toast("设置失败！");
        // After the refusal, the earlier choice stays checked rather than the tapped urgent
        // button.
        assertTrue(checked(again, R.id.settingbasestationmodebtn));
    }

    @Test
    public void familyNumbersAreSavedAndDeletedButBadOnesRefused() {
        Activity home = home("13800000001", "123456", "1001");
        SystemSetting s = settings(home, "1001");
        // The family-number panel becomes visible only after a load, so the test waits before
        // reading the two slots filled at the start.
        AppRunner.click(s, R.id.device_manage_layout1);
        assertTrue(AppRunner.waitUntil(() -> s.findViewById(R.id.device_manage_kidtel_manage).getVisibility() == View.VISIBLE, 10000));
        assertEquals("13800000001", text(s, R.id.devicemag_kidnesstel_setting_edittext1));
        assertEquals("13700000002", text(s, R.id.devicemag_kidnesstel_setting_edittext2));

        // A slot's button toggles: the first click enables the field, the second saves it, and
        // after a successful save the field is disabled again.
        AppRunner.click(s, R.id.devicemag_kidnesstel_settingbtn3);
        EditText third = (EditText) s.findViewById(R.id.devicemag_kidnesstel_setting_edittext3);
        assertTrue(third.isEnabled());
        third.setText("13600000003");
        AppRunner.click(s, R.id.devicemag_kidnesstel_settingbtn3);
        AppRunner.toast("设置成功！");
        assertFalse(third.isEnabled());

        // On a filled slot the button asks for confirmation in a dialog; pressing OK deletes the
        // number and empties the field.
        AppRunner.click(s, R.id.devicemag_kidnesstel_settingbtn1);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
        AppRunner.toast("删除成功！");
        assertEquals("", text(s, R.id.devicemag_kidnesstel_setting_edittext1));

        AppRunner.click(s, R.id.devicemag_kidnesstel_settingbtn4);
        ((EditText) s.findViewById(R.id.devicemag_kidnesstel_setting_edittext4)).setText("136-0000");
        AppRunner.click(s, R.id.devicemag_kidnesstel_settingbtn4);
        assertEquals("电话号码不合法", text(ShadowDialog.getLatestDialog(), R.id.exitdialog_text));
        AppRunner.click(s, R.id.settingbackbutton); // the unsaved number asks before leaving
        // Confirming the leave drops the unsaved slot-4 number, which is why slot 4 is empty after
        // reopening.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_okbutton).performClick();
        assertTrue(s.isFinishing());
        SystemSetting again = settings(home, "1001");
        AppRunner.click(again, R.id.device_manage_layout1);
        // Waits for slot 3 because numbers load after the panel opens; the other slots then show
        // that the slot-1 deletion was stored and the slot-4 number never was.
        assertTrue(AppRunner.waitUntil(() -> text(again, R.id.devicemag_kidnesstel_setting_edittext3).equals("13600000003"), 10000));
        assertEquals("", text(again, R.id.devicemag_kidnesstel_setting_edittext1));
        assertEquals("13700000002", text(again, R.id.devicemag_kidnesstel_setting_edittext2));
        assertEquals("", text(again, R.id.devicemag_kidnesstel_setting_edittext4));
    }

    @Test
    public void galleryPictureIsUploadedShownAndSentHome() {
        Activity home = home("13800000001", "123456", "1001");
        SystemSetting s = settings(home, "1001");
        AppRunner.click(s, R.id.settingphoto);
        ShadowDialog.getLatestDialog().findViewById(R.id.settingpicturelayout).performClick();
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // No gallery runs under Robolectric, so the pick result is fed back by hand; the screen
        // answers by starting a crop, whose result carries the bitmap in the data extra.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(s).getNextStartedActivityForResult().intent; // the crop hands back the picture
        // A single colour lets one pixel identify the picture after scaling and a PNG round trip.
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff336699);
        shadowOf(s).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // The modify_device_image broadcast for device 1001 is taken as the sign that the upload
        // finished.
        assertTrue(AppRunner.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "modify_device_image".equals(i.getStringExtra("type")) && "1001".equals(i.getStringExtra("device_id"))), 10000));
        // 80 pixels were supplied and 60 are shown, so the screen scales the picture; pixel (30,
        // 30) lies inside both sizes.
        assertEquals(60, shown(s).getWidth());
        // Reads the stored picture straight from the service: its ReturnObject holds Base64 that
        // decodes to an image of the same colour.
        SoapObject stored = (SoapObject) DeviceApi.downloadSharePic("13800000001", "356000000001001", 1);
        byte[] png = android.util.Base64.decode(stored.getProperty("ReturnObject").toString(), android.util.Base64.DEFAULT);
        assertEquals(0xff336699, android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(30, 30));
        back(s);
        assertEquals(0xff336699, shown(settings(home, "1001")).getPixel(30, 30));
    }

    @Test
    public void petPhrasesRowOnlyForPetsOpensTheRecorder() {
        HomePage home = home("13800000001", "123456", "1002");
        // The pet row is hidden for device 1001 and shown for 1002.
        assertEquals(View.GONE, settings(home, "1001").findViewById(R.id.petrecordlayout).getVisibility());
        SystemSetting pet = settings(home, "1002");
        AppRunner.click(pet, R.id.petrecordlayout);
        // getNextStartedActivity returns the intent started by the row's click, which names the
        // recorder and carries the PET_VOICE extra.
        Intent next = shadowOf(pet).getNextStartedActivity();
        assertEquals(PetVoiceRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PET_PRIVATE_EDIT", next.getStringExtra("PET_VOICE"));
    }

    @Test
    public void experienceAccountCannotChangeTheDevice() {
        // The experience login returns a home screen without an account or password; shows() waits
        // for its device 1003.
        Activity home = shows(AppRunner.experience(), "1003");
        menu(home, "1003"); // a car: the menu's entries serve people and pets only, so start it as its setting entry would
        SystemSetting s = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), SystemSetting.class));
        AppRunner.click(s, R.id.settingnicknamelayouttext);
        ((EditText) s.findViewById(R.id.settingnameedittext)).setText("小汽车");
        // Both changes are refused, the name with a toast and the photo with a dialog, so each
        // path has its own check.
        AppRunner.click(s, R.id.settingsavenickname);
        assertEquals("体验账号不能进行此操作！", ShadowToast.getTextOfLatestToast());
        AppRunner.click(s, R.id.settingphoto);
        assertEquals("体验账号不能操作终端", text(ShadowDialog.getLatestDialog(), R.id.exitdialog_text));
    }
}
