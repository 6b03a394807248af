/*
 * Stand-in for trinea's AutoScrollViewPager (cn.trinea.android.view.autoscrollviewpager), which no
 * registry here serves: a ViewPager that moves to the next page every interval between
 * startAutoScroll() and stopAutoScroll(), and reports a tap on a page through its listener.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class AutoScrollViewPager extends ViewPager {

    /** Told the position of the page that was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private long interval = 1500;
    private boolean autoScroll;
    private OnItemClickListener itemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) {
                return;
            }
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, next != 0);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    public void setOnViewPagerOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touching never pauses the auto scroll here. The library, by default, stops scrolling
        // while a finger is down and starts it again on release.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (itemClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    itemClickListener.onItemClick(getCurrentItem());
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
