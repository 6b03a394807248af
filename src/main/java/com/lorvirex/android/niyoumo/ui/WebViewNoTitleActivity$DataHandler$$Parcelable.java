/*
 * Parcels a WebViewNoTitleActivity.DataHandler for Parceler. writeToParcel and createFromParcel
 * delegate to the static write and read methods, which share an IdentityCollection. Through it, an
 * instance met a second time is written only as its key and read back as the same object. Each
 * record starts with that key, followed for url and then uiConfig by -1 for null, or 1 and the
 * value, so read must take fields in exactly the order write puts them.
 */
package com.lorvirex.android.niyoumo.ui;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.ui.WebViewNoTitleActivity.DataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WebViewNoTitleActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<DataHandler>
{

    private DataHandler dataHandler$$0;
    public static final Parcelable.Creator<WebViewNoTitleActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<WebViewNoTitleActivity$DataHandler$$Parcelable>() {


        @Override
        public WebViewNoTitleActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel)
        {
            return new WebViewNoTitleActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public WebViewNoTitleActivity$DataHandler$$Parcelable[] newArray(int i)
        {
            return new WebViewNoTitleActivity$DataHandler$$Parcelable[i];
        }

    }
;

    public WebViewNoTitleActivity$DataHandler$$Parcelable(DataHandler dataHandler$$2)
    {
        dataHandler$$0 = dataHandler$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(dataHandler$$0, parcel, i, new IdentityCollection());
    }

    public static void write(DataHandler dataHandler$$1, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int j = identityMap.getKey(dataHandler$$1);
        // The instance was already written in this pass, so only its key goes out and read returns
        // the earlier object for it.
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            j = identityMap.put(dataHandler$$1);
            parcel.writeInt(j);
            // Only the string inside the ObservableField is stored, not the field wrapper; read
            // builds a new ObservableField around it.
            if(dataHandler$$1.url == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeString(dataHandler$$1.url.get());
            }
            if(dataHandler$$1.uiConfig == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                // uiConfig goes through Java serialization, so the UIConfig value must be
                // Serializable or writing fails.
                parcel.writeSerializable(dataHandler$$1.uiConfig.get());
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public DataHandler getParcel()
    {
        return dataHandler$$0;
    }

    public static DataHandler read(Parcel parcel, IdentityCollection identityMap)
    {
        int i = parcel.readInt();
        // A key seen before is either a finished object, which is returned, or a reserved slot
        // still being built, which means a reference cycle and aborts the read.
        if(identityMap.containsKey(i))
        {
            if(identityMap.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (DataHandler)identityMap.get(i);
        }
        // A slot is reserved and the new object is stored in it before its fields are read, so
        // nested references see an entry for it.
        int j = identityMap.reserve();
        DataHandler dataHandler$$1 = new DataHandler();
        identityMap.put(j, dataHandler$$1);
        // Any non-negative marker means the field is present, while -1 leaves the field null
        // rather than an empty ObservableField. url is read before uiConfig to match write.
        dataHandler$$1.url = parcel.readInt() >= 0 ? new ObservableField<>(parcel.readString()) : null;
        dataHandler$$1.uiConfig = parcel.readInt() >= 0 ? new ObservableField<>((BaseDataHandler.UIConfig)parcel.readSerializable()) : null;
        // The object is registered under the key read from the parcel, so later records that carry
        // only this key resolve to it.
        identityMap.put(i, dataHandler$$1);
        return dataHandler$$1;
    }

}
