/*
 * Shows the hot-selling products as a four-page ViewPager with a row of dots that tracks and
 * selects the current page. Taps on images in the pages open RemaiDetilActivity with "rm_position"
 * 1 to 4, and one image opens a web page instead. Because the home screen finishes itself when it
 * opens this one, leaving through the top-bar or hardware back starts MainActivity again.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.adapter.ViewPagerAdapter;
import com.cysano.tool.BitmapUtils;
import com.cysano.tool.CloseActivityTool;

import java.util.ArrayList;

public class RemaiActivity extends Activity implements OnClickListener,
		OnPageChangeListener {

	private ImageView tb_iv_back;
	private TextView tb_tv_mid;
	private ImageView tb_iv_right;
	private ViewPager viewpager;
	private LinearLayout ly_dot;
	private ArrayList<View> viewList;
	private ViewPagerAdapter vpAdapter;
	private LayoutParams dotViewparams;
	private ImageView[] dots;
	/**
	 * Index of the page whose dot is disabled. It starts at 0 and is kept in step by setCurDot.
	 */
	private int currentIndex;
	private ImageView pv1_iv;
	private ImageView pv2_iv;
	private ImageView pv2_iv2;
	private ImageView remai_pv_3_iv;
	private ImageView pv4_iv;
	private ImageView pv_1_iv;
	private ImageView pv_2_iv;
	private ImageView pv_3_iv;
	private ImageView pv_4_iv;

	/**
	 * Drawable ids for the backgrounds of pages 1 to 4, in page order.
	 */
	private int[] ImageArray = new int[] { R.drawable.hao5, R.drawable.ebao,
			R.drawable.anshun, R.drawable.siji };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remai);
		CloseActivityTool.add(this);
		// The order matters: initView binds viewpager and ly_dot, initPageView fills viewList, and
		// initDots sizes the dot array from viewList.
		initView();
		initPageView();
		initDots();
	}

	private void initDots() {
		// One LayoutParams object is shared by all the dots. Weight 1 spreads them evenly across
		// ly_dot.
		dotViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dotViewparams.gravity = Gravity.CENTER_VERTICAL;
		dotViewparams.weight = 1.0f;
		dotViewparams.rightMargin = 5;
		dots = new ImageView[viewList.size()];
		for (int i = 0; i < dots.length; i++) {
			// Dots get no view id, so their taps arrive in onClick as View.NO_ID. The tag holds
			// the page index the dot selects.
			dots[i] = new ImageView(this);
			dots[i].setClickable(true);
			dots[i].setBackgroundResource(R.drawable.dot);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);
			dots[i].setLayoutParams(dotViewparams);
			ly_dot.addView(dots[i]);

		}
		currentIndex = 0;
		// The disabled dot marks the current page. Only one dot is disabled at a time.
		dots[currentIndex].setEnabled(false);
	}

	private void initPageView() {
		LayoutInflater lf = LayoutInflater.from(this);
		View view1 = lf.inflate(R.layout.remai_pv_1, null);
		View view2 = lf.inflate(R.layout.remai_pv_2, null);
		View view3 = lf.inflate(R.layout.remai_pv_3, null);
		View view4 = lf.inflate(R.layout.remai_pv_4, null);

		pv_1_iv = (ImageView) view1.findViewById(R.id.pv_1_iv);
		pv_2_iv = (ImageView) view2.findViewById(R.id.pv_2_iv);
		pv_3_iv = (ImageView) view3.findViewById(R.id.pv_3_iv);
		pv_4_iv = (ImageView) view4.findViewById(R.id.pv_4_iv);

		// Backgrounds are decoded through BitmapUtils and wrapped in BitmapDrawable, rather than
		// being set straight from a resource id.
		pv_1_iv.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readBitMapUseSoftrefrence(this,ImageArray[0])));
		pv_2_iv.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readBitMapUseSoftrefrence(this,ImageArray[1])));
		pv_3_iv.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readBitMapUseSoftrefrence(this,ImageArray[2])));
		pv_4_iv.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readBitMapUseSoftrefrence(this,ImageArray[3])));
		
		pv1_iv = (ImageView) view1.findViewById(R.id.pv1_iv);
		pv1_iv.setOnClickListener(this);
		pv2_iv = (ImageView) view2.findViewById(R.id.pv2_iv);
		pv2_iv.setOnClickListener(this);
		pv2_iv2 = (ImageView) view2.findViewById(R.id.pv2_iv2);
		pv2_iv2.setOnClickListener(this);
		remai_pv_3_iv = (ImageView) view3.findViewById(R.id.remai_pv_3_iv);
		remai_pv_3_iv.setOnClickListener(this);
		pv4_iv = (ImageView) view4.findViewById(R.id.pv4_iv);
		pv4_iv.setOnClickListener(this);
		viewList = new ArrayList<View>();
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		viewList.add(view4);
		vpAdapter = new ViewPagerAdapter(viewList);
		viewpager.setAdapter(vpAdapter);
		viewpager.setOnPageChangeListener(this);
	}

	private void initView() {
		initTopBar();
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		ly_dot = (LinearLayout) findViewById(R.id.ly_dot);

	}

	private void initTopBar() {
		tb_iv_back = (ImageView) findViewById(R.id.tb_iv_back);
		tb_tv_mid = (TextView) findViewById(R.id.tb_tv_mid);
		tb_tv_mid.setText("热卖产品");
		tb_iv_right = (ImageView) findViewById(R.id.tb_iv_right);

		tb_iv_back.setOnClickListener(this);
		tb_iv_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The Intent is created for the detail screen up front. The back case retargets it to
		// MainActivity, and the link case builds its own Intent.
		Intent intent = new Intent(this, RemaiDetilActivity.class);
		switch (v.getId()) {
		case R.id.tb_iv_back:
			intent.setClass(this, MainActivity.class);
			// Unlike the hardware back key, this path does not finish this screen.
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			break;
		case R.id.pv1_iv:
			// The number matches the page: 1 for page one, 2 for page two's first image, 3 and 4
			// for the last two pages.
			intent.putExtra("rm_position", 1);
			startActivity(intent);
			break;
		case R.id.pv2_iv:
			intent.putExtra("rm_position", 2);
			startActivity(intent);
			break;
		case R.id.pv2_iv2:
			Uri uri = Uri
					.parse("http://www.insurer.example/query/accRateInfo/index.jsp");
			// ACTION_VIEW on an http Uri hands the page to whatever browser the system picks.
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		case R.id.remai_pv_3_iv:
			intent.putExtra("rm_position", 3);
			startActivity(intent);
			break;
		case R.id.pv4_iv:
			intent.putExtra("rm_position", 4);
			startActivity(intent);
			break;
		case View.NO_ID: // a dot, tagged with its page
			// Changing the page calls onPageSelected, so the dots are updated in one place for
			// both swipes and dot taps.
			viewpager.setCurrentItem((Integer) v.getTag());
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the page selection is used; the scroll callbacks are left empty.
		setCurDot(position);

	}

	private void setCurDot(int positon) {
		// Out-of-range and unchanged positions return with no change. For example, moving from
		// page 0 to page 2 disables dots[2], re-enables dots[0] and sets currentIndex to 2.
		if (positon < 0 || positon > viewList.size() - 1
				|| currentIndex == positon) {
			return;
		}

		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = positon;
	}

	@Override
	protected void onDestroy() {
		CloseActivityTool.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				// Starts a new home screen and finishes this one, since the home screen finished
				// itself when it opened this one.
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
