// Stand-in for ML Kit's bundled text module parcel class zbry (one text line).
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A text line: text {@code o}, box {@code p}, corners {@code q}, language {@code r}, words {@code s}. */
public final class zbry implements Parcelable {
  public static final Parcelable.Creator<zbry> CREATOR = new Parcelable.Creator<zbry>() {
    @Override
    public zbry createFromParcel(Parcel in) {
      return new zbry(in.readString(), in.readTypedObject(Rect.CREATOR),
          in.createTypedArrayList(Point.CREATOR), in.readString(), in.createTypedArrayList(zbrw.CREATOR));
    }

    @Override
    public zbry[] newArray(int size) {
      return new zbry[size];
    }
  };

  public final String o;
  public final Rect p;
  public final List<Point> q;
  public final String r;
  public final List<zbrw> s;

  public zbry(String o, Rect p, List<Point> q, String r, List<zbrw> s) {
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
