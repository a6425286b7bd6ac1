/*
 * Handles a tap on slot two: the count is raised before relationList entry 1 is flagged, then come
 * refreshSlots on a first tap, onSlotClick(2), the flag cleared and the other counters zeroed.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class SlotTwoClickListener implements View.OnClickListener {
    final SystemSetting setting;

    SlotTwoClickListener(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public void onClick(View view) {

        setting.slotCount2 += 1;
        setting.relationList.get(1).clicked = true;
        // only the first click in a row refreshes the slots
        if (setting.slotCount2 <= 1) {
            setting.refreshSlots();
        }
        setting.onSlotClick(2);
        // The flag is true only during refreshSlots and onSlotClick, and false again before the
        // other counters are touched.
        setting.relationList.get(1).clicked = false;

        if (setting.slotCount1 >= 1) {
            setting.slotCount1 = 0;
        }
        if (setting.slotCount3 >= 1) {
            setting.slotCount3 = 0;
        }
        if (setting.slotCount4 >= 1) {
            setting.slotCount4 = 0;
        }
        if (setting.slotCount5 >= 1) {
            setting.slotCount5 = 0;
        }
    }
}
