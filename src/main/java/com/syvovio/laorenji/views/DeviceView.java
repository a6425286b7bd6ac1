package com.syvovio.laorenji.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.util.BitmapUtils;

/**
 * Shows one device's picture, nickname, battery level and locate state with the small icon set;
 * DeviceViewBig mirrors it with the big icons.
 */
public class DeviceView extends RelativeLayout {
    
    DeviceDetail deviceInfo;
    
    LayoutInflater inflater;
    
    ImageView imageView;
    ImageView powerImage;
    ImageView locateImage;
    TextView nameText;

    /**
     * Only the attribute constructor inflates the layout; with this one the child view fields stay
     * null.
     */
    public DeviceView(Context context) {
        super(context);
    }
    
    public DeviceView(Context context,AttributeSet attrs) {
        super(context,attrs);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.device_view, this);
        imageView = (ImageView)findViewById(R.id.image);
        powerImage = (ImageView)findViewById(R.id.power);
        locateImage = (ImageView)findViewById(R.id.locate_style);
        
        
        nameText = (TextView) findViewById(R.id.device_name);
    }
    
    public void loadDeviceImage(){
        
        
        // setDeviceInfo must be called first. The device type and the device id both go through
        // Integer.parseInt, so a non-numeric value throws NumberFormatException before any image
        // is set.
        int deviceType = Integer.parseInt(deviceInfo.getDeviceType());
        int deviceId = Integer.parseInt(deviceInfo.getDeviceId());
        String imei = deviceInfo.getImei();
        Bitmap bmpSrc = AppGlobals.headPortraitManager.loadAvatar(deviceType, imei);
        Bitmap bmpRound = BitmapUtils.toRoundCorner(bmpSrc, 5.0F);
        imageView.setImageBitmap(bmpRound);
    }
    
    /**
     * 定位方式更新
     * @param state String
     */
    public void updateLocateStyle(String state,String locateType,String alarm){
    	// Only state "1" counts as online; any other value shows the offline icon. A null state or
    	// alarm throws NullPointerException.
    	if (state.equals("1")) {
			// These alarm values show the alarm icon whatever the locate type is.
			if(alarm.equals("1")||alarm.equals("2")||alarm.equals("3")||alarm.equals("16")){
				
				locateImage.setImageResource(R.drawable.main_alarm);
			} else {
				// locateType must be numeric; values outside 1 to 5 leave the previous icon in place.
				switch (Integer.valueOf(locateType)) {
				case 1:
					//gps定位
					locateImage.setImageResource(R.drawable.main_gps_style);
					break;
				case 2:
				case 4:
					// 基站定位
					locateImage.setImageResource(R.drawable.main_bs_style);
					break;
				case 3:
				case 5:
					//未定位
					locateImage.setImageResource(R.drawable.main_not_locate);
					break;
				}
			}
		} else {
			// 离线
    		locateImage.setImageResource(R.drawable.main_offline);
		}
    }

    
    public DeviceDetail getDeviceInfo() {
        return deviceInfo;
    }

    
    public int getDevicePower() {
        return 0;
    }

    
    public int getLocateType() {
        return 0;
    }

    
    public void setDeviceInfo(DeviceDetail deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDevicePowerImage(String curpower) {
        
        // Buckets are 0, 1–30, 31–50, 51–70, 71–90 and 91–100, so "45" picks main_power3.
        // Non-numeric input throws NumberFormatException.
        int power = Integer.valueOf(curpower);
        if(power == 0){
            powerImage.setImageResource(R.drawable.main_power0);
        }
        else if(power > 0 && power <=30){
            powerImage.setImageResource(R.drawable.main_power2);
        }
        else if(power > 30 && power <=50){
            powerImage.setImageResource(R.drawable.main_power3);
        }
        else if(power > 50 && power <=70){
            powerImage.setImageResource(R.drawable.main_power5);
        }
        else if(power > 70 && power <=90){
            powerImage.setImageResource(R.drawable.main_power6);
        }
        else if(power > 90 && power <=100){
            powerImage.setImageResource(R.drawable.main_power8);
        }
        else{
            // Negative values and values above 100 are logged and drawn as a full battery.
            Log.e("zhubo", "设置device电量图片出错 power:" + curpower);
            powerImage.setImageResource(R.drawable.main_power8);
        }
        
    }

    public void setNickName(String name) {
        nameText.setText(name);
    }
}
