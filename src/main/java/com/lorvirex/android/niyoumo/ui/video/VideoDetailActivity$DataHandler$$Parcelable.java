/*
 * Wraps a VideoDetailActivity.DataHandler so it can travel in an Android Parcel, carrying only its
 * uiConfig field. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection
 * and hand off to the static write and read. Those two must agree on the layout: an identity key,
 * then a -1/1 presence flag, then the UIConfig as a Serializable. The identity collection makes an
 * instance written twice in one pass come back as a single object.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoDetailActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<VideoDetailActivity.DataHandler> {

    /**
     * The wrapped handler; writeToParcel serializes it and getParcel returns it.
     */
    private VideoDetailActivity.DataHandler dataHandler$$0;

    public VideoDetailActivity$DataHandler$$Parcelable(VideoDetailActivity.DataHandler dataHandler$$2) {
        dataHandler$$0 = dataHandler$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(dataHandler$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(VideoDetailActivity.DataHandler dataHandler$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        // getKey gives -1 for an instance not yet written in this pass. Any other value means it
        // was written earlier, so only its key is emitted and read maps it back to the same
        // object.
        int identity$$1 = identity$$0.getKey(dataHandler$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
            return;
        }

        // On the first sighting the instance is registered, and its new key is written ahead of
        // its fields.
        identity$$1 = identity$$0.put(dataHandler$$1);

        parcel$$1.writeInt(identity$$1);
        // The flag tells a null ObservableField (-1) from a present one (1). Only the wrapped
        // UIConfig is written, not the field object.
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
    public VideoDetailActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

    public static VideoDetailActivity.DataHandler read(Parcel parcel$$2, IdentityCollection identity$$2) {
        int serializationId$$0 = parcel$$2.readInt();
        VideoDetailActivity.DataHandler dataHandler$$4;
        // A known key means the object was already built in this pass. If the key is still
        // reserved, the object is mid-construction, and the read fails rather than return it half
        // built.
        if (identity$$2.containsKey(serializationId$$0)) {
            if (identity$$2.isReserved(serializationId$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler$$4 = (VideoDetailActivity.DataHandler) identity$$2.get(serializationId$$0);
        } else {

            VideoDetailActivity.DataHandler dataHandler$$5;

            // The slot is reserved before fields are read, so a reference back to this object
            // during construction is seen as a loop.
            int reservation$$0 = identity$$2.reserve();
            dataHandler$$5 = new VideoDetailActivity.DataHandler();
            identity$$2.put(reservation$$0, dataHandler$$5);
            ObservableField<BaseDataHandler.UIConfig> observableField$$0;

            int int$$2 = parcel$$2.readInt();
            // Mirrors write: a negative flag restores a null field. Otherwise a new
            // ObservableField wraps the UIConfig that was read.
            if (int$$2 < 0) {
                observableField$$0 = null;
            } else {
                observableField$$0 = new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel$$2.readSerializable());

            }
            dataHandler$$5.uiConfig = observableField$$0;

            dataHandler$$4 = dataHandler$$5;
            // Registers the instance under the key read from the parcel, so later back-references
            // in the same pass resolve to it.
            identity$$2.put(serializationId$$0, dataHandler$$5);
        }

        return dataHandler$$4;
    }

    /**
     * Each createFromParcel starts an empty IdentityCollection, so instance sharing spans one
     * parcel only.
     */
    public static final Creator<VideoDetailActivity$DataHandler$$Parcelable> CREATOR = new Creator<VideoDetailActivity$DataHandler$$Parcelable>() {
        @Override
        public VideoDetailActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new VideoDetailActivity$DataHandler$$Parcelable[size];
        }

        @Override
        public VideoDetailActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new VideoDetailActivity$DataHandler$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }
    };
}
