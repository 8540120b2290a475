/*
 * Drives the shared DefaultImageLoader under Robolectric with real PNG bytes: png makes the file
 * or response body, displayImage is called on fresh ImageViews, and waitFor idles the main looper
 * until a bitmap shows. The singleton's caches carry over from call to call, so each later request
 * in a test depends on the earlier ones. A local HTTP server counts its hits, which shows which
 * requests reached the network and which came from memory or disk.
 */
package com.lib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lib.view.drawable.DisplayOptions;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The image loader as the app's views use it (PPApplication's image config): an image from a local
 * file and one from a server on 127.0.0.1 are shown in ImageViews; a second request for the same
 * image comes from memory, and once memory is cleared from the disk cache, not the network.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DefaultImageLoaderTest {

    /** A PNG file's bytes, made without Android's encoder. */
    private static byte[] png(int width, int height) throws IOException {
        // The pixels stay black; only the width and height matter to the assertions.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO is the desktop JVM's encoder, usable here because Robolectric tests run on the
        // JVM.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Null when nothing is shown yet or the drawable is not a bitmap; waitFor treats both as
        // not loaded.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Runs the main looper until the view shows an image, for at most 10 s. */
    private static Bitmap waitFor(ImageView view) throws InterruptedException {
        // Each round first runs whatever has been posted to the main looper, and sleeps only if
        // still nothing shows, so a fast load returns without waiting.
        for (int i = 0; i < 400 && shown(view) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown(view) == null) {
                Thread.sleep(25);
            }
        }
        // May still be null once the bound runs out; the callers assert non-null.
        return shown(view);
    }

    @Test
    public void showsALocalFileThenServesItFromMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // nanoTime makes the path new on each run, so the shared singleton's memory cache cannot
        // already hold it.
        File file = new File(context.getCacheDir(), "local_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(40, 30));
        }
        DefaultImageLoader loader = DefaultImageLoader.getInstance();
        ImageView first = new ImageView(context);
        // With null options the bitmap keeps the file's 40×30 size, as the next asserts check.
        loader.displayImage(file.getAbsolutePath(), first, null);
        Bitmap bitmap = waitFor(first);
        assertNotNull(bitmap);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());

        // The file is gone: only the memory cache can give the second view its image.
        assertTrue(file.delete());
        ImageView second = new ImageView(context);
        loader.displayImage(file.getAbsolutePath(), second, null);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame, not equals: the second view must get the very Bitmap object of the first
        // load, and one idle is enough since the deleted file cannot be read.
        assertSame(bitmap, shown(second));
    }

    @Test
    public void fetchesOnceFromTheServerThenUsesMemoryAndDisk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final byte[] body = png(200, 100);
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request, found or not, is counted, so hits tells how many times the loader
            // reached the network.
            hits.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/img.png");
            // A length of -1 sends the 404 reply with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            String url = base + "/img.png";
            // A 50×50 target; the loader keeps the aspect, so the 200×100 image comes back as
            // 50×25.
            DisplayOptions small = new DisplayOptions() {
                @Override
                public int getWidth() {
                    return 50;
                }

                @Override
                public int getHeight() {
                    return 50;
                }
            };
            DefaultImageLoader loader = DefaultImageLoader.getInstance();
            ImageView first = new ImageView(context);
            loader.displayImage(url, first, small);
            Bitmap resized = waitFor(first);
            assertNotNull(resized);
            assertEquals(50, resized.getWidth());
            assertEquals(25, resized.getHeight());
            // One hit: the image was fetched a single time.
            assertEquals(1, hits.get());

            ImageView second = new ImageView(context);
            loader.displayImage(url, second, small);
            shadowOf(Looper.getMainLooper()).idle();
            // The same URL with the same options returns the same resized Bitmap from memory, with
            // no wait needed.
            assertSame(resized, shown(second));

            // Without the memory copy, the image is decoded again from the bytes kept on disk.
            DefaultImageLoader.clearMemoryCache();
            ImageView third = new ImageView(context);
            // Null options this time, and the width comes back as 200, not 50: the disk holds the
            // original bytes rather than the resized bitmap.
            loader.displayImage(url, third, null);
            Bitmap full = waitFor(third);
            assertNotNull(full);
            assertEquals(200, full.getWidth());
            // Still one hit, so this load did not touch the network.
            assertEquals(1, hits.get());

            // A refused address reaches the listener as a failure and shows nothing.
            final ImageView fourth = new ImageView(context);
            final AtomicInteger failed = new AtomicInteger();
            // The handler answers this path with 404 and no body.
            loader.displayImage(base + "/missing.png", fourth, null, new DisplayListener() {
                @Override
                public boolean handleBitmap(String u, View view, Bitmap b) {
                    return false;
                }

                @Override
                public void onLoadStart(View view) {
                }

                @Override
                public void onLoadFailed(View view) {
                    // The failure is reported for the very view that was passed in.
                    assertSame(fourth, view);
                    failed.incrementAndGet();
                }
            });
            // Same bound as waitFor, but polling the failure count instead of the view.
            for (int i = 0; i < 400 && failed.get() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(1, failed.get());
            assertEquals(null, shown(fourth));
            // The 404 request is the second hit, and exactly two shows it was not retried.
            assertEquals(2, hits.get());
        } finally {
            // stop(0) closes at once without waiting for open exchanges, and runs even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
