package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pellarex.iphome.bean.CooperateBean;
import com.pellarex.iphome.bean.GetCooperateResp;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TagGroupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ModifyCooperateActivity extends CooperationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mCooperateBean and mPid are set before super.onCreate so any inherited code reached
        // during that call already sees the bean being edited; a missing "cooperate" extra yields
        // null and getPid() then throws.
        mCooperateBean = (CooperateBean)getIntent().getSerializableExtra("cooperate");
        mPid = mCooperateBean.getPid();
        super.onCreate(savedInstanceState);
        title.setTitle("编辑合作");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    private void initViewFormCooperate() {
        worksName.setText(mCooperateBean.getTitle());
        cooperationName.setText(mCooperateBean.getNickname());
        editTextTimelimit.setText(mCooperateBean.getYears());
        editTextPrice.setText(mCooperateBean.getPrice());
        // These bits are read with the same SECRECY_* constants that attempSubmit writes.
        btnSecrecyName.setChecked((mCooperateBean.getSecrecy() & SECRECY_BUYER) == SECRECY_BUYER);
        btnSecrecyPrice.setChecked((mCooperateBean.getSecrecy() & SECRECY_PRICE) == SECRECY_PRICE);
        btnSecrecyYear.setChecked((mCooperateBean.getSecrecy() & SECRECY_YEAR) == SECRECY_YEAR);
        // Builds a comma-joined list of wayList labels for each model digit 1 to 3 found in
        // getCoopModel(); for example "1,3" gives wayList[1] + "," + wayList[3], and a null model
        // leaves the text empty.
        String way = "";
        for (int i=1; i<4; i++) {
            if (mCooperateBean.getCoopModel() != null && mCooperateBean.getCoopModel().contains(String.valueOf(i))) {
                if (way.length() > 0) {
                    way += ",";
                }
                way += wayList[i];
            }
        }
        mItemWays.setText(way);

        // 设置按钮选择的版权
        getAllButtomSelected();
        // getSelected returns indexes into these lists, so this must run after they are filled and
        // sorted, which is why loadTagsData calls it last.
        games.setSelectedList(getSelected(mGameTags));
        video.setSelectedList(getSelected(mVideoTags));
        cartoon.setSelectedList(getSelected(mCartoonTags));
        other.setSelectedList(getSelected(mOtherTags));
    }

    @Override
    protected void loadTagsData() {
        // Each returned tag goes to one of four lists by tag type (1 video, 2 cartoon, 3 games, 4
        // other); any other type is dropped.
        ServiceProxy.getTagsByCategory(this, 2, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errCode, JSONObject object) {
                if (errCode == 0) {
                    try {
                        GetTagsResp resp = JsonUtils.parseJson2Bean(object, GetTagsResp.class);
                        // A non-zero errCode or status leaves the form unfilled without any
                        // message.
                        if (resp.getStatus() == 0) {
                            for (TagBean tag: resp.getResult()) {
                                if (tag.getTagType() == 1) {
                                    mVideoTags.add(new TagGroupView.Tag(tag.getTid(), tag.getTname()));

                                } else if (tag.getTagType() == 2) {
                                    mCartoonTags.add(new TagGroupView.Tag(tag.getTid(), tag.getTname()));
                                } else if (tag.getTagType() == 3) {
                                    mGameTags.add(new TagGroupView.Tag(tag.getTid(), tag.getTname()));
                                } else if (tag.getTagType() == 4) {
                                    mOtherTags.add(new TagGroupView.Tag(tag.getTid(), tag.getTname()));
                                }
                            }

                            // Sorting happens before the lists reach the tag groups, so the
                            // indexes getSelected computes later refer to the sorted order.
                            Order order = new Order();
                            Collections.sort(mVideoTags, order);
                            Collections.sort(mCartoonTags, order);
                            Collections.sort(mGameTags, order);
                            Collections.sort(mOtherTags, order);

                            setTagsEnable(mVideoTags);
                            setTagsEnable(mCartoonTags);
                            setTagsEnable(mGameTags);
                            setTagsEnable(mOtherTags);
                            // An empty category hides its group instead of showing it empty.
                            if (mVideoTags.size() > 0) {
                                video.setTagGroup(mVideoTags);
                            } else {
                                video.setVisibility(View.GONE);
                            }

                            if (mCartoonTags.size() > 0) {
                                cartoon.setTagGroup(mCartoonTags);
                            } else {
                                cartoon.setVisibility(View.GONE);
                            }

                            if (mGameTags.size() > 0) {
                                games.setTagGroup(mGameTags);
                            } else {
                                games.setVisibility(View.GONE);
                            }

                            if (mOtherTags.size() > 0) {
                                other.setTagGroup(mOtherTags);
                            } else {
                                other.setVisibility(View.GONE);
                            }

                            if ((mSellBean.getCopyright().equals("全部版权") || mSellBean.getCopyright().equals("全版权")) &&
                                     (mSellBean.getCrSold() == null || mSellBean.getCrSold().isEmpty())) {
                                layoutAll.setVisibility(View.VISIBLE);
                            }

                            if (mVideoTags.size() == 0 && mCartoonTags.size() == 0 && mGameTags.size() == 0 && mOtherTags.size() == 0) {
                                textViewNoCopyRight.setVisibility(View.VISIBLE);
                            } else {
                                textViewNoCopyRight.setVisibility(View.GONE);
                            }

                            // 初始化UI控制
                            initViewFormCooperate();
                        }
                    } catch (Exception e) {
                        // A parse or view failure is only printed; no message is shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getAllButtomSelected() {
        if (mCooperateBean.getCopyright().contains("全部版权")) {
            tagAll.setSelected(true);
        }
    }

    protected Set<Integer> getSelected(ArrayList<TagGroupView.Tag> tags) {
        Set<Integer> set = new HashSet<>();

        String crType = mCooperateBean.getCopyright();

        crType += ",";
        for (int i=0; i<tags.size(); i++) {
            if (crType.contains(tags.get(i).name + ",")) {
                // A matching tag with id above 1000 is added and ends the scan, so no later match
                // in the list is selected; earlier matches are kept.
                if (tags.get(i).id > 1000) {
                    set.add(i);
                    break;
                } else {
                    set.add(i);
                }
            }
        }

        return set;
    }

    @Override
    protected void attempSubmit() {
        // Form values are written into mCooperateBean before validation, so the bean changes even
        // when a check below fails.
        mCooperateBean.setCopyright(getCopyRight());
        mCooperateBean.setYears(editTextTimelimit.getEditableText().toString());
        mCooperateBean.setPrice(editTextPrice.getEditableText().toString());
        // Rebuilt from zero each time, so an unchecked switch clears its bit; buyer and year
        // checked give SECRECY_BUYER | SECRECY_YEAR.
        int secrecy = 0x00;
        if (btnSecrecyName.isChecked())
            secrecy |= SECRECY_BUYER;
        if (btnSecrecyPrice.isChecked())
            secrecy |= SECRECY_PRICE;
        if (btnSecrecyYear.isChecked())
            secrecy |= SECRECY_YEAR;
        mCooperateBean.setSecrecy(secrecy);
        if (TextUtils.isEmpty(mCooperateBean.getCopyright())) {
            Toast.makeText(this, "请选择要购买的版权", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mCooperateBean.getYears())) {
            Toast.makeText(this, "请填写年限", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mCooperateBean.getPrice())) {
            Toast.makeText(this, "请填写报价", Toast.LENGTH_SHORT).show();
        } else {
            submit();
        }
    }

    @Override
    protected void submit() {
        ServiceProxy.updateCooperate(ModifyCooperateActivity.this, mCooperateBean, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int err, JSONObject result) {
                // A non-zero err or a parse failure shows the same failure message.
                if (err != 0) {
                    Toast.makeText(ModifyCooperateActivity.this, "提交合作申请失败，请稍候再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    GetCooperateResp resp = JsonUtils.parseJson2Bean(result, GetCooperateResp.class);
                    if (resp.getStatus() == 0) {
                        // Subscribers get the same bean instance that is stamped with the current
                        // time on the next line.
                        notifyStatusChanged();

                        // 更新时间
                        mCooperateBean.setUpdateTime(System.currentTimeMillis());

                        showDialog(1, "申请合作修改成功", "已通知版权方，请耐心等待回复");
                        finish(3000L);
                    } else {
                        Toast.makeText(ModifyCooperateActivity.this, "提交合作申请失败，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ModifyCooperateActivity.this, "提交合作申请失败，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void notifyStatusChanged() {
        MessageEvent me = new MessageEvent();
        // Event type 3 carries the edited bean itself and is posted on the default EventBus.
        me.eventType = 3;
        me.obj = mCooperateBean;

        EventBus.getDefault().post(me);
    }
}
