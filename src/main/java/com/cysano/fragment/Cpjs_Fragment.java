/*
 * Builds the product-introduction page for the product its host activity reports, and for products
 * 3 and 4 makes the picture start a LyysActivity with that product number.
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
 * Product introduction tab: one layout per product. The pictures of products 3 and 4 open in
 * LyysActivity.
 */
public class Cpjs_Fragment extends Fragment {
	private static final int[] LAYOUTS = { R.layout.cpjs_fg1, R.layout.cpjs_fg2,
			R.layout.cpjs_fg3, R.layout.cpjs_fg4 };
	private RemaiDetilActivity mActivity;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host must be a RemaiDetilActivity, or the cast throws ClassCastException.
		mActivity = (RemaiDetilActivity) getActivity();
		int position = mActivity.getPosition();
		// The product number runs from 1 to 4 and picks LAYOUTS at index number minus 1, so 3
		// inflates cpjs_fg3; any other number throws ArrayIndexOutOfBoundsException.
		View v = inflater.inflate(LAYOUTS[position - 1], null);
		if (position == 3) {
			openPicture(v.findViewById(R.id.cpjs3_iv), 3);
		} else if (position == 4) {
			openPicture(v.findViewById(R.id.cpjs4_iv), 4);
		}
		return v;
	}

	private void openPicture(View image, final int position) {
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, LyysActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}
}
