package com.syvovio.laorenji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.syvovio.laorenji.activity.GuideActivity;
import com.syvovio.laorenji.activity.WelcomActivity;
import com.syvovio.laorenji.login.Login;

import java.io.File;
import java.nio.file.Paths;

import laorenji.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start: launches the app from its launcher activity under Robolectric, follows each
 * screen it opens as a user would (the guide's last button, the login form when start.user is
 * given, the positive button of a dialog such as the update offer), prints each screen and writes its screenshot to target/screens/. Starts the back-end
 * stand-in in-process unless laorenji.server points elsewhere; start.version sets the version the
 * server offers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        if (System.getProperty("laorenji.server") == null) {
            Server server = Server.start(0, Paths.get("stubs/server/data.txt"));
            server.version = Integer.getInteger("start.version", server.version);
            System.setProperty("laorenji.server", server.url());
        }
        System.out.println("server: " + System.getProperty("laorenji.server"));
        Activity screen = AppRunner.open(WelcomActivity.class);
        int step = 0;
        while (screen != null) {
            AppRunner.waitUntil(() -> false, Long.getLong("start.settle", 3000));
            System.out.println("screen " + step + ": " + screen.getClass().getSimpleName());
            AppRunner.screenshot(screen, new File("target/screens/" + step++ + "-" + screen.getClass().getSimpleName() + ".png"));
            String user = System.getProperty("start.user");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " -> " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
                AppRunner.screenshot(dialog.getWindow().getDecorView(), new File("target/screens/" + step++ + "-dialog.png"));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (screen instanceof GuideActivity) {
                // To the last page by its dot, then its button: the last page is the one page that is a group.
                ViewGroup dots = (ViewGroup) screen.findViewById(R.id.ll);
                dots.getChildAt(dots.getChildCount() - 1).performClick();
                ViewGroup pager = (ViewGroup) screen.findViewById(R.id.viewpager);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i) instanceof ViewGroup) {
                        ((ViewGroup) pager.getChildAt(i)).getChildAt(1).performClick();
                    }
                }
            } else if (screen instanceof Login && user != null) {
                screen = AppRunner.login(screen, user, System.getProperty("start.password", ""));
                continue;
            }
            Intent next = AppRunner.nextStarted(Long.getLong("start.wait", 20000));
            if (next != null && next.getComponent() == null) {
                // Another app's screen, such as the package installer: report it and come back.
                System.out.println("started: " + next.getAction() + " " + next.getData() + " " + next.getType()
                        + (next.getData() != null ? " (" + new File(next.getData().getPath()).length() + " bytes)" : ""));
                shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null);
                continue;
            }
            screen = next == null ? null : AppRunner.open(next);
        }
    }
}
