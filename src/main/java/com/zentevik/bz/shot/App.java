package com.zentevik.bz.shot;

import android.app.Application;
import android.content.Context;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** The Application: static access to the app context, and the app-wide settings. */
public class App extends Application {
    /** Settings file; its key {@link #KEY_SERVER_URL} points the app at another backend. */
    public static final String PREFS_SETTINGS = "app_settings";
    public static final String KEY_SERVER_URL = "server_url";

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context appContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // a request that fails with no error consumer is logged, not thrown at the app
        RxJavaPlugins.setErrorHandler(e -> Log.w("App", "unhandled Rx error", e));
        // Umeng waits for the policy result that StartActivity submits
        UMConfigure.preInit(this, getString(R.string.umeng_app_key), getString(R.string.app_channel));
    }

    /** Whether the extra functions (28宿, 64卦, the extra tools and details) are offered in this build. */
    public boolean isExtraFuncEnabled() {
        return getResources().getBoolean(R.bool.extra_func_enabled);
    }

    /** The backend address: the setting, else the address the app ships with. */
    public String getServerUrl() {
        return getSharedPreferences(PREFS_SETTINGS, MODE_PRIVATE)
                .getString(KEY_SERVER_URL, getString(R.string.server_url));
    }
}
