/*
 * Shows videos in a RecyclerView, where each row is a detail screen with a player, a product panel
 * and a comment panel. Binding connects each row's controls to a VideoActions object and to
 * listeners that call the API service through Retrofit. Responses write back into the shared
 * videos list and the row's binding, and some of them post EventBus events. Attaching a row starts
 * its player and, the first time only, fetches the video detail and its products; detaching hides
 * both panels. The VideoDetailListener handles loading state, login prompts, product and share
 * actions, and it is called without null checks, so it must be set before any row is attached or
 * clicked.
 */
package app.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult;
import com.lorvirex.android.niyoumo.api.RequestListResult2;
import com.lorvirex.android.niyoumo.api.RequestResult;
import com.lorvirex.android.niyoumo.model.BaseModel;
import com.lorvirex.android.niyoumo.model.Comment;
import com.lorvirex.android.niyoumo.model.ListResult;
import com.lorvirex.android.niyoumo.model.Product;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailActivity;

import app.binding.VideoDetailBinding;
import app.model.FollowEvent;
import app.model.IntStringHolder;
import app.model.StringHolder;
import app.user.UserDao;
import app.util.SearchActionListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.DetailViewHolder> {

    /**
     * Shared by all the callbacks, which read and replace entries in it by index. setVideos swaps
     * in a different list object.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    private Context context;
    private VideoDetailListener listener;
    /**
     * Stops a second comment page request from starting while a list stays scrolled to its end.
     * There is one flag for all rows. It is cleared when scrolling leaves the end or when any row
     * is detached.
     */
    private boolean loadingMore = false;
    private UserDao userDao;

    public VideoDetailAdapter(Context context) {
        userDao = UserDao.getInstance();
        this.context = context;
    }

    /**
     * The given list is stored as is, so appendVideos and the network callbacks later change the
     * caller's list.
     */
    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * The start index is computed after addAll. For example, with 10 videos and 5 appended, the
     * list grows to 15 and positions 10 to 14 are reported as inserted.
     */
    public void appendVideos(ArrayList<Video> videos) {
        this.videos.addAll(videos);
        notifyItemRangeInserted(getVideos().size() - videos.size(), videos.size());
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        VideoDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_item_video_detail,
                parent, false);

        return new DetailViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final DetailViewHolder holder, final int position) {
        // Runs first so the row shows its video before the handlers are connected. It reads the
        // holder's adapter position, not the position argument.
        bindVideoInfo(holder);

        final Video video = videos.get(position);

        // The listener and the two inner adapters are created once per holder and reused after
        // recycling. The VideoActions object keeps its creation position, but its click handlers
        // look up the video through the holder's current adapter position.
        if (holder.binding.getListener() == null)
            holder.binding.setListener(new VideoActions(position, holder));

        if (holder.binding.commentList.getAdapter() == null)
            holder.binding.commentList.setAdapter(new CommentAdapter());

        if (holder.binding.productList.getAdapter() == null)
            holder.binding.productList.setAdapter(new ProductListAdapter());

        // Replaced on every bind so a tapped product is sent with the video currently bound and an
        // empty user id.
        holder.binding.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Product product = (Product) parent.getAdapter().getItem(position);
                listener.onSendProduct(product.id, video.id, "");
            }
        });

        ((ProductListAdapter) holder.binding.productList.getAdapter()).setListener(new ProductListAdapter.OnProductActionListener
                () {
            @Override
            public void onAddToCart(String productId) {
                addToCart(productId, video.id);
            }

            @Override
            public void onSendProduct(String productId) {
                // Sending a product requires a login. The user id comes from the video at the
                // holder's current position, while the video id comes from the video captured at
                // bind time.
                if (!userDao.isLoggedIn())
                    listener.requireLogin();
                else
                    listener.onSendProduct(productId, video.id, videos.get(holder.getAdapterPosition()).userId);
            }
        });

        holder.binding.commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The end is reached when the last visible row is the last row; for example, with
                // 20 comments and rows 12 to 19 visible, 12 + 8 = 20. The flag is set even when
                // the adapter reports no more pages, and it stays set until scrolling leaves the
                // end.
                if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
                    if (!loadingMore) {
                        loadingMore = true;
                        CommentAdapter commentAdapter = (CommentAdapter) holder.binding.commentList
                                .getAdapter();
                        if (commentAdapter.hasMore())
                            loadComments(holder, commentAdapter.getNextPage());
                    }
                } else
                    loadingMore = false;
            }
        });

        holder.binding.edtContent.setOnEditorActionListener(new SearchActionListener() {
            @Override
            public void onSearch(TextView v, String keyword) {
                // Both text fields publish through publishComment, using the position captured
                // when the row was bound.
                publishComment(holder, position, keyword);
            }
        });

        holder.binding.edtContentList.setOnEditorActionListener(new SearchActionListener() {
            @Override
            public void onSearch(TextView v, String keyword) {
                publishComment(holder, position, keyword);
            }
        });
    }

    /**
     * A video without products hides the count area and clears the product binding, so a recycled
     * holder does not keep showing the previous video's product.
     */
    private void bindVideoInfo(DetailViewHolder holder) {
        Video video = videos.get(holder.getAdapterPosition());
        holder.binding.setVideo(video);
        holder.binding.videoPlayer.setVideoPath(video.videoUrl);
        if (video.products == null || video.products.isEmpty()) {
            holder.binding.productCountLayout.setVisibility(View.GONE);
            holder.binding.productCountLabel.setText("");
            holder.binding.productCountText.setText("");
            holder.binding.setProduct((Product) null);
        } else {
            holder.binding.productCountLayout.setVisibility(View.VISIBLE);
            holder.binding.setProduct(video.products.get(0));
            // The label and the text both show the product count.
            holder.binding.productCountLabel.setText("" + video.products.size());
            holder.binding.productCountText.setText(String.valueOf(video.products.size()));
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onViewAttachedToWindow(DetailViewHolder holder) {
        onHolderAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(DetailViewHolder holder) {
        onHolderDetached(holder);
    }

    /**
     * Calls super first, then starts the row's player and triggers the one-time loads for this
     * video.
     */
    public void onHolderAttached(DetailViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.binding.videoPlayer.start();
        loadProductsIfMissing(holder);
    }

    public void onHolderDetached(DetailViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Panels are closed on detach so a returning row opens with both hidden. Resetting
        // loadingMore lets the next row load its comments.
        if (holder.binding.commentLayout.getVisibility() == View.VISIBLE)
            holder.binding.commentLayout.setVisibility(View.GONE);
        if (holder.binding.productPanel.getVisibility() == View.VISIBLE)
            holder.binding.productPanel.setVisibility(View.GONE);
        loadingMore = false;
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        VideoDetailBinding binding;

        public DetailViewHolder(VideoDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public VideoDetailBinding getBinding() {
            return binding;
        }
    }

    private void loadProductsIfMissing(DetailViewHolder holder) {
        int position = holder.getAdapterPosition();
        Video video = videos.get(position);
        // A null products list marks a video whose detail has not been fetched. It is replaced
        // with an empty list at once, so reattaching the row does not fetch again. Products are
        // requested only when the video has a productId.
        if (video.products == null) {
            video.products = new ArrayList<>();
            loadVideoDetail(holder);
            if (!TextUtils.isEmpty(video.productId))
                loadProducts(holder);
        }
    }

    private void loadVideoDetail(final DetailViewHolder holder) {
        final int position = holder.getAdapterPosition();
        final Video video = videos.get(position);

        listener.showLoading();
        ApiHelper.getService().getVideoId(userDao.getUserId(), video.id).enqueue(new Callback<RequestResult<Video>>() {
            @Override
            public void onResponse(Call<RequestResult<Video>> call, Response<RequestResult<Video>>
                    response) {
                listener.hideLoading();
                if (ApiHelper.handleResponse(context, response))
                    return;
                Video newVideo = response.body().data;
                // The fetched video replaces the entry at the captured position but keeps the
                // products list already held there, which loadProducts may fill in.
                newVideo.products = videos.get(position).products;
                videos.set(position, newVideo);
                // A holder recycled for another video meanwhile keeps showing that video.
                if (holder.getAdapterPosition() == position) {
                    holder.binding.setVideo(newVideo);
                    // A path is set and prepared only when the player has none, so a path set
                    // earlier by bindVideoInfo is kept.
                    if (TextUtils.isEmpty(holder.binding.videoPlayer.getVideoPath()))
                        holder.binding.videoPlayer.setVideoPathPrepare(newVideo.videoUrl);
                }
                // Posts the refreshed video's id on EventBus in a StringHolder.
                EventBus.getDefault().post(new StringHolder(newVideo.id));
            }

            @Override
            public void onFailure(Call<RequestResult<Video>> call, Throwable t) {
                listener.hideLoading();
                ApiHelper.showError(context, t);
            }
        });
    }

    private void loadProducts(final DetailViewHolder holder) {
        final int position = holder.getAdapterPosition();
        final Video video = videos.get(position);

        listener.showLoading();
        ApiHelper.getService().batchProduct(video.productId).enqueue(new Callback<RequestListResult2<Product>>() {
            @Override
            public void onResponse(Call<RequestListResult2<Product>> call, Response<RequestListResult2<Product>> response) {
                // When handleResponse returns true, the callback ends without changing anything.
                if (ApiHelper.handleResponse(context, response))
                    return;

                Video current = videos.get(position);
                // The response list replaces products even when it is null or empty. The row
                // itself is updated only when the list has items and the holder still shows this
                // position.
                current.products = response.body().data;
                if (current.products != null && !current.products.isEmpty()
                        && holder.getAdapterPosition() == position) {
                    ProductListAdapter adapter = ((ProductListAdapter) holder.binding.productList
                            .getAdapter());
                    adapter.setProducts(current.products);
                    adapter.notifyDataSetChanged();
                    holder.binding.setProduct(current.products.get(0));
                    holder.binding.productCountLabel.setText("" + current.products.size());
                    holder.binding.productCountText.setText(String.valueOf(current.products.size()));
                }
            }

            @Override
            public void onFailure(Call<RequestListResult2<Product>> call, Throwable t) {
                ApiHelper.showError(context, t);
            }
        });
    }

    private void loadComments(final DetailViewHolder holder, final int page) {
        final CommentAdapter adapter = (CommentAdapter) holder.binding.commentList.getAdapter();
        int position = holder.getAdapterPosition();
        final Video video = videos.get(position);

        listener.showLoading();
        // Pages are numbered from 0. The call that opens the comment panel requests page 0, and
        // the scroll listener requests the page from getNextPage.
        ApiHelper.getService().getVideoCommentList(video.id, page).enqueue(new Callback<RequestListResult<Comment>>() {
            @Override
            public void onResponse(Call<RequestListResult<Comment>> call, Response<RequestListResult
                    <Comment>> response) {
                listener.hideLoading();
                if (ApiHelper.handleResponse(context, response))
                    return;

                ListResult<Comment> listResult = response.body().data;
                if (listResult != null && listResult.list != null && !listResult.list.isEmpty()) {
                    adapter.updateState(listResult);
                    // The page number reported in the result, not the requested page, decides
                    // whether the comments are replaced or appended.
                    if (listResult.page == 0)
                        adapter.setComments(listResult.list);
                    else
                        adapter.appendComments(listResult.list);
                } else if (page == 0)
                    // An empty later page keeps the comments already shown.
                    adapter.clearComments();
            }

            @Override
            public void onFailure(Call<RequestListResult<Comment>> call, Throwable t) {
                listener.hideLoading();
                ApiHelper.showError(context, t);
            }
        });
    }

    private void followUser(final Video video, final DetailViewHolder holder) {
        // Ignored while the listener reports it is busy. A user who is not logged in is sent to
        // login and no request is made.
        if (listener.isBusy())
            return;

        if (!userDao.isLoggedIn()) {
            listener.requireLogin();
        } else {
            listener.showLoading();
            ApiHelper.getService().giveFriend(userDao.getUserId(), video.userId).enqueue(new Callback<RequestResult<Integer>>() {
                @Override
                public void onResponse(Call<RequestResult<Integer>> call, Response<RequestResult<Integer>>
                        response) {
                    listener.hideLoading();
                    // handleResponse is given 1034 here; when it returns true, the callback stops
                    // before the video changes.
                    if (ApiHelper.handleResponse(context, response, 1034, ""))
                        return;
                    // A result code of 0 sets myLoveNums to 1, and any other code sets it to 0.
                    // The row is then rebound and a FollowEvent is posted.
                    video.myLoveNums = (response.body().code == 0) ? 1 : 0;
                    holder.binding.setVideo(video);
                    EventBus.getDefault().post(new FollowEvent());
                }

                @Override
                public void onFailure(Call<RequestResult<Integer>> call, Throwable t) {
                    listener.hideLoading();
                    ApiHelper.showError(context, t);
                }
            });
        }
    }

    private void praiseVideo(final Video video, final DetailViewHolder holder) {
        if (listener.isBusy())
            return;

        if (!userDao.isLoggedIn()) {
            listener.requireLogin();
        } else {
            listener.showLoading();
            ApiHelper.getService().videoPraise(video.id, userDao.getUserId()).enqueue(new Callback<RequestResult<Integer>>() {
                @Override
                public void onResponse(Call<RequestResult<Integer>> call, Response<RequestResult<Integer>>
                        response) {
                    listener.hideLoading();
                    if (ApiHelper.handleResponse(context, response, 1038, ""))
                        return;
                    // Code 0 marks the video as praised and adds one to goodNums; any other code
                    // clears the mark and subtracts one, so a count of 10 becomes 11 or 9. The
                    // same 1 or 0 is posted with the video id.
                    video.giveGood = (response.body().code == 0) ? 1 : 0;
                    video.goodNums = response.body().code == 0 ? video.goodNums + 1 : video.goodNums - 1;
                    EventBus.getDefault().post(new IntStringHolder(video.id, response.body().code == 0
                            ? 1 : 0));
                    holder.binding.setVideo(video);
                }

                @Override
                public void onFailure(Call<RequestResult<Integer>> call, Throwable t) {
                    listener.hideLoading();
                    ApiHelper.showError(context, t);
                }
            });
        }
    }

    /**
     * position is the value captured at bind time, not the holder's current adapter position.
     */
    private void publishComment(final DetailViewHolder holder, int position, String content) {
        if (!userDao.isLoggedIn())
            listener.requireLogin();
        else {
            final Video video = videos.get(position);
            listener.showLoading();

            ApiHelper.getService().publishComment(video.id, userDao.getUserId(), content)
                    .enqueue(new Callback<RequestResult<Comment>>() {
                        @Override
                        public void onResponse(Call<RequestResult<Comment>> call, Response<RequestResult<Comment>> response) {
                            listener.hideLoading();
                            // Both input fields are cleared only when handleResponse returns
                            // false.
                            if (ApiHelper.handleResponse(context, response, 0, "")) {
                            } else {
                                holder.binding.edtContent.setText("");
                                holder.binding.edtContentList.setText("");
                                Comment comment = response.body().data;
                                if (comment != null) {
                                    CommentAdapter adapter = (CommentAdapter) holder.binding.commentList
                                            .getAdapter();
                                    // The new comment goes to the top of the list, and the video's
                                    // comment count rises by one, so 7 becomes 8.
                                    adapter.getComments().add(0, comment);
                                    adapter.notifyDataSetChanged();
                                    video.commentNums = video.commentNums + 1;
                                    holder.binding.setVideo(video);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RequestResult<Comment>> call, Throwable t) {
                            listener.hideLoading();
                            ApiHelper.showError(context, t);
                        }
                    });
        }
    }

    private void addToCart(String productId, String videoId) {
        if (listener.isBusy())
            return;
        if (!userDao.isLoggedIn()) {
            listener.requireLogin();
        } else {
            listener.showLoading();
            // The response is only passed to handleResponse, and nothing local changes afterwards.
            ApiHelper.getService().addShopCart(userDao.getUserId(), videoId, 1, productId).enqueue(new
                                                                                            Callback<RequestResult<BaseModel>>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<RequestResult<BaseModel>> call, Response<RequestResult<BaseModel>> response) {
                                                                                            listener.hideLoading();
                                                                                            ApiHelper.handleResponse(context, response, 0, "");
                                                                                        }

                                                                                        @Override
                                                                                        public
                                                                                            void onFailure(Call<RequestResult<BaseModel>> call, Throwable t) {
                                                                                            listener.hideLoading();
                                                                                            ApiHelper.showError(context, t);

                                                                                        }
                                                                                    }
            );
        }
    }

    /**
     * Set as each row's layout listener. Click handlers read the video at the holder's current
     * adapter position, while the panel handlers change the binding directly.
     */
    public class VideoActions {
        int position;
        VideoDetailBinding binding;
        DetailViewHolder holder;

        public VideoActions(int position, DetailViewHolder holder) {
            this.position = position;
            this.holder = holder;
            this.binding = holder.binding;
        }

        public void onFollowClick(View view) {
            followUser(videos.get(holder.getAdapterPosition()), holder);
        }

        public void onPraiseClick(View view) {
            praiseVideo(videos.get(holder.getAdapterPosition()), holder);
        }

        public void onShareClick(View view) {
            listener.onShareVideo(videos.get(holder.getAdapterPosition()));
        }

        /**
         * Casts context to VideoDetailActivity, so any other kind of context throws here.
         */
        public void onBackClick(View view) {
            ((VideoDetailActivity) context).finish();
        }

        public void showProductPanel(View view) {
            binding.productPanel.setVisibility(View.VISIBLE);
        }

        public void hideCommentPanel(View view) {
            binding.commentLayout.setVisibility(View.GONE);
        }

        public void hideProductPanel(View view) {
            binding.productPanel.setVisibility(View.GONE);
        }

        public void onCommentsClick(View view) {
            // Comments are loaded from page 0 only when none are held, so reopening the panel
            // shows the list already loaded.
            ArrayList<Comment> comments = ((CommentAdapter) binding.commentList.getAdapter()).getComments();
            if (comments == null || comments.isEmpty())
                loadComments(holder, 0);
            binding.commentLayout.setVisibility(View.VISIBLE);
        }

        public void onEmptyClick(View view) {

        }

        public void onPurchaseClick(View view) {
            // Purchasing requires a login. Otherwise the listener receives the video's userId and
            // its id.
            if (!userDao.isLoggedIn())
                listener.requireLogin();
            else {
                Video video = videos.get(holder.getAdapterPosition());
                listener.onProductSelected(video.userId, video.id);
            }
        }

    }

    public void setListener(VideoDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Supplied by the host: loading indicator control, a busy check used by follow, praise and
     * cart actions, login prompting, and handling of product and share actions.
     */
    public interface VideoDetailListener {
        void showLoading();

        void hideLoading();

        boolean isBusy();

        void requireLogin();

        void onSendProduct(String productId, String videoId, String userId);

        void onProductSelected(String userId, String videoId);

        void onShareVideo(Video video);
    }
}
