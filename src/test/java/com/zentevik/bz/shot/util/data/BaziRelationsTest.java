/*
 * Checks the stem and branch relation strings from BaziRelations and the position-tagged models
 * from PillarCombinator. The relation methods take pillars as dash-separated characters and return
 * comma-joined labels in a fixed order. describe turns each model into its characters, its
 * position list and its label, so one string can be compared per model. The cases cover clashes,
 * combinations, the rule that a half combination or pair punishment needs the third branch to be
 * absent, stem-conditioned arches, and the day boundaries that pick the month stem.
 */
package com.zentevik.bz.shot.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentevik.bz.shot.entity.SiZhuGanZhiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// BaziRelations and PillarCombinator both go through android.text.TextUtils.
@RunWith(RobolectricTestRunner.class)
public class BaziRelationsTest {

    /**
     * A shared instance, used by every test in this class.
     */
    private static final BaziRelations RELATIONS = BaziRelations.INSTANCE;

    /** Each model as its elements, their positions and its label, e.g. "子午[0, 1]子午相冲". */
    private static List<String> describe(List<SiZhuGanZhiModel> models) {
        List<String> out = new ArrayList<>();
        for (SiZhuGanZhiModel m : models) {
            // For example, elements 子 and 午 at positions [0, 1] labelled 子午相冲 give "子午[0, 1]子午相冲";
            // the list's toString supplies the brackets and the ", ".
            out.add(String.join("", m.getStringArr()) + m.getPointArr() + m.getRestrictiveRelation());
        }
        return out;
    }

    @Test
    public void stemRelationsListCombineClashAndControlAndKeepTheLastFourPieces() {
        String relations = "甲己合化土,甲庚相冲,庚甲相克,丙庚相克";
        // The labels come in the order combine, clash, control, and control is written with the
        // controlling stem first, as in 庚甲相克.
        assertEquals(relations, RELATIONS.getTianGanRelations("甲-己-庚-丙"));
        // a fifth, leading piece is dropped: 戊 would add 甲戊相克
        assertEquals(relations, RELATIONS.getTianGanRelations("戊-甲-己-庚-丙"));
    }

    @Test
    public void branchRelationsFindPairsAndTheThreeCombination() {
        // Pair relations come before the three-branch combination in the returned string.
        assertEquals("子辰暗合,子午相冲,申子辰三合水局", RELATIONS.getDiZhiRelations("申-子-辰-午"));
    }

    @Test
    public void halfCombinationAndPairPunishmentNeedTheThirdBranchAbsent() {
        assertEquals("申子半合水局", RELATIONS.getDiZhiRelations("申-子"));
        // Once 辰 completes 申子辰, the 半合 label for 申子 is no longer produced.
        assertFalse(RELATIONS.getDiZhiRelations("申-子-辰").contains("半合"));

        assertEquals("巳申合化水,巳申相破,巳申相刑", RELATIONS.getDiZhiRelations("巳-申"));
        // With all three of 寅, 巳 and 申 present, their pair labels are followed by the three-way 三刑
        // instead of a pair punishment.
        assertEquals("寅巳相害,寅申相冲,巳申合化水,巳申相破,寅巳申三刑", RELATIONS.getDiZhiRelations("寅-巳-申"));
    }

    @Test
    public void monthStemChangesAtTheDayBoundaries() {
        // For 寅 the stem switches between days 7 and 8 (戊 to 丙) and between days 14 and 15 (丙 to
        // 甲).
        assertEquals("戊", RELATIONS.getMonthTianGan("寅", 7));
        assertEquals("丙", RELATIONS.getMonthTianGan("寅", 8));
        assertEquals("丙", RELATIONS.getMonthTianGan("寅", 14));
        assertEquals("甲", RELATIONS.getMonthTianGan("寅", 15));
        // A result can be two characters, as with 申 on day 10, and an unknown branch gives an
        // empty string.
        assertEquals("戊己", RELATIONS.getMonthTianGan("申", 10));
        assertEquals("壬", RELATIONS.getMonthTianGan("申", 11));
        assertEquals("癸", RELATIONS.getMonthTianGan("子", 11));
        assertEquals("", RELATIONS.getMonthTianGan("x", 1));
    }

    @Test
    public void branchRowGivesPairsAndTriplesWithTheirPositions() {
        List<String> branches = Arrays.asList("子", "午", "辰", "申");
        // The branch row is passed twice, around the stems; the results hold both pairs and
        // triples, each with their indices into that row.
        List<String> found = describe(PillarCombinator.combineSizes(branches, Arrays.asList("甲", "丙", "戊", "庚"), branches));
        assertTrue(found.toString(), found.contains("子午[0, 1]子午相冲"));
        assertTrue(found.toString(), found.contains("子辰申[0, 2, 3]申子辰三合水局"));
    }

    @Test
    public void branchRowUsesTheStemsForArchAndTheBranchesForPunishment() {
        // 申辰 arches 子 only with 壬 or 癸 among the stems
        List<String> arch = Arrays.asList("申", "丑", "辰", "亥");
        assertTrue(describe(PillarCombinator.combineSizes(arch, Arrays.asList("壬", "丙", "戊", "庚"), arch)).contains("申辰[0, 2]申辰拱合水局"));
        assertFalse(describe(PillarCombinator.combineSizes(arch, Arrays.asList("甲", "丙", "戊", "庚"), arch)).toString().contains("拱合"));

        // 寅巳 punish each other only without 申; 辰辰 always
        List<String> punish = Arrays.asList("寅", "巳", "辰", "辰");
        // Models come out in position order, and within one pair the punishment comes before the
        // harm.
        assertEquals(Arrays.asList("寅巳[0, 1]寅巳相刑", "寅巳[0, 1]寅巳相害", "辰辰[2, 3]辰辰相刑"),
                describe(PillarCombinator.combineSizes(punish, Arrays.asList("甲", "丙", "戊", "庚"), punish)));
        List<String> withShen = Arrays.asList("寅", "巳", "申");
        assertFalse(describe(PillarCombinator.combineSizes(withShen, Arrays.asList("甲", "丙", "戊"), withShen)).contains("寅巳[0, 1]寅巳相刑"));
    }

    @Test
    public void stemRowGivesCombineClashAndControlWithTheirPositions() {
        // Every stem pair is checked in index order, so the pair at 0 and 3 yields both a clash
        // and a control model.
        assertEquals(Arrays.asList("甲己[0, 2]甲己合化土", "甲庚[0, 3]甲庚相冲", "甲庚[0, 3]庚甲相克",
                        "乙己[1, 2]乙己相克", "乙庚[1, 3]乙庚合化金"),
                describe(PillarCombinator.findPillarModels(Arrays.asList("甲", "乙", "己", "庚"))));
    }
}
