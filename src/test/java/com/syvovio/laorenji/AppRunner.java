package com.syvovio.laorenji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.login.Login;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's screens as Android would: started activities are created from their intents. */
public final class AppRunner {
    /** The screens opened since the last test began. */
    static final java.util.List<Activity> opened = new java.util.ArrayList<>();

    private AppRunner() {
    }

    /** Idles the main looper until the condition holds, letting background threads post to it. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The next activity intent that the app started, or null within the timeout. */
    public static Intent nextStarted(long timeoutMs) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                timeoutMs);
        return next[0];
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
            opened.add(activity);
            if (activity instanceof com.syvovio.laorenji.activity.HomePage) {
                firstLoadEnded();
            }
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the home screen's first load, a thread it starts when created, has ended and its
     * answer has been handled, so that no answer of one test's screen reaches the next test.
     */
    private static void firstLoadEnded() {
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> java.util.Arrays
                .stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().endsWith(".TerminalAddressTask"))), 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the next activity the app starts; fails when none is started in time. */
    public static <T extends Activity> T follow(long timeoutMs) {
        Intent next = nextStarted(timeoutMs);
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return open(next);
    }

    /** Types an account into the login form and taps login; returns the home screen it opens. */
    public static <T extends Activity> T login(Activity loginScreen, String account, String password) {
        ((android.widget.EditText) loginScreen.findViewById(R.id.phoneid)).setText(account);
        ((android.widget.EditText) loginScreen.findViewById(R.id.passwordid)).setText(password);
        click(loginScreen, R.id.loginbtnid);
        return follow(10000);
    }

    /** Logs in from a new Login screen; returns the home screen once it has loaded the account's device list. */
    public static <T extends Activity> T home(String account, String password) {
        return loaded(login(open(Login.class), account, password));
    }

    /** Starts the experience account from a new Login screen (register, then experience); returns its loaded home screen. */
    public static <T extends Activity> T experience() {
        Activity login = open(Login.class);
        click(login, R.id.register_btn);
        click(follow(2000), R.id.experience_btn);
        return loaded(follow(2000));
    }

    private static <T extends Activity> T loaded(T home) {
        if (!waitUntil(() -> AppGlobals.devices != null || ShadowToast.showedToast("您还没添加任何终端!"), 10000)) {
            throw new AssertionError("the home screen loaded no device list");
        }
        return home;
    }

    /** Makes a device of the loaded home list the one the device menu's screens work on, as tapping it does. */
    public static DeviceDetail choose(String deviceId) {
        for (DeviceDetail device : AppGlobals.devices) {
            if (device.getDeviceId().equals(deviceId)) {
                return OperateDialog.deviceInfo = device;
            }
        }
        throw new AssertionError("no device " + deviceId);
    }

    /** Runs a step while a service class's static address (a field) points at a port that answers nothing. */
    public static void withoutAnswer(Class<?> service, String field, Runnable step) throws Exception {
        java.lang.reflect.Field address = service.getDeclaredField(field);
        address.setAccessible(true);
        Object server = address.get(null);
        address.set(null, server.toString().replaceFirst("^http://[^/]+", "http://127.0.0.1:1"));
        try {
            step.run();
        } finally {
            address.set(null, server);
        }
    }

    /** Waits until the latest toast has this text. */
    public static void toast(String text) {
        if (!waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000)) {
            throw new AssertionError("toast " + text + " not shown, last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Makes the phone Wi-Fi-only: connected Wi-Fi, no mobile network at all. */
    public static void wifiOnly() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window at 480x800 into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        screenshot(activity.getWindow().getDecorView(), file);
    }

    public static void screenshot(View root, File file) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
