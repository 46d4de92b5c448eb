/*
 * App settings read from JSON by a generated Moshi adapter; no field has a default, so a missing
 * or null key makes parsing throw.
 */
package xyz.selnevio.arknightstools.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AppConfig(
        @Json(name = "appsScriptId") val appsScriptId: String,
        @Json(name = "allowedMinimumVersionCode") val allowedMinimumVersionCode: Int,
        @Json(name = "googlePlayUrl") val googlePlayUrl: String,
        @Json(name = "directDownloadUrl") val directDownloadUrl: String
) : Parcelable
