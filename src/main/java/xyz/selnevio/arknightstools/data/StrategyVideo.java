/*
 * Describes one strategy video (the Youtuber who made it, a title and a YouTube video id) as an
 * immutable Parcelable value. The Youtuber is flattened straight into the same parcel rather than
 * stored as a nested parcelable with a class name, so the parcel layout is the Youtuber's two
 * strings followed by name and youtubeId.
 */
package xyz.selnevio.arknightstools.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class StrategyVideo implements Parcelable {

    public final Youtuber youtuber;

    public final String name;

    public final String youtubeId;

    public StrategyVideo(Youtuber youtuber, String name, String youtubeId) {
        Intrinsics.checkNotNullParameter(youtuber, "youtuber");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(youtubeId, "youtubeId");
        this.youtuber = youtuber;
        this.name = name;
        this.youtubeId = youtubeId;
    }

    public static final Parcelable.Creator<StrategyVideo> CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StrategyVideo)) return false;
        StrategyVideo strategyVideo = (StrategyVideo)other;
        return Intrinsics.areEqual(this.youtuber, strategyVideo.youtuber) &&
                Intrinsics.areEqual(this.name, strategyVideo.name) &&
                Intrinsics.areEqual(this.youtubeId, strategyVideo.youtubeId);
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31; with youtuber hashing to 1, name to
        // 2 and youtubeId to 3 the result is (1*31+2)*31+3 = 1026, and since Youtuber hashes by
        // its own fields, equal content gives equal hashes.
        return (((youtuber != null) ? youtuber.hashCode() : 0) * 31 + ((name != null) ? name.hashCode() : 0)) * 31 + ((youtubeId != null) ? youtubeId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StrategyVideo(youtuber=" + youtuber + ", name=" + name + ", youtubeId=" + youtubeId + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writing the Youtuber inline must pair with Youtuber.CREATOR.createFromParcel in the
        // Creator below; changing only one side to writeParcelable or readParcelable would shift
        // every later read.
        youtuber.writeToParcel(parcel, 0);
        parcel.writeString(name);
        parcel.writeString(youtubeId);
    }

    public static final class Creator implements Parcelable.Creator<StrategyVideo> {
        @Override
        public StrategyVideo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new StrategyVideo(
                    xyz.selnevio.arknightstools.data.Youtuber.CREATOR.createFromParcel(in),
                    in.readString(),
                    in.readString());
        }

        @Override
        public StrategyVideo[] newArray(int size) {
            return new StrategyVideo[size];
        }
    }
}
