// Stand-in for Firebase Analytics (not served here): events go to the Android log.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public void logEvent(String name, Bundle params) {
        // Names are not checked; Firebase drops events with invalid names, such as those over 40
        // characters.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
