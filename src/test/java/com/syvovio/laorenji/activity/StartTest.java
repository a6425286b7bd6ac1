/*
 * Tests the start sequence from WelcomActivity. On a first run it reaches the guide pager, whose
 * row of dots shows and selects the page, and the last page's button opens Login. With the
 * first-run flag cleared in shared preferences, it goes straight to Login with no update dialog,
 * since the server offers the app's own version.
 */
package com.syvovio.laorenji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: splash, update check with no newer version, guide on the first run, then login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() throws Exception {
        TestServer.fresh();
    }

    @Test
    public void firstRunShowsGuideThenLogin() {
        AppRunner.open(WelcomActivity.class);
        // 15000 ms leaves room for the splash and the update check before the guide opens.
        GuideActivity guide = AppRunner.follow(15000);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
        // The dot of the current page is disabled and the others are enabled, so page 0 starts
        // with dot 0 disabled.
        assertFalse(dots.getChildAt(0).isEnabled());

        // Clicking dot 2 moves the pager to page 2 and moves the disabled state from dot 0 to dot
        // 2.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(dots.getChildAt(2).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());

        // The enter button is the second child (index 1) of the last page, after its picture.
        Button enter = (Button) lastPage(pager).getChildAt(1);
        enter.performClick();
        Activity next = AppRunner.follow(2000);
        assertEquals(Login.class, next.getClass());
        assertTrue(guide.isFinishing());
    }

    /** The last page is the one page that is a group: its picture and the enter button. */
    private static ViewGroup lastPage(ViewPager pager) {
        // Returns the first pager child that is a ViewGroup, or null when no such child exists.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ViewGroup) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void laterRunGoesStraightToLogin() {
        // commit() writes synchronously, so the flag is stored before WelcomActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(WelcomActivity.firstTimePrefsName, Context.MODE_PRIVATE)
                .edit().putBoolean(WelcomActivity.firstTimeKey, false).commit();
        AppRunner.open(WelcomActivity.class);
        Activity next = AppRunner.follow(15000);
        assertEquals(Login.class, next.getClass());
        assertEquals(View.VISIBLE, next.findViewById(R.id.loginbtnid).getVisibility());
        // The server offers the app's own version: no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
