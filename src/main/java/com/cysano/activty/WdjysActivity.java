/*
 * Lists saved records read from the DBAdapter database, turning the cursor into JYSbean items via
 * Constant.getJYSList and showing them through WdjyisAdapter. A tap opens JianyishuActivity with
 * that record's fields and a value computed from them by CalculationTool.getBF. A long press asks
 * for confirmation and then deletes the record from both the database and the list. The back icon
 * and the back key both start MainActivity and finish. The database is opened in initData and kept
 * open for deletes until onDestroy closes it.
 */
package com.cysano.activty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.adapter.WdjyisAdapter;
import com.cysano.bean.JYSbean;
import com.cysano.constant.Constant;
import com.cysano.dao.DBAdapter;
import com.cysano.tool.CalculationTool;
import com.cysano.tool.CloseActivityTool;

import java.util.ArrayList;
import java.util.List;

public class WdjysActivity extends Activity implements View.OnClickListener{
	
	private WdjyisAdapter adapter;
	private ListView wdjys_lv;
	
	private ImageView tb_iv_right;
	private ImageView tb_iv_back;
	private TextView tb_tv_mid;
	
	/**
	 * Replaced in initData; list positions from the ListView are used directly as indexes into
	 * this list, so its order must match what the adapter shows.
	 */
	private List<JYSbean> JYSList =new ArrayList<JYSbean>() ;
	private DBAdapter mDBAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdjys);
		/** 加入容器,方便后续关闭 */
		CloseActivityTool.add(this);
		initView();
		// initView must run first, because initData sets the adapter on wdjys_lv, which initView
		// looks up.
		initData();
	}
	private void initData() {
		mDBAdapter = new DBAdapter(this);
		// Must be opened before fetchAllData; it is closed only in onDestroy.
		mDBAdapter.open();
		Cursor c = mDBAdapter.fetchAllData();
		JYSList=Constant.getJYSList(c);
		adapter = new WdjyisAdapter(this, JYSList);
		wdjys_lv.setAdapter(adapter);
	}
	private void initView() {
		tb_iv_back= (ImageView) findViewById(R.id.tb_iv_back);
		tb_tv_mid = (TextView) findViewById(R.id.tb_tv_mid);
		tb_tv_mid.setText("我的建议书");
		
		tb_iv_right = (ImageView) findViewById(R.id.tb_iv_right);
		
		wdjys_lv = (ListView) findViewById(R.id.wdjys_lv);
		
		tb_iv_back.setOnClickListener(this);
		tb_iv_right.setOnClickListener(this);
		
		wdjys_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JYSbean mJYSbean = JYSList.get(position);
				Intent intent = new Intent(WdjysActivity.this,JianyishuActivity.class);
				// Sends the stored fields one by one plus "jys_bf", which getBF computes from
				// those same six fields, so the next screen gets both the inputs and the result.
				intent.putExtra("jys_from", 1);
				intent.putExtra("jys_name", mJYSbean.getName());
				intent.putExtra("jys_age",  mJYSbean.getAge());
				intent.putExtra("jys_money",  mJYSbean.getMoney());
				intent.putExtra("jys_Sp_position", Integer.valueOf(mJYSbean.getSp_p()));
				intent.putExtra("jys_time",  Integer.valueOf(mJYSbean.getTime()));
				intent.putExtra("jys_sex", Integer.valueOf(mJYSbean.getSex()));
				intent.putExtra("jys_bf",  CalculationTool.getBF(mJYSbean.getName(), mJYSbean.getAge(),
						mJYSbean.getMoney(), Integer.valueOf(mJYSbean.getSp_p()), Integer.valueOf(mJYSbean.getTime()), Integer.valueOf(mJYSbean.getSex())));
				startActivity(intent);
			}
			
		});
		wdjys_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the item click does not also fire.
				dialog(position);
				return true;
			}

		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_iv_back:
			Intent intent = new Intent(WdjysActivity.this,
					MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog alertDialog = builder.setTitle("提示！")
        		.setMessage("您确定删除该条建议书吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            	// position is the index captured when the dialog opened. The row
                            	// is deleted by its id first, then the item at that index is
                            	// removed and the list is refreshed.
                            	JYSbean mJYSbean = JYSList.get(position);
                            	mDBAdapter.deleteOne(mJYSbean.getId());
                				JYSList.remove(position);
                				adapter.notifyDataSetChanged();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();
        // Touching outside the dialog dismisses it without deleting.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
	@Override
	protected void onDestroy() {
		/** 从容器中清除此activity */
		CloseActivityTool.remove(this);
		// mDBAdapter is set in onCreate via initData, so it is non-null here.
		mDBAdapter.close();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Like the back icon, the back key starts MainActivity instead of falling back to the
			// default back handling.
			Intent intent = new Intent(WdjysActivity.this,
					MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
