/*
 * Groups the requirement list with the replacement rules, read together from one JSON object and
 * Parcelable for passing between Android components.
 */
package xyz.selnevio.arknightstools.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RecruitmentRequirement(
        @Json(name = "requirements") val requirements: List<Requirement>,
        @Json(name = "replacements") val replacements: List<Replacement>
) : Parcelable
