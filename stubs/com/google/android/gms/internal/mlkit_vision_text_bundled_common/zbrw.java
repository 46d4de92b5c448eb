// Stand-in for ML Kit's bundled text module parcel class zbrw (one word).
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A word: text {@code o}, box {@code p}, corners {@code q}, language {@code r}. */
public final class zbrw implements Parcelable {
  public static final Parcelable.Creator<zbrw> CREATOR = new Parcelable.Creator<zbrw>() {
    @Override
    public zbrw createFromParcel(Parcel in) {
      return new zbrw(in.readString(), in.readTypedObject(Rect.CREATOR),
          in.createTypedArrayList(Point.CREATOR), in.readString());
    }

    @Override
    public zbrw[] newArray(int size) {
      return new zbrw[size];
    }
  };

  public final String o;
  public final Rect p;
  public final List<Point> q;
  public final String r;

  public zbrw(String o, Rect p, List<Point> q, String r) {
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(o);
    out.writeTypedObject(p, flags);
    out.writeTypedList(q);
    out.writeString(r);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
