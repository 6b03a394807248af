/*
 * Wraps a ContactActivity.DataHandler so it can travel through an Android Parcel, saving and
 * restoring its one field, the UI config. write and read share an IdentityCollection, so an
 * instance already handled in the same pass is written as its integer key alone and read back as
 * that same object. write and read must keep the same field order: an identity int, then a
 * presence flag of -1 or 1, then the serialized UIConfig when the flag is 1. writeToParcel is the
 * save entry point, and CREATOR is the restore one.
 */
package com.lorvirex.android.niyoumo.ui.home;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContactActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<ContactActivity.DataHandler>
{

    /**
     * The wrapped handler, returned as is by getParcel.
     */
    private ContactActivity.DataHandler dataHandler$$0;
    public static final Parcelable.Creator<ContactActivity$DataHandler$$Parcelable> CREATOR = new Parcelable.Creator<ContactActivity$DataHandler$$Parcelable>() {


        @Override
        public ContactActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Each top-level read starts with an empty IdentityCollection, so identity keys only
            // have meaning within one parcel.
            return new ContactActivity$DataHandler$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }

        @Override
        public ContactActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new ContactActivity$DataHandler$$Parcelable[size] ;
        }

    }
    ;

    public ContactActivity$DataHandler$$Parcelable(ContactActivity.DataHandler dataHandler$$2) {
        dataHandler$$0 = dataHandler$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(dataHandler$$0, parcel$$2, flags, new org.parceler.IdentityCollection());
    }

    public static void write(ContactActivity.DataHandler dataHandler$$1, Parcel parcel$$3, int flags$$1, org.parceler.IdentityCollection identityCollection$$1) {
        // getKey gives -1 for a handler not yet written in this pass. Any other value means only
        // that key goes into the parcel, and read will resolve it to the object it already built.
        int identity$$5 = identityCollection$$1.getKey(dataHandler$$1);
        if (identity$$5 != -1) {
            parcel$$3 .writeInt(identity$$5);
        } else {
            parcel$$3 .writeInt(identityCollection$$1.put(dataHandler$$1));
            // The value inside the ObservableField is written, not the field itself. A null field
            // becomes the flag -1 with no payload, and read turns any negative flag back into
            // null.
            if (dataHandler$$1.uiConfig == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(1);
                parcel$$3 .writeSerializable(dataHandler$$1.uiConfig.get());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ContactActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

    public static ContactActivity.DataHandler read(Parcel parcel$$5, org.parceler.IdentityCollection identityCollection$$5) {
        int identity$$10 = parcel$$5 .readInt();
        ContactActivity.DataHandler dataHandler$$5;
        if (identityCollection$$5 .containsKey(identity$$10)) {
            // A key that is reserved but not yet filled means this same instance is being read
            // while it is still being built, so reading stops here.
            if (identityCollection$$5 .isReserved(identity$$10)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dataHandler$$5 = ((ContactActivity.DataHandler) identityCollection$$5 .get(identity$$10));
        } else {
            // The new handler is registered under a fresh reserved key before its fields are read,
            // and under the parcel's key once they are done.
            int realId$$3 = identityCollection$$5 .reserve();
            dataHandler$$5 = new ContactActivity.DataHandler();
            identityCollection$$5 .put(realId$$3, dataHandler$$5);
            // The UIConfig is read back with readSerializable and wrapped in a new
            // ObservableField.
            dataHandler$$5.uiConfig = ((ObservableField) ((parcel$$5 .readInt() < 0)?null:new ObservableField(((BaseDataHandler.UIConfig) parcel$$5 .readSerializable()))));
            identityCollection$$5 .put(identity$$10, dataHandler$$5);
        }
        return dataHandler$$5;
    }

}
