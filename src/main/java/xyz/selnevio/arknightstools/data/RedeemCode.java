/*
 * Holds one redeem code entry (its start and end dates, the code text, a content string and a
 * source link) as an immutable value that Android can pass between components through a Parcel.
 * writeToParcel writes the five strings in field order, and the nested Creator reads them back in
 * that same order into the constructor, so the two must change together. Equality, hashing and
 * toString each cover all five fields.
 */
package xyz.selnevio.arknightstools.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class RedeemCode implements Parcelable {

    public final String startDate;

    public final String endDate;

    public final String code;

    public final String content;

    public final String sourceUrl;

    /**
     * Every argument must be non-null: Kotlin's checkNotNullParameter throws, naming the
     * parameter, so a constructed instance never holds a null field.
     */
    public RedeemCode(String startDate, String endDate, String code, String content, String sourceUrl) {
        Intrinsics.checkNotNullParameter(startDate, "startDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        this.startDate = startDate;
        this.endDate = endDate;
        this.code = code;
        this.content = content;
        this.sourceUrl = sourceUrl;
    }

    /**
     * Android finds this field by name through reflection when unparcelling, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<RedeemCode> CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RedeemCode)) return false;
        RedeemCode redeemCode = (RedeemCode)other;
        return Intrinsics.areEqual(this.startDate, redeemCode.startDate) &&
                Intrinsics.areEqual(this.endDate, redeemCode.endDate) &&
                Intrinsics.areEqual(this.code, redeemCode.code) &&
                Intrinsics.areEqual(this.content, redeemCode.content) &&
                Intrinsics.areEqual(this.sourceUrl, redeemCode.sourceUrl);
    }

    @Override
    public int hashCode() {
        // Folds the field hashes in declaration order with multiplier 31, wrapping silently on int
        // overflow; field hashes 1, 2, 3, 4, 5 give ((((1*31+2)*31+3)*31+4)*31+5) = 986115.
        return (((((startDate != null) ? startDate.hashCode() : 0) * 31 + ((endDate != null) ? endDate.hashCode() : 0)) * 31 + ((code != null) ? code.hashCode() : 0)) * 31 + ((content != null) ? content.hashCode() : 0)) * 31 + ((sourceUrl != null) ? sourceUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RedeemCode(startDate=" + startDate + ", endDate=" + endDate + ", code=" + code +
                ", content=" + content + ", sourceUrl=" + sourceUrl + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(code);
        parcel.writeString(content);
        parcel.writeString(sourceUrl);
    }

    public static final class Creator implements Parcelable.Creator<RedeemCode> {
        @Override
        public RedeemCode createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A string read back as null, for instance from a parcel laid out differently, makes
            // the constructor throw instead of producing a partly filled object.
            return new RedeemCode(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public RedeemCode[] newArray(int size) {
            return new RedeemCode[size];
        }
    }
}
