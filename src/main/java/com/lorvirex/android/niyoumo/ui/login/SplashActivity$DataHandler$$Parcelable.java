/*
 * Converts a SplashActivity.DataHandler to and from an Android Parcel so that it can be kept in a
 * Bundle. write emits an identity key, then a presence flag, then the serialized UIConfig, and
 * read consumes the same values in the same order to rebuild the handler. An IdentityCollection is
 * passed through both directions and maps keys to instances. Within one pass, a handler that was
 * already seen is written as its key alone and read back as the same object.
 */
package com.lorvirex.android.niyoumo.ui.login;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SplashActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<SplashActivity.DataHandler>
{
    private SplashActivity.DataHandler dataHandler;

    /**
     * The CREATOR starts each read with a new, empty IdentityCollection, so identity sharing spans
     * only a single parcel.
     */
    public static final Parcelable.Creator<SplashActivity$DataHandler$$Parcelable> CREATOR = new Creator<SplashActivity$DataHandler$$Parcelable>() {
        public SplashActivity$DataHandler$$Parcelable createFromParcel(Parcel in) {
            return new SplashActivity$DataHandler$$Parcelable(read(in, new IdentityCollection()));
        }

        public SplashActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new SplashActivity$DataHandler$$Parcelable[size];
        }
    };

    public SplashActivity$DataHandler$$Parcelable(SplashActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dataHandler, parcel, flags, new IdentityCollection());
    }

    public static void write(SplashActivity.DataHandler dataHandler, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance that is not yet in the map, which sends it to the full
        // write below.
        int identity = identityMap.getKey(dataHandler);
        if (identity != -1) {
            // Already written: only the reference id goes into the parcel.
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dataHandler));
            // A flag comes before the value: -1 for a null field, or 1 when present followed by
            // the serialized UIConfig that the field holds.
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
    public SplashActivity.DataHandler getParcel() {
        return dataHandler;
    }

    public static SplashActivity.DataHandler read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (!identityMap.containsKey(identity)) {
            // The id is reserved before any field is read, which marks this handler as under
            // construction. A nested reference to it during that time lands in the isReserved
            // branch below.
            int id = identityMap.reserve();
            SplashActivity.DataHandler dataHandler = new SplashActivity.DataHandler();
            identityMap.put(id, dataHandler);
            // Any negative flag restores a null field. Otherwise the UIConfig is read back and
            // wrapped in a new ObservableField, so observers of the old field do not carry over.
            dataHandler.uiConfig = parcel.readInt() < 0
                    ? null : new ObservableField<>((BaseDataHandler.UIConfig) parcel.readSerializable());
            // The instance is also stored under the key read from the parcel, so later references
            // carrying that key resolve to this same object.
            identityMap.put(identity, dataHandler);
            return dataHandler;
        } else if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (SplashActivity.DataHandler) identityMap.get(identity);
        }
    }

}
