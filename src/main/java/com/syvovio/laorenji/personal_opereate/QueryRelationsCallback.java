package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.service.ResultConsumer;

class QueryRelationsCallback implements ResultConsumer {
    final SystemSetting setting;

    QueryRelationsCallback(SystemSetting paramSystemSetting) {

        this.setting = paramSystemSetting;
    }

    @Override
    public void acceptValue(Object paramObject) {
        boolean bool2 = false;
        // A null result ends with the failure toast. onRelationLoaded below always receives the whole
        // response, not its "ReturnObject" part.
        Object localObject2 = (org.ksoap2.serialization.SoapObject) paramObject;
        if (localObject2 == null) {
            Toast.makeText(this.setting, "查询失败！", 0).show();
            return;
        }
        Object localObject1 = ((org.ksoap2.serialization.SoapObject) paramObject).getProperty("ReturnStatus");

        if (localObject1 == null) {
            Toast.makeText(this.setting, "查询失败！", 0).show();
            return;
        }


        // Status "1" and status "0" both parse, show the panel with an up arrow and flip relationsCollapsed;
        // only the toast differs. Under "1", a null "ReturnObject" returns before any of this.
        // Other statuses do nothing.
        if (localObject1.toString().equals("1")) {
            Toast.makeText(this.setting, "查询成功！", 0).show();
            localObject1 = (org.ksoap2.serialization.SoapObject) ((org.ksoap2.serialization.SoapObject) paramObject).getProperty("ReturnObject");
            if (localObject1 == null) {
                return;
            }


            // "anyType{}" is an empty result object
            if (localObject1.toString().equals("anyType{}")) {
                setting.onRelationLoaded(localObject2);
                setting.kidtelManageLayout.setVisibility(0);
                setting.relationsCollapsed = (!setting.relationsCollapsed);
                setting.pullButton.setBackgroundResource(R.drawable.gray_arrow_up);
                return;
            }
            setting.onRelationLoaded(localObject2);
            setting.kidtelManageLayout.setVisibility(0);
            localObject1 = this.setting;
            if (!this.setting.relationsCollapsed) {
                // bool2 starts false, so relationsCollapsed becomes the negation of its old value.
                bool2 = true;
            }
            ((SystemSetting) localObject1).relationsCollapsed = bool2;
            setting.pullButton.setBackgroundResource(R.drawable.gray_arrow_up);
            return;
        }
        if (localObject1.toString().equals("0")) {
            Toast.makeText(this.setting, "亲情号为空！", 0).show();
            setting.onRelationLoaded(localObject2);
            setting.kidtelManageLayout.setVisibility(0);
            localObject1 = this.setting;
            boolean bool1 = bool2;
            if (!this.setting.relationsCollapsed) {
                bool1 = true;
            }
            ((SystemSetting) localObject1).relationsCollapsed = bool1;
            setting.pullButton.setBackgroundResource(R.drawable.gray_arrow_up);
        }
    }
}
