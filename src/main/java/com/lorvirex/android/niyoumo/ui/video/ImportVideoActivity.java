/*
 * Video picking screen with a gallery list of local videos and a horizontal strip of picked ones
 * that can be dragged into a new order. Picking a gallery video copies it into the strip's
 * adapter, which reports the total duration and whether it is over the limit; these drive the
 * duration label and the overLimit field. The next button, through ClickHandler, checks the picked
 * count and that field, stores the selection in RecordDataHolder and opens EditorVideoActivity.
 * onDestroy releases the model and thumbnail loader that initViews creates.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import app.binding.VideoImportActivityBinding;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.BaseActivity;
import com.lorvirex.android.niyoumo.ui.importVideo.ImportVideoController;
import com.lorvirex.android.niyoumo.ui.importVideo.ImportVideoModel;
import com.lorvirex.android.niyoumo.ui.importVideo.ThumbnailLoader;
import com.lorvirex.android.niyoumo.ui.importVideo.VideoItem;
import com.lorvirex.android.niyoumo.ui.importVideo.VideoListAdapter;
import com.lorvirex.android.niyoumo.ui.importVideo.VideoThumbnailHelper;
import com.lorvirex.android.niyoumo.ui.importVideo.VideoViewHolder;

import model.RecordDataHolder;

import org.parceler.Parcel;

public class ImportVideoActivity extends BaseActivity {
	private VideoImportActivityBinding binding;
	private DataHandler dataHandler;

	private ThumbnailLoader mediaLoader;
	private ImportVideoModel selector;
	private VideoListAdapter adapter;
	private boolean overLimit = false;// 视频不能超过60秒

	@Override
	protected void initContent(ViewGroup parent, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_video_import, parent, true);
		dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
		binding.setPresenter(new ClickHandler(this));
	}

	@Override
	protected BaseDataHandler.UIConfig getUiConfig() {
		// Throws until initContent has created dataHandler.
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
		getUiConfig().setTitle("本地选择");
		initViews();
	}

	private void initViews() {

		selector = new ImportVideoModel(this);
		mediaLoader = new ThumbnailLoader(this);
		new ImportVideoController(binding.rvGalleryMedia, selector, mediaLoader);
		selector.setFilterType(0);
		selector.loadVideos();
		//选择了某个视频，把信息添加到已选视频区域
		selector.setPickerListener(new ImportVideoModel.VideoPickerListener() {
			@Override
			public void onVideoPicked(VideoItem video) {
				//复制一份不同的实例
				VideoItem videoTmp = new VideoItem();
				// The copy is a separate VideoItem, so the strip's entry and the gallery's entry
				// are different objects.
				videoTmp.duration = video.duration;
				videoTmp.path = video.path;
				videoTmp.id = video.id;
				videoTmp.mimeType = video.mimeType;
				videoTmp.bucketId = video.bucketId;

				//添加到已选视频区域
				adapter.addItem(videoTmp);
			}
		});

		adapter = new VideoListAdapter(new VideoThumbnailHelper(this), 60L);
		binding.rvSelectedVideo.setAdapter(adapter);
		binding.rvSelectedVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

		// The label starts at a zero duration and not activated; the adapter listener below
		// updates both.
		binding.tvDurationValue.setText(formatDuration(0));
		binding.tvDurationValue.setActivated(false);

		//已选视频区域,拖动排序
		new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// The first argument sets drag directions, left and right along the horizontal
				// strip. The up/down swipe flags have no effect because isItemViewSwipeEnabled
				// returns false.
				return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);

			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
				// The adapter performs the reorder; returning false tells ItemTouchHelper not to
				// call onMoved.
				adapter.moveItem((VideoViewHolder) srcViewHolder, (VideoViewHolder) targetViewHolder);
				return false;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

			}

			@Override
			public boolean isItemViewSwipeEnabled() {
				return false;
			}

			@Override
			public boolean isLongPressDragEnabled() {
				// A drag starts with a long press on a strip item.
				return true;
			}
		}).attachToRecyclerView(binding.rvSelectedVideo);

		adapter.setListener(new VideoListAdapter.VideoListListener() {
			@Override
			public void onItemRemoved(VideoItem video) {

			}

			@Override
			public void onItemClick(VideoItem video, int position) {

			}

			@Override
			public void onTotalDurationChanged(long duration, boolean overLimit) {
				binding.tvDurationValue.setText(formatDuration(duration));
				// The label is marked activated only while the total is over the limit.
				binding.tvDurationValue.setActivated(overLimit);
				ImportVideoActivity.this.overLimit = overLimit;
			}
		});

	}

	/**
	 * Rounds milliseconds to whole seconds and splits them into hours, minutes and seconds for
	 * R.string.video_duration. For example, 3,725,600 ms is 3725.6 s, which rounds to 3726 and
	 * gives 1 h, 2 min and 6 s. 499 ms rounds to 0 s and 500 ms to 1 s.
	 */
	private String formatDuration(long duration) {
		//四舍五入秒
		int second = Math.round((float) duration / 1000);
		int hour = (second / 3600);
		int minute = (second % 3600) / 60;
		second = second % 60;
		return
				String.format(getString(R.string.video_duration), hour, minute, second);
	}

	private void openEditor() {
		// The checks run in order: no picked videos first, then the over-limit flag the adapter
		// last reported.
		if (adapter.getItemCount() <= 0) {
			//视频数量为0
			toastUtils.show("请先选择视频");
		} else if(overLimit){
			toastUtils.show("视频总时长不超过60秒");
		}else {
			//保存已选视频信息，进入编辑页面
			RecordDataHolder.getInstance().setVideos(adapter.getSelectedItems());

			// An empty path is passed, so start opens the editor on the first picked path.
			EditorVideoActivity.start(this, adapter.getSelectedPaths(),"");
		}
	}


	/**
	 * 选择视频下一步
	 */
	public static class ClickHandler extends ActivityComponent {
		ImportVideoActivity activity;

		public ClickHandler(ImportVideoActivity activity) {
			super(activity);
			this.activity = activity;
		}

		public void onClickNext(View v) {
			activity.openEditor();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// selector and mediaLoader are created in initViews, so onDestroy relies on onCreate
		// having reached it.
		selector.unregisterObserver();
		selector.release();

		mediaLoader.shutdown();
	}

	/**
	 * Has no fields beyond the inherited uiConfig, which is all the Parcelable wrapper saves for
	 * this screen.
	 */
	@Parcel
	public static class DataHandler extends BaseDataHandler {
	}
}
