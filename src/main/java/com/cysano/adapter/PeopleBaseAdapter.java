/*
 * Shows a list of question strings, each prefixed by a digit that getView turns into indentation
 * through StringTool. The list passed to the constructor is stored as given and read on each
 * getView call. Rows are recycled through a holder kept in the view's tag.
 */
package com.cysano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysano.R;

import java.util.ArrayList;

public class PeopleBaseAdapter extends BaseAdapter {

	private ArrayList<String> mQuestionList = new ArrayList<String>();
	private Context mContext;
	
	public PeopleBaseAdapter(Context context, ArrayList<String> qlist){
		this.mQuestionList = qlist;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return mQuestionList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		pvHold mHold = null;
		// A row is inflated only when none is recycled. Its TextView is cached in the tag so that
		// later calls skip findViewById.
		if(convertView == null){
			mHold = new pvHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.peoplebase_item1, null);
			mHold.pba_tv1 = (TextView) convertView.findViewById(R.id.pb_item_tv1);
			convertView.setTag(mHold);
		}else{
			mHold = (pvHold) convertView.getTag();
		}
		mHold.pba_tv1.setText(StringTool(mQuestionList.get(position)));
		return convertView;
	}
	
	class pvHold{
		TextView pba_tv1;
	}

	// The leading digit of an entry gives its indent level; it is stripped from the shown text
	public String StringTool(String data){
		String question;
		// For example, "1Abc" becomes six spaces then "Abc", and "2Abc" becomes twelve spaces then
		// "Abc". Any other first character, such as "0", is simply dropped. An empty string
		// reaches the else branch, and substring(1) then throws StringIndexOutOfBoundsException.
		if(data.startsWith("0")){
			question = data.substring(1);
		}else if(data.startsWith("1")){
			question = "      "+data.substring(1);
		}else if(data.startsWith("2")){
			question = "            "+data.substring(1);
		}else{
			question = data.substring(1);
		}
		return question;
	}
	
}
