/*
 * Binds the video editor layout to two variables, a click handler and a data handler, and keeps
 * the tabs, lists and voice icon in step with the handler's observable type and mute values.
 * Setters, observable callbacks and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, recomputes only the values whose
 * inputs changed, and writes each value under the same mask it was computed with. The two
 * observables use local slots 0 (type) and 1 (mute), and click listeners are cached and repointed
 * at the current presenter.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.video.EditorVideoActivity;

public class VideoEditorActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Only playView and llTop are found by id; the other mapped views carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout llTop;
    public final GLSurfaceView playView;
    public final RecyclerView rvVideoList;
    public final RecyclerView rvVideos;

    public VideoEditorActivityBinding(DataBindingComponent bindingComponent, View v) {
        // The 2 reserves the observable slots that updateRegistration uses: 0 for type and 1 for
        // mute.
        super(bindingComponent, v, 2);
        // There are nine slots. Slots 0 to 6 are tagged views, whose tags are cleared below with
        // setTag(null) once mapped. Slots 7 and 8 come from sViewsWithIds.
        Object[] bindings = VideoEditorActivityBinding.mapBindings(bindingComponent, v, 9, VideoEditorActivityBinding.includedLayouts, VideoEditorActivityBinding.sViewsWithIds);
        this.llTop = (LinearLayout) bindings[8];
        this.llBottom = (LinearLayout) bindings[0];
        this.llBottom.setTag(null);
        this.tvFilter = (TextView) bindings[1];
        this.tvFilter.setTag(null);
        this.tvMusic = (TextView) bindings[2];
        this.tvMusic.setTag(null);
        this.ivBack = (ImageView) bindings[3];
        this.ivBack.setTag(null);
        this.ivVoice = (ImageView) bindings[4];
        this.ivVoice.setTag(null);
        this.playView = (GLSurfaceView) bindings[7];
        this.rvVideos = (RecyclerView) bindings[5];
        this.rvVideos.setTag(null);
        this.rvVideoList = (RecyclerView) bindings[6];
        this.rvVideoList.setTag(null);
        this.setRootTag(v);
        // Sets bit 16, so the first pass computes and writes every binding.
        this.invalidateAll();
    }

    // Dirty bits: 1 type, 2 mute, 4 presenter, 8 data handler, 16 everything
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            case 1: {
                this.setPresenter((EditorVideoActivity.ClickHandler) variable);
                variableSet = true;
                break;
            }
            case 4: {
                this.setDataHandler((EditorVideoActivity.DataHandler) variable);
                variableSet = true;
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    /**
     * Stores the handler, sets bit 4 so the next pass rewires the four click listeners, and
     * notifies observers of property id 1. The bit is set under the lock before requestRebind, so
     * the scheduled pass sees it.
     */
    public void setPresenter(EditorVideoActivity.ClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public EditorVideoActivity.ClickHandler getPresenter() { return this.presenter; }

    /**
     * Bit 8 falls inside both masks 25 and 26. A new data handler therefore recomputes the
     * type-driven tab state and the voice icon, and re-registers both observables.
     */
    public void setDataHandler(EditorVideoActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public EditorVideoActivity.DataHandler getDataHandler() { return this.dataHandler; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        boolean onFieldChange;
        switch (localFieldId) {
            case 0: {
                onFieldChange = this.onChangeType((ObservableInt) obj, fieldId);
                break;
            }
            case 1: {
                onFieldChange = this.onChangeMute((ObservableBoolean) obj, fieldId);
                break;
            }
            default: {
                onFieldChange = false;
            }
        }
        return onFieldChange;
    }

    /**
     * fieldId 0 means the observable's whole value changed, which sets bit 1. Any other id is
     * ignored and returns false.
     */
    private boolean onChangeType(ObservableInt type, int fieldId) {
        boolean onChangeType;
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                onChangeType = true;
                break;
            }
            default: {
                onChangeType = false;
            }
        }
        return onChangeType;
    }

    /**
     * Works like onChangeType, but sets bit 2 for mute.
     */
    private boolean onChangeMute(ObservableBoolean mute, int fieldId) {
        boolean onChangeMute;
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                onChangeMute = true;
                break;
            }
            default: {
                onChangeMute = false;
            }
        }
        return onChangeMute;
    }

    @Override
    protected void executeBindings() {
        Drawable voiceDrawable;
        long dirtyFlags;
        int musicTextColor;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Reading the fields once into locals means the whole pass uses one presenter and one data
        // handler.
        EditorVideoActivity.ClickHandler presenter = this.presenter;
        EditorVideoActivity.DataHandler dataHandler = this.dataHandler;
        Drawable musicBackground;
        Drawable filterBackground;
        int rvVideosVisibility;
        int filterTextColor;
        int rvVideoListVisibility;
        // Example: if only setPresenter ran, flags are 4. Then 4 & 27 is 0 and the outer else
        // fills placeholders, but 4 & 25 and 4 & 26 are also 0. Those placeholders are never
        // written, and only the listener block runs.
        if ((dirtyFlags & 27) != 0) {
            if ((dirtyFlags & 25) != 0) {
                ObservableInt typeObservable = dataHandler != null ? dataHandler.type : null;
                // Registering again on each pass moves the listener to the current handler's type.
                // A null type drops the old registration.
                this.updateRegistration(0, typeObservable);
                // A null handler or a null type reads as 0, so by default the filter tab is picked
                // and rvVideos is shown.
                int type = typeObservable != null ? typeObservable.get() : 0;
                boolean typeIs0 = type == 0;
                boolean typeIs1 = type == 1;
                if ((dirtyFlags & 25) != 0) {
                    if (typeIs0) {
                        // Bits 32 and up are set only on this local copy, after mDirtyFlags was
                        // cleared. Every later test masks with 25, 26 or 20, so these bits never
                        // decide what is written.
                        dirtyFlags |= 320;
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 160;
                        dirtyFlags |= 512;
                    }
                }
                if ((dirtyFlags & 25) != 0) {
                    if (typeIs1) {
                        dirtyFlags |= 4096;
                        dirtyFlags |= 16384;
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 2048;
                        dirtyFlags |= 8192;
                        dirtyFlags |= 32768;
                    }
                }
                // Type 0 shows rvVideos and hides rvVideoList, with filter picked and music
                // gray. Type 1 is the reverse. Any other value hides both lists and grays both
                // tabs.
                rvVideosVisibility = typeIs0 ? View.VISIBLE : View.GONE;
                filterBackground = (typeIs0) ? this.getDrawableFromResource(this.tvFilter, R.drawable.bg_sl_pick) : this.getDrawableFromResource(this.tvFilter, R.drawable.bg_sl_gray);
                musicBackground = (typeIs1) ? this.getDrawableFromResource(this.tvMusic, R.drawable.bg_sl_pick) : this.getDrawableFromResource(this.tvMusic, R.drawable.bg_sl_gray);
                musicTextColor = (typeIs1) ? this.getColorFromResource(this.tvMusic, R.color.ui_pick) : this.getColorFromResource(this.tvMusic, R.color.white_tranB4);
                filterTextColor = (typeIs0) ? this.getColorFromResource(this.tvFilter, R.color.ui_pick) : this.getColorFromResource(this.tvFilter, R.color.white_tranB4);
                rvVideoListVisibility = typeIs1 ? View.VISIBLE : View.GONE;
            } else {
                // These placeholders cover a pass where only mute changed (flags 2). The type-mask
                // writes are skipped then, so the tabs and lists keep their current state.
                rvVideoListVisibility = 0;
                musicTextColor = 0;
                musicBackground = null;
                filterBackground = null;
                filterTextColor = 0;
                rvVideosVisibility = 0;
            }
            if ((dirtyFlags & 26) != 0) {
                // Registering slot 1 on each mute pass moves the callback to the current handler's
                // mute value, and a null handler drops it.
                ObservableBoolean mute = dataHandler != null ? dataHandler.mute : null;
                this.updateRegistration(1, mute);
                // A missing handler or a missing mute value counts as not muted.
                boolean muteGet = mute != null ? mute.get() : false;
                if ((dirtyFlags & 26) != 0) {
                    if (muteGet) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                // While muted the icon is ic_close_voice; otherwise, including when there is no
                // handler, it is ic_open_voice.
                voiceDrawable = (muteGet) ? this.getDrawableFromResource(this.ivVoice, R.drawable.ic_close_voice) : this.getDrawableFromResource(this.ivVoice, R.drawable.ic_open_voice);
            } else {
                voiceDrawable = null;
            }
        } else {
            // Reached only when the flags hold no bit of 27, that is, when only the presenter
            // changed. Every write that uses these values is gated by 25 or 26, so all of them are
            // skipped.
            voiceDrawable = null;
            rvVideoListVisibility = 0;
            musicTextColor = 0;
            musicBackground = null;
            filterBackground = null;
            filterTextColor = 0;
            rvVideosVisibility = 0;
        }
        // Uses the same mask 25 that computed these values, so placeholder values are never
        // applied to the views.
        if ((dirtyFlags & 25) != 0) {
            ViewBindingAdapter.setBackground(this.tvFilter, filterBackground);
            this.tvFilter.setTextColor(filterTextColor);
            ViewBindingAdapter.setBackground(this.tvMusic, musicBackground);
            this.tvMusic.setTextColor(musicTextColor);
            this.rvVideos.setVisibility(rvVideosVisibility);
            this.rvVideoList.setVisibility(rvVideoListVisibility);
        }
        if ((dirtyFlags & 20) != 0) {
            // The listeners start as null, so a null presenter removes all four click listeners.
            EditorBackClickListener backClickListener = null;
            MusicClickListener musicClickListener = null;
            FilterClickListener filterClickListener = null;
            MuteClickListener muteClickListener = null;
            if (presenter != null) {
                EditorBackClickListener back = this.backListener;
                // Each listener object is created once, stored in a field, and repointed at the
                // current presenter on later passes.
                back = back == null ? (this.backListener = new EditorBackClickListener()) : back;
                // setPresenter returns the listener itself only for a non-null presenter. An
                // attached listener therefore always has a presenter to call.
                backClickListener = back.setPresenter(presenter);
                FilterClickListener filter = this.filterListener;
                filter = filter == null ? (this.filterListener = new FilterClickListener()) : filter;
                filterClickListener = filter.setPresenter(presenter);
                MusicClickListener music = this.musicListener;
                music = music == null ? (this.musicListener = new MusicClickListener()) : music;
                musicClickListener = music.setPresenter(presenter);
                MuteClickListener mute = this.muteListener;
                mute = mute == null ? (this.muteListener = new MuteClickListener()) : mute;
                muteClickListener = mute.setPresenter(presenter);
            }
            if ((dirtyFlags & 20) != 0) {
                this.tvFilter.setOnClickListener(filterClickListener);
                this.tvMusic.setOnClickListener(musicClickListener);
                this.ivBack.setOnClickListener(backClickListener);
                this.ivVoice.setOnClickListener(muteClickListener);
            }
        }
        // voiceDrawable was computed under this same mask 26, so the icon changes only when mute,
        // the handler or everything was flagged.
        if ((dirtyFlags & 26) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivVoice, voiceDrawable);
        }
    }

    public static VideoEditorActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return VideoEditorActivityBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoEditorActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_video_editor, root, attachToRoot, bindingComponent);
    }

    public static VideoEditorActivityBinding inflate(LayoutInflater inflater) {
        return VideoEditorActivityBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VideoEditorActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return VideoEditorActivityBinding.bind(inflater.inflate(R.layout.activity_video_editor, null, false), bindingComponent);
    }

    public static VideoEditorActivityBinding bind(View view) {
        return VideoEditorActivityBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the root's tag equals layout/activity_video_editor_0. The
     * constructor clears that tag, so the same view cannot be bound twice through this path.
     */
    public static VideoEditorActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_video_editor_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new VideoEditorActivityBinding(bindingComponent, view);
    }

    /**
     * Set only through setPresenter, which also sets the flag bit and schedules a rebind.
     */
    private EditorVideoActivity.ClickHandler presenter;
    /**
     * The cached click listeners are created on the first pass that has a non-null presenter and
     * are reused afterward.
     */
    private EditorBackClickListener backListener;
    private FilterClickListener filterListener;
    private MusicClickListener musicListener;
    private MuteClickListener muteListener;
    /**
     * Set only through setDataHandler. Its type and mute observables are read and registered
     * during executeBindings.
     */
    private EditorVideoActivity.DataHandler dataHandler;
    private final LinearLayout llBottom;
    private final TextView tvFilter;
    private final TextView tvMusic;
    private final ImageView ivBack;
    private final ImageView ivVoice;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 16.
     */
    private long mDirtyFlags = -1;

    static {
        VideoEditorActivityBinding.sViewsWithIds.put(R.id.playView, 7);
        VideoEditorActivityBinding.sViewsWithIds.put(R.id.llTop, 8);
    }

    /**
     * Holds one presenter and forwards clicks on ivBack to onClickBack, passing the clicked view.
     * The other three listener classes follow the same pattern, each with its own handler method.
     */
    public static class EditorBackClickListener implements View.OnClickListener {
        private EditorVideoActivity.ClickHandler presenter;

        public EditorBackClickListener setPresenter(EditorVideoActivity.ClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) { presenter.onClickBack(arg0); }
    }

    /**
     * Attached to tvFilter; forwards clicks to onClickFilter.
     */
    public static class FilterClickListener implements View.OnClickListener {
        private EditorVideoActivity.ClickHandler presenter;

        public FilterClickListener setPresenter(EditorVideoActivity.ClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) { presenter.onClickFilter(arg0); }
    }
    /**
     * Attached to ivVoice; forwards clicks to onClickMute.
     */
    public static class MuteClickListener implements View.OnClickListener {
        private EditorVideoActivity.ClickHandler presenter;

        public MuteClickListener setPresenter(EditorVideoActivity.ClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) { presenter.onClickMute(arg0); }
    }

    /**
     * Attached to tvMusic; forwards clicks to onClickMusic.
     */
    public static class MusicClickListener implements View.OnClickListener {
        private EditorVideoActivity.ClickHandler presenter;

        public MusicClickListener setPresenter(EditorVideoActivity.ClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) { presenter.onClickMusic(arg0); }
    }
}
