/*
 * Flattens a PublishCoverActivity.DataHandler into a Parcel and rebuilds it, following Parceler's
 * ParcelWrapper contract. Only the inherited uiConfig travels, preceded by an identity key and a
 * presence flag. The identity key lets an instance seen twice in one pass be written once and read
 * back as a single object. Any change to what write emits must be mirrored step for step in read.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PublishCoverActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<PublishCoverActivity.DataHandler> {
  private PublishCoverActivity.DataHandler dataHandler;
  public static final Parcelable.Creator<PublishCoverActivity$DataHandler$$Parcelable> CREATOR = new Creator<PublishCoverActivity$DataHandler$$Parcelable>() {
    @Override
    public PublishCoverActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new PublishCoverActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PublishCoverActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new PublishCoverActivity$DataHandler$$Parcelable[size];
    }
  };

  public PublishCoverActivity$DataHandler$$Parcelable(PublishCoverActivity.DataHandler handler) {
    dataHandler = handler;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dataHandler, parcel, flags, new IdentityCollection());
  }

  public static void write(PublishCoverActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(handler);
    // A key that is not -1 means this handler already went into the parcel in this pass, so only
    // that key is repeated.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(handler));
      // A null field writes only -1; otherwise 1 precedes the UIConfig serialized with Java
      // serialization.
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
  public PublishCoverActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static PublishCoverActivity.DataHandler read(Parcel parcel, IdentityCollection identityCollection) {
    PublishCoverActivity.DataHandler handler;
    int key = parcel.readInt();
    if (identityCollection.containsKey(key)) {
      if (identityCollection.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      handler = (PublishCoverActivity.DataHandler)identityCollection.get(key);
    } else {
      // The slot is reserved before the fields are read, so a reference back to this handler while
      // it is still being built trips the isReserved check instead of recursing.
      int reservation = identityCollection.reserve();
      handler = new PublishCoverActivity.DataHandler();
      identityCollection.put(reservation, handler);
      int uiConfigFlag = parcel.readInt();
      handler.uiConfig = uiConfigFlag < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig)parcel.readSerializable());
      // Filed under the key written by write, so later occurrences of the same key return this
      // instance.
      identityCollection.put(key, handler);
    }
    return handler;
  }
}
