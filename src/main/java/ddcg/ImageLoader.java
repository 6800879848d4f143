/*
 * Downloads the whole image body on a shared cached thread pool, decodes it with ImageDecoder and
 * sets it on the view from the view's own thread. loadImage and loadGif take the same path, and an
 * animated result is started.
 */
package ddcg;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from its URL off the main thread and shows it in the view; a GIF plays.
 */
public class ImageLoader {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadGif(ImageView view, String url) {
        load(view, url);
    }

    private static void load(final ImageView view, final String url) {
        // The tag marks the latest request, so a slower earlier download cannot overwrite a newer
        // one.
        view.setTag(url);
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                final Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(out.toByteArray())));
                view.post(() -> {
                    // The result is dropped if the view was asked for another URL meanwhile.
                    if (url.equals(view.getTag())) {
                        view.setImageDrawable(drawable);
                        if (drawable instanceof AnimatedImageDrawable) {
                            ((AnimatedImageDrawable) drawable).start();
                        }
                    }
                });
            } catch (Exception e) {
                // A network or decode failure is only logged, and the view is left unchanged.
                Logger.debug("ImageLoader", "cannot load " + url + ": " + e);
            }
        });
    }
}
