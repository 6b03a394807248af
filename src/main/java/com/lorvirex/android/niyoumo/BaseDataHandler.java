package com.lorvirex.android.niyoumo;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.os.Parcelable;

import org.parceler.Parcels;

import java.io.Serializable;

/**
 * State of a screen that survives recreation. Each screen's DataHandler extends it and is written
 * to the saved state through its generated $$Parcelable class.
 */
public class BaseDataHandler {

    public ObservableField<UIConfig> uiConfig = new ObservableField<>(new UIConfig());

    /**
     * The handler saved by {@link #save} when there is one, else a new one.
     */
    public static <T extends BaseDataHandler> T create(Bundle savedInstanceState, Class<T> type) {
        if (savedInstanceState != null) {
            Parcelable saved = savedInstanceState.getParcelable(type.getName());
            if (saved != null) {
                return Parcels.unwrap(saved);
            }
        }
        try {
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    public static void save(Bundle outState, BaseDataHandler handler) {
        outState.putParcelable(handler.getClass().getName(), Parcels.wrap(handler));
    }

    /**
     * What the title bar and the loading view of activity_base show. A change re-binds them.
     */
    public static class UIConfig extends BaseObservable implements Serializable {

        private boolean showTitle = true;
        private boolean showLoading;
        public String loadingText;
        public String title;
        public String rightText;
        public int rightIcon;

        public boolean getShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            notifyChange();
        }

        public boolean getShowLoading() {
            return showLoading;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            notifyChange();
        }

        public void setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            notifyChange();
        }

        public void setTitle(String title) {
            this.title = title;
            notifyChange();
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
            notifyChange();
        }
    }
}
