package com.syvovio.laorenji.application;

public class DeviceSetting {
	public String label;
	public String name;
	public String value;
	public String type;
	public String unit;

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

}
