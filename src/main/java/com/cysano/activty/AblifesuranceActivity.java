/*
 * Shows a two-page swipeable ViewPager with a row of tappable indicator dots, and a ring image
 * that can be dragged down and released to open MainActivity. onCreate runs initView first because
 * the other init steps read the views it looks up, and initDots sizes its dot array from the
 * viewList that initPageView builds. Page swipes reach setCurDot through onPageSelected, and dot
 * taps reach it through onClick, so the disabled dot always follows the current page. The ring's
 * one-shot frame animation starts again on each onResume. A ring drag release and the hardware
 * back key both start MainActivity and finish this activity.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cysano.R;
import com.cysano.adapter.ViewPagerAdapter;
import com.cysano.tool.CloseActivityTool;
import com.cysano.tool.Tool;

import java.util.ArrayList;

public class AblifesuranceActivity extends Activity implements
		OnPageChangeListener, OnClickListener {
	private ViewPager rl_2_viewpager;
	private LinearLayout rl_2_ly_dot;
	private ImageView abrs_diaohuan,iv_lijiboda,iv_sz;
	private AnimationDrawable dh_anim;

	/**
	 * One dot per page, in page order; the disabled dot marks the current page.
	 */
	private ImageView[] dots;
	/**
	 * Index of the dot that is currently disabled; only initDots and setCurDot change it.
	 */
	private int currentIndex;// 当前页面

	private LinearLayout.LayoutParams dotViewparams;
	private RelativeLayout.LayoutParams ldViewparams;
	
	private ViewPagerAdapter vpAdapter;
	private ArrayList<View> viewList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifeinsurance);
		CloseActivityTool.add(this);
		initView();
	    initLadeng();
		initPageView();
		initDots();
	}

	/*
	 * 底部图标
	 */
	private void initDots() {
		dotViewparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// All dots share this one params object, so weight 1 spreads them evenly across the row.
		dotViewparams.gravity = Gravity.CENTER_VERTICAL;
		dotViewparams.weight = 1;
		dotViewparams.rightMargin = 5;
		dots = new ImageView[viewList.size()];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new ImageView(this);
			dots[i].setClickable(true);
			dots[i].setBackgroundResource(R.drawable.dot);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			// The tag holds the page index so that onClick can map a tapped dot back to its page.
			dots[i].setTag(i);
			dots[i].setLayoutParams(dotViewparams);

			rl_2_ly_dot.addView(dots[i]);
		}
		currentIndex = 0;
		// Page 0 is shown first, so its dot starts disabled.
		dots[currentIndex].setEnabled(false);
	}

	/*
	 * 加载页面
	 */
	private void initPageView() {
		LayoutInflater lf = LayoutInflater.from(this);

		View view1 = lf.inflate(R.layout.lifein_vp_1, null);
		View view2 = lf.inflate(R.layout.lifein_vp_2, null);

		iv_lijiboda = (ImageView) view2.findViewById(R.id.iv_lijiboda);

		viewList = new ArrayList<View>();
		viewList.add(view1);
		viewList.add(view2);

		vpAdapter = new ViewPagerAdapter(viewList);

		rl_2_viewpager.setAdapter(vpAdapter);
		// Swipes then call onPageSelected, which keeps the dots in step with the pager.
		rl_2_viewpager.setOnPageChangeListener(this);
		
		iv_lijiboda.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Tool.callPhone(AblifesuranceActivity.this, "4000000000");
			}
		});
	}
        /**
         * Becomes true once a move event has placed the ring at a top margin of 40 or less; the
         * release branch checks it.
         */
        private boolean ldstate=false;
	/*
	 * 下拉吊环后进入主界面
	 */
	private void initLadeng() {
	ldViewparams = new RelativeLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		
		abrs_diaohuan.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
			switch(event.getAction())
			{
			
			case MotionEvent.ACTION_DOWN:
				// iv_sz becomes visible as soon as the ring is touched, and it is not hidden again
				// in this class.
				iv_sz.setVisibility(View.VISIBLE);
				ldstate=false;
				break;
			case MotionEvent.ACTION_MOVE:

				int h=160;
				// The ring follows the finger only in a narrow band. For rawY 170, topmargin is
				// 170-160+20 = 30 and the ring is moved. For rawY 190, it is 50 and the move is
				// ignored. Applied margins therefore stay between 20 and 40.
				if(event.getRawY()>h)
				{
					int topmargin=(int) event.getRawY()-h+20;

					if(topmargin<=40)
					{
						ldstate=true;
						ldViewparams.topMargin=(int) event.getRawY()-h+20;
						abrs_diaohuan.setLayoutParams(ldViewparams);
					}
				}
				break;
			// Whichever branch resets the margin, every release goes on to open MainActivity and
			// finish this activity.
			case MotionEvent.ACTION_UP:	
				if(ldstate)
				{
					ldViewparams.topMargin=5;
					abrs_diaohuan.setLayoutParams(ldViewparams);
				}
				else
				{
					for(int i=0;i<40;i++)
					{
						ldViewparams.topMargin=i;
						abrs_diaohuan.setLayoutParams(ldViewparams);
					}
				}
				
				Intent intent=new Intent(AblifesuranceActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);								
				break;
			}
				// Returning true consumes the gesture, so the following move and up events keep
				// arriving at this listener.
				return true;
			}
		});
	}
@Override
	protected void onResume(){
		super.onResume();
		// With setOneShot(true), the ring animation plays once each time the activity resumes.
		dh_anim.start();
	}
	
	 /**
	  * Plays the rotate animation resource on the ring view.
	  */
	 public void startAnimation(){ 
	        Animation shake=AnimationUtils.loadAnimation(this,R.anim.rotate);//加载动画资源文件 
	        abrs_diaohuan.startAnimation(shake); //给组件播放动画效果 
	    } 
	/*
	 * 加载组件
	 */
	private void initView() {
		rl_2_viewpager = (ViewPager) findViewById(R.id.rl_2_viewpager);
		rl_2_ly_dot = (LinearLayout) findViewById(R.id.rl_2_ly_dot);
		abrs_diaohuan = (ImageView) findViewById(R.id.abrs_diaohuan);	
		iv_sz = (ImageView) findViewById(R.id.iv_sz);	
		
		// The ring's background in the layout must be an AnimationDrawable, or this cast throws.
		dh_anim = (AnimationDrawable) abrs_diaohuan.getBackground();
	    dh_anim.setOneShot(true);
		
		abrs_diaohuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AblifesuranceActivity.this,MainActivity.class);
				startActivity(intent);
				finish();								
			}
		});
	}

	/**
	 * Out-of-range positions are ignored, so a stale tag cannot move the pager.
	 */
	private void setCurView(int position) {
		if (position < 0 || position >= viewList.size()) {
			return;
		}
		rl_2_viewpager.setCurrentItem(position);
	}

	/**
	 * Moves the disabled flag between dots. For example, with currentIndex 0 and positon 1, dot 1
	 * is disabled, dot 0 is enabled again, and currentIndex becomes 1.
	 */
	private void setCurDot(int positon) {
		if (positon < 0 || positon > viewList.size() - 1
				|| currentIndex == positon) {
			return;
		}
		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = positon;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/*
	 * 响应事件
	 */
	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
	}

	@Override
	public void onClick(View v) {
		// Only the dots use this activity as their click listener, so the tag is always an
		// Integer. setCurView also fires onPageSelected, and that second setCurDot call returns
		// early because currentIndex already matches.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);
	}
	
	@Override
	protected void onDestroy() {
		// Drops the registration made in onCreate.
		CloseActivityTool.remove(this);
		super.onDestroy();
	}
	/*
	 * 监听物理按键
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 means that holding the key acts only once. Back opens MainActivity
		// instead of just closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
