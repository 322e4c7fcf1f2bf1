/*
 * Shows a swipeable intro made of one page per pageImages entry, followed by a final page built
 * from a second layout. Tapping the final page's image stores "first_blood" as true through
 * SPHelper and finishes. The activity registers with CloseActivityTool for its lifetime. It
 * listens for page changes, but all three callbacks are empty.
 */
package com.cysano.activty;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cysano.R;
import com.cysano.adapter.ViewPagerAdapter;
import com.cysano.tool.BitmapUtils;
import com.cysano.tool.CloseActivityTool;
import com.cysano.tool.SPHelper;

import java.util.ArrayList;

public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener{
	private ViewPager wl_viewpager;
	/**
	 * Array order is page order; the final page with first_mask4 is added after these.
	 */
	private int[] pageImages={R.drawable.first_mask1,R.drawable.first_mask2,R.drawable.first_mask3};
	private ViewPagerAdapter vpAdapter;
	private ArrayList<View> viewList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		/** 加入容器,方便后续关闭 */
		CloseActivityTool.add(this);
		// Runs first because initVP sets the adapter on wl_viewpager.
		initView();
		initVP();
	}
	
	private void initVP() {
		LayoutInflater lf=LayoutInflater.from(this);
		viewList = new ArrayList<View>();
		for(int i=0;i<pageImages.length;i++){
			View view =lf.inflate(R.layout.wl_view, null);
			ImageView wl_iv = (ImageView) view.findViewById(R.id.wl_iv);
	        wl_iv.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readBitMapUseSoftrefrence(this, pageImages[i])));
	        viewList.add(view);
		}
		// The final page uses layout wl_view2 but looks up the same wl_iv id as the other pages.
		View view4 =lf.inflate(R.layout.wl_view2, null);
		ImageView wl_iv = (ImageView) view4.findViewById(R.id.wl_iv);
        wl_iv.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readBitMapUseSoftrefrence(this, R.drawable.first_mask4)));
        wl_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is written only on this tap; leaving through the back key finishes
				// without setting it.
				SPHelper.getInstance().setBoolean("first_blood", true);
				finish();
			}
		});
        viewList.add(view4);
		vpAdapter=new ViewPagerAdapter(viewList);
		wl_viewpager.setAdapter(vpAdapter);
		wl_viewpager.setOnPageChangeListener(this);
	}
	
	private void initView() {
		wl_viewpager = (ViewPager) findViewById(R.id.wl_viewpager);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		
	}
	
	@Override
	protected void onDestroy() {
		/** 从容器中清除此activity */
		CloseActivityTool.remove(this);
		super.onDestroy();
	}
}
