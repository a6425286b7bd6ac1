/*
 * Shows a picker for one day and a start and end time, then asks the footprint screen to query the
 * device's track for that span. Seven wheels are filled in setupWheels with today's date and a
 * default span of 00:00 to 23:59. When the user confirms, submitTime reads each wheel's current
 * index back into date and time strings. Those strings go to FootFindActivity.instance together
 * with the device id held in OperateDialog.deviceInfo, so both statics must already be set when
 * this screen opens. Before the query it clears the footprint screen's playback timer, selection
 * and seek bar.
 */
package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.views.timeview.NumericWheelAdapter;
import com.syvovio.laorenji.views.timeview.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * 描述：自定义轨迹查询界面
 */
public class FootFindTimeChooseDialog extends Activity
implements View.OnClickListener
{
	/**
	 * Each wheel is read back by its item index, not its displayed value, so an index always
	 * refers to the range its adapter was built with in setupWheels.
	 */
	WheelView year; //轮子控件：年
	WheelView month;// 轮子控件：月
	WheelView day; //轮子控件：日
	WheelView hourStart; // 轮子控件：时（开始时间）
	WheelView minuteStart; //轮子控件：分（开始时间）
	WheelView hourEnd; //轮子控件：时（停止时间）
	WheelView minuteEnd; //轮子控件：分（停止时间）

	Button confirmButton; //确认
	Button cancelButton; //取消

	/**
	 * 根据指定的数值，计算它所在的区间的索引
	 * @param value 指定的数值
	 * @param start 开始数值
	 * @param end 结束数值
	 * @return 索引，不在区间内时为-1
	 */
	private int indexOf(int value, int start, int end)
	{
		// The index counts positions from start, so within range it equals value - start; for
		// example, 2024 in 2000..2050 gives 24.
		int index = 0;
		for (int i = start; i <= end; i++)
		{
			if (value == i)
			{
				return index;
			}
			index++;
		}
		// Reached only when value lies outside start..end, for example year 2051 in 2000..2050.
		return -1;
	}

	/**
	 * 初始化UI
	 */
	private void initViews()
	{
		// These lookups need the time_choose_dialog layout, so this runs only after setContentView
		// in onCreate.
		year = (WheelView) findViewById(R.id.year_view);
		month = (WheelView) findViewById(R.id.month_view);
		day = (WheelView) findViewById(R.id.day_view);
		hourStart = (WheelView) findViewById(R.id.hour_view_start);
		minuteStart = (WheelView) findViewById(R.id.minute_view_start);
		hourEnd = (WheelView) findViewById(R.id.hour_view_end);
		minuteEnd = (WheelView) findViewById(R.id.minute_view_end);
		confirmButton = (Button) findViewById(R.id.ok_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Runs last because it uses the wheel fields assigned above.
		setupWheels();
	}

	/**
	 * 获取当前日期：年、月、日
	 * @return 依次为年、月（从1开始）、日的数组
	 */
	private int[] currentDate()
	{
		int[] date = new int[3];
		Calendar calendar = Calendar.getInstance();// 获取到日历实例
		date[0] = calendar.get(Calendar.YEAR);// 获取到年
		date[1] = calendar.get(Calendar.MONTH);// 获取到月（注：1月构造为0）
		date[2] = calendar.get(Calendar.DAY_OF_MONTH);// 获取到日

		// Calendar.MONTH counts from 0, so March is 2 and becomes 3 here; indexOf(3, 1, 12) then
		// gives index 2.
		date[1] ++; // 转换为从1开始的月份

		return date;
	}

	//初始化轮子控件
	private void setupWheels()
	{
		int[] today = currentDate(); // 获取当前时间
		
		// 定制年份滚轮
		int yearIndex = indexOf(today[0], 2000, 2050);
		year.setAdapter(new NumericWheelAdapter(2000, 2050));
		year.setCurrentItem(yearIndex);
		year.setVisibleItems(3);
		year.setCyclic(true);
		year.setResolutionScreen(AppGlobals.screenType);

		// 定制月份滚轮
		int monthIndex = indexOf(today[1], 1, 12);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCurrentItem(monthIndex);
		month.setVisibleItems(3);
		month.setCyclic(true);
		month.setResolutionScreen(AppGlobals.screenType);

		// 定制日滚轮
		int dayIndex = indexOf(today[2], 1, 31);
		day.setAdapter(new NumericWheelAdapter(1, 31));
		day.setCurrentItem(dayIndex);
		day.setVisibleItems(3);
		day.setCyclic(true);
		day.setResolutionScreen(AppGlobals.screenType);

		// 定制时和分的滚轮
		hourStart.setAdapter(new NumericWheelAdapter(0, 23));
		hourStart.setCurrentItem(0);
		hourStart.setVisibleItems(3);
		hourStart.setCyclic(true);
		hourStart.setResolutionScreen(AppGlobals.screenType);

		minuteStart.setAdapter(new NumericWheelAdapter(0, 59));
		minuteStart.setCurrentItem(0);
		minuteStart.setVisibleItems(3);
		minuteStart.setResolutionScreen(AppGlobals.screenType);

		hourEnd.setAdapter(new NumericWheelAdapter(0, 23));
		hourEnd.setCurrentItem(23);
		hourEnd.setVisibleItems(3);
		hourEnd.setCyclic(true);
		hourEnd.setResolutionScreen(AppGlobals.screenType);

		minuteEnd.setAdapter(new NumericWheelAdapter(0, 59));
		minuteEnd.setCurrentItem(59);
		minuteEnd.setVisibleItems(3);
		minuteEnd.setCyclic(true);
		minuteEnd.setResolutionScreen(AppGlobals.screenType);
	}

	/**
	 * 提交所选的开始时间和结束时间
	 */
	private void submitTime()
	{
		// A day past the month's end (31 in a 30-day month, 30 in February) is the month's last day.
		Calendar calendar = Calendar.getInstance();
		// The month wheel's index counts from 0, like Calendar's month field, so it is passed as
		// is. Setting the day to 1 makes getActualMaximum return the length of that month. For
		// February 2023 the maximum is 28, the last index is 27, and a chosen index 30 (day 31)
		// clamps to 27, giving day 28.
		calendar.set(Integer.parseInt(year.getItemText(year.getCurrentItem())), month.getCurrentItem(), 1);
		int dayIndex = Math.min(day.getCurrentItem(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
		StringBuilder dateBuilder = new StringBuilder();
		// Both strings share this date prefix, made of the adapters' item texts joined by dashes
		// and ending in a space.
		dateBuilder.append(year.getItemText(year.getCurrentItem())).append("-")
				.append(month.getItemText(month.getCurrentItem())).append("-")
				.append(day.getItemText(dayIndex)).append(" ");
		String date = dateBuilder.toString();
		
		StringBuilder startBuilder = new StringBuilder();
		startBuilder.append(date).append(hourStart.getItemText(hourStart.getCurrentItem())).append(":")
				.append(minuteStart.getItemText(minuteStart.getCurrentItem()));
		String start = startBuilder.toString();
		
		StringBuilder endBuilder = new StringBuilder();
		endBuilder.append(date).append(hourEnd.getItemText(hourEnd.getCurrentItem())).append(":")
				.append(minuteEnd.getItemText(minuteEnd.getCurrentItem()));
		String end = endBuilder.toString();
		
		Log.i("", "startTime:"+start +" endTime:"+end);
		// Uses the device id from OperateDialog's static deviceInfo.
		FootFindActivity.instance.queryDevice(OperateDialog.deviceInfo.getDeviceId(),
				start, end);
	}

	/**
	 * 处理用户点击事件
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ok_button:
			// The new query runs only while the footprint screen reports itself paused; otherwise
			// only the toast is shown.
			if (FootFindActivity.instance.isPaused)
			{
				if (FootFindActivity.instance.playTimer != null)
				{
					// Stops and discards the playback timer before the new span is queried.
					FootFindActivity.instance.playTimer.cancel();
					FootFindActivity.instance.playTimer = null;
				}
				FootFindActivity.instance.isPaused = true;
				// Clears the selected point and rewinds the seek bar, so playback of the new
				// result starts from the beginning.
				FootFindActivity.instance.selectedIndex = -1;
				FootFindActivity.instance.seekBar.setProgress(0);
				submitTime();
				// Clears the date list's highlight and redraws the list.
				FootFindActivity.instance.dateView.adapter.selectedIndex = -1;
				FootFindActivity.instance.dateView.adapter.notifyDataSetChanged();
			} else
			{
				Toast.makeText(this,
						"请先暂定播放，再查看其他时间的轨迹信息", Toast.LENGTH_SHORT)
						.show();
			}
			// The dialog closes in both branches, including after the toast.
			finish();
			break;

		case R.id.cancel_button:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 生命周期回调：Activity创建时
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.time_choose_dialog);
		initViews();
	}

	/**
	 * 生命周期回调：Activity暂停时
	 */
	@Override
	protected void onPause()
	{
		// The Umeng MobclickAgent onPause and onResume calls are paired so the analytics session
		// matches this screen's visible time.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * 生命周期回调：Activity开始活动
	 */
	@Override
	protected void onResume()
	{
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
