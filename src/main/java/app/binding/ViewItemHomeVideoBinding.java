/*
 * Binds a Video to a feed tile showing a cover image, like and click counts, remarks and a
 * distance. setVideo, or setVariable with id 9, stores the video, sets bit 0x1 and requests a
 * rebind. executeBindings reads the video once, turns both counts into strings and writes all five
 * bound views together. A bottom layout is also exposed without any binding, so callers can change
 * it directly.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvirex.android.niyoumo.EditTextBindingAdapters;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.Video;

import android.databinding.adapters.TextViewBindingAdapter;

public class ViewItemHomeVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // llBottom has an id but no expression, so it is mapped by id into slot 6, after the root
        // in slot 0 and the five bound views in slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llBottom, 6);
    }

    // views
    public final SimpleDraweeView coverImage;
    public final LinearLayout bottomLayout;
    private final TextView goodNumsView;
    private final TextView clickNumsView;
    private final TextView remarksView;
    public final RelativeLayout rootLayout;
    public final TextView distanceView;
    // variables
    private Video video;

    // 0x1: video changed, 0x2: invalidate all
    private long mDirtyFlags = -1;

    public ViewItemHomeVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root, 1 the cover, 2 the good count, 3 the click count, 4 the
        // distance, 5 the remarks and 6 the bottom layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.coverImage = (SimpleDraweeView) bindings[1];
        this.coverImage.setTag(null);
        // bottomLayout was found by id, so unlike the tagged views its tag is not cleared.
        this.bottomLayout = (LinearLayout) bindings[6];
        this.goodNumsView = (TextView) bindings[2];
        this.goodNumsView.setTag(null);
        this.clickNumsView = (TextView) bindings[3];
        this.clickNumsView.setTag(null);
        this.remarksView = (TextView) bindings[5];
        this.remarksView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.distanceView = (TextView) bindings[4];
        this.distanceView.setTag(null);
        setRootTag(root);
        // With no video set yet, the first pass shows both counts as 0 and the other texts and the
        // cover URL as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 checks in executeBindings, so every view is rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 9:
                // The cast throws ClassCastException if id 9 arrives with a value that is not a
                // Video.
                setVideo((Video) variable);
                return true;
        }
        return false;
    }

    public void setVideo(Video video) {
        this.video = video;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners get property id 9 before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public Video getVideo() {
        return video;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a setVideo call made during the pass
        // from being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoDistance = null;
        int videoClickNums = 0;
        java.lang.String videoVideoImg = null;
        java.lang.String videoClickNumsString = null;
        int videoGoodNums = 0;
        java.lang.String videoGoodNumsString = null;
        java.lang.String videoRemarks = null;
        com.lorvirex.android.niyoumo.model.Video video = this.video;

        // Example: clickNums 1200 becomes the text 1200 and goodNums 0 becomes 0, so the counts
        // appear in full with no abbreviation.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null video leaves the strings null and the counts 0, so the counts still show
                // as 0.
                if (video != null) {
                    // read video.distance
                    videoDistance = video.getDistance();
                    // read video.clickNums
                    videoClickNums = video.clickNums;
                    // read video.videoImg
                    videoVideoImg = video.videoImg;
                    // read video.goodNums
                    videoGoodNums = video.goodNums;
                    // read video.remarks
                    videoRemarks = video.remarks;
                }


                // read String.valueOf(video.clickNums)
                videoClickNumsString = String.valueOf(videoClickNums);
                // read String.valueOf(video.goodNums)
                videoGoodNumsString = String.valueOf(videoGoodNums);
        }

        // All five views are written together whenever the video changed or a full refresh was
        // asked for.
        if ((dirtyFlags & 0x3L) != 0) {

                // The cover URL goes to the app's setImageUrl adapter, which receives null when
                // there is no video.
                EditTextBindingAdapters.setImageUrl(this.coverImage, videoVideoImg);

                TextViewBindingAdapter.setText(this.goodNumsView, videoGoodNumsString);

                TextViewBindingAdapter.setText(this.clickNumsView, videoClickNumsString);

                TextViewBindingAdapter.setText(this.remarksView, videoRemarks);

                // The distance text comes from getDistance(), not from a raw field.
                TextViewBindingAdapter.setText(this.distanceView, videoDistance);
        }
    }

    public static ViewItemHomeVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHomeVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewItemHomeVideoBinding)DataBindingUtil.inflate(inflater, R.layout.view_item_home_video, root, attachToRoot, bindingComponent);
    }
    public static ViewItemHomeVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHomeVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root.
        return bind(inflater.inflate(R.layout.view_item_home_video, null, false), bindingComponent);
    }
    public static ViewItemHomeVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHomeVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding is refused with a RuntimeException unless the root carries the tag
        // layout/view_item_home_video_0.
        if (!"layout/view_item_home_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemHomeVideoBinding(bindingComponent, view);
    }
}
