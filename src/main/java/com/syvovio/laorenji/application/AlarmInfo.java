package com.syvovio.laorenji.application;

import android.util.Log;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class AlarmInfo {
	public String alarmId;
	public String deviceId;
	public String alarmCode;
	public String alarmRead;
	public String alarmDate;
	public String alarmInfo;

	public String getAlarmDate() {
		return alarmDate;
	}

	public void loadAlarms(Object obj) {
		SoapObject node=(SoapObject) obj;
		AppGlobals.alarmList = new ArrayList();
		for(int index=0;index<node.getPropertyCount();index++){
			AlarmInfo alarmInfo = new AlarmInfo();
			SoapObject alarmNode = (SoapObject) node.getProperty(index);
			Object tObj = alarmNode.getProperty("Alarm_ID");
			if (tObj == null)
				alarmInfo.setAlarmId(null);
			else
				alarmInfo.setAlarmId(tObj.toString());
			tObj = alarmNode.getProperty("Device_ID");
			if (tObj == null)
				alarmInfo.setDeviceId(null);
			else
				alarmInfo.setDeviceId(tObj.toString());
			tObj = alarmNode.getProperty("Alarm_Date");
			if (tObj == null)
				alarmInfo.setAlarmDate(null);
			else
				alarmInfo.setAlarmDate(tObj.toString());
			tObj = alarmNode.getProperty("Alarm_Code");
			if (tObj == null)
				alarmInfo.setAlarmCode(null);
			else
				alarmInfo.setAlarmCode(tObj.toString());
			tObj = alarmNode.getProperty("Alarm_Infomation");
			if (tObj == null)
				alarmInfo.setAlarmInfo(null);
			else
				alarmInfo.setAlarmInfo(tObj.toString());
			tObj = alarmNode.getProperty("Alarm_Read");
			if (tObj == null)
				alarmInfo.setAlarmRead(null);
			else
				alarmInfo.setAlarmRead(tObj.toString());

			AppGlobals.alarmList.add(alarmInfo);
		}
		Log.i("alarminfo", "alarmInfos count:" + AppGlobals.alarmList.size());
	}

	public void setDeviceId(String deviceId) {
		if (deviceId != null) {
			if (!deviceId.equals("anyType{}")) {
				this.deviceId = deviceId;
			} else {
				this.deviceId = "";
			}
		} else {
			this.deviceId = "";
		}
	}

	public String getAlarmInfo() {
		return alarmInfo;
	}
   
	public void setAlarmId(String AlarmId) {

		if (AlarmId != null) {
			if (!AlarmId.equals("anyType{}")) {
				this.alarmId = AlarmId;
			} else {
				this.alarmId = "";
			}
		} else {
			this.alarmId = "";
		}

	}
	
	public void setAlarmDate(String alarmDate) {

		if (alarmDate != null) {
			if (!alarmDate.equals("anyType{}")) {
				this.alarmDate = alarmDate;
			} else {
				this.alarmDate = "";
			}
		} else {
			this.alarmDate = "";
		}

	}
	
	public void setAlarmCode(String alarmCode) {

		if (alarmCode != null) {
			if (!alarmCode.equals("anyType{}")) {
				this.alarmCode = alarmCode;
			} else {
				this.alarmCode = "";
			}
		} else {
			this.alarmCode = "";
		}

	}
	
	public void setAlarmInfo(String alarmInfo) {

		if (alarmInfo != null) {
			if (!alarmInfo.equals("anyType{}")) {
				this.alarmInfo = alarmInfo;
			} else {
				this.alarmInfo = "";
			}
		} else {
			this.alarmInfo = "";
		}

	}
	
	public void setAlarmRead(String alarmRead) {

		if (alarmRead != null) {
			if (!alarmRead.equals("anyType{}")) {
				this.alarmRead = alarmRead;
			} else {
				this.alarmRead = "";
			}
		} else {
			this.alarmRead = "";
		}

	}
}
