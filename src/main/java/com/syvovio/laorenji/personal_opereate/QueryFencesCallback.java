/*
 * Handles the reply to a fence query for SystemSetting. A null reply or a missing status shows the
 * failure toast. Status "0" with a non-blank message resets all five fence rows and shows that
 * message. Status "1" resets the rows, hands the fence list to parseFences and then posts one
 * message per fence to fenceHandler, which fills that slot. Any other status, or a null
 * "ReturnObject", leaves the screen as it is.
 */
package com.syvovio.laorenji.personal_opereate;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class QueryFencesCallback implements ResultConsumer {
    /**
     * Activity used as the toast context and as owner of the fence rows, parseFences and
     * fenceHandler.
     */
    final SystemSetting setting;

    QueryFencesCallback(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void acceptValue(Object result) {
        Object returnStatus = null;
        // A non-null result is cast to SoapObject, so any other type throws ClassCastException.
        if (result == null) {
            Toast.makeText(this.setting, "查询失败！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            returnStatus = ((SoapObject) result).getProperty("ReturnStatus");
        }
        if (returnStatus == null) {
            // There is no return here, but the later branches are else-ifs, so nothing more runs.
            Toast.makeText(this.setting, "查询失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatus.toString().equals("0")) {
            Object returnMessage = ((SoapObject) result).getProperty("ReturnMessage");
            // A null or whitespace-only message skips both the reset and the toast, so status "0"
            // can leave the rows unchanged.
            if (!(returnMessage == null || returnMessage.toString().trim().equals(""))) {
                // Each reset row gets the same placeholder text and color; the same ten calls
                // recur in both status "1" branches.
                this.setting.fenceMessageOne.setText("点击设置电子围栏");
                this.setting.fenceMessageOne.setTextColor(-6710887);
                this.setting.fenceMessageTwo.setText("点击设置电子围栏");
                this.setting.fenceMessageTwo.setTextColor(-6710887);
                this.setting.fenceMessageThree.setText("点击设置电子围栏");
                this.setting.fenceMessageThree.setTextColor(-6710887);
                this.setting.fenceMessageFour.setText("点击设置电子围栏");
                this.setting.fenceMessageFour.setTextColor(-6710887);
                this.setting.fenceMessageFive.setText("点击设置电子围栏");
                this.setting.fenceMessageFive.setTextColor(-6710887);
                Toast.makeText(this.setting, returnMessage.toString(), Toast.LENGTH_SHORT).show();
            }
        } else if (returnStatus.toString().equals("1")) {
            Object returnObject = ((SoapObject) result).getProperty("ReturnObject");
            if (returnObject != null) {
                // An object printing as anyType{} holds no fences: the rows are reset and
                // parseFences is not called.
                if (returnObject.toString().equals("anyType{}")) {
                    this.setting.fenceMessageOne.setText("点击设置电子围栏");
                    this.setting.fenceMessageOne.setTextColor(-6710887);
                    this.setting.fenceMessageTwo.setText("点击设置电子围栏");
                    this.setting.fenceMessageTwo.setTextColor(-6710887);
                    this.setting.fenceMessageThree.setText("点击设置电子围栏");
                    this.setting.fenceMessageThree.setTextColor(-6710887);
                    this.setting.fenceMessageFour.setText("点击设置电子围栏");
                    this.setting.fenceMessageFour.setTextColor(-6710887);
                    this.setting.fenceMessageFive.setText("点击设置电子围栏");
                    this.setting.fenceMessageFive.setTextColor(-6710887);
                    return;
                }
                // The rows are reset before the fence messages are posted, so slots absent from
                // the list stay empty. Names and delete buttons change only through the handler.
                this.setting.fenceMessageOne.setText("点击设置电子围栏");
                this.setting.fenceMessageOne.setTextColor(-6710887);
                this.setting.fenceMessageTwo.setText("点击设置电子围栏");
                this.setting.fenceMessageTwo.setTextColor(-6710887);
                this.setting.fenceMessageThree.setText("点击设置电子围栏");
                this.setting.fenceMessageThree.setTextColor(-6710887);
                this.setting.fenceMessageFour.setText("点击设置电子围栏");
                this.setting.fenceMessageFour.setTextColor(-6710887);
                this.setting.fenceMessageFive.setText("点击设置电子围栏");
                this.setting.fenceMessageFive.setTextColor(-6710887);
                // A non-empty ReturnObject must be a SoapObject whose properties are themselves
                // fence SoapObjects.
                SoapObject fences = (SoapObject) returnObject;
                // parseFences sees the whole list before any per-fence message is posted.
                this.setting.parseFences(fences);
                // Property order decides message order; a slot number that appears twice is posted
                // twice, and the later message is handled last.
                for (int i = 0; i < fences.getPropertyCount(); i++) {
                    SoapObject fence = (SoapObject) fences.getProperty(i);
                    Bundle data = new Bundle();
                    // Field 1 is the slot number, 2 the latitude, 3 the longitude, 4 the name and
                    // 5 the radius; all are sent as strings.
                    data.putString("FrenceLon", fence.getProperty(3).toString());
                    data.putString("FrenceLat", fence.getProperty(2).toString());
                    data.putString("FrenceName", fence.getProperty(4).toString());
                    data.putString("FrenceRadius", fence.getProperty(5).toString());
                    // A slot number outside 1-5 yields a code the handler ignores; a non-numeric
                    // one makes parseInt throw.
                    Message message = new Message();
                    message.setData(data);
                    // fence slot number + 5 selects the "show fence" case of the handler
                    message.what = Integer.parseInt(fence.getProperty(1).toString()) + 5;
                    // A new Message is built for each fence because a Message must not be reused
                    // once it has been sent.
                    this.setting.fenceHandler.sendMessage(message);
                }
            }
        }
    }
}
