// Stand-in for ML Kit's bundled text module parcel class zbsa (the recognized text of an image).
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Recognized text: full text {@code o} and its blocks {@code p}. */
public final class zbsa implements Parcelable {
  public static final Parcelable.Creator<zbsa> CREATOR = new Parcelable.Creator<zbsa>() {
    @Override
    public zbsa createFromParcel(Parcel in) {
      return new zbsa(in.readString(), in.createTypedArrayList(zbru.CREATOR));
    }

    @Override
    public zbsa[] newArray(int size) {
      return new zbsa[size];
    }
  };

  public final String o;
  public final List<zbru> p;

  public zbsa(String o, List<zbru> p) {
    this.o = o;
    this.p = p;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(o);
    out.writeTypedList(p);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
