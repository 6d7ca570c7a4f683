package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.TopicBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.ActivityDetailActivity;
import com.pellarex.iphome.ui.ActivitysListActivity;
import com.pellarex.iphome.ui.LoadingActivity;
import com.pellarex.iphome.ui.MainActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of J30–J38: the home screen's shortcuts, lists filled from the server, ARouter hops. */
final class ShortcutSteps {

    private ShortcutSteps() {
    }

    /** Starts the app from the launcher (the splash loads the list ads) up to the main screen. */
    static MainActivity main() {
        LoadingActivity splash = Jobs.launch(LoadingActivity.class);
        Jobs.waitFor("the main screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return Jobs.next(splash, MainActivity.class);
    }

    /** On the main screen's home tab (首页), taps the shortcut with the given id. */
    static <T extends Activity> T fromHome(int shortcut, Class<T> type) {
        MainActivity main = main();
        Jobs.waitFor("the home page", () -> main.findViewById(shortcut) != null);
        Jobs.tap(main.findViewById(shortcut));
        return Jobs.next(main, type);
    }

    /** The text of the screen's title bar. */
    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.layout_title).findViewById(R.id.title)).getText().toString();
    }

    /** The title of the success dialog (BasicActivity dialog 1) shown last, or null. */
    static String successTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View title = dialog == null ? null : dialog.findViewById(R.id.success_title);
        return title == null ? null : ((TextView) title).getText().toString();
    }

    /** Publishes a topic as the logged-in user through the app's own call; returns the server's topic. */
    static JSONObject topic(String content, String tag) throws Exception {
        TopicBean topic = new TopicBean();
        topic.setContent(content);
        topic.setTag(tag);
        topic.setStatus(1);
        topic.setAccount(UserDB.getAccount());
        topic.setUserid(UserDB.getUserId());
        JSONObject answer = Jobs.call(cb -> ServiceProxy.addTopic(IpHomeApp.getInstance(), topic, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        return answer.getJSONObject("result");
    }

    /** Taps the title bar's menu button (share, filter, save draft). */
    static void menu(Activity screen) {
        Jobs.tap(screen.findViewById(R.id.layout_title).findViewById(R.id.btn_menu));
    }

    /** The activity list from the home page's 最新活动 "more", and the detail of row i (once it shows its title). */
    static ActivityDetailActivity activity(int i, String title) {
        ActivitysListActivity list = fromHome(R.id.btn_more_zxhd, ActivitysListActivity.class);
        RecyclerView rows = rows(list, R.id.can_content_view, 2);
        Jobs.tap(Jobs.row(rows, i));
        ActivityDetailActivity detail = Jobs.next(list, ActivityDetailActivity.class);
        Jobs.waitFor("the activity", () -> title.equals(title(detail)));
        return detail;
    }

    /** Waits until the list shows at least n rows and returns it. */
    static RecyclerView rows(Activity screen, int listId, int n) {
        RecyclerView list = screen.findViewById(listId);
        Jobs.waitFor(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        return list;
    }

    /** The first row whose text view textId shows text. */
    static View rowWith(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView view = Jobs.row(list, i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return Jobs.row(list, i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The screen ARouter started (its interceptors run on a pool thread), set up. */
    static <T extends Activity> T routed(Activity from, Class<T> type) {
        Jobs.waitFor("ARouter to start " + type.getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null
                        || shadowOf(IpHomeApp.getInstance()).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).peekNextStartedActivity() != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(IpHomeApp.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Jobs.launch(type, next);
    }
}
