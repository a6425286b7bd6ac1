/*
 * Applies the reply to a request that sets the garrison switch, updating the GarrisonSwitch
 * activity it was built with. A null result is shown as a network error. The text "true" applies
 * the change recorded in pendingAction to the two button images and the state label. "false" or
 * any other text is shown as a failure. pendingAction is reset to 0 after every failure and after
 * a successful on or off.
 */
package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.service.ResultConsumer;

class GarrisonSetCallback implements ResultConsumer {
    final GarrisonSwitch garrisonSwitch;
    GarrisonSetCallback(GarrisonSwitch garrisonSwitch) {
        this.garrisonSwitch=garrisonSwitch;
    }
    @Override
    public void acceptValue(Object result) {
        // Getting no reply at all is reported as a network error, and the label shows that setting
        // failed.
        if(result == null)
        {
            Toast.makeText(garrisonSwitch, "网络连接错误！", Toast.LENGTH_SHORT).show();
            garrisonSwitch.stateText.setText("当前状态：设置失败");
            garrisonSwitch.pendingAction = 0;
        }
        else
        {
            String reply = result.toString();
            // Matching is on the exact text, so "TRUE" or " true" falls through to the generic
            // failure at the end.
            if(reply.equals("false"))
            {
                Toast.makeText(garrisonSwitch, "驻防开关设置失败！", Toast.LENGTH_SHORT).show();
                garrisonSwitch.stateText.setText("当前状态：设置失败");
                garrisonSwitch.pendingAction = 0;
            }
            else
            if(reply.equals("true"))
            {
                Toast.makeText(garrisonSwitch, "驻防开关设置成功！", Toast.LENGTH_SHORT).show();
                // 1: switched on, 2: switched off
                if(garrisonSwitch.pendingAction == 1)
                {
                    // For switched on, the on button takes its clicked image and the off button
                    // its normal one.
                    garrisonSwitch.onButton.setImageResource(R.drawable.garrison_switch_on_click);
                    garrisonSwitch.offButton.setImageResource(R.drawable.garrison_switch_off_normal);
                    garrisonSwitch.stateText.setText("当前状态：开");
                    garrisonSwitch.pendingAction = 0;
                } else
                if(garrisonSwitch.pendingAction == 2)
                {
                    garrisonSwitch.onButton.setImageResource(R.drawable.garrison_switch_on_normal);
                    garrisonSwitch.offButton.setImageResource(R.drawable.garrison_switch_off_click);
                    garrisonSwitch.stateText.setText("当前状态：关");
                    garrisonSwitch.pendingAction = 0;
                }
            }
            else
            {
                // Any other reply, including an empty string, is treated as a failure.
                Toast.makeText(garrisonSwitch, "设置失败，请重试！", Toast.LENGTH_SHORT).show();
                garrisonSwitch.stateText.setText("当前状态：设置失败");
                garrisonSwitch.pendingAction = 0;
            }
        }
    }
}
