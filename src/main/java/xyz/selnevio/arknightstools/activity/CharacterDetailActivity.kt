/*
 * Logs the screen view, sets the data-bound layout and uses its toolbar as the action bar, then
 * binds a CharacterItem built from the intent's character.
 */
package xyz.selnevio.arknightstools.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.ActivityCharacterDetailBinding
import app.characters.items.CharacterItem
import app.characters.items.NoopClick
import app.common.core.util.logScreenView
import app.support.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.data.Character

/**
 * Shows the card of the character given as "EXTRA_CHARACTER": image, name, rarity and tags.
 */
class CharacterDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.analytics.logScreenView(CharacterDetailActivity::class.java)

        val binding = DataBindingUtil.setContentView<ActivityCharacterDetailBinding>(this, R.layout.activity_character_detail)
        setSupportActionBar(binding.toolbar)
        // The !! makes the activity throw in onCreate when the extra is missing, so every caller
        // must put a Character under that key; the one-argument getter is deprecated on newer
        // Android, hence the suppression.
        @Suppress("DEPRECATION")
        val character = intent.getParcelableExtra<Character>("EXTRA_CHARACTER")!!
        binding.setViewModel(CharacterItem(character, NoopClick.INSTANCE))
    }
}
