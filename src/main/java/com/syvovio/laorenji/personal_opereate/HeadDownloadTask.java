package com.syvovio.laorenji.personal_opereate;

import android.graphics.Bitmap;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

import org.ksoap2.serialization.SoapObject;

/**
 * Downloads the picture of each IMEI in turn for the user account and saves it through the manager.
 * The result is a Boolean that is true only if no step failed.
 */
class HeadDownloadTask implements ResultSupplier
{
    final HeadPortraitManager manager;

    private final String imeis[];
    private final String userAccount;
    private final int types[];

    HeadDownloadTask(HeadPortraitManager manager, String imeis[], String userAccount, int[] types)
    {
        this.manager = manager;
        this.imeis = imeis;
        this.userAccount = userAccount;
        this.types = types;
    }

    @Override
    public Object getValue()
    {
        Boolean success = Boolean.valueOf(true);
        int count = imeis.length;
        int index = 0;
        // Stops at the first null response, missing ReturnStatus or status "0". Pictures saved
        // before that point remain.
        while(index < count)
        {
            Object response = DeviceApi.downloadSharePic(userAccount, imeis[index], types[index]);
            if(response == null)
            {
                success = Boolean.valueOf(false);
                break;
            }
            SoapObject reply = (SoapObject)response;
            Object returnStatus = reply.getProperty("ReturnStatus");

            if(returnStatus == null)
            {
                success = Boolean.valueOf(false);
                break;
            }
            if(returnStatus.toString().equals("0"))
            {
                success = Boolean.valueOf(false);
                break;
            }
            // A status other than "0" or "1", or a "1" without ReturnObject, skips the IMEI
            // without failing. An undecodable image sets false but the loop continues.
            if(returnStatus.toString().equals("1"))
            {
                Object returnObject = reply.getProperty("ReturnObject");
                Bitmap bitmap=null;
                if(returnObject != null)
                {
                    bitmap = manager.decodeBase64(returnObject.toString());
                    if(bitmap == null)
                        success = Boolean.valueOf(false);
                    else
                        manager.saveAvatar(bitmap, imeis[index]);
                }
            }
            index++;
        }

        return success;
    }
}
