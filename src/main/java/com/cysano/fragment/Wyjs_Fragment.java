/*
 * Collects a name, an age, an amount, a spinner choice, one of three radio options and a sex
 * toggle, and shows a premium computed by CalculationTool. Every input listener ends in getBF,
 * which reads the three text fields, repeats the age and amount checks, and writes the result to
 * the shared bf field and the premium TextView. The commit button repeats the checks, fills bf if
 * it is still empty, and starts JianyishuActivity with all inputs as extras. The host activity
 * must be a RemaiDetilActivity, because onActivityCreated casts to it.
 */
package com.cysano.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.activty.JianyishuActivity;
import com.cysano.activty.RemaiDetilActivity;
import com.cysano.tool.CalculationTool;
import com.cysano.tool.Tool;

public class Wyjs_Fragment extends Fragment implements View.OnClickListener {

	private RemaiDetilActivity mActivity; // 上下文引用
	private View mParent; // 缓存Fragment view

	private EditText name_et;
	private ImageView name_del; 
	private EditText name_age; 
	private EditText name_money;
	private RadioGroup wyjs_rg;
	private RadioButton wyjs_rd1;
	private RadioButton wyjs_rd2;
	private RadioButton wyjs_rd3;
	private Spinner wyjs_sp;
	private Button rd_btn_sex;
	private ImageView wyjs_iv_commit;
	private TextView wyjs_tv_bf;

	private String[] spinnerString = { "\u5e74\u4ea4", "\u534a\u5e74\u4ea4", "\u5b63\u4ea4", "\u6708\u4ea4" };
	private ArrayAdapter<String> adapter;
	/**
	 * Set to 0, 1 or 2 by the three radio buttons in initRB, and passed both to CalculationTool
	 * and to the next activity.
	 */
	private int time = 0; // 0 1 2
	/**
	 * Index of the selected spinner entry, 0 to 3 for the four entries; it stays 0 until a
	 * selection event arrives.
	 */
	private int Sp_position;
	/**
	 * Holds 0 or 1 and is flipped in onClick together with sex_bt: 1 always pairs with sex_bt
	 * true.
	 */
	private int sex = 0;
	/**
	 * An empty string means there is no current premium; each validating input change clears it
	 * before recomputing.
	 */
	private String bf = ""; // 保费		
	private boolean sex_bt = false; //false为男, true为女
	/**
	 * Longest text length seen so far in the age and amount fields. The watchers validate only
	 * when the text grows past it, and it never shrinks, so deleting and retyping up to the same
	 * length runs no check.
	 */
	private int agelen = 0;
	private int moneylen = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wyjs_fg, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView is non-null here because onCreateView returned the inflated layout, and every
		// findViewById below depends on it.
		mActivity = (RemaiDetilActivity) getActivity();
		mParent = getView();
		
		name_et = (EditText) mParent.findViewById(R.id.name_et);
		name_del = (ImageView) mParent.findViewById(R.id.name_del);
		name_age = (EditText) mParent.findViewById(R.id.name_age);
		name_money = (EditText) mParent.findViewById(R.id.name_money);
		wyjs_rg = (RadioGroup) mParent.findViewById(R.id.wyjs_rg);
		wyjs_rd1 = (RadioButton) mParent.findViewById(R.id.wyjs_rd1);
		wyjs_rd2 = (RadioButton) mParent.findViewById(R.id.wyjs_rd2);
		wyjs_rd3 = (RadioButton) mParent.findViewById(R.id.wyjs_rd3);
		wyjs_sp = (Spinner) mParent.findViewById(R.id.wyjs_sp);
		rd_btn_sex = (Button) mParent.findViewById(R.id.rd_btn_sex);
		wyjs_iv_commit = (ImageView) mParent.findViewById(R.id.wyjs_iv_commit);
		wyjs_tv_bf = (TextView) mParent.findViewById(R.id.wyjs_tv_bf);
		
		name_del.setOnClickListener(this);
		wyjs_iv_commit.setOnClickListener(this);

		// initSpinner uses mActivity as the adapter context, so it must run after the assignment
		// above.
		initSpinner();
		initRB();
		
		name_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String numberEdit = name_et.getText().toString();
				String str = Tool.stringFilter(numberEdit);
				if (!numberEdit.equals(str)) {
					// Replacing the text fires this watcher again. The second pass finds the text
					// equal to its filtered form, so the recursion stops after one level. The
					// cursor is then put back at the end.
					name_et.setText(str);
				}
				name_et.setSelection(name_et.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		name_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String numberEdit = name_money.getText().toString();
				String str = Tool.stringFilter(numberEdit);
				if (!numberEdit.equals(str)) {
					name_money.setText(str);
				}
				name_money.setSelection(name_money.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing bf first makes the commit button recompute if the checks below fail or
				// do not run.
				bf = ""; // 保费
				String datas = s.toString();

				if (datas.length() > moneylen) {
					moneylen = datas.length();
					int len = datas.length();
					// With amounts below 10000 always rejected, checking starts at five
					// characters. Typing 1, 2, 0, 0, 0 checks only at "12000", which passes.
					// "15500" fails because 15500 % 1000 = 500, and it shows the dialog.
					if(len >= 5) {
						if(!onMoneeyIs1000(datas)) {
							showDialog("\u57fa\u672c\u4fdd\u9669\u91d1\u989d\u5fc5\u987b\u5927\u4e8e10000\u5e76\u4e14\u4e3a1000\u7684\u6574\u6570\u500d\u3002");
							
						}else {
							getBF();
						}
					}
				}

			}
		});
		
		name_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// This runs whenever the field loses focus, whatever its length, so empty text
				// also fails and shows the dialog.
				if (!hasFocus) {
					String str = name_money.getText().toString();
					if(!onMoneeyIs1000(str)) {
						showDialog("\u57fa\u672c\u4fdd\u9669\u91d1\u989d\u5fc5\u987b\u5927\u4e8e10000\u5e76\u4e14\u4e3a1000\u7684\u6574\u6570\u500d\u3002");
						
					}else {
						getBF();
					}
					
				}
			}
		});
		
		name_age.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String numberEdit = name_age.getText().toString();
				String str = Tool.stringFilter(numberEdit);
				if (!numberEdit.equals(str)) {
					name_age.setText(str);
				}
				name_age.setSelection(name_age.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				bf = ""; // 保费
				String datas = s.toString();
				
				if(datas.length() > agelen) {
					agelen = datas.length();
					int len = datas.length();
					// Two digits suffice for any age in range. "17" shows the dialog, while "25"
					// passes and leads to getBF.
					if(len >= 2) {
						if(!onAgeIs1855(datas)) {
							showDialog("\u5e74\u9f84\u5fc5\u987b\u4e3a18\u5468\u5c81~55\u5468\u5c81\u4e4b\u95f4\u3002");
							
						}else {
							getBF();
						}
					}
				}

			}
		});
		
		name_age.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String str = name_age.getText().toString();
					if(!onAgeIs1855(str)) {
						showDialog("\u5e74\u9f84\u5fc5\u987b\u4e3a18\u5468\u5c81~55\u5468\u5c81\u4e4b\u95f4\u3002");
					}else {
						getBF();
					}
				}
			}
		});
	}

	private void initRB() {
		// Each listener reacts only to the button becoming checked, so one group change recomputes
		// once, not twice.
		wyjs_rd1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					time = 0;
					getBF();
				}
			}
		});
		wyjs_rd2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					time = 1;
					getBF();
				}
			}
		});
		wyjs_rd3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					time = 2;
					getBF();
				}
			}
		});
		
		// The sex button shares onClick with the delete and commit views and is told apart by its
		// view id.
		rd_btn_sex.setOnClickListener(this);
		
	}

	
	private void initSpinner() {

		// 建立Adapter并且绑定数据源
		adapter = new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_spinner_item, spinnerString);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
		// 绑定 Adapter到控件
		wyjs_sp.setAdapter(adapter);
		
		// Starting at index 0 matches the initial Sp_position value.
		wyjs_sp.setSelection(0); 
		wyjs_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				Sp_position = position;
				getBF();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	

	/**
	 * While name, age or amount is blank, this only clears bf, and the TextView keeps its previous
	 * premium. With all three filled, age is checked before amount, so only the first failing rule
	 * gets a dialog.
	 */
	public void getBF() {

		bf = "";
	
		String name = name_et.getText().toString();
		String age = name_age.getText().toString();
		String money = name_money.getText().toString();
		if(name.trim().equals("")) {
			
		}else if(age.trim().equals("")) {
			
		}else if(money.trim().equals("")) {
			
		}else {
			if(!onAgeIs1855(age)) {
				showDialog("\u5e74\u9f84\u5fc5\u987b\u4e3a18\u5468\u5c81~55\u5468\u5c81\u4e4b\u95f4\u3002");
			}else if(!onMoneeyIs1000(money)) {
				showDialog("\u57fa\u672c\u4fdd\u9669\u91d1\u989d\u5fc5\u987b\u5927\u4e8e10000\u5e76\u4e14\u4e3a1000\u7684\u6574\u6570\u500d\u3002");
			}else {
				// The current values of Sp_position, time and sex are read here, so each listener
				// updates its field before calling getBF.
				bf = CalculationTool.getBF(name, age, money, Sp_position, time, sex);
				wyjs_tv_bf.setText(bf);
			}
			
		}
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.name_del:
			name_et.setText("");
			break;
		case R.id.rd_btn_sex: //true为女
			// Toggle: the first press sets sex to 1 and the other drawable, and the next press
			// restores 0. The premium is recomputed either way.
			if(sex_bt == false){ //男
				sex = 1;
				sex_bt = true;
				rd_btn_sex.setBackgroundResource(R.drawable.nv);
			} else { //女
				sex = 0;
				sex_bt = false;
				rd_btn_sex.setBackgroundResource(R.drawable.nan);
			}
			getBF();
			break;
		case R.id.wyjs_iv_commit:	
			
			String name = name_et.getText().toString();
			String age = name_age.getText().toString();
			String money = name_money.getText().toString();
			
			// Unlike getBF, a blank name here gets its own message. Blank age or amount fail the
			// range checks, which treat empty text as invalid.
			if(name.trim().equals("")) {
				showDialog("\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			}else if(!onAgeIs1855(age)) {
				showDialog("\u5e74\u9f84\u5fc5\u987b\u4e3a18\u5468\u5c81~55\u5468\u5c81\u4e4b\u95f4\u3002");
			}else if(!onMoneeyIs1000(money)) {
				showDialog("\u57fa\u672c\u4fdd\u9669\u91d1\u989d\u5fc5\u987b\u5927\u4e8e10000\u5e76\u4e14\u4e3a1000\u7684\u6574\u6570\u500d\u3002");
			}else {
				// bf is empty when an edit cleared it without a later successful getBF, so it is
				// recomputed before being sent.
				if(bf.equals("")) {
					getBF();
				}
				// The extras carry the raw strings and the three int choices, so the next screen
				// receives the same inputs used for bf.
				Intent i = new Intent(mActivity, JianyishuActivity.class);
				wyjs_tv_bf.setText(bf);
				i.putExtra("jys_name", name);
				i.putExtra("jys_age", age);
				i.putExtra("jys_money", money);
				i.putExtra("jys_bf", bf);
				i.putExtra("jys_Sp_position", Sp_position);
				i.putExtra("jys_time", time);
				i.putExtra("jys_sex", sex);
				startActivity(i);
			}
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Returns true for amounts of at least 10000 that are multiples of 1000. For example, 10000
	 * and 25000 pass, while 9000 and 15500 fail. Empty text, text that is not numeric and text that
	 * overflows int are false.
	 */
	public boolean onMoneeyIs1000(String money) {
		boolean isTrue = false;
		
		if(!money.equals("")) {
			try {
				// Integer.valueOf accepts a leading sign, so "-10000" parses but fails the >=
				// 10000 test.
				int data = Integer.valueOf(money);
				
				if(data >= 10000 && data % 1000 == 0) {
					isTrue = true;
				}
			} catch (NumberFormatException e) {
			}
		}
		
		return isTrue;
	}
	
	/**
	 * Returns true for ages 18 to 55 inclusive. Empty text, text that is not numeric and text that
	 * overflows int are false.
	 */
	public boolean onAgeIs1855(String age) {
		boolean isTrue = false;
		if(!age.equals("")) {
			try {
				// A leading "+" also parses, so "+20" is read as 20 and passes.
				int data = Integer.valueOf(age);
				
				if(data >= 18 && data <= 55) {
					isTrue = true;
				}
			} catch (NumberFormatException e) {
			}
		}
		
		return isTrue;
	}
	
	public void showDialog(String mesgs) {

		// The dialog is built on the host activity, so mActivity must already be set, which
		// onActivityCreated does first.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(mesgs)
				.setCancelable(false)
				.setPositiveButton("\u786e\u5b9a",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		// The outside-touch setting is applied to the created dialog after the builder's
		// setCancelable(false). The positive button just cancels the dialog and takes no other
		// action.
		alert.setCanceledOnTouchOutside(true);
		alert.show();

	}

}
