/*
 * Shows a list of questions from one of three fixed question/answer sets in Constant, chosen by
 * the "clickposition" Intent extra. Tapping a row opens AnswerActivity with that row's question,
 * its answer and the set's title.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.adapter.PeopleBaseAdapter;
import com.cysano.constant.Constant;
import com.cysano.tool.CloseActivityTool;

import java.util.ArrayList;

public class PeopleBaseActivity extends Activity implements OnClickListener {

	private ImageView tb_iv_back;
	private TextView tb_tv_mid;
	private ImageView tb_iv_right;
	private ImageView hd_iv_back;
	private TextView hd_iv_title;
	private ListView pv_listView;
	private PeopleBaseAdapter adapter;
	/**
	 * Rows of the two lists are matched by index, so both lists must be the same length and in the
	 * same order.
	 */
	private ArrayList<String> mquestionList = new ArrayList<String>();
	private ArrayList<String> manswerList = new ArrayList<String>();
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peoplebase);
		CloseActivityTool.add(this);
		initView();
		// A missing extra defaults to 0, the basic set. Any value other than 0, 1 or 2 leaves both
		// lists empty and title null.
		int clickpostiton = getIntent().getIntExtra("clickposition", 0);
		if (clickpostiton == 0) {
			mquestionList = Constant.getBaseQuestion();
			manswerList = Constant.getBaseAnswer();
			title = "人身保险产品基础知识";
		} else if (clickpostiton == 1) {
			mquestionList = Constant.getFiveQuestion();
			manswerList = Constant.getFiveAnswer();
			title = "示例黄金鼎5号两全保险";
		} else if (clickpostiton == 2) {
			mquestionList = Constant.getPeopleQuestion();
			manswerList = Constant.getPeopleAnswer();
			title = "购买人身保险产品常见问题";
		}
		tb_tv_mid.setText(title);
		adapter = new PeopleBaseAdapter(PeopleBaseActivity.this, mquestionList);
		pv_listView.setAdapter(adapter);
		pv_listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("onItemClick", position + "");
				// Rows whose answer is empty open nothing. A position beyond the end of
				// manswerList would throw.
				if (!manswerList.get(position).equals("")) {
					Intent intent = new Intent(PeopleBaseActivity.this,
							AnswerActivity.class);
					intent.putExtra("question", mquestionList.get(position));
					intent.putExtra("answer", manswerList.get(position));
					intent.putExtra("title", title);
					startActivity(intent);
				}
			}
		});

	}

	private void initTopBar() {
		tb_iv_back = (ImageView) findViewById(R.id.tb_iv_back);
		tb_tv_mid = (TextView) findViewById(R.id.tb_tv_mid);
		tb_iv_right = (ImageView) findViewById(R.id.tb_iv_right);

		tb_iv_back.setOnClickListener(this);
		tb_iv_right.setOnClickListener(this);
	}

	private void initView() {
		// The top bar must be bound here, because onCreate writes the title into tb_tv_mid right
		// after initView returns.
		initTopBar();
		pv_listView = (ListView) findViewById(R.id.pv_listView);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tb_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Leaves the registry before teardown, so CloseActivityTool.close no longer reaches this
		// screen.
		CloseActivityTool.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				// Simply finishes, which returns to whichever screen launched this list.
				finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
