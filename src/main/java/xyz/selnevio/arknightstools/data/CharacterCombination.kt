/*
 * Pairs a character with the tag combination matching it, screen rectangles keyed by tag, and must
 * and suggest flags with their tag lists.
 */
package xyz.selnevio.arknightstools.data

import android.graphics.Rect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The var fields feed equals and hashCode, so changing them after storing an instance in a hash
 * set or map breaks lookup.
 */
@JsonClass(generateAdapter = true)
data class CharacterCombination(
        @Json(name = "character") val character: Character,
        @Json(name = "combination") val combination: List<String>,
        @Json(name = "tagRectMap") val tagRectMap: Map<String, Rect>,
        @Json(name = "must") var must: Boolean,
        @Json(name = "suggest") var suggest: Boolean,
        @Json(name = "mustTagList") val mustTagList: List<String>,
        @Json(name = "suggestTagList") val suggestTagList: List<String>,
        @Json(name = "sameTagCharacter") var sameTagCharacter: List<Character>
)
