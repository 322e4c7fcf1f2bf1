/*
 * Shows a customer-service phone page titled 客服电话. Two images dial fixed numbers through
 * Tool.callPhone. The back arrow or the hardware Back key starts MainActivity and finishes this
 * screen. The activity adds itself to CloseActivityTool on create and removes itself on destroy.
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
import com.cysano.tool.Tool;

public class KfdhActivity extends Activity implements View.OnClickListener
{


	private ImageView iv_kfrx,iv_tbrx,iv_txdh;
	private ImageView tb_iv_back,tb_iv_right;
	private TextView tb_tv_mid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kfdh);
		CloseActivityTool.add(this);
		initView();
	}
	
	private void initView(){
		// initTopBar runs first and attaches the back arrow's listener; without it, the tb_iv_back
		// case in onClick would never fire.
		initTopBar();
		iv_tbrx = (ImageView)findViewById(R.id.iv_tbrx);
		iv_txdh = (ImageView)findViewById(R.id.iv_txdh);
		iv_tbrx.setOnClickListener(this);
		iv_txdh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tb_iv_back:
			Intent intent = new Intent(KfdhActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_tbrx:
			// Each image dials its own fixed number, and the screen stays open afterwards.
			Tool.callPhone(this, "4000000000");
			break;
		case R.id.iv_txdh:
			Tool.callPhone(this, "4000000001");
			
			break;
		default:
			break;
		}
	}
	
	private void initTopBar(){
		tb_iv_back = (ImageView)findViewById(R.id.tb_iv_back);
		tb_tv_mid = (TextView)findViewById(R.id.tb_tv_mid);
		tb_tv_mid.setText("客服电话");
		tb_iv_right = (ImageView)findViewById(R.id.tb_iv_right);
		tb_iv_back.setOnClickListener(this);
		// tb_iv_right has no case in onClick, so tapping it does nothing.
		tb_iv_right.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy()
	{
		CloseActivityTool.remove(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// As on the other top-level screens, Back starts MainActivity instead of returning, and it
		// handles only the first key event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			Intent intent = new Intent(KfdhActivity.this, MainActivity.class);
			startActivity(intent);
			finish(); 
			return true;
		}
			
		return super.onKeyDown(keyCode, event);
	}

}
