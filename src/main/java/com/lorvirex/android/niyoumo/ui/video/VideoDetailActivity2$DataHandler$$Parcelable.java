package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Same Parcel wrapper as for VideoDetailActivity, here for VideoDetailActivity2.DataHandler. Only
 * uiConfig is carried, written as an identity key, a -1/1 presence flag and then the UIConfig as a
 * Serializable. writeToParcel and createFromParcel each begin a new IdentityCollection, so
 * repeated references share one object within a single parcel only.
 */
public class VideoDetailActivity2$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<VideoDetailActivity2.DataHandler> {

    private VideoDetailActivity2.DataHandler dataHandler$$0;

    public VideoDetailActivity2$DataHandler$$Parcelable(VideoDetailActivity2.DataHandler dataHandler$$2) {
        dataHandler$$0 = dataHandler$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(dataHandler$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(VideoDetailActivity2.DataHandler dataHandler$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        // A key other than -1 means the handler was already written in this pass, so just the key
        // is written.
        int identity$$1 = identity$$0.getKey(dataHandler$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
            return;
        }

        // New instance: it is registered, and its key precedes the fields so read can link them.
        identity$$1 = identity$$0.put(dataHandler$$1);

        parcel$$1.writeInt(identity$$1);
        // -1 stands for a null ObservableField and 1 for a present one. Only its wrapped UIConfig
        // is serialized.
        if (dataHandler$$1.uiConfig == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeSerializable(dataHandler$$1.uiConfig.get());
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VideoDetailActivity2.DataHandler getParcel() {
        return dataHandler$$0;
    }

    public static VideoDetailActivity2.DataHandler read(Parcel parcel$$2, IdentityCollection identity$$2) {
        int serializationId$$0 = parcel$$2.readInt();
        VideoDetailActivity2.DataHandler dataHandler$$4;
        // A reserved key marks an object still under construction, so a reference back to it
        // aborts the read. A completed one is reused.
        if (identity$$2.containsKey(serializationId$$0)) {
            if (identity$$2.isReserved(serializationId$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler$$4 = (VideoDetailActivity2.DataHandler) identity$$2.get(serializationId$$0);
        } else {

            VideoDetailActivity2.DataHandler dataHandler$$5;

            // The reservation is made before any field is read, which is what lets the loop check
            // above catch self-references.
            int reservation$$0 = identity$$2.reserve();
            dataHandler$$5 = new VideoDetailActivity2.DataHandler();
            identity$$2.put(reservation$$0, dataHandler$$5);
            ObservableField<BaseDataHandler.UIConfig> observableField$$0;

            int int$$2 = parcel$$2.readInt();
            // A negative flag gives back a null field. Otherwise the UIConfig is wrapped in a new
            // ObservableField.
            if (int$$2 < 0) {
                observableField$$0 = null;
            } else {
                observableField$$0 = new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$2.readSerializable());

            }
            dataHandler$$5.uiConfig = observableField$$0;

            dataHandler$$4 = dataHandler$$5;
            // Stored under the parcel's key so later references in this pass return this same
            // instance.
            identity$$2.put(serializationId$$0, dataHandler$$5);
        }

        return dataHandler$$4;
    }

    public static final Creator<VideoDetailActivity2$DataHandler$$Parcelable> CREATOR = new Creator<VideoDetailActivity2$DataHandler$$Parcelable>() {
        @Override
        public VideoDetailActivity2$DataHandler$$Parcelable[] newArray(int size) {
            return new VideoDetailActivity2$DataHandler$$Parcelable[size];
        }

        @Override
        public VideoDetailActivity2$DataHandler$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new VideoDetailActivity2$DataHandler$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }
    };
}
