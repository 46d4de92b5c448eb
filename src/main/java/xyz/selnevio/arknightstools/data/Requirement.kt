/*
 * Holds one named entry with a group and a list of regex strings. It is read from JSON through a
 * Moshi-generated adapter and passed between Android components as a Parcelable. Parcelling writes
 * name, group and regex in one fixed order and reads them back in that same order; bounds is not
 * carried either way.
 */
package xyz.selnevio.arknightstools.data

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Requirement(
    @Json(name = "name") @JvmField val name: String,
    @Json(name = "group") val group: String,
    @Json(name = "regex") val regex: List<String>,
) : Parcelable {

    /**
     * Because it is declared outside the constructor, equals, hashCode, copy and toString ignore
     * it, and a copy rebuilt from a Parcel starts with an empty Rect.
     */
    @Transient @JvmField
    var bounds: Rect = Rect()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Requirement> = object : Parcelable.Creator<Requirement> {
            override fun createFromParcel(source: Parcel?): Requirement {
                return Requirement(
                    source!!.readString()!!,
                    source.readString()!!,
                    source.createStringArrayList()!!,
                )
            }

            override fun newArray(size: Int): Array<Requirement?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(group)
        dest.writeStringList(regex)
    }
}
