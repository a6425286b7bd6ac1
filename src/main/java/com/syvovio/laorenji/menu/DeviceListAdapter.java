/*
 * List adapter for the device management screen. The constructor copies the global device list
 * through buildItems into one string map per device. getCount and getView read only that copy, so
 * a new adapter must be built to show changes. Each row shows the nickname, a period text and a
 * rounded avatar loaded by device type and IMEI.
 */
package com.syvovio.laorenji.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.util.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies AppGlobals.devices into maps when constructed. Later changes to the list show only
 * after a new adapter is built.
 */
public class DeviceListAdapter extends BaseAdapter {

    private Context 		context;

    private LayoutInflater 	inflater;
    /**
     * Holds one Map<String,String> per device, with keys name, phone, period, DEVICEIDIMEI and
     * type, in the order of AppGlobals.devices at build time.
     */
    public List items;

    public DeviceListAdapter(final Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);

        items = buildItems();
        Log.i("wangwu"," DeviceManageListCount:"+items.size());
    }


    /*
     * item构造
     */
    public List buildItems() {

        List items = new ArrayList();
        Map<String, String> item = null;
        // A null global list yields an empty list, so getCount returns 0 and no rows are drawn.
        if (AppGlobals.devices != null) {
            for (DeviceDetail info: AppGlobals.devices) {	// 构造listitem参数
                item = new HashMap<String, String>();
                item.put("name", info.getNickName()); 		// 设备名称
                item.put("phone", info.getTelephone());
                // period is always empty, so the period text stays blank; phone is stored but never
                // shown.
                item.put("period", "");

                item.put("DEVICEIDIMEI",info.getImei());
                item.put("type", info.getDeviceType());
                items.add(item);
            }
        } else {	// 公共数据为空
            return items;
        }
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row view is reused when one is given; its child views are still looked up
        // again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_manage_listview_item, null);
        }

        TextView deviceName = (TextView)convertView.findViewById(R.id.device_manage_listview_name);
        TextView activeTime = (TextView)convertView.findViewById(R.id.device_manage_listview_period);
        ImageView ivHead = (ImageView) convertView.findViewById(R.id.device_manage_headimg);

        Map<String, String> item = (Map<String, String>) items.get(position);

        deviceName.setText(item.get("name"));
        activeTime.setText(item.get("period"));

        // When freshStart is false, an AppGlobals is constructed with this context before
        // headPortraitManager is read.
        if(!DeviceManage.freshStart){
            new AppGlobals(context);
        }

        // The type value must parse as a decimal int and DEVICEIDIMEI must be present, since both
        // select the avatar; a null avatar clears the image while the view stays visible.
        Bitmap bitmap = AppGlobals.headPortraitManager.loadAvatar(
                Integer.parseInt(item.get("type").toString()),
                item.get("DEVICEIDIMEI").toString());
        // Corners are rounded with a radius of 5.0, and only when an avatar was found.
        if (bitmap != null) {
            //头像处理
            bitmap = BitmapUtils.toRoundCorner(bitmap, 5.0F);
        }
        ivHead.setImageBitmap(bitmap);
        ivHead.setVisibility(View.VISIBLE);

        return convertView;
    }
}
