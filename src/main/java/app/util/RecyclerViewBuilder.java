/*
 * Sets up a RecyclerView as a two-column grid inside a PtrClassicFrameLayout and feeds it pages of
 * items through a subclass of RecyclerDataManager. build checks that the manager and both views
 * are set, installs the manager's adapter, and routes pull-down to refresh and pull-up to
 * requestLoad. The manager's Retrofit callbacks clear the loading flag, replace or extend the
 * adapter's list, and tell the adapter what changed: a full reset for a first page, a ranged
 * insert for later pages. Pull-up loading stays enabled only while fewer items are held than the
 * total last reported.
 */
package app.util;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult;
import com.lorvirex.android.niyoumo.api.RequestListResult2;
import com.lorvirex.android.niyoumo.view.GridDividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerViewBuilder {
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Taken from the recycler view; used for the grid layout manager and passed to ApiHelper by
     * the manager.
     */
    private Context context;
    private RecyclerDataManager<?> dataManager;

    public static RecyclerViewBuilder create() {
        return new RecyclerViewBuilder();
    }

    public RecyclerViewBuilder setRecyclerView(@NonNull RecyclerView listView) {
        this.context = listView.getContext();
        this.recyclerView = listView;
        return this;
    }

    public RecyclerViewBuilder setRefreshLayout(@NonNull PtrClassicFrameLayout
            refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    public RecyclerViewBuilder setDataManager(RecyclerDataManager<?> dataManager) {
        this.dataManager = dataManager;
        return this;
    }

    /**
     * All three parts must be set first; each missing one throws before any view is changed.
     */
    public RecyclerViewBuilder build() {
        if (dataManager == null)
            throw new NullPointerException("build之前请先设置ListDataManager");
        if (refreshLayout == null)
            throw new RuntimeException("必须设置ptrFrame");
        if (recyclerView == null)
            throw new RuntimeException("必须设置recyclerView");
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerItemDecoration());
        // Creates the manager's adapter and sets it on the view; the callbacks and getItems depend
        // on this having run.
        dataManager.attach(this);
        // Pull-down only at first; a response enables BOTH while more items remain.
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshLayout.setPinContent(true);
        // requestLoad and refresh are private or public members of the nested manager, reachable
        // here; requestLoad ignores a pull-up while a load runs.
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
     * onRefreshBegin and so to dataManager.refresh().
     */
    public void finishRefreshDelayed() {
        refreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    public RecyclerDataManager<?> getDataManager() {
        return dataManager;
    }

    /**
     * Holds page, total, loading and paused state plus the adapter for one grid; subclasses supply
     * the cell bindings and fetchData.
     */
    public static abstract class RecyclerDataManager<T> {
        private boolean loading;
        private int page = -1;
        /**
         * Starts at 0, so hasMore is false until a response reports a larger count.
         */
        private int total = 0;
        private DataSource2<T> dataSource;
        private RecyclerViewBuilder builder;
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
                    // The body is applied only when handleResponse returns false; otherwise
                    // nothing changes and onLoaded is not called.
                    if (!ApiHelper.handleResponse(builder.context,
                            response)) {
                        // A first page clears the list and resets the adapter at once, so an
                        // answer without data still empties the grid.
                        if (isFirstPage()) {
                            dataSource.getItems().clear();
                            dataSource.notifyDataAdded(true, 0);
                        }
                        if (body.data() != null) {
                            // isFirstPage is read before page is overwritten below, so first-page
                            // items come with a full reset and later pages with a ranged insert.
                            appendData(transformList(body.data().list), isFirstPage());
                            // Example: a first response with count 45, page 0 and 20 items gives
                            // total 45 and page 0; hasMore (20 < 45) enables pull-up and
                            // getNextPage gives 1. A second page of 20 then notifies an insert of
                            // 20 items at position 20.
                            total = body.data.count;
                            page = body.data.page;
                        }
                        builder.refreshLayout.setMode(hasMore() ? PtrFrameLayout.Mode.BOTH :
                                PtrFrameLayout.Mode.REFRESH);
                        onLoaded();
                    }
                }

                @Override
                public void onFailure(Call<RequestListResult<T>> call, Throwable t) {
                    // A failure keeps items, page and total, so the next load asks for the same
                    // page again.
                    builder.refreshLayout.refreshComplete();
                    setLoading(false);
                    onError(t);
                }
            };
        }

        /**
         * For answers holding one unpaged list: total becomes that list's size and page becomes 1.
         * Example: 12 items after a refresh leave 12 rows and total 12, so if transformList keeps
         * every item, hasMore is false and pull-up is turned off.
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
                            dataSource.notifyDataAdded(true, 0);
                        }
                        if (body.data() != null) {
                            appendData(transformList(body.data()), isFirstPage());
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
         * viewType is the adapter default, since RecyclerAdapter does not override
         * getItemViewType.
         */
        protected abstract ViewDataBinding createViewHolder(ViewGroup parent, int viewType);

        protected abstract void bindViewHolder(@NonNull T item,
                                               @NonNull ViewDataBinding viewHolder,
                                               int position);

        /**
         * Must start a request that ends in one of the callbacks above, or call setLoading(false);
         * loading is set before this runs, and while it stays true every later load request is
         * ignored.
         */
        protected abstract void fetchData();

        protected void onLoaded() {
        }

        protected void onError(Throwable t) {
            ApiHelper.showError(builder.context,t);
        }

        /**
         * Applied to each received list before it is appended; the default returns it unchanged,
         * and a null result adds nothing and sends no notice.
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
         * Nothing is notified when items is null; a first page's clear has notified already.
         */
        private void appendData(ArrayList<T> items, boolean resetAdapter) {
            if (items != null) {
                dataSource.getItems().addAll(items);
                dataSource.notifyDataAdded(resetAdapter,items.size());
            }
        }

        /**
         * Resetting page makes the next response clear the list and getNextPage return 0. While a
         * load is in flight nothing is reset, so that load's answer is not taken for a first page.
         */
        public void refresh() {
            if (!loading)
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
         * Runs from build; until then dataSource is null, so getItems and the callbacks need build
         * first.
         */
        private void attach(RecyclerViewBuilder builder) {
            this.builder = builder;
            dataSource = new RecyclerAdapter();
            builder.recyclerView.setAdapter((RecyclerAdapter)dataSource);
        }

        /**
         * resetAdapter true asks for a full redraw; false means size items were just appended at
         * the end.
         */
        interface DataSource2<T> {

            List<T> getItems();

            void notifyDataAdded(boolean resetAdapter, int size);
        }

        /**
         * Raw RecyclerView.Adapter; every holder it creates is an ItemViewHolder, so the cast in
         * onBindViewHolder holds.
         */
        class RecyclerAdapter extends RecyclerView.Adapter implements DataSource2<T> {

            /**
             * The only item store; the manager changes it in place through getItems.
             */
            private List<T> items = new ArrayList<T>();
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder)holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(RecyclerDataManager.this.createViewHolder(parent, viewType));
            }

            public void bindItemViewHolder(ItemViewHolder holder, int position) {
                RecyclerDataManager.this.bindViewHolder(items.get(position),holder.binding,position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public List<T> getItems() {
                return items;
            }


            @Override
            public void notifyDataAdded(boolean resetAdapter, int count) {
                // The start position is read after addAll. Example: 40 items held after appending
                // 20 gives an insert of 20 items at position 20.
                if (resetAdapter) {
                    notifyDataSetChanged();
                } else {
                    // the new items were appended at the end
                        notifyItemRangeInserted(getItems().size() - count, count);
                }
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {

                /**
                 * Kept so bindViewHolder receives the same binding that createViewHolder produced
                 * for this cell.
                 */
                ViewDataBinding binding;

                public ItemViewHolder(ViewDataBinding binding) {
                    super((binding.getRoot()));
                    this.binding = binding;
                }
            }
        }
    }


}
