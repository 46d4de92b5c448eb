package mlkit.vision.text.aidl;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** Locates the on-device folder of a recognition model. */
public final class ModelFiles {
  private ModelFiles() {
  }

  /** Returns {@code files/<name>/<version>}, creating it when missing. */
  public static String getModelDirectory(Context context, String name, int version) throws IOException {
    File dir = new File(new File(context.getFilesDir(), name), String.valueOf(version));
    // An existing folder is returned as it is. mkdirs also creates the name folder when that is
    // missing.
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Cannot create " + dir);
    }
    return dir.getPath();
  }
}
