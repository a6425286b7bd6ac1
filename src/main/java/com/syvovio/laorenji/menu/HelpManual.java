/*
 * Help screen with three collapsible sections, for function introduction, FAQ and feedback, and a
 * feedback form. initViews looks up all the views, attaches one toggle listener to each section
 * row, and adds listeners for the send and back buttons. The toggle listeners read and write the
 * package-visible collapsed flags and arrow views directly. Sending passes from submitFeedback to
 * a LoadingTask, which runs HelpFeedbackRequest and hands its result to
 * HelpFeedbackResultCallback. The callback then messages feedbackHandler, which calls
 * showFeedbackResult. Pause and resume are reported to the analytics agent.
 */
package com.syvovio.laorenji.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

public class HelpManual extends Activity {

	public FrameLayout functionLayout;
	public FrameLayout faqLayout;
	public FrameLayout feedbackLayout;
	ImageView functionArrow;

	ImageView faqArrow;

	ImageView feedbackArrow;

	Button backButton;

	RelativeLayout functionRow;
	RelativeLayout faqRow;
	RelativeLayout feedbackRow;
	Button sendButton;

	EditText feedbackInput;
	/**
	 * All three sections start as collapsed; each flag is flipped by its own toggle listener on
	 * every tap.
	 */
	Boolean functionCollapsed = true;
	Boolean faqCollapsed = true;
	Boolean feedbackCollapsed = true;

	String pendingFeedback = "";
	/**
	 * Last feedback outcome, written by the handler: "1" for the failure popup and "2" for the
	 * success popup; it starts as "0".
	 */
	String feedbackState = "0";
	/**
	 * Created with the activity so the result callback can post outcome messages to it.
	 */
	Handler feedbackHandler = new HelpManualFeedbackHandler(this);

	private void initViews() {
		backButton = (Button) findViewById(R.id.helpmenu_backbtn);
		sendButton = (Button) findViewById(R.id.help_menu_quetionfdb_sendbtn);
		feedbackInput = (EditText) findViewById(R.id.help_menu_feedback_quetion);
		functionRow = (RelativeLayout) findViewById(R.id.help_menu_layout1);
		faqRow = (RelativeLayout) findViewById(R.id.help_menu_layout3);
		feedbackRow = (RelativeLayout) findViewById(R.id.help_menu_layout5);
		functionLayout = (FrameLayout) findViewById(R.id.help_menu_function_introduction);
		faqLayout = (FrameLayout) findViewById(R.id.help_menu_faq);
		feedbackLayout = (FrameLayout) findViewById(R.id.help_menu_quetion_feedback);
		functionArrow = (ImageView) findViewById(R.id.help_menu_fctintr_pullbtn);
		faqArrow = (ImageView) findViewById(R.id.help_menu_faq_pullbtn);
		feedbackArrow = (ImageView) findViewById(R.id.help_menu_qstfdb_pullbtn);

		functionRow.setOnClickListener(new HelpFunctionToggleListener(this));
		faqRow.setOnClickListener(new HelpFaqToggleListener(this));
		feedbackRow.setOnClickListener(new HelpFeedbackToggleListener(this));
		sendButton.setOnClickListener(new HelpSendFeedbackListener(this));
		backButton.setOnClickListener(new HelpBackListener(this));
	}

	protected void submitFeedback() {
		LoadingTask loadTask = new LoadingTask(this, "");
		loadTask.execute(new HelpFeedbackRequest(this),
				new HelpFeedbackResultCallback(this));
	}

	/**
	 * Inflates the feedback popup and shows it as a toast with a custom view. State "1" shows only
	 * the failure view. State "2" shows only the success view and clears the input box. Any other
	 * value leaves the layout's default visibility.
	 */
	protected void showFeedbackResult(String state) {
		View navView = getLayoutInflater().inflate(R.layout.questionfdbackdialog,
				null);
		FrameLayout okView = (FrameLayout) navView.findViewById(R.id.questionfdb_ok);
		FrameLayout failView = (FrameLayout) navView.findViewById(R.id.questionfdb_fail);
		if(state.equals("1")){
			okView.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
		}
		if(state.equals("2")){
			okView.setVisibility(View.VISIBLE);
			failView.setVisibility(View.GONE);
			feedbackInput.setText("");
		}
		Toast toast = new Toast(getApplicationContext());
		toast.setView(navView);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_manual);
		initViews();

	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
