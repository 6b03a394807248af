/*
 * Lets the user enter a description, pick a video type and choose a cover, then publishes the MP4
 * whose path arrives in EXTRA_MP4_PATH. initContent binds the layout and DataHandler, then
 * onCreate reads the path and cached cover images, requests the type list and mirrors description
 * edits into dataHandler.desc. ClickHandler routes layout clicks into the private methods.
 * Publishing uploads the file through UploadManager, then sends its URL with the form fields to
 * the addVideo API. While loading, the cover picker, type panel and publish button are ignored.
 * finish cancels any pending upload.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult2;
import com.lorvirex.android.niyoumo.api.RequestResult;
import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.lorvirex.android.niyoumo.manager.UploadManager;
import com.lorvirex.android.niyoumo.model.VideoType;
import com.lorvirex.android.niyoumo.ui.BaseActivity;
import com.lorvirex.android.niyoumo.ui.MainActivity;
import com.squareup.picasso.Picasso;

import app.ui.VideoTypeAdapter;

import app.binding.ActivityPublishVideoBinding;

import app.util.FormatUtils;
import app.util.ImageCacheManager;
import util.SimpleTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.parceler.Parcel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishVideoActivity extends BaseActivity {
    // 视频路径，类型String
    public static final String EXTRA_MP4_PATH = "MP4_PATH";
    private ActivityPublishVideoBinding binding;
    /**
     * Holds the bound description and UI config; it is the only state saved across recreation.
     */
    private DataHandler dataHandler;

    private VideoTypeAdapter typeAdapter;
    //选择的视频类型
    private VideoType selectedType;
    // 视频路径
    private String mp4Path;
    // 封面数组
    private File[] coverFiles;
    // 被选择的序号
    private int coverIndex = 0;

    @Override
    protected void initContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_publish_video, container, true);
        // Paired with DataHandler.save in onSaveInstanceState; savedInstanceState is null on a
        // first launch.
        dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new ClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Depends on dataHandler being assigned in initContent; called earlier it would throw a
        // NullPointerException.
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

        getUiConfig().setTitle("发布视频");

        // initViews must run before loadVideoTypes, whose response callback uses typeAdapter.
        initViews();
        loadVideoTypes();
        bindDescInput();
    }

    private void initViews() {
        typeAdapter = new VideoTypeAdapter();
        binding.typeList.setAdapter(typeAdapter);
        // May be null if the extra is absent; it is passed on unchanged to both the upload and the
        // cover picker.
        mp4Path = getIntent().getStringExtra(EXTRA_MP4_PATH);

        coverFiles = ImageCacheManager.getInstance(this).getCachedImages();
        // With no cached images there is nothing to use as a cover, so the screen closes. onCreate
        // still goes on to loadVideoTypes and bindDescInput afterwards.
        if (coverFiles == null || coverFiles.length == 0) {
            toastUtils.show("获取封面失败");
            finish();
        } else {
            // The first image is shown to match the initial coverIndex of 0.
            Picasso.with(this).load(coverFiles[0]).into(binding.coverImage);
        }
    }

    private void loadVideoTypes() {
        showLoading();
        ApiHelper.getService().videoTypeList()
                .enqueue(new Callback<RequestListResult2<VideoType>>() {
                    @Override
                    public void onResponse(Call<RequestListResult2<VideoType>> call, Response<RequestListResult2<VideoType>> response) {
                        hideLoading();
                        // The adapter is filled only when checkResponse returns false; otherwise
                        // the list stays empty.
                        if (!checkResponse(response)) {
                            typeAdapter.setTypes(response.body().data);
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestListResult2<VideoType>> call, Throwable t) {
                        hideLoading();
                        handleError(t);
                    }
                });
    }

    private void bindDescInput() {
        // 输入描述监听
        binding.descEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Every edit is copied into dataHandler.desc, so publishVideo and addVideo read
                // the description from there, not from the EditText.
                dataHandler.desc.set(editable.toString());
            }
        });
    }

    private void toggleTypePanel() {
        // The type panel and dim view are always shown or hidden together, and coverText takes the
        // opposite state.
        boolean visible = binding.videoTypeLayout.getVisibility() == View.VISIBLE;
        binding.videoTypeLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.dimView.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.coverText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void openCoverActivity() {
        if (isLoading()) {
            return;
        }
        Intent intent = new Intent(this, PublishCoverActivity.class);
        intent.putExtra(EXTRA_MP4_PATH, mp4Path);
        // The current index goes out under "SP_KEY_VALUE", and request code 100 matches the case
        // in onActivityResult.
        intent.putExtra("SP_KEY_VALUE", coverIndex);
        startActivityForResult(intent, 100);
    }

    /***
     * 发布视频
     */
    private void publishVideo() {
        if (isLoading()) {
            return;
        }
        // 视频描述
        String desc = dataHandler.desc.get();
        // Checks run in order and show only the first failure. The 60 limit applies to the trimmed
        // text, so "  abc  " counts as 3, but addVideo sends the untrimmed value.
        if (FormatUtils.isBlank(desc)) {
            toastUtils.show("请添加描述");
        } else if (desc.trim().length() > 60) {
            toastUtils.show("描述不能超过60字");
        } else if (selectedType == null) {
            toastUtils.show("请选择视频类型");
        } else if (coverFiles == null || coverFiles.length == 0) {
            toastUtils.show("获取封面图失败");
        } else {
            final UploadManager manager = UploadManager.getInstance();
            // Editing stays disabled until the request fails or the server answer keeps the user
            // here, so the sent description matches the validated one.
            binding.descEdit.setEnabled(false);
            showLoading();
            // A millisecond timestamp gives names like android_<millis>.mp4.
            String fileName = "android_" + System.currentTimeMillis() + ".mp4";
            manager.upload(mp4Path, fileName, new UploadManager.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // Loading is not hidden here; addVideo hides it when the API call finishes.
                    addVideo(url);
                }

                @Override
                public void onProgress(float progress) {
                    // Progress is multiplied by 100 and truncated, so 0.456 shows 45%.
                    getUiConfig().setLoadingText("正在上传视频 " + ((int) (progress * 100)) + "%");
                }

                @Override
                public void onFailure() {
                    hideLoading();
                    toastUtils.show("上传视频失败");
                    binding.descEdit.setEnabled(true);
                }
            });
        }
    }

    private void addVideo(String url) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("remarks", dataHandler.desc.get()));
        parts.add(MultipartBody.Part.createFormData("videoUrl", url));
        parts.add(MultipartBody.Part.createFormData("videoTypeId", selectedType.id));
        // Uses the cover chosen in PublishCoverActivity, or index 0 if none was chosen.
        File cover = coverFiles[coverIndex];
        RequestBody file = RequestBody.create(MediaType.parse("image/jpg"), cover);
        parts.add(MultipartBody.Part.createFormData("videoImg", cover.getName(), file));
        parts.add(MultipartBody.Part.createFormData("userId", userManager.getUserId()));
        String orderId = SettingsManager.getOrderId();
        String itemOrderId = SettingsManager.getItemOrderId();
        // Order fields are sent only when both IDs are non-empty; if either is missing, both are
        // left out.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(itemOrderId)) {
            parts.add(MultipartBody.Part.createFormData("orderId", orderId));
            parts.add(MultipartBody.Part.createFormData("itemOrderId", itemOrderId));
        }
        ApiHelper.getService().addVideo(parts).enqueue(new Callback<RequestResult<Object>>() {
            @Override
            public void onResponse(Call<RequestResult<Object>> call, Response<RequestResult<Object>> response) {
                hideLoading();
                // When checkResponseWithMessage returns true the user stays here with editing
                // re-enabled; otherwise the app goes to MainActivity.
                if (checkResponseWithMessage(response, "发布成功")) {
                    binding.descEdit.setEnabled(true);
                } else {
                    navigateToMain();
                }
            }

            @Override
            public void onFailure(Call<RequestResult<Object>> call, Throwable t) {
                binding.descEdit.setEnabled(true);
                hideLoading();
                handleError(t);
            }
        });
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Calling super.finish skips this class's finish override, so UploadManager.cancel is not
        // called on this path.
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the current cover and coverIndex unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 100:
                    // Falls back to 0 if the extra is missing.
                    coverIndex = data.getIntExtra("SP_KEY_VALUE", 0);
                    Picasso.with(this).load(coverFiles[coverIndex]).into(binding.coverImage);
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Cancels the upload before closing, so a closed screen gets no further callbacks from it.
        UploadManager.getInstance().cancel();
        super.finish();
    }

    /**
     * Set as the layout's presenter; it keeps the activity reference so it can call the activity's
     * private methods and fields.
     */
    public static class ClickHandler extends ActivityComponent {
        PublishVideoActivity activity;

        public ClickHandler(PublishVideoActivity activity) {
            super(activity);
            this.activity = activity;
        }

        // 点击视频封面事件
        public void onCoverClick(View view) {
            activity.openCoverActivity();
        }

        // 切换视频类型
        public void onToggleClick(View view) {
            if (!activity.isLoading()) {
                activity.toggleTypePanel();
            }
        }

        // 选择视频类型完毕
        public void onTypeSelected(View view) {
            // If the adapter has no selection, selectedType becomes null and the label keeps its
            // old text, but the panel still closes; publishVideo then rejects the null type.
            activity.selectedType = activity.typeAdapter.getSelectedType();
            if (activity.selectedType != null) {
                activity.binding.typeText.setText("已选择" + activity.selectedType.title);
            }
            activity.toggleTypePanel();
        }

        // 发布视频
        public void onPublishClick(View view) {
            activity.publishVideo();
        }
    }


    @Parcel
    public static class DataHandler extends BaseDataHandler {
        //封面图
        public String coverPath;
        //描述
        public ObservableField<String> desc = new ObservableField<>();
    }
}
