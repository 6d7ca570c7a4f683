/*
 * Base activity that other screens extend (BasicListActivity here) for shared dialogs, share
 * callbacks, analytics hooks and URL routing. Callers show a progress or success dialog by id,
 * with titles kept in fields that onCreateDialog reads. They can schedule a delayed close that
 * runs the onSuccess hook before finishing. Share results arrive through umShareListener and reach
 * subclasses through onShareSuccess. The static onUrlClicked maps a web link to the activity that
 * shows it.
 */
package com.pellarex.iphome.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.MyProgressDialog;
import com.pellarex.iphome.widget.SuccessDialog;

public class BasicActivity extends AppCompatActivity {
    public static final int DIALOG_PROGRESS = 0;
    public static final int DIALOG_SUCCESS = 1;
    /**
     * Read by onCreateDialog when DIALOG_SUCCESS is built, so set them through showDialog(int,
     * String, String) before showing.
     */
    private String mDialogTitle;
    private String mDialogSubTitle;

    /**
     * Created on the thread that constructs the activity, so the delayed message from finish(long)
     * is handled there. Any message, whatever its what, runs onSuccess and then closes the
     * activity.
     */
    private Handler mDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            onSuccess();

            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == DIALOG_PROGRESS)
            dialog = new MyProgressDialog(this);
        else if (id == DIALOG_SUCCESS) {
            dialog = new SuccessDialog(this).setTitle(mDialogTitle, mDialogSubTitle);
        }
        return dialog;
    }

    /**
     * override me
     */
    protected void onSuccess() {

    }

    /**
     * Stores the titles before calling showDialog(id), because onCreateDialog builds the success
     * dialog from these fields rather than from arguments.
     */
    protected void showDialog(int id, String title, String subTitle) {
        mDialogTitle = title;
        mDialogSubTitle = subTitle;

        showDialog(id);
    }

    /**
     * Posts to mDialogHandler instead of finishing at once, so a dialog shown just before stays
     * visible. For example, finish(1500) runs onSuccess and finish about 1.5 seconds later.
     */
    protected void finish(long delayMillis) {
        mDialogHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results from the sharing app back to the share API so the share flow can complete
        // and call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //友盟分享回调监听器
    protected UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        // Only a successful share reaches subclasses, through onShareSuccess; errors and cancels
        // are handled here with a toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            onShareSuccess(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BasicActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BasicActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Hook for subclasses, empty by default, called with the platform that reported success.
     */
    protected void onShareSuccess(SHARE_MEDIA platform) {

    }

    /**
     * Reads versionName from the app's own package info and prefixes it with "V ". If the lookup
     * fails it falls back to "0.1.0", giving "V 0.1.0".
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        String version = "0.1.0";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "V " + version;
    }

    /**
     * Works in two passes. If the URL lacks "mobile", the first pass rewrites a desktop page name
     * into its mobile path; the second picks the target activity by substring and passes the URL
     * and channel as extras. Returns true in every case.
     */
    public static boolean onUrlClicked(Context context, String url, String channel) {
        LogUtils.i("loadUrl:" + url);
        if (!url.contains("mobile")) {
            // Longer names are tested before the shorter names they contain: "all_tp.html" before
            // "tp.html", and the four "detail.html" variants before "detail.html". For example,
            // ".../cdetail.html?id=5" becomes ".../mobile/buydetail.php?id=5", whereas testing
            // "detail.html" first would give ".../cmobile/detail.php?id=5".
            if (url.contains("topic.html")) {
                url = url.replace("topic.html", "mobile/topic.php");
            } else if (url.contains("infodetail.html")) {
                url = url.replace("infodetail.html", "mobile/inform.php");
            } else if (url.contains("wdetail.html")) {
                url = url.replace("wdetail.html", "mobile/inform.php");
            } else if (url.contains("adetail.html")) {
                url = url.replace("adetail.html", "mobile/activity.php");
            } else if (url.contains("all_tp.html")) {
                url = url.replace("all_tp.html", "mobile/all_tp.php");
            } else if (url.contains("tp.html")) {
                url = url.replace("tp.html", "mobile/tp.php");
            } else if (url.contains("cdetail.html")) {
                url = url.replace("cdetail.html", "mobile/buydetail.php");
            } else if (url.contains("detail.html")) {
                url = url.replace("detail.html", "mobile/detail.php");
            }
        }
        // The same ordering rule applies here: "buydetail" is checked before "detail" and "all_tp"
        // before "tp". So ".../mobile/buydetail.php" opens BuyDetailActivity, not
        // SellDetailActivity.
        if (url.contains("profile.html") || url.contains("profile.php")) {
            Intent intent = new Intent(context, WriterInfoActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("CHANNEL_KEY", channel);
            context.startActivity(intent);
        } else if (url.contains("activity.php") || url.contains("adetail.html")) {
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("CHANNEL_KEY", channel);
            context.startActivity(intent);
        } else if (url.contains("buydetail.html") || url.contains("buydetail.php")) {
            Intent intent = new Intent(context, BuyDetailActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("CHANNEL_KEY", channel);
            context.startActivity(intent);
        } else if (url.contains("detail.html") || url.contains("detail.php")) {
            Intent intent = new Intent(context, SellDetailActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("CHANNEL_KEY", channel);
            context.startActivity(intent);
        } else if (url.contains("inform.html") || url.contains("inform.php")) {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("CHANNEL_KEY", channel);
            context.startActivity(intent);
        } else if (url.contains("all_tp.html") || url.contains("all_tp.php")) {
            // This list screen gets no extras, and the WebExplorerActivity fallback below gets the
            // URL but no channel.
            Intent intent = new Intent(context, TalentsListActivity.class);
            context.startActivity(intent);
        } else if (url.contains("tp.html") || url.contains("tp.php")) {
            Intent intent = new Intent(context, TalentsInfoActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("CHANNEL_KEY", channel);
            context.startActivity(intent);
        } else if (url.contains("topic.php") || url.contains("topic.html")) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("CHANNEL_KEY", channel);
            context.startActivity(intent);
        } else {
            // Any URL matching none of the names above, including links the rewrite pass left
            // unchanged, falls through to here.
            Intent intent = new Intent(context, WebExplorerActivity.class);
            intent.putExtra("URL_KEY", url);
            context.startActivity(intent);
        }
        return true;
    }

    public static boolean onUrlClicked(Context context, String url) {
        // Uses ZhugeStat.SOURCE_NBLJ as the channel.
        return onUrlClicked(context, url, ZhugeStat.SOURCE_NBLJ);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees each period the activity is
        // in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * dismissDialog throws when no dialog with that id was ever shown. This wrapper swallows that
     * and any other exception, so callers can dismiss without checking first.
     */
    public void myDismissDialog(int id) {
        try {
            dismissDialog(id);
        } catch (Exception ignored) {

        }
    }
}
