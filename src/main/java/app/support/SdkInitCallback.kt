package app.support

import com.mopub.common.SdkInitializationListener

/**
 * Runs onDone once the ad SDK has initialised.
 */
class SdkInitCallback(private val onDone: () -> Unit) : SdkInitializationListener {
    /**
     * Runs onDone on each finish report the SDK sends, on whatever thread the SDK calls from.
     */
    override fun onInitializationFinished() {
        onDone()
    }
}
