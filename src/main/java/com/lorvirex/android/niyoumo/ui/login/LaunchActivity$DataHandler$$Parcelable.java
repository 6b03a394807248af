/*
 * Lets LaunchActivity.DataHandler travel in a Parcel, using Parceler's IdentityCollection so each
 * instance is written once and later occurrences are written as a back-reference. write emits an
 * identity int and, for a new instance, a presence flag followed by the serialized UIConfig held
 * in uiConfig. read consumes the same ints in the same order, rebuilding the ObservableField
 * around the stored value. CREATOR starts each read with a fresh identity map.
 */
package com.lorvirex.android.niyoumo.ui.login;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LaunchActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<LaunchActivity.DataHandler> {
private LaunchActivity.DataHandler dataHandler;
public static final Parcelable.Creator<LaunchActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<LaunchActivity$DataHandler$$Parcelable>() {
    @Override
    public LaunchActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
        return new LaunchActivity$DataHandler$$Parcelable(LaunchActivity$DataHandler$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public LaunchActivity$DataHandler$$Parcelable[] newArray(int size) {
        return new LaunchActivity$DataHandler$$Parcelable[size];
    }
};

public LaunchActivity$DataHandler$$Parcelable(LaunchActivity.DataHandler dataHandler) {
    this.dataHandler = dataHandler;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
    write(this.dataHandler, parcel, flags, new IdentityCollection());
}

public static void write(LaunchActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written in this pass.
    int identity = identityMap.getKey(dataHandler);
    if(identity != -1) {
        parcel.writeInt(identity);
    } else {
        parcel.writeInt(identityMap.put(dataHandler));
        // Flag -1 marks a null field and 1 a present one; read tests for a negative value.
        if(dataHandler.uiConfig == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // Only the value inside the ObservableField is written; a null value inside a present
            // field still gets flag 1.
            parcel.writeSerializable(dataHandler.uiConfig.get());
        }

    }
}

@Override
public int describeContents() {
    // No file descriptors are carried, so the flags are 0.
    return 0;
}

@Override
public LaunchActivity.DataHandler getParcel() {
    return this.dataHandler;
}

public static LaunchActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
    LaunchActivity.DataHandler dataHandler;
    int identity = parcel.readInt();
    // A known identity is either finished, and its shared instance is returned, or only reserved,
    // meaning it is still being built.
    if(identityMap.containsKey(identity)) {
        if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }

        dataHandler = (LaunchActivity.DataHandler)identityMap.get(identity);
    } else {
        // Reserved before the fields are read so a nested reference to this same identity is
        // caught as a loop.
        int reservation = identityMap.reserve();
        dataHandler = new LaunchActivity.DataHandler();
        identityMap.put(reservation, dataHandler);
        Object uiConfig = parcel.readInt() < 0?null: new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig) parcel.readSerializable());
        dataHandler.uiConfig = (ObservableField)uiConfig;
        // Stored under the identity read from the parcel so later back-references resolve to this
        // instance.
        identityMap.put(identity, dataHandler);
    }

    return dataHandler;
}
}
