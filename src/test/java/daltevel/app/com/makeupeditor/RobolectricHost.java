/*
 * Stands in for the device in tests and the start command. serve answers HTTP requests on loopback
 * from files under stubs/server. launch builds whichever activity the manifest names as launcher.
 * runUntil pumps the main looper and starts FileDownloader's service by hand whenever the app asks
 * for it. close releases both the services and the server, so it belongs after each test that
 * served or downloaded.
 */
package daltevel.app.com.makeupeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The device's part for tests and the start command: serves stubs/server where server_url points,
 * starts FileDownloader's service when the app asks for it, and runs the main looper.
 */
public class RobolectricHost {

    HttpServer server;
    /**
     * Every service started by runUntil, kept so close can destroy them.
     */
    final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();

    /** Serves stubs/server on loopback at server_url's port. */
    public void serve() throws IOException {
        final File root = new File("stubs/server");
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                // A missing file gets 404 with no body. For HttpServer a length of -1 means no
                // body while 0 would mean chunked, so empty files are sent as -1 too.
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** The manifest's launcher activity, built as a device starts it. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            // The launcher class is loaded by name, so the host follows whatever activity the
            // manifest names. setup() takes it through create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper in short steps until the condition holds or 20 seconds pass. */
    public boolean runUntil(Callable<Boolean> condition) throws Exception {
        // Each pass sleeps 10 ms of real time and advances the looper by 50 ms, giving worker
        // threads doing real network I/O time to post back.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Robolectric records startService calls without running them. FileDownloader's
            // in-process service is therefore created and started here by hand, or its downloads
            // would never begin.
            if (started != null && started.getComponent().getClassName().equals(FileDownloadService.SharedMainProcessService.class.getName())) {
                services.add(Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }

    /** FileDownloader's state outlives a test: unbinds and destroys its service, stops serving. */
    public void close() {
        // getImpl returns a process-wide instance whose binding would carry into the next test, so
        // it is unbound before the services are destroyed.
        FileDownloader.getImpl().unBindService();
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        // server is null when serve was never called, as in the start command.
        if (server != null) {
            server.stop(0);
        }
    }

    /** The texts that a view shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first: a view's own text comes before its children's, in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
