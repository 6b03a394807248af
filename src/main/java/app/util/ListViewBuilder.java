/*
 * Wires a ListView, a PtrClassicFrameLayout and a subclass of ListDataManager into a paged list.
 * build adds the header, footer and empty views, lets the manager install its own adapter, and
 * routes pull-down to refresh and pull-up to requestLoad. The manager keeps the paging state
 * (page, total, loading, paused). A subclass's fetchData issues a Retrofit call with a callback
 * from createCallback or createCallbackList2; that callback clears loading, fills the adapter's
 * list and turns pull-up loading on or off by comparing the item count with total. Every setter,
 * setListView included, must run before build.
 */
package app.util;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult;
import com.lorvirex.android.niyoumo.api.RequestListResult2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListViewBuilder {
    private ListView listView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Taken from the list view in setListView; the manager passes it to ApiHelper for response
     * handling and error display.
     */
    private Context context;
    private ListDataManager<?> dataManager;
    private View headerView;
    private View footerView;
    private View emptyView;

    public static ListViewBuilder create() {
        return new ListViewBuilder();
    }

    public ListViewBuilder setListView(@NonNull ListView listView) {
        this.context = listView.getContext();
        this.listView = listView;
        return this;
    }

    public ListViewBuilder setRefreshLayout(@NonNull PtrClassicFrameLayout
            refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    public ListViewBuilder setDataManager(ListDataManager<?> dataManager) {
        this.dataManager = dataManager;
        return this;
    }

    public ListViewBuilder setHeaderView(View headerView) {
        this.headerView = headerView;
        return this;
    }

    public ListViewBuilder setFooterView(View footerView) {
        this.footerView = footerView;
        return this;
    }

    public ListViewBuilder setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * setListView and setRefreshLayout must have been called too, since both views are used
     * directly below; a missing manager is the only case reported with its own message.
     */
    public ListViewBuilder build() {
        if (dataManager == null)
            throw new NullPointerException("build之前请先设置ListDataManager");
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }
        // Header and footer go in before attach sets the adapter, which older ListView versions
        // require; the false argument makes them not selectable as rows.
        if (headerView != null) {
            listView.addHeaderView(headerView, null, false);
        }
        if (footerView != null) {
            listView.addFooterView(footerView, null, false);
        }
        dataManager.attach(this);
        // Starts with pull-down only; a response switches to BOTH while more items remain.
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        // Keeps the list content in place while the header is pulled.
        refreshLayout.setPinContent(true);
        // requestLoad is private to the manager but reachable here because both classes are nested
        // in this one; a pull-up during a running load is ignored there.
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                dataManager.requestLoad();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                dataManager.refresh();
            }
        });
        return this;
    }

    /**
     * Starts a programmatic pull refresh 100 ms later through autoRefresh, which leads to
     * onRefreshBegin and so to dataManager.refresh(); posting through the view runs it on the UI
     * thread.
     */
    public void finishRefreshDelayed() {
        refreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    public ListDataManager<?> getDataManager() {
        return dataManager;
    }

    /**
     * Holds the paging state and item list for one ListView; subclasses supply the row views, the
     * bindings and fetchData. page is -1 before the first answer and after refresh, and otherwise
     * holds the page number the last response reported.
     */
    public static abstract class ListDataManager<T> {
        private boolean loading;
        private int page = -1;
        /**
         * Starts at Integer.MAX_VALUE, so hasMore is true until a response gives a real count.
         */
        private int total = Integer.MAX_VALUE;
        private DataSource2<T> dataSource;
        private ListViewBuilder builder;
        /**
         * While true, arriving responses are dropped right after loading is cleared.
         */
        private boolean paused;

        public Callback<RequestListResult<T>> createCallback() {
            return new Callback<RequestListResult<T>>() {
                @Override
                public void onResponse(Call<RequestListResult<T>> call, Response<RequestListResult<T>
                        > response) {
                    // Cleared before the paused check, so a dropped response still lets the next
                    // requestLoad start.
                    setLoading(false);
                    if (isPaused()) return;
                    builder.refreshLayout.refreshComplete();
                    RequestListResult<T> body = response.body();
                    // The body is applied only when handleResponse returns false; otherwise the
                    // list is left as it was and onLoaded is not called.
                    if (!ApiHelper.handleResponse(builder.context,
                            response)) {
                        // page still being -1 means this answers a first load or a refresh, so the
                        // old rows are removed before the new ones go in.
                        if (isFirstPage()) {
                            dataSource.getItems().clear();
                        }
                        if (body.data() != null) {
                            // Example: after a refresh, a response with page 0, count 45 and 20
                            // items leaves 20 rows, total 45 and page 0; getNextPage then gives 1,
                            // and hasMore (20 < 45) turns on pull-up.
                            appendData(transformList(body.data().list));
                            total = body.data.count;
                            page = body.data.page;
                        }
                        // BOTH allows pull-up loading; REFRESH keeps only pull-down once the list
                        // holds total items.
                        builder.refreshLayout.setMode(hasMore() ? PtrFrameLayout.Mode.BOTH :
                                PtrFrameLayout.Mode.REFRESH);
                        onLoaded();
                    }
                }

                @Override
                public void onFailure(Call<RequestListResult<T>> call, Throwable t) {
                    // A failure leaves items, page and total as they were, so the next load asks
                    // for the same page.
                    builder.refreshLayout.refreshComplete();
                    setLoading(false);
                    onError(t);
                }
            };
        }

        /**
         * For answers holding one unpaged list, total becomes that list's size and page is set to
         * 1. Example: 12 items arrive after a refresh, so the list holds 12 and total is 12; if
         * transformList keeps every item, hasMore is false and the mode drops to REFRESH.
         */
        public Callback<RequestListResult2<T>> createCallbackList2() {
            return new Callback<RequestListResult2<T>>() {
                @Override
                public void onResponse(Call<RequestListResult2<T>> call,
                                       Response<RequestListResult2<T>> response) {
                    setLoading(false);
                    if (isPaused()) return;
                    builder.refreshLayout.refreshComplete();
                    RequestListResult2<T> body = response.body();
                    if (!ApiHelper.handleResponse(builder.context, response)) {
                        if (isFirstPage()) {
                            dataSource.getItems().clear();
                        }
                        if (body.data() != null) {
                            appendData(transformList(body.data()));
                            total = body.data.size();
                            page = 1;
                        }
                        builder.refreshLayout.setMode(hasMore() ? PtrFrameLayout.Mode.BOTH :
                                PtrFrameLayout.Mode.REFRESH);
                        onLoaded();
                    }
                }

                @Override
                public void onFailure(Call<RequestListResult2<T>> call, Throwable t) {
                    builder.refreshLayout.refreshComplete();
                    setLoading(false);
                    onError(t);
                }
            };
        }

        /**
         * position is that of the first row the new view is made for; the same view is later
         * rebound to other positions.
         */
        protected abstract ViewDataBinding createViewHolder(int position,
                                                ViewGroup parent);

        protected abstract void bindViewHolder(@NonNull T item,
                                               @NonNull ViewDataBinding viewHolder,
                                               int position);

        /**
         * Must start a request that ends in one of the callbacks above, or call setLoading(false)
         * itself. loading is set before this runs, and while it stays true every later load
         * request is ignored.
         */
        protected abstract void fetchData();

        protected void onLoaded() {
        }

        protected void onError(Throwable t) {
            ApiHelper.showError(builder.context,t);
        }

        /**
         * Applied to each received list before it is appended; the default returns it unchanged,
         * and a null result adds nothing.
         */
        protected ArrayList<T> transformList(ArrayList<T> list) {
            return list;
        }

        /**
         * page -1 gives 0, so the first request asks for page 0; after a response reporting page 2
         * it gives 3.
         */
        public int getNextPage() {
            return page + 1;
        }

        private boolean hasMore() {
            return dataSource.getItems().size() < total;
        }

        public int getTotal() {
            return total;
        }

        /**
         * The adapter is notified even when items is null.
         */
        private void appendData(ArrayList<T> items) {
            if (items != null) {
                dataSource.getItems().addAll(items);
            }
            dataSource.notifyDataChanged();
        }

        /**
         * page goes to -1 even while a load runs, and requestLoad then does nothing; the running
         * load's answer is treated as a first page and clears the list.
         */
        public void refresh() {
            this.page = -1;
            requestLoad();
        }

        // Starts a fetch unless one is already running.
        private void requestLoad() {
            if (!loading) {
                loading = true;
                fetchData();
            }
        }

        public void endRefreshDelayed() {
            builder.finishRefreshDelayed();
        }

        public void notifyDataChanged() {
            dataSource.notifyDataChanged();
        }

        public List<T> getItems() {
            return dataSource.getItems();
        }

        public boolean isFirstPage() {
            return page == -1;
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean isPaused() {
            return paused;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        /**
         * With an empty list no position matches, since size - 1 is -1.
         */
        public boolean isLastIndex(int position) {
            return position == getItems().size() - 1;
        }

        /**
         * Runs from build; until then dataSource is null, so getItems, notifyDataChanged and the
         * callbacks need build first. Each call installs a new, empty adapter.
         */
        private void attach(ListViewBuilder builder) {
            this.builder = builder;
            dataSource = new ListAdapter();
            builder.listView.setAdapter((ListAdapter) dataSource);
        }

        interface DataSource2<T> {

            List<T> getItems();

            void notifyDataChanged();
        }

        /**
         * Non-static, so getView can call the enclosing manager's createViewHolder and
         * bindViewHolder.
         */
        class ListAdapter extends BaseAdapter implements DataSource2<T> {

            /**
             * The only item store; the manager changes it in place through getItems.
             */
            private List<T> items = new ArrayList<T>();

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public T getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids are positions, so they change when rows are inserted or cleared.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                T item = getItem(position);
                ViewDataBinding viewHolder;
                // A view without a tag has no binding and is inflated anew; otherwise the binding
                // kept in the tag is reused and only rebound.
                if (convertView == null || convertView.getTag() == null) {
                    viewHolder = createViewHolder(position, parent);
                    convertView = viewHolder.getRoot();
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewDataBinding) convertView.getTag();
                }
                bindViewHolder(item, viewHolder, position);
                return convertView;
            }

            @Override
            public List<T> getItems() {
                return items;
            }

            @Override
            public void notifyDataChanged() {
                notifyDataSetChanged();
            }
        }
    }


}
