/*
 * Tests the swiping video detail screen and its vertical pager variant against a backend started
 * for each test. setUp builds a list of three videos, v2, v1 and v3, and open passes it to the
 * activity with a start index. page then waits until the recycler holder at that index is bound to
 * a video whose URL has loaded. Actions are clicks on named views of that binding. Their effects
 * are read from the events this instance receives, from started intents, from the share API's
 * recorded ShareActions and from backend counts. Like, follow, cart and comment actions need the
 * login that logIn makes through the API.
 */
package com.lorvirex.android.niyoumo.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import app.binding.ActivityVideoDetail2Binding;
import app.binding.ActivityVideoDetailBinding;
import app.binding.VideoDetailBinding;
import app.model.FollowEvent;
import app.model.IntStringHolder;
import app.model.StringHolder;
import app.ui.VideoDetailAdapter;
import app.user.UserDao;
import app.util.HashUtil;

import backend.BackendServer;

import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity;
import com.lorvirex.android.niyoumo.view.QVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    /**
     * Text records of play, like and follow events. Tests look for one entry with contains, so
     * earlier entries don't matter.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;
    private BackendServer server;
    private ArrayList<Video> videos;

    @Subscribe
    public void onPlay(StringHolder event) {
        events.add("play " + event.text);
    }

    @Subscribe
    public void onLike(IntStringHolder event) {
        events.add("like " + event.text + " " + event.number);
    }

    @Subscribe
    public void onFollow(FollowEvent event) {
        events.add("follow");
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        videos = new ArrayList<>();
        // This order puts v1 at index 1. Only v1 has products, "p1,p2", which the product list
        // later shows as two rows.
        for (String id : new String[]{"v2", "v1", "v3"}) {
            Video video = new Video();
            video.id = id;
            video.productId = "v1".equals(id) ? "p1,p2" : "";
            videos.add(video);
        }
        EventBus.getDefault().register(this);
    }

    private void logIn() throws Exception {
        // Logs in through the API with the hashed password and saves the returned user, so later
        // clicks act as u1.
        User user = ApiHelper.getService().login("13800000001", HashUtil.sha1("123456")).execute().body().data;
        UserDao.getInstance().saveUser(user);
    }

    /**
     * setup creates, starts and resumes the activity; the returned controller lets a test pause
     * and resume it later.
     */
    private ActivityController<VideoDetailActivity> open(int index) {
        Intent intent = new Intent(app, VideoDetailActivity.class)
                .putExtra("SP_KEY_VIDEO_LIST", videos).putExtra("SP_KEY_VALUE", index);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }

    /** The page on screen once the app has loaded its detail. */
    private VideoDetailBinding page(VideoDetailActivity activity, final int index) {
        final ActivityVideoDetailBinding list = Backend.binding(activity);
        // A one-element array lets the lambda hand the binding out, since captured locals must be
        // effectively final.
        final VideoDetailBinding[] page = new VideoDetailBinding[1];
        Backend.await(() -> {
            // The holder is null until the position is laid out, and its video or URL is null
            // until the detail arrives, so all three are checked.
            RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(index);
            page[0] = holder == null ? null : ((VideoDetailAdapter.DetailViewHolder) holder).getBinding();
            return page[0] != null && page[0].getVideo() != null && page[0].getVideo().videoUrl != null;
        });
        page[0].executePendingBindings();
        return page[0];
    }

    private static void click(VideoDetailBinding page, String view) {
        // Flushing first makes the click act on the video currently bound.
        page.executePendingBindings();
        ((View) Backend.field(page, view)).performClick();
    }

    @Test
    public void aPagePlaysItsVideoLoadsItsDetailAndProductsOnceAndCountsThePlay() throws Exception {
        // The server's play count for v1, read before opening so it can be compared afterwards.
        int clicks = ApiHelper.getService().getVideoId("", "v1").execute().body().data.clickNums;
        ActivityController<VideoDetailActivity> controller = open(1);
        VideoDetailBinding page = page(controller.get(), 1);
        Backend.await(() -> page.productList.getAdapter().getCount() == 2);
        assertEquals("樱花树下", ((android.widget.TextView) Backend.field(page, "remarksText")).getText().toString());
        assertEquals("2", page.productCountText.getText().toString());
        assertTrue(events.contains("play v1"));
        // Opening v1 must raise the server's count by two.
        assertEquals(clicks + 2, ApiHelper.getService().getVideoId("", "v1").execute().body().data.clickNums);

        QVideoPlayer player = page.videoPlayer;
        SurfaceView surface = Backend.field(Backend.binding(player), "surfaceView");
        // Robolectric's surface view creates no surface, so the fake holder's callbacks are fired
        // by hand to let the player start.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Backend.await(() -> media(player) != null && media(player).isPlaying());
        // Pausing the activity must pause playback, and resuming must restart it.
        controller.pause();
        assertTrue(!media(player).isPlaying());
        controller.resume();
        assertTrue(media(player).isPlaying());
    }

    /**
     * Reaches through the player's mediaPlayer field to its player field. It returns null until
     * the outer object exists, which the wait above allows for.
     */
    private static MediaPlayer media(QVideoPlayer player) {
        Object pl = Backend.field(player, "mediaPlayer");
        return pl == null ? null : (MediaPlayer) Backend.field(pl, "player");
    }

    @Test
    public void likeAndFollowNeedLoginThenToggleWithTheirIcons() throws Exception {
        VideoDetailActivity activity = open(0).get();
        VideoDetailBinding page = page(activity, 0);
        // Index 0 is v2; liking while logged out only starts LoginActivity.
        click(page, "likeCountText");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        logIn();
        int likes = page.getVideo().goodNums;
        click(page, "likeCountText");
        // The like event carries the video id and 1 for liked, and the count shows one more than
        // before. A second click sends 0, so liking toggles.
        Backend.await(() -> events.contains("like v2 1"));
        page.executePendingBindings();
        assertEquals(String.valueOf(likes + 1), ((android.widget.TextView) Backend.field(page, "likeCountText")).getText().toString());
        click(page, "likeCountText");
        Backend.await(() -> events.contains("like v2 0"));

        click(page, "followImage");
        Backend.await(() -> events.contains("follow"));
        page.executePendingBindings();
        android.widget.ImageView follow = Backend.field(page, "followImage");
        // After following, the icon must be created from ic_video_follow_pre.
        assertEquals(R.drawable.ic_video_follow_pre, shadowOf(follow.getDrawable()).getCreatedFromResId());
        ApiHelper.getService().giveFriend("u1", "u2").execute();
    }

    @Test
    public void theCommentPanelPagesCommentsAndASentCommentComesFirst() throws Exception {
        logIn();
        VideoDetailActivity activity = open(2).get();
        VideoDetailBinding page = page(activity, 2);
        int before = page.getVideo().commentNums;
        click(page, "commentNumText");
        assertEquals(View.VISIBLE, ((View) Backend.field(page, "commentLayout")).getVisibility());
        BaseDataHandler screen = Backend.field(activity, "dataHandler");
        // Waits for the screen's loading flag to clear, so the first comment page has loaded
        // before a comment is sent.
        Backend.await(() -> !screen.uiConfig.get().getShowLoading());

        page.edtContentList.setText("好看！");
        // Pressing send on the keyboard posts the comment. The list grows by one with the new
        // comment at position 0, the video's count rises and the input is cleared.
        page.edtContentList.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.await(() -> page.commentList.getAdapter().getCount() == before + 1);
        assertEquals("好看！", ((com.lorvirex.android.niyoumo.model.Comment) page.commentList.getAdapter().getItem(0)).content);
        assertEquals(before + 1, page.getVideo().commentNums);
        assertEquals("", page.edtContentList.getText().toString());
    }

    @Test
    public void shareHandsTheVideosLinkTitleThumbnailAndTextToTheShareBoard() {
        VideoDetailActivity activity = open(1).get();
        VideoDetailBinding page = page(activity, 1);
        click(page, "shareText");
        List<ShareAction> shares = UMShareAPI.get(app).shares;
        // The newest ShareAction comes from this click. Its link ends in productShare.html, its
        // text is v1's remarks and its thumbnail is the video image.
        ShareAction share = shares.get(shares.size() - 1);
        assertTrue(share.media.url.endsWith("web/productShare.html"));
        assertEquals("樱花树下", share.media.description);
        assertEquals(page.getVideo().videoImg, share.media.thumb.url);
    }

    @Test
    public void productsOpenTheirPageGoToTheCartAndCanBeSent() throws Exception {
        VideoDetailActivity activity = open(1).get();
        VideoDetailBinding page = page(activity, 1);
        Backend.await(() -> page.productList.getAdapter().getCount() == 2);
        ListView products = page.productList;
        // Row 0 opens the page of the first product, p1, together with the video id.
        products.performItemClick(null, 0, 0);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("SP_KEY_WEB_VIEW_URL").contains("detail?productId=p1&videoId=v1"));

        logIn();
        // The row view is built straight from the adapter so its cart and send buttons can be
        // clicked.
        View row = products.getAdapter().getView(0, null, products);
        int cart = server.cartSize("u1");
        row.findViewById(R.id.tvCart).performClick();
        // The cart click adds one item to u1's cart on the server.
        Backend.await(() -> server.cartSize("u1") == cart + 1);
        row.findViewById(R.id.tvSend).performClick();
        // Send opens a page whose URL ends with the logged-in user's id.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("SP_KEY_WEB_VIEW_URL").endsWith("&toUserId=u1"));
    }

    @Test
    public void aRecycledPageActsOnTheVideoItNowShows() {
        VideoDetailActivity activity = open(1).get();
        page(activity, 1);
        ActivityVideoDetailBinding list = Backend.binding(activity);
        // Even after scrolling to index 2, sharing must describe v3, the video now shown, not the
        // one first bound at index 1.
        list.recyclerView.scrollToPosition(2);
        click(page(activity, 2), "shareText");
        List<ShareAction> shares = UMShareAPI.get(app).shares;
        assertEquals("日常妆容", shares.get(shares.size() - 1).media.description);
    }

    @Test
    public void theVerticalPagerOpensAndGrowsAtItsEnd() {
        VideoDetailActivity2 activity = Robolectric.buildActivity(VideoDetailActivity2.class).setup().get();
        ActivityVideoDetail2Binding binding = Backend.binding(activity);
        // The pager starts with three pages. Landing on the last one, index 2, makes it load more,
        // for 13 in all.
        assertEquals(3, binding.viewPager.getAdapter().getCount());
        binding.viewPager.setCurrentItem(2, false);
        assertEquals(13, binding.viewPager.getAdapter().getCount());
    }
}
