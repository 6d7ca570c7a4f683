package com.pellarex.iphome;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.widget.EditTextItem;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the job tests: waiting on the server's answers, signing up and following screens. */
public final class Jobs {

    private static final int[] MAIN_TABS = {R.id.main_tab_home, R.id.main_tab_find, R.id.main_tab_message,
            R.id.main_tab_user};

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

    /** Logged out, as after a logout (UserDB keeps its preferences object for the whole JVM). */
    public static void signOut() {
        UserDB.clean();
    }

    /** Registers a new account through the app's own calls; UserDB then holds its profile. */
    public static String signUp(String nickname) throws Exception {
        signOut(); // as after a logout: registering writes only part of the profile
        String phone = newPhone();
        String code = smsCode(phone);
        JSONObject answer = call(cb -> ServiceProxy.register(IpHomeApp.getInstance(), phone, "secret1", code,
                nickname + phone.substring(7), 1, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        return phone;
    }

    /** Logs in with the password that signUp gives, through the app's own call. */
    public static void signIn(String phone) throws Exception {
        signIn(phone, "secret1");
    }

    /** Logs in with a password through the app's own call. */
    public static void signIn(String phone, String password) throws Exception {
        JSONObject answer = call(cb -> ServiceProxy.login(IpHomeApp.getInstance(), phone, password, null, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
    }

    /** The signed-in user publishes a work through the app's call; returns the server's work (with its pid). */
    public static JSONObject publishWork(SellBean work) throws Exception {
        JSONObject answer = call(cb -> ServiceProxy.publishSell(IpHomeApp.getInstance(), work, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        return answer.getJSONObject("result");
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

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view as a user would, once the screen has settled, then lets the main looper run. ButterKnife's
     * click guard is opened first: it opens again only from a runnable posted to the tapped view, which never
     * runs for a view outside a window (a row drawn by hand, a closed dialog). Fails unless the view and each of
     * its ancestors are shown with a size.
     */
    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
                throw new AssertionError("can't tap " + name(view) + ": " + name(v) + " is hidden or has no size");
            }
        }
        if (!view.isShown()) {
            throw new AssertionError("can't tap " + name(view) + ": it is not in a window");
        }
        view.performClick();
        idle();
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return v.getClass().getSimpleName();
        }
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** The text of a TextView or of a (FancyButton) button inside root. */
    public static String text(View root, int id) {
        return shownText(root.findViewById(id));
    }

    public static String text(Activity screen, int id) {
        return shownText(screen.findViewById(id));
    }

    private static String shownText(View view) {
        return ((TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(0))).getText().toString();
    }

    /** Types into a text field (EditText or EditTextItem). */
    public static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof EditTextItem) {
            ((EditTextItem) field).setText(text);
        } else {
            ((EditText) field).setText(text);
        }
    }

    public static MainActivity main() {
        return launch(MainActivity.class);
    }

    /** The main screen switched to one of its bottom tabs (MainActivity.TAB_*). */
    public static MainActivity mainOn(int tab) {
        MainActivity main = main();
        tab(main, tab);
        return main;
    }

    /** Taps a bottom tab of the main screen and returns the tab's view once it is there. */
    public static View tab(MainActivity main, int tab) {
        tap(main, MAIN_TABS[tab]);
        String tag = "main_tab_" + tab;
        waitFor("tab " + tab, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Row i of a list, laid out on a tall screen so that every row has its view. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
