// Stand-in for the MoPub ad SDK's entry point (an ad service, not served here): initialising only
// marks the SDK ready and calls the listener back.
package com.mopub.common;

import android.content.Context;

public final class MoPub {
    private static boolean initialized;

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            // Called at once, inside initializeSdk; MoPub's SDK calls back later, after its
            // asynchronous setup.
            listener.onInitializationFinished();
        }
    }
}
