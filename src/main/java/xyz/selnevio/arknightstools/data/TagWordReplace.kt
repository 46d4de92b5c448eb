/*
 * Pairs a correctText string with a list of errorText strings, parsed from JSON through a
 * Moshi-generated adapter and passed as a Parcelable.
 */
package xyz.selnevio.arknightstools.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagWordReplace(
    @Json(name = "correctText") val correctText: String,
    @Json(name = "errorTextList") val errorTextList: List<String>
):Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagWordReplace> = object : Parcelable.Creator<TagWordReplace> {
            override fun createFromParcel(source: Parcel?): TagWordReplace {
                // Field order must mirror writeToParcel: correctText first, then errorTextList.
                // Swapping either side would shift the values.
                return TagWordReplace(
                    source!!.readString()!!,
                    source.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<TagWordReplace?> {
                return arrayOfNulls(size)
            }


        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(correctText)
        dest.writeStringList(errorTextList)
    }
}
