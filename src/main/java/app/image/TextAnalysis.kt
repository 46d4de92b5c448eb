/*
 * Turns recognized text lines into recruitment requirements and merges them with the ones passed
 * in. Each line is normalized, then matched against the loaded requirement list, and any match
 * gets its bounds shifted down by verticalOffset.
 */
package app.image

import android.graphics.Rect
import app.recognition.loadRecruitmentRequirement
import com.google.mlkit.vision.text.Text
import timber.log.Timber
import xyz.selnevio.arknightstools.data.Requirement

class TextAnalysis(
    val text: Text,
    val requirements: List<Requirement> = listOf(),
    val verticalOffset: Int = 0
) : BitmapProducer<List<Requirement>>() {
    override fun produce(): List<Requirement> {
        val found = requirements.toMutableList()
        val time = System.currentTimeMillis()
        // Every line of every block is tried on its own; lines with no match are dropped by
        // mapNotNull.
        val detected = text.textBlocks.flatMap { t -> t.lines }.mapNotNull { elem ->
            findRequirement(elem.text ?: "", elem.boundingBox)
        }
        Timber.d("findTagElements: ${System.currentTimeMillis() - time}")
        // A detected requirement is added only if no entry with the same name exists yet, so
        // passed-in entries and earlier lines win over later duplicates.
        detected.forEach { req ->
            if (found.none { it.name == req.name }) {
                found += req
            }
        }
        return found
    }

    /**
     * Cleans up a recognized line of text and looks up the recruitment tag it names.
     */
    private fun findRequirement(s: String, rect: Rect?): Requirement? {
        if (s.length < 2) {
            return null
        }
        // apply replacements, trim and collapse repeated characters
        val det = loadRecruitmentRequirement().replacements.fold(s) { text, replacement ->
            text.replace(replacement.from, replacement.to)
        }.trimStart().trimEnd().replace("([\\S])\\1+".toRegex(), replacement = "$1")
        // Lines containing any excluded string, or left shorter than two characters after cleanup,
        // yield no match.
        if (exclude.any { it in det } || det.length < 2) {
            return null
        }
        // A name prefix match is tried across the whole list before any regex, so a prefix match
        // always wins even if another entry's regex also fits.
        val req =
            loadRecruitmentRequirement().requirements.firstOrNull {ER ->
                det.startsWith(ER.name)
            } ?: loadRecruitmentRequirement().requirements.firstOrNull { ER ->
                ER.regex.any { it.toRegex().matches(det) }
            }
        if (req != null) {
            // A null box becomes an empty Rect, so with offset 200 its top and bottom both become
            // 200; a box with top 10 becomes 210.
            req.bounds = (rect ?: Rect()).apply {
                top += verticalOffset
                bottom += verticalOffset
            }
        }
        return req
    }

    private val exclude = listOf("V", "0", "☆", "★", "常", "取", "招", "最")
}
