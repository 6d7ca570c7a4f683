/*
 * Lets the user choose male or female and saves the choice by sending a full profile to
 * ServiceProxy.updateUser. The profile is rebuilt from the values cached in UserDB, with only the
 * sex replaced. On success the activity finishes, and when started with mode 1 it first opens
 * SetInterestActivity.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置性别
 */
public class SetGenderActivity extends BasicActivity {
    @BindView(R.id.layout_male)
    LinearLayout layoutMale;
    @BindView(R.id.layout_female)
    LinearLayout layoutFemale;

    /**
     * 1 means male and 2 means female; the default of 1 matches the male layout being preselected
     * in onCreate.
     */
    private int mGender = 1;
    /**
     * Read from the "mode" extra; only 1 leads on to the interest screen.
     */
    private int mMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gender);
        ButterKnife.bind(this);
        layoutMale.setSelected(true);

        mMode = getIntent().getIntExtra("mode", 0);
    }

    @OnClick({R.id.btn_ok, R.id.layout_male, R.id.layout_female})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Every other profile field comes from UserDB, so the update resends the stored
                // values and changes only the sex.
                UserBean user = getUserBean();
                user.setSex(mGender);

                updateUser(user);
                break;
            case R.id.layout_male:
                mGender = 1;
                layoutMale.setSelected(true);
                layoutFemale.setSelected(false);
                break;
            case R.id.layout_female:
                mGender = 2;
                layoutMale.setSelected(false);
                layoutFemale.setSelected(true);
                break;
        }
    }

    /**
     * Evaluation is filled from getGoodAt and the signature from getSignal.
     */
    private UserBean getUserBean() {
        UserBean user = new UserBean();
        user.setUserid(UserDB.getUserId());
        user.setNickname(UserDB.getNickname());
        user.setEmail(UserDB.getEmail());
        user.setTag(UserDB.getTag());
        user.setSex(UserDB.getGender());
        user.setAvatar(UserDB.getAvatar());
        user.setCity(UserDB.getCity());
        user.setEvaluation(UserDB.getGoodAt());
        user.setPersonalizedSig(UserDB.getSignal());

        return user;
    }

    private void updateUser(UserBean bean) {
        ServiceProxy.updateUser(this, bean, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int statusCode, JSONObject response) {
                // statusCode 0 means the request itself succeeded; the body's status must also be
                // 0 before the change is treated as saved.
                if (statusCode == 0) {
                    try {
                        int status = response.getInt("status");
                        if (status != 0) {
                            Toast.makeText(SetGenderActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                        } else {
                            if (mMode == 1) {
                                Intent intent = new Intent(SetGenderActivity.this, SetInterestActivity.class);
                                startActivity(intent);
                            }
                            // Runs after startActivity in mode 1, so the next screen replaces this
                            // one on the back stack.
                            finish();
                        }
                    } catch (JSONException e) {
                        // A body with no status is only logged: no toast is shown and the screen
                        // stays open.
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(SetGenderActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
