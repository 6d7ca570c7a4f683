package com.pellarex.iphome;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the job tests: waiting on the server's answers, signing up and following screens. */
public final class Jobs {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    public interface Condition {
        boolean met() throws Exception;
    }

    public interface Call {
        void run(ServiceProxy.RequestCallbackArray callback) throws Exception;
    }

    private Jobs() {
    }

    /** Runs the main looper (where the HTTP client delivers answers) until the condition holds. */
    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.met()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a ServiceProxy call and returns the server's answer, failing on a transport error. */
    public static JSONObject call(Call call) throws Exception {
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        call.run(new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                answer.set(response == null ? new JSONObject() : response);
            }
        });
        waitFor("the server's answer", () -> answer.get() != null);
        return answer.get();
    }

    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    public static String smsCode(String phone) throws Exception {
        call(cb -> ServiceProxy.sendSmsCode(IpHomeApp.getInstance(), phone, cb));
        return TestIpHomeApp.server().lastSmsCode(phone);
    }

    /** Registers a new account through the app's own calls; UserDB then holds its profile. */
    public static String signUp(String nickname) throws Exception {
        UserDB.clean(); // as after a logout: registering writes only part of the profile
        String phone = newPhone();
        String code = smsCode(phone);
        JSONObject answer = call(cb -> ServiceProxy.register(IpHomeApp.getInstance(), phone, "secret1", code,
                nickname + phone.substring(7), 1, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        return phone;
    }

    /** Logs in with a password through the app's own call. */
    public static void signIn(String phone) throws Exception {
        JSONObject answer = call(cb -> ServiceProxy.login(IpHomeApp.getInstance(), phone, "secret1", null, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(IpHomeApp.getInstance(), type));
    }

    /** The screen that the given one started last, checked to be of the given type and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
