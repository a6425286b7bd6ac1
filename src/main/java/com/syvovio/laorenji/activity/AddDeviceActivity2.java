package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.syvovio.laorenji.R;

/**
 * Add-device screen opened from the member list and from device management. No server operation
 * adds a device, so it only closes.
 */
public class AddDeviceActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_device);
        findViewById(R.id.add_device_finish).setOnClickListener(new AddDeviceFinishClickListener(this));
    }
}
