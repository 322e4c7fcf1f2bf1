/*
 * Runs a three-step flow in which panels in315_rl1, in315_rl2 and in315_rl3 are shown one at a
 * time, chosen by the position field through setStep. Each panel's next button advances one step.
 * The top-bar back icon steps back one, or leaves for MainActivity from step 0. On the third
 * panel, tapping one of five icons shows its matching db image and tv text and hides the other
 * four. The hardware back key leaves for MainActivity from any step.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.tool.CloseActivityTool;
import com.cysano.tool.Tool;

public class Insurance315Activity extends Activity implements OnClickListener {
	private int sign = -1;
	private ImageView tb_iv_back;
	private TextView tb_tv_mid;
	private ImageView tb_iv_right;
	/**
	 * Current step, from 0 to 2; it is changed only in onClick and passed to setStep.
	 */
	private int position = 0;
	private RelativeLayout in315_rl1;
	private ScrollView in315_rl2;
	private RelativeLayout in315_rl3;

	private ImageButton rl1_ib_next;
	private ImageButton rl2_ib_next;

	private ImageView rl3_callphone;
	private ImageView rl3_db1;
	private ImageView rl3_db2;
	private ImageView rl3_db3;
	private ImageView rl3_db4;
	private ImageView rl3_db5;

	private ImageView rl3_iv1;
	private ImageView rl3_iv2;
	private ImageView rl3_iv3;
	private ImageView rl3_iv4;
	private ImageView rl3_iv5;

	private TextView rl3_tv1;
	private TextView rl3_tv2;
	private TextView rl3_tv3;
	private TextView rl3_tv4;
	private TextView rl3_tv5;

	/*
	 * 加载xml文件到界面 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance315);
		CloseActivityTool.add(this);
		initView();
		// Starts at step 0, so only the first panel is visible.
		setStep(position);
	}

	/*
	 * 初始化界面控件
	 */
	private void initView() {
		initTopBar();
		in315_rl1 = (RelativeLayout) findViewById(R.id.in315_rl1);
		in315_rl2 = (ScrollView) findViewById(R.id.in315_rl2);
		in315_rl3 = (RelativeLayout) findViewById(R.id.in315_rl3);

		rl1_ib_next = (ImageButton) findViewById(R.id.rl1_ib_next);
		rl2_ib_next = (ImageButton) findViewById(R.id.rl2_ib_next);

		rl3_callphone = (ImageView) findViewById(R.id.rl3_iv_callphone);
		// The call button is on the third panel and dials a fixed number through Tool.callPhone.
		rl3_callphone.setOnClickListener(this);
		rl3_iv1 = (ImageView) findViewById(R.id.rl3_iv1);
		rl3_db1 = (ImageView) findViewById(R.id.rl3_db1);
		rl3_iv2 = (ImageView) findViewById(R.id.rl3_iv2);
		rl3_db2 = (ImageView) findViewById(R.id.rl3_db2);
		rl3_iv3 = (ImageView) findViewById(R.id.rl3_iv3);
		rl3_db3 = (ImageView) findViewById(R.id.rl3_db3);
		rl3_iv4 = (ImageView) findViewById(R.id.rl3_iv4);
		rl3_db4 = (ImageView) findViewById(R.id.rl3_db4);
		rl3_iv5 = (ImageView) findViewById(R.id.rl3_iv5);
		rl3_db5 = (ImageView) findViewById(R.id.rl3_db5);
		rl3_tv1 = (TextView) findViewById(R.id.rl3_tv1);
		rl3_tv2 = (TextView) findViewById(R.id.rl3_tv2);
		rl3_tv3 = (TextView) findViewById(R.id.rl3_tv3);
		rl3_tv4 = (TextView) findViewById(R.id.rl3_tv4);
		rl3_tv5 = (TextView) findViewById(R.id.rl3_tv5);

		rl1_ib_next.setOnClickListener(this);
		rl2_ib_next.setOnClickListener(this);
		rl3_iv1.setOnClickListener(this);
		rl3_db1.setOnClickListener(this);
		rl3_iv2.setOnClickListener(this);
		rl3_db2.setOnClickListener(this);
		rl3_iv3.setOnClickListener(this);
		rl3_db3.setOnClickListener(this);
		rl3_iv4.setOnClickListener(this);
		rl3_db4.setOnClickListener(this);
		rl3_iv5.setOnClickListener(this);
		// The five icons and their db images all use this onClick. Clicks on the db images fall to
		// the default case and do nothing.
		rl3_db5.setOnClickListener(this);
	}

	/*
	 * 初始化顶部导航栏 
	 * 返回键监听 
	 * 标题 
	 * 右上角图标
	 */
	private void initTopBar() {
		tb_iv_back = (ImageView) findViewById(R.id.tb_iv_back);
		tb_tv_mid = (TextView) findViewById(R.id.tb_tv_mid);
		tb_tv_mid.setText("保险3.15");
		tb_iv_right = (ImageView) findViewById(R.id.tb_iv_right);

		tb_iv_back.setOnClickListener(this);
		// The right icon has no case in onClick, so tapping it does nothing.
		tb_iv_right.setOnClickListener(this);
	}
	
	/**
	 * Makes the panel-three selection exclusive. For example, rl3_iv3 makes rl3_db3 and rl3_tv3
	 * visible and sets every other db and tv to GONE. Any id that is not one of the five icons
	 * changes nothing. Until the first tap, visibility comes from the layout.
	 */
	public void setViewEvent(int view_id) {
		
		switch (view_id) {
		case R.id.rl3_iv1:			
			rl3_db1.setVisibility(View.VISIBLE);
			rl3_tv1.setVisibility(View.VISIBLE);
			
			rl3_tv2.setVisibility(View.GONE);
			rl3_tv3.setVisibility(View.GONE);
			rl3_tv4.setVisibility(View.GONE);
			rl3_tv5.setVisibility(View.GONE);
			rl3_db2.setVisibility(View.GONE);
			rl3_db3.setVisibility(View.GONE);
			rl3_db4.setVisibility(View.GONE);
			rl3_db5.setVisibility(View.GONE);		
			break;
		case R.id.rl3_iv2:			
			rl3_db2.setVisibility(View.VISIBLE);
			rl3_db1.setVisibility(View.GONE);
			rl3_db3.setVisibility(View.GONE);
			rl3_db4.setVisibility(View.GONE);
			rl3_db5.setVisibility(View.GONE);
					
			rl3_tv2.setVisibility(View.VISIBLE);
			rl3_tv1.setVisibility(View.GONE);
			rl3_tv3.setVisibility(View.GONE);
			rl3_tv4.setVisibility(View.GONE);
			rl3_tv5.setVisibility(View.GONE);	
			break;
		case R.id.rl3_iv3:			
			rl3_db3.setVisibility(View.VISIBLE);
			rl3_db1.setVisibility(View.GONE);
			rl3_db2.setVisibility(View.GONE);
			rl3_db4.setVisibility(View.GONE);
			rl3_db5.setVisibility(View.GONE);
					
			rl3_tv3.setVisibility(View.VISIBLE);
			rl3_tv1.setVisibility(View.GONE);
			rl3_tv2.setVisibility(View.GONE);
			rl3_tv4.setVisibility(View.GONE);
			rl3_tv5.setVisibility(View.GONE);	
			break;
		case R.id.rl3_iv4:			
			rl3_db4.setVisibility(View.VISIBLE);
			rl3_db1.setVisibility(View.GONE);
			rl3_db2.setVisibility(View.GONE);
			rl3_db3.setVisibility(View.GONE);
			rl3_db5.setVisibility(View.GONE);
					
			rl3_tv4.setVisibility(View.VISIBLE);
			rl3_tv1.setVisibility(View.GONE);
			rl3_tv2.setVisibility(View.GONE);
			rl3_tv3.setVisibility(View.GONE);
			rl3_tv5.setVisibility(View.GONE);		
			break;
		case R.id.rl3_iv5:			
			rl3_db5.setVisibility(View.VISIBLE);
			rl3_db1.setVisibility(View.GONE);
			rl3_db2.setVisibility(View.GONE);
			rl3_db3.setVisibility(View.GONE);
			rl3_db4.setVisibility(View.GONE);
					
			rl3_tv5.setVisibility(View.VISIBLE);
			rl3_tv1.setVisibility(View.GONE);
			rl3_tv2.setVisibility(View.GONE);
			rl3_tv3.setVisibility(View.GONE);
			rl3_tv4.setVisibility(View.GONE);				
			break;
			

		default:
			break;
		}
	}

	/*
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_iv_back:
			// Steps back within the flow. For example, position 2 becomes 1, and the second panel
			// is shown again.
			if (position > 0) {
				position--;
				setStep(position);
			} else {
				// At step 0, back leaves the flow for MainActivity.
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
				return;
			}
			break;
		case R.id.rl1_ib_next:
			// Pre-increment stores the new step before it is shown. The rl1 button moves the flow
			// from 0 to 1, and the rl2 button moves it from 1 to 2.
			setStep(++position);
			break;
		case R.id.rl2_ib_next:
			setStep(++position);
			break;
		case R.id.rl3_iv_callphone:
			Tool.callPhone(Insurance315Activity.this, "4000000000");
			break;
		// All five icon cases pass the clicked id to setViewEvent.
		case R.id.rl3_iv1:
			setViewEvent(v.getId());
			break;
		case R.id.rl3_iv2:
			setViewEvent(v.getId());
			break;
		case R.id.rl3_iv3:
			setViewEvent(v.getId());
			break;
		case R.id.rl3_iv4:
			setViewEvent(v.getId());
			break;
		case R.id.rl3_iv5:
			setViewEvent(v.getId());
			break;
		default:
			break;
		}

	}

	/**
	 * Steps other than 0, 1 or 2 leave every panel as it is.
	 */
	public void setStep(int step) {

		if (step == 0) {
			in315_rl1.setVisibility(View.VISIBLE);
			in315_rl2.setVisibility(View.GONE);
			in315_rl3.setVisibility(View.GONE);
		} else if (step == 1) {
			in315_rl1.setVisibility(View.GONE);
			in315_rl2.setVisibility(View.VISIBLE);
			in315_rl3.setVisibility(View.GONE);
		} else if (step == 2) {
			in315_rl1.setVisibility(View.GONE);
			in315_rl2.setVisibility(View.GONE);
			in315_rl3.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		CloseActivityTool.remove(this);
		super.onDestroy();
	}

	/* 
	 * 监听物理按键
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Unlike the top-bar back icon, this skips stepping back and always leaves for
		// MainActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
