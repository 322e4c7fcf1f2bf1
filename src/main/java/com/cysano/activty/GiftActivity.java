/*
 * Shows the gift screen with a top bar titled "礼物盒", and registers itself with CloseActivityTool
 * for its lifetime. The top-bar back icon and the hardware back key both start MainActivity and
 * finish this screen. The right icon only shows a toast.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.tool.CloseActivityTool;
import com.cysano.tool.Tool;

public class GiftActivity extends Activity implements OnClickListener {
	private ImageView tb_iv_back;
	private TextView tb_tv_mid;
	private ImageView tb_iv_right;

	/*
	 * 加载xml文件到界面 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift);
		CloseActivityTool.add(this);
		initView();
	}

	/*
	 * 初始化界面控件
	 */
	private void initView() {
		initTopBar();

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
		// The title is fixed in code and does not come from the Intent.
		tb_tv_mid.setText("礼物盒");
		tb_iv_right = (ImageView) findViewById(R.id.tb_iv_right);

		// Both top-bar icons share this activity's onClick, which tells them apart by view id.
		tb_iv_back.setOnClickListener(this);
		tb_iv_right.setOnClickListener(this);
	}
	
	/*
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_iv_back:
			// Back opens MainActivity explicitly instead of relying on the back stack.
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.tb_iv_right:
			Tool.showToast(GiftActivity.this, "稍后推出此模块！");
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		CloseActivityTool.remove(this);
		super.onDestroy();
	}

	//监听物理按键
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// This matches the top-bar back behaviour, and a held key acts only once because of the
		// repeat-count check.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
