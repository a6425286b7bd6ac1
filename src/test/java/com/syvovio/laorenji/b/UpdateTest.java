/*
 * Tests the update offer WelcomActivity makes when the test server reports version 2. Accepting
 * downloads the package to files/pgy/ch_pgy.apk and starts the installer; declining goes on to
 * Login; a failed download offers a choice between trying again and exiting. start() resets the
 * server, saves the laorenji.server system property and clears the first-run flag, so the guide
 * never comes between. restore() undoes the version and the URL that tests change. offer() and
 * failedDownload() both poll Robolectric's latest alert dialog until the expected one is showing.
 */
package com.syvovio.laorenji.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.activity.WelcomActivity;
import com.syvovio.laorenji.login.Login;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import laorenji.server.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The update check at the start: offer, download and install, no offer, a failed download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Server server;
    /**
     * The server URL as it was before any test, restored by failedDownload and by restore().
     */
    private String serverUrl;

    @Before
    public void start() throws Exception {
        server = TestServer.fresh();
        serverUrl = System.getProperty("laorenji.server");
        RuntimeEnvironment.getApplication().getSharedPreferences(WelcomActivity.firstTimePrefsName, Context.MODE_PRIVATE)
                .edit().putBoolean(WelcomActivity.firstTimeKey, false).commit();
    }

    @After
    public void restore() {
        // Puts back what the tests change: version 1 offers no update, and the URL may have been
        // pointed at a closed port.
        server.version = 1;
        System.setProperty("laorenji.server", serverUrl);
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        server.version = 2;
        WelcomActivity welcome = AppRunner.open(WelcomActivity.class);
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work, so the progress dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.barb));

        // Waits up to 15000 ms for the installer intent that follows the finished download.
        Intent install = AppRunner.nextStarted(15000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(welcome.getFilesDir(), "pgy/ch_pgy.apk"), apk);
        // The downloaded file must equal the server's package byte for byte.
        assertArrayEquals(server.apk(), Files.readAllBytes(apk.toPath()));
        assertFalse(progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.barb)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.up_text_percent)).getText().toString());

        // Cancelling the installer still sends the welcome screen on to Login.
        shadowOf(welcome).receiveResult(install, Activity.RESULT_CANCELED, null);
        assertEquals(Login.class, AppRunner.follow(5000).getClass());
    }

    @Test
    public void declinedOfferGoesOnToLogin() {
        server.version = 2;
        AppRunner.open(WelcomActivity.class);
        offer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Login.class, AppRunner.follow(5000).getClass());
    }

    @Test
    public void failedDownloadOffersRetryOrExit() throws Exception {
        server.version = 2;
        WelcomActivity welcome = AppRunner.open(WelcomActivity.class);
        // After the first failure, the negative button leads back to the update offer.
        failedDownload(offer()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog again = offer();

        // After the second failure, the positive button finishes the welcome screen and starts
        // nothing, as the null from nextStarted(0) shows.
        failedDownload(again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitUntil(welcome::isFinishing, 5000));
        assertNull(AppRunner.nextStarted(0));
    }

    /** The "软件更新" dialog, once the check has found a newer version. */
    private static AlertDialog offer() {
        // A one-element array lets the lambda hand back the dialog it found, since a lambda may
        // only capture effectively final locals.
        AlertDialog[] shown = new AlertDialog[1];
        assertTrue(AppRunner.waitUntil(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && shown[0].isShowing() && "软件更新".equals(shadowOf(shown[0]).getTitle().toString()), 15000));
        return shown[0];
    }

    /** Accepts the offer while the server can't be reached; returns the 重试/退出 dialog. */
    private AlertDialog failedDownload(AlertDialog offer) throws Exception {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the download's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("laorenji.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Restored after the accept has been clicked and the main thread idled, so the download
        // begun by this accept uses the closed port while later requests reach the server again.
        System.setProperty("laorenji.server", serverUrl);
        AlertDialog[] shown = new AlertDialog[1];
        // Waits for a showing dialog that is not the offer itself.
        assertTrue(AppRunner.waitUntil(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != offer
                && shown[0].isShowing(), 15000));
        assertEquals("下载更新包失败，您可以退出软件或者重新下载", shadowOf(shown[0]).getMessage().toString());
        return shown[0];
    }
}
