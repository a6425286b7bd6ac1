/*
 * Loads the picked day's track for the device held by OperateDialog, but only while playback is
 * paused. Otherwise a toast asks the user to pause first.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.widget.Toast;

import com.syvovio.laorenji.views.ItemSelectedListener;

class TrackQueryListener implements ItemSelectedListener {
	final FootFindActivity activity;

	TrackQueryListener(FootFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String monthDay, String year) {

			Log.i("zhubo", "isPause:" + activity.isPaused);
			if (activity.isPaused) {
				// The play timer is stopped, and the selection and seek bar reset, so the old
				// track stops advancing before the new query.
				if (activity.playTimer != null) {
					activity.playTimer.cancel();
					activity.playTimer = null;
				}
				activity.isPaused = true;
				activity.selectedIndex = -1;
				activity.seekBar.setProgress(0);
				String queryKey = OperateDialog.deviceInfo.getDeviceId();
				// The window spans the whole picked day, from 00:00 to 23:59, in year-monthDay
				// form.
				String beginTime = year + "-" + monthDay + " 00:00";
				String finishTime = year + "-" + monthDay + " 23:59";

				activity.queryDevice(queryKey, beginTime, finishTime);
			} else
				Toast.makeText(activity, "请先暂定播放，再查看其他时间的轨迹信息",
						Toast.LENGTH_SHORT).show();

		}

	}
