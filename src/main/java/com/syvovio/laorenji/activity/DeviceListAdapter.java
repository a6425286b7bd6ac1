/*
 * Feeds a list view with one row per device. loadDevices copies five fields from each entry of
 * AppGlobals.devices into a map, and getView reads them back. getView also hands the raw entry to
 * the DeviceView and marks the row at the static selectedIndex with a highlight background.
 */
package com.syvovio.laorenji.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.views.DeviceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the devices in AppGlobals.devices. Row i is built from both the map at index i and
 * AppGlobals.devices.get(i), so the two must keep the same length and order.
 */
public class DeviceListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * getCount reads the size of this list, so the list must be reloaded after AppGlobals.devices
     * changes for the row count to follow.
     */
    public List<Map<String, Object>> devices;
    private Context context;
    /**
     * The field is static, so every instance of this adapter shares it. The row at this position
     * gets the highlight, and the default 0 marks the first row.
     */
    static int selectedIndex = 0;

    public DeviceListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        devices = loadDevices();
    }

    /**
     * Rebuilds devices from AppGlobals.devices and also assigns the field. A null AppGlobals.devices gives
     * an empty list, and getView reads the five keys back by name.
     */
    public List<Map<String, Object>> loadDevices() {
        // A new list is built rather than the old one cleared, so a reference taken earlier keeps
        // its old contents.
        devices = new ArrayList<Map<String, Object>>();
        if (AppGlobals.devices != null) {
            for (DeviceDetail device : AppGlobals.devices) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("NickName", device.getNickName());
                map.put("Status", device.getOnlineStatus());
                map.put("Pointed", device.getLocateType());
                map.put("Power", device.getPower());
                map.put("Alarm", device.getAlarm());
                devices.add(map);
            }
        }
        return devices;
    }

    @Override
    public int getCount() {
        return devices.size(); // 返回数量
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so row data can be
        // found only through devices.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so rows are never reused.
        View view = inflater.inflate(R.layout.member_device_list_item, null);
        ImageView selectedView = (ImageView) view.findViewById(R.id.device_item_back);
        if (position == selectedIndex)
            selectedView
                    .setBackgroundResource(R.drawable.main_member_device_choose);
        else
            selectedView.setBackgroundResource(0);
        Map<String, Object> map = devices.get(position);
        DeviceView deviceView = (DeviceView) view.findViewById(R.id.device_view);
        // AppGlobals.devices must still hold at least position+1 entries here, matching the list
        // built by the last loadDevices.
        deviceView.setDeviceInfo(AppGlobals.devices
                .get(position));
        deviceView.setNickName((String) map.get("NickName"));
        deviceView.setDevicePowerImage((String) map.get("Power"));
        // Online status, locate type and alarm together choose the locate style.
        deviceView.updateLocateStyle((String) map.get("Status"),
                (String) map.get("Pointed"), (String) map.get("Alarm")); // status+pointed+alert
        deviceView.loadDeviceImage();
        return view;
    }

}
