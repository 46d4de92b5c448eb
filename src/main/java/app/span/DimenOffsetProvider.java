/*
 * Zero-argument function that, on each invoke, reads the dp_10 dimension as a whole pixel offset,
 * so the value follows the context's current resources.
 */
package app.span;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import xyz.selnevio.arknightstools.R;

public final class DimenOffsetProvider extends Lambda<Integer> implements Function0<Integer> {
    public final Context context;

    public DimenOffsetProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Integer invoke() {
        return context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
    }
}
