/*
 * Shows adverts as swipeable, auto-scrolling image pages, with a dot indicator and a caption for
 * the current advert. setData copies the items into a list shared with the inner adapter, decides
 * whether paging loops, and resets the pager, indicator and caption. While looping, page numbers
 * start at CENTER_POSITION, and each listener maps a page back to an item index through
 * toRealPosition before reading the list. Images load through Picasso, with a placeholder shown
 * where needed.
 */
package com.calnenix.android.advertiseview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pager.RecyclePagerAdapter;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class AdvertiseView extends RelativeLayout {
	/**
	 * Start page in looping mode. Starting far from zero leaves pages to swipe back through, and
	 * toRealPosition measures from here so this page is item 0.
	 */
	private static final int CENTER_POSITION = 5000;

	private AutoScrollViewPager viewPager;
	private TextView descriptionView;
	private IndecatorView indicatorView;
	private View maskBarLayout;
	private AdvertiseClickListener advertiseListener;
	private AdvertiseAdapter adapter;
	/**
	 * The adapter holds this same list, so clearing and refilling it in setData also changes what
	 * the adapter reads.
	 */
	private final List<AdvertiseData> advertiseDataList = new ArrayList<AdvertiseData>();
	private int defaultImageResource;
	private int imageWidth;

	public AdvertiseView(Context context) {
		this(context, null);
	}

	public AdvertiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated before the edit-mode return so previews still show it; in edit
		// mode the child view fields stay null.
		LayoutInflater.from(context).inflate(R.layout.view_advertise, this);
		if (isInEditMode()) {
			return;
		}
		initViews();
		initListeners();
	}

	private void initViews() {
		viewPager = findViewById(R.id.view_advertise_viewPager);
		maskBarLayout = findViewById(R.id.view_advertise_maskBarLayout);
		indicatorView = findViewById(R.id.view_advertise_indecatorView);
		descriptionView = findViewById(R.id.view_advertise_descriptionTV);
		// The first colour is for unselected dots, the second for the selected one.
		indicatorView.setColors(0xffd2bd98, 0xfff7540f);
		viewPager.setInterval(4000);
	}

	private void initListeners() {
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (adapter == null)
					return;
				// Runs on every scroll step, so the dot and caption follow the page given by
				// position; looping with 3 items, page 5004 selects dot 1.
				int dataPosition = adapter.toRealPosition(position);
				indicatorView.setSelected(dataPosition);
				if (advertiseDataList != null && dataPosition < advertiseDataList.size()) {
					descriptionView.setText(getDisplayText(advertiseDataList.get(dataPosition)));
				}
			}
		});
		viewPager.setOnViewPagerOnItemClickListener(new AutoScrollViewPager.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				int dataPosition = adapter.toRealPosition(position);
				if (advertiseListener != null && advertiseDataList != null && dataPosition < advertiseDataList.size())
					advertiseListener.onAdvertiseClick(advertiseDataList.get(dataPosition));
			}
		});
	}

	public void setAdvertiseListener(AdvertiseClickListener advertiseListener) {
		this.advertiseListener = advertiseListener;
	}

	/**
	 * Kept for an adapter not yet created; an existing adapter uses the new value for pages bound
	 * from now on.
	 */
	public void setDefaultImageResource(int defaultImageResource) {
		this.defaultImageResource = defaultImageResource;
		if (adapter != null) {
			adapter.setPlaceholderResource(this.defaultImageResource);
		}

	}

	public void setDescriptionViewVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		if (maskBarLayout != null)
			maskBarLayout.setVisibility(visibility);
	}

	public void setViewPagerHeight(int height) {
		if (viewPager != null) {
			ViewGroup.LayoutParams params = viewPager.getLayoutParams();
			params.height = height;
			viewPager.setLayoutParams(params);
		}
	}

	public void setRollingSpeed(long rollingSpeed) {
		if (viewPager != null)
			viewPager.setInterval(rollingSpeed);
	}

	/**
	 * 设置图片数据，按照广告的顺序由左至右显示
	 */
	public void setData(List<? extends AdvertiseData> list) {
		// A null or empty list is ignored, and the banner keeps its current items.
		if (list == null || list.isEmpty() || advertiseDataList == null)
			return;
		if (adapter == null) {
			adapter = new AdvertiseAdapter(defaultImageResource);
		}

		advertiseDataList.clear();
		advertiseDataList.addAll(list);

		adapter.setDataList(advertiseDataList);
		// Only two or more items loop; one item gives a single page that does not scroll.
		adapter.setLooping(advertiseDataList.size() > 1);
		adapter.notifyDataSetChanged();
		viewPager.setAdapter(adapter);
		if (advertiseDataList.size() <= 1) {
			viewPager.stopAutoScroll();
			indicatorView.setVisibility(View.GONE);
		} else {
			viewPager.startAutoScroll();
			// Jumps without animation to the centre page, which toRealPosition maps to item 0.
			viewPager.setCurrentItem(CENTER_POSITION,false);
			indicatorView.setVisibility(View.VISIBLE);
		}

		viewPager.setVisibility(View.VISIBLE);
		indicatorView.setCount(adapter.getRealCount());
		indicatorView.setSelected(adapter.toRealPosition(CENTER_POSITION));
		descriptionView.setText(getDisplayText(advertiseDataList.get(0)));
	}

	public void showNoData() {
		// One placeholder item with empty texts and no image URL, so the banner shows one page
		// with the default image, no caption and no indicator.
		List<AdvertiseNoData> noDataList = new ArrayList<AdvertiseNoData>(1);
		noDataList.add(new AdvertiseNoData());
		setData(noDataList);
	}

	/**
	 * Prefers the summary and falls back to the title; gives an empty string when both are empty
	 * or the item is null.
	 */
	private String getDisplayText(AdvertiseData data) {
		if (data == null)
			return "";
		if (!TextUtils.isEmpty(data.getAdSummary())) {
			return data.getAdSummary();
		} else if (!TextUtils.isEmpty(data.getAdTitle())) {
			return data.getAdTitle();
		} else {
			return "";
		}
	}

	public interface AdvertiseClickListener {
		void onAdvertiseClick(AdvertiseData advertise);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private int getImageWidth() {
		if (imageWidth == 0)
			imageWidth = getResources().getDisplayMetrics().widthPixels;
		return imageWidth;
	}

	private int getImageHeight() {
		final float heightDp = 220;
		return (int) (heightDp * getResources().getDisplayMetrics().density);
	}

	private class AdvertiseAdapter extends RecyclePagerAdapter {
		private List<AdvertiseData> dataList;
		private boolean looping = false;
		private int placeholderResource;

		private AdvertiseAdapter(int defaultImageResource) {
			this.placeholderResource = defaultImageResource;
		}

		public void setPlaceholderResource(int placeholderResource) {
			this.placeholderResource = placeholderResource;
		}

		public void setDataList(List<AdvertiseData> dataList) {
			this.dataList = dataList;
		}

		public void setLooping(boolean looping) {
			this.looping = looping;
		}

		@Override
		public int getCount() {
			// Integer.MAX_VALUE pages make a looping pager practically endless in both directions
			// from the centre page.
			return looping ? Integer.MAX_VALUE : getRealCount();
		}

		/**
		 * @return 实际数据大小
		 */
		public int getRealCount() {
			return dataList != null ? dataList.size() : 0;
		}

		/**
		 * Returns 0 for an empty list and pos unchanged when not looping. Looping with 3 items:
		 * 5000 gives 0, 5001 gives 1, 5003 gives 0 and 4999 gives 2.
		 */
		public int toRealPosition(int pos) {
			int offset = 0;
			if (getRealCount() == 0) {
				offset = 0;
			} else if (looping) {
				if (pos >= CENTER_POSITION) {
					offset = (pos - CENTER_POSITION) % getRealCount();
				} else {
					// Below the centre, the distance is reduced modulo the count and counted back
					// from the end; the outer modulo turns a full count into 0, e.g. 4997 with 3
					// items gives (3 - 0) % 3 = 0.
					offset = (getRealCount() - (CENTER_POSITION - pos) % getRealCount()) % getRealCount();
				}
			} else {
				offset = pos;
			}
			return offset;
		}

		@Override
		public View getView(int position, View view, ViewGroup container) {
			ImageView itemView = null;
			// A passed-in view is cast to ImageView; a new crop-filled ImageView is made only when
			// none is given.
			if (null == view) {
				itemView = new ImageView(container.getContext());
				itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				itemView = (ImageView) view;
			}
			// Positions past the list leave the view unchanged, which also covers an empty list,
			// where toRealPosition gives 0.
			if (toRealPosition(position) < dataList.size()) {
				String imageUrl = dataList.get(toRealPosition(position)).getAdImageUrl(container.getContext());
				if (!TextUtils.isEmpty(imageUrl)) {
					// Loaded at screen width by 220dp; onlyScaleDown shrinks larger images but
					// never enlarges smaller ones, and the placeholder covers both loading and
					// failure.
					Picasso.with(container.getContext()).load(imageUrl)
							.resize(getImageWidth(), getImageHeight())
							.onlyScaleDown()
							.placeholder(placeholderResource)
							.error(placeholderResource)
							.into(itemView);
				}else{
					itemView.setImageResource(placeholderResource);
				}
			}
			return itemView;
		}
	}

	private static class AdvertiseNoData implements AdvertiseData {
		private static final long serialVersionUID = -4727751186870569621L;

		@Override
		public String getAdTitle() {
			return "";
		}

		@Override
		public String getAdSummary() {
			return "";
		}

		@Override
		public String getAdImageUrl(Context context) {
			return null;
		}

		@Override
		public String getUrl() {
			return null;
		}
	}
}
