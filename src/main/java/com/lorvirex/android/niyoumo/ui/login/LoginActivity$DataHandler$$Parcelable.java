/*
 * Flattens a LoginActivity.DataHandler into an Android Parcel and rebuilds it from one, so the
 * login screen's state can be saved and restored. writeToParcel and CREATOR.createFromParcel each
 * start a fresh IdentityCollection and hand off to the static write and read, which must visit the
 * fields in the same order: code, phone, secondField, type, firstField, uiConfig. Every instance
 * is prefixed by an integer identity, so an object met twice in one parcel is written once and
 * read back as the same reference. Nullable observable fields are written as a -1 or 1 marker,
 * then their contents.
 */
package com.lorvirex.android.niyoumo.ui.login;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class LoginActivity$DataHandler$$Parcelable
    implements Parcelable, ParcelWrapper<LoginActivity.DataHandler>
{
    /**
     * The wrapped handler; it is written by writeToParcel and returned by getParcel.
     */
    private LoginActivity.DataHandler dataHandler$$0;
    public static final Creator<LoginActivity$DataHandler$$Parcelable> CREATOR = new Creator<LoginActivity$DataHandler$$Parcelable>() {


        public LoginActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new LoginActivity$DataHandler$$Parcelable(LoginActivity$DataHandler$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        public LoginActivity$DataHandler$$Parcelable[] newArray(int size) {
            return new LoginActivity$DataHandler$$Parcelable[size] ;
        }

    }
    ;

    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(dataHandler$$0, parcel$$3, flags, new IdentityCollection());
    }

    /**
     * The identity key always goes first. If the collection already knows this object, only that
     * key is written; otherwise put assigns a new key and the fields follow it.
     */
    public static void write(LoginActivity.DataHandler dataHandler$$2, Parcel parcel$$5, int flags$$1, IdentityCollection identitySet$$1) {
        int identity$$1 = identitySet$$1 .getKey(dataHandler$$2);
        if (identity$$1 != -1) {
            parcel$$5 .writeInt(identity$$1);
        } else {
            parcel$$5 .writeInt(identitySet$$1 .put(dataHandler$$2));
            parcel$$5 .writeString(dataHandler$$2 .code);
            parcel$$5 .writeString(dataHandler$$2 .phone);
            // A null ObservableField gets -1 and nothing more, while a non-null one gets 1 and
            // then its inner value, so read can tell a missing field from a field holding null.
            if (dataHandler$$2 .secondField == null) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(1);
                parcel$$5 .writeString(dataHandler$$2 .secondField.get());
            }
            // type is itself Parcelable, so it is written whole and the caller's flags are passed
            // on.
            parcel$$5 .writeParcelable(dataHandler$$2 .type, flags$$1);
            if (dataHandler$$2 .firstField == null) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(1);
                parcel$$5 .writeString(dataHandler$$2 .firstField.get());
            }
            if (dataHandler$$2 .uiConfig == null) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(1);
                // The inner UIConfig is written with writeSerializable, so that value must be
                // Serializable for the write to succeed.
                parcel$$5 .writeSerializable(dataHandler$$2 .uiConfig.get());
            }
        }
    }

    public int describeContents() {
        return  0;
    }

    public LoginActivity.DataHandler getParcel() {
        return dataHandler$$0;
    }

    public LoginActivity$DataHandler$$Parcelable(LoginActivity.DataHandler dataHandler$$4) {
        dataHandler$$0 = dataHandler$$4;
    }

    /**
     * Reads the identity first, then either returns the instance already built under it or builds
     * a new one field by field in the order write used.
     */
    public static LoginActivity.DataHandler read(Parcel parcel$$6, IdentityCollection identitySet$$2) {
        ObservableField<BaseDataHandler.UIConfig> observablefield$$0;
        int identity$$2 = parcel$$6 .readInt();
        if (identitySet$$2 .containsKey(identity$$2)) {
            // A reserved key belongs to an object whose fields are still being read further up
            // this same call, so it cannot be handed out yet and reading stops with an exception.
            if (identitySet$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (LoginActivity.DataHandler) identitySet$$2 .get(identity$$2);
            }
        } else {
            // The fresh object is registered under a reservation before any field is read, so a
            // nested reference back to it can be resolved.
            int reservation$$0 = identitySet$$2 .reserve();
            LoginActivity.DataHandler dataHandler$$3 = new LoginActivity.DataHandler();
            identitySet$$2 .put(reservation$$0, dataHandler$$3);
            dataHandler$$3 .code = parcel$$6 .readString();
            dataHandler$$3 .phone = parcel$$6 .readString();
            ObservableField<String> observablefield$$2;
            // write only ever emits -1 or 1, so any negative marker means the field was null and
            // no string follows.
            if (parcel$$6 .readInt() < 0) {
                observablefield$$2 = null;
            } else {
                observablefield$$2 = new ObservableField<String>(parcel$$6 .readString());
            }
            dataHandler$$3 .secondField = observablefield$$2;
            // ObservableInt is resolved with this wrapper class's class loader.
            dataHandler$$3 .type = (ObservableInt)parcel$$6 .readParcelable(LoginActivity$DataHandler$$Parcelable.class.getClassLoader());
            ObservableField<String> observablefield$$1;
            if (parcel$$6 .readInt() < 0) {
                observablefield$$1 = null;
            } else {
                observablefield$$1 = new ObservableField<String>(parcel$$6 .readString());
            }
            dataHandler$$3 .firstField = observablefield$$1;
            if (parcel$$6 .readInt() < 0) {
                observablefield$$0 = null;
            } else {
                observablefield$$0 = new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig)parcel$$6 .readSerializable());
            }
            dataHandler$$3 .uiConfig = observablefield$$0;
            // Registers the finished object under the key read from the parcel, so later
            // occurrences of that key return this same instance.
            identitySet$$2 .put(identity$$2, dataHandler$$3);
            return dataHandler$$3;
        }
    }

}
