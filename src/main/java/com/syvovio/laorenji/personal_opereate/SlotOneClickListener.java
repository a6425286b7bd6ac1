/*
 * Handles a tap on slot one: counts taps on it in a row, refreshes the slots only on the first,
 * passes 1 to onSlotClick, then clears the other slots' counts.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class SlotOneClickListener implements View.OnClickListener {
    final SystemSetting setting;

    SlotOneClickListener(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void onClick(View v) {
        // relationList entry 0 belongs to slot one; its clicked flag is true only while this click is
        // handled.
        this.setting.relationList.get(0).clicked=true;
        this.setting.slotCount1++;
        // slotCount1 itself is not reset here; a tap handled by any of the other four slot
        // listeners sets it back to 0.
        if (this.setting.slotCount1 <= 1) {
            this.setting.refreshSlots();
        }
        this.setting.onSlotClick(1);
        this.setting.relationList.get(0).clicked=false;
        if (this.setting.slotCount2 >= 1) {
            this.setting.slotCount2 = 0;
        }
        if (this.setting.slotCount3 >= 1) {
            this.setting.slotCount3 = 0;
        }
        if (this.setting.slotCount4 >= 1) {
            this.setting.slotCount4 = 0;
        }
        if (this.setting.slotCount5 >= 1) {
            this.setting.slotCount5 = 0;
        }
    }
}
