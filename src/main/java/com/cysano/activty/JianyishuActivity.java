/*
 * Shows an insurance proposal screen built from extras in the launching Intent. onCreate looks up
 * the views first, then initIntent copies the extras into fields and fills in the name, the
 * salutation and two text blocks. setnr1Text and setnr2Text build those blocks from plain text and
 * fragments wrapped by the Tool.addULS_* helpers, and getSixMQ derives the maturity amount from
 * the premium, payment frequency and term. When "jys_from" is 0 a save button appears; tapping it
 * writes the fields through DBAdapter and closes the screen. The activity adds itself to
 * CloseActivityTool on create and removes itself on destroy.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.dao.DBAdapter;
import com.cysano.tool.CalculationTool;
import com.cysano.tool.CloseActivityTool;
import com.cysano.tool.Tool;

public class JianyishuActivity extends Activity implements View.OnClickListener
{

	// 个人信息
	private String name;
	private String age;
	private String money;
	private String bf;
	/**
	 * Payment-frequency index: 0 yearly, 1 half-yearly, 2 quarterly, 3 monthly, matching both
	 * sp_positionToString and the per-year multipliers in getSixMQ.
	 */
	private int Sp_position = 0;
	/**
	 * Term index: 0 is three years, 1 five and 2 ten; any other value is treated as three years.
	 */
	private int time = 0;
	/**
	 * 0 selects the 先生 salutation; any other value selects 女士.
	 */
	private int sex = 0;
	/**
	 * Launch source from the "jys_from" extra; the save button is shown only when it is 0, which
	 * is also the value used when the extra is absent.
	 */
	private int from = 0;

	private ImageView jys_iv_back, jys_iv_save,jys_hottels;
	private TextView jys_tv_name;
	private TextView jys_tv_nr1, jys_tv_nr2;
	private TextView jys_tv_sex;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianyishu);
		CloseActivityTool.add(this);
		initView();
		// initIntent must run after initView because it writes into the views that initView looks
		// up.
		initIntent();
	}
	
	

	private void initIntent()
	{
		Intent intent = getIntent();
		from = intent.getIntExtra("jys_from", 0);
		
		if (from == 0)
		{
			jys_iv_save.setVisibility(View.VISIBLE);
		}
		name = intent.getStringExtra("jys_name");
		age = intent.getStringExtra("jys_age");
		money = intent.getStringExtra("jys_money");
		bf = intent.getStringExtra("jys_bf");
		Sp_position = intent.getIntExtra("jys_Sp_position", 0);
		time = intent.getIntExtra("jys_time", 0);
		sex = intent.getIntExtra("jys_sex", 0);

		jys_tv_name.setText(Tool.addULS_R(" " + name + " "));
		jys_tv_sex.setText((sex == 0 ? "先生" : "女士"));
		setnr1Text();
		setnr2Text();

	}

	private void setnr2Text()
	{
		jys_tv_nr2.setText("1、水陆公共交通工具意外身故或意外全残保险金：总额为");
		// money must be integer text: Integer.valueOf throws NumberFormatException on null or
		// non-numeric text, which aborts onCreate. For example, "10000" shows 30000 on this line
		// and 50000 on the air-travel line.
		jys_tv_nr2.append(Tool.addULS_Y(" "
				+ ((Integer.valueOf(money).intValue()) * 3) + " "));

		jys_tv_nr2.append("元。\n2、航空公共交通工具意外身故或意外全残保险金：总额为");
		jys_tv_nr2.append(Tool.addULS_Y(" "
				+ (Integer.valueOf(money).intValue()) * 5 + " "));

		jys_tv_nr2.append("元。\n3、其他意外身故或全残保险金：总额为");
		jys_tv_nr2.append(Tool.addULS_Y(" " + money + " "));
		jys_tv_nr2.append("元另外给付意外身故或全残慰问金。\n5、其他身故或全残保险金：总额为“您累计已交保险费的");
		jys_tv_nr2.append(Tool.addULS_Y("118%"));
		jys_tv_nr2.append("。\n6、满期保险金：总额为“您累计已交保险费的");
		jys_tv_nr2.append(Tool.addULS_Y("118%"));
		jys_tv_nr2.append("，约为");
		// The maturity amount comes from getSixMQ, which reads the bf and time fields, so those
		// must already be set.
		jys_tv_nr2.append(Tool.addULS_Y(getSixMQ(Sp_position)));
		jys_tv_nr2.append("元。");
	}

	private void setnr1Text()
	{
		jys_tv_nr1.setText("您的年龄是");
		jys_tv_nr1.append(Tool.addULS_G(" " + age + " "));
		jys_tv_nr1.append("岁，\n若您选择基本保险金额为");

		jys_tv_nr1.append(Tool.addULS_R(" " + money + " "));
		jys_tv_nr1.append("元，\n您只需要在");

		String times = TimeToString(time);
		jys_tv_nr1.append(Tool.addULS_G(" " + times + " "));
		jys_tv_nr1.append("时间里,");
		jys_tv_nr1.append(Tool.addULS_G(" " + sp_positionToString(Sp_position)
				+ " "));
		jys_tv_nr1.append("缴费");

		jys_tv_nr1.append(Tool.addULS_R(" " + bf + " "));
		jys_tv_nr1.append("元,\n就可以享受长达20年的以下保障，用来提高您和家庭的财务防御能力，为您和您的家人提供多重安心：");
	}

	/**
	 * Computes premium × payments per year (1, 2, 4, 12 for position 0–3) × years (3, 5, 10 for
	 * time 0–2, otherwise 3) × 1.18 and formats it with CalculationTool.get45. For example, bf
	 * "1000", position 3 and time 1 give 1000 × 12 × 5 × 1.18 = 70800. The term comes from the
	 * time field, not from a parameter.
	 */
	public String getSixMQ(int position)
	{
		// 满期保险金：总额为累计已交保险费的118%
		// 0 年交
		if (position == 0)
		{
			if (time == 0)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 1 * 3 * 1.18);
			}
			else if (time == 1)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 1 * 5 * 1.18);
			}
			else if (time == 2)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 1 * 10 * 1.18);
			}
			else
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 1 * 3 * 1.18);
			}

		}
		else if (position == 1)
		{
			// 半年交
			if (time == 0)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 2 * 3 * 1.18);
			}
			else if (time == 1)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 2 * 5 * 1.18);
			}
			else if (time == 2)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 2 * 10 * 1.18);
			}
			else
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 2 * 3 * 1.18);
			}
		}
		else if (position == 2)
		{
			// 季交
			if (time == 0)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 4 * 3 * 1.18);
			}
			else if (time == 1)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 4 * 5 * 1.18);
			}
			else if (time == 2)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 4 * 10 * 1.18);
			}
			else
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 4 * 3 * 1.18);
			}
		}
		else if (position == 3)
		{
			// 月交
			if (time == 0)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 12 * 3 * 1.18);
			}
			else if (time == 1)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 12 * 5 * 1.18);
			}
			else if (time == 2)
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 12 * 10 * 1.18);
			}
			else
			{
				return CalculationTool.get45(Double.valueOf(bf).doubleValue()
						* 12 * 3 * 1.18);
			}
		}
		else
		{
			// A position outside 0–3 gives an empty string, so the maturity figure appears blank.
			return "";
		}

	}

	public String sp_positionToString(int sp_positon)
	{

		if (sp_positon == 0)
		{
			return "每年";
		}
		else if (sp_positon == 1)
		{
			return "每半年";
		}
		else if (sp_positon == 2)
		{
			return "每季度";
		}
		else if (sp_positon == 3)
		{
			return "每月";
		}
		// Any other index falls back to the yearly label.
		return "每年 ";
	}

	public String TimeToString(int time)
	{
		if (time == 0)
		{
			return "三年";
		}
		else if (time == 1)
		{
			return "五年";
		}
		else if (time == 2)
		{
			return "十年";
		}
		// An unknown term index shows three years, which matches the three-year fallback in
		// getSixMQ.
		return "三年";
	}

	private void initView()
	{
		jys_iv_back = (ImageView) findViewById(R.id.jys_iv_back);
		jys_iv_save = (ImageView) findViewById(R.id.jys_iv_save);
		// Hidden by default; initIntent shows it again only when from is 0.
		jys_iv_save.setVisibility(View.GONE);
		jys_tv_name = (TextView) findViewById(R.id.jys_tv_name);
		jys_tv_nr1 = (TextView) findViewById(R.id.jys_tv_nr1);
		jys_tv_nr2 = (TextView) findViewById(R.id.jys_tv_nr2);
		jys_hottels = (ImageView) findViewById(R.id.jys_hottels);
		jys_tv_sex = (TextView) findViewById(R.id.jys_tv_sex);
		jys_iv_back.setOnClickListener(this);
		jys_iv_save.setOnClickListener(this);
		jys_hottels.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.jys_iv_back:
			finish();
			break;
		case R.id.jys_iv_save:
			jys_iv_save.setVisibility(View.GONE);
			DBAdapter mDbAdapter = new DBAdapter(this);
			mDbAdapter.open();
			Log.e("data", Tool.getTime(System.currentTimeMillis()));
			// Every value is stored as a string: the int indexes are converted by concatenation,
			// and the current time in milliseconds is the last argument.
			mDbAdapter.insertJYS(name, age, money, Sp_position + "", time + "",
					sex + "", System.currentTimeMillis() + "");
			mDbAdapter.close();
			Tool.showToast(this, "已保存，请从我的建议书查看!");
			finish();
			break;
			
			
		case R.id.jys_hottels:

			Tool.callPhone(JianyishuActivity.this, "4000000000");
			
			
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
		// Only the first Back event (repeat count 0) is consumed and finishes the screen;
		// auto-repeated events go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
