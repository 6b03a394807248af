/*
 * Converts a SettingActivity.DataHandler to and from an Android Parcel so that it can be kept in a
 * Bundle. write emits an identity key, then a presence flag, then the serialized UIConfig, and
 * read consumes them in the same order to rebuild the handler. A shared IdentityCollection maps
 * keys to instances. Within one pass, a repeated handler is written as its key only and read back
 * as the same object.
 */
package com.lorvirex.android.niyoumo.ui.mine;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SettingActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<SettingActivity.DataHandler>
{
    private SettingActivity.DataHandler dataHandler;

    /**
     * The CREATOR begins each read with a new, empty IdentityCollection, so identity sharing
     * covers only one parcel.
     */
    public static final Parcelable.Creator<SettingActivity$DataHandler$$Parcelable> CREATOR = new Creator<SettingActivity$DataHandler$$Parcelable>() {
        public SettingActivity$DataHandler$$Parcelable createFromParcel(Parcel in) {
            return new SettingActivity$DataHandler$$Parcelable(read(in, new IdentityCollection()));
        }

        public SettingActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new SettingActivity$DataHandler$$Parcelable[size];
        }
    };

    public SettingActivity$DataHandler$$Parcelable(SettingActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    public static void write(SettingActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet recorded, which sends it to the full write
        // below.
        int identity = identityMap.getKey(dataHandler);
        if (identity != -1) {
            // Already written: only the reference id goes into the parcel.
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dataHandler));
            // A flag comes first: -1 for a null field, or 1 when present followed by the
            // serialized UIConfig held by the field.
            if (dataHandler.uiConfig == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable(dataHandler.uiConfig.get());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SettingActivity.DataHandler getParcel() {
        return dataHandler;
    }

    public static SettingActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (!identityMap.containsKey(identity)) {
            // Reserving an id before reading the fields marks this handler as being built. A
            // nested reference to it during that time reaches the isReserved branch below.
            int id = identityMap.reserve();
            SettingActivity.DataHandler dataHandler = new SettingActivity.DataHandler();
            identityMap.put(id, dataHandler);
            // A negative flag gives a null field. Otherwise the deserialized UIConfig is wrapped
            // in a new ObservableField, so earlier observers are not kept.
            dataHandler.uiConfig = parcel.readInt() < 0
                    ? null : new ObservableField<>((BaseDataHandler.UIConfig) parcel.readSerializable());
            // The instance is also stored under the key read from the parcel, so later references
            // to that key resolve to this object.
            identityMap.put(identity, dataHandler);
            return dataHandler;
        } else if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (SettingActivity.DataHandler) identityMap.get(identity);
        }
    }

}
