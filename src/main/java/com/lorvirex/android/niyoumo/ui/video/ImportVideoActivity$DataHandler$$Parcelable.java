/*
 * Flattens an ImportVideoActivity.DataHandler into a Parcel and rebuilds it, following Parceler's
 * ParcelWrapper contract. The handler carries only the inherited uiConfig, written as an identity
 * key, a presence flag and the serialized UIConfig. read consumes the same sequence, so write and
 * read must always change together.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImportVideoActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<ImportVideoActivity.DataHandler> {
  private ImportVideoActivity.DataHandler dataHandler;
  public static final Parcelable.Creator<ImportVideoActivity$DataHandler$$Parcelable> CREATOR = new Creator<ImportVideoActivity$DataHandler$$Parcelable>() {
    @Override
    public ImportVideoActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new ImportVideoActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ImportVideoActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new ImportVideoActivity$DataHandler$$Parcelable[size];
    }
  };

  public ImportVideoActivity$DataHandler$$Parcelable(ImportVideoActivity.DataHandler handler) {
    dataHandler = handler;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dataHandler, parcel, flags, new IdentityCollection());
  }

  public static void write(ImportVideoActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 means the handler has not been written in this pass yet; any other key is written on its
    // own and resolves on read to the instance already rebuilt.
    int identity = identityCollection.getKey(handler);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(handler));
      // A null field writes only -1; otherwise 1 precedes the UIConfig in Java serialized form.
      if (handler.uiConfig == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeSerializable(handler.uiConfig.get());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ImportVideoActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static ImportVideoActivity.DataHandler read(Parcel parcel, IdentityCollection identityCollection) {
    ImportVideoActivity.DataHandler handler;
    int key = parcel.readInt();
    if (identityCollection.containsKey(key)) {
      if (identityCollection.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      handler = (ImportVideoActivity.DataHandler)identityCollection.get(key);
    } else {
      // Reserving before the fields are read means a reference back to this handler during its own
      // rebuild is caught by the isReserved check rather than recursing.
      int reservation = identityCollection.reserve();
      handler = new ImportVideoActivity.DataHandler();
      identityCollection.put(reservation, handler);
      int uiConfigFlag = parcel.readInt();
      handler.uiConfig = uiConfigFlag < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig)parcel.readSerializable());
      // Filed under the key that write produced, so a later occurrence of that key returns this
      // same instance.
      identityCollection.put(key, handler);
    }
    return handler;
  }
}
