/*
 * Handles a tap on slot three like its sibling listeners: relationList entry 2 is flagged during
 * the handling, slotCount3 is counted and onSlotClick(3) is called.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class SlotThreeClickListener implements View.OnClickListener {
    final SystemSetting setting;

    SlotThreeClickListener(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public void onClick(View view) {
        setting.relationList.get(2).clicked = true;
        setting.slotCount3 += 1;
        if (setting.slotCount3 <= 1) {
            setting.refreshSlots();
        }
        setting.onSlotClick(3);
        setting.relationList.get(2).clicked = false;

        // Clearing the other four counters leaves slotCount3 as the only run of taps still
        // counting.
        if (setting.slotCount2 >= 1) {
            setting.slotCount2 = 0;
        }
        if (setting.slotCount1 >= 1) {
            setting.slotCount1 = 0;
        }
        if (setting.slotCount4 >= 1) {
            setting.slotCount4 = 0;
        }
        if (setting.slotCount5 >= 1) {
            setting.slotCount5 = 0;
        }
    }
}
