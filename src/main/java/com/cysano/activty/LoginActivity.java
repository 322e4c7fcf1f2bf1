package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.cysano.R;
import com.cysano.tool.CloseActivityTool;

/**
 * Splash screen that fills a disabled seek bar over about one second and then opens MainActivity.
 */
public class LoginActivity extends Activity {
	private SeekBar seekBar;
	private int progress = 0;
	private boolean running = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		CloseActivityTool.add(this);
		initView();
		// Runs 100 steps of 10 ms each, about one second. The step that reaches 100 clears running
		// but still sends its message, so the handler gets the final progress and the stop
		// together. Messages still queued then find the screen finishing and start nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (running) {
					progress++;
					if (progress >= 100) {
						running = false;
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					
					handler.sendEmptyMessage(1);// 向主线程发送消息
				}
			}
		}).start();
		
	}
	private void initView() {
		seekBar=(SeekBar)findViewById(R.id.seekBar);
		seekBar.setMax(100);
		// Disabled so the user cannot drag the bar.
		seekBar.setEnabled(false);
	}
	@Override
	protected void onDestroy() {
		CloseActivityTool.remove(this);
		super.onDestroy();
		
	}

	//点击回退键时回到主页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			
			Intent intent=new Intent(LoginActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created with the activity on the main thread, so seekBar is only touched from that thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				seekBar.setProgress(progress);	
			}
			// 进度走完后跳转到主界面
			if(!running && !isFinishing()){
				Intent i = new Intent(LoginActivity.this,MainActivity.class);
				startActivity(i);
				LoginActivity.this.finish();
			}
		}
	};
}
