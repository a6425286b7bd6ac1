/*
 * Applies the reply to a garrison switch status query to the GarrisonSwitch activity. It stores
 * the parsed number in switchState, sets the on and off button images and the state label, and
 * updates the global AppGlobals.garrisonOn. A reply of "0" means off, "1" means on, and any other
 * text is shown as not set.
 */
package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.ResultConsumer;

class GarrisonStatusCallback implements ResultConsumer {
    final GarrisonSwitch garrisonSwitch;

    GarrisonStatusCallback(GarrisonSwitch garrisonSwitch)
    {
        this.garrisonSwitch=garrisonSwitch;
    }
    @Override
    public void acceptValue(Object result) {
        if(result == null)
        {
            Toast.makeText(garrisonSwitch, "网络连接错误！", Toast.LENGTH_SHORT).show();
            // switchState and AppGlobals.garrisonOn keep their old values when the request fails.
            garrisonSwitch.stateText.setText("当前状态：获取失败");
        }
        else
        {
            String status = result.toString();
            // A non-numeric reply keeps the old switchState and shows as unset below.
            try
            {
                // Parsing and the checks below treat the same text differently. For example, "2"
                // or "01" is stored as 2 or 1 in switchState, but neither equals "0" or "1", so
                // both are shown as not set.
                garrisonSwitch.switchState = Integer.parseInt(status);
            }
            catch(NumberFormatException e)
            {
            }
            if(status.equals("0"))
            {
                Toast.makeText(garrisonSwitch, "驻防开关为关闭状态！", Toast.LENGTH_SHORT).show();
                garrisonSwitch.onButton.setImageResource(R.drawable.garrison_switch_on_normal);
                garrisonSwitch.offButton.setImageResource(R.drawable.garrison_switch_off_click);
                garrisonSwitch.stateText.setText("当前状态：关");
                // AppGlobals.garrisonOn mirrors the switch and is true only for "1".
                AppGlobals.garrisonOn = false;
            }
            else if(status.equals("1"))
            {
                Toast.makeText(garrisonSwitch, "驻防开关为打开状态！", Toast.LENGTH_SHORT).show();
                garrisonSwitch.onButton.setImageResource(R.drawable.garrison_switch_on_click);
                garrisonSwitch.offButton.setImageResource(R.drawable.garrison_switch_off_normal);
                garrisonSwitch.stateText.setText("当前状态：开");
                AppGlobals.garrisonOn = true;
            }
            else
            {
                // The not-set state shows both buttons in their normal image, so neither looks
                // chosen.
                Toast.makeText(garrisonSwitch, "驻防开关未设置！", Toast.LENGTH_SHORT).show();
                garrisonSwitch.onButton.setImageResource(R.drawable.garrison_switch_on_normal);
                garrisonSwitch.offButton.setImageResource(R.drawable.garrison_switch_off_normal);
                garrisonSwitch.stateText.setText("当前状态：未设置");
                AppGlobals.garrisonOn = false;
            }
        }
    }
}
