/*
 * Shared setup for the app's Robolectric tests. startProviders clears statics that would leak from
 * a previous test in the same JVM and creates the content providers the app relies on. startSites
 * starts SitesServer on a free port and points the proxy and downloader.* system properties at it.
 * connectDownloadService builds FileDownloadService whenever a new intent for it appears; runUntil
 * alternates that check with main-looper time until a condition holds, and stopDownloadService
 * tears the service down. Sites packages startup and teardown as a JUnit rule run around each
 * test.
 */
package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.karumi.dexter.Dexter;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import butterknife.internal.DebouncingOnClickListener;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import remote.SitesServer;

/**
 * The host's part in tests: the manifest's providers, the download service the app binds, and the
 * remote sites stand-in that the app's settings and the http proxy point at.
 */
public final class Host {
    /**
     * The service built for the newest handled intent. It is destroyed before a replacement is
     * built and nulled by stopDownloadService.
     */
    private static ServiceController<FileDownloadService.SharedMainProcessService> downloadService;
    /**
     * Count of service intents already served; only intents past this index build a service. If it
     * kept the previous test's count, the next test's first intents would be ignored.
     */
    private static int handledBinds;

    /** The device's part too: its external storage is mounted. */
    public static void startProviders() throws ReflectiveOperationException {
        // Makes Environment.getExternalStorageState report mounted for the app's storage checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test is a new process: ButterKnife's click debounce (a static re-enabled by a posted
        // runnable) starts open, and FileProvider's roots are read again for this test's storage.
        reset(DebouncingOnClickListener.class, "enabled", true);
        reset(FileProvider.class, "sCache", new HashMap<>());
        // Nor does a permission request that the last test left unanswered hold Dexter back.
        reset(Dexter.class, "instance", null);
        // Nor does the download engine hold the last test's tasks that wait for the service, or its
        // callbacks whose posts the last test's main looper dropped (they would hold back all later ones).
        Object waiting = field(FileDownloader.class, "mLostConnectedHandler").get(FileDownloader.getImpl());
        // The handler may not exist yet when nothing has waited for the service, and then there is
        // nothing to clear.
        if (waiting != null) {
            // This list serves as its own lock.
            clear(waiting, "mWaitingList", "mWaitingList");
        }
        clear(FileDownloadMessageStation.getImpl(), "waitingQueue", "queueLock");
        clear(FileDownloadMessageStation.getImpl(), "disposingList", "queueLock");
        // Picasso takes its context from this provider, so the provider must exist before the app
        // loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dranetro.video.downloader.com.squareup.picasso");
        ProviderInfo utils = new ProviderInfo();
        utils.authority = "com.dranetro.video.downloader.utilcode.fileprovider";
        // FileProvider.attachInfo throws a SecurityException unless the provider grants URI
        // permissions.
        utils.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(utils);
    }

    /**
     * Sets a static field regardless of its access. The null owner only works because the field is
     * static.
     */
    private static void reset(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        field(type, name).set(null, value);
    }

    /**
     * Empties a collection field of owner while holding the monitor stored in its lock field, so
     * the clear does not interleave with an engine thread that synchronizes on it.
     */
    private static void clear(Object owner, String name, String lock) throws ReflectiveOperationException {
        Collection<?> items = (Collection<?>) field(owner.getClass(), name).get(owner);
        synchronized (field(owner.getClass(), lock).get(owner)) {
            items.clear();
        }
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on this exact class, not inherited ones, so
        // the class passed in must be the declaring class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static SitesServer startSites() throws Exception {
        // Port 0 lets the system pick a free port, and getPort reports the one chosen. The media
        // folder comes from the test resources and must be a real directory for toURI to give a
        // File.
        SitesServer sites = new SitesServer(new File(Host.class.getResource("/media").toURI()), 0);
        String local = "http://127.0.0.1:" + sites.getPort() + "/";
        // Java's URL connections read these properties, so requests to public hosts reach the
        // local server as a proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sites.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(sites.getPort()));
        // The app's base addresses: the API at the local root, the twitter and vimeo ones under
        // their own path prefixes.
        System.setProperty("downloader.api.url", local);
        System.setProperty("downloader.twitter.url", local + "twitter/");
        System.setProperty("downloader.vimeo.url", local + "vimeo/");
        return sites;
    }

    /** Creates the download service each time the app asks to bind it, as a device would. */
    public static void connectDownloadService() {
        List<Intent> binds = new ArrayList<>();
        // Keeps only intents naming SharedMainProcessService; other services started by the app
        // are left alone.
        for (Intent intent : startedServices()) {
            if (FileDownloadService.SharedMainProcessService.class.getName().equals(intent.getComponent().getClassName())) {
                binds.add(intent);
            }
        }
        // Example: with two matching intents and handledBinds 1, the service is rebuilt from the
        // intent at index 1. If three arrived together, only index 1 is used and the count jumps
        // to 3.
        if (binds.size() > handledBinds) {
            if (downloadService != null) {
                // The old instance is destroyed first, so only one service is ever live.
                downloadService.destroy();
            }
            // create then startCommand runs onCreate and onStartCommand, with flags 0 and start id
            // 1.
            downloadService = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, binds.get(handledBinds)).create().startCommand(0, 1);
            handledBinds = binds.size();
        }
    }

    /**
     * Robolectric's started services, copied from a list that the download engine's thread may add
     * to meanwhile: a walk that saw it change is read again.
     */
    private static List<Intent> startedServices() {
        // Retries until one read completes while the list is not being changed; with no concurrent
        // writer it returns on the first try.
        while (true) {
            try {
                return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
            } catch (RuntimeException changedMeanwhile) {
                // Gives the writing thread a chance to finish before the next read.
                Thread.yield();
            }
        }
    }

    /** Runs the main looper, the download service's connection included, until done or 20 s. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is real time, 20000 ms from now, unlike the looper's fake clock.
        long end = System.currentTimeMillis() + 20000;
        // Each round serves any new service intent, advances the main looper 50 ms, then sleeps 10
        // ms of real time so the engine's background threads can progress and post.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            connectDownloadService();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked again after the loop, so one that became true right at the
        // deadline still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void stopDownloadService() {
        // Also when the test failed before the service came up: no task of it may start in the next test.
        FileDownloader.getImpl().pauseAll();
        if (downloadService != null) {
            // The engine is told of the disconnect before the service instance is destroyed.
            FileDownloadServiceProxy.getConnectionListener().onDisconnected();
            downloadService.destroy();
            downloadService = null;
        }
        // Reset even when no service came up, so the next test's first intent is served.
        handledBinds = 0;
    }

    /** For one test: the device's part, the remote sites stand-in, and the download service stopped after. */
    public static class Sites extends ExternalResource {
        private SitesServer server;

        @Override
        protected void before() throws Exception {
            startProviders();
            server = startSites();
        }

        @Override
        protected void after() {
            // after also runs when the test throws, so the download service is stopped and the
            // port released every time.
            stopDownloadService();
            server.stop();
        }
    }
}
