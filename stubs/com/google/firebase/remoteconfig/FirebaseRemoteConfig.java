// Stand-in for Firebase Remote Config (not served here): nothing is fetched; the settings and
// defaults it is given go to the Android log.
package com.google.firebase.remoteconfig;

import android.util.Log;

public final class FirebaseRemoteConfig {

    /**
     * Returns nothing, unlike Firebase's version, which returns a Task<Void> to wait on.
     */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.i("FirebaseRemoteConfig", "minimumFetchIntervalInSeconds " + settings.getMinimumFetchIntervalInSeconds());
    }

    public void setDefaultsAsync(int resourceId) {
        Log.i("FirebaseRemoteConfig", "defaults " + resourceId);
    }
}
