package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;
import xyz.selnevio.arknightstools.R;

/**
 * Loads a remote image into an image view. A null URL clears the view; otherwise the image is
 * downloaded off the main thread and set on it, unless the view was given another URL meanwhile.
 */
public final class ImageLoader {

    // A plain client: the API client would send failed image requests to the script fallback.
    private static final OkHttpClient client = new OkHttpClient();

    private ImageLoader() {
    }

    public static void loadImage(ImageView view, @Nullable String url) {
        // The view is cleared first, so a reused view never shows the previous image while the new
        // one loads.
        view.setImageDrawable(null);
        // The tag records the latest request, and the callback drops bitmaps for any older URL.
        view.setTag(R.id.imageUrl, url);
        if (url == null) {
            return;
        }
        // The subscription is not kept, so a started download always runs to the end.
        Single.fromCallable(() -> download(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (url.equals(view.getTag(R.id.imageUrl))) {
                        view.setImageBitmap(bitmap);
                    }
                }, Timber::w);
    }

    private static Bitmap download(String url) throws Exception {
        // The try-with-resources block closes the response even when decoding fails.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            // decodeStream returns null for a body that is not an image, such as an error page, so
            // the HTTP code is reported.
            if (bitmap == null) {
                throw new IllegalStateException("No image at " + url + " (HTTP " + response.code() + ")");
            }
            return bitmap;
        }
    }
}
