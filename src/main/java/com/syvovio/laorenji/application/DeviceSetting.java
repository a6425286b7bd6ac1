/*
 * Holds one device setting entry as Strings: a label, name, value, type and unit, plus fence
 * number, latitude, longitude and radius. Each setter maps null or the exact text "anyType{}" to
 * an empty string and stores anything else unchanged. The getters return the stored text.
 */
package com.syvovio.laorenji.application;

public class DeviceSetting {
	/**
	 * Fields are public, so code that assigns them directly bypasses the setters and may leave
	 * null or "anyType{}" in place.
	 */
	public String label;
	public String name;
	public String value;
	public String type;
	public String unit;
	public String fenceNum;
	public String latitude;
	public String longitude;
	public String radius;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		if (name != null) {
			if (!name.equals("anyType{}")) {
				this.name = name;
			} else {
				this.name = "";
			}
		} else {
			this.name = "";
		}
	}
	public String getValue() {
		return value;
	}
	/**
	 * value is never parsed against type or unit, so "30" stays the string "30".
	 */
	public void setValue(String value) {
		if (value != null) {
			if (!value.equals("anyType{}")) {
				this.value = value;
			} else {
				this.value = "";
			}
		} else {
			this.value = "";
		}
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		if (unit != null) {
			if (!unit.equals("anyType{}")) {
				this.unit = unit;
			} else {
				this.unit = "";
			}
		} else {
			this.unit = "";
		}
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setType(String type) {
		if (type != null) {
			if (!type.equals("anyType{}")) {
				this.type = type;
			} else {
				this.type = "";
			}
		} else {
			this.type = "";
		}
	}
	public String getType() {
		return type;
	}
	public void setLabel(String label) {
		if (label != null) {
			if (!label.equals("anyType{}")) {
				this.label = label;
			} else {
				this.label = "";
			}
		} else {
			this.label = "";
		}
		
	}

	public String getFenceNum() {
		return fenceNum;
	}
	/**
	 * The fence fields are independent strings; nothing here checks that fenceNum, latitude,
	 * longitude and radius are set together.
	 */
	public void setFenceNum(String fenceNum) {
		if (fenceNum != null) {
			if (!fenceNum.equals("anyType{}")) {
				this.fenceNum = fenceNum;
			} else {
				this.fenceNum = "";
			}
		} else {
			this.fenceNum = "";
		}
	}
	public String getLatitude() {
		return latitude;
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
	public String getLongitude() {
		return longitude;
	}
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
	public String getRadius() {
		return radius;
	}
	/**
	 * radius is stored as text, so a caller must parse it and handle "" when the source sent no
	 * radius.
	 */
	public void setRadius(String radius) {
		if (radius != null) {
			if (!radius.equals("anyType{}")) {
				this.radius = radius;
			} else {
				this.radius = "";
			}
		} else {
			this.radius = "";
		}
	}
}
