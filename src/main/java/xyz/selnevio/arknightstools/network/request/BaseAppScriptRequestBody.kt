/*
 * Open request body holding only an action, sent as JSON key "action"; subclasses can add further
 * fields.
 */
package xyz.selnevio.arknightstools.network.request

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
open class BaseAppScriptRequestBody(@Json(name = "action") val action: String) : Parcelable
