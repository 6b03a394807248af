/*
 * Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr) that the builders call;
 * the served 1.0.11 lacks these members. A layout around one list: pulling it down past its top
 * refreshes, pulling it up past its end loads more, each only where the mode allows it.
 * setPinContent(boolean) keeps the list in place while it is pulled; refreshComplete() ends a load;
 * autoRefresh() starts a refresh.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    public enum Mode {
        REFRESH, LOAD_MORE, BOTH
    }

    private Mode mode = Mode.REFRESH;
    private boolean pinContent;
    private PtrDefaultHandler2 handler;
    private boolean loading;
    private float downY;
    private final int triggerDistance;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPinContent(boolean pinContent) {
        this.pinContent = pinContent;
    }

    public void setPtrHandler(PtrDefaultHandler2 handler) {
        this.handler = handler;
    }

    public void refreshComplete() {
        loading = false;
    }

    public void autoRefresh() {
        if (!loading && handler != null && mode != Mode.LOAD_MORE) {
            loading = true;
            handler.onRefreshBegin(this);
        }
    }

    private void loadMore() {
        if (!loading && handler != null && mode != Mode.REFRESH) {
            loading = true;
            handler.onLoadMoreBegin(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            return (dy > 0 && !content.canScrollVertically(-1)) || (dy < 0 && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        float dy = event.getY() - downY;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!pinContent) {
                content.setTranslationY(dy / 2);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            content.setTranslationY(0);
            if (dy >= triggerDistance) {
                autoRefresh();
            } else if (dy <= -triggerDistance) {
                loadMore();
            }
        }
        return true;
    }
}
