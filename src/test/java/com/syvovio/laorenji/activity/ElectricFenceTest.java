/*
 * Robolectric tests of the electric-fence flow between the SystemSetting screen and
 * ElectricFenceActivity, using the seeded account 13800000001 and device 1001. Each test logs in,
 * opens the settings and expands the fence rows with fences(). It then either opens the map from a
 * row's intent, drives it by touch, radius list and name, and returns its result to the settings
 * with receiveResult, or it taps a row's delete button. Outcomes are checked through row texts,
 * started intents, toasts and, in one test, the pixels of the drawn map.
 */
package com.syvovio.laorenji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.personal_opereate.SystemSetting;
import com.syvovio.laorenji.personal_opereate.SystemSettingTest;
import com.syvovio.laorenji.service.DeviceWebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Fences: a settings row opens this map to add a fence (empty row) or to show one (filled row). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElectricFenceTest {
    /**
     * A fresh server and app state for each test, so fences added or deleted in one test never
     * reach the next.
     */
    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the settings and expands the fence rows until the seeded fence 3 shows. */
    private static SystemSetting fences(Activity home) {
        SystemSetting s = SystemSettingTest.settings(home, "1001");
        AppRunner.click(s, R.id.setting_fence_layout3);
        // The fence rows arrive from the server asynchronously. The seeded third fence's name is
        // the sign that the list has loaded.
        assertTrue(AppRunner.waitUntil(() -> text(s, R.id.fenceitemthree_fencename).equals("公园"), 10000));
        return s;
    }

    @Test
    public void fenceAddedOnTheMapIsSavedAndShownAfterReopening() {
        Activity home = SystemSettingTest.home("13800000001", "123456", "1001");
        SystemSetting s = fences(home);
        // Row text is the longitude, a backslash, the latitude, then the radius in km. The seeded
        // fence at 116.39747/39.90872 with 500 m shows as 116.39\39.90 R:0.5km.
        assertEquals("116.39\\39.90  R:0.5km", text(s, R.id.fenceitemone_fencemessage));
        assertEquals("点击设置电子围栏", text(s, R.id.fenceitemtwo_fencemessage));

        AppRunner.click(s, R.id.fenceitemlayout_two);
        // An empty row starts the map for a result with action add_fence. Robolectric only records
        // that intent, so the test opens it itself.
        Intent add = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals("add_fence", add.getStringExtra("action"));
        ElectricFenceActivity f = AppRunner.open(add);
        AppRunner.click(f, R.id.exit); // closes the first-run instructions
        // A touch at (120, 150) on the map is what sets the fence centre.
        f.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 150, 0));
        assertNotNull(f.fenceCenter);
        AppRunner.click(f, R.id.fence_radius);
        ListView radii = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 3 of the radius popup list is the 1000 m choice.
        radii.getAdapter().getView(3, null, radii).performClick();
        assertEquals("1000 m", f.radiusDropDown.getTextRadius());
        f.fenceNameInput.setText("学校");
        AppRunner.click(f, R.id.save_button);
        AppRunner.toast("添加围栏成功");
        assertTrue(f.isFinishing());
        // Hands the map's result back to the settings, as Android would after the map finishes,
        // which fills row two.
        shadowOf(s).receiveResult(add, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertTrue(AppRunner.waitUntil(() -> text(s, R.id.fenceitemtwo_fencename).equals("学校"), 2000));
        String row = text(s, R.id.fenceitemtwo_fencemessage);
        // The 1000 m radius shows as R:1.0km. The centre depends on where the touch lands on the
        // map, so only its shape, two decimals on each coordinate, is checked.
        assertTrue(row, row.matches("\\d+\\.\\d\\d\\\\\\d+\\.\\d\\d  R:1\\.0km"));
        assertEquals(View.VISIBLE, s.findViewById(R.id.fenceitemtwo_fencedelete).getVisibility());

        // Leaving and reopening the settings reloads the rows from the server, which shows that
        // the fence was stored and not just displayed.
        AppRunner.click(s, R.id.settingbackbutton);
        SystemSetting again = fences(home);
        assertEquals("学校", text(again, R.id.fenceitemtwo_fencename));
        assertEquals(row, text(again, R.id.fenceitemtwo_fencemessage));
    }

    /** Taps an empty fence row and, on the map it opens, touches a point and names the fence. */
    private static ElectricFenceActivity addOnMap(SystemSetting s, int row, String name) {
        AppRunner.click(s, row);
        ElectricFenceActivity f = AppRunner.open(shadowOf(s).getNextStartedActivityForResult().intent);
        AppRunner.click(f, R.id.exit); // closes the first-run instructions
        f.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 150, 0));
        f.fenceNameInput.setText(name);
        return f;
    }

    @Test
    public void retriedSaveStoresTheTouchedCentre() throws Exception {
        SystemSetting s = fences(SystemSettingTest.home("13800000001", "123456", "1001"));
        ElectricFenceActivity f = addOnMap(s, R.id.fenceitemlayout_two, "学校");
        // The first save goes out while the DeviceWebService endpoint points at a port that
        // answers nothing, so it fails. The retry after it must send the same centre.
        AppRunner.withoutAnswer(DeviceWebService.class, "endpoint", () -> {
            AppRunner.click(f, R.id.save_button);
            AppRunner.toast("添加围栏失败");
        });
        String lat = f.sentLatitude, lon = f.sentLongitude; // what one save at this point sends
        AppRunner.click(f, R.id.save_button);
        AppRunner.toast("添加围栏成功");
        // The result handed back must carry exactly the coordinates that the successful save sent.
        assertEquals(lat, shadowOf(f).getResultIntent().getStringExtra("FrenceLat"));
        assertEquals(lon, shadowOf(f).getResultIntent().getStringExtra("FrenceLon"));
    }

    @Test
    public void fenceAddedInADeletedSlotIsTheOneViewed() {
        SystemSetting s = fences(SystemSettingTest.home("13800000001", "123456", "1001"));
        // Deleting fence one frees the first slot, and the new fence then goes into it.
        AppRunner.click(s, R.id.fenceitemone_fencedelete);
        AppRunner.toast("删除成功！");
        ElectricFenceActivity f = addOnMap(s, R.id.fenceitemlayout_one, "学校");
        AppRunner.click(f, R.id.save_button);
        AppRunner.toast("添加围栏成功");
        shadowOf(s).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertTrue(AppRunner.waitUntil(() -> text(s, R.id.fenceitemone_fencename).equals("学校"), 2000));
        AppRunner.click(s, R.id.fenceitemlayout_one);
        Intent view = shadowOf(s).getNextStartedActivity();
        assertEquals("学校", view.getStringExtra("fence_name"));
        // The view intent must carry the new fence's centre, compared in Double.toString form, and
        // not the deleted fence's centre.
        assertEquals(f.sentLatitude, Double.toString(view.getDoubleExtra("fence_lat", 0)));
    }

    /**
     * A fixed 480x800 dp screen gives the map a real size to draw into.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void filledRowShowsItsCircleAndCentreAndIsDeleted() {
        Activity home = SystemSettingTest.home("13800000001", "123456", "1001");
        SystemSetting s = fences(home);
        AppRunner.click(s, R.id.fenceitemlayout_one);
        Intent view = shadowOf(s).getNextStartedActivity();
        assertEquals("view_fence", view.getStringExtra("action"));
        assertEquals("家", view.getStringExtra("fence_name"));
        assertEquals(39.90872, view.getDoubleExtra("fence_lat", 0), 1e-6);
        assertEquals(116.39747, view.getDoubleExtra("fence_lon", 0), 1e-6);
        assertEquals(500f, view.getFloatExtra("fence_radius", 0), 0.1f);
        ElectricFenceActivity f = AppRunner.open(view);
        // Viewing an existing fence hides the save button and puts the fence's circle in a
        // GraphicsOverlay as the first overlay.
        assertEquals(View.INVISIBLE, f.findViewById(R.id.save_button).getVisibility());
        assertTrue(f.mapView.getOverlays().get(0) instanceof GraphicsOverlay);

        // the centre point is drawn in the middle of the map, the circle's red rim around it
        Bitmap map = Bitmap.createBitmap(f.mapView.getWidth(), f.mapView.getHeight(), Bitmap.Config.ARGB_8888);
        f.mapView.draw(new Canvas(map));
        int cx = map.getWidth() / 2, cy = map.getHeight() / 2;
        // Alpha is forced to opaque, so only the RGB value of the centre pixel is compared with
        // red.
        assertEquals(Color.RED, map.getPixel(cx, cy) | 0xff000000);
        boolean rim = false;
        // Scans straight down from 10 px below the centre for a strongly red, weakly green pixel,
        // which marks the circle's rim.
        for (int y = cy + 10; y < map.getHeight() && !rim; y++) {
            rim = Color.red(map.getPixel(cx, y)) > 200 && Color.green(map.getPixel(cx, y)) < 80;
        }
        assertTrue(rim);

        AppRunner.click(s, R.id.fenceitemone_fencedelete);
        // The row is checked right after the click, and only then is the success toast awaited.
        assertEquals("点击设置电子围栏", text(s, R.id.fenceitemone_fencemessage));
        assertEquals(View.GONE, s.findViewById(R.id.fenceitemone_fencedelete).getVisibility());
        AppRunner.toast("删除成功！");
        AppRunner.click(s, R.id.settingbackbutton);
        // The reopened settings still show the row empty, so the deletion reached the server.
        assertEquals("点击设置电子围栏", text(fences(home), R.id.fenceitemone_fencemessage));
    }

    @Test
    public void addedFenceWithAShortCoordinateIsShownWhole() {
        SystemSetting s = fences(SystemSettingTest.home("13800000001", "123456", "1001"));
        AppRunner.click(s, R.id.fenceitemlayout_two);
        Intent add = shadowOf(s).getNextStartedActivityForResult().intent;
        // the map hands back its centre as Double.toString gives it: 39.900000 is "39.9"
        shadowOf(s).receiveResult(add, 1, new Intent().putExtra("fenceId", 2).putExtra("FrenceLat", "39.9")
                .putExtra("FrenceLon", "116.5").putExtra("FrenceName", "学校").putExtra("FrenceRadius", "1.0"));
        // 39.9 and 116.5 appear as given, without padding to two decimals, and the radius 1.0
        // appears as R:1.0km.
        assertTrue(AppRunner.waitUntil(() -> text(s, R.id.fenceitemtwo_fencename).equals("学校"), 2000));
        assertEquals("116.5\\39.9  R:1.0km", text(s, R.id.fenceitemtwo_fencemessage));
    }
}
