package app.recognition;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Ref;

import app.image.CroppedBitmapProducer;
import app.image.TextAnalysis;
import xyz.selnevio.arknightstools.data.Requirement;

/**
 * With fewer than five requirements, recognizes the band of the found ones again and merges the new
 * ones into the list; with five it passes the list on.
 */
public final class SpeedUpLevel1Function<T> implements Function<List<Requirement>, ObservableSource<List<Requirement>>> {
    public final Ref.ObjectRef ref;
    public final Bitmap bitmap;

    /**
     * The steps run as crop, then recognize, then analyze against the found list, and each merged
     * result replaces the shared reference.
     */
    @Override
    public ObservableSource<List<Requirement>> apply(List<Requirement> found) {
        // Five or more requirements count as complete and are passed on unchanged.
        if (found.size() >= 5) {
            return Observable.just(found);
        }
        // The band starts at the highest top, so boxes found in it are shifted down by that much.
        int top = Integer.MAX_VALUE;
        // With an empty list, top stays Integer.MAX_VALUE.
        for (Requirement requirement : found) {
            top = Math.min(top, requirement.bounds.top);
        }
        // The lambda below needs an effectively final copy of top.
        final int cropTop = top;
        // TextAnalysis emits a List<? extends Requirement> to Java, hence the raw cast.
        return (ObservableSource) new CroppedBitmapProducer(bitmap, found).toObservable()
                .flatMap(TextRecognitionKt::recognizeText)
                .flatMap(text -> new TextAnalysis(text, found, cropTop).toObservable())
                .doOnNext(merged -> ref.element = merged);
    }

    public SpeedUpLevel1Function(Ref.ObjectRef ref, Bitmap bitmap) {
        this.ref = ref;
        this.bitmap = bitmap;
    }
}
