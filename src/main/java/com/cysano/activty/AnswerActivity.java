/*
 * Shows one question and its answer, taken from the Intent extras "title", "question" and
 * "answer". The title extra fills the top bar. An answer starting with "8" or "9" is shown as a
 * fixed background image instead of text, and any other answer is shown as indented text. The
 * top-bar back button and the hardware back key both just finish this activity.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.tool.CloseActivityTool;
import com.cysano.tool.Tool;

public class AnswerActivity extends Activity {
	private ImageView tb_iv_back;
	private TextView tb_tv_mid;
	private ImageView tb_iv_right;
	private TextView an_tv_title;
	private TextView an_tv_answer;

	/*
	 * 加载xml文件到界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer);
		CloseActivityTool.add(this);
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		String p = "";
		String question = intent.getStringExtra("question");
		String answer = intent.getStringExtra("answer");
		tb_tv_mid.setText(intent.getStringExtra("title"));
		// The first character of the question is dropped. The "question" and "answer" extras must
		// both be present, and the question must have at least one character, or these calls
		// throw.
		an_tv_title.setText(question.substring(1));
		// For a "9" or "8" answer, only a drawable is shown, at half the phone height (for
		// example, 960 px on a 1920 px screen). The answer text itself is never set.
		if (answer.startsWith("9")) {
			an_tv_answer.setBackgroundResource(R.drawable.fenlei);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					Tool.getPhoneHeight(AnswerActivity.this) / 2);
			an_tv_answer.setLayoutParams(params);
		} else if (answer.startsWith("8")) {
			an_tv_answer.setBackgroundResource(R.drawable.liucheng);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					Tool.getPhoneHeight(AnswerActivity.this) / 2);
			an_tv_answer.setLayoutParams(params);
		} else {
			// Six spaces indent the plain-text answer.
			p = "      ";
			an_tv_answer.setText(p + answer);
		}
	}

	/*
	 * 初始化界面控件
	 */
	private void initView() {
		initTopBar();
		an_tv_title = (TextView) findViewById(R.id.an_tv_title);
		an_tv_answer = (TextView) findViewById(R.id.an_tv_answer);

	}

	/*
	 * 初始化顶部导航栏 返回键监听 标题 右上角图标
	 */
	private void initTopBar() {
		tb_iv_back = (ImageView) findViewById(R.id.tb_iv_back);
		tb_tv_mid = (TextView) findViewById(R.id.tb_tv_mid);
		tb_iv_right = (ImageView) findViewById(R.id.tb_iv_right);

		tb_iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnswerActivity.this.finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		CloseActivityTool.remove(this);
		super.onDestroy();
	}

	/*
	 * 监听物理按键
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back simply closes this screen and returns to whatever activity is underneath.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
