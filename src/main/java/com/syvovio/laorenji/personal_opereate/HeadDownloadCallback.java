/*
 * Reports, with a toast, the Boolean that HeadDownloadTask returns for an avatar download. On
 * success it also broadcasts the action refresh_home_page with type head_download_completed.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class HeadDownloadCallback implements ResultConsumer {
    final HeadPortraitManager manager;

    HeadDownloadCallback(HeadPortraitManager manager)
    {
        this.manager=manager;

    }

    @Override
    public void acceptValue(Object result)
    {
        // The cast and unboxing need a non-null Boolean, which HeadDownloadTask.getValue always
        // returns.
        if(!((Boolean)result).booleanValue())
        {
            Toast.makeText(manager.context, "头像更新失败！", Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(manager.context, "头像更新成功！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("refresh_home_page");
            intent.putExtra("type", "head_download_completed");
            manager.context.sendBroadcast(intent);
        }
    }

}
