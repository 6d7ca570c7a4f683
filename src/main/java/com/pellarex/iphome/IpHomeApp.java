/*
 * Keeps the single running Application in a static field and starts the app's third-party
 * libraries when the process launches; getInstance returns that object.
 */
package com.pellarex.iphome;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pellarex.iphome.ease.DemoHelper;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.one.EmojiOneProvider;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 应用入口：先记下实例（UserDB、ListCache、HttpUtil、ServiceProxy 加载时就要用），再初始化各个库。
 */
public class IpHomeApp extends Application {

    private static IpHomeApp sInstance;

    /**
     * Returns null if called before onCreate, because sInstance is only assigned there.
     */
    public static IpHomeApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Fresco must be initialized before any Fresco drawee view is inflated, which is why it
        // runs here.
        Fresco.initialize(this);
        ARouter.init(this);
        EmojiManager.install(new EmojiOneProvider());
        ActiveAndroid.initialize(this);
        DemoHelper.getInstance().init(this);
        MiPushClient.registerPush(this, "", "");
    }
}
