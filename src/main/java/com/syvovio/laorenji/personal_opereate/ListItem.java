package com.syvovio.laorenji.personal_opereate;

/**
 * The constructor overwrites every field default. index and number are what the confirm listeners
 * send to delete the relation, and number becomes "" after a delete.
 */
class ListItem {
    public int index = 0;
    public String number = null;
    public String relationName = null;
    public String status = "1";
    public Boolean clicked = false;
    final SystemSetting setting;

    public ListItem(SystemSetting systemSetting, int index, String number, String relationName, String status, Boolean clicked) {

        this.setting = systemSetting;

        this.index = index;
        this.number = number;
        this.relationName = relationName;
        this.status = status;
        this.clicked = clicked;
    }
}
