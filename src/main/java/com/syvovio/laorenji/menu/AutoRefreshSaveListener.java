/*
 * Save-button handler for the auto-refresh screen. When at least one device is bound, it maps the
 * checked radio button to a stored speed choice and a refresh interval, passes that interval to
 * the home page's scheduler, and finishes the screen. With a null or empty device list it only
 * shows a toast and changes nothing.
 */
package com.syvovio.laorenji.menu;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.application.AppGlobals;

class AutoRefreshSaveListener implements View.OnClickListener {
    final AotoRefreshActivity activity;

    AutoRefreshSaveListener(AotoRefreshActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The interval stays at 30 s when the medium button is checked or when no button is
        // checked; in the latter case no choice is stored.
        long interval = 30 * 1000;// 默认更新频率为30秒
        if (AppGlobals.devices == null){
            Toast.makeText(activity, "您还没有绑定终端，不能进行此操作！", Toast.LENGTH_SHORT).show();
        }else{
            Log.i("zhangsan","自动刷新设置需判断终端个数:"+AppGlobals.devices.size());
            if(AppGlobals.devices.size() == 0){
                Toast.makeText(activity, "您还没有绑定终端，不能进行此操作！", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(activity, "自动刷新设置成功", Toast.LENGTH_SHORT).show();
                int id = activity.refreshTypeGroup.getCheckedRadioButtonId();
                if (id == R.id.slow_refresh) {//慢
                    // Stored choices are 0 for slow (60 s), 1 for medium (30 s) and 2 for quick
                    // (10 s); commit writes synchronously, so the log line below reads the new
                    // value.
                    activity.prefs.edit().putInt("choose", 0).commit();
                    interval = 60 * 1000;
                } else if (id == R.id.common_refresh) {//中
                    activity.prefs.edit().putInt("choose", 1).commit();
                } else if (id == R.id.quick_refresh) {//快
                    activity.prefs.edit().putInt("choose", 2).commit();
                    interval = 10 * 1000;
                }
                HomePage.instance.scheduleRefresh(interval);//从新设置刷新频率
                Log.i("lisi", "save potion:" + activity.prefs.getInt("choose", -1));
                activity.finish();
            }
        }
    }
}
