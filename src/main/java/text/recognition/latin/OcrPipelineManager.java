/*
 * Builds one OCR pipeline from the recognizer options, starts it, and tears it down when the
 * configured label changes. The pipeline lives in a static field, so all managers share it, while
 * initialized and firstRequest belong to each instance. recognize lazily assembles the nested
 * option messages, starts the native engine and waits for it to go idle, turning start failures
 * into a failed status. release stops and closes the native handle and clears the shared field.
 */
package text.recognition.latin;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.libraries.vision.visionkit.pipeline.alt.PipelineException;
import com.google.common.base.Optional;

import java.util.Objects;
import mlkit.vision.text.aidl.PipelineOptions;
import mlkit.vision.text.aidl.OcrDetectorOptions;
import mlkit.vision.text.aidl.LiteMessageBuilder;
import mlkit.vision.text.aidl.PipelineNativeOptions;
import mlkit.vision.text.aidl.ModelOptions;
import mlkit.vision.text.aidl.NativeDetectorParams;
import vision.text.frame.bridge.FrameBridge;

/** Owns the shared OCR pipeline and starts it for the configured recognizer options. */
public final class OcrPipelineManager {

  /**
   * Because this field is static, a pipeline built or released by one manager is seen by all; null
   * means none exists since the last release.
   */
  public static OcrPipeline pipeline;

  /**
   * Set only after a start succeeds; while true, recognize returns success without touching the
   * engine.
   */
  public boolean initialized;

  public boolean firstRequest = true;

  public final RecognizerOptions options;

  /** Returns a message about the failure if it was unable to initialize the detector. */
  public final RecognizerStatus recognize() {
    // A pipeline built for another label is released first, which also clears initialized, so the
    // steps below rebuild it for the current options.
    if (!isModelCurrent()) {
      release();
    }
    if (initialized) {
      return RecognizerStatus.success();
    }

    // Builds the messages bottom-up: model options with directory and label go into the enabled
    // detector options. Pass-through coarse-classifier params are added only when the flag is set.
    // The detector and enabled native options then go into the pipeline options.
    if (pipeline == null) {
      String configLabel = options.getConfigLabel();
      String modelDir = options.getModelDir();
      boolean disableCoarseClassifier = options.isDisableCoarseClassifier();
      LiteMessageBuilder pipelineOptionsBuilder = PipelineOptions.newBuilder();
      LiteMessageBuilder ocrDetector = OcrDetectorOptions.newBuilder();
      LiteMessageBuilder builder = ModelOptions.newBuilder();
      // Each builder copies its message before a change if it was already built.
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ModelOptions.setModelDir((ModelOptions) builder.instance, modelDir);
      if (builder.isBuilt) {
        builder.copyOnWriteInternal();
        builder.isBuilt = false;
      }
      ModelOptions.setConfigLabel((ModelOptions) builder.instance, configLabel);
      ModelOptions modelOptions = (ModelOptions) builder.build();
      if (ocrDetector.isBuilt) {
        ocrDetector.copyOnWriteInternal();
        ocrDetector.isBuilt = false;
      }
      OcrDetectorOptions.setModel((OcrDetectorOptions) ocrDetector.instance, modelOptions);
      if (ocrDetector.isBuilt) {
        ocrDetector.copyOnWriteInternal();
        ocrDetector.isBuilt = false;
      }
      OcrDetectorOptions.enable((OcrDetectorOptions) ocrDetector.instance);
      if (disableCoarseClassifier) {
        LiteMessageBuilder nativeDetectorParamsBuilder = NativeDetectorParams.newBuilder();
        if (nativeDetectorParamsBuilder.isBuilt) {
          nativeDetectorParamsBuilder.copyOnWriteInternal();
          nativeDetectorParamsBuilder.isBuilt = false;
        }
        NativeDetectorParams.enablePassThroughCoarseClassifier((NativeDetectorParams) nativeDetectorParamsBuilder.instance);
        if (ocrDetector.isBuilt) {
          ocrDetector.copyOnWriteInternal();
          ocrDetector.isBuilt = false;
        }
        OcrDetectorOptions.setDetectorParams((OcrDetectorOptions) ocrDetector.instance, (NativeDetectorParams) nativeDetectorParamsBuilder.build());
      }
      if (pipelineOptionsBuilder.isBuilt) {
        pipelineOptionsBuilder.copyOnWriteInternal();
        pipelineOptionsBuilder.isBuilt = false;
      }
      PipelineOptions.setDetector((PipelineOptions) pipelineOptionsBuilder.instance, (OcrDetectorOptions) ocrDetector.build());
      LiteMessageBuilder pipelineNativeOptions = PipelineNativeOptions.newBuilder();
      if (pipelineNativeOptions.isBuilt) {
        pipelineNativeOptions.copyOnWriteInternal();
        pipelineNativeOptions.isBuilt = false;
      }
      PipelineNativeOptions.enable((PipelineNativeOptions) pipelineNativeOptions.instance);
      if (pipelineOptionsBuilder.isBuilt) {
        pipelineOptionsBuilder.copyOnWriteInternal();
        pipelineOptionsBuilder.isBuilt = false;
      }
      PipelineOptions.setNativeOptions((PipelineOptions) pipelineOptionsBuilder.instance, (PipelineNativeOptions) pipelineNativeOptions.build());
      PipelineOptions pipelineOptions = (PipelineOptions) pipelineOptionsBuilder.build();
      String pipelineConfigLabel = options.getConfigLabel();
      // Storing the label lets isModelCurrent compare it with the options later.
      pipeline = new OcrPipeline(pipelineOptions, pipelineConfigLabel);
    }
    try {
      FrameBridge activePipeline = pipeline;
      long handle = activePipeline.handle;
      // A zero handle means the native side was closed or never set up; throwing routes it to the
      // failure status below.
      if (handle == 0L) {
        throw new PipelineException(9, "Pipeline has been closed or was not initialized");
      }
      try {
        // Keeps the catch below legal; the native calls may throw PipelineException.
        if (false) {
          throw (PipelineException) null;
        }
        activePipeline.engine.start(handle);
        activePipeline.engine.waitUntilIdle(activePipeline.handle);
      } catch (PipelineException e) {
        // Stops the engine before rethrowing so a failed start does not leave it running.
        activePipeline.engine.stop(activePipeline.handle);
        throw e;
      }
    } catch (PipelineException pipelineException) {
      // An absent root-cause message becomes empty, leaving only the prefix; a cause "model
      // missing" gives "Failed to initialize detector. model missing".
      String message = (String) pipelineException.getRootCauseMessage().orElse("");
      String errorMessage =
          new StringBuilder(message.length() + 33)
              .append("Failed to initialize detector. ")
              .append(message)
              .toString();
      RemoteException remoteException = new RemoteException(errorMessage);
      // The failure is returned as a status holding the RemoteException rather than thrown, so
      // isSuccess is false for it.
      return new RecognizerStatusImpl(Optional.of(remoteException));
    }
    initialized = true;
    return RecognizerStatus.success();
  }

  public final void release() {
    if (pipeline != null) {
      // Only a started pipeline gets this checked stop; if stop returns false, the method throws
      // and leaves the pipeline set.
      if (initialized) {
        long handle = pipeline.handle;
        if (handle == 0L) {
          throw new IllegalStateException("Pipeline has been closed or was not initialized");
        }
        if (!pipeline.engine.stop(handle)) {
          throw new IllegalStateException("Pipeline did not stop successfully.");
        }
      }
      // The lock and the handle recheck make close run once; zeroing the handle makes later
      // callers skip it.
      synchronized (pipeline) {
        if (pipeline.handle != 0) {
          pipeline.engine.stop(pipeline.handle);
          pipeline.engine.close(pipeline.handle, pipeline.frameManager, pipeline.resultsCallback, pipeline.releaseCallback);
          pipeline.handle = 0;
          pipeline.engine.release();
        }
      }
      // Clears the shared field, so the next recognize on any manager builds a new pipeline.
      pipeline = null;
    }
    initialized = false;
    firstRequest = true;
  }

  /**
   * True when nothing is built yet or the labels match; Objects.equals also treats two null labels
   * as equal.
   */
  public final boolean isModelCurrent() {
    return pipeline == null || Objects.equals(pipeline.configLabel, options.getConfigLabel());
  }

  public OcrPipelineManager(Context context, RecognizerOptions options) {
    this.options = options;
  }
}
