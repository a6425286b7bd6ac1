/*
 * A grid of date cells that scrolls horizontally between a left and a right arrow button. Arrow
 * taps and finger lifts post a ScrollStopWaiter to a background HandlerThread owned by this view.
 * Once scrolling settles, onScrollStopped posts an ArrowVisibilityUpdater to the main handler,
 * which hides the arrow at whichever end has been reached. Data arrives through setData as
 * parallel arrays of dates and sub texts. DateAdapter and DateItemClickListener read these arrays
 * straight from this view's fields.
 */
package com.syvovio.laorenji.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvovio.laorenji.R;

public class SlideDateView extends LinearLayout {

	LinearLayout contentLayout;
	
	ImageView leftArrow;
	GridView gridList;
	public ImageView rightArrow;

	public HorizontalScrollView scrollView;
	
	/**
	 * Starts empty, so the adapter's count is zero until setData is called.
	 */
	String[] dates = {};
	
	Context context;
	
	public DateAdapter adapter;
	
	Handler mainHandler;
	
	HandlerThread scrollThread;
	
	Handler scrollHandler;
	
	int columnCount;
	
	/**
	 * Read at the same position as dates when a cell is tapped, so it needs at least as many
	 * entries as dates.
	 */
	String[] subTexts;
	
	ItemSelectedListener itemClickListener;
	
	NavigationListener navigationListener;

	public SlideDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The order of these calls matters. The content must be inflated before findViews looks up
		// its children, and both readAttributes and bindListeners use those children.
		initHandlers();
		initContentView(context);
		findViews();
		readAttributes(attrs);
		bindListeners();
		
        Log.i("zhubo", "SlideDateView()");
	}

	private void initContentView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, then added with match-parent params so the content fills this
		// view.
		contentLayout = (LinearLayout) inflater.inflate(R.layout.slide_date_view, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(contentLayout,lp);
	}

	private void bindListeners() {
		
		leftArrow.setOnClickListener(new LeftArrowClickListener(this));
		rightArrow.setOnClickListener(new RightArrowClickListener(this));
		// The strip starts at offset 0, so the left arrow starts hidden.
		leftArrow.setVisibility(INVISIBLE);
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}
	
	private void initHandlers() {
		// Bound to the looper of the thread that builds the view. ArrowVisibilityUpdater is posted
		// here so the arrows are changed on that thread.
		mainHandler = new Handler();
		// One background thread per view runs every ScrollStopWaiter in order, so each check waits
		// for the one before it to finish.
		scrollThread = new HandlerThread("listen scroll end");
		scrollThread.start();
		scrollHandler = new Handler(scrollThread.getLooper());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The polling thread lives as long as the view's window.
		scrollThread.quit();
	}

	/**
	 * Called from the scroll thread, so the arrow changes are passed to mainHandler instead of
	 * being made here.
	 */
	final void onScrollStopped(){
		System.out.println("over");
		mainHandler.post(new ArrowVisibilityUpdater(this));
	}
	
	void findViews() {
		leftArrow = (ImageView) contentLayout.findViewById(R.id.left);
		rightArrow = (ImageView) contentLayout.findViewById(R.id.right);
		gridList = (GridView) contentLayout.findViewById(R.id.list);
		scrollView = (HorizontalScrollView) contentLayout.findViewById(R.id.scrollview);
	}

	void readAttributes(AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SlideDateView);
		// left_width, right_width, list_width and list_scale give the arrow, grid and scroll
		// widths in pixels, defaulting to 20, 20, 100 and 300.
		float leftWidth = attributes.getDimension(R.styleable.SlideDateView_left_width, 20);
		float rightWidth = attributes.getDimension(R.styleable.SlideDateView_right_width, 20);
		float gridWidth = attributes.getDimension(R.styleable.SlideDateView_list_width, 100);
		float scrollWidth = attributes.getDimension(R.styleable.SlideDateView_list_scale, 300);
			
		leftArrow.setImageResource(R.drawable.navigationt_left_selector);
		rightArrow.setImageResource(R.drawable.navigationt_right_selector);
				
		// The widths overwrite the layout params of the inflated children. They are applied only
		// once, during construction.
		leftArrow.getLayoutParams().width = (int) leftWidth;
		rightArrow.getLayoutParams().width = (int) rightWidth;
		gridList.getLayoutParams().width = (int) gridWidth;
		scrollView.getLayoutParams().width = (int) scrollWidth;
		
		// navigation_size is the grid's column count, default 5.
		columnCount = attributes.getInteger(R.styleable.SlideDateView_navigation_size, 5);
		gridList.setNumColumns(columnCount);
		try {
			adapter = new DateAdapter(this, context, columnCount);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		gridList.setAdapter(adapter);
		// Recycled only after every attribute has been read.
		attributes.recycle();
	}
	
	/**
	 * Both arrays are replaced by reference, and the grid re-reads dates through the adapter.
	 * selectedIndex is kept, so a position past the new length simply highlights no cell.
	 */
	public void setData(String[] dates,String[]subTexts){
		this.dates = dates;
		this.subTexts=subTexts;
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Each call queues a new waiter, so quick repeated taps queue several checks that run one
	 * after another.
	 */
	public void scheduleScrollCheck(){
		System.out.println("update");
		scrollHandler.post(new ScrollStopWaiter(this));
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.i("zhubo", "onDraw");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.i("zhubo", "onMeasure");
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Log.i("zhubo", "onWindowVisibilityChanged");
	}
	
	/**
	 * Highlights a cell without calling either listener, unlike a tap.
	 */
	public void setDefaultChooseItem(int position){
		adapter.selectedIndex = position;
		adapter.notifyDataSetChanged();
	}

	
	public void setItemClickListener(ItemSelectedListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	
	public void setLeftImageResource(int resId) {
		leftArrow.setImageResource(resId);
	}

	
	/**
	 * May be left null, in which case taps skip the navigation callback.
	 */
	public void setNavigationListener(NavigationListener navigationListener) {
		this.navigationListener = navigationListener;
	}

	
	public void setRightImageResource(int resId) {
		rightArrow.setImageResource(resId);
		
	}

}
