/*
 * Turns a SOAP alarm-list response into AlarmInfo records and stores them in AppGlobals.alarmList.
 * loadAlarms walks each child node, reads six named properties and hands each one to a setter.
 * Each setter turns null or the exact text "anyType{}" into an empty string, so a loaded record
 * never holds null.
 */
package com.syvovio.laorenji.application;

import android.util.Log;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class AlarmInfo {
	/**
	 * Fields are public, so assigning them directly skips the setters' empty-string rule.
	 */
	public String alarmId;
	public String deviceId;
	public String alarmCode;
	public String alarmRead;
	public String alarmDate;
	public String alarmInfo;

	public String getAlarmDate() {
		return alarmDate;
	}

	/**
	 * Runs on any instance but leaves that instance's own fields untouched, since its output goes
	 * only to the shared AppGlobals.alarmList. result must be a SoapObject whose children are
	 * SoapObjects, or the casts throw ClassCastException.
	 */
	public void loadAlarms(Object result) {
		SoapObject node=(SoapObject) result;
		// The list is replaced, not cleared, so a caller still holding the old list keeps the
		// previous alarms. With zero children the new list stays empty.
		AppGlobals.alarmList = new ArrayList();
		for(int index=0;index<node.getPropertyCount();index++){
			AlarmInfo alarmInfo = new AlarmInfo();
			SoapObject alarmNode = (SoapObject) node.getProperty(index);
			// Each property is looked up by its exact name. The null branch hands null to the
			// setter, which then stores an empty string.
			Object value = alarmNode.getProperty("Alarm_ID");
			if (value == null)
				alarmInfo.setAlarmId(null);
			else
				alarmInfo.setAlarmId(value.toString());
			value = alarmNode.getProperty("Device_ID");
			if (value == null)
				alarmInfo.setDeviceId(null);
			else
				alarmInfo.setDeviceId(value.toString());
			value = alarmNode.getProperty("Alarm_Date");
			if (value == null)
				alarmInfo.setAlarmDate(null);
			else
				alarmInfo.setAlarmDate(value.toString());
			value = alarmNode.getProperty("Alarm_Code");
			if (value == null)
				alarmInfo.setAlarmCode(null);
			else
				alarmInfo.setAlarmCode(value.toString());
			value = alarmNode.getProperty("Alarm_Infomation");
			if (value == null)
				alarmInfo.setAlarmInfo(null);
			else
				alarmInfo.setAlarmInfo(value.toString());
			value = alarmNode.getProperty("Alarm_Read");
			if (value == null)
				alarmInfo.setAlarmRead(null);
			else
				alarmInfo.setAlarmRead(value.toString());

			// Records are appended in the response's child order.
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
   
	public void setAlarmId(String alarmId) {

		if (alarmId != null) {
			if (!alarmId.equals("anyType{}")) {
				this.alarmId = alarmId;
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
