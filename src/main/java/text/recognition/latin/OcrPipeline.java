/*
 * Frame bridge under a fixed pipeline name that remembers the config label it was built for.
 */
package text.recognition.latin;

import mlkit.vision.text.aidl.PipelineOptions;
import vision.text.frame.bridge.FrameBridge;

/** A pipeline that runs OCR. */
public final class OcrPipeline extends FrameBridge {
  public final String configLabel;

  public OcrPipeline(PipelineOptions config, String configLabel) {
    super(config, "mlkit_ocr_pipeline");

    this.configLabel = configLabel;
  }
}
