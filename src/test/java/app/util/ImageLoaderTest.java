/*
 * Exercises ImageLoader with a resource id, with raw bytes put into the disk cache, and with an
 * image served by a local HTTP server. A resource image and cached bytes appear at once. An HTTP
 * load first shows the default drawable, then a worker posts the decoded, downsampled bitmap,
 * which awaitResult waits for. After the server stops, a second loader with an empty memory cache
 * must read the disk copy, and an unknown URL must end on the default drawable.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import es.brarirex.commons.scd_sct_exchange.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A plain RGB PNG is encoded through ImageIO, so the input bytes need no Android bitmap
        // API.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private ImageLoader loader() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is marked mounted before each loader is built, because the loader's
        // disk cache is used. The warning drawable is the default image.
        return new ImageLoader(act, R.drawable.ic_action_warning, R.dimen.thumbnail_size_dp);
    }

    private static int width(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }

    private static int resId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Clears the view, then waits (bounded) until a worker has posted its result to it. */
    private static Drawable awaitResult(ImageView v) throws InterruptedException {
        v.setImageDrawable(null);
        // At most 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
        // that a posted result can land.
        for (int i = 0; i < 500 && v.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return v.getDrawable();
    }

    @Test
    public void thumbnailsFromResourceIdAndRawBytes() throws Exception {
        ImageLoader loader = loader();
        ImageView v = new ImageView(act);
        loader.displayImage(String.valueOf(R.drawable.casco2), v);
        assertEquals(R.drawable.casco2, resId(v));

        loader.putRaw("foto-1", png(37, 23));
        assertTrue(new LazyListCache(act).getFile("foto-1").exists());
        loader.displayImage("foto-1", v);
        assertEquals(37, width(v));
    }

    @Test
    public void thumbnailFromHttpThenFromDiskAndDefaultWhileLoadingOrFailing() throws Exception {
        final byte[] img = png(400, 200);
        // Port 0 takes any free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", ex -> {
            ex.sendResponseHeaders(200, img.length);
            ex.getResponseBody().write(img);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ImageView v = new ImageView(act);
        try {
            loader().displayImage(base + "/a.png", v);
            assertEquals(R.drawable.ic_action_warning, resId(v));
            // 400x200 halved while both halves stay above 48 px: sample size 4, so 100x50.
            assertEquals(100, ((BitmapDrawable) awaitResult(v)).getBitmap().getWidth());
        } finally {
            server.stop(0);
        }
        // Server gone: a new loader (empty memory cache) reads the disk copy; an unknown address fails.
        ImageLoader offline = loader();
        offline.displayImage(base + "/a.png", v);
        assertEquals(100, ((BitmapDrawable) awaitResult(v)).getBitmap().getWidth());
        // No handler ever served b.png, and the server is stopped, so this load must fail.
        offline.displayImage(base + "/b.png", v);
        awaitResult(v);
        assertEquals(R.drawable.ic_action_warning, resId(v));
    }
}
