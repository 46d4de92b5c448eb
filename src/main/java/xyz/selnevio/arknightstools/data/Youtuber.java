/*
 * Represents a video creator by name and avatar URL as an immutable Parcelable, parcelled on its
 * own and also embedded inline inside a StrategyVideo's parcel. Its two strings are written and
 * read in the same order, name first.
 */
package xyz.selnevio.arknightstools.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Youtuber implements Parcelable {

    public final String name;

    public final String avatarUrl;

    /**
     * The no-argument form builds a Youtuber with both fields empty, delegating so the non-null
     * checks still run.
     */
    public Youtuber() {
        this("", "");
    }

    public Youtuber(String name, String avatarUrl) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(avatarUrl, "avatarUrl");
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public static final Parcelable.Creator<Youtuber> CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Youtuber)) return false;
        Youtuber youtuber = (Youtuber)other;
        return Intrinsics.areEqual(this.name, youtuber.name) &&
                Intrinsics.areEqual(this.avatarUrl, youtuber.avatarUrl);
    }

    @Override
    public int hashCode() {
        // If name hashes to 2 and avatarUrl to 5, the result is 2*31+5 = 67.
        return ((name != null) ? name.hashCode() : 0) * 31 + ((avatarUrl != null) ? avatarUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Youtuber(name=" + name + ", avatarUrl=" + avatarUrl + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(name);
        parcel.writeString(avatarUrl);
    }

    public static final class Creator implements Parcelable.Creator<Youtuber> {
        @Override
        public Youtuber createFromParcel(Parcel in) {
            // Reads name then avatarUrl, mirroring writeToParcel; StrategyVideo's Creator also
            // calls this partway through its parcel, so it must consume exactly two strings.
            Intrinsics.checkNotNullParameter(in, "in");
            return new Youtuber(
                    in.readString(),
                    in.readString());
        }

        @Override
        public Youtuber[] newArray(int size) {
            return new Youtuber[size];
        }
    }
}
