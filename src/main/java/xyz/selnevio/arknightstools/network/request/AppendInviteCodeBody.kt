/*
 * Request body carrying an invite code and an action, written to JSON under those key names and
 * parcelable.
 */
package xyz.selnevio.arknightstools.network.request

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AppendInviteCodeBody(
    @Json(name = "inviteCode") val inviteCode: String,
    @Json(name = "action") val action: String): Parcelable
