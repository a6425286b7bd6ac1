package com.syvovio.laorenji.personal_opereate;

import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class QueryRelationsCallback implements ResultConsumer {
    final SystemSetting setting;

    QueryRelationsCallback(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public void acceptValue(Object result) {
        // A null result ends with the failure toast. onRelationLoaded below always receives the whole
        // response, not its "ReturnObject" part.
        SoapObject response = (SoapObject) result;
        if (response == null) {
            Toast.makeText(this.setting, "查询失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Object returnStatus = response.getProperty("ReturnStatus");

        if (returnStatus == null) {
            Toast.makeText(this.setting, "查询失败！", Toast.LENGTH_SHORT).show();
            return;
        }


        // Status "1" and status "0" both parse, show the panel with an up arrow and flip
        // relationsCollapsed; only the toast differs. Under "1", a null "ReturnObject" returns before
        // any of this. Other statuses do nothing.
        if (returnStatus.toString().equals("1")) {
            Toast.makeText(this.setting, "查询成功！", Toast.LENGTH_SHORT).show();
            Object returnObject = (SoapObject) response.getProperty("ReturnObject");
            if (returnObject == null) {
                return;
            }


            // "anyType{}" is an empty result object
            if (returnObject.toString().equals("anyType{}")) {
                setting.onRelationLoaded(response);
                setting.kidtelManageLayout.setVisibility(View.VISIBLE);
                setting.relationsCollapsed = (!setting.relationsCollapsed);
                setting.pullButton.setBackgroundResource(R.drawable.gray_arrow_up);
                return;
            }
            setting.onRelationLoaded(response);
            setting.kidtelManageLayout.setVisibility(View.VISIBLE);
            setting.relationsCollapsed = !setting.relationsCollapsed;
            setting.pullButton.setBackgroundResource(R.drawable.gray_arrow_up);
            return;
        }
        if (returnStatus.toString().equals("0")) {
            Toast.makeText(this.setting, "亲情号为空！", Toast.LENGTH_SHORT).show();
            setting.onRelationLoaded(response);
            setting.kidtelManageLayout.setVisibility(View.VISIBLE);
            setting.relationsCollapsed = !setting.relationsCollapsed;
            setting.pullButton.setBackgroundResource(R.drawable.gray_arrow_up);
        }
    }
}
