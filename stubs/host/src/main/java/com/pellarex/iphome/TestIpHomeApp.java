/* Host part under Robolectric: the application of every test and of the start command. */
package com.pellarex.iphome;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.soloader.SoLoader;
import com.loopj.android.http.AsyncHttpClient;
import com.pellarex.iphome.datebase.ListCache;
import com.pellarex.iphome.datebase.UserDB;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Method;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import iphome.server.StubServer;

/**
 * The host's part under Robolectric, standing in for what a device gives the app before it starts
 * (robolectric.properties makes it the application of every test): native library
 * loading for Fresco (none here), ARouter's route discovery (a device scans the APK's dex files,
 * which a Robolectric run has not; the route tables the annotation processor generated are handed
 * to ARouter's cache instead), and the address of the replacement server, started on loopback
 * once per JVM and stored under KEY_SERVICE_IP before ServiceProxy reads it. Robolectric starts every
 * test with a new application but keeps the classes loaded, so the statics that a new process would
 * start afresh (the cached preferences of UserDB and ListCache, ButterKnife's click gate) are reset,
 * and the app's HTTP requests run one at a time (see freshStatics).
 */
public class TestIpHomeApp extends IpHomeApp {

    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};

    private static StubServer sServer;
    private static boolean sRouterStarted;
    private static boolean sOneRequestAtATime;

    public static synchronized StubServer server() {
        if (sServer == null) {
            sServer = StubServer.start(Integer.getInteger("iphome.port", 0));
        }
        return sServer;
    }

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        getSharedPreferences(UserDB.PREFERENCES_USER, MODE_PRIVATE).edit()
                .putString(UserDB.KEY_SERVICE_IP, "http://127.0.0.1:" + server().port()).commit();
        primeRoutes();
        if (sRouterStarted) {
            // ARouter is static and skips a second init: each test's new application is handed to
            // it again (after emptying its route tables, as its debug-mode destroy does), or its
            // navigation() without a context and its interceptors would use a dead one.
            ARouter.getInstance().destroy();
            try {
                Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
                clear.setAccessible(true);
                clear.invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        sRouterStarted = true;
        super.onCreate();
        freshStatics();
    }

    private void freshStatics() {
        try {
            for (String[] cache : new String[][]{{"datebase.UserDB", UserDB.PREFERENCES_USER},
                    {"datebase.ListCache", ListCache.PREFERENCES_LIST}}) {
                Class<?> type = Class.forName("com.pellarex.iphome." + cache[0]);
                SharedPreferences prefs = getSharedPreferences(cache[1], MODE_PRIVATE);
                setStatic(type, "sSharedPrefs", prefs);
                setStatic(type, "sEditor", prefs.edit());
            }
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            if (!sOneRequestAtATime) {
                // android-async-http 1.4.9 hands one HttpContext to all the requests it runs at once, so
                // one request can pick up another's (already released) connection and fail with
                // "Connection has been shut down"; tests run the app's requests one at a time
                Field client = Class.forName("com.pellarex.iphome.utils.HttpUtil").getDeclaredField("client");
                client.setAccessible(true);
                ((AsyncHttpClient) client.get(null)).setThreadPool(Executors.newSingleThreadExecutor());
                sOneRequestAtATime = true;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void primeRoutes() {
        Set<String> tables = new HashSet<>();
        for (String name : ROUTE_TABLES) {
            try {
                Class.forName(name);
                tables.add(name);
            } catch (ClassNotFoundException e) {
                // a module without that kind of table
            }
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor cache = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit();
            cache.putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode).commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
