package com.pellarex.iphome.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.bean.AddAuthReq;
import com.pellarex.iphome.bean.AddTalentCertReq;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.widget.SuccessDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps for the profile, certification and message-tab jobs (J13–J19, J53, J54). */
final class CertSteps {

    private static int photos;

    private CertSteps() {
    }

    /** A page of the 消息 tab after tapping its title (0 谁看过我, 1 聊天消息, 2 我的关注). */
    static <T extends Fragment> T messagePage(MainActivity main, int index, Class<T> type) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_MESSAGE);
        Jobs.tap(((ViewGroup) tab.getView().findViewById(R.id.tabs)).getChildAt(index));
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** A row of a list page, laid out as the list lays it out. */
    static View row(Fragment page, int position) {
        return Jobs.row(page.getView().findViewById(R.id.can_content_view), position);
    }

    static int rows(Fragment page) {
        return ((RecyclerView) page.getView().findViewById(R.id.can_content_view)).getAdapter().getItemCount();
    }

    /** A new user with one published work; returns the work's id. */
    static int author(String nickname, String title) throws Exception {
        Jobs.signUp(nickname);
        SellBean work = new SellBean();
        work.setTitle(title);
        work.setStatus(1);
        return Jobs.publishWork(work).getInt("pid");
    }

    /** Taps an image slot and chooses a new picture (the gallery's newest); the choice goes back to the form. */
    static File pick(Activity form, View slot) throws Exception {
        shadowOf(IpHomeApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File photo = new File(dir, "proof" + (++photos) + ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        photo.setLastModified(System.currentTimeMillis() + photos * 1000L);
        Jobs.tap(slot);
        ShadowActivity.IntentForResult request;
        do { // skip screens started for a result before
            request = shadowOf(form).getNextStartedActivityForResult();
        } while (!new ComponentName(form, MultiImageSelectorActivity.class).equals(request.intent.getComponent()));
        MultiImageSelectorActivity gallery = Robolectric.buildActivity(MultiImageSelectorActivity.class, request.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 1, 1); // cell 0 is the camera
        shadowOf(form).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        Jobs.idle();
        return photo;
    }

    /** Waits for a form's "submitted" dialog and returns its title. */
    static String success() {
        Jobs.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.success_title)).getText().toString();
    }

    /** Taps the form's submit button and expects the toast that refuses it. */
    static void refused(Activity form, String toast) {
        Jobs.tap(form.findViewById(R.id.button_done));
        assertEquals(toast, Jobs.toast());
    }

    /** A new user whose identity certification of a type was decided by review. */
    static void certifiedUser(String nickname, int userType, boolean approve, String remark) throws Exception {
        int id = pendingUser(nickname, userType);
        assertEquals(0, TestIpHomeApp.server().review("auth", id, approve, remark));
        Jobs.call(cb -> ServiceProxy.getMyInfo(IpHomeApp.getInstance(), cb));
    }

    /** A new user whose identity certification waits for review; returns the request's id. */
    static int pendingUser(String nickname, int userType) throws Exception {
        Jobs.signUp(nickname);
        AddAuthReq req = new AddAuthReq();
        req.setUserid(String.valueOf(UserDB.getUserId()));
        req.setUserType(userType);
        req.setName("林一");
        req.setIdcard("440304199001010011");
        req.setCompany("一页影视");
        req.setIdcardPhoto("a,b,c");
        Jobs.call(cb -> ServiceProxy.addAuth(IpHomeApp.getInstance(), req, cb));
        Jobs.call(cb -> ServiceProxy.getMyInfo(IpHomeApp.getInstance(), cb));
        return newestAuth().getInt("id");
    }

    /** A certified person whose film-talent certification was decided by review; returns its tid. */
    static int talentUser(String nickname, boolean approve, String remark) throws Exception {
        certifiedUser(nickname, 1, true, "");
        AddTalentCertReq req = new AddTalentCertReq();
        req.setUserid(UserDB.getUserId());
        req.setAccount(UserDB.getAccount());
        req.setUserType("影视人才");
        req.setTag("编剧");
        req.setPhotoUrl("a");
        Jobs.call(cb -> ServiceProxy.addTalentsCert(IpHomeApp.getInstance(), req, cb));
        int tid = talents().getJSONObject(0).getInt("tid");
        assertEquals(0, TestIpHomeApp.server().review("talent", tid, approve, remark));
        talents(); // cached as the 我的 tab does
        return tid;
    }

    /** The user's talent records as the server holds them. */
    static JSONArray talents() throws Exception {
        return Jobs.call(cb -> ServiceProxy.getTalentsAuth(IpHomeApp.getInstance(), UserDB.getAccount(), cb)).getJSONArray("result");
    }

    /** The user's newest certification request as the server holds it. */
    static JSONObject newestAuth() throws Exception {
        return new JSONObject(TestIpHomeApp.server().newestAuth(UserDB.getUserId()));
    }
}
