package text.recognition.latin;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.libraries.vision.visionkit.pipeline.alt.PipelineException;

import java.util.Objects;
import mlkit.vision.text.aidl.ff;
import mlkit.vision.text.aidl.fg;
import mlkit.vision.text.aidl.LiteMessageBuilder;
import mlkit.vision.text.aidl.kh;
import mlkit.vision.text.aidl.q9;
import mlkit.vision.text.aidl.Present;
import mlkit.vision.text.aidl.uj;
import vision.text.frame.bridge.FrameBridge;

/** Owns the shared OCR pipeline and starts it for the configured recognizer options. */
public final class OcrPipelineManager {

  /**
   * Static, so one pipeline is shared by all managers; a manager with a different config label
   * releases it and builds its own.
   */
  public static OcrPipeline pipeline;

  public boolean initialized;

  public boolean firstRequest = true;

  public final RecognizerOptions options;

  /** Returns a message about the failure if it was unable to initialize the detector. */
  public final RecognizerStatus recognize() {
    // A pipeline built for another config label is torn down before checking initialized, so a
    // stale pipeline is never reused.
    if (!isModelCurrent()) {
      release();
    }
    if (initialized) {
      return RecognizerStatus.success();
    }

    // Pipeline options are built only when no pipeline exists; an existing matching one is just
    // started.
    if (pipeline == null) {
      String configLabel = options.getConfigLabel();
      String modelDir = options.getModelDir();
      boolean disableCoarseClassifier = options.isDisableCoarseClassifier();
      LiteMessageBuilder pipelineOptionsBuilder = ff.s();
      LiteMessageBuilder ocrDetector = fg.r();
      LiteMessageBuilder builder = q9.r();
      // Each builder copies its message before a change if it was already built.
      if (builder.q) {
        builder.p();
        builder.q = false;
      }
      q9.t((q9) builder.p, modelDir);
      if (builder.q) {
        builder.p();
        builder.q = false;
      }
      q9.u((q9) builder.p, configLabel);
      q9 modelOptions = (q9) builder.n();
      if (ocrDetector.q) {
        ocrDetector.p();
        ocrDetector.q = false;
      }
      fg.t((fg) ocrDetector.p, modelOptions);
      if (ocrDetector.q) {
        ocrDetector.p();
        ocrDetector.q = false;
      }
      fg.v((fg) ocrDetector.p);
      // The native detector params are attached only when the coarse classifier is disabled.
      if (disableCoarseClassifier) {
        LiteMessageBuilder nativeDetectorParamsBuilder = uj.r();
        if (nativeDetectorParamsBuilder.q) {
          nativeDetectorParamsBuilder.p();
          nativeDetectorParamsBuilder.q = false;
        }
        uj.t((uj) nativeDetectorParamsBuilder.p);
        if (ocrDetector.q) {
          ocrDetector.p();
          ocrDetector.q = false;
        }
        fg.u((fg) ocrDetector.p, (uj) nativeDetectorParamsBuilder.n());
      }
      if (pipelineOptionsBuilder.q) {
        pipelineOptionsBuilder.p();
        pipelineOptionsBuilder.q = false;
      }
      ff.v((ff) pipelineOptionsBuilder.p, (fg) ocrDetector.n());
      LiteMessageBuilder pipelineNativeOptions = kh.r();
      if (pipelineNativeOptions.q) {
        pipelineNativeOptions.p();
        pipelineNativeOptions.q = false;
      }
      kh.t((kh) pipelineNativeOptions.p);
      if (pipelineOptionsBuilder.q) {
        pipelineOptionsBuilder.p();
        pipelineOptionsBuilder.q = false;
      }
      ff.u((ff) pipelineOptionsBuilder.p, (kh) pipelineNativeOptions.n());
      ff pipelineOptions = (ff) pipelineOptionsBuilder.n();
      String pipelineConfigLabel = options.getConfigLabel();
      pipeline = new OcrPipeline(pipelineOptions, pipelineConfigLabel);
    }
    try {
      FrameBridge activePipeline = pipeline;
      long handle = activePipeline.c;
      // A zero handle means closed or never created; reported as a PipelineException, so it turns
      // into a failure status rather than a crash.
      if (handle == 0L) {
        throw new PipelineException(9, "Pipeline has been closed or was not initialized");
      }
      try {
        // Keeps the catch below legal; the native calls may throw PipelineException.
        if (false) {
          throw (PipelineException) null;
        }
        activePipeline.b.start(handle);
        activePipeline.b.waitUntilIdle(activePipeline.c);
      } catch (PipelineException e) {
        // Stops the pipeline if start or wait fails, then rethrows so the failure is reported
        // below.
        activePipeline.b.stop(activePipeline.c);
        throw e;
      }
    } catch (PipelineException pipelineException) {
      // An absent root cause message gives an empty string, so the message is just the prefix.
      String message = (String) pipelineException.getRootCauseMessage().orElse("");
      String errorMessage =
          new StringBuilder(message.length() + 33)
              .append("Failed to initialize detector. ")
              .append(message)
              .toString();
      RemoteException remoteException = new RemoteException(errorMessage);
      return new RecognizerFailure(new Present<>(remoteException));
    }
    // Only reached after start and idle succeed, so later calls return success without restarting.
    initialized = true;
    return RecognizerStatus.success();
  }

  public final void release() {
    if (pipeline != null) {
      if (initialized) {
        long handle = pipeline.c;
        if (handle == 0L) {
          throw new IllegalStateException("Pipeline has been closed or was not initialized");
        }
        // Only an initialized (started) pipeline must stop cleanly; failure here throws instead of
        // returning a status.
        if (!pipeline.b.stop(handle)) {
          throw new IllegalStateException("Pipeline did not stop successfully.");
        }
      }
      // Under the pipeline lock, closes native resources and zeroes the handle so a second close
      // is skipped.
      synchronized (pipeline) {
        if (pipeline.c != 0) {
          pipeline.b.stop(pipeline.c);
          pipeline.b.close(pipeline.c, pipeline.d, pipeline.e, pipeline.f);
          pipeline.c = 0;
          pipeline.b.release();
        }
      }
      pipeline = null;
    }
    initialized = false;
    // Clearing the static field makes the next recognize call build a new pipeline.
    firstRequest = true;
  }

  public final boolean isModelCurrent() {
    // True when there is no pipeline, so recognize only releases when an existing one has a
    // different label.
    return pipeline == null || Objects.equals(pipeline.configLabel, options.getConfigLabel());
  }

  /**
   * The context is accepted but not stored.
   */
  public OcrPipelineManager(Context context, RecognizerOptions options) {
    this.options = options;
  }
}
