// Stand-in for ML Kit's bundled text module class zbc (native pipeline settings; always passed as null).
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

/** Pipeline settings; the pipeline is set up without any. */
public final class zbc {
}
