/*
 * Builds the example page for the product its host RemaiDetilActivity reports; only product 2's
 * page gets a click handler, which starts LyysActivity with position 2.
 */
package com.cysano.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.cysano.R;
import com.cysano.activty.LyysActivity;
import com.cysano.activty.RemaiDetilActivity;

/**
 * Example tab: one layout per product. Product 2's picture opens in LyysActivity.
 */
public class Tbsl_Fragment extends Fragment {
	private static final int[] LAYOUTS = { R.layout.tbsl_fg1, R.layout.tbsl_fg2,
			R.layout.tbsl_fg3, R.layout.tbsl_fg4 };
	private RemaiDetilActivity mActivity;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host is kept in a field so the click listener can build its Intent after
		// onCreateView has returned.
		mActivity = (RemaiDetilActivity) getActivity();
		int position = mActivity.getPosition();
		// Products are numbered 1 to 4, so number 2 inflates tbsl_fg2; a number outside that range
		// throws ArrayIndexOutOfBoundsException.
		View v = inflater.inflate(LAYOUTS[position - 1], null);
		if (position == 2) {
			v.findViewById(R.id.tbsl_fg2_iv1).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mActivity, LyysActivity.class);
					intent.putExtra("position", 2);
					startActivity(intent);
				}
			});
		}
		return v;
	}
}
