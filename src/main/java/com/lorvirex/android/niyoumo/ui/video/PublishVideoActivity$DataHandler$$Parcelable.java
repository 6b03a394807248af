/*
 * Converts a PublishVideoActivity.DataHandler to and from an Android Parcel so it can travel
 * through a Bundle. The instance is stored once; write and read must handle fields in the same
 * order: an identity int, coverPath, a presence flag and String for desc, and a presence flag and
 * Serializable for uiConfig. An IdentityCollection tracks instances already seen, so a repeated
 * reference is written as just its identity and read back as the same object.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import java.io.Serializable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PublishVideoActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<PublishVideoActivity.DataHandler> {
    private PublishVideoActivity.DataHandler dataHandler;
    /**
     * Each createFromParcel call starts a fresh IdentityCollection, so identities are only shared
     * within one top-level read.
     */
    public static final Parcelable.Creator<PublishVideoActivity$DataHandler$$Parcelable> CREATOR
            = new Creator<PublishVideoActivity$DataHandler$$Parcelable>() {
        public PublishVideoActivity$DataHandler$$Parcelable createFromParcel(
                Parcel parcel) {
            return new PublishVideoActivity$DataHandler$$Parcelable(
                    PublishVideoActivity$DataHandler$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PublishVideoActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new PublishVideoActivity$DataHandler$$Parcelable[size];
        }
    };

    public PublishVideoActivity$DataHandler$$Parcelable(PublishVideoActivity.DataHandler handler) {
        this.dataHandler = handler;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.dataHandler, parcel, flags, new IdentityCollection());
    }

    public static void write(PublishVideoActivity.DataHandler handler, Parcel parcel, int flags,
            IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written; any other value means only that
        // identity int goes out.
        int identity = identityMap.getKey(handler);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(handler));
            parcel.writeString((String) handler.coverPath);
            // Null fields get a -1 marker and present ones get 1 before their value. For example,
            // desc null and uiConfig set gives identity, coverPath, -1, 1, serialized config.
            if (handler.desc == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeString((String) handler.desc.get());
            }

            if (handler.uiConfig == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable((Serializable) handler.uiConfig.get());
            }

        }
    }

    public PublishVideoActivity.DataHandler getParcel() {
        return this.dataHandler;
    }

    public static PublishVideoActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        PublishVideoActivity.DataHandler dataHandler;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            dataHandler = (PublishVideoActivity.DataHandler) identityMap.get(identity);
        } else {
            // A slot is reserved before the fields are read, so a nested read that reaches this
            // identity again hits isReserved and throws instead of looping.
            int i = identityMap.reserve();
            dataHandler = new PublishVideoActivity.DataHandler();
            identityMap.put(i, dataHandler);
            dataHandler.coverPath = parcel.readString();
            // Each flag is read before its value; a negative flag leaves the field null and
            // consumes no value.
            dataHandler.desc = parcel.readInt() < 0 ? null : new ObservableField<>(parcel.readString());
            dataHandler.uiConfig = parcel.readInt() < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
            // The object is stored under the reserved slot and again under the identity read from
            // the parcel, so later references to that identity resolve to this instance.
            identityMap.put(identity, dataHandler);
        }
        return dataHandler;
    }
}
