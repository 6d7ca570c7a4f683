/*
 * Tests talent certification, which an approved person reaches from MyCertActivity. openForm walks
 * MyCertActivity, then CertTalentsTypeActivity, then CertTalentsYSActivity for the chosen kind's
 * layout. The same YS form serves film and animation talent and loads its tag grid asynchronously,
 * so each test that uses it waits for the grid before tapping. Submitted records are read back
 * through CertSteps.talents(). The last test shows that after a refusal a new writer request
 * updates the existing record, through CertTalentsWXActivity instead of the YS form.
 */
package com.pellarex.iphome.jobs;

import android.widget.GridView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ui.CertTalentsTypeActivity;
import com.pellarex.iphome.ui.CertTalentsWXActivity;
import com.pellarex.iphome.ui.CertTalentsYSActivity;
import com.pellarex.iphome.ui.MyCertActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class J18TalentCertTest {

    @Test
    public void aPersonAppliesAsFilmTalentWithATagAndAProof() throws Exception {
        CertTalentsYSActivity form = openForm("影人", R.id.layout_ysrc);
        GridView tags = form.findViewById(R.id.gridview);
        // The grid is expected to hold exactly two tags in this setup, with the asserted one at
        // index 1.
        Jobs.waitFor("the film tags", () -> tags.getAdapter().getCount() == 2);
        assertEquals("导演", tags.getAdapter().getItem(1));
        // Taps the tag at index 1, the one just asserted, through its textView child.
        Jobs.tap(tags.getChildAt(1).findViewById(R.id.textView));
        CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        Jobs.tap(form.findViewById(R.id.button_done));

        assertEquals("申请成功，请等待审核", CertSteps.success());
        // Right after a successful send, UserDB's talent status is 0, matching the status field of
        // the record the server stored.
        assertEquals(0, UserDB.getTalentsStatus());
        JSONObject sent = CertSteps.talents().getJSONObject(0);
        // In a talent record userType is a label string, unlike the numeric userType sent with an
        // identity request.
        assertEquals("影视人才", sent.getString("userType"));
        assertEquals("导演", sent.getString("tag"));
        assertEquals(0, sent.getInt("status"));
    }

    @Test
    public void anAnimationTalentSendsProofsFromSlotsOneThreeAndFour() throws Exception {
        CertTalentsYSActivity form = openForm("动画", R.id.layout_dmrc);
        GridView tags = form.findViewById(R.id.gridview);
        Jobs.waitFor("the animation tags", () -> tags.getAdapter().getCount() == 2);
        assertEquals("原画师", tags.getAdapter().getItem(1));
        Jobs.tap(tags.getChildAt(1).findViewById(R.id.textView));
        CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        CertSteps.pick(form, form.findViewById(R.id.imageView_3)); // slot two stays empty
        CertSteps.pick(form, form.findViewById(R.id.imageView_4));
        Jobs.tap(form.findViewById(R.id.button_done));

        assertEquals("申请成功，请等待审核", CertSteps.success());
        JSONObject sent = CertSteps.talents().getJSONObject(0);
        assertEquals("动漫人才", sent.getString("userType"));
        assertEquals("原画师", sent.getString("tag"));
        // photoUrl is comma-joined. With slots 1, 3 and 4 filled it must split into exactly 3
        // parts, and neighbouring parts must differ, so the empty slot adds no blank entry and no
        // picked photo is repeated next to itself.
        String[] urls = sent.getString("photoUrl").split(",");
        assertEquals(3, urls.length);
        assertNotEquals(urls[0], urls[1]);
        assertNotEquals(urls[1], urls[2]);
    }

    /** A certified person opens 我的认证 › 才能认证 and picks the kind of talent. */
    private static CertTalentsYSActivity openForm(String nickname, int kind) throws Exception {
        // The person is approved, which is the state in which MyCertActivity offers
        // button_talents.
        CertSteps.certifiedUser(nickname, 1, true, "");
        MyCertActivity mine = Jobs.launch(MyCertActivity.class);
        Jobs.tap(mine.findViewById(R.id.button_talents));
        CertTalentsTypeActivity kinds = Jobs.next(mine, CertTalentsTypeActivity.class);
        // kind is a layout id on the type screen; both layout_ysrc and layout_dmrc lead to
        // CertTalentsYSActivity.
        Jobs.tap(kinds.findViewById(kind));
        return Jobs.next(kinds, CertTalentsYSActivity.class);
    }

    @Test
    public void theFilmFormNeedsATagAndAProof() throws Exception {
        CertSteps.certifiedUser("选才", 1, true, "");
        // The form is launched without extras; the wait below still expects a grid of two tags.
        CertTalentsYSActivity form = Jobs.launch(CertTalentsYSActivity.class);
        GridView tags = form.findViewById(R.id.gridview);
        Jobs.waitFor("the film tags", () -> tags.getAdapter().getCount() == 2);
        // The checks run tag first, then proof.
        CertSteps.refused(form, "请一个选择才能方向");
        // Any tag satisfies the check, so the first one is used.
        Jobs.tap(tags.getChildAt(0).findViewById(R.id.textView));
        CertSteps.refused(form, "请上传相关证明材料");
    }

    @Test
    public void afterARefusalTheTalentAppliesAgainAsAWriter() throws Exception {
        // talentUser returns the record's tid, which must be unchanged after the new request.
        int tid = CertSteps.talentUser("改投", false, "材料不足");
        MyCertActivity mine = Jobs.launch(MyCertActivity.class);
        Jobs.idle();
        // A refused talent record shows its status and remark on MyCertActivity, and the talents
        // button still leads to a new request.
        assertEquals("认证失败", Jobs.text(mine, R.id.textview_status));
        assertEquals("材料不足", Jobs.text(mine, R.id.textView_remark));
        Jobs.tap(mine.findViewById(R.id.button_talents));
        CertTalentsTypeActivity kinds = Jobs.next(mine, CertTalentsTypeActivity.class);
        Jobs.tap(kinds.findViewById(R.id.layout_wxrc));
        CertTalentsWXActivity form = Jobs.next(kinds, CertTalentsWXActivity.class);
        // The writer form checks the work name, the pen name, the first-publication site and then
        // the proof, in that order.
        CertSteps.refused(form, "请填写作品名称");
        Jobs.type(form, R.id.item_works_name, "长夜");
        CertSteps.refused(form, "请填写笔名");
        Jobs.type(form, R.id.item_pseudonym, "南风");
        CertSteps.refused(form, "请填写作品首发网站");
        Jobs.type(form, R.id.item_first_pub, "起点");
        CertSteps.refused(form, "请上传相关证明材料");
        CertSteps.pick(form, form.findViewById(R.id.imageView_1));
        Jobs.tap(form.findViewById(R.id.button_done));

        assertEquals("申请成功，请等待审核", CertSteps.success());
        JSONArray records = CertSteps.talents(); // the refused record is updated, not added to
        assertEquals(1, records.length());
        // An unchanged tid together with the new userType and pseudonym shows that the old record
        // now carries the writer request's data.
        assertEquals(tid, records.getJSONObject(0).getInt("tid"));
        assertEquals("文学人才", records.getJSONObject(0).getString("userType"));
        assertEquals("南风", records.getJSONObject(0).getString("pseudonym"));
    }
}
