/*
 * Shows a detail screen for one of four items, picked by the "rm_position" intent extra (default
 * 1), which sets both the top-bar title and which tab buttons appear and how they look. The four
 * tab fragments are declared in the layout and looked up by id. A radio-group change hides all
 * four and shows the chosen one. The back icon removes the fragments and finishes. The right icon
 * opens LifeinsuranceKnowledgeActivity. The activity joins CloseActivityTool in onCreate and
 * leaves it in onDestroy, and getPosition, isActive and closeIMM let other code read the position
 * and reach the soft keyboard.
 */
package com.cysano.activty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.fragment.Cpjs_Fragment;
import com.cysano.fragment.Tbsl_Fragment;
import com.cysano.fragment.Wyjs_Fragment;
import com.cysano.fragment.Yyzx_Fragment;
import com.cysano.tool.CloseActivityTool;

public class RemaiDetilActivity extends FragmentActivity implements View.OnClickListener{
	
	private ImageView tb_iv_back;
	private ImageView tb_iv_right;
	private TextView tb_tv_mid;

	private RadioButton radio1;
	private RadioButton radio2;
	private RadioButton radio3;
	private RadioButton radio4;

	private Cpjs_Fragment Cpjs_Fragment;
	private Tbsl_Fragment Tbsl_Fragment;
	private Wyjs_Fragment Wyjs_Fragment;
	private Yyzx_Fragment Yyzx_Fragment;

	private FragmentManager fm;
	private RadioGroup rd_rg;
	
	/**
	 * Valid values are 1 to 4; any other value leaves the title null and the tab buttons as the
	 * layout defines them.
	 */
	private int position =1;
	
	public Fragment[] mFragments;
	private String title;
	
	private InputMethodManager imm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before initTitle and initView, because both branch on it.
		this.position = getIntent().getIntExtra("rm_position", 1);
		setContentView(R.layout.remaidetil);
		/** 加入容器,方便后续关闭 */
		CloseActivityTool.add(this);
		
		Log.e("RemaiDetilActivity", position+"");
		// Runs before initView because initTopBar, called from initView, copies title into the top
		// bar.
		initTitle(position);
		
		initView();
		initInputMethodManager();
	}
	private void initInputMethodManager() {
		imm = (InputMethodManager) RemaiDetilActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	/**
	 * imm is assigned in onCreate, so this and closeIMM work only after onCreate has run.
	 */
	public boolean isActive(){
		return imm.isActive();
	}
	public void closeIMM(){
		// toggleSoftInput flips the keyboard's current state, with 0 as the show flags and
		// HIDE_NOT_ALWAYS as the hide flags.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * For a position outside 1 to 4 no branch matches, so title stays null and setText(null) shows
	 * an empty title.
	 */
	private void initTitle(int position) {
		if(position==1){
			title = "示例黄金鼎5号两全保险（分红型）A款";
		}else if(position==2){
			title = "示例E盛世终身寿险（万能型）";
		}else if(position==3){
			title = "示例安顺两全保险";
		}else if(position==4){
			title = "示例四季通宝综合保障计划";
		}
	}
	//初始化顶部栏
	private void initTopBar() {
		tb_iv_back=(ImageView)findViewById(R.id.tb_iv_back);
		tb_tv_mid=(TextView)findViewById(R.id.tb_tv_mid);
		tb_tv_mid.setText(title);
		tb_iv_right=(ImageView)findViewById(R.id.tb_iv_right);
		tb_iv_right.setBackgroundResource(R.drawable.zixun);
		tb_iv_back.setOnClickListener(this);
		tb_iv_right.setOnClickListener(this);
	}

	// 给控件实例化
	private void initView() {
		initTopBar();
		fm= getSupportFragmentManager();
		// The fragments are not created here; each cast requires the layout to declare that
		// fragment class under that id.
		Cpjs_Fragment=(Cpjs_Fragment) fm.findFragmentById(R.id.fragment_home);
		Tbsl_Fragment=(Tbsl_Fragment) fm.findFragmentById(R.id.fragment_search);
		Wyjs_Fragment=(Wyjs_Fragment) fm.findFragmentById(R.id.fragment_jisuan);
		Yyzx_Fragment=(Yyzx_Fragment) fm.findFragmentById(R.id.fragment_settings);
		// The first tab's fragment is visible before any radio change happens.
		fm.beginTransaction().show(Cpjs_Fragment)
				.hide(Tbsl_Fragment).hide(Wyjs_Fragment).hide(Yyzx_Fragment).commit();

		rd_rg = (RadioGroup) findViewById(R.id.rd_rg);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);

		rd_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						onRadioMainCheckChanged(group, checkedId);
					}
				});
		
		// Positions 1, 2 and 4 hide radio3 and use the three-button "_3" backgrounds. Position 3
		// keeps all four buttons with "_4" backgrounds. Position 1 differs from 2 and 4 only in
		// radio4's drawable.
		if(position==1){
			radio3.setVisibility(View.GONE);
			radio1.setBackgroundResource(R.drawable.radiobtn1_3);
			radio2.setBackgroundResource(R.drawable.radiobtn2_3);
			radio4.setBackgroundResource(R.drawable.radiobtn4_1_3);
		}else if(position==2){
			radio3.setVisibility(View.GONE);
			radio1.setBackgroundResource(R.drawable.radiobtn1_3);
			radio2.setBackgroundResource(R.drawable.radiobtn2_3);
			radio4.setBackgroundResource(R.drawable.radiobtn4_3);
		}else if(position==3){
			radio1.setBackgroundResource(R.drawable.radiobtn1_4);
			radio2.setBackgroundResource(R.drawable.radiobtn2_4);
			radio3.setBackgroundResource(R.drawable.radiobtn3_4);
			radio4.setBackgroundResource(R.drawable.radiobtn4_4);
		}else if(position==4){
			radio3.setVisibility(View.GONE);
			radio1.setBackgroundResource(R.drawable.radiobtn1_3);
			radio2.setBackgroundResource(R.drawable.radiobtn2_3);
			radio4.setBackgroundResource(R.drawable.radiobtn4_3);
		}
		
	}

	/**
	 * Ids not listed in the switch, such as -1 from a cleared group, are ignored, and the current
	 * fragment stays shown.
	 */
	private void onRadioMainCheckChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.radio1: {
			showFragment(Cpjs_Fragment);
			break;
		}
		case R.id.radio2: {
			showFragment(Tbsl_Fragment);
			break;
		}
		case R.id.radio3: {
			showFragment(Wyjs_Fragment);
			break;
		}
		case R.id.radio4: {
			showFragment(Yyzx_Fragment);
			break;
		}
		}
	}
	
	/**
	 * Hiding all four and then showing the target in one transaction leaves exactly one visible,
	 * whatever was shown before; the four fields must be non-null.
	 */
	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.hide(Cpjs_Fragment).hide(Tbsl_Fragment)
				.hide(Wyjs_Fragment).hide(Yyzx_Fragment).show(fragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.tb_iv_back:
			// The fragments are removed in one committed transaction before finish.
			fm.beginTransaction().remove(Cpjs_Fragment)
			.remove(Tbsl_Fragment).remove(Wyjs_Fragment).remove(Yyzx_Fragment).commit();
			this.finish();
			break;
		case R.id.tb_iv_right:
			// Opens the target screen with "fromM" set to false.
			i = new Intent(this,LifeinsuranceKnowledgeActivity.class);
			i.putExtra("fromM", false);
			startActivity(i);
			break;
		}
	}
	
	public int getPosition(){
		return position;
	}
	
	@Override
	protected void onDestroy() {
		/** 从容器中清除此activity */
		CloseActivityTool.remove(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; repeats from a held key, and other
		// keys, go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
