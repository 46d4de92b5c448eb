// Stand-in for ML Kit's bundled text module parcel class zbru (one text block).
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A text block: text {@code o}, box {@code p}, corners {@code q}, language {@code r}, lines {@code s}. */
public final class zbru implements Parcelable {
  public static final Parcelable.Creator<zbru> CREATOR = new Parcelable.Creator<zbru>() {
    @Override
    public zbru createFromParcel(Parcel in) {
      return new zbru(in.readString(), in.readTypedObject(Rect.CREATOR),
          in.createTypedArrayList(Point.CREATOR), in.readString(), in.createTypedArrayList(zbry.CREATOR));
    }

    @Override
    public zbru[] newArray(int size) {
      return new zbru[size];
    }
  };

  public final String o;
  public final Rect p;
  public final List<Point> q;
  public final String r;
  public final List<zbry> s;

  public zbru(String o, Rect p, List<Point> q, String r, List<zbry> s) {
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(o);
    out.writeTypedObject(p, flags);
    out.writeTypedList(q);
    out.writeString(r);
    out.writeTypedList(s);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
