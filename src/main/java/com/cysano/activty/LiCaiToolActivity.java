/*
 * Investment calculator with three modes picked from a spinner: the gain on a sum, the annual rate
 * that turns a sum into a target, or the years needed to reach a target. The spinner listener
 * records the mode in sp_position, clears old values and relabels the three input fields through
 * setTextView. The calculate button reads the three fields as doubles, passes them to the formula
 * for the current mode and shows the results through CalculationTool.get45. The "from" extra
 * decides whether leaving this screen opens MainActivity first.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cysano.R;
import com.cysano.tool.CalculationTool;
import com.cysano.tool.CloseActivityTool;

public class LiCaiToolActivity extends Activity implements View.OnClickListener{
	private ImageView lc_iv_back;
	private ImageView lc_bt_Calculation;
	private ImageView lc_bt_empty;
	private Spinner lc_sp;
	private TextView lc_tv_1;
	
	private TextView lc_tv_2;
	private TextView lc_tv_3;
	private TextView lc_tv_4;
	private TextView lc_tv_5;
	private TextView lc_tv_6;
	
	private EditText lc_et_1;
	private EditText lc_et_2;
	private EditText lc_et_3;
	private TextView lc_tv_top_out1;
	private TextView lc_tv_top_out2;
	private TextView lc_tv_top_out3;
	
	private TextView lc_tv_mid_out1;
	private TextView lc_tv_mid_out2;
	private TextView lc_tv_mid_out3;
	
	private TextView lc_tv_bom_out1;
	private TextView lc_tv_bom_out2;
	private TextView lc_tv_bom_out3;
	
	/**
	 * Each label array holds six strings: indices 0–2 name the three input fields and 3–5 are
	 * their units, in the order setTextView writes them to lc_tv_1 to lc_tv_6. The arrays differ
	 * in what the second and third fields mean: shouyi takes years and rate, shouyilv takes years
	 * and a target total, and nianxian takes a target total and rate.
	 */
	private String[] shouyi={"初始投资金额","投资年限","预期年投资收益率","元","年","  %"};
	private String[] shouyilv={"初始投资金额","投资年限","实现本金加收益","元","年","元"};
	private String[] nianxian={"初始投资金额","欲实现本金收益共","预期年投资收益率","元","元","%"};
	
	private ArrayAdapter<String> adapter = null; // 适配器
	/**
	 * Spinner positions 0, 1 and 2 must stay in this order, because onItemSelected, setTextView
	 * and onClick all branch on these same indices.
	 */
	private String[] spinnerString = { "投资收益", "投资收益率", "投资年限" };// 下拉栏内容
	/**
	 * Only the spinner listener writes this; onClick reads it to pick the formula. It starts at 0
	 * to match setSelection(0).
	 */
	private int sp_position=0;//spinner选中的项目
	
	/**
	 * Defaults to true when the intent has no "from" extra, so back navigation then opens
	 * MainActivity before finishing.
	 */
	private boolean from=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.licai1);
		CloseActivityTool.add(this);
		initView();
		initSpinner();
		from=getIntent().getBooleanExtra("from", true);
	}

	private void initSpinner() {
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerString);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lc_sp.setAdapter(adapter);
		lc_sp.setSelection(0);
		// Mode 0 labels are applied directly here, because the listener attached below has not
		// been called yet.
		setTextView(shouyi,0);
		lc_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing first stops a value from being reused with a new meaning; for example,
				// a years value left in lc_et_2 would become the target total in mode 2.
				empty();//切换计算方式后清空
				if(position==0){
					sp_position=0;
					setTextView(shouyi,sp_position);
				}else if(position==1){
					sp_position=1;
					setTextView(shouyilv,sp_position);
				}else if(position==2){
					sp_position=2;
					setTextView(nianxian,sp_position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}

	private void initView() {
		lc_iv_back=(ImageView) findViewById(R.id.lc_iv_back);
		lc_bt_Calculation=(ImageView) findViewById(R.id.lc_iv_Calculation);
		lc_bt_empty=(ImageView) findViewById(R.id.lc_iv_reCalculation);
		lc_sp = (Spinner) findViewById(R.id.lc_sp);
		lc_tv_1=(TextView) findViewById(R.id.lc_tv_1);
		lc_tv_2=(TextView) findViewById(R.id.lc_tv_2);
		lc_tv_3=(TextView) findViewById(R.id.lc_tv_3);
		lc_tv_4=(TextView) findViewById(R.id.lc_tv_4);
		lc_tv_5=(TextView) findViewById(R.id.lc_tv_5);
		lc_tv_6=(TextView) findViewById(R.id.lc_tv_6);
		lc_et_1=(EditText) findViewById(R.id.lc_et_1);
		lc_et_2=(EditText) findViewById(R.id.lc_et_2);
		lc_et_3=(EditText) findViewById(R.id.lc_et_3);
		lc_tv_top_out1=(TextView) findViewById(R.id.lc_tv_top_out1);
		lc_tv_top_out2=(TextView) findViewById(R.id.lc_tv_top_out2);
		lc_tv_top_out3=(TextView) findViewById(R.id.lc_tv_top_out3);
		lc_tv_mid_out1=(TextView) findViewById(R.id.lc_tv_mid_out1);
		lc_tv_mid_out2=(TextView) findViewById(R.id.lc_tv_mid_out2);
		lc_tv_mid_out3=(TextView) findViewById(R.id.lc_tv_mid_out3);
		lc_tv_bom_out1=(TextView) findViewById(R.id.lc_tv_bom_out1);
		lc_tv_bom_out2=(TextView) findViewById(R.id.lc_tv_bom_out2);
		lc_tv_bom_out3=(TextView) findViewById(R.id.lc_tv_bom_out3);
		
		
		lc_iv_back.setOnClickListener(this);
		lc_bt_Calculation.setOnClickListener(this);
		lc_bt_empty.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lc_iv_back:
			if(from){
				Intent intent=new Intent(LiCaiToolActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			LiCaiToolActivity.this.finish();
			break;
		case R.id.lc_iv_Calculation:
			// isETcomplete rejects only empty fields, so text that is not a number gets past it
			// and is handled by the catch below.
			if(isETcomplete()){
				try {
					if(sp_position==0){
						// Mode 0 example: 10000, 2 years and 5% gives a gain of 1025 in the middle
						// row and a total of 11025 in the bottom row, with the years echoed in the
						// top row.
						String chazhiString=getTouzhishouyi(Double.valueOf(lc_et_1.getText().toString()) ,Double.valueOf(lc_et_2.getText().toString()),Double.valueOf(lc_et_3.getText().toString()) );
						lc_tv_top_out2.setText(lc_et_2.getText().toString());
						lc_tv_mid_out2.setText(chazhiString);
						lc_tv_bom_out2.setText(getTouzhishouyiTotle(Double.valueOf(lc_et_1.getText().toString()),Double.valueOf(lc_et_2.getText().toString()),Double.valueOf(lc_et_3.getText().toString())));
					}else if(sp_position==1){
						// Mode 1 reads lc_et_3 as the target total. For example, 10000, 2 years
						// and 11025 gives 5.
						String syl=getTouzhishouyilv(Double.valueOf(lc_et_1.getText().toString()),Double.valueOf(lc_et_2.getText().toString()),Double.valueOf(lc_et_3.getText().toString()));
						lc_tv_mid_out2.setText(syl);
					}else if(sp_position==2){
						// Mode 2 reads lc_et_2 as the target total and lc_et_3 as the rate. For
						// example, 10000, 11025 and 5 gives 2.
						String nianxian=getTouzhinianxian(Double.valueOf(lc_et_1.getText().toString()),Double.valueOf(lc_et_2.getText().toString()),Double.valueOf(lc_et_3.getText().toString()));
						lc_tv_mid_out2.setText(nianxian);
					}
				} catch (NumberFormatException e) {
					// A field such as a lone decimal point is not a number yet.
					Toast.makeText(this, "请输入完整信息。", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "请输入完整信息。", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.lc_iv_reCalculation:
			empty();
			break;
		}
	}
	//清空
	public void empty(){
		lc_et_1.setText("");
		lc_et_2.setText("");
		lc_et_3.setText("");
		lc_tv_top_out2.setText("");
		lc_tv_mid_out2.setText("");
		lc_tv_bom_out2.setText("");
		
	}
	//设置输入框的描述和单位
	public void setTextView(String[] des, int position){
		lc_tv_1.setText(des[0]);lc_tv_2.setText(des[1]);lc_tv_3.setText(des[2]);
		lc_tv_4.setText(des[3]);lc_tv_5.setText(des[4]);lc_tv_6.setText(des[5]);
		if(position==0){
			lc_tv_top_out1.setVisibility(View.VISIBLE);
			lc_tv_top_out2.setVisibility(View.VISIBLE);
			lc_tv_top_out3.setVisibility(View.VISIBLE);
			lc_tv_mid_out1.setVisibility(View.VISIBLE);
			lc_tv_mid_out2.setVisibility(View.VISIBLE);
			lc_tv_mid_out3.setVisibility(View.VISIBLE);
			lc_tv_bom_out1.setVisibility(View.VISIBLE);
			lc_tv_bom_out2.setVisibility(View.VISIBLE);
			lc_tv_bom_out3.setVisibility(View.VISIBLE);
			lc_tv_mid_out1.setText("投资收益为");
			// setFilters replaces any earlier filter list. In modes 0 and 1, lc_et_2 holds years
			// and is capped at 3 characters; mode 2 allows 12 because the field then holds an
			// amount of money.
			lc_et_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		}else if(position==1){
			// Modes 1 and 2 leave only mid_out1 and mid_out2 visible. Mode 0 makes every row
			// visible again, so switching back restores the full layout.
			lc_tv_top_out1.setVisibility(View.GONE);
			lc_tv_top_out2.setVisibility(View.GONE);
			lc_tv_top_out3.setVisibility(View.GONE);
			lc_tv_bom_out1.setVisibility(View.GONE);
			lc_tv_bom_out2.setVisibility(View.GONE);
			lc_tv_bom_out3.setVisibility(View.GONE);
			lc_tv_mid_out3.setVisibility(View.GONE);
			lc_tv_mid_out1.setText("您的年平均收益率为（%）：");
			lc_et_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		}else if(position==2){
			lc_tv_top_out1.setVisibility(View.GONE);
			lc_tv_top_out2.setVisibility(View.GONE);
			lc_tv_top_out3.setVisibility(View.GONE);
			lc_tv_bom_out1.setVisibility(View.GONE);
			lc_tv_bom_out2.setVisibility(View.GONE);
			lc_tv_bom_out3.setVisibility(View.GONE);
			lc_tv_mid_out3.setVisibility(View.GONE);
			lc_tv_mid_out1.setText("您达成目标需要（年）：");
			lc_et_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
		}
	}
	//投资收益=初始投资金额×(1+年收益率）^投资年限－初始投资金额
	public String getTouzhishouyi(double chushi,double nianxian,double touzhilv){
		// touzhilv is a percentage, so it is divided by 100. For example, 10000 × 1.05^2 − 10000 =
		// 1025.
		double num=chushi*Math.pow((1+touzhilv/100), nianxian)-chushi;
		return CalculationTool.get45(num);
	}
	//实现本金加收益=初始投资金额×(1+年收益率）^投资年限
	public String getTouzhishouyiTotle(double chushi,double nianxian,double touzhilv){
		double num=chushi*Math.pow((1+touzhilv/100), nianxian);
		return CalculationTool.get45(num);
	}
	//年收益率=[(本金加收益（亦或直接状态）/初始本金)^(1/投资年限)]-1
	public String getTouzhishouyilv(double chushi,double nianxian,double totle){
		// If nianxian is zero, 1/nianxian is Infinity in double arithmetic rather than an
		// exception, and that value reaches get45.
		double num=100*(Math.pow(totle/chushi, (1/nianxian))-1);
		return CalculationTool.get45(num);
	}
	//投资年限=LN(本金加收益/初始本金)/LN(1+年收益率)
	public String getTouzhinianxian(double chushi,double totle,double touzhilv){
		// A rate of 0 makes the divisor Math.log(1), which is 0, so the result is infinite or NaN
		// instead of throwing an exception.
		double num=Math.log(totle/chushi)/Math.log(1+touzhilv/100);
		return CalculationTool.get45(num);
	}
	//判断输入字段是否完整
	public boolean isETcomplete(){
		if(lc_et_1.getText().toString().equals("")||lc_et_2.getText().toString().equals("")||lc_et_3.getText().toString().equals("")){
			return false;
		}
		return true;
	}
	@Override
	protected void onDestroy() {
		CloseActivityTool.remove(this);
		super.onDestroy();
	}
	//点击回退键时回到主页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts, not auto-repeats, and returning true consumes the key so the
		// default back handling does not also run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if(from){
				Intent intent=new Intent(LiCaiToolActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
