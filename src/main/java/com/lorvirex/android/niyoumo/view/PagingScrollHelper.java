/*
 * Makes a RecyclerView move a whole page at a time, a page being its own width or height.
 * TouchTracker saves the running offset at ACTION_DOWN, and ScrollTracker keeps that offset as a
 * sum of onScrolled deltas. FlingSnapper replaces RecyclerView's fling with a 300 ms ValueAnimator
 * that scrolls to the next, previous or same page. When scrolling goes idle, ScrollTracker calls
 * onFling itself, so a drag that ended without a fling is snapped too. attachToRecyclerView must
 * run before setCurrentPage or reset, since both use recyclerView.
 */
package com.lorvirex.android.niyoumo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.util.DensityUtil;

/**
 * 定制RecyclerView一页页滚动
 */
public class PagingScrollHelper {

    //滚动的方向 横向或竖向
    private ORIENTATION orientation = ORIENTATION.HORIZONTAL;
    //滚动的RecyclerView
    private RecyclerView recyclerView = null;
    //RecyclerView 的 LinearLayoutManager
    private LinearLayoutManager layoutManager;
    //y方向滚动的距离
    private int scrollY = 0;
    //x方向滚动的距离
    private int scrollX = 0;
    //手指按下时的y坐标
    int touchDownY = 0;
    //手指按下时的x坐标
    int touchDownX = 0;

    //执行滚动的属性动画
    private ValueAnimator animator = null;

    private ScrollTracker scrollListener = new ScrollTracker();
    private FlingSnapper flingListener = new FlingSnapper();
    private TouchTracker touchListener = new TouchTracker();

    //关联对应的Recyclerview
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }

        this.recyclerView = recyclerView;

        //设置 RecyclerView Fling 事件监听
        recyclerView.setOnFlingListener(flingListener);
        //设置 RecyclerView 滚动事件监听
        recyclerView.addOnScrollListener(scrollListener);
        //触摸事件监听
        recyclerView.setOnTouchListener(touchListener);

        //初始化下
        reset();
    }

    /**
     * Only rewrites the stored horizontal offsets and does not scroll the view. The page size is
     * the screen width: index 2 at 1080 px stores 2160, which matches the page maths below when
     * the RecyclerView is as wide as the screen.
     */
    public void setCurrentPage(int index) {
        int width = DensityUtil.getScreenWidth(recyclerView.getContext());
        this.touchDownX = index * width;
        this.scrollX = index * width;
    }


    public void reset() {
        // The cast requires a LinearLayoutManager or a subclass. With no layout manager, nothing
        // below runs, and the previous orientation and offsets are kept.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            //提前获取滚动方向
            if (layoutManager.canScrollVertically()) {
                orientation = ORIENTATION.VERTICAL;
            } else if (layoutManager.canScrollHorizontally()) {
                orientation = ORIENTATION.HORIZONTAL;
            } else {
                orientation = ORIENTATION.NULL;
            }

            if (animator != null) {
                animator.cancel();
            }

            // The zeroed offsets assume the list sits at its start, since from here on they are
            // only advanced by onScrolled deltas.
            touchDownX = 0;
            touchDownY = 0;
            scrollX = 0;
            scrollY = 0;

        }
    }


    /**
     * 获取当前滚动的页数
     */
    private int getCurrentPage() {
        //y方向一屏距离
        if (orientation == ORIENTATION.VERTICAL) {
            // Integer division truncates, so a partly scrolled page counts as the lower one:
            // scrollY 2500 with height 1920 gives page 1.
            return scrollY / recyclerView.getHeight();
        } else {
            //x方向一屏距离
            return scrollX / recyclerView.getWidth();
        }
    }

    /**
     * 手指按下的时候属于哪一页，通过touchDownX或touchDownY判断
     */
    private int getTouchDownPage() {
        if (orientation == ORIENTATION.VERTICAL) {
            //y方向一屏的高度
            return touchDownY / recyclerView.getHeight();
        } else {
            //x方向一屏的宽度
            return touchDownX / recyclerView.getWidth();
        }
    }

    /**
     * RecyclerView的滚动方向，目前仅支持几个方向滚动
     */
    private enum ORIENTATION {
        HORIZONTAL,//横向
        VERTICAL,//竖向
        NULL//无效
    }

    private OnPageChangeListener pageListener;

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public interface OnPageChangeListener {
        void onPageChanged(int currentIndex);
    }

    /**
     * RecyclerView Fling 事件处理
     */
    private class FlingSnapper extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            boolean isHandler = false;
            if (orientation == ORIENTATION.NULL) {
                return isHandler;
            }

            // The target is counted from the page where the touch began, not from the current
            // offset: a negative velocity goes back one page, a positive one forward, and zero
            // snaps back to the touch-down page.
            int currentItem = getTouchDownPage();//手指按下时的item位置
            int toBounds;
            int fromBounds;

            if (orientation == ORIENTATION.VERTICAL) {
                //y方向滚动的起点y坐标
                fromBounds = scrollY;

                if (velocityY < 0) {
                    currentItem--;//手指往下滑动，item需要向前翻转
                } else if (velocityY > 0) {
                    currentItem++;//手指往上滑动，item需要向后翻转
                }

                // 页数*一屏的高度
                toBounds = currentItem * recyclerView.getHeight();

            } else {
                //x方向滚动的起点x坐标
                fromBounds = scrollX;

                if (velocityX < 0) {
                    //手指往右侧滑动，item需要向前翻转
                    currentItem--;
                } else if (velocityX > 0) {
                    //手指往左侧滑动，item需要后向翻转
                    currentItem++;
                }
                // 页数*一屏的宽度
                toBounds = currentItem * recyclerView.getWidth();
            }
            // Only the lower end is clamped, so a backward fling on page 0 stays at offset 0.
            if (toBounds < 0) {
                toBounds = 0;
            }

            // The animator and its listeners are built on the first fling only; later flings
            // cancel any running animation and reuse it with new start and end values.
            if (animator == null) {
                animator = new ValueAnimator();
                // Example with width 1080: the touch began at scrollX 1080 (page 1) and is now at
                // 1500; a positive velocityX gives page 2, so it animates from 1500 to 2160.
                animator = ValueAnimator.ofInt(fromBounds, toBounds);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (int) animation.getAnimatedValue();

                        // Each frame scrolls by the gap between the animated value and the tracked
                        // offset, which onScrolled advances as the view moves, so the list follows
                        // the animation step by step.
                        if (orientation == ORIENTATION.VERTICAL) {
                            //通过scrollBy滚动
                            int dy = currentValue - scrollY;
                            recyclerView.scrollBy(0, dy);
                        } else {
                            int dx = currentValue - scrollX;
                            recyclerView.scrollBy(dx, 0);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The page reported is the truncated division of the offset reached at the
                        // end.
                        if (pageListener != null) {
                            pageListener.onPageChanged(getCurrentPage());
                        }
                    }
                });
            } else {
                animator.cancel();
                animator.setIntValues(fromBounds, toBounds);
            }

            animator.start();

            // Returning true tells RecyclerView the fling is consumed, so it does not start its
            // own.
            isHandler = true;
            return isHandler;
        }
    }

    /**
     * RecyclerView 滚动监听
     */
    private class ScrollTracker extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            if (orientation == ORIENTATION.NULL) {
                return;
            }

            int velocityX = 0;
            int velocityY = 0;

            if (orientation == ORIENTATION.VERTICAL) {
                // A drag of more than half a page moves to the neighbouring page in the drag
                // direction; otherwise the velocity stays 0 and onFling snaps back. Example:
                // height 1920, touch-down at 0, scrollY 1000 exceeds 960, so velocityY is 1000 and
                // the target is 1920; at 900 the target is 0.
                boolean loadMoreNext = Math.abs(scrollY - touchDownY) > (recyclerView.getHeight() / 2);

                if (loadMoreNext) {
                    if (scrollY - touchDownY >= 0) {
                        velocityY = 1000;
                    } else {
                        velocityY = -1000;
                    }
                } else {
                    velocityY = 0;
                }
            } else {
                boolean loadMoreNext = Math.abs(scrollX - touchDownX) > (recyclerView.getWidth() / 2);

                if (loadMoreNext) {
                    if (scrollX - touchDownX >= 0) {
                        //手指往左侧滑动，需要向后翻转
                        velocityX = 1000;
                    } else {
                        //手指往右侧滑动，需要向前翻转
                        velocityX = -1000;
                    }
                } else {
                    velocityX = 0;
                }
            }

            //滚动停止后模拟一次 Fling，对齐到整页
            flingListener.onFling(velocityX, velocityY);
        }

        /**
         * These sums are the only record of position, so they stay right only if every scroll
         * since reset passes through here.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //记录总竖向、横向偏移量
            scrollY = scrollY + dy;
            scrollX = scrollX + dx;
        }
    }

    /**
     * OnTouchListener
     */
    private class TouchTracker implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Saving the offsets at touch-down fixes the page that the following fling or idle
            // check counts from.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //记录手指按下时的总偏移量
                touchDownY = scrollY;
                touchDownX = scrollX;

            }
            // Returning false leaves the event to RecyclerView's own touch handling.
            return false;
        }
    }
}
