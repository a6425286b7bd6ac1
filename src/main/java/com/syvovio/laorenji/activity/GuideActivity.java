/*
 * Shows a full-screen, swipeable guide built from the images in guideImages. Each page is a scaled
 * image, and the last page also carries a button that leads onward through LoginClickListener. A
 * row of dot images in the layout mirrors the page position: the disabled dot marks the current
 * page. Swipes reach selectDot through onPageSelected, while taps on a dot call setPage and then
 * selectDot. currentPage is the shared state that keeps the two paths in step.
 */
package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：引导界面
 */
public class GuideActivity extends Activity
implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	/**
	 * The length of this array sets both the number of pages and the number of dots, and its last
	 * entry is the page that gets the button.
	 */
	private static final int[] guideImages = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3}; // 引导页图片
	private ViewPager viewPager; //ViewPager控件
	private ViewPagerAdapter pagerAdapter; //ViewPager要绑定的适配器
	private List<View> pageViews; //要展示的view集合
	private ImageView[] dots; //底部指示点
	/**
	 * Index of the page whose dot is disabled; selectDot reads it to re-enable the old dot.
	 */
	private int currentPage; //当前页

	/**
	 * 初始化要显示的页面
	 */
	private void initPages()
	{
		pageViews = new ArrayList<View>();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		for (int i = 0; i < guideImages.length; i++)
		{
			// Every page but the last is a bare image; the last one is wrapped in a FrameLayout so
			// the button can sit on top of the image.
			if (i != guideImages.length - 1)
			{
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(layoutParams);
				imageView.setImageResource(guideImages[i]);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				pageViews.add(imageView);
			} else
			{
				//对于最后一个引导页，添加一个体验按钮
				FrameLayout frameLayout = new FrameLayout(this);
				frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(layoutParams);
				imageView.setImageResource(guideImages[i]);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				frameLayout.addView(imageView);

				Button button = new Button(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = BitmapUtils.dip2px(this, 65); //按屏幕密度换算
				// The margins are fixed offsets of 65 and 560 dp from the frame's top-left corner,
				// so the button lands at the same spot on screens of any density.
				params.topMargin = BitmapUtils.dip2px(this, 560);
				Log.i("" , "leftMargin:"+params.leftMargin+" topMargin:"+params.topMargin);
				button.setBackgroundResource(R.drawable.guide_experence_button);
				button.setText("");
				button.setTextColor(Color.WHITE);
				button.setTextSize(25);
				frameLayout.addView(button, params);
				button.setOnClickListener(new LoginClickListener(this));
				pageViews.add(frameLayout);
			}
		}
	}

	/**
	 * 初始化底部指示点
	 */
	private void initDots()
	{
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[guideImages.length];
		for (int i = 0; i < guideImages.length; i++)
		{
			// This requires the ll layout to hold at least as many ImageView children as there are
			// guide images, in page order.
			dots[i] = (ImageView) linearLayout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			// The tag stores the page index, which onClick reads back.
			dots[i].setTag(i);
		}
		// Starts on page 0, with its dot disabled and all other dots enabled.
		currentPage = 0;
		dots[currentPage].setEnabled(false);
	}

	/**
	 * 设置当前view
	 */
	private void setPage(int position)
	{
		// Positions outside the page range are ignored.
		if (position >= 0 && position < guideImages.length)
		{
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 选择当前点
	 */
	private void selectDot(int position)
	{
		// An invalid position, or one that is already current, leaves the dots unchanged.
		// Otherwise the new dot is disabled and the old one re-enabled; for example, going from 0
		// to 2 disables dot 2, enables dot 0 and sets currentPage to 2.
		if ((position < 0) || (position > guideImages.length - 1)
				|| currentPage == position)
		{
			return;
		}
		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);
		currentPage = position;
	}

	/**
	 * 页面切换监听接口的方法
	 */
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	/**
	 * Keeps the dots in step when the user swipes between pages.
	 */
	@Override
	public void onPageSelected(int position)
	{
		selectDot(position);
	}

	/**
	 * 实现OnClickListener接口的方法
	 */
	public void onClick(View v)
	{
		// Only the dots use this listener, and initDots gave each an Integer tag, so the cast
		// holds.
		int position = ((Integer) v.getTag()).intValue();
		setPage(position);
		// If onPageSelected has already moved the dots, currentPage equals position, so this call
		// returns early and changes nothing.
		selectDot(position);
	}

	/**
	 * 生命周期回调：Activity创建时
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title and fullscreen window settings are applied before setContentView, as the
		// window requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide_window);
		// The pages must exist before the adapter is built from them, and the dots need the
		// inflated layout, hence this order.
		initPages();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initDots();
	}
}
