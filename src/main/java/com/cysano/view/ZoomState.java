/*
 * Shared model between SimpleZoomListener, which writes it, and ImageZoomView, which reads it on
 * every draw.
 */
package com.cysano.view;

import java.util.Observable;

/**
 * Pan and zoom of a picture. Pan x and y are the fractions of the picture's width and height at
 * the view's centre; zoom 1 fits the whole picture. The setters mark the state changed and
 * notifyObservers passes the change on.
 */
public class ZoomState extends Observable {
	private float mPanX;
	private float mPanY;
	/**
	 * All three start at 0, so the picture is drawn at size zero until setZoom gets a positive
	 * value.
	 */
	private float mZoom;

	public float getPanX() {
		return mPanX;
	}

	public float getPanY() {
		return mPanY;
	}

	public float getZoom() {
		return mZoom;
	}

	public void setPanX(float panX) {
		// A value equal to the current one leaves the state unmarked, so a following
		// notifyObservers reaches no observer.
		if (panX != mPanX) {
			mPanX = panX;
			setChanged();
		}
	}

	public void setPanY(float panY) {
		if (panY != mPanY) {
			mPanY = panY;
			setChanged();
		}
	}

	public void setZoom(float zoom) {
		if (zoom != mZoom) {
			mZoom = zoom;
			setChanged();
		}
	}
}
