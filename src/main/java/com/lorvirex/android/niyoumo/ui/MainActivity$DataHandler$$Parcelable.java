/*
 * Parcelable wrapper that writes a MainActivity.DataHandler to a Parcel and reads it back. Each
 * instance is written in full only once: write files it in an IdentityCollection and emits its
 * key, and a repeat of the same instance is written as the key alone. read mirrors this by holding
 * a reservation while it builds a new DataHandler and fills tabPosition and uiConfig. It then
 * files the object under the key it read, so later references reuse the same object. Fields must
 * be read in the same order they are written.
 */
package com.lorvirex.android.niyoumo.ui;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MainActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<MainActivity.DataHandler> {
    private MainActivity.DataHandler dataHandler$$0;
    public static final Parcelable.Creator<MainActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<MainActivity$DataHandler$$Parcelable>() {
        public MainActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
            // Each unmarshal starts with a new identity map, so shared references are kept only
            // within one parcel.
            return new MainActivity$DataHandler$$Parcelable(MainActivity$DataHandler$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MainActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new MainActivity$DataHandler$$Parcelable[size];
        }
    };

    public MainActivity$DataHandler$$Parcelable(MainActivity.DataHandler dataHandler) {
        this.dataHandler$$0 = dataHandler;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.dataHandler$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(MainActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written yet in this pass.
        int key = identityMap.getKey(dataHandler);
        if(key != -1) {
            parcel.writeInt(key);
        } else {
            // The key from put is written before the fields, so read sees the identity before the
            // data.
            parcel.writeInt(identityMap.put(dataHandler));
            parcel.writeParcelable(dataHandler.tabPosition, flags);
            // The uiConfig holder is flagged: -1 for a null holder, or 1 followed by the
            // serialized config. read tests the flag against zero.
            if(dataHandler.uiConfig == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeSerializable(dataHandler.uiConfig.get());
            }

        }
    }

    public MainActivity.DataHandler getParcel() {
        return this.dataHandler$$0;
    }

    public static MainActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        MainActivity.DataHandler dataHandler;
        // A known key returns the object already built. A key that is still reserved means the
        // object is being built, and read rejects it.
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                dataHandler = (MainActivity.DataHandler)identityMap.get(identity);
                return dataHandler;
            }
        } else {
            // A reservation slot holds the new object while its fields are read, and afterwards
            // the object is filed under the key from the parcel.
            int reservation = identityMap.reserve();
            dataHandler = new MainActivity.DataHandler();
            identityMap.put(reservation, dataHandler);
            dataHandler.tabPosition = (ObservableInt)parcel.readParcelable(MainActivity$DataHandler$$Parcelable.class.getClassLoader());
            // Any negative flag gives a null holder; otherwise the config is deserialized and
            // wrapped in a new ObservableField.
            dataHandler.uiConfig = parcel.readInt() < 0?null:new ObservableField<>((BaseDataHandler.UIConfig)parcel.readSerializable());
            identityMap.put(identity, dataHandler);
            return dataHandler;
        }
    }
}
