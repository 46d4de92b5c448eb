/*
 * Sets up app-wide services when the process starts. It enables vector drawables, plants the
 * logging tree, stores the singleton, sets Remote Config defaults and starts the MoPub SDK once.
 */
package xyz.selnevio.arknightstools

import android.app.Application
import app.support.AdConfig
import app.support.CrashlyticsTree
import app.support.SdkInitCallback
import unnamed.UnitCallback
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.mopub.common.MoPub
import androidx.appcompat.app.AppCompatDelegate
import timber.log.Timber

class MainApplication : Application() {

    companion object {
        /**
         * This is only set in onCreate, so reading it through getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instances: MainApplication

        @JvmStatic
        fun getInstance(): MainApplication {
            return instances
        }
    }

    override fun onCreate() {
        super.onCreate()

        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // plant the logging tree
        val tree = CrashlyticsTree()
        // Planting comes first, so later Timber calls in this process go to this tree.
        Timber.plant(tree)
        instances = this

        Firebase.remoteConfig.apply {
            // Fetched values count as fresh for 3600 seconds, which is one hour, before a new
            // fetch reaches the server.
            setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 })
            setDefaultsAsync(R.xml.remote_config_defaults)
        }

        // This check skips initialization when the SDK is already set up.
        if (!MoPub.isSdkInitialized()) {
            val config = AdConfig.instance
            MoPub.initializeSdk(
                instances,
                config.sdkConfiguration,
                SdkInitCallback(UnitCallback.CALLBACK_FIRST)
            )
        }
    }
}
