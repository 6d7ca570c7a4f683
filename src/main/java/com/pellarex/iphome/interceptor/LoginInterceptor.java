/*
 * Routing interceptor that blocks two paths, the community publish page and the activities entry,
 * when no user is logged in; instead it sends the user to the login route and shows a toast. Every
 * other path continues unchanged. init stores the context that the toast later uses.
 */
package com.pellarex.iphome.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellarex.iphome.datebase.UserDB;

@Interceptor(priority = 7)
public class LoginInterceptor implements IInterceptor {
    Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("/community/publishTop".equals(postcard.getPath())
                || "/activities/entry".equals(postcard.getPath())) {
            // A user id of -1 is treated as logged out; the login page is opened before the
            // original navigation is interrupted.
            if (UserDB.getUserId() == -1) {
                ARouter.getInstance().build("/account/login").navigation();
                // Posted to the main looper so the toast is shown on the UI thread, whichever
                // thread process runs on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                });
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        Log.e("testService", LoginInterceptor.class.getName() + " has init.");
    }
}
