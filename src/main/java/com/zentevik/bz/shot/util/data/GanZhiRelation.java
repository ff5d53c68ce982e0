package com.zentevik.bz.shot.util.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stem and branch relations for one combination of 2 or 3 chart elements, as PillarCombinator
 * hands them over (in chart order). Every method returns the relation's label, or "" when the
 * combination has none.
 * <p>
 * A combination matches a rule whatever its order ("午","子" is 子午相冲) and the label is always
 * written in the rule's own order, with the same wording as BaziRelations ("甲己合化土", "子午相冲",
 * "申子辰三合水局", "申子半合水局", "巳申相刑"...). Pair rules never match a triple and triple rules
 * never match a pair.
 */
public class GanZhiRelation {

    // 天干五合
    private static final String[][] STEM_COMBINE = {
            {"甲己", "甲己合化土"}, {"乙庚", "乙庚合化金"}, {"丙辛", "丙辛合化水"},
            {"丁壬", "丁壬合化木"}, {"戊癸", "戊癸合化火"}};
    // 天干相冲
    private static final String[][] STEM_CLASH = {
            {"甲庚", "甲庚相冲"}, {"乙辛", "乙辛相冲"}, {"丙壬", "丙壬相冲"}, {"丁癸", "丁癸相冲"}};
    // 天干相克, the controlling stem first
    private static final String[][] STEM_CONTROL = {
            {"甲戊", "甲戊相克"}, {"乙己", "乙己相克"}, {"丙庚", "丙庚相克"}, {"丁辛", "丁辛相克"},
            {"戊壬", "戊壬相克"}, {"己癸", "己癸相克"}, {"庚甲", "庚甲相克"}, {"辛乙", "辛乙相克"},
            {"壬丙", "壬丙相克"}, {"癸丁", "癸丁相克"}};

    // 地支六合
    private static final String[][] BRANCH_SIX_COMBINE = {
            {"子丑", "子丑合化土"}, {"寅亥", "寅亥合化木"}, {"卯戌", "卯戌合化火"},
            {"辰酉", "辰酉合化金"}, {"巳申", "巳申合化水"}, {"午未", "午未合化火"}};
    // 三合局
    private static final String[][] BRANCH_THREE_COMBINE = {
            {"申子辰", "申子辰三合水局"}, {"寅午戌", "寅午戌三合火局"},
            {"巳酉丑", "巳酉丑三合金局"}, {"亥卯未", "亥卯未三合木局"}};
    // 三会局
    private static final String[][] BRANCH_THREE_MEET = {
            {"寅卯辰", "寅卯辰三会木局"}, {"巳午未", "巳午未三会火局"},
            {"申酉戌", "申酉戌三会金局"}, {"亥子丑", "亥子丑三会水局"}};
    // 半合: the 旺 branch of a 三合 with its 生 or 墓 branch
    private static final String[][] BRANCH_HALF_COMBINE = {
            {"申子", "申子半合水局"}, {"子辰", "子辰半合水局"}, {"寅午", "寅午半合火局"},
            {"午戌", "午戌半合火局"}, {"巳酉", "巳酉半合金局"}, {"酉丑", "酉丑半合金局"},
            {"亥卯", "亥卯半合木局"}, {"卯未", "卯未半合木局"}};
    // 拱合: the 生 and 墓 branches of a 三合 without the 旺 one; third column = the element's stems
    private static final String[][] BRANCH_ARCH_COMBINE = {
            {"申辰", "申辰拱合水局", "壬癸"}, {"寅戌", "寅戌拱合火局", "丙丁"},
            {"巳丑", "巳丑拱合金局", "庚辛"}, {"亥未", "亥未拱合木局", "甲乙"}};
    // 六冲
    private static final String[][] BRANCH_CLASH = {
            {"子午", "子午相冲"}, {"丑未", "丑未相冲"}, {"寅申", "寅申相冲"},
            {"卯酉", "卯酉相冲"}, {"辰戌", "辰戌相冲"}, {"巳亥", "巳亥相冲"}};
    // 三刑 and 无礼之刑
    private static final String[][] BRANCH_PUNISH = {
            {"寅巳申", "寅巳申三刑"}, {"丑戌未", "丑戌未三刑"}, {"子卯", "子卯相刑"}};
    // 自刑
    private static final String[][] BRANCH_SELF_PUNISH = {
            {"辰辰", "辰辰相刑"}, {"午午", "午午相刑"}, {"酉酉", "酉酉相刑"}, {"亥亥", "亥亥相刑"}};
    // two branches of a 三刑 group; third column = the branch whose presence makes it the 三刑
    private static final String[][] BRANCH_PAIR_PUNISH = {
            {"巳申", "巳申相刑", "寅"}, {"寅巳", "寅巳相刑", "申"}, {"申寅", "申寅相刑", "巳"},
            {"丑戌", "丑戌相刑", "未"}, {"戌未", "戌未相刑", "丑"}, {"未丑", "未丑相刑", "戌"}};
    // 六害
    private static final String[][] BRANCH_HARM = {
            {"子未", "子未相害"}, {"丑午", "丑午相害"}, {"寅巳", "寅巳相害"},
            {"卯辰", "卯辰相害"}, {"申亥", "申亥相害"}, {"酉戌", "酉戌相害"}};
    // 六破
    private static final String[][] BRANCH_BREAK = {
            {"子酉", "子酉相破"}, {"午卯", "午卯相破"}, {"辰丑", "辰丑相破"},
            {"戌未", "戌未相破"}, {"寅亥", "寅亥相破"}, {"巳申", "巳申相破"}};
    // 暗合, the pairs BaziRelations lists
    private static final String[][] BRANCH_HIDDEN_COMBINE = {
            {"卯申", "卯申暗合"}, {"午亥", "午亥暗合"}, {"丑寅", "丑寅暗合"},
            {"寅未", "寅未暗合"}, {"子戌", "子戌暗合"}, {"子辰", "子辰暗合"},
            {"巳酉", "巳酉暗合"}, {"寅午", "寅午暗合"}, {"子巳", "子巳暗合"}};

    public static String findStemCombine(List<String> combination) {
        return find(combination, STEM_COMBINE);
    }

    public static String findStemClash(List<String> combination) {
        return find(combination, STEM_CLASH);
    }

    public static String findBranchSixCombine(List<String> combination) {
        return find(combination, BRANCH_SIX_COMBINE);
    }

    public static String findBranchThreeCombine(List<String> combination) {
        return find(combination, BRANCH_THREE_COMBINE);
    }

    public static String findBranchThreeMeet(List<String> combination) {
        return find(combination, BRANCH_THREE_MEET);
    }

    public static String findBranchClash(List<String> combination) {
        return find(combination, BRANCH_CLASH);
    }

    /**
     * 寅巳申 / 丑戌未 (all three) and 子卯. The two-branch parts of 寅巳申 and 丑戌未 depend on the rest
     * of the chart and are in {@link #findBranchSelfPunish}.
     */
    public static String findBranchPunish(List<String> combination) {
        return find(combination, BRANCH_PUNISH);
    }

    public static String findBranchHarm(List<String> combination) {
        return find(combination, BRANCH_HARM);
    }

    public static String findBranchBreak(List<String> combination) {
        return find(combination, BRANCH_BREAK);
    }

    public static String findBranchHiddenCombine(List<String> combination) {
        return find(combination, BRANCH_HIDDEN_COMBINE);
    }

    /**
     * 半合: a pair holding the 旺 branch (子午卯酉) with the 生 or 墓 branch of its 三合. It stands on
     * its own, so the chart's stems (second argument) do not change it.
     */
    public static String findBranchHalfCombine(List<String> combination, List<String> stems) {
        return find(combination, BRANCH_HALF_COMBINE);
    }

    /**
     * 拱合: the 生 and 墓 branches of a 三合 without the 旺 one (申辰 拱子). It only counts when a stem
     * of the combined element shows in the chart's stems (透干), e.g. 申辰 with 壬 or 癸.
     */
    public static String findBranchArchCombine(List<String> combination, List<String> stems) {
        String[] rule = findRule(combination, BRANCH_ARCH_COMBINE);
        if (rule == null || stems == null) {
            return "";
        }
        for (String stem : stems) {
            if (stem != null && !stem.isEmpty() && rule[2].contains(stem)) {
                return rule[1];
            }
        }
        return "";
    }

    /**
     * 自刑 (辰辰, 午午, 酉酉, 亥亥), and the two-branch punishments of 寅巳申 / 丑戌未 (巳申, 寅巳, 申寅,
     * 丑戌, 戌未, 未丑) when the group's third branch is absent from the chart's branches (second
     * argument), as BaziRelations does; with the third present the triple is the 三刑 instead.
     */
    public static String findBranchSelfPunish(List<String> combination, List<String> branches) {
        String self = find(combination, BRANCH_SELF_PUNISH);
        if (!self.isEmpty()) {
            return self;
        }
        String[] rule = findRule(combination, BRANCH_PAIR_PUNISH);
        if (rule == null || (branches != null && branches.contains(rule[2]))) {
            return "";
        }
        return rule[1];
    }

    /**
     * The "pillar" methods serve the stem row of the chart (PillarCombinator.findPillarModels gets
     * the four stems): 合 is the 天干五合, 冲 the 天干相冲, and, as stems have no 刑, "punish" is the
     * 天干相克 (controlling stem written first), the three stem relations BaziRelations lists.
     */
    public static String findPillarCombine(List<String> combination) {
        return find(combination, STEM_COMBINE);
    }

    public static String findPillarClash(List<String> combination) {
        return find(combination, STEM_CLASH);
    }

    public static String findPillarPunish(List<String> combination) {
        return find(combination, STEM_CONTROL);
    }

    private static String find(List<String> combination, String[][] rules) {
        String[] rule = findRule(combination, rules);
        return rule == null ? "" : rule[1];
    }

    /** The first rule whose key holds exactly the combination's elements, in any order. */
    private static String[] findRule(List<String> combination, String[][] rules) {
        if (combination == null || combination.isEmpty()) {
            return null;
        }
        List<String> elements = new ArrayList<>();
        for (String element : combination) {
            elements.add(element == null ? "" : element);
        }
        Collections.sort(elements);
        for (String[] rule : rules) {
            String key = rule[0];
            if (key.length() != elements.size()) {
                continue;
            }
            List<String> keyElements = new ArrayList<>();
            for (int i = 0; i < key.length(); i++) {
                keyElements.add(String.valueOf(key.charAt(i)));
            }
            Collections.sort(keyElements);
            if (keyElements.equals(elements)) {
                return rule;
            }
        }
        return null;
    }
}
