// Part of the backend stand-in: the 八字 case reports (案例解析). The chart parts are computed with
// cn.6tail lunar; the report texts come from the small data file backend/report.json. Reports are
// kept per user in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ReportApi {
    private ReportApi() {
    }

    static void register() {
        Backend.route("api/baZi/getPaiPanReportOnDataType", ReportApi::get);
        Backend.route("api/baZi/savePaiPanReportOnDataType", ReportApi::save);
        Backend.route("api/baZi/reUpdatePaiPanReportOnDataType", ReportApi::reUpdate);
        Backend.route("api/baZi/getUserPaiPanReportList", ReportApi::list);
        Backend.route("api/baZi/updateUserPaiPanReportName", ReportApi::rename);
        Backend.route("api/baZi/DelUserPaiPanReport", ReportApi::delete);
        Backend.route("featureUse/getUserCountOnPaiPanReport", ReportApi::useCount);
        Backend.route("api/bsServerConfigApi/getAppServerConfig", f -> Backend.answer("data", priceConfig()));
    }

    /** A user's report: the birth (solar "yyyy-MM-dd HH:mm", sex 0 男 1 女), its type and year, each section's status. */
    static final class Report {
        final String id;
        final String userId, solarTime, year;
        volatile String name;
        final int sex, reportType;
        final Map<Integer, Integer> status = new ConcurrentHashMap<>();

        Report(String id, String userId, String solarTime, int sex, String name, int reportType, String year) {
            this.id = id;
            this.userId = userId;
            this.solarTime = solarTime;
            this.sex = sex;
            this.name = name;
            this.reportType = reportType;
            this.year = year;
        }
    }

    private static final Map<String, List<Report>> REPORTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1000);

    /** Stores a new report for the user (what api/baZi/savePaiPanReportOnDataType does); its id. */
    public static String addReport(String userId, String solarTime, int sex, String name, int reportType, String year) {
        Report r = new Report(String.valueOf(NEXT_ID.incrementAndGet()), userId, solarTime, sex, name, reportType, year);
        for (JsonElement s : sections(reportType)) r.status.put(s.getAsJsonObject().get("dataType").getAsInt(), 1);
        REPORTS.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, r);
        return r.id;
    }

    public static void reset() {
        REPORTS.clear();
        USES.clear();
    }

    // ---- uses: each user has one free report, then one more per paid order --------------------

    /** The product of one report use (served as VIP goods of pageType 2) and its price. */
    static final String PRODUCT = "report_once";
    private static final String PRICE = "9.9";
    private static final Map<String, Integer> USES = new ConcurrentHashMap<>();

    /** For tests: the number of reports [userId] may still generate. */
    public static void setRemaining(String userId, int count) {
        USES.put(userId, count);
    }

    static int remaining(String userId) {
        return USES.getOrDefault(userId, 1);
    }

    /** A paid order of [PRODUCT]: one more use. */
    static void addPaidUse(String userId) {
        USES.put(userId, remaining(userId) + 1);
    }

    static List<Map<String, Object>> goods() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productKey", PRODUCT);
        m.put("productName", "案例解析");
        m.put("productPrice", PRICE);
        m.put("productOriginalPrice", PRICE);
        m.put("remark", "1次");
        return List.of(m);
    }

    /** ServerPriceConfigModel of serverType 5 (one report). */
    private static Map<String, Object> priceConfig() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serverType", "5");
        m.put("serverName", "案例解析");
        m.put("price", PRICE);
        return m;
    }

    private static Report find(String userId, String id) {
        for (Report r : REPORTS.getOrDefault(userId, List.of())) if (r.id.equals(id)) return r;
        return null;
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ---- endpoints -------------------------------------------------------------------------

    /** {userId, solarTime, sex, reportType?, userReportId?} -> ReportDetailNewResp (obj.reportStatus -2: none yet). */
    private static Object get(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        if (userId.isEmpty()) return Backend.answer(201, "msg", "请先登录");
        String id = f.getOrDefault("userReportId", "");
        Report report = null;
        if (!id.isEmpty()) {
            report = find(userId, id);
            if (report == null) return Backend.answer(201, "msg", "未找到该案例解析");
        } else {
            String solarTime = f.getOrDefault("solarTime", "");
            int sex = toInt(f.getOrDefault("sex", ""), -1);
            int type = toInt(f.getOrDefault("reportType", ""), -1);
            for (Report r : REPORTS.getOrDefault(userId, List.of())) {
                if (r.solarTime.equals(solarTime) && r.sex == sex && (type < 0 || r.reportType == type)) {
                    report = r;
                    break;
                }
            }
            if (report == null) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("reportStatus", -2);
                return Backend.answer("obj", none);
            }
        }
        return Backend.answer("obj", detail(report));
    }

    /** {userId, solarTime, zaoZiTime, sex, reportName, reportType, userSelectYear} -> GenerateReportStatusResp. */
    private static Object save(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        if (userId.isEmpty()) return Backend.answer(201, "msg", "请先登录");
        // the query (getPaiPanReportOnDataType) sends the clock time, which generation sends as zaoZiTime
        String time = f.getOrDefault("zaoZiTime", "");
        if (time.isEmpty()) time = f.getOrDefault("solarTime", "");
        int sex = toInt(f.getOrDefault("sex", ""), -1);
        if (parse(time) == null || sex < 0) return Backend.answer(201, "msg", "出生信息有误");
        if (remaining(userId) <= 0) return Backend.answer(201, "msg", "剩余次数不足");
        USES.put(userId, remaining(userId) - 1);
        String id = addReport(userId, time, sex, f.getOrDefault("reportName", ""),
                toInt(f.getOrDefault("reportType", "0"), 0), f.getOrDefault("userSelectYear", ""));
        return Backend.answer("data", status(200, id));
    }

    /** {userId, userPaiPanReportId, reportType, dataType} -> GenerateReportStatusResp (data.status 200 done). */
    private static Object reUpdate(Map<String, String> f) {
        Report r = find(f.getOrDefault("userId", ""), f.getOrDefault("userPaiPanReportId", ""));
        if (r == null) return Backend.answer(201, "msg", "未找到该案例解析");
        int dataType = toInt(f.getOrDefault("dataType", ""), -1);
        if (!r.status.containsKey(dataType)) return Backend.answer(201, "msg", "没有该解析类型");
        r.status.put(dataType, 1);
        return Backend.answer("data", status(200, r.id));
    }

    /** {userId} -> UseCountResp (object.remainCount). */
    private static Object useCount(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        if (userId.isEmpty()) return Backend.answer(201, "msg", "请先登录");
        return Backend.answer("object", Map.of("remainCount", remaining(userId)));
    }

    /** {userId, pageSize (the page, from 1), limit} -> ComposingStickReportResp (data, pageCount). */
    private static Object list(Map<String, String> f) {
        List<Report> all = REPORTS.getOrDefault(f.getOrDefault("userId", ""), List.of());
        int limit = Math.max(1, toInt(f.getOrDefault("limit", ""), 15));
        int from = (Math.max(1, toInt(f.getOrDefault("pageSize", ""), 1)) - 1) * limit;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) page.add(row(all.get(i)));
        Map<String, Object> answer = Backend.answer("data", page);
        answer.put("pageCount", (all.size() + limit - 1) / limit);
        return answer;
    }

    /** {userId, reportId, paiPanReportName} -> CommonResultResp. */
    private static Object rename(Map<String, String> f) {
        Report r = find(f.getOrDefault("userId", ""), f.getOrDefault("reportId", ""));
        String name = f.getOrDefault("paiPanReportName", "").trim();
        if (r == null) return Backend.answer(201, "msg", "未找到该案例解析");
        if (name.isEmpty()) return Backend.answer(201, "msg", "名称不能为空");
        r.name = name;
        return Backend.answer("msg", "修改成功");
    }

    /** {userId, reportId} -> CommonResultResp. */
    private static Object delete(Map<String, String> f) {
        Report r = find(f.getOrDefault("userId", ""), f.getOrDefault("reportId", ""));
        if (r == null) return Backend.answer(201, "msg", "未找到该案例解析");
        REPORTS.get(r.userId).remove(r);
        return Backend.answer("msg", "删除成功");
    }

    /** ComposingStickReportModel of a report: the birth, its pillars, the type and the status of its sections. */
    private static Map<String, Object> row(Report r) {
        Solar solar = parse(r.solarTime);
        Lunar lunar = solar.getLunar();
        EightChar ec = lunar.getEightChar();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Long.parseLong(r.id));
        m.put("paiPanReportName", r.name);
        m.put("year", String.valueOf(solar.getYear()));
        m.put("month", solar.getMonth());
        m.put("day", solar.getDay());
        m.put("hour", solar.getHour());
        m.put("minute", solar.getMinute());
        m.put("sex", r.sex);
        m.put("solarTime", r.solarTime);
        m.put("animal", lunar.getYearShengXiaoByLiChun());
        m.put("nongLiYear", lunar.getYearInGanZhi() + "年");
        m.put("nongLiMonth", lunar.getMonthInChinese() + "月");
        m.put("nongLiDay", lunar.getDayInChinese());
        m.put("nongLiHour", lunar.getTimeZhi() + "时");
        String[] keys = {"Year", "Month", "Day", "Hour"};
        String[] gan = {ec.getYearGan(), ec.getMonthGan(), ec.getDayGan(), ec.getTimeGan()};
        String[] zhi = {ec.getYearZhi(), ec.getMonthZhi(), ec.getDayZhi(), ec.getTimeZhi()};
        for (int i = 0; i < 4; i++) {
            m.put("tianGan" + keys[i], gan[i]);
            m.put("diZhi" + keys[i], zhi[i]);
        }
        m.put("reportType", r.reportType);
        // -1 a section failed, 0 one is still generating, 1 all done
        int status = 1;
        for (int s : r.status.values()) status = Math.min(status, s);
        m.put("reportStatus", status);
        return m;
    }

    private static Map<String, Object> status(int status, String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("userReportId", id);
        return m;
    }

    // ---- the report ------------------------------------------------------------------------

    private static Solar parse(String time) {
        try {
            String[] p = time.trim().split("[- :]+");
            return Solar.fromYmdHms(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]),
                    Integer.parseInt(p[3]), Integer.parseInt(p[4]), 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static final String ELEMENTS = "木火土金水";

    /** 木火土金水 of a stem or branch. */
    static String element(String ganOrZhi) {
        switch (ganOrZhi) {
            case "甲": case "乙": case "寅": case "卯": return "木";
            case "丙": case "丁": case "巳": case "午": return "火";
            case "戊": case "己": case "辰": case "戌": case "丑": case "未": return "土";
            case "庚": case "辛": case "申": case "酉": return "金";
            default: return "水";
        }
    }

    /** The group of [other] seen from the day master's element [self]: 比劫, 食伤, 财才, 官杀, 印枭. */
    private static String group(String self, String other) {
        int d = (ELEMENTS.indexOf(other) - ELEMENTS.indexOf(self) + 5) % 5;
        return new String[] {"比劫", "食伤", "财才", "官杀", "印枭"}[d];
    }

    /** ReportDetailNewModel of a report, in the field names the app reads. */
    static Map<String, Object> detail(Report r) {
        Solar solar = parse(r.solarTime);
        Lunar lunar = solar.getLunar();
        EightChar ec = lunar.getEightChar();
        String[] gan = {ec.getYearGan(), ec.getMonthGan(), ec.getDayGan(), ec.getTimeGan()};
        String[] zhi = {ec.getYearZhi(), ec.getMonthZhi(), ec.getDayZhi(), ec.getTimeZhi()};
        List<List<String>> hide = Arrays.asList(ec.getYearHideGan(), ec.getMonthHideGan(), ec.getDayHideGan(), ec.getTimeHideGan());
        String[] shiShenGan = {ec.getYearShiShenGan(), ec.getMonthShiShenGan(), r.sex == 0 ? "元男" : "元女", ec.getTimeShiShenGan()};
        List<List<String>> shiShenZhi = Arrays.asList(ec.getYearShiShenZhi(), ec.getMonthShiShenZhi(), ec.getDayShiShenZhi(), ec.getTimeShiShenZhi());
        String[] naYin = {ec.getYearNaYin(), ec.getMonthNaYin(), ec.getDayNaYin(), ec.getTimeNaYin()};
        String[] xunKong = {ec.getYearXunKong(), ec.getMonthXunKong(), ec.getDayXunKong(), ec.getTimeXunKong()};
        String[] titles = {"年柱", "月柱", "日柱", "时柱"};

        Map<String, Object> baZi = new LinkedHashMap<>();
        baZi.put("year", String.valueOf(solar.getYear()));
        baZi.put("month", solar.getMonth());
        baZi.put("day", solar.getDay());
        baZi.put("hour", solar.getHour());
        baZi.put("minute", solar.getMinute());
        baZi.put("lunarDateFormat", lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese() + " " + lunar.getTimeZhi() + "时");
        baZi.put("siZhuTianGan", String.join("-", gan));
        baZi.put("siZhuDiZhi", String.join("-", zhi));
        baZi.put("taiYuan", ec.getTaiYuan());
        baZi.put("taiXi", ec.getTaiXi());
        baZi.put("mingGong", ec.getMingGong());
        baZi.put("shenGong", ec.getShenGong());
        String[] keys = {"Year", "Month", "Day", "Hour"};
        for (int i = 0; i < 4; i++) {
            baZi.put("tianGan" + keys[i], gan[i]);
            baZi.put("diZhi" + keys[i], zhi[i]);
            baZi.put("xunKong" + keys[i], xunKong[i]);
        }
        baZi.put("nongLiYear", lunar.getYearInGanZhi() + "年");
        baZi.put("nongLiMonth", lunar.getMonthInChinese() + "月");
        baZi.put("nongLiDay", lunar.getDayInChinese());
        baZi.put("nongLiHour", lunar.getTimeZhi() + "时");
        baZi.put("naYinYear", naYin[0]);

        List<Map<String, Object>> vos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("title", titles[i]);
            p.put("tianGan", gan[i]);
            p.put("diZhi", zhi[i]);
            p.put("zhuXin", shiShenGan[i]);
            p.put("zangGan", String.join("", hide.get(i)));
            p.put("zangGanList", hide.get(i));
            p.put("fuXin", String.join("\n", shiShenZhi.get(i)));
            p.put("fuXingList", shiShenZhi.get(i));
            p.put("naYin", naYin[i]);
            p.put("kongWang", xunKong[i]);
            vos.add(p);
        }

        // the five elements: counts of the eight characters, with the hidden stems, and energy
        // (each stem 1, each hidden stem by its place: 0.6 / 0.3 / 0.1)
        String day = element(gan[2]);
        int[] count = new int[5], cangGan = new int[5];
        double[] energy = new double[5];
        for (int i = 0; i < 4; i++) {
            count[ELEMENTS.indexOf(element(gan[i]))]++;
            count[ELEMENTS.indexOf(element(zhi[i]))]++;
            cangGan[ELEMENTS.indexOf(element(gan[i]))]++;
            energy[ELEMENTS.indexOf(element(gan[i]))] += 1;
            double[] weights = {0.6, 0.3, 0.1};
            List<String> h = hide.get(i);
            for (int j = 0; j < h.size(); j++) {
                cangGan[ELEMENTS.indexOf(element(h.get(j)))]++;
                energy[ELEMENTS.indexOf(element(h.get(j)))] += h.size() == 1 ? 1 : weights[j] / (h.size() == 2 ? 0.9 : 1);
            }
        }
        int[] percent = new int[5];
        for (int i = 0; i < 5; i++) percent[i] = (int) Math.round(energy[i] * 100 / 8);
        int same = 0, other = 0;
        for (int i = 0; i < 5; i++) {
            String g = group(day, ELEMENTS.substring(i, i + 1));
            if (g.equals("比劫") || g.equals("印枭")) same += percent[i]; else other += percent[i];
        }
        String monthElement = element(zhi[1]);
        String monthGroup = group(day, monthElement);
        boolean deLing = monthGroup.equals("比劫") || monthGroup.equals("印枭");
        int rootCount = 0;
        for (int i = 0; i < 4; i++) for (String h : hide.get(i)) if (element(h).equals(day)) rootCount++;
        boolean deDi = rootCount >= 2;
        boolean strong = same >= other;

        Map<String, Object> op = new LinkedHashMap<>();
        op.put("year", solar.getYear());
        op.put("month", solar.getMonth());
        op.put("day", solar.getDay());
        op.put("hour", solar.getHour());
        String[] names = {"mu", "huo", "tu", "jing", "shui"};
        for (int i = 0; i < 5; i++) {
            op.put(names[i] + "Energy", percent[i]);
            op.put(names[i] + "Count", count[i]);
            op.put(names[i] + "CangGanCount", cangGan[i]);
            op.put(names[i] + "Name", group(day, ELEMENTS.substring(i, i + 1)));
        }
        for (int i = 0; i < 4; i++) {
            op.put("tianGan" + keys[i], gan[i]);
            op.put("diZhi" + keys[i], zhi[i]);
            op.put("baZi" + keys[i], gan[i] + zhi[i]);
        }
        String mainQi = hide.get(1).isEmpty() ? "" : hide.get(1).get(0);
        String monthShiShen = ec.getMonthShiShenZhi().isEmpty() ? "" : ec.getMonthShiShenZhi().get(0);
        op.put("geJu", monthShiShen.equals("比肩") ? "建禄格" : monthShiShen.equals("劫财") ? "月劫格" : monthShiShen + "格");
        op.put("wangSuai", strong ? "身旺" : "身弱");
        op.put("wangSuaiDesc", (deLing ? "得令" : "失令") + "、" + (deDi ? "得地" : "失地"));
        op.put("deShiLing", "日主" + gan[2] + day + "生于" + zhi[1] + "月（" + monthElement + "），" + (deLing ? "得令。" : "失令。"));
        op.put("deShiDi", "地支藏干中有" + rootCount + "处" + day + "，" + (deDi ? "得地。" : "失地。"));
        op.put("deShiShi", "同党占" + same + "%，异党占" + other + "%，" + (strong ? "得势。" : "失势。"));
        // 调候: a cold month (亥子丑) wants 丙 fire, a hot one (巳午未) wants 壬 water, else 癸 (spring) or 丁 (autumn)
        String god = "亥子丑".contains(zhi[1]) ? "丙" : "巳午未".contains(zhi[1]) ? "壬" : "寅卯辰".contains(zhi[1]) ? "癸" : "丁";
        boolean tou = Arrays.asList(gan).contains(god);
        boolean cang = false;
        for (List<String> h : hide) cang |= h.contains(god);
        op.put("tiaoHouPrimaryGod", god + element(god));
        op.put("tiaoHouTouGan", tou ? god : "");
        op.put("tiaoHouCangGan", cang ? god : "");
        op.put("tiaoHouStatus", tou ? "较好" : cang ? "一般" : "欠缺");
        op.put("accomplice", String.valueOf(same));
        op.put("differentAccomplice", String.valueOf(other));
        op.put("yinYang", "甲丙戊庚壬".contains(gan[2]) ? "阳" : "阴");
        op.put("riZhu", gan[2] + day);

        Map<String, String> vars = new LinkedHashMap<>();
        vars.put("{dayGan}", gan[2]);
        vars.put("{dayElement}", day);
        vars.put("{wangSuai}", strong ? "身旺" : "身弱");
        vars.put("{geJu}", (String) op.get("geJu"));
        vars.put("{year}", r.year.isEmpty() ? String.valueOf(solar.getYear()) : r.year);
        List<Map<String, Object>> parts = new ArrayList<>();
        for (JsonElement e : sections(r.reportType)) {
            JsonObject s = e.getAsJsonObject();
            int dataType = s.get("dataType").getAsInt();
            String text = s.get("report").getAsString();
            for (Map.Entry<String, String> v : vars.entrySet()) text = text.replace(v.getKey(), v.getValue());
            int status = r.status.getOrDefault(dataType, 0);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("dataType", dataType);
            p.put("dataTypeName", s.get("dataTypeName").getAsString());
            p.put("reportStatus", status);
            p.put("report", status == 1 ? text : "");
            parts.add(p);
        }

        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", r.id);
        user.put("paiPanReportName", r.name);
        user.put("reportTypeValue", typeName(r.reportType));
        user.put("reportType", r.reportType);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("animal", lunar.getYearShengXiaoByLiChun());
        m.put("solarTime", r.solarTime);
        m.put("baZi", baZi);
        m.put("baZiVos", vos);
        m.put("paiPanReportVos", parts);
        m.put("baZiOpinion", op);
        m.put("userPaiPanReport", user);
        m.put("reportStatus", 1);
        return m;
    }

    // ---- report.json -----------------------------------------------------------------------

    private static JsonObject data;

    private static synchronized JsonObject data() {
        if (data == null) data = load();
        return data;
    }

    static String typeName(int reportType) {
        JsonArray types = data().getAsJsonArray("reportTypes");
        return reportType >= 0 && reportType < types.size() ? types.get(reportType).getAsString() : "";
    }

    private static JsonArray sections(int reportType) {
        JsonElement s = data().getAsJsonObject("sections").get(String.valueOf(reportType));
        return s == null ? new JsonArray() : s.getAsJsonArray();
    }

    private static JsonObject load() {
        try (InputStream in = ReportApi.class.getClassLoader().getResourceAsStream("backend/report.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException ignored) {
            // fall through to the file
        }
        Path file = Paths.get("stubs/backend/report.json");
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read " + file, e);
        }
    }
}
