// Stand-in for ML Kit's VisionKit pipeline exception (thrown by the native OCR pipeline).
package com.google.android.libraries.vision.visionkit.pipeline.alt;

import java.util.Optional;

/** A pipeline failure with its status code. */
public class PipelineException extends Exception {
  public final int statusCode;

  public PipelineException(int statusCode, String message) {
    super(message);
    this.statusCode = statusCode;
  }

  public Optional<String> getRootCauseMessage() {
    return Optional.ofNullable(getMessage());
  }
}
