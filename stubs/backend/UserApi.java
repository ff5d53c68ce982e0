// Part of the backend stand-in: sign-in (not rebuilt: a user is signed in with an id derived from the
// phone number or name entered, the same id for the same name) and the app's usage tracker.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UserApi {
    private UserApi() {
    }

    static void register() {
        Backend.route("api/login", UserApi::login);
        Backend.route("api/appTrack/report", UserApi::track);
    }

    /** The id a phone number or name signs in as. */
    public static String userIdOf(String account) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(account.trim().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("u");
            for (int i = 0; i < 6; i++) sb.append(String.format("%02x", hash[i]));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {account} -> ApiModel: obj is the user (Backend.userInfo), never VIP by itself. */
    private static Object login(Map<String, String> f) {
        String account = f.getOrDefault("account", "").trim();
        if (account.isEmpty()) return Backend.answer(201, "msg", "请输入手机号或昵称");
        return Backend.answer("obj", Backend.userInfo(userIdOf(account)));
    }

    private static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    /** The tracker's posts so far (userId, versionCode, time...). */
    public static List<Map<String, String>> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static Object track(Map<String, String> f) {
        EVENTS.add(Map.copyOf(f));
        return Backend.answer("msg", "ok");
    }
}
