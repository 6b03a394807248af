/*
 * Draws a recording progress bar: finished segments end to end with a thin mark after each, a
 * white line at firstPointTime, a segment that grows while the state is START, and a blinking
 * cursor. Break points are cumulative times in milliseconds, turned into pixels through
 * pixelsPerMillis, the screen width divided by the total time. onDraw invalidates itself at the
 * end, so the view redraws continuously and grows the current segment by the time since the
 * previous frame.
 */
package com.lorvirex.android.niyoumo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.LinkedList;

/**
 * 录制进度条：从按下开始录制到抬起停止录制为一段，可以回退、删除。
 */
public class SectionProgressBar extends View {
	private static final float CURSOR_WIDTH = 4;
	private static final float BREAK_POINT_WIDTH = 2;
	private static final long BLINK_INTERVAL_MS = 500;
	private static final long DEFAULT_FIRST_POINT_TIME = 2000;
	private static final long DEFAULT_TOTAL_TIME = 10000;
	private Paint progressPaint;
	private Paint cursorPaint;
	private float pixelsPerMillis;
	private float basePixelsPerMillis;
	private Paint firstPointPaint;
	private Paint breakPointPaint;
	/**
	 * Cumulative end times of finished segments in ms, in the order added; the last entry is where
	 * the growing segment starts.
	 */
	private final LinkedList<Long> breakPoints = new LinkedList<Long>();
	private float animatedProgressWidth;
	private long lastDrawTime;
	private boolean cursorVisible = true;
	private long lastBlinkTime;
	private float firstPointTime = DEFAULT_FIRST_POINT_TIME;
	private float totalTime = DEFAULT_TOTAL_TIME;
	private volatile State state = State.PAUSE;

	public enum State {
		START, PAUSE
	}

	public SectionProgressBar(Context context) {
		super(context);
		initPaints(context);
	}

	public SectionProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public SectionProgressBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}

	private void initPaints(Context context) {
		cursorPaint = new Paint();
		progressPaint = new Paint();
		firstPointPaint = new Paint();
		breakPointPaint = new Paint();
		setBackgroundColor(Color.parseColor("#99000000"));

		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(Color.parseColor("#FD8598"));
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setColor(Color.parseColor("#ffffff"));
		firstPointPaint.setStyle(Paint.Style.FILL);
		firstPointPaint.setColor(Color.parseColor("#ffffff"));
		breakPointPaint.setStyle(Paint.Style.FILL);
		breakPointPaint.setColor(Color.parseColor("#000000"));

		setTotalTime(context, DEFAULT_TOTAL_TIME);
	}

	/**
	 * 重置
	 */
	public void reset() {
		setCurrentState(State.PAUSE);
		breakPoints.clear();
	}

	/**
	 * 第一个节点的位置（单位ms）
	 * 
	 * @param firstPointTime
	 *            单位ms
	 */
	public void setFirstPointTime(long firstPointTime) {
		this.firstPointTime = firstPointTime;
	}

	public long getFirstPointTime() {
		return (long) firstPointTime;
	}

	/**
	 * The context must be an Activity because of the cast. A 1080-pixel-wide screen with 10000 ms
	 * gives 0.108 px per ms.
	 */
	public void setTotalTime(Context context, long totalTime) {
		this.totalTime = totalTime;
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		pixelsPerMillis = metrics.widthPixels / this.totalTime;
		basePixelsPerMillis = pixelsPerMillis;
	}

	public void setCurrentState(State currentState) {
		this.state = currentState;
		if (currentState == State.PAUSE) {
			// Pausing resets the growing segment to one millisecond's width, so the next START
			// begins almost empty.
			animatedProgressWidth = basePixelsPerMillis;
		}
	}

	/**
	 * 添加一个节点
	 * 
	 * @param nodePoint
	 *            单位ms
	 */
	public void addBreakPoint(long nodePoint) {
		breakPoints.add(nodePoint);
	}

	/**
	 * 移除最后一个节点
	 */
	public void removeLastBreakPoint() {
		// Throws NoSuchElementException when no break point exists, and getLastBreakPoint below
		// does the same.
		breakPoints.removeLast();
	}

	/**
	 * 获取最后一个节点的时间（单位ms）
	 */
	public long getLastBreakPoint() {
		return breakPoints.getLast();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = System.currentTimeMillis();
		int startXPosition = 0;

		// 已完成的录制段
		if (!breakPoints.isEmpty()) {
			float previousPointTime = 0;

			for (Long breakPoint : breakPoints) {
				// Each segment spans its break point minus the previous one: at 0.108 px per ms,
				// break points 1000 and 3000 draw 0-108, a mark to 110, then 110-326.
				int endXPosition = (int) (startXPosition + (breakPoint - previousPointTime)
						* pixelsPerMillis);
				canvas.drawRect(startXPosition, 0f, endXPosition,
						getMeasuredHeight(), progressPaint);
				canvas.drawRect(endXPosition, 0, endXPosition
						+ BREAK_POINT_WIDTH, getMeasuredHeight(),
						breakPointPaint);
				previousPointTime = breakPoint;
				// The next segment starts after the mark, so each mark shifts all later segments
				// by 2px.
				startXPosition = (int) (endXPosition + BREAK_POINT_WIDTH);
			}
		}

		// firstPointTime位置的白线
		if (breakPoints.isEmpty() || breakPoints.getLast() <= firstPointTime) {
			canvas.drawRect(firstPointTime * pixelsPerMillis, 0,
					firstPointTime * pixelsPerMillis + BREAK_POINT_WIDTH,
					getMeasuredHeight(), firstPointPaint);
		}

		// updateAnimatedProgressWidth
		if (state == State.START) {
			// Grows by the milliseconds elapsed since the last frame rather than a fixed step, so
			// the speed holds when frames arrive late.
			animatedProgressWidth += basePixelsPerMillis * (now - lastDrawTime);
			// Clipped at the view's right edge once it would overflow.
			if (startXPosition + animatedProgressWidth <= getMeasuredWidth()) {
				canvas.drawRect(startXPosition, 0, startXPosition
						+ animatedProgressWidth, getMeasuredHeight(),
						progressPaint);
			} else {
				canvas.drawRect(startXPosition, 0, getMeasuredWidth(),
						getMeasuredHeight(), progressPaint);
			}

		}

		// updateCursorVisibility
		if (lastBlinkTime == 0 || now - lastBlinkTime >= BLINK_INTERVAL_MS) {
			// Toggles at most every 500 ms. On the first frame lastBlinkTime is 0, so the cursor
			// flips at once and starts hidden.
			cursorVisible = !cursorVisible;
			lastBlinkTime = System.currentTimeMillis();
		}

		if (cursorVisible) {
			if (state == State.START) {
				canvas.drawRect(startXPosition + animatedProgressWidth, 0,
						startXPosition + animatedProgressWidth + CURSOR_WIDTH,
						getMeasuredHeight(), cursorPaint);
			} else {
				canvas.drawRect(startXPosition, 0, startXPosition
						+ CURSOR_WIDTH, getMeasuredHeight(), cursorPaint);
			}

		}

		// Stamped after drawing, so the next frame's growth covers the time between frames.
		lastDrawTime = System.currentTimeMillis();
		invalidate();
	}
}
