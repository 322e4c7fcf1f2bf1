/*
 * Runs the home screen: a grid of image tiles that each open a section screen and finish this one,
 * plus a top tile that plays a one-shot frame animation and also responds to a downward drag.
 * onCreate binds the views, attaches the drag handler to the top tile, then may open a welcome
 * screen on top on first run. The back key is intercepted so that leaving goes through a confirm
 * dialog, which closes every screen registered with CloseActivityTool.
 */
package com.cysano.activty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import com.cysano.R;
import com.cysano.tool.CloseActivityTool;
import com.cysano.tool.SPHelper;

public class MainActivity extends Activity implements OnClickListener {

	private ImageView iv_anbangrenshou;
	private ImageView iv_jingpingtuijian;
	private ImageView iv_rexiaochanpin;
	private ImageView iv_shouxianzhishi;
	private ImageView iv_jianyishu;
	private ImageView iv_licaigongju;
	private ImageView iv_baoxian315;
	private ImageView iv_lijinhe;
	private ImageView iv_fuwudianhua;
	private ImageView iv_sz;

	/**
	 * Frame animation taken from the top tile's background in initView; onResume starts it.
	 */
	private AnimationDrawable dh_anim;
	private LayoutParams ldViewparams;
	/**
	 * True only once a drag has moved the tile within the allowed band; it is reset on each new
	 * touch and read on release.
	 */
	private boolean ldstate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		CloseActivityTool.add(this);
		// initView has to run first, because initLadeng and the animation both use
		// iv_anbangrenshou, which it binds.
		initView();
		initLadeng();
		initWelCome();

	}

	private void initLadeng() {
		ldViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		iv_anbangrenshou.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					iv_sz.setVisibility(View.VISIBLE);
					ldstate = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// A move counts only while rawY lies in (160, 180]. For example, rawY 170
					// gives topMargin 30, while rawY 190 gives 50, which is above 40 and is
					// ignored. The tile's top edge follows the finger through that band.
					if (event.getRawY() > 160) {
						int topmargin = (int) event.getRawY() - 140;
						if (topmargin <= 40) {
							ldstate = true;
							ldViewparams.topMargin = (int) event.getRawY() - 140;
							iv_anbangrenshou.setLayoutParams(ldViewparams);
						}
					}

					break;
				case MotionEvent.ACTION_UP:

					// A dragged tile snaps to margin 5. Otherwise the loop runs synchronously
					// within this one event, so the tile is left at topMargin 39.
					if (ldstate) {
						ldViewparams.topMargin = 5;
						iv_anbangrenshou.setLayoutParams(ldViewparams);
					} else {
						for (int i = 0; i < 40; i++) {
							ldViewparams.topMargin = i;
							iv_anbangrenshou.setLayoutParams(ldViewparams);
						}
					}
					Intent intent = new Intent(MainActivity.this,
							AblifesuranceActivity.class);
					startActivity(intent);
					// The home screen finishes itself. Other screens bring it back by starting
					// MainActivity again.
					finish();
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
					break;
				}
				return true;
			}
		});
	}

	private void initWelCome() {
		// init must receive a Context before getBoolean is called on the shared instance.
		SPHelper.getInstance().init(this);
		boolean first = SPHelper.getInstance().getBoolean("first_blood", false);
		// A missing key reads as false, so the welcome screen opens on every start until something
		// else stores true under "first_blood".
		if (!first) {
			Intent i = new Intent(MainActivity.this, WelcomeActivity.class);
			startActivity(i);
		}

	}

	private void initView() {
		iv_anbangrenshou = (ImageView) findViewById(R.id.iv_anbangrenshou);
		iv_jingpingtuijian = (ImageView) findViewById(R.id.iv_jingpingtuijian);
		iv_rexiaochanpin = (ImageView) findViewById(R.id.iv_rexiaochanpin);
		iv_shouxianzhishi = (ImageView) findViewById(R.id.iv_shouxianzhishi);
		iv_jianyishu = (ImageView) findViewById(R.id.iv_jianyishu);
		iv_licaigongju = (ImageView) findViewById(R.id.iv_licaigongju);
		iv_baoxian315 = (ImageView) findViewById(R.id.iv_baoxian315);
		iv_lijinhe = (ImageView) findViewById(R.id.iv_lijinhe);
		iv_fuwudianhua = (ImageView) findViewById(R.id.iv_fuwudianhua);
		iv_sz = (ImageView) findViewById(R.id.iv_sz);

		iv_anbangrenshou.setOnClickListener(this);
		iv_jingpingtuijian.setOnClickListener(this);
		iv_rexiaochanpin.setOnClickListener(this);
		iv_shouxianzhishi.setOnClickListener(this);
		iv_jianyishu.setOnClickListener(this);
		iv_licaigongju.setOnClickListener(this);
		iv_baoxian315.setOnClickListener(this);
		iv_lijinhe.setOnClickListener(this);
		iv_fuwudianhua.setOnClickListener(this);

		dh_anim = (AnimationDrawable) this.iv_anbangrenshou.getBackground();
		// The animation plays through once and stops on its last frame, rather than looping.
		dh_anim.setOneShot(true);
	}

	protected void onResume() {
		super.onResume();
		// Called on every return to the foreground, so the animation replays each time the screen
		// is shown.
		this.startAnim();
	};

	public void startAnim() {
		this.dh_anim.start();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each case swaps in its target class on the shared Intent, starts it and finishes this
		// screen. Views without a case do nothing.
		switch (v.getId()) {
		case R.id.iv_jingpingtuijian:
			intent.setClass(this, JingPinActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_rexiaochanpin:
			intent.setClass(this, RemaiActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_shouxianzhishi:
			intent.setClass(this, LifeinsuranceKnowledgeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_jianyishu:
			intent.setClass(this, WdjysActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_licaigongju:
			intent.setClass(this, LiCaiToolActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_baoxian315:
			intent.setClass(this, Insurance315Activity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_lijinhe:
			intent.setClass(this, GiftActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_fuwudianhua:
			intent.setClass(this, KfdhActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_anbangrenshou:
			intent.setClass(this, AblifesuranceActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means that holding the key, which produces auto-repeats, opens only
		// one dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			doExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void doExit() {
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("提示！")
				.setMessage("确定要退出示例保险吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Ends the app by closing the activities that registered
								// themselves with CloseActivityTool.add.
								CloseActivityTool.close();

							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).create();
		// Tapping outside cancels the dialog, which does the same as the negative button.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

}
