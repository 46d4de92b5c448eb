package app.support

import com.mopub.common.SdkConfiguration

/**
 * Ad SDK settings, one shared instance. The code names no ad unit, so none is set.
 */
class AdConfig private constructor() {
    val sdkConfiguration: SdkConfiguration = SdkConfiguration.Builder("").build()

    companion object {
        // Created once with the companion object, so every caller shares this one configuration.
        val instance = AdConfig()
    }
}
