/*
 * A ViewPager whose swiping can be switched off with setLocked. While it is locked, both touch
 * hooks return false without calling ViewPager, so the pager neither intercepts nor handles
 * touches: they go to its children, or back up to its parent when unconsumed. It also forwards
 * page-scroll progress to an optional OnIndicatorListener.
 */
package com.lorvirex.android.niyoumo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    private boolean locked;
    private void init() {
        locked = false;
        // This listener is registered once per construction and reads indicatorListener at each
        // callback, so a listener set or replaced later still receives scroll progress; with none
        // set, the calls are dropped.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (null != indicatorListener) {
                    indicatorListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
                }
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    public HackyViewPager(Context context) {
        super(context);
        init();
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // 锁定时不拦截也不处理触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.locked) { return false; }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.locked)
            return false;
        return super.onTouchEvent(event);
    }
    public void setLocked(boolean lock) {
        this.locked = lock;
    }
    public boolean isLocked() {
        return locked;
    }

    private OnIndicatorListener indicatorListener;
    public void setOnIndicatorListener(OnIndicatorListener listener){
        indicatorListener = listener;
    }
    /**
     * Receives the same position, fraction and pixel offset that ViewPager passes to
     * onPageScrolled.
     */
    public interface OnIndicatorListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
