/*
 * Contract for views that pass their new and previous width and height to a registered listener.
 */
package com.lorvirex.android.niyoumo.view;

import android.view.View;

public interface SizeChangeable {
	public interface OnSizeChangedListener {
		public void onSizeChanged(View view, int w, int h, int oldWidth, int oldHeight);
	};

	public void setOnSizeChangedListener(OnSizeChangedListener listener);
}
