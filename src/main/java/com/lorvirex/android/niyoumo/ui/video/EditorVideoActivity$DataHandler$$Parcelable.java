/*
 * Flattens an EditorVideoActivity.DataHandler into an Android Parcel and rebuilds it, following
 * Parceler's ParcelWrapper contract. write and read share an IdentityCollection, so an instance
 * met twice in one pass is stored once and read back as the same object. The order on the wire is
 * fixed: identity key, mute, type, then a presence flag and the UI config. read must take them
 * back in exactly that order, so a new field has to be added to both methods at the same position.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirex.android.niyoumo.BaseDataHandler;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EditorVideoActivity$DataHandler$$Parcelable implements Parcelable, ParcelWrapper<EditorVideoActivity.DataHandler> {
  private EditorVideoActivity.DataHandler dataHandler;
  public static final Parcelable.Creator<EditorVideoActivity$DataHandler$$Parcelable> CREATOR = new Creator<EditorVideoActivity$DataHandler$$Parcelable>() {
    @Override
    public EditorVideoActivity$DataHandler$$Parcelable createFromParcel(Parcel parcel) {
      return new EditorVideoActivity$DataHandler$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public EditorVideoActivity$DataHandler$$Parcelable[] newArray(int size) {
      return new EditorVideoActivity$DataHandler$$Parcelable[size];
    }
  };

  public EditorVideoActivity$DataHandler$$Parcelable(EditorVideoActivity.DataHandler handler) {
    dataHandler = handler;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dataHandler, parcel, flags, new IdentityCollection());
  }

  public static void write(EditorVideoActivity.DataHandler handler, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // A key other than -1 means this handler was already written in this pass; only its key goes
    // out, and read resolves that key to the instance it already rebuilt.
    int identity = identityCollection.getKey(handler);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(handler));
      Parcelable mute = handler.mute;
      // ObservableBoolean and ObservableInt are Parcelable themselves, so each is written whole
      // and read back below with this class's class loader.
      parcel.writeParcelable((Parcelable)mute, flags);
      Parcelable type = handler.type;
      parcel.writeParcelable((Parcelable)type, flags);
      // A null field writes only -1; otherwise 1 is followed by the UIConfig in Java serialized
      // form, which is why UIConfig has to stay Serializable.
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
  public EditorVideoActivity.DataHandler getParcel() {
    return dataHandler;
  }

  public static EditorVideoActivity.DataHandler read(Parcel parcel, IdentityCollection identityCollection) {
    EditorVideoActivity.DataHandler handler;
    int key = parcel.readInt();
    if (identityCollection.containsKey(key)) {
      if (identityCollection.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      handler = (EditorVideoActivity.DataHandler)identityCollection.get(key);
    } else {
      // The slot is reserved before any field is read, so a nested reference back to this handler
      // while it is still half built hits the isReserved check above instead of recursing.
      int reservation = identityCollection.reserve();
      handler = new EditorVideoActivity.DataHandler();
      identityCollection.put(reservation, handler);
      handler.mute = parcel.readParcelable(EditorVideoActivity$DataHandler$$Parcelable.class.getClassLoader());
      handler.type = parcel.readParcelable(EditorVideoActivity$DataHandler$$Parcelable.class.getClassLoader());
      int uiConfigFlag = parcel.readInt();
      // Any negative flag gives a null field; otherwise the UIConfig is wrapped in a fresh
      // ObservableField, which starts with no observers attached.
      handler.uiConfig = uiConfigFlag < 0 ? null : new ObservableField<BaseDataHandler.UIConfig>((BaseDataHandler.UIConfig)parcel.readSerializable());
      identityCollection.put(key, handler);
    }
    return handler;
  }
}
