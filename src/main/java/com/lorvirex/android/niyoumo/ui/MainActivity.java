/*
 * Home screen with two locked pager tabs, a record button, routing of push messages and a
 * double-press Back exit. The tab state lives in a DataHandler, which initContent creates from the
 * saved bundle and onSaveInstanceState writes back. ClickHandler changes it and then calls
 * showCurrentTab. Each resume reloads the music list from the server, marks the tracks found as
 * local mp3 files and prepends a no-music entry. startRecord passes that list to the recorder once
 * the login and permission checks succeed. An order push opens the order web page, either directly
 * or after a login started for a result.
 */
package com.lorvirex.android.niyoumo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.binding.ActivityMainBinding;
import app.util.PermissionHelper;
import app.util.StorageUtils;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult;
import com.lorvirex.android.niyoumo.manager.CacheUtils;
import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.lorvirex.android.niyoumo.model.Music;
import com.lorvirex.android.niyoumo.ui.home.HomeFragment;
import com.lorvirex.android.niyoumo.ui.mine.MineFragment;
import com.lorvirex.android.niyoumo.ui.video.RecordVideoActivity;
import com.calnenix.update.UpdateChecker;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * MainActivity$DataHandler$$Parcelable writes and reads this. tabPosition 0 is the home tab
     * and 1 the mine tab, matching getFragment.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public ObservableInt tabPosition = new ObservableInt(0);

    }

    /**
     * Bound as the layout's presenter. Each tab click stores the position first, so showCurrentTab
     * and the saved state agree.
     */
    public static class ClickHandler extends ActivityComponent {

        MainActivity activity;

        public ClickHandler(MainActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onHomeTabClick(View v) {
            activity.dataHandler.tabPosition.set(0);
            activity.showCurrentTab();
        }

        public void onRecordClick(View v) {
            activity.startRecord();
        }

        public void onMineTabClick(View v) {
            activity.dataHandler.tabPosition.set(1);
            activity.showCurrentTab();
        }

    }

    private DataHandler dataHandler;
    private ActivityMainBinding binding;

    @Override
    protected void initContent(ViewGroup root, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, root, true);
        // dataHandler is assigned here, inside BaseActivity.onCreate and before getUiConfig is
        // first called. create is given savedInstanceState, which onSaveInstanceState fills
        // through DataHandler.save.
        binding.setDataHandler(dataHandler = DataHandler.create(savedInstanceState, DataHandler.class));
        binding.setPresenter(new ClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Valid only after initContent has assigned dataHandler, which BaseActivity.onCreate
        // ensures by calling initContent first.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DataHandler.save(outState, dataHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true SP_KEY_SHOW_LOGIN extra opens the login screen on top at once, while the setup
        // below still runs.
        if (getIntent().getBooleanExtra("SP_KEY_SHOW_LOGIN", false)) {
            startActivity(loginIntent);
        }
        // Handles the launch intent here; intents that arrive later go through onNewIntent.
        handlePushIntent(getIntent());

        initViewPager();
        checkUpdate();

        // When the stored cache version differs from the app's version name, the cache is cleared
        // and the new version saved. This happens once per change of version.
        if (SettingsManager.isCacheVersionChanged(ApiHelper.getVersionName(this))) {
            // 清除缓存
            CacheUtils.clearCache(this);
            SettingsManager.saveCacheVersion(ApiHelper.getVersionName(this));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so startRecord gets the latest list. Until the
        // first usable response it stays empty.
        loadMusicList();
        // 创建存储目录
        File cacheRoot = new File(StorageUtils.getStorageRoot(this), "VideoCache");
        StorageUtils.ensureDirectory(cacheRoot);
        File picDir = new File(StorageUtils.getStorageRoot(this), "ImgCache");
        File cover = new File(picDir, "coverTemp");
        StorageUtils.ensureDirectory(cover);
    }

    private void initViewPager() {
        // The title is turned off here, after BaseActivity has already set up the title bar in
        // onCreate.
        getUiConfig().setShowTitle(false);
        // Tab changes are made through the click handlers with setCurrentItem. With two pages, an
        // offscreen limit of 2 keeps both fragments alive.
        binding.viewPager.setLocked(true);
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }

            @Override
            public int getCount() {
                // Must match getFragment, which returns null for any other position.
                return 2;
            }
        });
        showCurrentTab();
    }

    /**
     * Creates a new fragment on each call. FragmentPagerAdapter calls getItem only when the
     * fragment manager does not already hold the fragment for that position.
     */
    private Fragment getFragment(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                fragment = MineFragment.newInstance();
                break;
        }
        return fragment;
    }

    private void showCurrentTab() {
        int tabPosition = dataHandler.tabPosition.get();
        // false switches pages without the scroll animation.
        binding.viewPager.setCurrentItem(tabPosition, false);
    }

    private void checkUpdate() {
        // 检查版本号
        new UpdateChecker.Builder(this, "你有么", R.mipmap.ic_launcher,
                ApiHelper.getBaseUrl()).build().check();
    }

    /**
     * Replaced whole when a usable response arrives, then passed to the recorder as a Serializable
     * extra.
     */
    private ArrayList<Music> musicList = new ArrayList<>();

    private void loadMusicList() {
        ApiHelper.getService().getMusicList(0).enqueue(new Callback<RequestListResult<Music>>() {
            @Override
            public void onResponse(Call<RequestListResult<Music>> call, Response<RequestListResult<Music>> response) {
                // checkResponse returns false for a response this code can use.
                if (!checkResponse(response)) {
                    musicList = response.body().data.list;
                    // 如果本地存在，修改处理路径和状态
                    File[] fileList;
                    // Local tracks are matched by the exact file name, the track name plus .mp3,
                    // inside the mp3 folder of the storage root. For example, a track named Rain
                    // matches Rain.mp3 and gets isExist true and that file's path.
                    File file = new File(StorageUtils.getStorageRoot(self), "mp3");
                    if (file.exists()) {
                        for (Music music : musicList) {
                            // The folder is listed again for each track, and the first matching
                            // file wins.
                            fileList = file.listFiles();
                            for (File temp : fileList) {
                                if (temp.getName().equals(music.name + ".mp3")) {
                                    music.isExist = true;
                                    music.path = temp.getPath();
                                    break;
                                }
                            }
                        }
                    }
                    // A placeholder with only its name set goes in at index 0 on every usable
                    // response, even when no mp3 folder exists.
                    Music m = new Music();
                    m.name = "无音乐";
                    musicList.add(0, m);
                }
            }

            @Override
            public void onFailure(Call<RequestListResult<Music>> call, Throwable t) {
                handleError(t);
            }
        });
    }

    /**
     * The record button asked for these permissions; once all are granted it carries on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted requires PermissionHelper's request code, at least one result, and every result
        // equal to PERMISSION_GRANTED. A single denial, or an empty result array such as an
        // interrupted request gives, means recording is not retried.
        boolean granted = requestCode == PermissionHelper.REQUEST_CODE && grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            startRecord();
        }
    }

    private void startRecord() {
        // Order ids are cleared to empty strings before every record attempt, even when login is
        // then required.
        SettingsManager.saveOrderIds("", "");
        if (!userManager.isLoggedIn()) {
            startActivity(loginIntent);
        } else {
            PermissionHelper permissionHelper = new PermissionHelper(self);
            boolean ok = false;
            // Below Android M the helper is asked to check the camera and microphone. From M on it
            // is asked to request permissions, and a false result leaves recording to
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ok = permissionHelper.checkCameraAndMic();
            } else {
                ok = permissionHelper.requestPermissions();
            }
            if (ok) {
                Intent recordIntent = new Intent(self, RecordVideoActivity.class);
                // musicList is an ArrayList of Serializable models, so it goes in as a
                // Serializable extra.
                recordIntent.putExtra("SP_KEY_VALUE", musicList);
                startActivity(recordIntent);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    private void handlePushIntent(Intent intent) {
        // The extra carries a JSON string. A missing or empty one does nothing, and JSON that
        // fails to parse leaves uMessage null after printing the stack trace.
        String msg = intent.getStringExtra("EXTRA_KEY_UPUSH");
        if (!TextUtils.isEmpty(msg)) {
            UMessage uMessage = null;
            try {
                uMessage = new UMessage(new JSONObject(msg));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (uMessage != null) {
                // Type 1 leads to the order list and any other type to the notice page. Without a
                // login, the order case starts login for a result with request code 999, which
                // onActivityResult handles.
                if (uMessage.extra.get("type").equals("1")) // 0、公告 1、订单通知
                {
                    // 跳转订单列表
                    if (!userManager.isLoggedIn()) {
                        startActivityForResult(loginIntent, 999);
                    } else {
                        openWebPage("order?userId=" + userManager.getUserId());
                    }
                } else {
                    // 跳转公告
                    openWebPage("notice");
                }
            }
        }
    }

    /**
     * Created once on the first Back press and reused, so the cancel call acts on the toast that
     * is showing.
     */
    private Toast toast;
    /**
     * Time of the last Back press in milliseconds; it starts at 0, so the first press always shows
     * the toast.
     */
    private long lastBackTime;

    @SuppressLint("ShowToast")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (toast == null)
                toast = Toast.makeText(this, R.string.info_back_key_exit, Toast.LENGTH_LONG);
            // The exit window matches the toast's time on screen: 3500 ms for LENGTH_LONG,
            // otherwise 2000 ms. For example, presses at 0 ms and 3000 ms exit, while presses at 0
            // ms and 4000 ms only show the toast again.
            long cut = toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
            if (System.currentTimeMillis() - lastBackTime < cut) {
                toast.cancel();
                finish();
            } else {
                toast.show();
            }
            // Updated on every Back press, so each press starts a new window.
            lastBackTime = System.currentTimeMillis();
        }
        return false;
    }

    // 登录结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode and the inner one on requestCode. Only RESULT_OK with
        // 999, the login started for an order push, opens the order page.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case 999: {
                        openWebPage("order?userId=" + userManager.getUserId());
                        break;
                    }
                }
            }
            break;
        }
    }
}
