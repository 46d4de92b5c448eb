// Stand-in for ML Kit's text-recognition client com.google.mlkit.vision.text.TextRecognizer.
package com.google.mlkit.vision.text;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbro;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.CommonConvertUtils;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs a recognizer service behind a Binder on a background thread: code 1 init, 3 process. */
public class TextRecognizer {
  private static final String DESCRIPTOR = "com.google.mlkit.vision.text.aidls.ITextRecognizer";

  private final IBinder recognizer;
  private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "TextRecognizer");
    thread.setDaemon(true);
    return thread;
  });

  /**
   * Takes the recognizer service's Binder directly in this stub, unlike ML Kit, where
   * TextRecognizer is an interface whose instances come from TextRecognition.getClient.
   */
  public TextRecognizer(IBinder recognizer) {
    this.recognizer = recognizer;
  }

  public Task<Text> process(InputImage image) {
    return Tasks.call(executor, () -> {
      transact(1, null);
      return transact(3, image);
    });
  }

  /** Sends one call; with an image it is a process call and gives the recognized text. */
  private Text transact(int code, InputImage image) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      if (image != null) {
        int format = image.getFormat();
        Object pixels = format == InputImage.IMAGE_FORMAT_BITMAP ? image.getBitmapInternal()
            : format == InputImage.IMAGE_FORMAT_YUV_420_888 ? image.getMediaImage() : image.getByteBuffer();
        data.writeStrongBinder(ObjectWrapper.wrap(pixels).asBinder());
        data.writeInt(1);
        new zbro(format, image.getWidth(), image.getHeight(),
            CommonConvertUtils.convertToMVRotation(image.getRotationDegrees())).writeToParcel(data, 0);
      }
      recognizer.transact(code, data, reply, 0);
      reply.readException();
      if (image == null) {
        return null;
      }
      return new Text(reply.readInt() != 0 ? zbsa.CREATOR.createFromParcel(reply)
          : new zbsa("", Collections.emptyList()));
    } finally {
      data.recycle();
      reply.recycle();
    }
  }
}
