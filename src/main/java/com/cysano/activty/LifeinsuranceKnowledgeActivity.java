/*
 * Menu screen for life-insurance topics. Each of three image buttons opens PeopleBaseActivity with
 * a "clickposition" extra that selects the section to show. The top-bar back button opens
 * MainActivity with a slide animation when the "fromM" extra is true, or otherwise just finishes.
 * The hardware back key ignores fromM and always opens MainActivity.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.tool.CloseActivityTool;

public class LifeinsuranceKnowledgeActivity extends Activity implements View.OnClickListener{
	private ImageView iv_jichu,iv_changjian,iv_5hao,tb_iv_back,tb_iv_right;
	private TextView tb_tv_mid;
	
	/**
	 * Defaults to true when the intent has no "fromM" extra.
	 */
	private boolean fromM=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifein_know);
		CloseActivityTool.add(this);
		initView();
		fromM=getIntent().getBooleanExtra("fromM", true);
	}
	private void initView() {
		initTopBar();
		iv_jichu=(ImageView)findViewById(R.id.iv_jichu);
		iv_changjian=(ImageView)findViewById(R.id.iv_changjian);
		iv_5hao=(ImageView)findViewById(R.id.iv_5hao);
		iv_jichu.setOnClickListener(this);
		iv_changjian.setOnClickListener(this);
		iv_5hao.setOnClickListener(this);
	}
	private void initTopBar() {
		tb_iv_back=(ImageView)findViewById(R.id.tb_iv_back);
		tb_tv_mid=(TextView)findViewById(R.id.tb_tv_mid);
		tb_tv_mid.setText("寿险知识");
		tb_iv_right=(ImageView)findViewById(R.id.tb_iv_right);
		tb_iv_back.setOnClickListener(this);
		// tb_iv_right is given this listener, but onClick has no case for its id, so taps on it do
		// nothing.
		tb_iv_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// This intent is built on every click, including back, but only the three topic cases use
		// it.
		Intent intent=new Intent(LifeinsuranceKnowledgeActivity.this,PeopleBaseActivity.class);
		switch (v.getId()) {
		case R.id.tb_iv_back:
			//返回主页面
			if(fromM){
				Intent intent1=new Intent(LifeinsuranceKnowledgeActivity.this,MainActivity.class);
				startActivity(intent1);
				finish();
				// Called after finish so the slide animation applies to this transition.
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}else{
				finish();
			}
			break;
		case R.id.iv_jichu:
			//跳转到人身保险基础
			intent.putExtra("clickposition", 0);
			startActivity(intent);
			break;
		case R.id.iv_changjian:
			//跳转到购买人身保险产品常见问题
			intent.putExtra("clickposition", 2);
			startActivity(intent);
			break;
		case R.id.iv_5hao:
			intent.putExtra("clickposition", 1);
			startActivity(intent);
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		CloseActivityTool.remove(this);
		super.onDestroy();
	}
	
	//点击回退键时回到主页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the top-bar back button, this does not check fromM.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent=new Intent(LifeinsuranceKnowledgeActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
