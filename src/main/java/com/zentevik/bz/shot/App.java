package com.zentevik.bz.shot;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.umeng.commonsdk.UMConfigure;
import com.zentevik.bz.shot.util.FuncSwitchUtils;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** The Application: static access to the app context, and the app-wide settings. */
public class App extends Application {
    /** Settings file; its key {@link #KEY_SERVER_URL} points the app at another backend. */
    public static final String PREFS_SETTINGS = "app_settings";
    public static final String KEY_SERVER_URL = "server_url";

    /**
     * Null until onCreate runs; the three getters below all return this same object.
     */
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
        // Set before the library and SDK setup below, so anything they start can already reach the
        // context through the getters.
        instance = this;
        Utils.init(this);
        // a request that fails with no error consumer is logged, not thrown at the app
        RxJavaPlugins.setErrorHandler(e -> Log.w("App", "unhandled Rx error", e));
        // Umeng waits for the policy result that StartActivity submits
        UMConfigure.preInit(this, getString(R.string.umeng_app_key), getString(R.string.app_channel));
    }

    /** Whether the extra functions (四柱查询, 二十八星宿, 易经六十四卦) are offered: the server's function switch. */
    public boolean isExtraFuncEnabled() {
        return FuncSwitchUtils.isShowFunc();
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled with the app name, and the toast confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
        android.widget.Toast.makeText(this, "已复制", android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The backend address: the setting, else the address the app ships with. */
    public String getServerUrl() {
        // Read on every call rather than kept, so a newly saved address is returned at once;
        // without the setting, the bundled address is used.
        return getSharedPreferences(PREFS_SETTINGS, MODE_PRIVATE)
                .getString(KEY_SERVER_URL, getString(R.string.server_url));
    }
}
