// Stand-in for ML Kit's bundled text module parcel class zbro (image metadata of a process call).
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import android.os.Parcel;
import android.os.Parcelable;

/** Image metadata: format {@code o}, width {@code p}, height {@code q}, rotation {@code r} (0..3). */
public final class zbro implements Parcelable {
  public static final Parcelable.Creator<zbro> CREATOR = new Parcelable.Creator<zbro>() {
    @Override
    public zbro createFromParcel(Parcel in) {
      return new zbro(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public zbro[] newArray(int size) {
      return new zbro[size];
    }
  };

  public final int o;
  public final int p;
  public final int q;
  public final int r;

  public zbro(int o, int p, int q, int r) {
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(o);
    out.writeInt(p);
    out.writeInt(q);
    out.writeInt(r);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
