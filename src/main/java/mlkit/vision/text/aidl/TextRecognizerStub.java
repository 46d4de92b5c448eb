/*
 * Serves binder transactions for a text recognizer. Code 1 creates an OcrPipelineManager once and
 * checks its status, keeping it in the LatinRecognizer's detector field; code 2 releases and
 * clears it. Code 3 needs that manager: it converts the image by format into input for the shared
 * static FrameBridge, then regroups the returned lines into blocks, each with a merged bounding
 * box, joined text and a majority language. The result is written to the reply as a parcelable, or
 * its failure is thrown back to the caller. Unknown codes return false, and every Throwable leaves
 * unchanged through rethrowUnchecked.
 */
package mlkit.vision.text.aidl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbro;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbru;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.ui.attrs.ImageConversions;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.ImageUtils;
import com.google.mlkit.vision.common.internal.ImageConvertUtils;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import support.helpers.Helpers;
import text.recognition.latin.LineTextExtractor;
import text.recognition.latin.RecognizedLineMapper;
import text.recognition.latin.ConfiguredRecognizerOptions;
import text.recognition.latin.LatinRecognizer;
import text.recognition.latin.BlockTextExtractor;
import text.recognition.latin.OcrPipelineManager;
import text.recognition.latin.RecognitionResult;
import text.recognition.latin.RecognizerStatusImpl;
import text.recognition.latin.RecognizerStatus;
import text.recognition.latin.ScoreComparator;
import text.recognition.latin.TextRecognitionResult;
import vision.text.frame.bridge.FrameBridge;

public abstract class TextRecognizerStub extends BaseStub implements TextRecognizerApi {
	/**
	 * Each case casts this to LatinRecognizer, so a concrete subclass of any other type fails with
	 * ClassCastException.
	 */
	@Override
	public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
		try {
			RecognizerStatus status;

			switch (code) {
				case 1:
					LatinRecognizer r1 = (LatinRecognizer) this;
					// The detector is created only once; later code 1 calls find it set and just
					// write an empty success reply.
					if (r1.detector == null) {
						String lang = r1.modelName;
						Context context = r1.context;

						String modelDir;
						try {
							// An IOException here becomes a RemoteException carrying its message,
							// so the caller sees why the model directory could not be reached.
							modelDir = ModelFiles.getModelDirectory(context, "mlkit-ocr-models", 1);
						} catch (IOException e) {
							String message = String.valueOf(e.getMessage());
							throw new RemoteException(message.length() != 0 ? "Failed to access model directory. ".concat(message) :
									"Failed to access model directory. ");
						}

						Objects.requireNonNull(lang, "Null configLabel");
						Objects.requireNonNull(modelDir, "Null modelDir");
						Context context1 = r1.context;
						// The flag is fixed to TRUE, so the else branch runs and the options are
						// built with true as their third argument.
						Boolean disableCoarseClassifier = Boolean.TRUE;

						if (disableCoarseClassifier == null) {
							StringBuilder sb = new StringBuilder();
							if (disableCoarseClassifier == null) {
								sb.append(" disableCoarseClassifier");
							}

							String string = String.valueOf(sb);
							throw new IllegalStateException((string.length() != 0 ? "Missing required properties:".concat(string) :
									"Missing required properties:"));
						} else {
							ConfiguredRecognizerOptions options = new ConfiguredRecognizerOptions(lang, modelDir, true);
							OcrPipelineManager manager = new OcrPipelineManager(context1, options);
							// The manager is stored before its status is checked. A failing
							// recognize() therefore still leaves detector set: a retried code 1
							// skips creation, and code 2 can clear it.
							r1.detector = manager;

							status = manager.recognize();
							if (!status.isSuccess()) {
								// A failed status supplies the RemoteException thrown here, which
								// reaches the caller through rethrowUnchecked.
								throw ((RecognizerStatusImpl) status).remoteException.get();
							}
						}
					}

					reply.writeNoException();
					return true;

				case 2:
					r1 = (LatinRecognizer) this;
					OcrPipelineManager pipelineManager = r1.detector;
					if (pipelineManager != null) {
						// Release runs only when the manager reports its model current, but
						// detector is cleared in either case, so a later code 3 fails until code 1
						// runs again.
						boolean modelCurrent = pipelineManager.isModelCurrent();
						if (modelCurrent) {
							pipelineManager.release();
						}

						r1.detector = null;
					}

					reply.writeNoException();
					return true;

				case 3:
					// The binder, the presence int and the options parcelable are read in this
					// order, which must match how the caller wrote them; a presence value of 0
					// yields no options object.
					IObjectWrapper imageWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
					Parcelable.Creator<zbro> creator = zbro.CREATOR;
					zbro imageOptions = parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
					r1 = (LatinRecognizer) this;
					OcrPipelineManager activeManager = r1.detector;
					if (activeManager == null) {
						// Without a prior code 1, or after code 2 has cleared the manager, the
						// call fails here.
						throw new RemoteException("Process is started without initiation.");
					}

					// The manager's status is checked again for each image, and a failure becomes
					// a failed result instead of running the pipeline.
					status = activeManager.recognize();
					RecognitionResult result;
					// Every path inside assigns result. break processing leaves early once an
					// image conversion failure has been turned into a failed result.
					processing: {
						if (!status.isSuccess()) {
							result = RecognitionResult.fromStatus(status);
						}
						else {
							Optional<PipelineOutput> output;

							try {
								int format = imageOptions.o;
								if (format == InputImage.IMAGE_FORMAT_BITMAP) {
									Bitmap bitmap = (Bitmap) ObjectWrapper.unwrap(imageWrapper);
									Objects.requireNonNull(bitmap, "null reference");
									Bitmap.Config bitmapConfig = bitmap.getConfig();
									Bitmap.Config argbConfig = Bitmap.Config.ARGB_8888;
									// Bitmaps in any other config are copied to ARGB_8888 before
									// use, keeping the original's mutability flag.
									if (bitmapConfig != argbConfig) {
										String s = String.valueOf(bitmap.getConfig());
										StringBuilder logMessage = new StringBuilder(s.length() + 70);
										logMessage.append("Input bitmap is not ARGB_8888 config. Converting it to ARGB_8888 from ");
										logMessage.append(s);
										Log.d("PipelineManager", logMessage.toString());
										bitmap = bitmap.copy(argbConfig, bitmap.isMutable());
									}

									FrameBridge frameBridge = OcrPipelineManager.pipeline;
									Objects.requireNonNull(frameBridge, "null reference");
									// elapsedRealtime() is in milliseconds, so multiplying by 1000
									// gives a microsecond timestamp; for example, 5000 ms becomes
									// 5000000.
									long timestamp = SystemClock.elapsedRealtime() * 1000L;
									output = frameBridge.processBitmap(timestamp, bitmap, ImageConversions.toRotation(imageOptions.r));
								} else if (format == InputImage.IMAGE_FORMAT_YUV_420_888) {
									Image image = (Image) ObjectWrapper.unwrap(imageWrapper);
									Objects.requireNonNull(image, "null reference");
									Image.Plane[] planes = image.getPlanes();
									FrameBridge frameBridge = OcrPipelineManager.pipeline;
									Objects.requireNonNull(frameBridge, "null reference");
									long timestamp = SystemClock.elapsedRealtime() * 1000L;
									// The three buffers come from planes 0, 1 and 2. The pipeline
									// also receives plane 0's row stride and plane 1's row and
									// pixel strides; plane 2's strides are not read.
									Image.Plane plane = planes[0];
									Objects.requireNonNull(plane, "null reference");
									ByteBuffer buffer = plane.getBuffer();
									plane = planes[1];
									Objects.requireNonNull(plane, "null reference");
									ByteBuffer buffer2 = plane.getBuffer();
									plane = planes[2];
									Objects.requireNonNull(plane, "null reference");
									ByteBuffer buffer3 = plane.getBuffer();
									int width = imageOptions.p;
									int height = imageOptions.q;
									plane = planes[0];
									Objects.requireNonNull(plane, "null reference");
									int yRowStride = plane.getRowStride();
									plane = planes[1];
									Objects.requireNonNull(plane, "null reference");
									int rowStride = plane.getRowStride();
									plane = planes[1];
									Objects.requireNonNull(plane, "null reference");
									int pixelStride = plane.getPixelStride();
									output = frameBridge.processPlanes(timestamp, buffer, buffer2, buffer3, width, height, yRowStride, rowStride,
											pixelStride, ImageConversions.toRotation(imageOptions.r));
								}
								else {
									ByteBuffer buffer;

									if (format == InputImage.IMAGE_FORMAT_NV21) {
										ByteBuffer byteBuffer = (ByteBuffer) ObjectWrapper.unwrap(imageWrapper);
										Objects.requireNonNull(byteBuffer, "null reference");
										// A buffer with a backing array is passed as is. Any other
										// buffer is rewound, and its first limit() bytes are
										// copied into a new array-backed buffer.
										if (byteBuffer.hasArray())
											buffer = byteBuffer;
										else {
											((Buffer) byteBuffer).rewind();
											byte[] bytes = new byte[byteBuffer.limit()];
											byteBuffer.get(bytes);
											buffer = ByteBuffer.wrap(bytes);
										}
									} else {
										// Formats other than bitmap, YUV_420_888, NV21 and YV12
										// raise an MlKitException, which the catch below turns
										// into a failed result rather than a thrown error.
										if (format != InputImage.IMAGE_FORMAT_YV12) {
											int imageFormat = imageOptions.o;
											throw new MlKitException("Unsupported image format: " + imageFormat, MlKitException.INVALID_ARGUMENT);
										}
										ByteBuffer byteBuffer2 = (ByteBuffer) ObjectWrapper.unwrap(imageWrapper);
										Objects.requireNonNull(byteBuffer2, "null reference");
										// YV12 input is converted to an NV21 buffer, so both
										// byte-buffer formats reach processFrame through the same
										// toFrame call.
										buffer = ImageConvertUtils.yv12ToNv21Buffer(byteBuffer2, true);
									}

									FrameBridge frameBridge = OcrPipelineManager.pipeline;
									Objects.requireNonNull(frameBridge, "null reference");
									output = frameBridge.processFrame(ImageConversions.toFrame(buffer, imageOptions));
								}
							}
							catch (MlKitException e) {
								// Conversion failures are reported through the result's status
								// rather than thrown from here; the exception message is appended
								// to a fixed prefix when it is non-empty.
								String message = String.valueOf(e.getMessage());
								RemoteException remoteException = new RemoteException(message.length() != 0 ? "Failed to process input image.".concat(message) :
										"Failed to process input image.");
								Optional<RemoteException> failure = Optional.of(remoteException);
								result = RecognitionResult.fromStatus(new RecognizerStatusImpl(failure));
								break processing;
							}

							// An absent pipeline output is turned into a failed result in the same
							// way.
							if (!output.isPresent()) {
								RemoteException emptyResult = new RemoteException("VisionKit pipeline returns empty result.");
								Optional<RemoteException> failure = Optional.of(emptyResult);
								result = RecognitionResult.fromStatus(new RecognizerStatusImpl(failure));
							}
							else {
								PipelineOutput frame = output.get();

								ImageUtils transforms = ImageUtils.getInstance();
								int width = imageOptions.p;
								int height = imageOptions.q;
								int rotation = imageOptions.r;
								Objects.requireNonNull(transforms);

								Matrix matrix = null;
								// The matrix maps the input image into the rotated frame, with
								// rotation counted in quarter turns. It moves the centre to the
								// origin, rotates by rotation*90 degrees, then moves to the centre
								// of the rotated frame, whose width and height swap on odd turns.
								// For 640x480 with rotation 1, the point (0,0) goes to
								// (-320,-240), then (240,-320), then (480,0). With rotation 0 the
								// matrix stays null.
								if (rotation != 0) {
									matrix = new Matrix();
									matrix.postTranslate((-width / 2.0f), (-height / 2.0f));
									matrix.postRotate(rotation * 90);
									int turnParity = rotation % 2;
									matrix.postTranslate((turnParity != 0 ? height : width) / 2.0f, (turnParity == 0 ? height : width) / 2.0f);
								}

								// The value captured here goes into this result, and the manager's
								// flag is cleared only after a successful one.
								boolean firstRequest = activeManager.firstRequest;
								RecognizerStatus successStatus = RecognizerStatus.success();
								List<RecognizedLine> lines = frame.getTextOutput().getLines();

								// Group the lines by block index, keeping them ordered by line index inside each block.
								SparseArray linesByBlock = new SparseArray<>();
								for (RecognizedLine line : lines) {
									// SparseArray keeps keys sorted, so blocks come out in
									// block-index order and lines in line-index order whatever the
									// input order; a repeated line index within a block replaces
									// the earlier line.
									SparseArray blockLines = (SparseArray) linesByBlock.get(line.getBlockIndex());
									if (blockLines == null) {
										blockLines = new SparseArray<>();
										linesByBlock.append(line.getBlockIndex(), blockLines);
									}
									blockLines.append(line.getLineIndex(), line);
								}

								FixedListIterator<Object> emptyIterator = FixedList.EMPTY_ITERATOR;
								Object[] blocks = new Object[4];
								// lineCursor starts at 0 and is reset after each block, so each
								// inner loop walks its block's lines from the first.
								int lineCursor = 0;
								int blockCount = 0;
								for (int blockIndex = 0; blockIndex < linesByBlock.size(); blockIndex++) {
									SparseArray blockLines = (SparseArray) linesByBlock.valueAt(blockIndex);
									Object[] lineArray = new Object[4];
									int lineCount = 0;
									while (lineCursor < blockLines.size()) {
										RecognizedLine line = (RecognizedLine) blockLines.valueAt(lineCursor);
										Objects.requireNonNull(line);
										int needed = lineCount + 1;
										int length = lineArray.length;
										// The array grows by half plus one, for example 4 to 7 to
										// 11. Helpers.expandCapacity is used when that is still
										// too small, and a negative result from overflow is
										// clamped to Integer.MAX_VALUE.
										if (length < needed) {
											int newLength = length + (length >> 1) + 1;
											if (newLength < needed) {
												newLength = Helpers.expandCapacity(needed, -1);
											}
											if (newLength < 0) {
												newLength = Integer.MAX_VALUE;
											}
											lineArray = Arrays.copyOf(lineArray, newLength);
										}
										lineArray[lineCount] = line;
										lineCursor++;
										lineCount = needed;
									}

									FixedList blockLineList;
									if (lineCount == 0) {
										blockLineList = ArrayFixedList.EMPTY;
									} else {
										blockLineList = new ArrayFixedList<>(lineArray, lineCount);
									}

									// Lists.transform gives a lazy view, so each line is mapped
									// through RecognizedLineMapper with the rotation matrix when
									// the list is read.
									List mappedLines = Lists.transform(blockLineList, new RecognizedLineMapper(matrix));
									// The first line's box supplies the origin and the angle used
									// for the merged block box.
									RotatedBox firstBox = ((RecognizedLine) blockLineList.get(0)).getBoundingBox();

									// Bounds of all lines, measured in the frame rotated by the first line's angle.
									FixedListIterator lineIterator = blockLineList.listIterator(0);
									int maxX = Integer.MIN_VALUE;
									int maxY = Integer.MIN_VALUE;
									int minX = Integer.MAX_VALUE;
									int minY = Integer.MAX_VALUE;
									while (true) {
										IndexedIterator indexedIterator = (IndexedIterator) lineIterator;
										if (!indexedIterator.hasNext()) {
											break;
										}
										RotatedBox box = ((RecognizedLine) indexedIterator.next()).getBoundingBox();
										// Each line's top-left corner is shifted relative to the
										// first box's origin and rotated by minus the angle (x cos
										// + y sin, y cos - x sin). The box's width and height are
										// then added in that rotated frame to form its four
										// corners.
										int left = firstBox.getLeft();
										int top = firstBox.getTop();
										double sin = Math.sin(Math.toRadians(firstBox.getAngle()));
										double cos = Math.cos(Math.toRadians(firstBox.getAngle()));
										Point[] corners = new Point[4];
										int boxLeft = box.getLeft();
										int boxTop = box.getTop();
										(corners[0] = new Point(boxLeft, boxTop)).offset(-left, -top);
										int x = corners[0].x;
										int rotatedX = (int) (corners[0].y * sin + x * cos);
										double shift = -corners[0].x * sin;
										int rotatedY = (int) (corners[0].y * cos + shift);
										corners[0].x = rotatedX;
										corners[0].y = rotatedY;
										int rightX = box.getWidth() + rotatedX;
										corners[1] = new Point(rightX, rotatedY);
										int rightX2 = box.getWidth() + rotatedX;
										int bottomY = box.getHeight() + rotatedY;
										corners[2] = new Point(rightX2, bottomY);
										int bottomY2 = box.getHeight() + rotatedY;
										corners[3] = new Point(rotatedX, bottomY2);
										// The corners of all lines widen a single axis-aligned
										// bound in the rotated frame.
										for (int corner = 0; corner < 4; corner++) {
											Point point = corners[corner];
											minX = Math.min(minX, point.x);
											maxX = Math.max(maxX, point.x);
											minY = Math.min(minY, point.y);
											maxY = Math.max(maxY, point.y);
										}
									}

									int left = firstBox.getLeft();
									int top = firstBox.getTop();
									double sin = Math.sin(Math.toRadians(firstBox.getAngle()));
									double cos = Math.cos(Math.toRadians(firstBox.getAngle()));
									Point[] points = {new Point(minX, minY), new Point(maxX, minY), new Point(maxX, maxY), new Point(minX, maxY)};

									// Rotate the corners back and move them to the first line's origin.
									for (int corner = 0; corner < 4; corner++) {
										int x = points[corner].x;
										int y = points[corner].y;
										int x1 = points[corner].x;
										int y1 = points[corner].y;
										// For angle 0 with boxes at (10,20) of size 50x10 and
										// (12,35) of size 40x10, the relative bounds are (0,0) to
										// (50,25). These give corners (10,20), (60,20), (60,45)
										// and (10,45). The int casts truncate toward zero.
										points[corner].x = (int) ((x * cos) - (y * sin));
										points[corner].y = (int) ((y1 * cos) + (x1 * sin));
										points[corner].offset(left, top);
									}
									List cornerList = Arrays.asList(points);

									// Line texts are joined with a newline between them and none
									// at the end. The IOException catch exists only because
									// Appendable.append declares it; StringBuilder does not throw
									// it.
									Iterator lineTexts = Lists.transform(mappedLines, LineTextExtractor.INSTANCE).iterator();
									StringBuilder builder = new StringBuilder();
									try {
										if (lineTexts.hasNext()) {
											Object next = lineTexts.next();
											Objects.requireNonNull(next);
											CharSequence sequence = next instanceof CharSequence ? (CharSequence) next : next.toString();
											while (true) {
												((Appendable) builder).append(sequence);
												if (!lineTexts.hasNext()) {
													break;
												}
												((Appendable) builder).append((CharSequence) "\n");
												next = lineTexts.next();
												Objects.requireNonNull(next);
												sequence = next instanceof CharSequence ? (CharSequence) next : next.toString();
											}
										}
									}
									catch (IOException e) {
										throw new AssertionError(e);
									}

									String blockText = builder.toString();
									// boundingRect receives the block corners together with the
									// rotation matrix, which is null when the image is unrotated.
									Rect rect = ImageConversions.boundingRect(cornerList, matrix);

									// The block language is the one most lines report.
									HashMap<String, Integer> languageCounts = new HashMap<>();
									for (zbry recognizedLine : (List<zbry>) mappedLines) {
										String language = recognizedLine.r;
										int count;
										// An unseen language starts at 0, so each mapped line adds
										// exactly one to its language's tally.
										if (languageCounts.containsKey(language)) {
											count = languageCounts.get(language);
										}
										else {
											count = 0;
										}
										count++;
										languageCounts.put(language, count);
									}
									Set languageEntries = languageCounts.entrySet();

									String lang;
									if (!languageEntries.isEmpty()) {
										// ScoreComparator orders the entries for Collections.max.
										// A null or empty winning key is normalised to "", as is
										// the result when there are no entries.
										lang = (String) ((Map.Entry) Collections.max(languageEntries, ScoreComparator.INSTANCE)).getKey();
										int checksMarker = StringChecks.marker;
										if (lang == null || lang.isEmpty()) {
											lang = "";
										}
									}
									else {
										lang = "";
									}

									zbru block = new zbru(blockText, rect, cornerList, lang, mappedLines);
									// Blocks are appended with the same growth rule as lines.
									int needed = blockCount + 1;
									int length = blocks.length;
									if (length < needed) {
										int newLength = length + (length >> 1) + 1;
										if (newLength < needed) {
											newLength = Helpers.expandCapacity(needed, -1);
										}
										blocks = Arrays.copyOf(blocks, newLength < 0 ? Integer.MAX_VALUE : newLength);
									}
									blocks[blockCount] = block;
									// Resetting the cursor lets the next block's loop start from
									// its first line.
									lineCursor = 0;
									blockCount = needed;
								}

								FixedList blockList;
								// With no blocks the shared empty list is used, and the full text
								// built below is empty.
								if (blockCount == 0) {
									blockList = ArrayFixedList.EMPTY;
								}
								else {
									blockList = new ArrayFixedList<>(blocks, blockCount);
								}

								// Block texts are joined with newlines in the same way as line
								// texts, giving the full recognised text.
								Iterator blockTexts = Lists.transform(blockList, BlockTextExtractor.INSTANCE).iterator();
								StringBuilder sb = new StringBuilder();
								try {
									if (blockTexts.hasNext()) {
										Object next = blockTexts.next();
										Objects.requireNonNull(next);
										CharSequence sequence = next instanceof CharSequence ? (CharSequence) next : next.toString();
										while (true) {
											((Appendable) sb).append(sequence);
											if (!blockTexts.hasNext()) {
												break;
											}
											((Appendable) sb).append((CharSequence) "\n");
											next = blockTexts.next();
											Objects.requireNonNull(next);
											sequence = next instanceof CharSequence ? (CharSequence) next : next.toString();
										}
									}
								}
								catch (IOException e2) {
									throw new AssertionError(e2);
								}

								String fullText = sb.toString();
								zbsa textResult = new zbsa(fullText, blockList);
								result = new TextRecognitionResult(successStatus, textResult, firstRequest);
								// Cleared only after a successful result, so failed calls leave
								// the flag as it was.
								activeManager.firstRequest = false;
							}
						}
					}

					// A failed result's RemoteException is thrown to the caller instead of a reply
					// being written.
					TextRecognitionResult recognitionResult = (TextRecognitionResult) result;
					RecognizerStatus resultStatus = recognitionResult.status;
					if (!resultStatus.isSuccess()) {
						throw (RemoteException) resultStatus.getRemoteException().get();
					}
					zbsa textParcel = recognitionResult.textParcel;

					reply.writeNoException();
					// The 1 marks a non-null parcelable ahead of its contents; the flag 1 passed
					// to writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
					reply.writeInt(1);
					textParcel.writeToParcel(reply, 1);
					return true;

				default:
					// Any other code is left unhandled by returning false.
					return false;
			}
		} catch (Throwable thrown) {
			// Every Throwable, checked or not, is rethrown unchanged. rethrowUnchecked never
			// returns, and its RuntimeException return type only lets this line be written as a
			// throw.
			throw rethrowUnchecked(thrown);
		}
	}

	public TextRecognizerStub() {
		// The descriptor string names the binder interface this stub answers for.
		super("com.google.mlkit.vision.text.aidls.ITextRecognizer");
	}

	// Lets checked exceptions such as RemoteException pass through without a throws clause.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
