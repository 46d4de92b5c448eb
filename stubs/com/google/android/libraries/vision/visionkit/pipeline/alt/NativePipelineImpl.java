// Stand-in for ML Kit's native VisionKit OCR pipeline: runs Debian's tesseract (chi_tra+eng) instead.
package com.google.android.libraries.vision.visionkit.pipeline.alt;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import vision.text.frame.bridge.FrameEngine;

/**
 * Recognizes an image with {@code tesseract <image> stdout -l chi_tra+eng tsv} and returns the
 * lines as records {@code L block line left top width height text}, each followed by its words
 * {@code W left top width height text} (UTF-8, tab-separated, one a line). Null if tesseract fails.
 */
public final class NativePipelineImpl implements FrameEngine {
  /** Tesseract misses text that touches the image edge, so bitmaps get a border of their corner colour. */
  private static final int BORDER = 32;
  private int lineCounter;

  @Override
  public long initializeFrameManager() {
    return 1;
  }

  @Override
  public long initializeResultsCallback() {
    return 1;
  }

  @Override
  public long initializeFrameBufferReleaseCallback(long frameManager) {
    return 1;
  }

  @Override
  public long initialize(byte[] data, long frameManager, long resultsCallback, zbc settings, long releaseCallback) {
    return 1;
  }

  @Override
  public void start(long handle) {
  }

  @Override
  public void waitUntilIdle(long handle) {
  }

  @Override
  public boolean stop(long handle) {
    return true;
  }

  @Override
  public void close(long handle, long frameManager, long resultsCallback, long releaseCallback) {
  }

  @Override
  public void release() {
  }

  @Override
  public byte[] processBitmap(long handle, long frameManager, Bitmap bitmap, int width, int height, int format, int rotation) {
    Bitmap framed = Bitmap.createBitmap(width + 2 * BORDER, height + 2 * BORDER, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(framed);
    canvas.drawColor(bitmap.getPixel(0, 0));
    canvas.drawBitmap(bitmap, BORDER, BORDER, null);
    return recognize(".png", BORDER, out -> framed.compress(Bitmap.CompressFormat.PNG, 100, out));
  }

  /** NV21 and YV12 frames start with their Y plane, which is read as a grey image. */
  @Override
  public byte[] process(long handle, long frameManager, long frameId, byte[] frameData, int width, int height, int format, int rotation) {
    return recognize(".pgm", 0, out -> writeGrey(out, ByteBuffer.wrap(frameData), width, width, height));
  }

  @Override
  public byte[] processYuvFrame(long handle, long frameManager, ByteBuffer plane, ByteBuffer plane2, ByteBuffer plane3, int rowStride, int rowStride2, int pixelStride, int width, int height, int rotation) {
    return recognize(".pgm", 0, out -> writeGrey(out, plane, rowStride, width, height));
  }

  private interface ImageWriter {
    void write(OutputStream out) throws IOException;
  }

  /** Writes the luminance plane as a binary PGM. */
  private static void writeGrey(OutputStream out, ByteBuffer y, int rowStride, int width, int height) throws IOException {
    out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
    byte[] row = new byte[width];
    for (int r = 0; r < height; r++) {
      ByteBuffer line = y.duplicate();
      line.position(r * rowStride);
      line.get(row);
      out.write(row);
    }
  }

  private byte[] recognize(String suffix, int border, ImageWriter image) {
    File file = null;
    try {
      file = File.createTempFile("ocr", suffix);
      try (OutputStream out = new FileOutputStream(file)) {
        image.write(out);
      }
      java.lang.Process tesseract = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_tra+eng", "tsv")
          .redirectError(ProcessBuilder.Redirect.DISCARD)
          .start();
      ByteArrayOutputStream tsv = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = tesseract.getInputStream().read(buffer)) > 0; ) {
        tsv.write(buffer, 0, n);
      }
      if (tesseract.waitFor() != 0) {
        return null;
      }
      return records(new String(tsv.toByteArray(), StandardCharsets.UTF_8), border).getBytes(StandardCharsets.UTF_8);
    } catch (IOException e) {
      return null;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return null;
    } finally {
      if (file != null) {
        file.delete();
      }
    }
  }

  /**
   * Groups tesseract's words (level 5) by block, paragraph and line, splits a line where the gap
   * before a word is wider than the line's tallest word, and writes one record set per part. Boxes
   * are moved back by the border the image was given.
   */
  private String records(String tsv, int border) {
    StringBuilder out = new StringBuilder();
    lineCounter = 0;
    List<String[]> group = new ArrayList<>();
    String groupKey = null;
    for (String row : tsv.split("\n")) {
      // level page block par line word left top width height conf text
      String[] f = row.split("\t", -1);
      if (f.length < 12 || !f[0].equals("5") || f[11].trim().isEmpty()) {
        continue;
      }
      f[6] = String.valueOf(Integer.parseInt(f[6]) - border);
      f[7] = String.valueOf(Integer.parseInt(f[7]) - border);
      String key = f[2] + "/" + f[3] + "/" + f[4];
      if (!key.equals(groupKey)) {
        writeGroup(out, group);
        group.clear();
        groupKey = key;
      }
      group.add(f);
    }
    writeGroup(out, group);
    return out.toString();
  }

  private void writeGroup(StringBuilder out, List<String[]> words) {
    int maxHeight = 0;
    for (String[] w : words) {
      maxHeight = Math.max(maxHeight, Integer.parseInt(w[9]));
    }
    int start = 0;
    for (int i = 1; i <= words.size(); i++) {
      if (i == words.size()
          || left(words.get(i)) - right(words.get(i - 1)) > maxHeight) {
        writeLine(out, words.subList(start, i));
        start = i;
      }
    }
  }

  private void writeLine(StringBuilder out, List<String[]> words) {
    int left = Integer.MAX_VALUE;
    int top = Integer.MAX_VALUE;
    int right = Integer.MIN_VALUE;
    int bottom = Integer.MIN_VALUE;
    StringBuilder text = new StringBuilder();
    StringBuilder wordRecords = new StringBuilder();
    for (String[] w : words) {
      String word = w[11].trim();
      left = Math.min(left, left(w));
      top = Math.min(top, Integer.parseInt(w[7]));
      right = Math.max(right, right(w));
      bottom = Math.max(bottom, Integer.parseInt(w[7]) + Integer.parseInt(w[9]));
      if (text.length() > 0 && !isHan(text.codePointBefore(text.length())) && !isHan(word.codePointAt(0))) {
        text.append(' ');
      }
      text.append(word);
      wordRecords.append("W\t").append(w[6]).append('\t').append(w[7]).append('\t').append(w[8])
          .append('\t').append(w[9]).append('\t').append(word).append('\n');
    }
    out.append("L\t").append(words.get(0)[2]).append('\t').append(lineCounter++).append('\t')
        .append(left).append('\t').append(top).append('\t').append(right - left).append('\t')
        .append(bottom - top).append('\t').append(text).append('\n').append(wordRecords);
  }

  private static int left(String[] word) {
    return Integer.parseInt(word[6]);
  }

  private static int right(String[] word) {
    return Integer.parseInt(word[6]) + Integer.parseInt(word[8]);
  }

  private static boolean isHan(int codePoint) {
    return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
  }
}
