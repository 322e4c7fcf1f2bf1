/*
 * Opens `LyysActivity` with a "position" extra. Position 2 shows a zoomable view, and its
 * `mZoomState` and `mBitmap` fields are read by reflection. Positions 3 and 4 show plain images
 * instead. Pictures load asynchronously, so every check first polls with `waitFor` until loading
 * is done.
 */
package com.cysano.activty;

import static com.cysano.activty.RemaiDetilActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.View;

import com.cysano.R;
import com.cysano.view.ZoomState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A product's picture, as the detail's tabs open it. */
@RunWith(RobolectricTestRunner.class)
public class LyysActivityTest {

	private static LyysActivity picture(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyysActivity.class);
		return Robolectric.buildActivity(LyysActivity.class, intent.putExtra("position", position))
				.setup().get();
	}

	/** Two fingers spread apart around x = 150. */
	private static MotionEvent pinch(int action, float spread) {
		// Both pointers sit at y 0, placed symmetrically around x 150; `spread` is half their
		// distance. So 50 puts them 100 apart and 100 puts them 200 apart.
		PointerCoords a = new PointerCoords(), b = new PointerCoords();
		a.x = 150 - spread;
		b.x = 150 + spread;
		return MotionEvent.obtain(0, 0, action, 2, new int[] { 0, 1 }, new PointerCoords[] { a, b },
				0, 1, 1, 0, 0, 0, 0);
	}

	/** The point of the bitmap that ImageZoomView draws under (x, y) of the view. */
	private static float[] pictureAt(View view, Bitmap bitmap, ZoomState state, float x, float y) {
		// The fit scale is the smaller of the width and height ratios, multiplied by the zoom. For
		// example, a 300-wide view over a 600-wide bitmap at zoom 1 gives 0.5 (assuming the height
		// ratio is not smaller).
		float scale = state.getZoom() * Math.min((float) view.getWidth() / bitmap.getWidth(),
				(float) view.getHeight() / bitmap.getHeight());
		// Pan is a fraction of the bitmap measured at the view's centre. With the numbers above
		// and pan 0.5, x 100 maps to 300 + (100 - 150) / 0.5 = 200.
		return new float[] { state.getPanX() * bitmap.getWidth() + (x - view.getWidth() / 2f) / scale,
				state.getPanY() * bitmap.getHeight() + (y - view.getHeight() / 2f) / scale };
	}

	@Test
	public void product2PictureIsPannedByADragAndZoomedByAPinch() throws Exception {
		LyysActivity lyys = picture(2);
		// The zoom state only exists after the bitmap has loaded.
		waitFor(() -> ReflectionHelpers.getField(lyys, "mZoomState") != null);
		ZoomState state = ReflectionHelpers.getField(lyys, "mZoomState");
		View zoomView = lyys.findViewById(R.id.imageZoomView);
		assertEquals(View.VISIBLE, zoomView.getVisibility());
		assertEquals(View.GONE, lyys.findViewById(R.id.imageView).getVisibility());
		Bitmap bitmap = ReflectionHelpers.getField(lyys, "mBitmap");
		// The bitmap point under the finger at (100, 100) must still be under it after the drag to
		// (40, 190), so panning follows the finger exactly.
		float[] touched = pictureAt(zoomView, bitmap, state, 100, 100);
		zoomView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		zoomView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 190, 0));
		assertArrayEquals(touched, pictureAt(zoomView, bitmap, state, 40, 190), 0.01f);
		// The second finger goes down with pointer index 1 packed into the action.
		zoomView.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50));
		// The finger distance doubles from 100 to 200, and the zoom must reach 2.
		zoomView.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 100));
		assertEquals(2f, state.getZoom(), 0.001f);
	}

	@Test
	public void products3And4ShowPlainPictures() throws Exception {
		// Position 3 shows `imageView_678` and position 4 `imageView`; `shown[4 - p]` is the other
		// view, which must stay gone.
		int[] shown = { R.id.imageView_678, R.id.imageView };
		for (int p = 3; p <= 4; p++) {
			LyysActivity lyys = picture(p);
			View image = lyys.findViewById(shown[p - 3]);
			// The background only becomes a `BitmapDrawable` once loading has finished.
			waitFor(() -> image.getBackground() instanceof BitmapDrawable);
			assertEquals(View.VISIBLE, image.getVisibility());
			assertEquals(View.GONE, lyys.findViewById(shown[4 - p]).getVisibility());
			assertEquals(View.GONE, lyys.findViewById(R.id.imageZoomView).getVisibility());
		}
	}

	@Test
	public void topBarBackFinishes() {
		LyysActivity lyys = picture(3);
		lyys.findViewById(R.id.tb_iv_back).performClick();
		assertTrue(lyys.isFinishing());
	}
}
