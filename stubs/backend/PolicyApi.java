// Part of the stand-in for the app's backend server: where the policy pages are on the web site, and
// the site's address kept in the server's dictionary.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class PolicyApi {
    private PolicyApi() {
    }

    static void register() {
        // the older screens ask for the user agreement under the package name + ".UserRule"
        Backend.route("api/getPolicyInfo", f -> page(String.valueOf(f.get("umengid")).endsWith(".UserRule")
                ? "user_agreement.html" : "privacy_policy.html"));
        Backend.route("api/getPrivateSdkInfo", f -> page("policy_sdk_list.html"));
        Backend.route("api/sysDictionary/apiGetDictCode", f -> {
            Map<String, Object> dict = new LinkedHashMap<>();
            dict.put("dictCode", "ba_zi_pai_pan_bao".equals(f.get("type")) ? Backend.site() + "m/" : "");
            return Backend.answer("object", dict);
        });
    }

    /** The page, under the site's m/ folder (Backend serves m/ from the app's own copies). */
    private static Object page(String pageUrl) {
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("pageUrl", pageUrl);
        return Backend.answer("obj", obj);
    }
}
