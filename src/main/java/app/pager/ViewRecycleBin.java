/*
 * Keeps discarded pager views in one pool per view type, each a SparseArray keyed by the page
 * position the view last held. setViewTypeCount must run first, since it creates the pools; after
 * that addScrapView and moveToScrap fill them, getScrapView drains them, and moveToScrap ends by
 * trimming every pool.
 */
package app.pager;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycleBin {
    private SparseArray<View>[] typeViews;
    private View[] activeViews = new View[0];
    /**
     * 视图类型总数
     */
    private int viewTypeCount;
    private SparseArray<View> singleTypeViews;
    private int[] activePositions = new int[0];

    public void setViewTypeCount(int viewTypeCount) {
        if(viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        SparseArray<View>[] typeViews = new SparseArray[viewTypeCount];
        for(int i = 0; i < viewTypeCount; i++) {
            typeViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        // With one type, singleTypeViews aliases typeViews[0], so the single-type paths and the
        // trim act on the same pool.
        singleTypeViews = typeViews[0];
        this.typeViews = typeViews;
    }

    protected boolean isValidType(int type) {
        return type >= 0;
    }

    /**
     * @return 获取废弃池中合适的视图
     */
    View getScrapView(int position, int viewType) {
        // With a single type the requested type is ignored; with several, a type outside [0,
        // count) yields null.
        if(viewTypeCount == 1) {
            return takeFromArray(singleTypeViews, position);
        } else {
            if(viewType >= 0 && viewType < typeViews.length) {
                return takeFromArray(typeViews[viewType], position);
            }
        }
        return null;
    }

    /**
     * 添加废弃的视图到废弃池
     */
    void addScrapView(View scrap, int position, int viewType) {
        if(viewTypeCount == 1) {
            singleTypeViews.put(position, scrap);
        } else {
            typeViews[viewType].put(position, scrap);
        }
        // setAccessibilityDelegate exists from API 14; clearing it keeps a delegate set for the
        // old item off the reused view.
        if(Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    void moveToScrap() {
        final View[] activeViews = this.activeViews;
        final int[] activePositions = this.activePositions;
        final boolean multipleType = viewTypeCount > 1;
        final SparseArray<View> scrapViews = singleTypeViews;
        // Slot i's entry in activePositions is read as the view type, and the view is pooled under
        // key i; a slot with a negative type is emptied but its view is dropped, not pooled.
        for(int i = activeViews.length - 1; i >= 0; i--) {
            final int itemType = activePositions[i];
            final View view = activeViews[i];
            if(view != null) {
                activeViews[i] = null;
                activePositions[i] = -1;
                if(isValidType(itemType)) {
                    if(multipleType) {
                        SparseArray<View> typeViews = this.typeViews[itemType];
                        typeViews.put(i, view);
                    } else {
                        scrapViews.put(i, view);
                    }
                    if(Build.VERSION.SDK_INT >= 14) {
                        view.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        trimScrapViews();
    }

    /**
     * 清理废弃池中数量多余的废弃视图
     */
    private void trimScrapViews() {
        final int capacity = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] views = typeViews;
        for(int i = 0; i < typeCount; i++) {
            SparseArray<View> byTypeIndex = views[i];
            final int size = byTypeIndex.size();
            // SparseArray keys are sorted, so this removes the highest positions first: capacity 2
            // with keys 1, 4, 6, 9 removes 9 and then 6. A non-positive excess removes nothing.
            final int excess = size - capacity;
            int index = size - 1;
            for(int j = 0; j < excess; j++) {
                byTypeIndex.remove(byTypeIndex.keyAt(index--));
            }
        }
    }

    static View takeFromArray(SparseArray<View> views, int position) {
        final int size = views.size();
        // Prefers the view that last sat at this exact position; otherwise it takes the one with
        // the highest key, so for keys 2 and 5 and position 3 it returns and removes the view at
        // 5.
        if(size > 0) {
            for(int i = 0; i < size; i++) {
                int fromPosition = views.keyAt(i);
                View view = views.get(fromPosition);
                if(fromPosition == position) {
                    views.remove(fromPosition);
                    return view;
                }
            }
            final int last = size - 1;
            View view = views.valueAt(last);
            views.remove(views.keyAt(last));
            return view;
        }
        return null;
    }
}
