/*
 * Turns touch events on an ImageZoomView into changes of a ZoomState and notifies its observers
 * after each move.
 */
package com.cysano.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Changes a ZoomState by touch: one finger dragged pans, two fingers pinched zoom.
 */
public class SimpleZoomListener implements View.OnTouchListener {
	private ZoomState mState;
	private float mX;
	private float mY;
	private float mDistance;

	public void setZoomState(ZoomState state) {
		mState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mX = event.getX();
			mY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mDistance = distance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// A pinch multiplies zoom by the ratio of the new to the old finger distance, so
			// fingers moving from 100 to 150 pixels apart multiply it by 1.5; the guard keeps a
			// zero distance from being a divisor.
			if (event.getPointerCount() > 1) {
				float distance = distance(event);
				if (mDistance > 0 && distance > 0) {
					mState.setZoom(mState.getZoom() * distance / mDistance);
				}
				mDistance = distance;
			} else {
				// Pan is a fraction of the picture, so the drag is divided by its drawn size.
				ImageZoomView view = (ImageZoomView) v;
				// A 40 pixel drag to the right on a picture drawn 400 wide lowers panX by 0.1, so
				// the picture follows the finger.
				mState.setPanX(mState.getPanX() - (event.getX() - mX) / view.getPictureWidth());
				mState.setPanY(mState.getPanY() - (event.getY() - mY) / view.getPictureHeight());
				mX = event.getX();
				mY = event.getY();
			}
			// Observers are reached only if a setter actually changed a value.
			mState.notifyObservers();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the screen goes on panning from where it is.
			int left = event.getActionIndex() == 0 ? 1 : 0;
			mX = event.getX(left);
			mY = event.getY(left);
			break;
		}
		// Consuming every event keeps the later move and up events coming to this listener.
		return true;
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
