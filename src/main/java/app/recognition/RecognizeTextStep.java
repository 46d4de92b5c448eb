package app.recognition;

import com.google.mlkit.vision.text.Text;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Ref;

import app.image.TextAnalysis;
import timber.log.Timber;
import xyz.selnevio.arknightstools.data.Requirement;

/**
 * First recognition step: finds the requirements in the text of the whole screenshot and keeps
 * them in the shared reference.
 */
public final class RecognizeTextStep<T> implements Function<Text, ObservableSource<List<Requirement>>> {
    /**
     * This reference is shared with the later steps and holds the latest list emitted.
     */
    public final Ref.ObjectRef ref;
    public final long startTime;

    /**
     * With no earlier results and a zero offset, the text covers the whole screenshot and no box
     * is shifted.
     */
    @Override
    public ObservableSource<List<Requirement>> apply(Text text) {
        // TextAnalysis emits a List<? extends Requirement> to Java, hence the raw cast.
        return (ObservableSource) new TextAnalysis(text, Collections.emptyList(), 0).toObservable()
                .doOnNext(found -> {
                    // The list is stored before it passes downstream, so later steps can still
                    // read this first result.
                    ref.element = found;
                    // Logs the milliseconds elapsed since the start time given to the constructor.
                    Timber.d("recognizeText: " + (System.currentTimeMillis() - startTime));
                });
    }

    public RecognizeTextStep(Ref.ObjectRef ref, long startTime) {
        this.ref = ref;
        this.startTime = startTime;
    }
}
