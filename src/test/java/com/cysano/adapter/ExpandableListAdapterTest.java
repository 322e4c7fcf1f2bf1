/*
 * Checks ExpandableListAdapter inside a real ExpandableListView on a bare Activity: there are five
 * groups, each with one child and an image header, and expanding a group inserts its single answer
 * row right below its header.
 */
package com.cysano.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpandableListAdapterTest {

	@Test
	public void fiveImageHeadersEachExpandToItsAnswer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandableListAdapter adapter = new ExpandableListAdapter(activity);
		ExpandableListView list = new ExpandableListView(activity);
		list.setAdapter(adapter);
		// Attaching the list and idling the looper lets it lay out its rows, which getCount and
		// getChildAt depend on.
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(5, adapter.getGroupCount());
		for (int group = 0; group < 5; group++) {
			assertEquals(1, adapter.getChildrenCount(group));
			ViewGroup header = (ViewGroup) adapter.getGroupView(group, false, null, list);
			assertNotNull(((ImageView) header.getChildAt(0)).getDrawable());
		}
		assertEquals(5, list.getCount());

		list.expandGroup(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Expanding group 2 adds its single child, so 5 rows become 6 and the child sits at row 3,
		// right after header 2.
		assertEquals(6, list.getCount());
		TextView answer = (TextView) list.getChildAt(3).findViewById(R.id.iten_tv);
		assertEquals(adapter.getChild(2, 0), answer.getText().toString());
	}
}
