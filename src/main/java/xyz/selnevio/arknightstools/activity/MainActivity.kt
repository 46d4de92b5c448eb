package xyz.selnevio.arknightstools.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.Fragment
import app.binding.ActivityDrawerBinding
import app.network.AppGlobals
import app.support.BaseActivity
import xyz.selnevio.arknightstools.R
import xyz.selnevio.arknightstools.fragment.AnnouncementFragment
import xyz.selnevio.arknightstools.fragment.CharacterFragment
import xyz.selnevio.arknightstools.fragment.WebViewFragment
import xyz.selnevio.arknightstools.fragment.YoutubeVideoFragment

/**
 * Main screen: the drawer menu switches the section shown in the frame, and its helper entry starts
 * the floating recruitment helper.
 */
class MainActivity : BaseActivity() {
    /**
     * Inflated on first use, which is in onCreate, once the activity's layoutInflater is ready;
     * the same binding is then used by every later call.
     */
    private val binding by lazy { ActivityDrawerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        // The toggle links the toolbar's home button to the drawer. As a drawer listener its icon
        // follows the drawer, and syncState sets the icon for the current state.
        ActionBarDrawerToggle(this, binding.drawer, binding.toolbar, R.string.app_name, R.string.app_name).let {
            binding.drawer.addDrawerListener(it)
            it.syncState()
        }

        binding.navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_characters -> showFragment(CharacterFragment())
                R.id.menu_announcements -> showFragment(AnnouncementFragment())
                R.id.menu_videos -> showFragment(YoutubeVideoFragment())
                R.id.menu_web -> showFragment(WebViewFragment())
                R.id.menu_helper -> startHelper()
            }
            // Every entry closes the drawer, the helper too, which leaves the shown section as it
            // was.
            binding.drawer.closeDrawers()
            // Returning true marks the tapped item as the selected one.
            true
        }

        // The characters are the first section; a recreated activity keeps the restored fragment.
        if (savedInstanceState == null) {
            showFragment(CharacterFragment())
        }
    }

    private fun showFragment(fragment: Fragment) {
        // replace drops the section in the frame. Nothing goes on the back stack, so Back leaves
        // the screen rather than returning to the previous section.
        supportFragmentManager.beginTransaction().replace(binding.frame.id, fragment).commit()
    }

    /**
     * The helper draws over other apps, so without that permission its settings page opens instead.
     */
    private fun startHelper() {
        if (Settings.canDrawOverlays(this)) {
            startService(AppGlobals.floatingServiceIntent.apply { action = "ACTION_START" })
        } else {
            // The "package:" URI opens the overlay page for this app only, not the list of all
            // apps.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
    }
}
