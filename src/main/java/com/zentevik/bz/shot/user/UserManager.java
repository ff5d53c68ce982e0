/*
 * Stores the signed-in user as Gson JSON under one preferences key and reads it again on every
 * call, so a saveUser or clearUser shows at once in every getter. With no stored JSON an empty
 * UserInfoModel is returned, and its empty id means signed out.
 */
package com.zentevik.bz.shot.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zentevik.bz.shot.App;
import com.zentevik.bz.shot.loginAndVip.model.UserInfoModel;

/** The signed-in user, kept in SharedPreferences; not signed in when there is no user id. */
public class UserManager {
    private static final String SP_NAME = "sp_name_user";
    private static final String KEY_USER = "key_user";
    private static UserManager instance;

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) instance = new UserManager();
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private UserInfoModel user() {
        String json = prefs().getString(KEY_USER, null);
        return json == null ? new UserInfoModel() : new Gson().fromJson(json, UserInfoModel.class);
    }

    public void saveUser(UserInfoModel user) {
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public void clearUser() {
        prefs().edit().remove(KEY_USER).apply();
    }

    public boolean isLogin() {
        return !getUserId().isEmpty();
    }

    public String getUserId() {
        return user().getUserId();
    }

    public boolean isVip() {
        // The server sends an int flag; only 1 counts as VIP, so 0 or any other number reads as
        // not VIP.
        return user().isVip() == 1;
    }

    public boolean isLifetimeVip() {
        return user().isLifetimeVip() == 1;
    }

    public String getVipType() {
        return user().getVipType();
    }
}
