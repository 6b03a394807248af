/*
 * Shows a fixed-width popup of three menu actions, with its layout inflated through data binding.
 * The layout is bound to a MoreMenuClickHandler, and each click method calls the matching
 * MoreMenuListener action and then dismisses the popup, so setMoreMenuListener must be called
 * before the first click.
 */
package com.lorvirex.android.niyoumo.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvirex.android.niyoumo.R;

import app.binding.ViewHomeMoreBinding;
import app.util.DensityUtil;

/**
 * 更多图标的弹出框
 */
public class MoreMenuPopupWindow extends PopupWindow {
	private ViewHomeMoreBinding binding;
	private MoreMenuListener listener;

	public interface MoreMenuListener {
		void onFirstAction();

		void onSecondAction();

		void onThirdAction();
	}

	public MoreMenuPopupWindow(Context context) {
		super(context);
		binding = DataBindingUtil.inflate(LayoutInflater.from(context),
				R.layout.view_home_more, null, false);
		binding.setListener(new MoreMenuClickHandler(this));

		setContentView(binding.getRoot());
		// 130dp converted to pixels; the height follows the content.
		int width = DensityUtil.dp2px(context, 130.0F);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background set, touches outside dismiss the popup, and being focusable lets the
		// back key close it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
	}

	@SuppressWarnings("UnusedDeclaration")
	public static class MoreMenuClickHandler {
		MoreMenuPopupWindow popupWindow;

		public MoreMenuClickHandler(MoreMenuPopupWindow popupWindow) {
			this.popupWindow = popupWindow;
		}

		public void onFirstClick(View v) {
			// The listener is read from the window at click time, so a listener set after
			// construction is used.
			popupWindow.listener.onFirstAction();
			popupWindow.dismiss();
		}

		public void onSecondClick(View v) {
			popupWindow.listener.onSecondAction();
			popupWindow.dismiss();
		}

		public void onThirdClick(View v) {
			popupWindow.listener.onThirdAction();
			popupWindow.dismiss();
		}
	}

	public void setMoreMenuListener(MoreMenuListener listener) {
		this.listener = listener;
	}

}
