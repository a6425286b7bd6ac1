/*
 * Tests the phrases screen of pet device 1002, reached from the device's settings: adding phrases,
 * choosing one and keeping that choice, and clearing it through DataManager. It also covers
 * ticking and deleting in edit mode, and checks that no query cursor is left open. The @Before
 * step logs in and selects the device; open() starts SystemSetting and follows its pet row, and
 * add() types each phrase and taps the add button in turn. row() waits up to 2 s for the list to
 * lay out the wanted child, and background() reads the drawable resource behind a row, the pressed
 * one marking the chosen phrase.
 */
package com.syvovio.laorenji.personal_opereate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.database.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pet phrases of a pet device, opened from its settings: add, choose one, edit mode delete. */
@RunWith(RobolectricTestRunner.class)
public class PetVoiceRecordTest {
    private Activity home;

    @Before
    public void server() throws Exception {
        TestServer.fresh();
        home = AppRunner.home("13800000001", "123456");
        // Every test works on this device, so it is selected before any screen opens.
        AppRunner.choose("1002");
    }

    /** The pet row of the device settings opens the phrases screen. */
    private PetVoiceRecordActivity open() {
        SystemSetting setting = AppRunner.open(new Intent(home, SystemSetting.class));
        AppRunner.click(setting, R.id.petrecordlayout);
        return AppRunner.follow(5000);
    }

    private static void add(PetVoiceRecordActivity pet, String... phrases) {
        for (String phrase : phrases) {
            ((EditText) pet.findViewById(R.id.petvoiceinputtext)).setText(phrase);
            AppRunner.click(pet, R.id.petvoicebtn);
        }
    }

    private static View row(PetVoiceRecordActivity pet, int i) {
        ListView list = (ListView) pet.findViewById(R.id.petvoicelist);
        // The wait result is not checked: if the row never appears, getChildAt returns null and
        // the caller fails on it.
        AppRunner.waitUntil(() -> list.getChildCount() > i, 2000);
        return list.getChildAt(i);
    }

    private static int background(PetVoiceRecordActivity pet, int i) {
        return shadowOf(row(pet, i).findViewById(R.id.petvoiceitemlayout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void chosenPhraseStaysChosen() {
        PetVoiceRecordActivity pet = open();
        // An empty phrase is refused with a toast and not added, which the count of 3 below
        // confirms.
        add(pet, "");
        assertEquals("输入密语不能为空", ShadowToast.getTextOfLatestToast());
        add(pet, "坐下", "过来", "别动");
        assertEquals(3, pet.adapter.getCount());
        assertEquals("过来", ((TextView) row(pet, 1).findViewById(R.id.petvoiceitemtext)).getText().toString());

        // Choosing row 1 and then row 2 leaves only row 2 with the pressed background after
        // reopening, so exactly one choice is kept and it is stored.
        row(pet, 1).findViewById(R.id.petvoiceitemlayout).performClick();
        row(pet, 2).findViewById(R.id.petvoiceitemlayout).performClick();
        pet.finish();

        PetVoiceRecordActivity again = open();
        assertEquals(3, again.adapter.getCount());
        assertEquals(R.drawable.petvoiceitembackground_nomal, background(again, 0));
        assertEquals(R.drawable.petvoiceitembackground_nomal, background(again, 1));
        assertEquals(R.drawable.petvoiceitembackground_pressed, background(again, 2));
    }

    /** A store opened anew, as a restored screen opens one, clears the choice before any query. */
    @Test
    public void newStoreClearsTheChoice() {
        PetVoiceRecordActivity pet = open();
        add(pet, "坐下");
        row(pet, 0).findViewById(R.id.petvoiceitemlayout).performClick();
        pet.finish();
        // clearChoiceFlag on a new DataManager for the device removes the stored choice, so the
        // reopened screen shows row 0 as normal.
        new DataManager(pet.getApplicationContext()).clearChoiceFlag("1002");
        assertEquals(R.drawable.petvoiceitembackground_nomal, background(open(), 0));
    }

    @Test
    public void editModeDeletesTheTickedPhrases() {
        PetVoiceRecordActivity pet = open();
        add(pet, "坐下", "过来", "别动");
        // Edit mode shows the delete bar, and select all ticks every row.
        AppRunner.click(pet, R.id.petvoiceeditbtn);
        assertEquals(View.VISIBLE, pet.findViewById(R.id.petdeletemsglayout).getVisibility());

        AppRunner.click(pet, R.id.petchoiceallmsgbtn);
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) row(pet, i).findViewById(R.id.petvoiceitemcheckbox)).isChecked());
        }
        // Unticking one row switches the button's text back to select all, and ticking it again
        // switches it to select none. Unticking row 1 then leaves rows 0 and 2 ticked, so after
        // the delete and a reopen only the middle phrase is left.
        row(pet, 0).findViewById(R.id.petvoiceitemcheckbox).performClick();
        assertEquals("全选", pet.selectAllButton.getText().toString());
        row(pet, 0).findViewById(R.id.petvoiceitemcheckbox).performClick();
        assertEquals("全不选", pet.selectAllButton.getText().toString());
        row(pet, 1).findViewById(R.id.petvoiceitemcheckbox).performClick();
        AppRunner.click(pet, R.id.petchoicedelbtn);

        pet.finish();
        PetVoiceRecordActivity again = open();
        assertEquals(1, again.adapter.getCount());
        assertEquals("过来", ((TextView) row(again, 0).findViewById(R.id.petvoiceitemtext)).getText().toString());
    }

    @Test
    public void shownPhrasesLeaveNoCursorOpen() {
        // Wraps AppGlobals.dataManager so that every cursor from queryVoiceRecords is collected;
        // after adding and choosing, each one must be null or closed. The finally block restores
        // the original manager for later tests.
        List<Cursor> cursors = new ArrayList<>();
        DataManager db = AppGlobals.dataManager;
        AppGlobals.dataManager = new DataManager(home) {
            @Override
            public Cursor queryVoiceRecords(String imei, String loginName) {
                Cursor cursor = super.queryVoiceRecords(imei, loginName);
                cursors.add(cursor);
                return cursor;
            }
        };
        try {
            PetVoiceRecordActivity pet = open();
            add(pet, "坐下", "过来");
            row(pet, 1).findViewById(R.id.petvoiceitemlayout).performClick();
            assertEquals(R.drawable.petvoiceitembackground_pressed, background(pet, 1));
            for (Cursor cursor : cursors) {
                assertTrue(cursor == null || cursor.isClosed());
            }
        } finally {
            AppGlobals.dataManager = db;
        }
    }

    @Test
    public void tickedPhraseStaysTickedWhenRedrawn() {
        PetVoiceRecordActivity pet = open();
        add(pet, "坐下", "过来");
        AppRunner.click(pet, R.id.petvoiceeditbtn);
        row(pet, 1).findViewById(R.id.petvoiceitemcheckbox).performClick();
        row(pet, 0).findViewById(R.id.petvoiceitemlayout).performClick(); // choosing a phrase redraws the list
        assertEquals(R.drawable.petvoiceitembackground_pressed, background(pet, 0));
        // The tick on row 1 must survive that redraw.
        assertTrue(((CheckBox) row(pet, 1).findViewById(R.id.petvoiceitemcheckbox)).isChecked());
    }
}
