// The 工具 tab's endpoints of the backend stand-in: 合盘 (create, load, the user's records), the
// celebrity library and 五运六气. Pillars, 十神, 纳音 and 大运 come from cn.6tail lunar;
// the relations between two charts follow util.data.GanZhiRelation; the celebrity list and the short
// texts come from stubs/backend/tools.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.DaYun;
import com.zentevik.bz.shot.util.data.GanZhiRelation;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ToolsApi {
    private ToolsApi() {
    }

    static void register() {
        Backend.route("api/baZi/createHePanDataOnNew", ToolsApi::createHePan);
        Backend.route("api/baZi/getUserHePan", ToolsApi::getHePan);
        Backend.route("api/baZi/getUserHePanList", ToolsApi::listHePan);
        Backend.route("api/baZi/getBaZiCelebrity", ToolsApi::celebrities);
        Backend.route("api/baZi/getWuYunLiuQi", ToolsApi::wuYunLiuQi);
    }

    private static final String[] PILLARS = {"年柱", "月柱", "日柱", "时柱"};

    // ---- 合盘 ---------------------------------------------------------------------------------

    private static final AtomicLong NEXT_HE_PAN = new AtomicLong(1000);
    /** userId -> hePanId -> the chart, in creation order. */
    private static final Map<String, Map<Long, Map<String, Object>>> HE_PAN = new ConcurrentHashMap<>();

    private static Object createHePan(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        if (userId.isEmpty()) return Backend.answer(-1, "msg", "未登录");
        Side left = Side.of(f, "Left");
        Side right = Side.of(f, "Right");
        if (left == null || right == null) return Backend.answer(201, "msg", "请先添加合盘命主");
        long id = NEXT_HE_PAN.getAndIncrement();
        Map<String, Object> chart = chart(id, left, right);
        HE_PAN.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(id, chart);
        return Backend.answer("obj", chart);
    }

    private static Object getHePan(Map<String, String> f) {
        Map<Long, Map<String, Object>> charts = HE_PAN.get(f.getOrDefault("userId", ""));
        Map<String, Object> chart = charts == null ? null : charts.get((long) num(f, "hePanId"));
        if (chart == null) return Backend.answer(201, "msg", "合盘记录不存在");
        return Backend.answer("obj", chart);
    }

    /** The user's records, newest first: hePanId and both sides' name, sex and dates. */
    @SuppressWarnings("unchecked")
    private static Object listHePan(Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        Map<Long, Map<String, Object>> charts = HE_PAN.get(f.getOrDefault("userId", ""));
        if (charts != null) {
            for (Map<String, Object> chart : charts.values()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("hePanId", chart.get("hePanId"));
                for (String side : new String[] {"Left", "Right"}) {
                    Map<String, Object> c = (Map<String, Object>) chart.get("content" + side + "Map");
                    m.put("userCaseName" + side, c.get("userCaseName"));
                    m.put("sex" + side, c.get("sex"));
                    m.put("solarTime" + side, c.get("solarTime"));
                    m.put("lunarDate" + side + "Format", c.get("nongLiDate"));
                }
                list.add(0, m);
            }
        }
        return Backend.answer("data", list);
    }

    /** One side of a 合盘: the posted case and its chart. */
    private static final class Side {
        long caseId;
        int sex;
        String name, solarTime;
        Lunar lunar;
        EightChar ec;

        static Side of(Map<String, String> f, String suffix) {
            String time = f.getOrDefault("solarTime" + suffix, "");
            int[] t = digits(time);
            if (t.length < 3) return null;
            Side s = new Side();
            s.caseId = (long) num(f, "userCaseId" + suffix);
            s.sex = num(f, "sex" + suffix);
            s.name = f.getOrDefault("userCaseName" + suffix, "");
            s.solarTime = time;
            s.lunar = Solar.fromYmdHms(t[0], t[1], t[2], t.length > 3 ? t[3] : 0, t.length > 4 ? t[4] : 0, 0).getLunar();
            s.ec = s.lunar.getEightChar();
            return s;
        }

        String[] gan() {
            return new String[] {ec.getYearGan(), ec.getMonthGan(), ec.getDayGan(), ec.getTimeGan()};
        }

        String[] zhi() {
            return new String[] {ec.getYearZhi(), ec.getMonthZhi(), ec.getDayZhi(), ec.getTimeZhi()};
        }

        String[] naYin() {
            return new String[] {ec.getYearNaYin(), ec.getMonthNaYin(), ec.getDayNaYin(), ec.getTimeNaYin()};
        }

        String pillar(int i) {
            return gan()[i] + zhi()[i];
        }

        Map<String, Object> content() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userCaseId", caseId);
            m.put("sex", sex);
            m.put("userCaseName", name);
            m.put("solarTime", solarTime);
            m.put("nongLiDate", lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese() + " "
                    + lunar.getTimeZhi() + "时");
            return m;
        }

        List<Object> siZhu() {
            String[] zhuXin = {ec.getYearShiShenGan(), ec.getMonthShiShenGan(), ec.getDayShiShenGan(), ec.getTimeShiShenGan()};
            List<List<String>> fuXin = Arrays.asList(ec.getYearShiShenZhi(), ec.getMonthShiShenZhi(), ec.getDayShiShenZhi(),
                    ec.getTimeShiShenZhi());
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", PILLARS[i]);
                m.put("tianGan", gan()[i]);
                m.put("diZhi", zhi()[i]);
                m.put("zhuXin", zhuXin[i]);
                m.put("fuXin", String.join("\n", fuXin.get(i)));
                list.add(m);
            }
            return list;
        }

        /** The first eight 大运 (lunar counts 1 for a man, 0 for a woman; the app's sex is 0 = 男). */
        List<Object> daYun() {
            List<Object> list = new ArrayList<>();
            DaYun[] all = ec.getYun(sex == 0 ? 1 : 0).getDaYun();
            for (int i = 1; i < all.length && i <= 8; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("daYunYear", String.valueOf(all[i].getStartYear()));
                m.put("yunSui", String.valueOf(all[i].getStartAge()));
                m.put("yunTianGan", all[i].getGanZhi().substring(0, 1));
                m.put("yunDiZhi", all[i].getGanZhi().substring(1));
                list.add(m);
            }
            return list;
        }

        int[] elementCount() {
            int[] count = new int[5];
            for (String s : gan()) count[ELEMENTS.indexOf(element(s))]++;
            for (String s : zhi()) count[ELEMENTS.indexOf(element(s))]++;
            return count;
        }
    }

    private static Map<String, Object> chart(long id, Side l, Side r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hePanId", id);
        m.put("contentLeftMap", l.content());
        m.put("contentRightMap", r.content());
        m.put("siZhuLeft", l.siZhu());
        m.put("siZhuRight", r.siZhu());
        m.put("daYunYearMapLeft", l.daYun());
        m.put("daYunYearMapRight", r.daYun());

        List<Object> type = new ArrayList<>();
        type.add(row("类型", l.name, r.name, "关系", "解析"));
        type.add(row("生肖", l.lunar.getYearShengXiao(), r.lunar.getYearShengXiao(), relations(l.zhi()[0], r.zhi()[0], false)));
        type.add(row("日柱", l.pillar(2), r.pillar(2), join(relations(l.gan()[2], r.gan()[2], true), relations(l.zhi()[2], r.zhi()[2], false))));
        type.add(row("日主五行", element(l.gan()[2]), element(r.gan()[2]), elementRelation(element(l.gan()[2]), element(r.gan()[2]))));
        m.put("typeList", type);

        List<Object> siZhu = new ArrayList<>();
        siZhu.add(row("四柱", l.name, r.name, "关系", "解析"));
        for (int i = 0; i < 4; i++) {
            siZhu.add(row(PILLARS[i], l.pillar(i), r.pillar(i),
                    join(relations(l.gan()[i], r.gan()[i], true), relations(l.zhi()[i], r.zhi()[i], false))));
        }
        m.put("siZhuList", siZhu);

        List<Object> wuXing = new ArrayList<>();
        wuXing.add(row("五行", l.name, r.name, "", ""));
        int[] lc = l.elementCount(), rc = r.elementCount();
        for (int i = 0; i < 5; i++) wuXing.add(row(ELEMENTS.substring(i, i + 1), lc[i] + "个", rc[i] + "个", "", ""));
        m.put("wuXingList", wuXing);

        List<Object> shenSha = new ArrayList<>();
        shenSha.add(row("神煞", l.name, r.name, "", ""));
        shenSha.add(row("吉神", String.join(" ", l.lunar.getDayJiShen()), String.join(" ", r.lunar.getDayJiShen()), "", ""));
        shenSha.add(row("凶煞", String.join(" ", l.lunar.getDayXiongSha()), String.join(" ", r.lunar.getDayXiongSha()), "", ""));
        m.put("shenShaHePanList", shenSha);

        List<Object> naYin = new ArrayList<>();
        naYin.add(row("纳音", l.name, r.name, "关系", ""));
        for (int i = 0; i < 4; i++) {
            String a = l.naYin()[i], b = r.naYin()[i];
            naYin.add(row(PILLARS[i], a, b, elementRelation(a.substring(2), b.substring(2)), ""));
        }
        m.put("naYinList", naYin);

        Map<String, Object> correlations = new LinkedHashMap<>();
        correlations.put("case1", correlations(l, r));
        correlations.put("case2", correlations(r, l));
        correlations.put("title", "相互关系");
        m.put("correlationsMap", correlations);
        return m;
    }

    private static Map<String, Object> row(String title, String case1, String case2, String jieXi) {
        return row(title, case1, case2, jieXi, paraphrase(jieXi));
    }

    private static Map<String, Object> row(String title, String case1, String case2, String jieXi, String paraphrase) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("case1", case1);
        m.put("case2", case2);
        m.put("jieXi", jieXi);
        m.put("paraphrase", paraphrase);
        return m;
    }

    /** The relations of two stems (or two branches), as GanZhiRelation labels them, joined by "，". */
    static String relations(String a, String b, boolean stems) {
        List<String> pair = Arrays.asList(a, b);
        List<String> found = new ArrayList<>();
        if (stems) {
            found.add(GanZhiRelation.findStemCombine(pair));
            found.add(GanZhiRelation.findStemClash(pair));
        } else {
            found.add(GanZhiRelation.findBranchSixCombine(pair));
            found.add(GanZhiRelation.findBranchHalfCombine(pair, new ArrayList<>()));
            found.add(GanZhiRelation.findBranchClash(pair));
            found.add(GanZhiRelation.findBranchPunish(pair));
            found.add(GanZhiRelation.findBranchHarm(pair));
            found.add(GanZhiRelation.findBranchBreak(pair));
        }
        found.removeIf(String::isEmpty);
        return String.join("，", found);
    }

    private static String join(String a, String b) {
        if (a.isEmpty()) return b;
        return b.isEmpty() ? a : a + "，" + b;
    }

    /** The text of tools.json "paraphrase" for the first relation kind found in [jieXi], else "". */
    private static String paraphrase(String jieXi) {
        JsonObject texts = data().getAsJsonObject("paraphrase");
        for (Map.Entry<String, JsonElement> e : texts.entrySet()) {
            if (jieXi.contains(e.getKey())) return e.getValue().getAsString();
        }
        return "";
    }

    /** 【a】的 pillar that is 天乙贵人 or 桃花 of b's day stem / day branch. */
    private static List<Object> correlations(Side a, Side b) {
        String guiRen = GUI_REN.get(b.gan()[2]);
        String taoHua = TAO_HUA.get(b.zhi()[2]);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String zhi = a.zhi()[i];
            String shenSha = guiRen != null && guiRen.contains(zhi) ? "天乙贵人" : zhi.equals(taoHua) ? "桃花" : null;
            if (shenSha == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("caseName", a.name);
            m.put("baZi", a.pillar(i));
            m.put("caseNameAfter", b.name);
            m.put("shenSha", shenSha);
            m.put("paraphrase", data().getAsJsonObject("shenSha").get(shenSha).getAsString());
            list.add(m);
        }
        return list;
    }

    private static final Map<String, String> GUI_REN = new LinkedHashMap<>();
    private static final Map<String, String> TAO_HUA = new LinkedHashMap<>();

    static {
        for (String[] e : new String[][] {{"甲戊庚", "丑未"}, {"乙己", "子申"}, {"丙丁", "亥酉"}, {"辛", "寅午"}, {"壬癸", "卯巳"}}) {
            for (char c : e[0].toCharArray()) GUI_REN.put(String.valueOf(c), e[1]);
        }
        for (String[] e : new String[][] {{"申子辰", "酉"}, {"寅午戌", "卯"}, {"巳酉丑", "午"}, {"亥卯未", "子"}}) {
            for (char c : e[0].toCharArray()) TAO_HUA.put(String.valueOf(c), e[1]);
        }
    }

    // ---- 五行 ---------------------------------------------------------------------------------

    private static final String ELEMENTS = "金木水火土";
    private static final String GENERATES = "木火土金水木";

    /** The element of a stem or a branch. */
    static String element(String ganOrZhi) {
        String[][] table = {{"甲乙寅卯", "木"}, {"丙丁巳午", "火"}, {"戊己辰戌丑未", "土"}, {"庚辛申酉", "金"}, {"壬癸亥子", "水"}};
        for (String[] e : table) if (e[0].contains(ganOrZhi)) return e[1];
        return "土";
    }

    /** 比和, 相生 or 相克 between two elements. */
    static String elementRelation(String a, String b) {
        if (a.equals(b)) return a + b + "比和";
        if (generates(a, b) || generates(b, a)) return generates(a, b) ? a + "生" + b : b + "生" + a;
        return controls(a, b) ? a + "克" + b : b + "克" + a;
    }

    private static boolean generates(String a, String b) {
        return GENERATES.contains(a + b);
    }

    private static boolean controls(String a, String b) {
        return "木土水火金木".contains(a + b);
    }

    // ---- 名人八字库 -----------------------------------------------------------------------------

    private static Object celebrities(Map<String, String> f) {
        String type = f.getOrDefault("type", "");
        int page = Math.max(1, num(f, "page"));
        int limit = Math.max(1, num(f, "limit"));
        List<Object> all = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("celebrities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("dynasty").getAsString().equals(type)) all.add(celebrity(c));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("data", all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)));
        m.put("pageCount", (all.size() + limit - 1) / limit);
        return m;
    }

    private static Map<String, Object> celebrity(JsonObject c) {
        EightChar ec = celebrityLunar(c).getEightChar();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.get("id").getAsLong());
        m.put("name", c.get("name").getAsString());
        m.put("sex", c.get("sex").getAsInt());
        m.put("dynasty", c.get("dynasty").getAsString());
        m.put("identity", c.get("identity").getAsString());
        m.put("tianGanYear", ec.getYearGan());
        m.put("tianGanMonth", ec.getMonthGan());
        m.put("tianGanDay", ec.getDayGan());
        m.put("tianGanHour", ec.getTimeGan());
        m.put("diZhiYear", ec.getYearZhi());
        m.put("diZhiMonth", ec.getMonthZhi());
        m.put("diZhiDay", ec.getDayZhi());
        m.put("diZhiHour", ec.getTimeZhi());
        return m;
    }

    /** Only the birth year is known: the chart is set on 1 July, noon, of that year (see tools.json). */
    private static Lunar celebrityLunar(JsonObject c) {
        return Solar.fromYmdHms(c.get("year").getAsInt(), 7, 1, 12, 0, 0).getLunar();
    }

    /** The solar time "yyyy-MM-dd HH:mm" and sex of a celebrity (for the chart screen), or null. */
    public static String[] celebrity(String id) {
        for (JsonElement e : data().getAsJsonArray("celebrities")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("id").getAsString().equals(id)) continue;
            Solar s = celebrityLunar(c).getSolar();
            return new String[] {String.format("%04d-%02d-%02d %02d:%02d", s.getYear(), s.getMonth(), s.getDay(), s.getHour(), s.getMinute()),
                    c.get("sex").getAsString(), c.get("name").getAsString()};
        }
        return null;
    }

    // ---- 五运六气 -------------------------------------------------------------------------------

    private static final String[] SI_TIAN = {"少阴君火", "太阴湿土", "少阳相火", "阳明燥金", "太阳寒水", "厥阴风木"};
    /** 客气 in its order: 一阴, 二阴, 三阴, 一阳, 二阳, 三阳. */
    private static final String[] KE_QI = {"厥阴风木", "少阴君火", "太阴湿土", "少阳相火", "阳明燥金", "太阳寒水"};
    private static final String[] ZHU_QI = {"厥阴风木", "少阴君火", "少阳相火", "太阴湿土", "阳明燥金", "太阳寒水"};
    private static final String[] STEPS = {"初之气", "二之气", "三之气", "四之气", "五之气", "终之气"};
    private static final String[] YUN_STEPS = {"初运", "二运", "三运", "四运", "终运"};

    private static Object wuYunLiuQi(Map<String, String> f) {
        Lunar lunar = Solar.fromYmdHms(num(f, "year"), num(f, "month"), num(f, "day"), 12, 0, 0).getLunar();
        String ganZhi = lunar.getYearInGanZhiByLiChun();
        String gan = ganZhi.substring(0, 1), zhi = ganZhi.substring(1);
        String yun = String.valueOf("土金水木火".charAt("甲乙丙丁戊己庚辛壬癸".indexOf(gan) % 5));
        boolean yang = "甲丙戊庚壬".contains(gan);
        String zhongYun = yun + "运" + (yang ? "太过" : "不及");
        String siTian = SI_TIAN["子丑寅卯辰巳午未申酉戌亥".indexOf(zhi) % 6];
        int step3 = Arrays.asList(KE_QI).indexOf(siTian);
        String zaiQuan = KE_QI[(step3 + 3) % 6];
        String qi = siTian.substring(3);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nongLi", lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        m.put("zhongYun", zhongYun);
        m.put("siTian", siTian);
        m.put("zaiQuan", zaiQuan);
        String shunNi = yun.equals(qi) ? "天符" : generates(qi, yun) ? "顺化" : generates(yun, qi) ? "小逆"
                : controls(qi, yun) ? "天刑" : "不和";
        m.put("yunQiShunNi", shunNi);
        m.put("yunQiZhuCong", yun.equals(qi) ? "运气同化" : generates(yun, qi) || controls(yun, qi) ? "运盛气衰，以运为主" : "气盛运衰，以气为主");
        List<String> tongHua = new ArrayList<>();
        boolean suiHui = Arrays.asList("丁卯", "戊午", "甲辰", "甲戌", "己丑", "己未", "乙酉", "丙子").contains(ganZhi);
        if (yun.equals(qi)) tongHua.add(suiHui ? "太乙天符" : "天符");
        else if (suiHui) tongHua.add("岁会");
        if (yun.equals(zaiQuan.substring(3))) tongHua.add(yang ? "同天符" : "同岁会");
        m.put("yunQiTonHua", tongHua.isEmpty() ? "无" : String.join("，", tongHua));

        StringBuilder wuyun = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            String zhu = GENERATES.substring(i, i + 1);
            String ke = GENERATES.substring((GENERATES.indexOf(yun) + i) % 5, (GENERATES.indexOf(yun) + i) % 5 + 1);
            wuyun.append(YUN_STEPS[i]).append(":主运").append(zhu).append(" 客运").append(ke).append(";");
        }
        m.put("wuyun", wuyun.toString());
        StringBuilder liuqi = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) liuqi.append("\n");
            liuqi.append(STEPS[i]).append(":主气").append(ZHU_QI[i]).append("，客气").append(KE_QI[(step3 + i - 2 + 6) % 6]);
        }
        m.put("liuqi", liuqi.toString());

        JsonObject texts = data().getAsJsonObject("wuYunLiuQi");
        String yunText = texts.getAsJsonObject("yun").get(yun).getAsString();
        String qiText = texts.getAsJsonObject("qi").get(siTian).getAsString();
        m.put("yearAnalysis", ganZhi + "年，" + zhongYun + "，" + siTian + "司天，" + zaiQuan + "在泉。" + yunText + qiText);
        m.put("yunqiAnalysis", "运气" + shunNi + "：" + texts.getAsJsonObject("shunNi").get(shunNi).getAsString());
        m.put("wuyunAnalysis", zhongYun + "：" + yunText);
        m.put("liuqiAnalysis", siTian + "司天：" + qiText);
        return Backend.answer("obj", m);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static int num(Map<String, String> f, String key) {
        try {
            return (int) Double.parseDouble(f.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /** The numbers in a date text ("2000-01-02 03:04", "2000年01月02日 03:04"...). */
    private static int[] digits(String s) {
        List<Integer> list = new ArrayList<>();
        Matcher m = DIGITS.matcher(s == null ? "" : s);
        while (m.find()) list.add(Integer.parseInt(m.group()));
        return list.stream().mapToInt(Integer::intValue).toArray();
    }

    private static JsonObject data;

    /** backend/tools.json (classpath, else stubs/backend/tools.json). */
    private static synchronized JsonObject data() {
        if (data != null) return data;
        try (InputStream in = ToolsApi.class.getClassLoader().getResourceAsStream("backend/tools.json")) {
            if (in != null) return data = parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // fall through to the file
        }
        Path file = Paths.get("stubs/backend/tools.json");
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return data = parse(r);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read " + file, e);
        }
    }

    private static JsonObject parse(Reader r) {
        return JsonParser.parseReader(r).getAsJsonObject();
    }
}
