/*
 * Turns layout tags and layout ids into binding objects. getLayoutId looks up a root tag such as
 * "layout/activity_main_0" in LAYOUT_IDS to get its layout id. getDataBinder then picks the
 * binding class for that id and calls its static bind. convertBrIdToString names a variable id by
 * its index in BR_NAMES. The map and the switch have to list the same layouts: a layout missing
 * from the map gives id 0, and one missing from the switch gives null.
 */
package android.databinding;

import android.view.View;

import com.lorvirex.android.niyoumo.R;

import java.util.HashMap;

/**
 * Maps each layout to its binding class, as the data-binding compiler would generate it for this
 * app. DataBindingUtil creates it and calls it for every layout it inflates or binds.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    /**
     * Keys are the root tags the binding layouts carry, the layout name plus "_0"; values are
     * R.layout ids. The map is filled once in the static block and only read afterwards.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();
    /**
     * Indexed by variable id: 0 is "_all", 3 is "config", 5 is "followed" and 8 is "user".
     * ViewActivityHeaderBinding accepts config under id 3, so inserting a name in the middle would
     * shift every later id.
     */
    private static final String[] BR_NAMES = {"_all", "presenter", "comment", "config", "dataHandler",
            "followed", "product", "selected", "user", "video", "videoType"};

    static {
        // One entry per layout; a tag absent here makes getLayoutId return 0.
        LAYOUT_IDS.put("layout/activity_base_0", R.layout.activity_base);
        LAYOUT_IDS.put("layout/activity_contact_0", R.layout.activity_contact);
        LAYOUT_IDS.put("layout/activity_launch_0", R.layout.activity_launch);
        LAYOUT_IDS.put("layout/activity_login_0", R.layout.activity_login);
        LAYOUT_IDS.put("layout/activity_main_0", R.layout.activity_main);
        LAYOUT_IDS.put("layout/activity_publish_cover_0", R.layout.activity_publish_cover);
        LAYOUT_IDS.put("layout/activity_publish_video_0", R.layout.activity_publish_video);
        LAYOUT_IDS.put("layout/activity_setting_0", R.layout.activity_setting);
        LAYOUT_IDS.put("layout/activity_splash_0", R.layout.activity_splash);
        LAYOUT_IDS.put("layout/activity_video_detail_0", R.layout.activity_video_detail);
        LAYOUT_IDS.put("layout/activity_video_detail2_0", R.layout.activity_video_detail2);
        LAYOUT_IDS.put("layout/activity_video_edit_0", R.layout.activity_video_edit);
        LAYOUT_IDS.put("layout/activity_video_editor_0", R.layout.activity_video_editor);
        LAYOUT_IDS.put("layout/activity_video_import_0", R.layout.activity_video_import);
        LAYOUT_IDS.put("layout/activity_web_view_no_title_0", R.layout.activity_web_view_no_title);
        LAYOUT_IDS.put("layout/fragment_base_0", R.layout.fragment_base);
        LAYOUT_IDS.put("layout/fragment_follow_0", R.layout.fragment_follow);
        LAYOUT_IDS.put("layout/fragment_home_0", R.layout.fragment_home);
        LAYOUT_IDS.put("layout/fragment_home2_0", R.layout.fragment_home2);
        LAYOUT_IDS.put("layout/fragment_mine_0", R.layout.fragment_mine);
        LAYOUT_IDS.put("layout/fragment_near_0", R.layout.fragment_near);
        LAYOUT_IDS.put("layout/fragment_recommend_0", R.layout.fragment_recommend);
        LAYOUT_IDS.put("layout/fragment_video_0", R.layout.fragment_video);
        LAYOUT_IDS.put("layout/fragment_video_detail_0", R.layout.fragment_video_detail);
        LAYOUT_IDS.put("layout/view_activity_header_0", R.layout.view_activity_header);
        LAYOUT_IDS.put("layout/view_home_more_0", R.layout.view_home_more);
        LAYOUT_IDS.put("layout/view_item_comment_0", R.layout.view_item_comment);
        LAYOUT_IDS.put("layout/view_item_comment2_0", R.layout.view_item_comment2);
        LAYOUT_IDS.put("layout/view_item_cover_0", R.layout.view_item_cover);
        LAYOUT_IDS.put("layout/view_item_home_recommend_0", R.layout.view_item_home_recommend);
        LAYOUT_IDS.put("layout/view_item_home_video_0", R.layout.view_item_home_video);
        LAYOUT_IDS.put("layout/view_item_launch_0", R.layout.view_item_launch);
        LAYOUT_IDS.put("layout/view_item_video_detail_0", R.layout.view_item_video_detail);
        LAYOUT_IDS.put("layout/view_item_video_product_0", R.layout.view_item_video_product);
        LAYOUT_IDS.put("layout/view_item_video_type_0", R.layout.view_item_video_type);
        LAYOUT_IDS.put("layout/view_recycler_blank_0", R.layout.view_recycler_blank);
        LAYOUT_IDS.put("layout/view_video_detail_comment_0", R.layout.view_video_detail_comment);
        LAYOUT_IDS.put("layout/view_video_detail_player_0", R.layout.view_video_detail_player);
        LAYOUT_IDS.put("layout/view_video_player_0", R.layout.view_video_player);
    }

    public DataBinderMapper() {
    }

    /**
     * Returns a new binding for a single-root view by dispatching on layoutId to that layout's
     * bind. That bind checks the view's tag and throws RuntimeException on a mismatch.
     * bindingComponent is passed through unchanged.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The switch compiles only because the R.layout fields used here are constants.
        switch (layoutId) {
            case R.layout.activity_base:
                return app.binding.ActivityBaseBinding.bind(view, bindingComponent);
            case R.layout.activity_contact:
                return app.binding.ActivityContactBinding.bind(view, bindingComponent);
            case R.layout.activity_launch:
                return app.binding.ActivityLaunchBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return app.binding.ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return app.binding.ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_publish_cover:
                return app.binding.ActivityPublishCoverBinding.bind(view, bindingComponent);
            case R.layout.activity_publish_video:
                return app.binding.ActivityPublishVideoBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return app.binding.ActivitySettingBinding.bind(view, bindingComponent);
            case R.layout.activity_splash:
                return app.binding.ActivitySplashBinding.bind(view, bindingComponent);
            case R.layout.activity_video_detail:
                return app.binding.ActivityVideoDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_video_detail2:
                return app.binding.ActivityVideoDetail2Binding.bind(view, bindingComponent);
            case R.layout.activity_video_edit:
                return app.binding.ActivityVideoEditBinding.bind(view, bindingComponent);
            case R.layout.activity_video_editor:
                // Binding class names don't always follow the layout name. activity_video_editor
                // binds through VideoEditorActivityBinding, and the import, web view, follow,
                // video detail and video product layouts below differ the same way, so renaming
                // either side means editing this case.
                return app.binding.VideoEditorActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_video_import:
                return app.binding.VideoImportActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_web_view_no_title:
                return app.binding.WebViewNoTitleActivityBinding.bind(view, bindingComponent);
            case R.layout.fragment_base:
                return app.binding.FragmentBaseBinding.bind(view, bindingComponent);
            case R.layout.fragment_follow:
                return app.binding.FollowFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_home:
                return app.binding.FragmentHomeBinding.bind(view, bindingComponent);
            case R.layout.fragment_home2:
                return app.binding.FragmentHome2Binding.bind(view, bindingComponent);
            case R.layout.fragment_mine:
                return app.binding.FragmentMineBinding.bind(view, bindingComponent);
            case R.layout.fragment_near:
                return app.binding.FragmentNearBinding.bind(view, bindingComponent);
            case R.layout.fragment_recommend:
                return app.binding.FragmentRecommendBinding.bind(view, bindingComponent);
            case R.layout.fragment_video:
                return app.binding.FragmentVideoBinding.bind(view, bindingComponent);
            case R.layout.fragment_video_detail:
                return app.binding.FragmentVideoDetailBinding.bind(view, bindingComponent);
            case R.layout.view_activity_header:
                return app.binding.ViewActivityHeaderBinding.bind(view, bindingComponent);
            case R.layout.view_home_more:
                return app.binding.ViewHomeMoreBinding.bind(view, bindingComponent);
            case R.layout.view_item_comment:
                return app.binding.ViewItemCommentBinding.bind(view, bindingComponent);
            case R.layout.view_item_comment2:
                return app.binding.ViewItemComment2Binding.bind(view, bindingComponent);
            case R.layout.view_item_cover:
                return app.binding.ViewItemCoverBinding.bind(view, bindingComponent);
            case R.layout.view_item_home_recommend:
                return app.binding.ViewItemHomeRecommendBinding.bind(view, bindingComponent);
            case R.layout.view_item_home_video:
                return app.binding.ViewItemHomeVideoBinding.bind(view, bindingComponent);
            case R.layout.view_item_launch:
                return app.binding.ViewItemLaunchBinding.bind(view, bindingComponent);
            case R.layout.view_item_video_detail:
                return app.binding.VideoDetailBinding.bind(view, bindingComponent);
            case R.layout.view_item_video_product:
                return app.binding.VideoProductBinding.bind(view, bindingComponent);
            case R.layout.view_item_video_type:
                return app.binding.ViewItemVideoTypeBinding.bind(view, bindingComponent);
            case R.layout.view_recycler_blank:
                return app.binding.ViewRecyclerBlankBinding.bind(view, bindingComponent);
            case R.layout.view_video_detail_comment:
                return app.binding.ViewVideoDetailCommentBinding.bind(view, bindingComponent);
            case R.layout.view_video_detail_player:
                return app.binding.ViewVideoDetailPlayerBinding.bind(view, bindingComponent);
            case R.layout.view_video_player:
                return app.binding.ViewVideoPlayerBinding.bind(view, bindingComponent);
        }
        // Any layout id not listed, including 0 from an unknown tag, yields null.
        return null;
    }

    /**
     * The overload for layouts with several root views returns null for every id, so none of these
     * layouts can be bound that way.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root tag to its layout id, with 0 meaning the tag names no binding layout.
     */
    int getLayoutId(String tag) {
        // A null tag is checked first and never reaches the map.
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        // Unboxing a missing entry directly would throw NullPointerException, hence the explicit
        // 0.
        return id == null ? 0 : id;
    }

    /**
     * Example: 3 gives "config", while 11 or -1 give null, since BR_NAMES has 11 entries (0 to
     * 10).
     */
    String convertBrIdToString(int id) {
        // The bounds check runs before the array read, so no id can cause
        // ArrayIndexOutOfBoundsException.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
