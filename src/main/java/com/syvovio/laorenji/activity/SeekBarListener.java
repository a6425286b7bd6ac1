/*
 * Moves track playback to the seek bar's position and updates the time label as the bar changes.
 * It does nothing while the activity has no points loaded.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.widget.SeekBar;

//拖动进度条时触发的事件
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FootFindActivity activity;

	SeekBarListener(FootFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.i("zhubo", "onProgressChanged");
		// fromUser is not checked, so calls to setProgress from code also seek and relabel.
		if (activity.points == null || activity.points.size() <= 0)
			return;
		activity.seekTo(progress);
		activity.updatePlayTimeLabel(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.i("zhubo", "onStopTrackingTouch");
		if (activity.points == null || activity.points.size() <= 0)
			return;
		seekBar.getProgress();
	}

}
