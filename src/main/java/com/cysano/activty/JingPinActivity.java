/*
 * Shows a featured-products page with a top bar titled 精品推荐. Tapping the main image opens
 * RemaiActivity. The back arrow or the hardware Back key starts MainActivity. Every path finishes
 * this screen. The activity adds itself to CloseActivityTool in onCreate and removes itself in
 * onDestroy.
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

public class JingPinActivity extends Activity implements View.OnClickListener
{
	private ImageView tb_iv_back, tb_iv_right, iv_chanpinjieshao;

	private TextView tb_tv_mid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jingpin);
		CloseActivityTool.add(this);
		initView();
	}

	private void initView()
	{
		initTopBar();
		iv_chanpinjieshao = (ImageView) findViewById(R.id.imageView1);
		tb_iv_back.setOnClickListener(this);
		iv_chanpinjieshao.setOnClickListener(this);
	}

	private void initTopBar()
	{
		tb_iv_back = (ImageView) findViewById(R.id.tb_iv_back);
		tb_tv_mid = (TextView) findViewById(R.id.tb_tv_mid);
		tb_tv_mid.setText("精品推荐");
		tb_iv_right = (ImageView) findViewById(R.id.tb_iv_right);
		tb_iv_back.setOnClickListener(this);
		// tb_iv_right gets this listener, but onClick has no case for it, so tapping it does
		// nothing.
		tb_iv_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tb_iv_back:
			Intent intent = new Intent(JingPinActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			// The push-up animation is applied to the switch to MainActivity.
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.imageView1:
			intent = new Intent(JingPinActivity.this, RemaiActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			finish();
			break;

		default:
			break;
		}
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
		// Back does not return to the previous screen; it starts MainActivity explicitly. Only the
		// first key event, with repeat count 0, is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			Intent intent = new Intent(JingPinActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
