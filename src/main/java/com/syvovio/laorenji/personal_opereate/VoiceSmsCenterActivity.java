/*
 * Screen for sending short messages to the device in OperateDialog.deviceInfo and managing the
 * local message history. onCreate restores device and user from a saved bundle when present,
 * builds the views with a VoiceSmsAdapter sharing selectionMap, enters normal mode and posts a
 * message to SmsCountHandler. Normal mode shows the send bar; edit mode swaps in select-all,
 * delete and cancel buttons, whose same-package listeners call back into showNormalMode,
 * deleteSelected and the static helpers. selectionMap, row position to Boolean checked state, is
 * the state shared by the adapter, the listeners and the deletion code.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.application.DeviceListParcelable;
import com.syvovio.laorenji.util.BitmapUtils;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoiceSmsCenterActivity extends Activity {

	Handler handler = new SmsCountHandler(this);
	ListView smsListView;
	VoiceSmsAdapter smsAdapter;
	Map selectionMap;
	private Button backButton;
	TextView tipText;
	private ImageView photoImage;
	private TextView nameText;
	TextView numberText;
	private TextView telText;
	private Button editButton;
	EditText inputText;
	private Button sendButton;
	private FrameLayout sendLayout; // 最底部的布局
	private FrameLayout editLayout; // 最底部的布局
	Button selectAllButton;
	private Button deleteButton;
	private Button cancelEditButton;
	// 消息
	Message message;
	// 头像资源
	private Bitmap avatarBitmap;
	CheckStateListener itemListener = new SelectAllStateListener(this);


	/**
	 * 发送短消息
	 *
	 * @param deviceId
	 * @param content
	 */
	final void sendSms(final int deviceId, final String content) {

		LoadingTask task = new LoadingTask(this, "");

		// SendSmsTask and SendSmsCallback are handed to one execute call, both bound to this
		// activity and the same content, and LoadingTask runs them.
		task.execute(new SendSmsTask(this, deviceId, content), new SendSmsCallback(this, content));

	}

	// 供同包的监听器调用
	static void applySelectAll(VoiceSmsCenterActivity activity, Boolean selectAll) {
		// Static bridge: setAllSelected is private, so same-package listeners reach it through
		// here.
		activity.setAllSelected(selectAll);
	}

	// 供同包的监听器调用
	static void showMessage(VoiceSmsCenterActivity activity, String message) {
		// Same bridge for the private confirm dialog.
		activity.showMessageDialog(message);
	}

	/**
	 * 选择或全部不选择
	 *
	 * @param selectAll
	 */
	private void setAllSelected(Boolean selectAll) {
		Integer id;
		// The for header stores the flag for the key read in the body, so every existing key gets
		// the flag and none is added; an empty map changes nothing. Only values change, which is
		// allowed while iterating keySet.
		for (Iterator it = selectionMap.keySet().iterator(); it.hasNext(); selectionMap.put(
			id, selectAll)) {
			id = (Integer) it.next();
		}

		if (selectAll) {
			smsAdapter.allSelected = true;
			selectAllButton.setText("");
		} else {
			smsAdapter.allSelected = false;
			selectAllButton.setText("");
		}
		// Redraws the rows so their check boxes follow the new map and the adapter's allSelected
		// flag.
		smsAdapter.notifyDataSetChanged();
	}

	/**
	 * 弹窗
	 *
	 * @param text
	 */
	private void showMessageDialog(String text) {

		final Dialog dialog = new Dialog(this);
		dialog.show();

		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Reuses the exit dialog layout as a generic confirm box: the text goes into its message
		// view, and the OK and cancel buttons get the delete-confirm and delete-cancel listeners,
		// each holding the dialog so it can be closed.
		dialog.setContentView(R.layout.exitdialog);

		((TextView) window.findViewById(R.id.exitdialog_text)).setText(text);

		((Button) window.findViewById(R.id.exitdialog_okbutton)).setOnClickListener(new ConfirmDeleteClickListener(this, dialog));
		((Button) window.findViewById(R.id.exitdialog_canclebutton)).setOnClickListener(new CancelDeleteClickListener(this, dialog));
	}

	/**
	 * 保存短消息记录
	 *
	 * @param id
	 * @param content
	 * @param time
	 */
	final void saveSmsRecord(String id, String content, String time) {

		String user = AppGlobals.currentUser;// 当前活动用户
		// Records are keyed by the current user and device id, the same pair that queryMessages,
		// deleteSelected and nextMessageId read back.
		AppGlobals.dataManager.saveMessage(id, user, content, time, OperateDialog.deviceInfo.getDeviceId());
	}

	private void initViews() {

		// 获取LEFT按钮本身
		backButton = (Button) findViewById(R.id.voicesms_backbutton);

		// 设置头像信息
		photoImage = (ImageView) findViewById(R.id.voicesmscenterphoto);
		tipText = (TextView) findViewById(R.id.voicesmscenter_tiptext_id);

		HeadPortraitManager headPortraits = AppGlobals.headPortraitManager;
		// A stored photo file for the device IMEI is used first; otherwise loadAvatar picks a
		// picture from the device type, parsed as an int, and the IMEI. The result is rounded with
		// radius 5 and kept in avatarBitmap so onDestroy can recycle it.
		avatarBitmap = headPortraits.loadPhotoFile(OperateDialog.deviceInfo.getImei());
		if (avatarBitmap == null) {
			avatarBitmap = headPortraits.loadAvatar(Integer.parseInt(OperateDialog.deviceInfo.getDeviceType()),
				OperateDialog.deviceInfo.getImei());
		}
		avatarBitmap = BitmapUtils.toRoundCorner(avatarBitmap, 5f);
		photoImage.setImageBitmap(avatarBitmap);

		// 设置电话号码
		telText = (TextView) findViewById(R.id.voicesmscenterTel);
		telText.setText(OperateDialog.deviceInfo.getTelephone());

		numberText = (TextView) findViewById(R.id.voicesmscenternumber);
		nameText = (TextView) findViewById(R.id.voicesmscenternametextview);
		nameText.setText(OperateDialog.deviceInfo.getNickName());

		// 获取ListView本身
		smsListView = (ListView) findViewById(R.id.voicesmscenterlist);
		// The adapter shares this selectionMap instance, so checks made in the list are what
		// setAllSelected, isAllSelected and deleteSelected see.
		smsAdapter = new VoiceSmsAdapter(this, selectionMap, false);
		smsListView.setAdapter(smsAdapter);
		smsAdapter.setCheckStateListener(itemListener);
		smsListView.setCacheColorHint(Color.TRANSPARENT);

		inputText = (EditText) findViewById(R.id.voicesmsinputtext);
		inputText.setText("");

		// 获取发送按钮本身
		sendButton = (Button) findViewById(R.id.voicesmssendbutton);
		// 编辑按钮初始化
		editButton = (Button) findViewById(R.id.voicesmscentereditbutton);
		// 发送布局初始化
		sendLayout = (FrameLayout) findViewById(R.id.voicesmscentersendlayout);
		// 编辑布局初始化
		editLayout = (FrameLayout) findViewById(R.id.voicesmscentereditlayout);

		// 编辑模式下的全选全不选
		selectAllButton = (Button) findViewById(R.id.voicesmseditallmsg);
		// 编辑模式下的删除短信
		deleteButton = (Button) findViewById(R.id.voicesmseditdelmsg);
		// 编辑模式下的取消编辑
		cancelEditButton = (Button) findViewById(R.id.voicesmseditcanlmsg);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {

		backButton.setOnClickListener(new FinishClickListener(this));

		// 编辑按钮的监听
		editButton.setOnClickListener(new EnterEditModeClickListener(this));

	}

	/**
	 * 显示普通模式的信息
	 */
	final void showNormalMode() {
		sendLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		// Returning to normal mode clears every check, and the send listener is set again each
		// time.
		setAllSelected(false);
		sendButton.setOnClickListener(new SendVoiceSmsClickListener(this));

	}

	/**
	 * 编辑模式的模式
	 */
	final void showEditMode() {
		// 显示和隐藏布局
		sendLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);

		// 设置对应的监听器
		selectAllButton.setOnClickListener(new ToggleSelectAllClickListener(this));

		// 设置取消按钮的监听器
		cancelEditButton.setOnClickListener(new ExitEditModeClickListener(this));

		// 编辑模式下,点击删除的监听器
		deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
	}

	final void deleteSelected() {
		smsListView.invalidate();
		if (selectionMap != null) {

			Set set = selectionMap.keySet();
			Cursor cursor = AppGlobals.dataManager.dbHelper.queryMessages(AppGlobals.currentUser,
				OperateDialog.deviceInfo.getDeviceId());

			if (cursor != null) {
				Log.e("", "");
				// 首先获取选择的item的ID,
				int selectCount = 0;
				// Counts checked entries by looking up keys 0 to size-1, so it relies on the keys
				// being consecutive row positions from 0.
				for (int i = 0; i < set.size(); i++) {
					if (((Boolean) selectionMap.get(i)).booleanValue()) {
						++selectCount;
					}
				}
				String ids[] = new String[selectCount];
				cursor.moveToFirst();
				int index = 0;
				// Walks the cursor in order, and row advances only for rows that have an entry in
				// selectionMap. Example: map {0:false, 1:true, 2:true} over three cursor rows
				// collects the ids of cursor rows 1 and 2, so ids holds 2 entries.
				for (int j = 0, row = 0; j < cursor.getCount(); j++) {
					cursor.moveToPosition(j);
					if (selectionMap.get(Integer.valueOf(row)) != null) {
						if (((Boolean) selectionMap.get(Integer.valueOf(row))).booleanValue()) {
							ids[index] = AppGlobals.dataManager.getId(cursor);
							index++;
						}
						row++;
					}
				}

				// When nothing was checked, no delete is issued.
				if (ids.length != 0) {
					AppGlobals.dataManager.deleteMessages(AppGlobals.currentUser,
						OperateDialog.deviceInfo.getDeviceId(), ids);
				}
				cursor.close();
				// A new empty map replaces the selection once the delete has been issued and the
				// cursor closed.
				selectionMap = new HashMap();

			}
		}
	}

	static String currentTimeText() {
		Calendar calendar = Calendar.getInstance();
		// 获取系统时
		calendar.setTimeInMillis((new Date()).getTime());
		// Output is the date, four spaces, then 24-hour time with seconds.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
		return simpledateformat.format(calendar.getTime());
	}

	final String nextMessageId() {
		Cursor cursor = AppGlobals.dataManager.dbHelper.queryMessages(AppGlobals.currentUser, OperateDialog.deviceInfo.getDeviceId());

		Log.e("", "读取数据中最大ID");
		String currentId = "0";
		if (cursor != null) {
			// 游标记录扫描发现最大记录的ID值
			cursor.moveToFirst();
			// Takes the Id of the last row in query order and adds 1, so a last Id of "41" gives
			// "42"; with no cursor or no rows the result stays "0". A non-numeric Id makes
			// parseInt throw.
			if (cursor.moveToLast()) {
				// 获得当前发送消息的ID
				currentId = cursor.getString(cursor.getColumnIndex("Id"));
				currentId = Integer.toString(Integer.parseInt(currentId) + 1);
			}
			cursor.close();
		}
		return currentId;
	}

	final boolean isAllSelected() {

		// An empty map counts as not all selected; otherwise the first false value returns false
		// at once.
		if (!selectionMap.isEmpty()) {
			boolean selectState;
			for (Iterator it = selectionMap.keySet().iterator(); it.hasNext();) {
				Integer id = (Integer) it.next();
				selectState = ((Boolean) selectionMap.get(id)).booleanValue();
				if (selectState == false) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 重写oncreate方法
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.voicesmscenter);

		// 恢复工作现场,如果有必要的话
		if (savedInstanceState != null) {
			// Recreation from a saved bundle rebuilds AppGlobals and reads deviceInfo and
			// currentUser back from the "save_data" and "userName" keys written in
			// onSaveInstanceState.
			new AppGlobals(this);
			OperateDialog.deviceInfo = (DeviceDetail) ((DeviceListParcelable) savedInstanceState.getParcelable("save_data")).getItems().get(0);
			AppGlobals.currentUser = savedInstanceState.getString("userName");
		}
		// The map has to exist before initViews, which hands it to the adapter, and before
		// showNormalMode, which clears it.
		selectionMap = new HashMap();

		// 初始化控件
		initViews();
		showNormalMode();
		// 绑定监听器
		bindListeners();

		message = new Message();
		message.arg1 = 16;
		// Posted after the views are built, so the handler can reach them when it runs.
		handler.sendMessage(message);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放资源
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
			// The field is cleared so the recycled bitmap is not touched again.
			avatarBitmap = null;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {

		super.onSaveInstanceState(bundle);
		List list = new ArrayList();
		// deviceInfo is wrapped in a one-item DeviceListParcelable, which onCreate unwraps with
		// get(0).
		list.add(OperateDialog.deviceInfo);
		DeviceListParcelable parcelable = new DeviceListParcelable(list);
		bundle.putParcelable("save_data", parcelable);
		bundle.putString("userName", AppGlobals.currentUser);

	}

}
