/*
 * Dated announcement message, read from JSON by a generated Moshi adapter and Parcelable for
 * passing through Android Bundles.
 */
package xyz.selnevio.arknightstools.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Announcement(
        @Json(name = "date") @JvmField val date: String,
        @Json(name = "message") @JvmField val message: String
) : Parcelable
