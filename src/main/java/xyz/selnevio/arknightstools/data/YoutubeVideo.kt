/*
 * Carries seven string fields describing a channel and one of its videos, parsed from JSON by a
 * Moshi-generated adapter and sent between components as a Parcelable. Every field is a non-null
 * String, publishedAt included, so no date parsing happens here.
 */
package xyz.selnevio.arknightstools.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeVideo(
    @Json(name = "channelId") val channelId: String,
    @Json(name = "channelTitle") val channelTitle: String,
    @Json(name = "channelThumbnails") val channelThumbnails: String,
    @Json(name = "videoId") val videoId: String,
    @Json(name = "videoTitle") val videoTitle: String,
    @Json(name = "videoThumbnails") val videoThumbnails: String,
    @Json(name = "publishedAt") val publishedAt: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YoutubeVideo> = object : Parcelable.Creator<YoutubeVideo> {
            override fun createFromParcel(source: Parcel?): YoutubeVideo {
                // Since every field is a String, the parcel holds seven untagged strings. This
                // read order must match writeToParcel exactly, or values land in the wrong fields
                // without any error, and a null in any slot throws at its !!.
                return YoutubeVideo(
                    source!!.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<YoutubeVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
        dest.writeString(channelTitle)
        dest.writeString(channelThumbnails)
        dest.writeString(videoId)
        dest.writeString(videoTitle)
        dest.writeString(videoThumbnails)
        dest.writeString(publishedAt)
    }
}
