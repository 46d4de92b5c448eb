package app.recognition

import android.content.Context
import android.content.SharedPreferences
import app.network.ApiProvider
import xyz.selnevio.arknightstools.MainApplication
import xyz.selnevio.arknightstools.data.AppConfig
import xyz.selnevio.arknightstools.data.Character
import xyz.selnevio.arknightstools.data.RecruitmentRequirement

/**
 * Keeps the API payloads as JSON strings in the shared preferences, written with ApiProvider's
 * adapters. Every load parses anew, so callers may change the objects they get.
 */
private val prefs: SharedPreferences
    get() = MainApplication.instances.getSharedPreferences("prefs", Context.MODE_PRIVATE)

// Nothing saved yet gives an empty list.
fun loadCharacters(): List<Character> =
    prefs.getString("characters", null)?.let { ApiProvider.charactersAdapter.fromJson(it) } ?: emptyList()

/**
 * Replaces the whole stored list; nothing is merged with what was saved before.
 */
fun saveCharacters(list: List<Character>) {
    // apply updates memory at once and writes to disk in the background, so an immediate load sees
    // the new list.
    prefs.edit().putString("characters", ApiProvider.charactersAdapter.toJson(list)).apply()
}

/**
 * Nothing saved yet gives a requirement with both lists empty.
 */
fun loadRecruitmentRequirement(): RecruitmentRequirement =
    prefs.getString("recruitmentRequirement", null)?.let { ApiProvider.requirementsAdapter.fromJson(it) }
        ?: RecruitmentRequirement(emptyList(), emptyList())

fun saveRecruitmentRequirement(r: RecruitmentRequirement) {
    // Like the other savers, it overwrites the previous value and writes in the background.
    prefs.edit().putString("recruitmentRequirement", ApiProvider.requirementsAdapter.toJson(r)).apply()
}

fun loadAppConfig(): AppConfig =
    prefs.getString("appConfig", null)?.let { ApiProvider.configAdapter.fromJson(it) } ?: AppConfig("", 0, "", "")

fun saveAppConfig(c: AppConfig) {
    prefs.edit().putString("appConfig", ApiProvider.configAdapter.toJson(c)).apply()
}
