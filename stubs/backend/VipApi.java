// Part of the stand-in for the app's backend server: the VIP products (pageType 2: one 案例解析 use) and
// benefits, the coupon campaign and the billing. Billing is not rebuilt: an order answers unpaid, unless a
// test itself calls setPaymentsPaid.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class VipApi {
    private static final AtomicLong ORDERS = new AtomicLong();
    private static volatile boolean paymentsPaid;

    private VipApi() {
    }

    static void register() {
        Backend.route("api/vip/getVipGoods", f -> Backend.answer("data", "2".equals(f.get("pageType")) ? ReportApi.goods() : goods()));
        Backend.route("api/vip/queryActivityConfig", VipApi::activityConfig);
        Backend.route("api/pay/createOrder", VipApi::createOrder);
        Backend.route("api/getAppVipBenefits", f -> Backend.answer("object", benefits()));
    }

    static void reset() {
        paymentsPaid = false;
    }

    /** For tests only: whether the billing reports the next orders as paid. */
    static void setPaymentsPaid(boolean paid) {
        paymentsPaid = paid;
    }

    private static List<Map<String, Object>> goods() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(product("vip_month", "月度会员", "18", "30", "1个月"));
        list.add(product("vip_year", "年度会员", "68", "128", "12个月"));
        list.add(product("vip_forever", "永久会员", "128", "298", "永久有效"));
        return list;
    }

    private static List<Map<String, Object>> benefits() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] rows = {{"无限排盘", "不限次数排盘，案例无限保存"}, {"专业排盘", "查看专业排盘的全部细节"},
                {"合盘分析", "两人八字合盘与多盘对比"}, {"选吉日吉时", "不限次数选择吉日吉时"}};
        for (String[] row : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("functionName", row[0]);
            m.put("details", row[1]);
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> product(String key, String name, String price, String original, String remark) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productKey", key);
        m.put("productName", name);
        m.put("productPrice", price);
        m.put("productOriginalPrice", original);
        m.put("remark", remark);
        return m;
    }

    private static Object activityConfig(Map<String, String> f) {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("vipType", "vip_year");
        coupon.put("couponName", "新人优惠");
        coupon.put("couponPrice", "10");
        List<Object> coupons = new ArrayList<>();
        coupons.add(coupon);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("needSaveStartTime", true);
        Map<String, Object> answer = Backend.answer("obj", config);
        answer.put("couponList", coupons);
        return answer;
    }

    private static Object createOrder(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        if (userId.isEmpty()) return Backend.answer(401, "msg", "请先登录");
        boolean paid = paymentsPaid;
        if (paid && ReportApi.PRODUCT.equals(f.get("productKey"))) ReportApi.addPaidUse(userId);
        else if (paid) Backend.setVip(userId, true);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "order" + ORDERS.incrementAndGet());
        order.put("payStatus", paid ? 1 : 0);
        return Backend.answer("obj", order);
    }
}
