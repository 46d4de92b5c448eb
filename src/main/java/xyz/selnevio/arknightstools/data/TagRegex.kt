/*
 * Pairs a tag with a list of regex pattern strings, loaded from JSON by a Moshi-generated adapter
 * and carried in Parcels.
 */
package xyz.selnevio.arknightstools.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagRegex(
    @Json(name = "tag") val tag: String,
    @Json(name = "regexPatternList") val regexPatternList: List<String>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagRegex> = object : Parcelable.Creator<TagRegex> {
            override fun createFromParcel(source: Parcel?): TagRegex {
                // Reads the tag and then the pattern list, the same order writeToParcel uses; a
                // null value in the parcel throws at the !! checks.
                return TagRegex(
                    source!!.readString()!!,
                    source.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<TagRegex?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeStringList(regexPatternList)
    }
}
