package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.CooperateBean;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.IpHomeFragment;
import com.pellarex.iphome.ui.MainActivity;

import org.json.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the browse and read jobs (J20-J29): main tabs, texts on screen, started screens. */
final class BrowseSteps {

    private BrowseSteps() {
    }

    /** The main screen with the Home sub-tab at the given position (首页 0, 作品 1, 头条 2) shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T homeTab(MainActivity main, int position, Class<T> type) {
        IpHomeFragment home = (IpHomeFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        ViewGroup tabs = (ViewGroup) home.getView().findViewById(R.id.tabs);
        Jobs.tap(tabs.getChildAt(position));
        Jobs.waitFor("the home tab " + position, () -> visible(home, type) != null);
        return (T) visible(home, type);
    }

    private static Fragment visible(Fragment host, Class<?> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static TextView waitText(Activity activity, String text) {
        View root = activity.findViewById(android.R.id.content);
        Jobs.waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> find(root, text) != null);
        return find(root, text);
    }

    /**
     * The screen started last (from any context), checked to be of the given type; not launched. Runs the
     * main looper first (ButterKnife takes one click per frame).
     */
    static Intent started(Activity from, Class<? extends Activity> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The list row (id root_layout) that holds the given view. */
    static View row(View inRow) {
        View v = inRow;
        while (v.getId() != R.id.root_layout) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The signed-in user publishes a work for sale through the app's call; returns its pid. */
    static int publish(String title) throws Exception {
        SellBean work = new SellBean();
        work.setTitle(title);
        work.setAuthor("南山");
        work.setContent("一个关于信的故事");
        work.setSellPoint("反转结局");
        work.setTheme("悬疑,剧本");
        work.setThemeId("3,4");
        work.setFormId(2);
        work.setStatus(1);
        return Jobs.publishWork(work).getInt("pid");
    }

    /**
     * A closed deal: a new seller publishes a work, a new buyer (nickname 买家…) proposes a 3-year deal at
     * 50 with the given secrecy bits and the seller accepts it. Returns the work's title.
     */
    static String closedDeal(int secrecy) throws Exception {
        String seller = Jobs.signUp("卖家");
        String sellerAccount = UserDB.getAccount();
        String title = "成交作品" + System.nanoTime();
        int pid = publish(title);
        Jobs.signUp("买家");
        CooperateBean deal = new CooperateBean();
        deal.setPid(pid);
        deal.setBuyerAccount(UserDB.getAccount());
        deal.setSellerAccount(sellerAccount);
        deal.setCopyright("影视改编权");
        deal.setYears("3");
        deal.setPrice("50");
        deal.setSecrecy(secrecy);
        JSONObject answer = Jobs.call(cb -> ServiceProxy.addCooperate(IpHomeApp.getInstance(), deal, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        int cid = answer.getJSONObject("result").getInt("cid");
        String buyerAccount = UserDB.getAccount();
        Jobs.signIn(seller);
        answer = Jobs.call(cb -> ServiceProxy.updateCooperateStatus(IpHomeApp.getInstance(), cid, pid, 1,
                sellerAccount, buyerAccount, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        return title;
    }
}
