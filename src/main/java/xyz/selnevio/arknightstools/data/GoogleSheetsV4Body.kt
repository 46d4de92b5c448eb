/*
 * Mirrors a Google Sheets API v4 value range: the A1 range, the major dimension, and cell strings
 * grouped as rows or columns.
 */
package xyz.selnevio.arknightstools.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleSheetsV4Body(
        @Json(name = "range") val range: String,
        @Json(name = "majorDimension") val majorDimension: String,
        @Json(name = "values") val values: List<List<String>>
)
