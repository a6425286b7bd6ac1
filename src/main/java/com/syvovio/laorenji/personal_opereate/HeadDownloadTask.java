package com.syvovio.laorenji.personal_opereate;

import android.graphics.Bitmap;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

import org.ksoap2.serialization.SoapObject;

/**
 * Downloads each named picture for imei in turn and saves it through the manager. The result is a
 * Boolean that is true only if no step failed.
 */
class HeadDownloadTask implements ResultSupplier
{
    final HeadPortraitManager manager;

    private final String names[];
    private final String imei;
    private final int types[];

    HeadDownloadTask(HeadPortraitManager manager, String names[], String imei, int[] types)
    {
        this.manager = manager;
        this.names = names;
        this.imei = imei;
        this.types = types;
    }

    @Override
    public Object getValue()
    {
        Boolean flag = Boolean.valueOf(true);
        int i = names.length;
        int j = 0;
        // Stops at the first null response, missing ReturnStatus or status "0". Pictures saved
        // before that point remain.
        while(j < i)
        {
            Object obj = DeviceApi.downloadSharePic(imei, names[j], types[j]);
            if(obj == null)
            {
                flag = Boolean.valueOf(false);
                break;
            }
            SoapObject h1 = (SoapObject)obj;
            Object obj1 = h1.getProperty("ReturnStatus");

            String s = "0";
            if(obj1 == null)
            {
                flag = Boolean.valueOf(false);
                break;
            }
            if(obj1.toString().equals(s))
            {
                flag = Boolean.valueOf(false);
                break;
            }
            // A status other than "0" or "1", or a "1" without ReturnObject, skips the name
            // without failing. An undecodable image sets false but the loop continues.
            if(obj1.toString().equals("1"))
            {
                Object obj2 = h1.getProperty("ReturnObject");
                Bitmap bitmap=null;
                if(obj2 != null)
                {
                    String local = obj2.toString();
                    bitmap = manager.decodeBase64(local);
                    if(bitmap == null)
                        flag = Boolean.valueOf(false);
                    else
                        manager.saveAvatar(bitmap, names[j]);
                }
            }
            j++;
        }

        return flag;
    }
}
