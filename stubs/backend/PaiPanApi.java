// Stand-in for the 排盘 endpoints of the app's backend: today's pillars, true solar time, the date
// search by four pillars, the chart (computed with cn.6tail lunar), the per-user case book, 穷通宝鉴,
// 格局 opinions and the tip banner. Texts no package computes come from stubs/backend/paipan.json.
package backend;

import static backend.Backend.answer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.eightchar.Yun;
import com.nlf.calendar.util.LunarUtil;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PaiPanApi {
    private PaiPanApi() {
    }

    static void register() {
        Backend.route("api/baZi/getBaZiOnToday", PaiPanApi::today);
        Backend.route("api/baZi/getSolarTime", PaiPanApi::solarTime);
        Backend.route("api/baZi/getDateOnSiZhu", PaiPanApi::dateOnSiZhu);
        Backend.route("api/baZi/getBaZiPaiPan", PaiPanApi::paiPan);
        Backend.route("api/baZi/getBaZiCelebrityPaiPan", PaiPanApi::celebrityPaiPan);
        Backend.route("api/baZi/getAncientBooksData", PaiPanApi::ancientBooks);
        Backend.route("api/baZi/getUserCaseBaZiList", PaiPanApi::caseList);
        Backend.route("api/baZi/updateUserCaseName", PaiPanApi::renameCase);
        Backend.route("api/baZi/DelUserCase", PaiPanApi::deleteCase);
        Backend.route("api/baZi/getBaZiOpinion", PaiPanApi::opinion);
        Backend.route("api/baZi/getBaZiCelebrityOpinion", PaiPanApi::celebrityOpinion);
        Backend.route("api/getAppStreamer", f -> answer("object", Collections.singletonMap("content", text("appTips"))));
    }

    // ---- cases, per user, in memory ----------------------------------------------------------

    private static final Map<String, List<Map<String, Object>>> CASES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_CASE_ID = new AtomicLong(1);

    /** The saved cases of a user, newest first (tests read them). */
    public static List<Map<String, Object>> cases(String userId) {
        return CASES.computeIfAbsent(userId == null ? "" : userId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public static void clearCases() {
        CASES.clear();
    }

    /** Saves a case as a 排盘 with isSaveCase=1 would (tests seed the case book with it). */
    public static Map<String, Object> saveCase(String userId, String caseName, String solarTime, int sex) {
        Map<String, Object> c = caseOf(chart(parseDate(solarTime), sex, true, true), solarTime, sex, caseName, 0, 1);
        cases(userId).add(0, c);
        return c;
    }

    // ---- endpoints ---------------------------------------------------------------------------

    private static Object today(Map<String, String> f) {
        Solar solar = Solar.fromYmdHms(num(f, "year", 2024), num(f, "month", 1), num(f, "day", 1), num(f, "hour", 0), 0, 0);
        Lunar lunar = solar.getLunar();
        EightChar ec = lunar.getEightChar();
        Map<String, Object> m = new LinkedHashMap<>();
        pillars(m, ec);
        m.put("nongLiYear", lunar.getYearInGanZhi() + "年");
        m.put("nongLiMonth", lunar.getMonthInChinese() + "月");
        m.put("nongLiDay", lunar.getDayInChinese());
        m.put("year", String.valueOf(solar.getYear()));
        m.put("month", String.valueOf(solar.getMonth()));
        m.put("day", String.valueOf(solar.getDay()));
        return answer("obj", m);
    }

    /** Local mean time from the longitude (4 minutes a degree off 120°E) plus the equation of time. */
    private static Object solarTime(Map<String, String> f) {
        double longitude = Double.parseDouble(f.getOrDefault("longitudeStr", "120").trim());
        Solar parsed = parseDate(f.get("dateStr"));
        if (parsed == null) return answer(-1, "data", "");
        java.time.LocalDateTime date = java.time.LocalDateTime.of(parsed.getYear(), parsed.getMonth(), parsed.getDay(),
                parsed.getHour(), parsed.getMinute());
        if ("1".equals(f.get("isDST"))) date = date.minusHours(1);
        double b = Math.toRadians(360.0 / 365.0 * (date.getDayOfYear() - 81));
        double equation = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        java.time.LocalDateTime result = date.plusMinutes(Math.round((longitude - 120.0) * 4.0 + equation));
        return answer("data", result.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
    }

    /** The dates (1924-2099) whose four pillars are the posted ones; an empty hour tries all twelve. */
    private static Object dateOnSiZhu(Map<String, String> f) {
        String year = f.getOrDefault("baZiYear", ""), month = f.getOrDefault("baZiMonth", "");
        String day = f.getOrDefault("baZiDay", ""), hour = f.getOrDefault("baZiHour", "");
        List<Map<String, Object>> found = new ArrayList<>();
        if (year.length() != 2 || month.length() != 2 || day.length() != 2) return answer("obj", found);
        List<String> hours = new ArrayList<>();
        if (hour.length() == 2) {
            hours.add(hour);
        } else {
            // the hour stem follows the day stem (五鼠遁)
            int start = (LunarUtil.find(day.substring(0, 1), LunarUtil.GAN).getIndex() - 1) % 5 * 2;
            for (int i = 0; i < 12; i++) hours.add(LunarUtil.GAN[(start + i) % 10 + 1] + LunarUtil.ZHI[i + 1]);
        }
        for (String h : hours) {
            for (Solar s : Solar.fromBaZi(year, month, day, h, 2, 1924)) {
                if (s.getYear() > 2099) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("formatDate", String.format("%04d-%02d-%02d %02d:%02d", s.getYear(), s.getMonth(), s.getDay(),
                        s.getHour(), s.getMinute()));
                found.add(m);
            }
        }
        return answer("obj", found);
    }

    private static Object paiPan(Map<String, String> f) {
        String solarTime = f.getOrDefault("solarTime", "");
        Solar solar = parseDate(solarTime);
        if (solar == null) return answer(-1, "msg", "日期格式有误");
        int sex = num(f, "sex", 0);
        boolean split = !"0".equals(f.get("isSplitZiShi"));
        boolean liChun = !"0".equals(f.get("isAnimalLiChun"));
        Map<String, Object> chart = chart(solar, sex, split, liChun);
        Solar calendar = parseDate(f.get("solarCalendar"));
        chart.put("dateFormat", format(calendar == null ? solar : calendar));
        if ("1".equals(f.get("isSaveCase"))) {
            String userId = f.getOrDefault("userId", "");
            if (userId.isEmpty()) return answer(-1, "msg", "请先登录");
            Map<String, Object> c = caseOf(chart, solarTime, sex, f.getOrDefault("caseName", ""),
                    num(f, "isDST", 0), split ? 1 : 0);
            c.put("address", f.getOrDefault("address", ""));
            cases(userId).add(0, c);
        }
        return answer("obj", chart);
    }

    private static Object celebrityPaiPan(Map<String, String> f) {
        String[] c = ToolsApi.celebrity(f.get("baZiCelebrityId"));
        if (c == null) return answer(-1, "msg", "未找到该名人");
        Solar solar = parseDate(c[0]);
        Map<String, Object> chart = chart(solar, Integer.parseInt(c[1]), true, true);
        chart.put("dateFormat", format(solar));
        return answer("obj", chart);
    }

    /** 穷通宝鉴 of a day stem born in a month branch, composed from the stem's element, the month's season and its 调候 stem. */
    private static Object ancientBooks(Map<String, String> f) {
        String gan = f.getOrDefault("tianGanDay", ""), zhi = f.getOrDefault("diZhiMonth", "");
        int month = zhi.length() == 1 ? "寅卯辰巳午未申酉戌亥子丑".indexOf(zhi) : -1;
        if (month < 0 || gan.length() != 1 || !LunarUtil.WU_XING_GAN.containsKey(gan)) return answer("obj", new ArrayList<>());
        String stem = gan + LunarUtil.WU_XING_GAN.get(gan), season = "春夏秋冬".substring(month / 3, month / 3 + 1);
        String tiaoHou = tiaoHou(zhi);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("name", MONTH_NAMES[month] + "月" + stem);
        if (tiaoHou.isEmpty()) {
            line.put("sentence", stem + "生于" + zhi + "月，" + season + "令寒暖适中，不急调候。");
            line.put("translate", MONTH_NAMES[month] + "月的" + stem + "生在" + season + "季，不冷不热，不必先取调候之神。");
        } else {
            String god = tiaoHou + LunarUtil.WU_XING_GAN.get(tiaoHou), climate = tiaoHou.equals("丙") ? "寒冷" : "炎热";
            line.put("sentence", stem + "生于" + zhi + "月，" + season + "令" + climate + "，调候用" + god + "。");
            line.put("translate", MONTH_NAMES[month] + "月的" + stem + "生在" + season + "季，气候" + climate + "，先取" + god
                    + (tiaoHou.equals("丙") ? "温暖" : "滋润") + "。");
        }
        return answer("obj", Collections.singletonList(line));
    }

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    /** The 调候 stem of a month branch: 丙 warms the cold months (亥子丑), 癸 cools the hot ones (巳午未), none else. */
    private static String tiaoHou(String monthZhi) {
        return "亥子丑".contains(monthZhi) ? "丙" : "巳午未".contains(monthZhi) ? "癸" : "";
    }

    private static Object caseList(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        if (userId.isEmpty()) return answer(-1, "msg", "请先登录");
        int page = Math.max(1, num(f, "pageSize", 1));
        int limit = Math.max(1, num(f, "limit", 15));
        List<Map<String, Object>> all;
        synchronized (cases(userId)) {
            all = new ArrayList<>(cases(userId));
        }
        Map<String, Object> m = answer("data", all.subList(Math.min(all.size(), (page - 1) * limit),
                Math.min(all.size(), page * limit)));
        m.put("msg", "");
        m.put("count", all.size());
        m.put("pageCount", (all.size() + limit - 1) / limit);
        return m;
    }

    private static Object renameCase(Map<String, String> f) {
        Map<String, Object> c = findCase(f);
        if (c == null) return answer(-1, "msg", "案例不存在");
        String name = f.getOrDefault("caseName", "").trim();
        if (name.isEmpty()) return answer(-1, "msg", "名称不能为空");
        c.put("caseName", name);
        return answer("msg", "修改成功");
    }

    private static Object deleteCase(Map<String, String> f) {
        Map<String, Object> c = findCase(f);
        if (c == null) return answer(-1, "msg", "案例不存在");
        cases(f.get("userId")).remove(c);
        return answer("msg", "删除成功");
    }

    private static Object opinion(Map<String, String> f) {
        Solar solar = parseDate(f.get("solarTime"));
        if (solar == null) return answer(-1, "msg", "日期格式有误");
        // The 格局 screen sends its 子时 flag under an empty name.
        return answer("obj", geJu(solar, 0, !"0".equals(f.getOrDefault("isSplitZiShi", f.get("")))));
    }

    private static Object celebrityOpinion(Map<String, String> f) {
        String[] c = ToolsApi.celebrity(f.get("baZiCelebrityId"));
        if (c == null) return answer(-1, "msg", "未找到该名人");
        return answer("obj", geJu(parseDate(c[0]), Integer.parseInt(c[1]), true));
    }

    // ---- the chart ---------------------------------------------------------------------------

    private static final String[] PILLAR_TITLES = {"年柱", "月柱", "日柱", "时柱"};

    /** The chart of a birth time: CSBasicModel's fields (baZi, baZiListOnSiZhu, daYunYearMap, baZiOpinion...). */
    public static Map<String, Object> chart(Solar solar, int sex, boolean splitZiShi, boolean animalByLiChun) {
        Lunar lunar = solar.getLunar();
        EightChar ec = lunar.getEightChar();
        ec.setSect(splitZiShi ? 2 : 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("solarTime", String.format("%04d-%02d-%02d %02d:%02d", solar.getYear(), solar.getMonth(), solar.getDay(),
                solar.getHour(), solar.getMinute()));
        m.put("dateFormat", format(solar));
        m.put("animal", animalByLiChun ? lunar.getYearShengXiaoByLiChun() : lunar.getYearShengXiao());
        m.put("xinZuo", solar.getXingZuo() + "座");
        m.put("sex", sex);
        m.put("baZi", baZi(solar, lunar, ec));
        jieQi(m, solar, lunar);
        jieRi(m, solar);

        String[] gan = gans(ec), zhi = zhis(ec);
        String dayGan = gan[2];
        List<Map<String, Object>> columns = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Map<String, Object> col = column(dayGan, gan[i], zhi[i], gan, zhi);
            col.put("title", PILLAR_TITLES[i]);
            col.put("zhuXin", i == 2 ? (sex == 1 ? "元女" : "元男") : LunarUtil.SHI_SHEN_GAN.get(dayGan + gan[i]));
            columns.add(col);
        }
        m.put("baZiListOnSiZhu", columns);

        Yun yun = ec.getYun(sex == 1 ? 0 : 1, 2);
        m.put("daYunDesc", "出生后" + yun.getStartYear() + "年" + yun.getStartMonth() + "个月" + yun.getStartDay() + "天起运");
        Solar start = yun.getStartSolar();
        m.put("jiaoYun", "每逢" + lastDigit(start.getYear()) + "、" + lastDigit(start.getYear() + 5) + "年"
                + start.getMonth() + "月" + start.getDay() + "日交运");
        m.put("kongWang", ec.getDayXunKong() + "空亡（日）");
        List<Map<String, Object>> daYunList = new ArrayList<>();
        for (DaYun d : yun.getDaYun(10)) {
            Map<String, Object> y = new LinkedHashMap<>();
            String gz = d.getGanZhi();
            boolean xiaoYun = gz == null || gz.isEmpty();
            if (xiaoYun && d.getXiaoYun(1).length == 0) continue; // 起运 within the first year: no 小运 before it
            if (xiaoYun) gz = d.getXiaoYun(1)[0].getGanZhi();
            y.put("isXiaoYun", xiaoYun ? 1 : 0);
            y.put("yunTianGan", gz.substring(0, 1));
            y.put("yunDiZhi", gz.substring(1));
            y.put("daYunYear", String.valueOf(d.getStartYear()));
            y.put("yunSui", String.valueOf(d.getStartAge()));
            y.put("liuNianCount", d.getLiuNian().length);
            Map<String, Object> col = column(dayGan, gz.substring(0, 1), gz.substring(1), gan, zhi);
            col.put("title", xiaoYun ? "小运" : "大运");
            col.put("zhuXin", LunarUtil.SHI_SHEN_GAN.get(dayGan + gz.substring(0, 1)));
            y.put("yunPaiPanData", col);
            daYunList.add(y);
        }
        m.put("daYunYearMap", daYunList);
        m.put("baZiOpinion", opinion(ec, sex));
        return m;
    }

    private static Map<String, Object> baZi(Solar solar, Lunar lunar, EightChar ec) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("year", String.valueOf(solar.getYear()));
        b.put("month", solar.getMonth());
        b.put("day", solar.getDay());
        b.put("hour", solar.getHour());
        b.put("minute", solar.getMinute());
        pillars(b, ec);
        String[] gan = gans(ec), zhi = zhis(ec);
        b.put("siZhuTianGan", String.join("-", gan));
        b.put("siZhuDiZhi", String.join("-", zhi));
        b.put("nongLiYear", lunar.getYearInGanZhi() + "年");
        b.put("nongLiMonth", lunar.getMonthInChinese() + "月");
        b.put("nongLiDay", lunar.getDayInChinese());
        b.put("nongLiHour", lunar.getTimeZhi() + "时");
        b.put("lunarDateFormat", lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese()
                + " " + lunar.getTimeZhi() + "时");
        b.put("taiYuan", ec.getTaiYuan());
        b.put("taiXi", ec.getTaiXi());
        b.put("mingGong", ec.getMingGong());
        b.put("shenGong", ec.getShenGong());
        b.put("xunKongYear", ec.getYearXunKong());
        b.put("xunKongMonth", ec.getMonthXunKong());
        b.put("xunKongDay", ec.getDayXunKong());
        b.put("xunKongHour", ec.getTimeXunKong());
        b.put("naYinYear", ec.getYearNaYin());
        return b;
    }

    private static void pillars(Map<String, Object> m, EightChar ec) {
        String[] gan = gans(ec), zhi = zhis(ec);
        String[] names = {"Year", "Month", "Day", "Hour"};
        for (int i = 0; i < 4; i++) {
            m.put("tianGan" + names[i], gan[i]);
            m.put("diZhi" + names[i], zhi[i]);
        }
    }

    private static String[] gans(EightChar ec) {
        return new String[] {ec.getYearGan(), ec.getMonthGan(), ec.getDayGan(), ec.getTimeGan()};
    }

    private static String[] zhis(EightChar ec) {
        return new String[] {ec.getYearZhi(), ec.getMonthZhi(), ec.getDayZhi(), ec.getTimeZhi()};
    }

    /** One pillar column of the chart table: 藏干, 副星, 纳音, 旬空, 星运 (十二长生) and 神煞. */
    private static Map<String, Object> column(String dayGan, String gan, String zhi, String[] gans, String[] zhis) {
        Map<String, Object> col = new LinkedHashMap<>();
        String gz = gan + zhi;
        col.put("tianGan", gan);
        col.put("diZhi", zhi);
        List<String> hidden = LunarUtil.ZHI_HIDE_GAN.get(zhi);
        List<String> hiddenGods = new ArrayList<>();
        List<String> hiddenText = new ArrayList<>();
        for (String h : hidden) {
            hiddenGods.add(LunarUtil.SHI_SHEN_GAN.get(dayGan + h));
            hiddenText.add(h + LunarUtil.WU_XING_GAN.get(h));
        }
        col.put("zangGan", String.join("\n", hiddenText));
        col.put("zangGanList", hiddenText);
        col.put("fuXin", String.join("\n", hiddenGods));
        col.put("fuXingList", hiddenGods);
        col.put("naYin", LunarUtil.NAYIN.get(gz));
        col.put("xun", LunarUtil.getXun(gz));
        col.put("kongWang", LunarUtil.getXunKong(gz));
        col.put("xinYun", changSheng(dayGan, zhi));
        List<Map<String, Object>> shenSha = shenSha(dayGan, gans[0], zhis[0], zhis[2], zhi);
        List<String> names = new ArrayList<>();
        for (Map<String, Object> s : shenSha) names.add((String) s.get("shenShaName"));
        col.put("shenSha", String.join("\n", names));
        col.put("shenShaVoList", shenSha);
        return col;
    }

    /** 十二长生 of the day stem on a branch (yang stems forward, yin stems backward). */
    private static String changSheng(String dayGan, String zhi) {
        int ganIndex = LunarUtil.find(dayGan, LunarUtil.GAN).getIndex() - 1;
        int zhiIndex = LunarUtil.find(zhi, LunarUtil.ZHI).getIndex() - 1;
        int offset = LunarUtil.CHANG_SHENG_OFFSET.get(dayGan);
        int i = ganIndex % 2 == 0 ? offset + zhiIndex : offset - zhiIndex;
        return LunarUtil.CHANG_SHENG[((i % 12) + 12) % 12];
    }

    private static final String[] GUI_REN = {"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "寅午", "卯巳", "卯巳"};
    private static final String[] WEN_CHANG = {"巳", "午", "申", "酉", "申", "酉", "亥", "子", "寅", "卯"};
    private static final String[] LU = {"寅", "卯", "巳", "午", "巳", "午", "申", "酉", "亥", "子"};
    private static final String[] YANG_REN = {"卯", "", "午", "", "午", "", "酉", "", "子", ""};
    /** By the group of a branch (申子辰, 寅午戌, 巳酉丑, 亥卯未): 驿马, 桃花, 华盖, 将星. */
    private static final String[][] GROUP = {{"申子辰", "寅酉辰子"}, {"寅午戌", "申卯戌午"}, {"巳酉丑", "亥午丑酉"}, {"亥卯未", "巳子未卯"}};
    private static final String[] GROUP_NAMES = {"驿马", "桃花", "华盖", "将星"};

    private static List<Map<String, Object>> shenSha(String dayGan, String yearGan, String yearZhi, String dayZhi, String zhi) {
        int g = LunarUtil.find(dayGan, LunarUtil.GAN).getIndex() - 1;
        int yg = LunarUtil.find(yearGan, LunarUtil.GAN).getIndex() - 1;
        List<String> names = new ArrayList<>();
        if (GUI_REN[g].contains(zhi) || GUI_REN[yg].contains(zhi)) names.add("天乙贵人");
        if (WEN_CHANG[g].equals(zhi)) names.add("文昌贵人");
        if (LU[g].equals(zhi)) names.add("禄神");
        if (YANG_REN[g].equals(zhi)) names.add("羊刃");
        for (String base : new String[] {yearZhi, dayZhi}) {
            for (String[] group : GROUP) {
                if (!group[0].contains(base)) continue;
                for (int i = 0; i < GROUP_NAMES.length; i++) {
                    if (String.valueOf(group[1].charAt(i)).equals(zhi) && !names.contains(GROUP_NAMES[i])) names.add(GROUP_NAMES[i]);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        JsonElement texts = content("shenSha");
        for (String name : names) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("shenShaName", name);
            s.put("shenShaParaphrase", texts != null && texts.getAsJsonObject().has(name)
                    ? texts.getAsJsonObject().get(name).getAsString() : "");
            list.add(s);
        }
        return list;
    }

    private static final String ELEMENTS = "金木水火土";
    private static final String[] ELEMENT_KEYS = {"jing", "mu", "shui", "huo", "tu"};

    /** 五行 energy/count/藏干, 同党/异党, 旺衰, 格局, 得令/得地/得势 and 调候 of a chart (BaZiOpinion). */
    private static Map<String, Object> opinion(EightChar ec, int sex) {
        String[] gan = gans(ec), zhi = zhis(ec);
        String dayGan = gan[2];
        String self = LunarUtil.WU_XING_GAN.get(dayGan);
        double[] score = new double[5];
        int[] count = new int[5], cangGan = new int[5];
        for (int i = 0; i < 4; i++) {
            score[ELEMENTS.indexOf(LunarUtil.WU_XING_GAN.get(gan[i]))] += 10;
            count[ELEMENTS.indexOf(LunarUtil.WU_XING_GAN.get(gan[i]))]++;
            count[ELEMENTS.indexOf(LunarUtil.WU_XING_ZHI.get(zhi[i]))]++;
            List<String> hidden = LunarUtil.ZHI_HIDE_GAN.get(zhi[i]);
            double[] weights = hidden.size() == 1 ? new double[] {10} : hidden.size() == 2 ? new double[] {7, 3} : new double[] {6, 3, 1};
            for (int h = 0; h < hidden.size(); h++) {
                int e = ELEMENTS.indexOf(LunarUtil.WU_XING_GAN.get(hidden.get(h)));
                score[e] += weights[h] * (i == 1 ? 1.5 : 1);
                cangGan[e]++;
            }
        }
        double total = 0;
        for (double s : score) total += s;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("year", 0);
        int same = 0, other = 0;
        for (int e = 0; e < 5; e++) {
            String element = String.valueOf(ELEMENTS.charAt(e));
            String group = group(self, element);
            o.put(ELEMENT_KEYS[e] + "Energy", (int) Math.round(score[e] * 100 / total));
            o.put(ELEMENT_KEYS[e] + "Count", count[e]);
            o.put(ELEMENT_KEYS[e] + "CangGanCount", cangGan[e]);
            o.put(ELEMENT_KEYS[e] + "Name", group);
            if (group.equals("比劫") || group.equals("印星")) same += (int) Math.round(score[e]);
            else other += (int) Math.round(score[e]);
        }
        pillars(o, ec);
        o.put("baZiYear", gan[0] + zhi[0]);
        o.put("baZiMonth", gan[1] + zhi[1]);
        o.put("baZiDay", gan[2] + zhi[2]);
        o.put("baZiHour", gan[3] + zhi[3]);
        o.put("accomplice", String.valueOf(same));
        o.put("differentAccomplice", String.valueOf(other));
        boolean strong = same >= other;
        o.put("wangSuai", strong ? "身强" : "身弱");
        o.put("wangSuaiDesc", text(strong ? "wangSuaiStrong" : "wangSuaiWeak"));
        String monthGod = LunarUtil.SHI_SHEN_GAN.get(dayGan + LunarUtil.ZHI_HIDE_GAN.get(zhi[1]).get(0));
        o.put("geJu", monthGod.equals("比肩") ? "建禄格" : monthGod.equals("劫财") ? "月刃格" : monthGod + "格");
        String monthGroup = group(self, LunarUtil.WU_XING_ZHI.get(zhi[1]));
        o.put("deShiLing", monthGroup.equals("比劫") || monthGroup.equals("印星") ? "得令" : "失令");
        boolean root = false;
        for (String z : zhi) for (String h : LunarUtil.ZHI_HIDE_GAN.get(z)) root |= LunarUtil.WU_XING_GAN.get(h).equals(self);
        o.put("deShiDi", root ? "得地" : "失地");
        int helpers = 0;
        for (int i = 0; i < 4; i++) {
            String g = group(self, LunarUtil.WU_XING_GAN.get(gan[i]));
            if (i != 2 && (g.equals("比劫") || g.equals("印星"))) helpers++;
        }
        o.put("deShiShi", helpers >= 2 ? "得势" : "失势");
        String tiaoHou = tiaoHou(zhi[1]);
        o.put("tiaoHouPrimaryGod", tiaoHou.isEmpty() ? "无" : tiaoHou + LunarUtil.WU_XING_GAN.get(tiaoHou));
        boolean touGan = !tiaoHou.isEmpty() && Arrays.asList(gan).contains(tiaoHou);
        boolean cang = false;
        for (String z : zhi) cang |= !tiaoHou.isEmpty() && LunarUtil.ZHI_HIDE_GAN.get(z).contains(tiaoHou);
        o.put("tiaoHouTouGan", touGan ? "透干" : "不透");
        o.put("tiaoHouCangGan", cang ? "有藏" : "无藏");
        o.put("tiaoHouStatus", tiaoHou.isEmpty() ? "寒暖适中" : touGan || cang ? "调候有力" : "调候不足");
        o.put("yinYang", (LunarUtil.find(dayGan, LunarUtil.GAN).getIndex() - 1) % 2 == 0 ? "阳" : "阴");
        o.put("riZhu", dayGan + self);
        return o;
    }

    /** The 十神 group of an element seen from the day master's element. */
    private static String group(String self, String element) {
        String cycle = "木火土金水"; // each generates the next
        int d = ((cycle.indexOf(element) - cycle.indexOf(self)) % 5 + 5) % 5;
        return new String[] {"比劫", "食伤", "财星", "官杀", "印星"}[d];
    }

    private static Map<String, Object> geJu(Solar solar, int sex, boolean splitZiShi) {
        Map<String, Object> chart = chart(solar, sex, splitZiShi, true);
        Lunar lunar = solar.getLunar();
        EightChar ec = lunar.getEightChar();
        ec.setSect(splitZiShi ? 2 : 1);
        @SuppressWarnings("unchecked") Map<String, Object> opinion = (Map<String, Object>) chart.get("baZiOpinion");
        Map<String, Object> b = new LinkedHashMap<>();
        String[] names = {"Year", "Month", "Day", "Hour"};
        String[] gan = gans(ec), zhi = zhis(ec);
        @SuppressWarnings("unchecked") List<Map<String, Object>> columns = (List<Map<String, Object>>) chart.get("baZiListOnSiZhu");
        b.put("sex", sex);
        b.put("year", solar.getYear());
        b.put("month", solar.getMonth());
        b.put("day", solar.getDay());
        b.put("hour", solar.getHour());
        b.put("nongLiYear", lunar.getYearInGanZhi() + "年");
        b.put("nongLiMonth", lunar.getMonthInChinese() + "月");
        b.put("nongLiDay", lunar.getDayInChinese());
        b.put("nongLiHour", lunar.getTimeZhi() + "时");
        for (int i = 0; i < 4; i++) {
            Map<String, Object> col = columns.get(i);
            b.put("tianGan" + names[i], gan[i]);
            b.put("tianGan" + names[i] + "Remark", col.get("zhuXin"));
            b.put("diZhi" + names[i], zhi[i]);
            b.put("diZhi" + names[i] + "Remark", col.get("fuXin"));
            b.put("baZi" + names[i], gan[i] + zhi[i]);
            b.put("naYin" + names[i], col.get("naYin"));
            b.put("zangGan" + names[i], col.get("zangGan"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("baZi", b);
        m.put("baZiOpinion", opinion);
        m.put("animal", chart.get("animal"));
        m.put("solarTime", chart.get("solarTime"));
        JsonElement texts = content("geJu");
        String geJu = (String) opinion.get("geJu");
        m.put("geJuParaphrase", texts != null && texts.getAsJsonObject().has(geJu)
                ? texts.getAsJsonObject().get(geJu).getAsString() : "<p>" + geJu + "：以月令所藏主气之十神定格。</p>");
        return m;
    }

    private static void jieQi(Map<String, Object> m, Solar solar, Lunar lunar) {
        JieQi prev = lunar.getPrevJieQi(false), next = lunar.getNextJieQi(false);
        Solar day = Solar.fromYmd(solar.getYear(), solar.getMonth(), solar.getDay());
        m.put("beforeJieQiName", prev.getName());
        m.put("beforeJieQiCountDay", String.valueOf(day.subtract(dayOf(prev.getSolar()))));
        m.put("afterJieQiName", next.getName());
        m.put("afterJieQiCountDay", String.valueOf(dayOf(next.getSolar()).subtract(day)));
    }

    private static void jieRi(Map<String, Object> m, Solar solar) {
        Solar day = Solar.fromYmd(solar.getYear(), solar.getMonth(), solar.getDay());
        for (int i = 0; i <= 366; i++) {
            String name = festival(day.next(-i));
            if (name != null) {
                m.put("beforeJieRiName", name);
                m.put("beforeJieRiCountDay", String.valueOf(i));
                break;
            }
        }
        for (int i = 1; i <= 366; i++) {
            String name = festival(day.next(i));
            if (name != null) {
                m.put("afterJieRiName", name);
                m.put("afterJieRiCountDay", String.valueOf(i));
                break;
            }
        }
    }

    private static String festival(Solar day) {
        List<String> names = new ArrayList<>(day.getLunar().getFestivals());
        names.addAll(day.getFestivals());
        return names.isEmpty() ? null : names.get(0);
    }

    private static Solar dayOf(Solar s) {
        return Solar.fromYmd(s.getYear(), s.getMonth(), s.getDay());
    }

    private static int lastDigit(int year) {
        return year % 10;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static Map<String, Object> caseOf(Map<String, Object> chart, String solarTime, int sex, String name, int dst, int split) {
        @SuppressWarnings("unchecked") Map<String, Object> b = (Map<String, Object>) chart.get("baZi");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", NEXT_CASE_ID.getAndIncrement());
        c.put("caseName", name);
        c.put("sex", sex);
        c.put("solarTime", solarTime);
        c.put("isDst", dst);
        c.put("isSplitZiShi", split);
        c.put("animal", chart.get("animal"));
        for (String k : new String[] {"year", "month", "day", "hour", "minute", "nongLiYear", "nongLiMonth", "nongLiDay",
                "nongLiHour", "tianGanYear", "tianGanMonth", "tianGanDay", "tianGanHour", "diZhiYear", "diZhiMonth",
                "diZhiDay", "diZhiHour"}) c.put(k, b.get(k));
        return c;
    }

    private static Map<String, Object> findCase(Map<String, String> f) {
        String userId = f.getOrDefault("userId", "");
        String id = f.getOrDefault("caseId", "");
        synchronized (cases(userId)) {
            for (Map<String, Object> c : cases(userId)) if (String.valueOf(c.get("id")).equals(id)) return c;
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm" (seconds allowed), else null. */
    static Solar parseDate(String s) {
        if (s == null) return null;
        try {
            String[] dt = s.trim().split(" ");
            String[] d = dt[0].split("-");
            String[] t = dt.length > 1 ? dt[1].split(":") : new String[] {"0", "0"};
            return Solar.fromYmdHms(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]),
                    Integer.parseInt(t[0]), Integer.parseInt(t[1]), 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String format(Solar s) {
        return String.format("%04d年%02d月%02d日 %02d:%02d", s.getYear(), s.getMonth(), s.getDay(), s.getHour(), s.getMinute());
    }

    private static int num(Map<String, String> f, String key, int def) {
        try {
            return Integer.parseInt(f.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String text(String key) {
        JsonElement e = content(key);
        return e == null ? "" : e.getAsString();
    }

    // ---- stubs/backend/paipan.json -----------------------------------------------------------

    private static JsonObject content;

    static synchronized JsonElement content(String key) {
        if (content == null) content = load();
        return content.get(key);
    }

    private static JsonObject load() {
        try (InputStream in = PaiPanApi.class.getClassLoader().getResourceAsStream("backend/paipan.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException ignored) {
            // fall through to the file
        }
        Path file = Paths.get("stubs/backend/paipan.json");
        if (!Files.isRegularFile(file)) return new JsonObject();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend: cannot read " + file, e);
        }
    }
}
