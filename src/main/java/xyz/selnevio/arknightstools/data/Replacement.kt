/*
 * One from and to string pair; the constructor takes to before from, so positional calls must
 * follow that order.
 */
package xyz.selnevio.arknightstools.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Replacement(
        @Json(name = "to") val to: String,
        @Json(name = "from") val from: String
) : Parcelable
