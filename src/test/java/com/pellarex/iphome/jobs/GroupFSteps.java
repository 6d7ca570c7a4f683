package com.pellarex.iphome.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.ContributeBean;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.DemoHelper;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.utils.JsonUtils;

import org.json.JSONObject;

import static org.junit.Assert.assertEquals;

/** Steps shared by the J49–J60 tests: works and requests of the signed-in user, rows, tabs and pages. */
final class GroupFSteps {

    private GroupFSteps() {
    }

    /** Publishes a work of the signed-in user (published at once: the server approves automatically). */
    static SellBean publishSell(String title) throws Exception {
        SellBean sell = new SellBean();
        sell.setTitle(title);
        sell.setContent(title + "的故事");
        sell.setSellPoint("卖点");
        sell.setStatus(1);
        return JsonUtils.parseJson2Bean(Jobs.publishWork(sell), SellBean.class);
    }

    /** Publishes a buy request of the signed-in user that ends on the given day (yyyy-MM-dd). */
    static BuyBean publishBuy(String title, String endDate) throws Exception {
        BuyBean buy = new BuyBean();
        buy.setTitle(title);
        buy.setDescription(title + "的说明");
        buy.setEndDate(endDate);
        buy.setBudget(300);
        buy.setCrBudget(50);
        buy.setStatus(1);
        return JsonUtils.parseJson2Bean(result(Jobs.call(cb -> ServiceProxy.publishBuy(IpHomeApp.getInstance(), buy, cb))),
                BuyBean.class);
    }

    private static JSONObject result(JSONObject answer) throws Exception {
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        return answer.optJSONObject("result");
    }

    /** Waits for the list (R.id.can_content_view) under root to hold the row and returns the row's view. */
    static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.can_content_view);
        Jobs.waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return Jobs.row(list, position);
    }

    /** A work contributed by the signed-in user to a buy request. */
    static void contribute(SellBean work, BuyBean buy) throws Exception {
        ContributeBean bean = new ContributeBean();
        bean.setPid(work.getPid());
        bean.setBid(buy.getPid());
        result(Jobs.call(cb -> ServiceProxy.addContribute(IpHomeApp.getInstance(), bean, cb)));
    }

    /** Taps a tab title of a tabbed page (TableFragment) and returns the page it shows. */
    static Fragment page(Fragment table, int index) {
        Jobs.tap(((ViewGroup) table.getView().findViewById(R.id.tabs)).getChildAt(index));
        Jobs.waitFor("page " + index, () -> shown(table) != null && shown(table).getView() != null);
        return shown(table);
    }

    private static Fragment shown(Fragment table) {
        ViewPager pager = table.getView().findViewById(R.id.viewPager);
        for (Fragment f : table.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) {
                return f;
            }
        }
        return null;
    }

    /** Whether a text view under root shows exactly this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens a work's detail screen as a work list row does, once its author's profile is in. */
    static SellDetailActivity openWork(SellBean work, String authorAccount) {
        Intent intent = new Intent(IpHomeApp.getInstance(), SellDetailActivity.class)
                .putExtra("TITLE_KEY", work.getTitle())
                .putExtra("URL_KEY", ServiceProxy.SERVER_IP_SELL + UserDB.getUserId() + "&pid=" + work.getPid())
                .putExtra("USERID_KEY", work.getUserid())
                .putExtra("PID_KEY", work.getPid());
        SellDetailActivity detail = Jobs.launch(SellDetailActivity.class, intent);
        Jobs.waitFor("the author's profile", () -> DemoHelper.getInstance().getUserInfo(authorAccount) != null);
        return detail;
    }

    /** 消息 tab → 聊天消息: the conversation list (row 0 is the system messages header). */
    static ListView conversations(MainActivity main) {
        Jobs.tab(main, MainActivity.TAB_MESSAGE);
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_MESSAGE);
        return page(tabs, 1).getView().findViewById(R.id.list);
    }
}
