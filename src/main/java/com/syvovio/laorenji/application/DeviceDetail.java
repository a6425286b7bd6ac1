package com.syvovio.laorenji.application;

import java.io.Serializable;

public class DeviceDetail implements Serializable {
	private String deviceId;
	private String deviceModel;
	private String status;
	private String macAddress;
	private String firmwareVersion;
	private String serialNumber;
	private String location;
	private String owner;
	private String remark;
	private String description;
	private String state;
	private String mode;
	private String extra;
	private String createTime;
	private String updateTime;
	private String ipAddress;
	private String roomName;
	private String imageUrl;
	private String deviceName;
	

	public String getDeviceId() {
		return deviceId;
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

	public String getDeviceModel() {
		return deviceModel;
	}
    
	public void setDeviceName(String deviceName) {
		if (deviceName != null) {
			if (!deviceName.equals("anyType{}")) {
				this.deviceName = deviceName;
			} else {
				this.deviceName = "";
			}
		} else {
			this.deviceName = "";
		}
	}
	public String getStatus() {
		return status;
	}
	public void setDeviceModel(String deviceModel) {
		if (deviceModel != null) {
			if (!deviceModel.equals("anyType{}")) {
				this.deviceModel = deviceModel;
			} else {
				this.deviceModel = "";
			}
		} else {
			this.deviceModel = "";
		}
	}

	public String getMacAddress() {
		return macAddress;
	}
	public void setRoomName(String roomName) {
		if (roomName != null) {
			if (!roomName.equals("anyType{}")) {
				this.roomName = roomName;
			} else {
				this.roomName = "";
			}
		} else {
			this.roomName = "";
		}
	}
	public String getFirmwareVersion() {
		return firmwareVersion;
	}
	public void setStatus(String status) {
		if (status != null) {
			if (!status.equals("anyType{}")) {
				this.status = status;
			} else {
				this.status = "";
			}
		} else {
			this.status = "";
		}
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setIpAddress(String ipAddress) {
		if (ipAddress != null) {
			if (!ipAddress.equals("anyType{}")) {
				this.ipAddress = ipAddress;
			} else {
				this.ipAddress = "";
			}
		} else {
			this.ipAddress = "";
		}
	}
	public String getLocation() {
		return location;
	}
	
	public void setMacAddress(String macAddress) {
		if (macAddress != null) {
			if (!macAddress.equals("anyType{}")) {
				this.macAddress = macAddress;
			} else {
				this.macAddress = "";
			}
		} else {
			this.macAddress = "";
		}
	}
	public String getOwner() {
		return owner;
	}
	public void setFirmwareVersion(String firmwareVersion) {
		if (firmwareVersion != null) {
			if (!firmwareVersion.equals("anyType{}")) {
				this.firmwareVersion = firmwareVersion;
			} else {
				this.firmwareVersion = "";
			}
		} else {
			this.firmwareVersion = "";
		}
	}
	
	public String getCreateTime() {
		return createTime;
	}
	public void setSerialNumber(String serialNumber) {
		if (serialNumber != null) {
			if (!serialNumber.equals("anyType{}")) {
				this.serialNumber = serialNumber;
			} else {
				this.serialNumber = "";
			}
		} else {
			this.serialNumber = "";
		}
	}
	public String getRemark() {
		return remark;
	}
	
	public void setLocation(String location) {
		if (location != null) {
			if (!location.equals("anyType{}")) {
				this.location = location;
			} else {
				this.location = "";
			}
		} else {
			this.location = "";
		}
	}
	public String getDescription() {
		return description;
	}
		
	public void setOwner(String owner) {
		if (owner != null) {
			if (!owner.equals("anyType{}")) {
				this.owner = owner;
			} else {
				this.owner = "";
			}
		} else {
			this.owner = "";
		}
	}
	public String getState() {
		return state;
	}
	public void setCreateTime(String createTime) {
		if (createTime != null) {
			if (!createTime.equals("anyType{}")) {
				this.createTime = createTime;
			} else {
				this.createTime = "";
			}
		} else {
			this.createTime = "";
		}
	}
	public String getMode() {
		return mode;
	}
	public void setUpdateTime(String updateTime) {
		if (updateTime != null) {
			if (!updateTime.equals("anyType{}")) {
				this.updateTime = updateTime;
			} else {
				this.updateTime = "";
			}
		} else {
			this.updateTime = "";
		}
	}
	
	public String getExtra() {
		return extra;
	}
	
	public void setRemark(String remark) {
		if (remark != null) {
			if (!remark.equals("anyType{}")) {
				this.remark =remark;
			} else {
				this.remark = "";
			}
		} else {
			this.remark = "";
		}
	}	
	public void setDescription(String description) {
		if (description != null) {
			if (!description.equals("anyType{}")) {
				this.description =description;
			} else {
				this.description = "";
			}
		} else {
			this.description = "";
		}
	}	
	
	public void setImageUrl(String imageUrl) {
		if (imageUrl != null) {
			if (!imageUrl.equals("anyType{}")) {
				this.imageUrl=imageUrl;
			} else {
				this.imageUrl= "";
			}
		} else {
			this.imageUrl = "";
		}
	}
	
	public void setState(String state) {
		if (state != null) {
			if (!state.equals("anyType{}")) {
				this.state=state;
			} else {
				this.state= "";
			}
		} else {
			this.state = "";
		}
	}
	
	public void setMode(String mode) {
		if (mode != null) {
			if (!mode.equals("anyType{}")) {
				this.mode=mode;
			} else {
				this.mode= "";
			}
		} else {
			this.mode = "";
		}
	}
	
	public void setExtra(String extra) {
		if (extra != null) {
			if (!extra.equals("anyType{}")) {
				this.extra=extra;
			} else {
				this.extra= "";
			}
		} else {
			this.extra = "";
		}
	}

}
