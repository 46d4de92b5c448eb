/*
 * One character read from JSON, with a nested rarity enum giving star text and a requirement name
 * per rarity.
 */
package xyz.selnevio.arknightstools.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Only imageName has a default, so JSON may omit it; the other keys must be present and non-null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Character(
        @Json(name = "name") @JvmField val name: String,
        @Json(name = "canBeRecruited") val canBeRecruited: Boolean,
        @Json(name = "isEventOnly") val isEventOnly: Boolean,
        @Json(name = "rareLevel") @JvmField val rareLevel: RareLevel,
        @Json(name = "requirements") @JvmField val requirements: List<String>,
        @Json(name = "imageName") @JvmField val imageName: String? = null

) : Parcelable {

    // Text for the rarity, built from the level number of each rare level
    fun getRareLevelText(): String {
        // The when covers every enum constant, so it needs no else; each branch hardcodes its own
        // count, so R5 yields five stars.
        return when (rareLevel) {
            RareLevel.R6 -> "★".repeat(6)
            RareLevel.R5 -> "★".repeat(5)
            RareLevel.R4 -> "★".repeat(4)
            RareLevel.R3 -> "★".repeat(3)
            RareLevel.R2 -> "★".repeat(2)
            RareLevel.R1 -> "★".repeat(1)
        }
    }

    /**
     * Without a generated adapter, Moshi's built-in enum handling maps JSON strings to constant
     * names such as R6.
     */
    @JsonClass(generateAdapter = false)
    enum class RareLevel(private val level: Int, private val requirementName: String) {
        R6(6, "高級資深幹員"),
        R5(5, "資深幹員"),
        R4(4, ""),
        R3(3, ""),
        R2(2, "新手"),
        R1(1, "");

        fun getRequirementName(): String {
            return requirementName
        }
    }

}
