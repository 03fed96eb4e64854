/*
 * Shared by the tests and the launcher. It serves the blog's pages from a local HTTP server and
 * points the app's static page addresses there. It also resets static state. It drives
 * Robolectric's paused main looper and the AsyncTask serial queue, so that background downloads
 * finish and their results arrive before assertions run.
 */
package com.solleren.MapasDeLaBiblia;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.solleren.MapasDeLaBiblia.Fragmants.Fragment_Mapas;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Does the host's part for the tests and the launcher: the blog's pages and the activities the app starts. */
public class App {
    /**
     * The address written into the pages under stubs/blog; served pages have it swapped for the
     * real one.
     */
    static final String STUB_BLOG = "http://127.0.0.1:8000";

    /** Puts back the maps and search flags that a test may change, as a new start of the app has them. */
    static void reset() {
        Fragment_Mapas.item = new ArrayList<>();
        Fragment_Mapas.IsBucarTodo = true;
        Fragment_Mapas.IsBuscarCategoria = false;
        Fragment_Mapas.IsBuscarSubCategoria = false;
    }

    /** Points the app's three page addresses at the blog served at base. */
    static void point(String base) {
        SplashActivity.Companion.setURL_CONFIGURACION_JSON(base + "/configuracion-apps.html");
        MainActivity.URLMAPASSPANISH = base + "/mapas-es.html";
        MainActivity.URLMAPASINGLES = base + "/mapas-en.html";
    }

    /** Serves stubs/blog on 127.0.0.1, with the given pages in place of its files, and points the app at it. */
    static String serve(Map<String, String> pages) throws IOException {
        // Port 0 lets the system pick a free port, so each call gets its own server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A given page takes precedence over the file at the same path, which is read relative
            // to the working directory.
            byte[] body = pages.containsKey(path) ? pages.get(path).getBytes(UTF_8)
                    : Files.readAllBytes(Paths.get("stubs/blog" + path));
            // Only HTML is rewritten, so images are served byte for byte.
            if (path.endsWith(".html")) {
                body = new String(body, UTF_8).replace(STUB_BLOG, base).getBytes(UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        point(base);
        return base;
    }

    /** Runs the main looper, while background work goes on, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        boolean hecho = false;
        // At most 300 rounds of 50 ms, about 15 seconds; the assignment keeps the last check's
        // result for the assertion.
        for (int i = 0; i < 300 && !(hecho = done.getAsBoolean()); i++) {
            TimeUnit.MILLISECONDS.sleep(50); // Thread.sleep here would only move the fake clock
            // Advances the main looper's clock and runs whatever came due, such as work posted by
            // background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", hecho);
    }

    /** Lets the background tasks started so far finish, and runs what they hand to the main looper. */
    static void settle() throws Exception {
        FutureTask<Void> last = new FutureTask<>(() -> null);
        // The serial executor runs one task at a time in order, so once this empty task completes,
        // every task queued before it has finished. Waiting longer than 15 seconds throws
        // TimeoutException.
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(15, TimeUnit.SECONDS);
        // Runs onPostExecute and any other callbacks those tasks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // Polls, because the start may only be requested after background work completes.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
        // Building with the intent keeps getIntent as the app sent it; setup runs create, start
        // and resume.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }
}
