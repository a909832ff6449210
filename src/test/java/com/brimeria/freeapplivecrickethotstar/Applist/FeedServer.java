/*
 * Runs a JDK HttpServer on a free localhost port. Any path ending in .png gets the bytes of
 * q1.png, every other path gets the current feed JSON, and each requested path is recorded. The
 * constructor rewrites the static MyAppLink.Adsurl, so tests build the server before starting a
 * load and call serve before the feed is requested. awaitFeed and idleUntil bridge Volley's
 * background threads and Robolectric's paused main looper.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Serves a feed on 127.0.0.1, points MyAppLink.Adsurl at it and lets tests wait for Volley's answers. */
class FeedServer implements AutoCloseable {

    /**
     * Added from the server's handler thread and read from the test thread, hence a
     * CopyOnWriteArrayList.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private String feed;

    FeedServer() throws IOException {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/q1.png"));
        // Port 0 lets the system choose a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            // Every .png path gets the same bytes, so tests tell images apart by the recorded
            // path, not by content.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? png : feed.getBytes(UTF_8);
            // Passing the exact length gives a fixed-length body. The body is never empty, since
            // even serve() with no items writes a short JSON object.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        MyAppLink.Adsurl = url("/feed");
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The feed's item i, named "App i", whose image, banner and link name i. */
    String item(int i) {
        return "{\"image_path\":\"" + url("/img" + i + ".png") + "\",\"ads_name\":\"App " + i
                + "\",\"ads_Link\":\"https://example.com/app" + i + "\",\"banner\":\"" + url("/banner" + i + ".png") + "\"}";
    }

    void serve(String... items) {
        // With no items, this serves {"ad1":[]}, the empty feed.
        feed = "{\"ad1\":[" + String.join(",", items) + "]}";
    }

    /** Waits until Volley has handed the feed's answer to the main looper, and runs it. */
    static void awaitFeed() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Sleeps in 10 ms steps, for up to about 10 seconds, until anything is queued on the main
        // looper, then runs all of it, whatever it is.
        for (int i = 0; i < 1000 && looper.isIdle(); i++) Thread.sleep(10);
        looper.idle();
    }

    /** Runs the main looper until done holds, as Volley's answers arrive. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Idling after each sleep also delivers answers that follow others, such as the image
        // fetches started once the feed is shown. The final assert fails after about 10 seconds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
