package app.recognition

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.media.Image
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbro
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import mlkit.vision.text.aidl.PipelineOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import text.recognition.latin.LatinRecognizer
import text.recognition.latin.LatinTextRecognizerFactory
import text.recognition.latin.OcrPipeline
import text.recognition.latin.OcrPipelineManager
import xyz.selnevio.arknightstools.waitFor
import java.nio.ByteBuffer
import kotlin.math.abs

/**
 * The text recognizer on lines.png: two rows, each a block of two lines (zh-TW and Latin), read by
 * the tesseract engine stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextRecognizerTest {
    /**
     * Read from the test resources. The !! fails every test in this class if the file is missing.
     */
    private val image: Bitmap = javaClass.getResourceAsStream("/recognizer/lines.png")!!.use { BitmapFactory.decodeStream(it) }
    private val w = image.width
    private val h = image.height

    /** The drawn lines by block, each with the bounds of its ink. */
    private val drawn = listOf(
        listOf("公開招募" to Rect(20, 27, 178, 66), "遠程輸出" to Rect(361, 19, 514, 58)),
        listOf("Senior Operator" to Rect(21, 117, 239, 146), "Sniper 2024" to Rect(361, 109, 535, 138)))

    @Test
    fun recognizeTextGivesTheDrawnLinesAndBoxes() {
        var text: Text? = null
        // The result arrives on another thread, so waitFor polls until text is set.
        recognizeText(image).subscribe { text = it }
        val blocks = waitFor { text }.textBlocks
        assertEquals(drawn.map { block -> block.map { it.first } }, blocks.map { block -> block.lines.map { it.text } })
        // zip pairs lines in reading order with the drawn lines. The text check above already
        // makes the two lists the same length.
        blocks.flatMap { it.lines }.zip(drawn.flatten()) { line, (_, ink) -> assertNear(ink, line.boundingBox) }
    }

    @Test
    fun linesAreGroupedIntoBlocksWithTextBoxAndLanguage() = ownPipeline {
        // Transaction 1 initializes the pipeline. Processing without it fails, as
        // failuresFailTheTask shows.
        val recognizer = recognizer().apply { call(1) }
        // A bitmap that is not ARGB_8888 is converted first and read the same.
        for (bitmap in listOf(image, image.copy(Bitmap.Config.RGB_565, false))) {
            val text = recognizer.call(3, bitmap)
            assertDrawn(text)
            for (block in text.p) {
                for (line in block.s) {
                    // A line's corner points are its box's corners, clockwise from top-left, as
                    // corners() lists them.
                    assertEquals(corners(line.p), line.q)
                    assertEquals("und", line.r)
                }
                assertEquals(block.s.joinToString("\n") { it.o }, block.o)
                // The block box is the union of its line boxes. For the first block,
                // (20,27,178,66) and (361,19,514,58) give about (20,19,514,66).
                assertEquals(Rect(block.s[0].p).apply { block.s.forEach { union(it.p) } }, block.p)
                assertEquals(corners(block.p), block.q)
                // The engine tells no language, so every line is "und" and so is the block.
                assertEquals("und", block.r)
            }
            // Blocks are joined with newlines, the same way lines are joined within a block.
            assertEquals(text.p.joinToString("\n") { it.o }, text.o)
        }
    }

    @Test
    fun rotationMapsBoxesThroughTheRotationMatrix() = ownPipeline {
        val recognizer = recognizer().apply { call(1) }
        val upright = boxes(recognizer.call(3, image))
        // Rotation i + 1 maps each upright box of the w×h image by turn i. For example, rotation 2
        // sends (20,27,178,66) to (w-178, h-66, w-20, h-27).
        val quarterTurns = listOf<(Rect) -> Rect>(
            { Rect(h - it.bottom, it.left, h - it.top, it.right) },
            { Rect(w - it.right, h - it.bottom, w - it.left, h - it.top) },
            { Rect(it.top, w - it.right, it.bottom, w - it.left) })
        quarterTurns.forEachIndexed { i, turn ->
            assertEquals("rotation ${i + 1}", upright.map(turn), boxes(recognizer.call(3, image, rotation = i + 1)))
        }
    }

    @Test
    fun nv21Yv12AndYuvFramesReachTheEngine() = ownPipeline {
        val recognizer = recognizer().apply { call(1) }
        // The image is grey, so any colour channel is its luminance.
        val luma = IntArray(w * h).also { image.getPixels(it, 0, w, 0, 0, w, h) }.map { it.toByte() }.toByteArray()
        // 128 is neutral chroma. Two 4:2:0 chroma planes take w*h/4 bytes each, so a frame is
        // w*h*3/2 bytes.
        val chroma = ByteArray(w * h / 2) { 128.toByte() }
        // NV21 in a direct buffer, which the stub copies out; YV12, which it converts to NV21.
        val nv21 = ByteBuffer.allocateDirect(w * h * 3 / 2).put(luma).put(chroma)
        // The chroma bytes are all 128, so the order of the V and U planes makes no difference.
        val yv12 = ByteBuffer.wrap(luma + chroma)
        // YUV_420_888 with padded rows, so a wrong stride shears the picture.
        val stride = w + 24
        val y = ByteBuffer.allocate(stride * h).apply { for (row in 0 until h) put(row * stride, luma, row * w, w) }
        val yuv = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane(y, stride), plane(ByteBuffer.wrap(chroma, 0, w * h / 4), w / 2),
                plane(ByteBuffer.wrap(chroma, w * h / 4, w * h / 4), w / 2))
            override fun close() {}
        }
        // Each format code is paired with the buffer of its layout above, and every one must give
        // the drawn lines.
        for ((format, pixels) in listOf(17 to nv21, 842094169 to yv12, 35 to yuv)) {
            assertDrawn(recognizer.call(3, pixels, format))
        }
    }

    @Test
    fun failuresFailTheTask() = ownPipeline {
        val recognizer = recognizer()
        // The messages are compared whole, so any change in wording fails here.
        assertEquals("Process is started without initiation.", failure { recognizer.call(3, image) })
        recognizer.call(1)
        assertEquals("Failed to process input image.Unsupported image format: 16",
            failure { recognizer.call(3, ByteBuffer.allocate(0), 16) })
        // An empty frame is no image to tesseract: the engine gives nothing.
        assertEquals("VisionKit pipeline returns empty result.",
            failure { recognizer.call(3, ByteBuffer.allocate(0), 17, width = 0, height = 0) })
        // Released so the manager can be given the closed pipeline below.
        recognizer.call(2)

        // A closed pipeline left in place does not start; the client's task fails and its listener runs.
        OcrPipelineManager.pipeline = OcrPipeline(PipelineOptions.newBuilder().build() as PipelineOptions, "latin_and_chinese_script_tflite").apply { handle = 0 }
        textRecognizer // sets up ML Kit's context, which InputImage needs
        var error: Exception? = null
        TextRecognizer(recognizer()).process(InputImage.fromBitmap(image, 0)).addOnFailureListener { error = it }
        assertEquals("Failed to initialize detector. Pipeline has been closed or was not initialized", waitFor { error }.message)
    }

    @Test
    fun releaseThenInitBuildsANewPipeline() = ownPipeline {
        val recognizer = recognizer().apply { call(1) }
        val released = OcrPipelineManager.pipeline
        recognizer.call(2)
        // Release zeroes the handle and clears the manager's slot.
        assertEquals(0L, released.handle)
        assertNull(OcrPipelineManager.pipeline)
        recognizer.call(1)
        val renewed = OcrPipelineManager.pipeline
        // A new init builds a new object with a live handle instead of reusing the released one.
        assertNotSame(released, renewed)
        assertNotEquals(0L, renewed.handle)
        assertDrawn(recognizer.call(3, image))

        // A manager for another config label releases the running pipeline before building its own.
        recognizer("other_label").call(1)
        // Initializing with another label zeroes the previous pipeline's handle.
        assertEquals(0L, renewed.handle)
        assertEquals("other_label", OcrPipelineManager.pipeline.configLabel)
    }

    /** Runs [test] on pipelines of its own: the shared (static) one the app's recognizer uses is left as it was. */
    private fun ownPipeline(test: () -> Unit) {
        // Restored in finally, so a failing test still gives the app's recognizer its pipeline
        // back.
        val shared = OcrPipelineManager.pipeline
        OcrPipelineManager.pipeline = null
        try {
            test()
        } finally {
            OcrPipelineManager.pipeline = shared
        }
    }

    /** A recognizer as the client gets it from the factory, or one for another config label. */
    private fun recognizer(label: String? = null): IBinder = RuntimeEnvironment.getApplication().let {
        if (label == null) object : LatinTextRecognizerFactory() {}.zbb(ObjectWrapper.wrap(it)).asBinder()
        else LatinRecognizer(it, label)
    }

    /** Sends a transaction as ML Kit's client does: 1 init, 2 release, 3 process [pixels] (giving its text). */
    private fun IBinder.call(code: Int, pixels: Any = Unit, format: Int = -1, rotation: Int = 0,
                             width: Int = w, height: Int = h): zbsa {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken("com.google.mlkit.vision.text.aidls.ITextRecognizer")
        if (code == 3) {
            data.writeStrongBinder(ObjectWrapper.wrap(pixels).asBinder())
            // 1 marks a non-null parcelable after it, as AIDL writes nullable arguments.
            data.writeInt(1)
            zbro(format, width, height, rotation).writeToParcel(data, 0)
        }
        transact(code, data, reply, 0)
        // Rethrows the exception written by the callee; failure() expects it as a RemoteException.
        reply.readException()
        // A 0 means a null result. Calls other than process return an empty zbsa.
        return if (code == 3 && reply.readInt() != 0) zbsa.CREATOR.createFromParcel(reply) else zbsa("", emptyList())
    }

    /**
     * Gives null when the call succeeds, so an expected message then fails its assertEquals.
     */
    private fun failure(call: () -> Unit): String? = try {
        call()
        null
    } catch (e: RemoteException) {
        e.message
    }

    private fun assertDrawn(text: zbsa) {
        assertEquals(drawn.map { block -> block.map { it.first } }, text.p.map { block -> block.s.map { it.o } })
        text.p.flatMap { it.s }.zip(drawn.flatten()) { line, (_, ink) -> assertNear(ink, line.p) }
    }

    private fun assertNear(ink: Rect, box: Rect) = assertTrue("$box is not at $ink",
        listOf(ink.left - box.left, ink.top - box.top, ink.right - box.right, ink.bottom - box.bottom).all { abs(it) <= 6 })

    /**
     * Each block box comes before its line boxes, so one list compares every box in order.
     */
    private fun boxes(text: zbsa) = text.p.flatMap { block -> listOf(block.p) + block.s.map { it.p } }

    /**
     * Clockwise from the top-left corner.
     */
    private fun corners(r: Rect) = listOf(Point(r.left, r.top), Point(r.right, r.top), Point(r.right, r.bottom), Point(r.left, r.bottom))

    private fun plane(buffer: ByteBuffer, rowStride: Int) = object : Image.Plane() {
        override fun getRowStride() = rowStride
        // Pixel stride 1: each plane holds only its own channel, with no interleaving.
        override fun getPixelStride() = 1
        override fun getBuffer() = buffer
    }
}
