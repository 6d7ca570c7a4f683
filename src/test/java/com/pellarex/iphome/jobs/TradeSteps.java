package com.pellarex.iphome.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.bean.AddAuthReq;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.BuyActivity;
import com.pellarex.iphome.ui.BuyDetailActivity;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SellDetailActivity;
import com.pellarex.iphome.utils.QRCodeUtil;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared steps of the selling/buying jobs (J39–J48): certified users, works, requests, PC QR codes. */
final class TradeSteps {

    private TradeSteps() {
    }

    /** A new user whose identity (1 personal seller, 2 company) the operator has approved; UserDB holds it. */
    static String certified(String nickname, int userType) throws Exception {
        String phone = Jobs.signUp(nickname);
        AddAuthReq req = new AddAuthReq();
        req.setUserid(String.valueOf(UserDB.getUserId()));
        req.setUserType(userType);
        req.setName(nickname);
        req.setCompany(userType == 2 ? nickname + "影业" : "");
        JSONObject sent = Jobs.call(cb -> ServiceProxy.addAuth(IpHomeApp.getInstance(), req, cb));
        assertEquals(sent.toString(), 0, sent.getInt("status"));
        assertEquals(0, TestIpHomeApp.server().review("auth", CertSteps.newestAuth().getInt("id"), true, ""));
        Jobs.call(cb -> ServiceProxy.getUserById(IpHomeApp.getInstance(), cb));
        assertEquals(1, UserDB.getUserTypeStatus());
        return phone;
    }

    /** A work of the signed-in user, submitted (published at once while the server auto-approves). */
    static int publishWork(String title) throws Exception {
        SellBean sell = new SellBean();
        sell.setTitle(title);
        sell.setAuthor("作者");
        sell.setSellPoint("卖点");
        sell.setContent("一句话看全文，至少十五个字的简介。");
        sell.setTheme("都市");
        sell.setThemeId("1");
        sell.setCopyright("全部版权");
        sell.setCrType("100001");
        sell.setFigureIntr("人物");
        sell.setStoryIntr("梗概");
        sell.setCoverPic("/img/cover.png");
        sell.setCoopModel("1");
        sell.setIpType(1);
        sell.setStatus(1);
        sell.setUserid(UserDB.getUserId());
        return Jobs.publishWork(sell).getInt("pid");
    }

    /** The work's page as a list row opens it. */
    static SellDetailActivity sellDetail(int pid, int sellerId) {
        Intent intent = new Intent(IpHomeApp.getInstance(), SellDetailActivity.class)
                .putExtra("URL_KEY", ServiceProxy.SERVER_IP_SELL + UserDB.getUserId() + "&pid=" + pid)
                .putExtra("PID_KEY", pid).putExtra("USERID_KEY", sellerId);
        return Jobs.launch(SellDetailActivity.class, intent);
    }

    /** The seller signs in and answers the newest request made to them (1 confirm, 3 decline). */
    static void confirmLatest(String sellerPhone, int status) throws Exception {
        Jobs.signIn(sellerPhone);
        JSONObject c = Jobs.call(cb -> ServiceProxy.getCooperateBySeller(IpHomeApp.getInstance(), 0, 20, cb))
                .getJSONObject("result").getJSONArray("list").getJSONObject(0);
        JSONObject answer = Jobs.call(cb -> ServiceProxy.updateCooperateStatus(IpHomeApp.getInstance(), c.getInt("cid"),
                c.getInt("pid"), status, c.getString("sellerAccount"), c.getString("buyerAccount"), cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
    }

    /** A buy request of the signed-in user with the given status (0 draft, 1 submitted), open until the end date. */
    static int publishRequest(String title, int status, Date end) throws Exception {
        BuyBean buy = new BuyBean();
        buy.setTitle(title);
        buy.setIdentity(UserDB.getNickname());
        buy.setCrBudget(10);
        buy.setBudget(100);
        buy.setEndDate(new SimpleDateFormat("yyyy-MM-dd").format(end));
        buy.setDescription("征集说明");
        buy.setTopicPic("/img/topic.png");
        buy.setStatus(status);
        buy.setUserid(UserDB.getUserId());
        JSONObject answer = Jobs.call(cb -> ServiceProxy.publishBuy(IpHomeApp.getInstance(), buy, cb));
        assertEquals(answer.toString(), 0, answer.getInt("status"));
        return answer.getJSONObject("result").getInt("pid");
    }

    /** 定制征集 list → the newest request's page, its details loaded. */
    static BuyDetailActivity openNewestRequest() throws Exception {
        BuyActivity list = Jobs.launch(BuyActivity.class);
        Jobs.tap(Jobs.row(rows(list.findViewById(R.id.fragment_container), -1), 0));
        BuyDetailActivity detail = Jobs.next(list, BuyDetailActivity.class);
        Jobs.waitFor("the request's details", () -> detail.findViewById(R.id.layout_cooperation).isEnabled());
        return detail;
    }

    static Date daysFromNow(int days) {
        return new Date(System.currentTimeMillis() + days * 86400000L);
    }

    /** A page of the PC website as a browser gets it. */
    static String pcPage(String page) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + TestIpHomeApp.server().port() + page).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The QR code the PC page (sign-in "/" or editor "/edit.html") shows for the app to scan. */
    static String pcCode(String page) throws Exception {
        String html = pcPage(page);
        Matcher m = Pattern.compile("<pre id=\"code\">([^<]+)</pre>").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    /** The state the PC page polls for a code: 1 scanned, 2 confirmed, with the account and pid. */
    static JSONObject pcPoll(String code) throws Exception {
        return new JSONObject(pcPage("/pc/poll?qrcode=" + code));
    }

    /** Holds a QR code with the text in front of a scanner screen's camera view. */
    static void show(Activity scanner, String text) {
        ((ZXingView) scanner.findViewById(R.id.zxingview)).decodeQRCode(QRCodeUtil.createQRImage(text, 240, 240, null));
    }

    /** A small picture file, as the image picker would hand it over. */
    static String picture() throws Exception {
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return f.getPath();
    }

    /** 我的 (the main screen's user tab), a screen started from one of its rows (item_draft, item_publish...). */
    static <T extends Activity> T fromMine(int item, Class<T> type) throws Exception {
        MainActivity main = Jobs.main();
        Jobs.tap(Jobs.tab(main, MainActivity.TAB_USER).findViewById(item));
        return Jobs.next(main, type);
    }

    /** "+" on the main screen, then an entry of its menu (0-2 publish a work, 3 a request, 4 scan). */
    static MainActivity plusMenuTap(int item) {
        MainActivity main = Jobs.main();
        Jobs.tap(main.findViewById(R.id.main_tab_publish));
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
        return main;
    }

    /** The screen that "+" and the menu entry started. */
    static <T extends Activity> T plusMenu(int item, Class<T> type) {
        return Jobs.next(plusMenuTap(item), type);
    }

    /** The first view of the type in the tree. */
    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The view in the tree that shows the text. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /** The view of the screen part at index i of a tabbed screen (0 sell tab, 1 buy tab). */
    static View part(FragmentActivity screen, int i) {
        return screen.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** The list (can_content_view) inside a screen part, once it holds n rows (-1: any), laid out. */
    static RecyclerView rows(View root, int n) {
        RecyclerView list = root.findViewById(R.id.can_content_view);
        Jobs.waitFor(n + " rows", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            int count = list.getAdapter() == null ? -2 : list.getAdapter().getItemCount();
            return n < 0 ? count > 0 : count == n;
        });
        return list;
    }
}
