package com.syvovio.laorenji.personal_opereate;

/**
 * The constructor overwrites every field default. index and name are what the confirm listeners
 * upload, and name becomes "" after a delete.
 */
class ListItem {
    public int index = 0;
    public String name = null;
    public String content = null;
    public String status = "1";
    public Boolean loading = false;
    final SystemSetting setting;

    public ListItem(SystemSetting systemSetting, int paramInt, String paramString1, String paramString2, String paramString3, Boolean paramBoolean) {

        this.setting = systemSetting;

        index = paramInt;
        name = paramString1;
        content = paramString2;
        status = paramString3;
        loading = paramBoolean;
    }
}
