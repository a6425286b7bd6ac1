/*
 * Serializable record for one tracked device, holding nineteen values as Strings, including
 * position, status and identity fields. Every setter stores its argument unchanged, except that
 * null or the exact text "anyType{}" becomes an empty string. A field is therefore null only until
 * its setter has been called, and getters return whatever was stored.
 */
package com.syvovio.laorenji.application;

import java.io.Serializable;

/**
 * None of the fields is transient, so Java serialization writes all nineteen, and Parcel.writeList
 * can carry an instance as a Serializable value.
 */
public class DeviceDetail implements Serializable {
	private String nickName;
	private String power;
	private String signal;
	private String deviceId;
	private String gpsTime;
	private String locateType;
	private String longitude;
	private String latitude;
	private String onlineStatus;
	private String alarm;
	private String telephone;
	private String deviceType;
	private String imei;
	private String speed;
	private String direction;
	private String address;
	private String satelliteNum;
	private String mileage;
	private String cellId;
	

	public String getNickName() {
		return nickName;
	}

	/**
	 * The comparison is exact and case-sensitive: "anyType{}" becomes "", while "AnyType{}", or "
	 * anyType{} " with spaces, is kept as given.
	 */
	public void setNickName(String nickName) {
		if (nickName != null) {
			if (!nickName.equals("anyType{}")) {
				this.nickName = nickName;
			} else {
				this.nickName = "";
			}
		} else {
			this.nickName = "";
		}
	}

	/**
	 * Returns null if setPower has never been called, and "" after a null or placeholder value.
	 */
	public String getPower() {
		return power;
	}
    
	/**
	 * No trimming or parsing is done, so a value such as "4613" is stored as the same text.
	 */
	public void setCellId(String cellId) {
		if (cellId != null) {
			if (!cellId.equals("anyType{}")) {
				this.cellId = cellId;
			} else {
				this.cellId = "";
			}
		} else {
			this.cellId = "";
		}
	}
	public String getSignal() {
		return signal;
	}
	public void setPower(String power) {
		if (power != null) {
			if (!power.equals("anyType{}")) {
				this.power = power;
			} else {
				this.power = "";
			}
		} else {
			this.power = "";
		}
	}

	public String getDeviceId() {
		return deviceId;
	}
	public void setSatelliteNum(String satelliteNum) {
		if (satelliteNum != null) {
			if (!satelliteNum.equals("anyType{}")) {
				this.satelliteNum = satelliteNum;
			} else {
				this.satelliteNum = "";
			}
		} else {
			this.satelliteNum = "";
		}
	}
	public String getGpsTime() {
		return gpsTime;
	}
	public void setSignal(String signal) {
		if (signal != null) {
			if (!signal.equals("anyType{}")) {
				this.signal = signal;
			} else {
				this.signal = "";
			}
		} else {
			this.signal = "";
		}
	}
	
	public String getLocateType() {
		return locateType;
	}
	public void setAddress(String address) {
		if (address != null) {
			if (!address.equals("anyType{}")) {
				this.address = address;
			} else {
				this.address = "";
			}
		} else {
			this.address = "";
		}
	}
	public String getLongitude() {
		return longitude;
	}
	
	/**
	 * deviceId gets the same rule as the other fields, so a device with no id carries "" rather
	 * than null.
	 */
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
	public String getLatitude() {
		return latitude;
	}
	/**
	 * gpsTime is stored exactly as received; no date parsing or time-zone handling happens here.
	 */
	public void setGpsTime(String gpsTime) {
		if (gpsTime != null) {
			if (!gpsTime.equals("anyType{}")) {
				this.gpsTime = gpsTime;
			} else {
				this.gpsTime = "";
			}
		} else {
			this.gpsTime = "";
		}
	}
	
	public String getSpeed() {
		return speed;
	}
	public void setLocateType(String locateType) {
		if (locateType != null) {
			if (!locateType.equals("anyType{}")) {
				this.locateType = locateType;
			} else {
				this.locateType = "";
			}
		} else {
			this.locateType = "";
		}
	}
	public String getOnlineStatus() {
		return onlineStatus;
	}
	
	/**
	 * Coordinates stay text, and nothing checks that the value parses as a number or lies in
	 * range. Callers must parse and validate it before use.
	 */
	public void setLongitude(String longitude) {
		if (longitude != null) {
			if (!longitude.equals("anyType{}")) {
				this.longitude = longitude;
			} else {
				this.longitude = "";
			}
		} else {
			this.longitude = "";
		}
	}
	public String getAlarm() {
		return alarm;
	}
		
	public void setLatitude(String latitude) {
		if (latitude != null) {
			if (!latitude.equals("anyType{}")) {
				this.latitude = latitude;
			} else {
				this.latitude = "";
			}
		} else {
			this.latitude = "";
		}
	}
	public String getTelephone() {
		return telephone;
	}
	public void setSpeed(String speed) {
		if (speed != null) {
			if (!speed.equals("anyType{}")) {
				this.speed = speed;
			} else {
				this.speed = "";
			}
		} else {
			this.speed = "";
		}
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDirection(String direction) {
		if (direction != null) {
			if (!direction.equals("anyType{}")) {
				this.direction = direction;
			} else {
				this.direction = "";
			}
		} else {
			this.direction = "";
		}
	}
	
	public String getImei() {
		return imei;
	}
	
	/**
	 * An absent status ends up as "", so a status check sees the empty string rather than null.
	 */
	public void setOnlineStatus(String onlineStatus) {
		if (onlineStatus != null) {
			if (!onlineStatus.equals("anyType{}")) {
				this.onlineStatus =onlineStatus;
			} else {
				this.onlineStatus = "";
			}
		} else {
			this.onlineStatus = "";
		}
	}	
	/**
	 * alarm follows the same null and placeholder rule, so an empty string here means the source
	 * gave no value.
	 */
	public void setAlarm(String alarm) {
		if (alarm != null) {
			if (!alarm.equals("anyType{}")) {
				this.alarm =alarm;
			} else {
				this.alarm = "";
			}
		} else {
			this.alarm = "";
		}
	}	
	
	public void setMileage(String mileage) {
		if (mileage != null) {
			if (!mileage.equals("anyType{}")) {
				this.mileage=mileage;
			} else {
				this.mileage= "";
			}
		} else {
			this.mileage = "";
		}
	}
	
	public void setTelephone(String telephone) {
		if (telephone != null) {
			if (!telephone.equals("anyType{}")) {
				this.telephone=telephone;
			} else {
				this.telephone= "";
			}
		} else {
			this.telephone = "";
		}
	}
	
	public void setDeviceType(String deviceType) {
		if (deviceType != null) {
			if (!deviceType.equals("anyType{}")) {
				this.deviceType=deviceType;
			} else {
				this.deviceType= "";
			}
		} else {
			this.deviceType = "";
		}
	}
	
	/**
	 * Every setter in the class repeats this pattern, so changing the placeholder rule means
	 * changing each one.
	 */
	public void setImei(String imei) {
		if (imei != null) {
			if (!imei.equals("anyType{}")) {
				this.imei=imei;
			} else {
				this.imei= "";
			}
		} else {
			this.imei = "";
		}
	}

}
