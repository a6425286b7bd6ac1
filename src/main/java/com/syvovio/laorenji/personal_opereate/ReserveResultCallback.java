/*
 * Shows the outcome of a reply on CallActivity. The result is turned into a string and matched
 * against "-1", "-2" and "0", each with its own toast. A null result gets its own toast, and any
 * other string gets a fallback toast.
 */
package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class ReserveResultCallback implements ResultConsumer {
    final CallActivity activity;

    ReserveResultCallback(final CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public void acceptValue(final Object result) {
        // The reply is compared with equals, so a string such as "0 " with a trailing space falls
        // to the fallback toast.
        if (result == null) {
            Toast.makeText(this.activity, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
        }
        else {
            final String reply = result.toString();
            if (reply == null) {
                Toast.makeText(this.activity, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
            }
            else if (reply.equals("-1")) {
                Toast.makeText(this.activity, "\u7ec8\u7aef\u53f7\u7801\u4e3a\u7a7a\uff0c\u9884\u7ea6\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
            }
            else if (reply.equals("-2")) {
                Toast.makeText(this.activity, "\u624b\u673a\u53f7\u7801\u4e3a\u7a7a\uff0c\u9884\u7ea6\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
            }
            else if (reply.equals("0")) {
                // Only "0" finishes the activity; every other reply leaves CallActivity open.
                Toast.makeText(this.activity, "\u9884\u7ea6\u6210\u529f\uff0c\u8bf7\u60a8\u7b49\u5f85\u63a5\u542c\uff01", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
            else {
                Toast.makeText(this.activity, "\u9884\u7ea6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
