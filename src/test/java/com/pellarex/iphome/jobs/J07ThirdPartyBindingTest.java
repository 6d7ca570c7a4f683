/*
 * Drives the profile screen's third-party account rows. For each case a fake identity is set on
 * UMShareAPI, the row is tapped, and the test checks both the row's shown value and what UserDB
 * stores. The first test binds Weibo and then unbinds it through the confirm dialog. The second
 * covers a uid already taken, a platform with no identity, and the rule that the last remaining
 * account type cannot be removed.
 */
package com.pellarex.iphome.jobs;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.ThirdLoginReq;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.UserInfoActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import static com.pellarex.iphome.Jobs.tap;
import static com.pellarex.iphome.jobs.AccountSteps.value;
import static com.pellarex.iphome.jobs.J03ThirdPartyLoginTest.identity;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class J07ThirdPartyBindingTest {

    @After
    public void forgetIdentities() {
        // setIdentity is a static call, so both platforms used in this file are cleared here; this
        // keeps an identity from one test out of the next.
        UMShareAPI.setIdentity(SHARE_MEDIA.SINA, null);
        UMShareAPI.setIdentity(SHARE_MEDIA.QQ, null);
    }

    /**
     * Expects the row to be unbound beforehand. Jobs.newPhone() feeds identity, so each call
     * brings a fresh identity and the server sees an account it does not know yet.
     */
    static void bind(UserInfoActivity info, SHARE_MEDIA platform, int row, String name, Supplier<String> stored) {
        UMShareAPI.setIdentity(platform, identity(Jobs.newPhone(), name));
        tap(info, row);
        // The condition needs both the row text and the value read through stored to equal name. A
        // row that changes before the local store is written does not count as bound.
        Jobs.waitFor("the binding", () -> name.equals(value(info, row)) && name.equals(stored.get()));
    }

    @Test
    public void userBindsAndUnbindsWeibo() throws Exception {
        Jobs.signUp("绑定");
        MainActivity main = AccountSteps.userTab().get();
        Jobs.tap(AccountSteps.userView(main).findViewById(R.id.layout_user));
        UserInfoActivity info = Jobs.next(main, UserInfoActivity.class);
        // An unbound row shows this placeholder, and the same text is expected again once Weibo is
        // unbound.
        assertEquals("绑定帐号", value(info, R.id.item_weibo));

        bind(info, SHARE_MEDIA.SINA, R.id.item_weibo, "微博昵称", UserDB::getWeiBoAccount);
        assertEquals("微博昵称", UserDB.getWeiBoAccount());

        tap(info, R.id.item_weibo);
        assertEquals("解除绑定微博？", AccountSteps.dialogText(R.id.textView_message));
        AccountSteps.answerDialog(true);
        Jobs.waitFor("the unbinding", () -> "绑定帐号".equals(value(info, R.id.item_weibo)));
        // After unbinding, the stored Weibo account reads as an empty string, not null.
        assertEquals("", UserDB.getWeiBoAccount());
    }

    @Test
    public void refusedBindingsAndThePhoneAsLastLoginKept() throws Exception {
        // Logs in a separate user through loginByType with account type 3 and a fresh openId,
        // before this test signs up its own user, so that openId is already held on the server.
        ThirdLoginReq other = new ThirdLoginReq();
        other.setAccountType(3);
        other.setOpenId("uid-" + Jobs.newPhone());
        other.setuId(other.getOpenId());
        Jobs.call(cb -> ServiceProxy.loginByType(IpHomeApp.getInstance(), other, cb));
        Jobs.signUp("解绑");
        UserInfoActivity info = Jobs.launch(UserInfoActivity.class);

        // The Weibo identity reuses the other user's openId as "uid", so the bind must be refused
        // with the repeat-binding toast.
        UMShareAPI.setIdentity(SHARE_MEDIA.SINA, java.util.Collections.singletonMap("uid", other.getOpenId()));
        tap(info, R.id.item_weibo);
        Jobs.waitFor("the refusal", () -> "帐号已被绑定过了，不能重复绑定".equals(Jobs.toast()));
        // No WeChat identity is set anywhere in this file, so tapping that row must end in the
        // authorization-failure toast.
        tap(info, R.id.item_wechat);
        Jobs.waitFor("the refusal", () -> "授权失败".equals(Jobs.toast()));

        bind(info, SHARE_MEDIA.QQ, R.id.item_qq, "QQ昵称", UserDB::getQQAccount);
        // The phone can be unbound only because QQ was bound just before; the confirm dialog
        // appears first.
        tap(info, R.id.item_phone);
        assertEquals("解除绑定手机号？", AccountSteps.dialogText(R.id.textView_message));
        AccountSteps.answerDialog(true);
        Jobs.waitFor("the phone unbound", () -> "绑定手机号".equals(value(info, R.id.item_phone)));
        // Like the Weibo account, the unbound phone reads as an empty string.
        assertEquals("", UserDB.getPhone());

        // With QQ as the only account left, the tap shows a message in textview_content instead of
        // a confirm dialog, and the QQ row keeps its nickname.
        tap(info, R.id.item_qq);
        assertEquals("必须至少保留一种帐号类型", AccountSteps.dialogText(R.id.textview_content));
        assertEquals("QQ昵称", value(info, R.id.item_qq));
    }
}
