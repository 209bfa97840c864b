package com.cyrevik.tapwater.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

import com.cyrevik.tapwater.manager.db.DaoMaster;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;

import stubserver.StubServer;

/**
 * Test helper: one backend stand-in (stubs/server) per test JVM on a free loopback port, with the app's host setting
 * pointed at it, and the waits that the app's asynchronous HTTP calls need.
 */
public final class TestServer {
    private static StubServer server;
    private static File dataDir;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        // The app's crash handler ends the process (System.exit): in the tests' JVM a background-thread exception is
        // printed instead, so it fails only the test that waits on that work.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        freshAppState();
        if (server == null) {
            try {
                String dir = System.getProperty("stub.data");
                dataDir = dir != null ? new File(dir) : Files.createTempDirectory("stub-data").toFile();
                int port = Integer.getInteger("stub.port", 0);
                server = StubServer.start(port, dataDir);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("tapwater.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    private static Object lastApp;

    /**
     * Robolectric makes a new application for every test but keeps static state: the app's database helper, DAO
     * managers, token holder and enterprise session are singletons bound to the first test's application, and old
     * applications stay registered on EventBus. The first start() of each test clears those, so every test begins
     * as a fresh install (empty tables, no token, no current enterprise).
     */
    private static void freshAppState() {
        Object app = RuntimeEnvironment.getApplication();
        if (lastApp == app) {
            return;
        }
        if (lastApp != null) {
            retireLeftoverScreens();
            if (EventBus.getDefault().isRegistered(lastApp)) {
                EventBus.getDefault().unregister(lastApp);
            }
            unregisterStaleSubscribers(app);
            stopLeftoverWork();
            // what that work posted to the main thread runs now, on the previous test's data
            shadowOf(Looper.getMainLooper()).idle();
            Database db = MyApplication.mSession.getDatabase();
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
            MyAppService.instance = null;
            MyApplication.enterprise = null;
            try {
                java.lang.reflect.Field f = EnterpriseSession.class.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            EnterpriseSession.getInstance().init(RuntimeEnvironment.getApplication());
            try {
                // the entry check skips a call within 20 s of the last one (static state); a fresh start has no last one
                Class<?> check = com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseSyncCheckUtil.class;
                java.lang.reflect.Field last = check.getDeclaredField("lastCheckTime");
                last.setAccessible(true);
                last.setLong(null, 0L);
                java.lang.reflect.Field recheck = check.getDeclaredField("switchNeedsRecheck");
                recheck.setAccessible(true);
                recheck.setBoolean(null, false);
                // MyLogger keeps the log folder of the first application that set it up (an earlier test's): set to this test's
                java.lang.reflect.Field logger = MyLogger.class.getDeclaredField("log_init_success");
                logger.setAccessible(true);
                logger.setBoolean(MyLogger.getInstance(), false);
                MyLogger.init(RuntimeEnvironment.getApplication());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            try {
                // FileProvider caches its roots, bound to the previous test's temporary folders
                java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                cache.setAccessible(true);
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        lastApp = app;
        ((android.app.Application) app).registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * Ends the test's screens and background work (called after each test by {@link AppTest}): work still running
     * would otherwise post to these screens while Robolectric sets up the next test's application.
     */
    public static void endTest() {
        if (lastApp == RuntimeEnvironment.getApplication()) {
            retireLeftoverScreens();
            stopLeftoverWork();
        }
    }

    /** The activities created since the last reset and not destroyed. */
    private static final java.util.Set<Activity> liveActivities = new java.util.LinkedHashSet<>();

    private static final class ActivityTracker implements android.app.Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, android.os.Bundle b) { liveActivities.add(a); }
        @Override public void onActivityDestroyed(Activity a) { liveActivities.remove(a); }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
    }

    /**
     * Robolectric never ends a test's activities: their LiveData observers stay active and would act on the next
     * test's data. Their lifecycles (and their fragments') are moved to DESTROYED, which removes those observers and
     * clears their view models, without calling the screens' onDestroy (whose receivers Robolectric already dropped).
     */
    private static void retireLeftoverScreens() {
        for (Activity a : liveActivities) {
            if (a instanceof androidx.fragment.app.FragmentActivity) {
                retire(((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager());
            }
            if (a instanceof androidx.activity.ComponentActivity) {
                ((androidx.lifecycle.LifecycleRegistry) ((androidx.activity.ComponentActivity) a).getLifecycle())
                        .setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
            }
        }
        liveActivities.clear();
    }

    private static void retire(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            retire(f.getChildFragmentManager());
            if (f.getView() != null) {
                ((androidx.lifecycle.LifecycleRegistry) f.getViewLifecycleOwner().getLifecycle())
                        .setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
            }
            ((androidx.lifecycle.LifecycleRegistry) f.getLifecycle()).setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
        }
    }

    /**
     * Work the previous test left running or scheduled (token refresh, ExecutorUtils' delayed syncs, a ThreadUtils
     * sync chain, HTTP calls) would otherwise run during this test's login with the reset, empty token, meet a 401 and
     * clear the new token. It is stopped, and running work is waited for (at most 10 s) until all is quiet for 300 ms.
     */
    private static void stopLeftoverWork() {
        try {
            if (MyAppService.instance != null) {
                java.lang.reflect.Field s = MyAppService.class.getDeclaredField("scheduledService");
                s.setAccessible(true);
                Object refresh = s.get(MyAppService.instance);
                if (refresh != null) {
                    ((java.util.concurrent.ExecutorService) refresh).shutdownNow();
                }
            }
            com.cyrevik.tapwater.manager.ws.WsClientUtils.stopService(RuntimeEnvironment.getApplication());
            java.lang.reflect.Field f = com.cyrevik.tapwater.manager.ui.ExecutorUtils.class.getDeclaredField("executor");
            f.setAccessible(true);
            ((java.util.concurrent.ExecutorService) f.get(null)).shutdownNow();
            f.set(null, java.util.concurrent.Executors.newSingleThreadScheduledExecutor());
            awaitQuiet();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The business chains (BusinessChecker) whose 90 s no-progress watchdog is still armed: a chain whose last step never
     * reports back stays armed, and its watchdog later posts the chain's result as a failure.
     */
    public static long armedWatchdogs() {
        try {
            java.lang.reflect.Field f = com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker.class.getDeclaredField("WATCHDOG");
            f.setAccessible(true);
            return ((java.util.concurrent.ScheduledThreadPoolExecutor) f.get(null)).getQueue().stream()
                    .filter(r -> !((java.util.concurrent.Future<?>) r).isCancelled()).count();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the steps with the app pointed at a port of this machine that closes each connection unanswered: its
     * requests reach no server and fail at once (a fixed closed port may be filtered or served on another machine,
     * and the app then waits out its 15 s connect timeout).
     */
    public static void withoutServer(Runnable steps) {
        unanswered(true, steps);
    }

    /** Runs the steps with the app's requests held unanswered by a port of this machine; they fail once the steps end. */
    public static void withHeldServer(Runnable steps) {
        unanswered(false, steps);
    }

    private static void unanswered(boolean closeAtOnce, Runnable steps) {
        String server = System.getProperty("tapwater.server");
        try (java.net.ServerSocket closing = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            Thread closer = new Thread(() -> {
                while (true) {
                    try {
                        closing.accept().close();
                    } catch (java.io.IOException e) {
                        return;
                    }
                }
            });
            closer.setDaemon(true);
            if (closeAtOnce) {
                closer.start();
            }
            System.setProperty("tapwater.server", "http://127.0.0.1:" + closing.getLocalPort());
            steps.run();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        } finally {
            System.setProperty("tapwater.server", server);
        }
    }

    /**
     * Waits (at most 10 s) until the app has had no HTTP call and no ThreadUtils task for 300 ms, e.g. until a sync
     * chain the app started has run to its end.
     */
    public static void awaitQuiet() {
        try {
            java.lang.reflect.Field c = com.cyrevik.tapwater.manager.util.HttpClientUtils.class.getDeclaredField("client");
            c.setAccessible(true);
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) c.get(null)).dispatcher();
            java.lang.reflect.Field p = com.cyrevik.tapwater.manager.util.ThreadUtils.class.getDeclaredField("poolExecutor");
            p.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) p.get(null);
            long end = System.currentTimeMillis() + 10_000, quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
                if (d.runningCallsCount() + d.queuedCallsCount() + pool.getActiveCount() + pool.getQueue().size() > 0) {
                    quietSince = System.currentTimeMillis();
                }
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Earlier tests' activities, fragments, view models and dialogs are never destroyed, so they stay on EventBus and
     * answer this test's events (with their own enterprise and screens). Only the new application and the app-wide
     * MeterChangeRecalcManager singleton stay registered.
     */
    private static void unregisterStaleSubscribers(Object app) {
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            java.util.List<Object> subscribers;
            synchronized (EventBus.getDefault()) {
                subscribers = new java.util.ArrayList<>(((java.util.Map<?, ?>) f.get(EventBus.getDefault())).keySet());
            }
            for (Object s : subscribers) {
                if (s != app && s != com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager.getInstance()) {
                    EventBus.getDefault().unregister(s);
                }
            }
            // Robolectric empties the main looper between tests; a main-thread delivery still queued then leaves
            // EventBus's main poster marked active, and it never schedules a delivery again. Mark it idle.
            java.lang.reflect.Field p = EventBus.class.getDeclaredField("mainThreadPoster");
            p.setAccessible(true);
            Object poster = p.get(EventBus.getDefault());
            if (poster != null) {
                java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
                active.setAccessible(true);
                synchronized (poster) {
                    active.setBoolean(poster, false);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File dataDir() {
        start();
        return dataDir;
    }

    /**
     * Runs the main looper and waits (up to 20 s: on a loaded machine a stand-in answer once took 10 s) until the
     * condition holds. The looper's clock moves with the real time that passes, so delayed posts (splash delay, timeouts) run as they would on a device.
     */
    public static void await(BooleanSupplier condition) {
        await(condition, 20);
    }

    /** As {@link #await(BooleanSupplier)}, for a step the app itself delays by seconds. */
    public static void await(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + seconds + " s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the activity that the app last asked to start, as the system would. */
    public static Activity follow(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
