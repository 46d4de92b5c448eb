package xyz.selnevio.arknightstools

import android.app.Application
import app.support.AdConfig
import app.support.CrashlyticsTree
import app.support.SdkInitCallback
import app.support.UnitLambda
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.mopub.common.MoPub
import l.b.i.y0
import t.a.a

class MainApplication : Application() {

    companion object {
        lateinit var instances: MainApplication

        @JvmStatic
        fun getInstance(): MainApplication {
            return instances
        }
    }

    override fun onCreate() {
        super.onCreate()

        // allow vector drawables to be loaded from resources
        y0.a = true
        // plant the logging tree
        val tree = CrashlyticsTree()
        // Follows Timber's plant steps: refuse to plant into itself, then rebuild the cached array
        // a.c while holding the lock on a.b.
        require(tree !== a.d) { "Cannot plant Timber into itself." }
        synchronized(a.b) {
            a.b.add(tree)
            a.c = a.b.toArray(arrayOfNulls<a.b>(a.b.size))
        }
        // getInstance() throws until this runs, because instances is lateinit.
        instances = this

        Firebase.remoteConfig.apply {
            // Remote config fetches at most once per hour (3600 seconds).
            setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 })
            setDefaultsAsync(R.xml.remote_config_defaults)
        }

        if (!MoPub.isSdkInitialized()) {
            val config = AdConfig.instance
            MoPub.initializeSdk(
                instances,
                config.sdkConfiguration,
                SdkInitCallback(UnitLambda.instance)
            )
        }
    }
}
