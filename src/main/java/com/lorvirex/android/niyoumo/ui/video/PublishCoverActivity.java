/*
 * Cover picking screen: a horizontal list from CoverAdapter plus a large preview of the selected
 * cover. The starting index comes from the SP_KEY_VALUE intent extra. Each selection updates
 * selectedIndex and loads that cover file into the preview with Picasso. The right-hand title
 * action returns the index under the same key with RESULT_OK and closes the screen.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import app.binding.ActivityPublishCoverBinding;

import app.ui.CoverAdapter;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.parceler.Parcel;

public class PublishCoverActivity extends BaseActivity {
	private ActivityPublishCoverBinding binding;
	/**
	 * Index of the chosen cover; it starts from the intent extra, which defaults to 0.
	 */
	private int selectedIndex;
	private DataHandler dataHandler;

	@Override
	protected void initContent(ViewGroup parent, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_publish_cover, parent, true);
		dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
	}

	@Override
	protected BaseDataHandler.UIConfig getUiConfig() {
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
		getUiConfig().setTitle("编辑封面");
		getUiConfig().setRightText("确定");
		initCoverList();
	}

	@Override
	protected void onRightTextClick() {
		super.onRightTextClick();
		// 返回选中的封面序号
		Intent intent = new Intent();
		// The same key as the incoming extra, so the caller reads the result back with the key it
		// sent.
		intent.putExtra("SP_KEY_VALUE", selectedIndex);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initCoverList() {
		selectedIndex = getIntent().getIntExtra("SP_KEY_VALUE", 0);
		binding.coverList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		CoverAdapter adapter = new CoverAdapter(self);
		adapter.setSelectedIndex(selectedIndex);
		adapter.setListener(new CoverAdapter.CoverSelectListener() {
			@Override
			public void onCoverSelected(int coverIndex, File coverFile) {
				selectedIndex = coverIndex;
				// Picasso loads the file off the main thread and sets it on the preview; a newer
				// selection replaces any pending load for that same view.
				Picasso.with(self)
						.load(coverFile)
						.into(binding.coverImage);
			}
		});
		binding.coverList.setAdapter(adapter);
	}

	/**
	 * Holds only the inherited uiConfig. selectedIndex is not saved here, so on recreation it is
	 * read again from the intent.
	 */
	@Parcel
	public static class DataHandler extends BaseDataHandler {
	}
}
