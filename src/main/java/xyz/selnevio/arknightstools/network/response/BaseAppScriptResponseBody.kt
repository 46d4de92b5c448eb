/*
 * Generic wrapper, with a Moshi-generated adapter, pairing a status code and message with a typed
 * result payload.
 */
package xyz.selnevio.arknightstools.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseAppScriptResponseBody<T>(
    @Json(name = "status") val status: Int,
    @Json(name = "message") val message: String,
    @Json(name = "result")val result: T
)
