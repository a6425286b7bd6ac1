/*
 * Handles a tap on slot five, the fifth relationList entry: the entry stays flagged clicked while
 * onSlotClick(5) runs, and refreshSlots also runs on a first tap in a row.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class SlotFiveClickListener implements View.OnClickListener {
    final SystemSetting setting;

    SlotFiveClickListener(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public void onClick(View view) {

        setting.relationList.get(4).clicked = true;
        setting.slotCount5 += 1;
        if (setting.slotCount5 <= 1) {
            setting.refreshSlots();
        }
        setting.onSlotClick(5);
        setting.relationList.get(4).clicked = false;

        // Zeroing the other counters makes the next tap on another slot count as its first, so
        // that tap refreshes again.
        if (setting.slotCount1 >= 1) {
            setting.slotCount1 = 0;
        }
        if (setting.slotCount2 >= 1) {
            setting.slotCount2 = 0;
        }
        if (setting.slotCount3 >= 1) {
            setting.slotCount3 = 0;
        }
        if (setting.slotCount4 >= 1) {
            setting.slotCount4 = 0;
        }
    }
}
