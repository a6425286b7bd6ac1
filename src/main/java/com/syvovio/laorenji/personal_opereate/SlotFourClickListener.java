/*
 * Handles a tap on slot four by the same steps as the other slot listeners, with relationList
 * entry 3, counter slotCount4 and onSlotClick(4).
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class SlotFourClickListener implements View.OnClickListener {
    final SystemSetting setting;

    SlotFourClickListener(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public void onClick(View view) {
        setting.relationList.get(3).clicked = true;
        setting.slotCount4 += 1;
        // Two taps on slot four in a row give counts 1 then 2, so only the first one refreshes.
        if (setting.slotCount4 <= 1) {
            setting.refreshSlots();
        }
        setting.onSlotClick(4);
        setting.relationList.get(3).clicked = false;

        if (setting.slotCount1 >= 1) {
            setting.slotCount1 = 0;
        }
        if (setting.slotCount2 >= 1) {
            setting.slotCount2 = 0;
        }
        if (setting.slotCount3 >= 1) {
            setting.slotCount3 = 0;
        }
        if (setting.slotCount5 >= 1) {
            setting.slotCount5 = 0;
        }
    }
}
