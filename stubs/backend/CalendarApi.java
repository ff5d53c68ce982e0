// The 日历 endpoints of the backend stand-in: the day almanac, its twelve hours, the auspicious day and
// the days that suit an item, all computed from the date with cn.6tail lunar.
package backend;

import static backend.Backend.answer;

import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.NineStar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CalendarApi {
    private CalendarApi() {
    }

    /** How far ahead the days that suit an item are searched, and how many are listed at most. */
    private static final int SEARCH_DAYS = 180, MAX_DAYS = 30;
    /** The 选吉日 items (util/ThisUtils) that the lunar library's 宜 lists name otherwise. */
    private static final Map<String, String> YI_TERMS = Map.of("装修", "修饰垣墙");

    static void register() {
        Backend.route("api/baZi/getPerpetualCalendarByToday", f -> {
            LocalDate d = date(f);
            return d == null ? badDate() : answer("obj", day(d, false));
        });
        Backend.route("api/baZi/getPerpetualCalendarHourList", f -> {
            LocalDate d = date(f);
            return d == null ? badDate() : answer("obj", hours(d));
        });
        Backend.route("api/baZi/getAuspiciousDay", f -> {
            LocalDate d = date(f);
            return d == null ? badDate() : answer("obj", day(d, true));
        });
        Backend.route("api/baZi/getAuspiciousDayList", f -> {
            LocalDate d = date(f);
            String item = YI_TERMS.getOrDefault(f.getOrDefault("type", ""), f.getOrDefault("type", ""));
            if (d == null) return badDate();
            if (item.isEmpty()) return answer(201, "msg", "请选择事项");
            List<Map<String, Object>> days = new ArrayList<>();
            for (int i = 0; i < SEARCH_DAYS && days.size() < MAX_DAYS; i++) {
                LocalDate next = d.plusDays(i);
                if (lunar(next).getDayYi().contains(item)) days.add(day(next, false));
            }
            return answer("obj", days);
        });
    }

    private static Map<String, Object> badDate() {
        return answer(201, "msg", "日期有误");
    }

    /** The posted year, month (1-based) and day, or null when they do not make a date. */
    private static LocalDate date(Map<String, String> f) {
        try {
            return LocalDate.of(Integer.parseInt(f.getOrDefault("year", "").trim()),
                    Integer.parseInt(f.getOrDefault("month", "").trim()), Integer.parseInt(f.getOrDefault("day", "").trim()));
        } catch (NumberFormatException | DateTimeException e) {
            return null;
        }
    }

    private static Lunar lunar(LocalDate d) {
        return Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
    }

    /** A PerpetualCalendarModel (siZhuList a list), or a LuckyDayModel (siZhuList one text). */
    private static Map<String, Object> day(LocalDate d, boolean siZhuAsText) {
        Lunar l = lunar(d);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("year", String.valueOf(d.getYear()));
        m.put("month", String.valueOf(d.getMonthValue()));
        m.put("day", String.valueOf(d.getDayOfMonth()));
        m.put("lunarCalendarTime", String.format("%02d/%02d", Math.abs(l.getMonth()), l.getDay()));
        m.put("lunarCalendarDay", l.getYearInGanZhi() + "年 " + l.getMonthInChinese() + "月" + l.getDayInChinese());
        m.put("week", l.getSolar().getWeek());
        m.put("yearOf", "今年第" + d.getDayOfYear() + "天");
        String nbsp = "\u00a0\u00a0";
        m.put("fiveElements", l.getYearInGanZhi() + "(" + l.getYearNaYin() + ")" + nbsp + l.getMonthInGanZhi() + "("
                + l.getMonthNaYin() + ")" + nbsp + l.getDayInGanZhi() + "(" + l.getDayNaYin() + ")");
        m.put("pengzuTaboos", l.getPengZuGan() + " " + l.getPengZuZhi());
        m.put("eclipticUnderworld", l.getDayTianShen() + "(" + l.getDayTianShenType() + ")");
        m.put("twelveValues", l.getZhiXing() + "日");
        m.put("yearPassedDay", String.valueOf(d.getDayOfYear() - 1));
        m.put("yearRemainDay", String.valueOf(d.lengthOfYear() - d.getDayOfYear()));
        m.put("suitable", String.join(" ", l.getDayYi()));
        m.put("avoid", String.join(" ", l.getDayJi()));
        m.put("thoroughfare", "冲" + l.getDayChongShengXiao() + "(" + l.getDayChongGan() + l.getDayChong() + ")煞" + l.getDaySha());
        m.put("fetalGodFormula", l.getDayPositionTai());
        HijrahDate h = HijrahDate.from(d);
        m.put("moslemCalendar", h.get(ChronoField.YEAR) + "年" + h.get(ChronoField.MONTH_OF_YEAR) + "月"
                + h.get(ChronoField.DAY_OF_MONTH) + "日");
        m.put("fiveElementsToday", l.getDayNaYin());
        m.put("luckyGod", String.join(" ", l.getDayJiShen()));
        m.put("demon", String.join(" ", l.getDayXiongSha()));
        m.put("moon", l.getYueXiang());
        m.put("sunMoonYellowScripture", l.getXiu() + l.getZheng() + l.getAnimal() + "(" + l.getXiuLuck() + ")");
        m.put("mengZhongjiYue", l.getSeason());
        NineStar star = l.getDayNineStar();
        m.put("nineStars", star.getNumber() + star.getColor() + star.getWuXing());
        m.put("lizao", star.getNameInXuanKong() + "星(" + star.getLuckInXuanKong() + ")");
        // 除夕: the day before the next lunar new year
        Solar newYear = Lunar.fromYmd(l.getYear() + 1, 1, 1).getSolar();
        m.put("distanceChuXiDayCount", String.valueOf(newYear.subtract(l.getSolar()) - 1));
        Lunar now = Solar.fromYmdHms(d.getYear(), d.getMonthValue(), d.getDayOfMonth(),
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0, 0).getLunar();
        List<String> siZhu = List.of(now.getYearInGanZhiExact(), now.getMonthInGanZhiExact(), now.getDayInGanZhiExact(),
                now.getTimeInGanZhi());
        m.put("siZhuList", siZhuAsText ? String.join(" ", siZhu) : siZhu);
        return m;
    }

    /** The twelve 时辰 of the day, 子 to 亥 (PerpetualCalendarHourModel). */
    private static List<Map<String, Object>> hours(LocalDate d) {
        Lunar l = lunar(d);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            int hour = i == 0 ? 0 : 2 * i - 1;
            Lunar at = Solar.fromYmdHms(d.getYear(), d.getMonthValue(), d.getDayOfMonth(), hour, 0, 0).getLunar();
            LunarTime t = at.getTime();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("year", String.valueOf(d.getYear()));
            m.put("month", String.valueOf(d.getMonthValue()));
            m.put("day", String.valueOf(d.getDayOfMonth()));
            String range = i == 0 ? "23:00-00:59" : String.format("%02d:00-%02d:59", hour, hour + 1);
            m.put("hourTitle", t.getZhi() + "时 " + range);
            m.put("hourSizhu", l.getYearInGanZhi() + "年 " + l.getMonthInGanZhi() + "月 " + l.getDayInGanZhi() + "日 "
                    + t.getGanZhi() + "时");
            m.put("hourFiveElements", "纳音:" + t.getNaYin());
            // the hours of the 时辰 in brackets: the app finds the current hour after "(" or "-"
            m.put("hourFive", t.getGanZhi() + "(" + (i == 0 ? "23-0" : hour + "-" + (hour + 1)) + ")");
            m.put("hourThoroughfare", "冲" + t.getChongShengXiao() + "(" + t.getChongGan() + t.getChong() + ")");
            m.put("hourShafang", "煞" + t.getSha());
            m.put("hourChong", t.getChongGan() + t.getChong());
            m.put("hourYuanshen", "喜神" + t.getPositionXiDesc() + " 财神" + t.getPositionCaiDesc());
            m.put("hourXingshen", t.getTianShen() + "(" + t.getTianShenType() + ")");
            m.put("hourPengzuTaboos", translate(LunarUtil.PENGZU_GAN[t.getGanIndex() + 1] + " " + LunarUtil.PENGZU_ZHI[t.getZhiIndex() + 1]));
            m.put("hourSuitable", String.join(" ", t.getYi()));
            m.put("hourAvoid", String.join(" ", t.getJi()));
            m.put("jiStatus", "吉".equals(t.getTianShenLuck()) ? 1 : 0);
            list.add(m);
        }
        return list;
    }

    /** The library's tables hold message keys ("{tg.jia}"); its own getters translate them like this. */
    private static String translate(String s) {
        Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) m.appendReplacement(out, I18n.getMessage(m.group(1)));
        return m.appendTail(out).toString();
    }
}
