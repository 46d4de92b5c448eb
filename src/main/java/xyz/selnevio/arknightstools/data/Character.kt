package xyz.selnevio.arknightstools.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import f.a.a.a.v0.m.k1.c
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Character(
        @Json(name = "name") val name: String,
        @Json(name = "canBeRecruited") val canBeRecruited: Boolean,
        @Json(name = "isEventOnly") val isEventOnly: Boolean,
        @Json(name = "rareLevel") val rareLevel: RareLevel,
        @Json(name = "requirements") val requirements: List<String>

) : Parcelable {

    // Text for the rarity, built from the level number of each rare level
    fun getRareLevelText(): String {
        // The when is exhaustive over RareLevel, so adding a level forces a new branch here.
        return when (rareLevel) {
            RareLevel.R6 -> c.f0(6)
            RareLevel.R5 -> c.f0(5)
            RareLevel.R4 -> c.f0(4)
            RareLevel.R3 -> c.f0(3)
            RareLevel.R2 -> c.f0(2)
            RareLevel.R1 -> c.f0(1)
        }
    }

    /**
     * No generated adapter; Moshi maps the JSON string to the constant by its name, for example
     * "R6".
     */
    @JsonClass(generateAdapter = false)
    enum class RareLevel(private val level: Int, private val requirementName: String) {
        /**
         * An empty requirementName means the level contributes no requirement name.
         */
        R6(6, "高級資深幹員"),
        R5(5, "資深幹員"),
        R4(4, ""),
        R3(3, ""),
        R2(2, "先鋒幹員"),
        R1(1, "");

        fun getRequirementName(): String {
            return requirementName
        }
    }

}
