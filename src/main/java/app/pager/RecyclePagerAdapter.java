/*
 * Adapts PagerAdapter so page views are recycled: instantiateItem asks getItemViewType for the
 * position, pulls a candidate from the ViewRecycleBin pool and hands it to the subclass's getView
 * as convertView, while destroyItem detaches the view and returns it to that pool. Each page's key
 * object is the view itself.
 */
package app.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可重复利用{@link View}的视图分页适配器
 *
 */
public abstract class RecyclePagerAdapter extends PagerAdapter {
    /**
     * Type value that opts a position out of pooling, both when a page is built and when it is
     * destroyed.
     */
    static final int INVALID_TYPE = -1;
    private final ViewRecycleBin recycler;

    public RecyclePagerAdapter() {
        this(new ViewRecycleBin());
    }

    RecyclePagerAdapter(ViewRecycleBin recycler) {
        this.recycler = recycler;
        // Runs during construction, so an overriding getViewTypeCount must not rely on subclass
        // fields that are not yet initialised; a result below 1 makes the bin throw.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.moveToScrap();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int itemViewType = getItemViewType(position);
        View view = null;
        if(itemViewType != INVALID_TYPE) {
            // 尝试复用
            view = recycler.getScrapView(position, itemViewType);
        }
        // A null from getView means nothing is added to the container and null becomes the page
        // key.
        view = getView(position, view, container);
        if(view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        final int itemViewType = getItemViewType(position);
        if(itemViewType != INVALID_TYPE) {
            recycler.addScrapView(view, position, itemViewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 每个位置（{@code position}）都有一个视图类型
     *
     * @return 视图类型的个数，默认1
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * 根据位置，获取视图类型
     *
     * @return 返回[0, {@link #getViewTypeCount()})之间有效的值作为视图类型;
     * 作为INVALID_TYPE会动态创建视图，而不是重复利用
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 根据分页位置来设置视图
     *
     * @param convertView 可利用的废弃池中的视图；为{@code null}时不存在可利用的视图
     * @return 新视图
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
