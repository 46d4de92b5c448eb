package app.recognition;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Ref;

import xyz.selnevio.arknightstools.data.Requirement;

/**
 * Runs the level 1 pass once more on its merged result, whose band may now cover more tags.
 */
public final class SpeedUpLevel2Function<T> implements Function<List<Requirement>, ObservableSource<List<Requirement>>> {
    public final Ref.ObjectRef ref;
    public final Bitmap bitmap;

    @Override
    public ObservableSource<List<Requirement>> apply(List<Requirement> found) {
        // Builds a fresh level 1 step with the same reference and bitmap; if the first pass
        // reached five, the list passes straight through.
        return new SpeedUpLevel1Function<>(ref, bitmap).apply(found);
    }

    public SpeedUpLevel2Function(Ref.ObjectRef ref, Bitmap bitmap) {
        this.ref = ref;
        this.bitmap = bitmap;
    }
}
