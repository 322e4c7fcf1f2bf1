/*
 * Shows one of two consultation layouts, chosen by the host activity's getPosition. Position 1
 * gives two call buttons. Any other position gives call buttons plus a name, phone and sex form.
 * Submitting the form serialises a YyzxBean into the shared params map and posts it on a
 * CommotThread, which reports back to handler as message 1 (success) or 2 (failure). The handler
 * then resets the form or shows a toast. onCreateView and onActivityCreated must test getPosition
 * the same way, because each branch only finds views that its own layout holds.
 */
package com.cysano.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cysano.R;
import com.cysano.activty.RemaiDetilActivity;
import com.cysano.bean.YyzxBean;
import com.cysano.tool.HttpUtil;
import com.cysano.tool.Tool;
import com.cysano.tool.json.json.JSON2Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Yyzx_Fragment extends Fragment {
	private View mParent;
	private RemaiDetilActivity mActivity;

	private ImageView yyzx_iv1, yyzx_iv2, yyzx_2_iv1, yyzx_2_iv2,yyzx_commot;
	private EditText yyzx_et_name, yyzx_et_phone;
	private HashMap<String, String> params;
	private LinearLayout lxw_rl;
	private Button yyzx_bt_sex;
	private ScrollView yyzx2_sv;
	/**
	 * True while the sex button shows R.drawable.nv and sex is 0; false with R.drawable.nan and
	 * sex 1, which is the value sent if the button is never pressed.
	 */
	private boolean sex_bt = false;

	private int sex = 1;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast assumes the host is always a RemaiDetilActivity; any other host throws
		// ClassCastException here.
		mActivity = (RemaiDetilActivity) getActivity();
		View v;
		if (mActivity.getPosition() == 1) {
			v = inflater.inflate(R.layout.yyzx_fg1, null);
		} else {
			v = inflater.inflate(R.layout.yyzx_fg2, null);
		}
		return v;
	};

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParent = getView();
		// Must match the layout choice in onCreateView, or findViewById returns null and the
		// listener setup below throws.
		if (mActivity.getPosition() == 1) {
			yyzx_iv1 = (ImageView) mParent.findViewById(R.id.yyzx_iv1);
			yyzx_iv2 = (ImageView) mParent.findViewById(R.id.yyzx_iv2);
			yyzx_iv1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Tool.callPhone(mActivity, "4000000001");
				}
			});
			yyzx_iv2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Tool.callPhone(mActivity, "4000000002");
				}
			});
		} else {
			yyzx_2_iv1 = (ImageView) mParent.findViewById(R.id.yyzx_2_iv1);
			yyzx_2_iv2 = (ImageView) mParent.findViewById(R.id.yyzx_2_iv2);
			yyzx_et_name = (EditText) mParent.findViewById(R.id.yyzx_et_name);
			yyzx_et_phone = (EditText) mParent.findViewById(R.id.yyzx_et_phone);
			yyzx_commot = (ImageView) mParent.findViewById(R.id.yyzx_commot);
			yyzx2_sv = (ScrollView) mParent.findViewById(R.id.yyzx2_sv);
			lxw_rl = (LinearLayout) mParent.findViewById(R.id.lxw_rl);
			yyzx_bt_sex = (Button) mParent.findViewById(R.id.yyzx_bt_sex);
			
			yyzx_et_name.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					String speStr = yyzx_et_name.getText().toString();
					String patternStr = Tool.stringFilter(speStr);
					// setText fires onTextChanged again, but the second pass finds the text
					// already filtered, so this equals check ends the loop after one extra call.
					if (!speStr.equals(patternStr))
					yyzx_et_name.setText(patternStr);
					// Runs on every change, so the cursor moves to the end even after an edit in
					// the middle of the text.
					yyzx_et_name.setSelection(yyzx_et_name.length());
				}
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				public void afterTextChanged(Editable s) {
					
				}
			});
			
			yyzx_et_phone.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					String speStr = yyzx_et_phone.getText().toString();
					// Same filtering as the name field, so the length check on submit counts only
					// the characters that survive Tool.stringFilter.
					String patternStr = Tool.stringFilter(speStr);
					if (!speStr.equals(patternStr))
					yyzx_et_phone.setText(patternStr);
					yyzx_et_phone.setSelection(yyzx_et_phone.length());
				}
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				public void afterTextChanged(Editable s) {
					
				}
			});
			
			yyzx_bt_sex.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each press flips between the two states, keeping sex, sex_bt and the
					// background image in step.
					if (!sex_bt) {
						sex = 0;
						sex_bt = true;
						yyzx_bt_sex.setBackgroundResource(R.drawable.nv);
					}else {
						sex = 1;
						sex_bt = false;
						yyzx_bt_sex.setBackgroundResource(R.drawable.nan);
					}
				}
			});
			yyzx_2_iv1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Tool.callPhone(mActivity, "4001111111");
				}
			});
			yyzx_2_iv2.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true consumes the gesture: press shows lxw_rl, and release scrolls
					// the form 500 pixels down.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lxw_rl.setVisibility(View.VISIBLE);
						break;
					case MotionEvent.ACTION_UP:
						yyzx2_sv.scrollBy(0, 500);
						break;

					default:
						break;
					}
					return true;
				}
			});
			yyzx_commot.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = yyzx_et_name.getText().toString().trim();
					String phone = yyzx_et_phone.getText().toString().trim();
					// Values are trimmed first, so input made only of spaces counts as empty.
					if (name.equals("") || phone.equals("")) {
						Tool.showToast(mActivity, "请输入完整的信息！");
					} else {
						// Only the length is checked, so any 11 characters that pass the filter
						// are accepted.
						if (phone.length() != 11) {
							Tool.showToast(mActivity, "请输入正确的手机号码！");
						} else {
							YyzxBean mYyzxBean = new YyzxBean();
							// Amount and age are fixed values and do not come from the form.
							mYyzxBean.setAmount("50000");
							mYyzxBean.setCustomerAge("35");
							mYyzxBean.setCustomerName(name);
							mYyzxBean.setCustomerSex(sex+"");
							// This branch only runs when position is not 1, so the title comes
							// from positions 2 to 4, or is empty for any other position.
							mYyzxBean.setRiskName(getTitle(mActivity.getPosition()));
							mYyzxBean.setMobile(phone);
							
							// params is replaced on each submit and read later by
							// CommotThread.run, so it must be filled before the thread starts.
							params = new HashMap<String, String>();
							String json = JSON2Utils.bean2Json(mYyzxBean).toString();
							Log.e("json", json);
							params.put("customerObj", json);
							Thread mThread = new Thread(new CommotThread());
							mThread.start();
							// The success dialog appears as soon as the thread starts, before the
							// server answers; the real outcome arrives later as a toast from
							// handler.
							lxw_rl.setVisibility(View.GONE);
							Tool.showDialog(mActivity, "预约成功", "请耐心等待，寿险小秘书会即时与您联系");
						}
					}
				}
			});
		}
	};

	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	};

	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Created with the fragment, so its messages run on that thread's looper, which lets
	 * CommotThread trigger view updates without touching views itself.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Puts the form back in its initial state: empty fields, sex 1 and the nan image.
				yyzx_et_name.setText("");
				yyzx_et_phone.setText("");
				sex = 1;
				sex_bt = false;
				yyzx_bt_sex.setBackgroundResource(R.drawable.nan);
				Tool.showToast(mActivity, "提交信息成功！");
				break;
			case 2:
				Tool.showToast(mActivity, "提交信息失败！");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Positions other than 1 to 4 give an empty title.
	 */
	private String getTitle(int position) {
		String title = "";
		if (position == 1) {
			title = "示例黄金鼎5号两全保险（分红型）A款";
		} else if (position == 2) {
			title = "示例E盛世终身寿险（万能型）";
		} else if (position == 3) {
			title = "示例安顺两全保险";
		} else if (position == 4) {
			title = "示例四季通宝综合保障计划";
		}
		return title;
	}
	
    /**
     * Posts params once; only a JSON reply whose errorCode equals "200" sends message 1. A missing
     * or different errorCode, unparsable JSON or an IOException all send message 2.
     */
    class CommotThread implements Runnable{
		@Override
		public void run() {
			try {
				// The sales.server system property, if set, replaces the default base URL.
				String respond = HttpUtil.httpPost(System.getProperty("sales.server", "http://10.4.16.178:8080") + "/lifeInsuranceSales/customerController.do?method=saveCustomerInfo", params);
				try {
					JSONObject mJsonObject = new JSONObject(respond);
					if (!mJsonObject.isNull("errorCode")) {
						String errorCode = mJsonObject.getString("errorCode");
						if ("200".equals(errorCode)) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}
		}
    }

}
