/*
 * Splash screen that may show an opening ad and then moves to the main screen, refreshing the
 * login token first when the last login is more than twelve hours old. All timing runs through one
 * Handler. KEY_GET_AD fires after one second to fetch the ad. KEY_CHECK_LOGIN is the exit step: it
 * is queued at 8 seconds as a fallback and rescheduled by each path, at 100 ms when no ad can
 * show, after the ad's duration when one shows, and at once on a version tap or on return from an
 * ad page. Each reschedule removes pending exits first, so only the latest one stands, and
 * onDestroy clears the queue.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.advert.AdvertManager;
import com.pellarex.iphome.bean.GetOpenADResp;
import com.pellarex.iphome.bean.OpenADBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends AppCompatActivity {

    /**
     * Message codes for mHandler: exit, start the ad fetch, and tick the on-screen seconds.
     */
    public static final int KEY_CHECK_LOGIN = 0;
    public static final int KEY_GET_AD = 1;
    public static final int KEY_COUNT_DOWN = 2;
    private static final String TAG = "LoadingActivity";
    @BindView(R.id.imageView_ad)
    SimpleDraweeView imageViewAd;
    @BindView(R.id.textView_time)
    TextView textViewTime;
    @BindView(R.id.layout_ad)
    RelativeLayout layoutAd;
    @BindView(R.id.version)
    TextView version;
    /**
     * Seconds left on the ad counter; replaced by the ad's own duration once its image loads.
     */
    private int adTime = 3;
    /**
     * Target of an ad tap; it stays null until an ad image loads, so earlier taps do nothing.
     */
    private String url;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_CHECK_LOGIN:
                    // Goes straight to the main screen when no user is stored (id -1) or the last
                    // login is within twelve hours; otherwise relogin refreshes the token first.
                    if (UserDB.getUserId() == -1 || checkTokenExpire() == 0) {
                        startMainActivity(LoadingActivity.this);
                        finish();
                    } else
                        relogin();
                    break;

                case KEY_GET_AD:
                    getOpenAD();
                    break;

                case KEY_COUNT_DOWN:
                    // Decrements once per second and clamps at zero. Example: a 3-second ad shows
                    // 3, then 2, 1 and 0, and stops rescheduling at 0.
                    adTime--;
                    if (adTime < 0)
                        adTime = 0;
                    textViewTime.setText(String.valueOf(adTime));
                    // Removing first keeps a single tick pending, so the counter cannot speed up.
                    mHandler.removeMessages(KEY_COUNT_DOWN);
                    if (adTime > 0)
                        mHandler.sendEmptyMessageDelayed(KEY_COUNT_DOWN, 1000);
                    break;
            }
        }
    };

    private void getOpenAD() {
        ServiceProxy.getOpenAd(this, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject object) {
                // An ad shows only when the request status is 0 and the response has status 0 and
                // a result. Any other outcome, including a parse exception, falls through to the
                // 100 ms exit at the bottom.
                if (status == 0) {
                    try {
                        final GetOpenADResp resp =
                                JsonUtils.parseJson2Bean(object, GetOpenADResp.class);
                        if (resp.getStatus() == 0 && resp.getResult() != null) {
                            final OpenADBean openADBean = resp.getResult();
                            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

                                @Override
                                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                }

                                // A failed image load exits after 100 ms instead of waiting for
                                // the 8-second fallback.
                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    mHandler.removeMessages(KEY_CHECK_LOGIN);
                                    mHandler.sendEmptyMessageDelayed(KEY_CHECK_LOGIN, 100);
                                }

                                @Override
                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                    if (imageInfo == null) {
                                        mHandler.removeMessages(KEY_CHECK_LOGIN);
                                        mHandler.sendEmptyMessageDelayed(KEY_CHECK_LOGIN, 100);
                                        return;
                                    }

                                    layoutAd.setVisibility(View.VISIBLE);
                                    adTime = openADBean.getSeconds();
                                    url = openADBean.getAdUrl();
                                    textViewTime.setText(String.valueOf(adTime));
                                    mHandler.removeMessages(KEY_CHECK_LOGIN);
                                    // Exit waits for the ad's full duration, e.g. 5 seconds
                                    // becomes 5000 ms, and replaces the fallback; the first
                                    // countdown tick follows one second later.
                                    mHandler.sendEmptyMessageDelayed(KEY_CHECK_LOGIN, openADBean.getSeconds() * 1000);
                                    mHandler.removeMessages(KEY_COUNT_DOWN);
                                    mHandler.sendEmptyMessageDelayed(KEY_COUNT_DOWN, 1000);
                                }
                            };

                            Uri uri = Uri.parse(resp.getResult().getPhotoUrl());
                            DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(uri).build();
                            imageViewAd.setController(controller);
                            // Returning here skips the fallback exit below, so the exit now
                            // depends on the image listener.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mHandler.removeMessages(KEY_CHECK_LOGIN);
                mHandler.sendEmptyMessageDelayed(KEY_CHECK_LOGIN, 100);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);
        ButterKnife.bind(this);

        // 初始化诸葛io统计
        ZhugeSDK.getInstance().init(getApplicationContext());

        // 初始化广告管理类
        AdvertManager.getInstance().init();

        // Delay before the ad fetch; the 8-second fallback exit is queued later in this method.
        mHandler.sendEmptyMessageDelayed(KEY_GET_AD, 1000);


        version.setText(getVersionName());

        mHandler.sendEmptyMessageDelayed(KEY_CHECK_LOGIN, 8000);

        imageViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url == null || url.isEmpty())
                    return;

                // Order matters: buydetail URLs also contain detail, so they must be tested before
                // the general detail case. URLs matching none of these open in the web screen
                // without a channel.
                if (url.contains("profile.html") || url.contains("profile.php")) {
                    Intent intent = new Intent(LoadingActivity.this, WriterInfoActivity.class);
                    intent.putExtra("URL_KEY", url);
                    intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_KPGG);
                    startActivityForResult(intent, 0);
                } else if (url.contains("buydetail.html") || url.contains("buydetail.php")) {
                    Intent intent = new Intent(LoadingActivity.this, BuyDetailActivity.class);
                    intent.putExtra("URL_KEY", url);
                    intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_KPGG);
                    startActivityForResult(intent, 0);
                } else if (url.contains("detail.html") || url.contains("detail.php")) {
                    Intent intent = new Intent(LoadingActivity.this, SellDetailActivity.class);
                    intent.putExtra("URL_KEY", url);
                    intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_KPGG);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(LoadingActivity.this, WebExplorerActivity.class);
                    intent.putExtra("URL_KEY", url);
                    startActivityForResult(intent, 0);
                }

                // Cancels the pending exit so the ad page can stay open; onActivityResult exits
                // once it returns.
                mHandler.removeMessages(KEY_CHECK_LOGIN);
            }
        });
    }

    private static void startMainActivity(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        // Clears activities above an existing main screen; the new-task flag allows starting from
        // any context.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

        if (UserDB.getUserId() != -1) {
            // 标识用户完成登录
            JSONObject personObject = new JSONObject();
            try {
                personObject.put("name", UserDB.getNickname());
                personObject.put("gender", UserDB.getGender() == 1 ? "男" : "女");
                // Indexed by the stored user type: 0 is 未认证, 1 and 3 are 个人认证, and 2 and 4 are
                // 企业认证.
                String[] authcodes = {"未认证", "个人认证", "企业认证", "个人认证", "企业认证"};
                personObject.put("认证类型", authcodes[UserDB.getUserType()]);
                ZhugeSDK.getInstance().identify(IpHomeApp.getInstance(), String.valueOf(UserDB.getUserId()), personObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static int checkTokenExpire() {
        long lastLoginDate = UserDB.getLoginDate();
        long currentDate = System.currentTimeMillis();
        // 12 * 60 * 60 * 1000 is 43,200,000 ms, which is twelve hours; returns 1 when the last
        // login is older than that, otherwise 0.
        if (currentDate - lastLoginDate > 12 * 60 * 60 * 1000) {
            return 1;
        }

        return 0;
    }

    private void relogin() {
        ServiceProxy.refreshToken(this, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject object) {
                // Runs whatever the status, so a failed refresh still reaches the main screen.
                startMainActivity(LoadingActivity.this);
                finish();
            }
        });
    }

    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        String versionName = "0.1.0";
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "版本号" + versionName;
    }

    @OnClick(R.id.version)
    public void onViewClicked() {
        // Tapping the version label skips any remaining wait and exits at once.
        mHandler.removeMessages(KEY_CHECK_LOGIN);
        mHandler.sendEmptyMessage(KEY_CHECK_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any ad page exits immediately.
        mHandler.removeMessages(KEY_CHECK_LOGIN);
        mHandler.sendEmptyMessage(KEY_CHECK_LOGIN);
    }

    @Override
    protected void onDestroy() {
        // Drops all pending messages so no delayed exit or tick runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
