// Part of the stand-in for the app's backend server: the feedback the users send, and the bucket of
// their images (the object storage the app uploads to), kept in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FeedbackApi {
    private static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    private FeedbackApi() {
    }

    static void register() {
        Backend.route("api/feedback/addFeedback", FeedbackApi::add);
        Backend.route("api/feedback/getFeedbackList", FeedbackApi::list);
    }

    static synchronized void reset() {
        FEEDBACK.clear();
        IMAGES.clear();
    }

    /** The image bucket: a PUT keeps the bytes under the path, a GET gives them back. */
    static void serveImage(HttpExchange ex, String path) throws IOException {
        byte[] body = new byte[0];
        int status = 200;
        if ("PUT".equals(ex.getRequestMethod())) {
            IMAGES.put(path, ex.getRequestBody().readAllBytes());
            // The ETag is a hash of the path string, not of the uploaded bytes, so different
            // uploads to one path get the same tag; object storage services usually derive a
            // simple upload's ETag from its content (an MD5 of the bytes).
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(path.hashCode()) + "\"");
        } else if (IMAGES.containsKey(path)) {
            body = IMAGES.get(path);
        } else {
            status = 404;
        }
        ex.getResponseHeaders().set("x-oss-request-id", "req" + IMAGES.size());
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static synchronized Object add(Map<String, String> f) {
        String content = f.getOrDefault("contactData", "").trim();
        if (content.isEmpty()) return Backend.answer(400, "msg", "请填写问题描述");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", FEEDBACK.size() + 1L);
        m.put("userId", f.getOrDefault("userId", ""));
        m.put("channel", f.getOrDefault("channel", ""));
        m.put("contactType", Integer.parseInt(f.getOrDefault("contactType", "0")));
        m.put("contactData", content);
        m.put("imgSrc", f.getOrDefault("imgSrc", ""));
        m.put("replyMessage", "");
        m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        FEEDBACK.add(0, m);
        return Backend.answer(200, "msg", "ok");
    }

    private static synchronized Object list(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : FEEDBACK) if (userId.equals(m.get("userId"))) mine.add(m);
        Map<String, Object> answer = Backend.answer("data", mine);
        answer.put("count", mine.size());
        answer.put("pageCount", 1);
        return answer;
    }
}
