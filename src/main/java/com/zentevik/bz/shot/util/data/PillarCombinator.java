/*
 * Enumerates every pair and every triple of the input strings, keeping their original order, and
 * runs each one through GanZhiRelation lookups. Each non-empty lookup result becomes a
 * SiZhuGanZhiModel holding the chosen values, their positions in the input and that result. A null
 * stems list selects the pillar-only checks; otherwise the full set of stem and branch checks
 * runs, with the extra lists passed to the few lookups that take them. One combination can yield
 * several models, one per matching relation, in the fixed order the checks run.
 */
package com.zentevik.bz.shot.util.data;

import android.text.TextUtils;

import com.zentevik.bz.shot.entity.SiZhuGanZhiModel;

import java.util.ArrayList;
import java.util.List;

public class PillarCombinator {
    /**
     * Pairs a chosen value with its position in the options list, so every model can point back to
     * the slots it came from even when two slots hold equal strings.
     */
    static class IndexedItem {
        String value;
        int index;
    }


    /**
     * Backtracking search that appends one option at a time. Because each level starts at the
     * previous index plus one, positions always increase and each subset appears exactly once. For
     * example, 4 options and length 2 give (0,1), (0,2), (0,3), (1,2), (1,3) and (2,3).
     */
    private static void generateCombinations(
            List<String> options,
            int length,
            int start,
            List<IndexedItem> currentItems,
            List<SiZhuGanZhiModel> results,
            List<String> stems,
            List<String> branches) {

        // A leaf is reached only when the path reaches the requested length. If there are fewer
        // options than the length, no leaf is reached and nothing is added.
        if (currentItems.size() == length) {
            // Fresh lists are built at each leaf because currentItems keeps changing as the search
            // backtracks, and each model needs its own values and indices.
            List<String> combination = new ArrayList<>();
            List<Integer> indices = new ArrayList<>();

            for (IndexedItem item : currentItems) {
                combination.add(item.value);
                indices.add(item.index);
            }

            // The mode depends on stems alone; branches is not checked here.
            if (stems == null) {
                // 没有附加列表时只做基础匹配
                collectPlainMatches(combination, indices, results);
            } else {
                // 带附加列表时做完整匹配
                collectMatches(combination, stems, branches, indices, results);
            }
            return;
        }

        for (int i = start; i < options.size(); i++) {
            IndexedItem item = new IndexedItem();
            item.index = i;
            item.value = options.get(i);

            currentItems.add(item);
            generateCombinations(options, length, i + 1, currentItems, results, stems, branches);
            // Dropping the last item restores the path for the next i. Without this step the path
            // would grow past the length and later leaves would be skipped.
            currentItems.remove(currentItems.size() - 1);
        }
    }


    /**
     * Starts from an empty path at index 0 and collects into a new list for this one length.
     */
    private static List<SiZhuGanZhiModel> combinations(List<String> options, int length, List<String> stems, List<String> branches) {
        List<SiZhuGanZhiModel> results = new ArrayList<>();
        generateCombinations(options, length, 0, new ArrayList<>(), results, stems, branches);
        return results;
    }

    /**
     * Runs thirteen independent lookups on the same combination. Each lookup that returns a
     * non-empty string adds its own model, so a combination can appear several times, once per
     * relation. TextUtils.isEmpty also treats null as no match.
     */
    private static void collectMatches(List<String> combination,
                                       List<String> stems,
                                       List<String> branches,
                                       List<Integer> indices,
                                       List<SiZhuGanZhiModel> results) {
        String stemCombine = GanZhiRelation.findStemCombine(combination);
        if(!TextUtils.isEmpty(stemCombine)) {
            results.add(new SiZhuGanZhiModel(combination, indices,stemCombine) );
        }

        String stemClash = GanZhiRelation.findStemClash(combination);
        if(!TextUtils.isEmpty(stemClash)){
            results.add(new SiZhuGanZhiModel(combination, indices,stemClash) );
        }

        String branchSixCombine = GanZhiRelation.findBranchSixCombine( combination);
        if(!TextUtils.isEmpty(branchSixCombine)){
            results.add(new SiZhuGanZhiModel(combination, indices,branchSixCombine) );
        }

        // Half combine and arch combine are the only lookups that also receive the stems list.
        // Self punish, further down, is the only one that receives branches.
        String branchHalfCombine = GanZhiRelation.findBranchHalfCombine(combination, stems);
        if(!TextUtils.isEmpty( branchHalfCombine) ){
            results.add(new SiZhuGanZhiModel(combination, indices, branchHalfCombine) );
        }


        String branchThreeCombine = GanZhiRelation.findBranchThreeCombine(combination);
        if(!TextUtils.isEmpty(branchThreeCombine)){
            results.add(new SiZhuGanZhiModel(combination, indices,branchThreeCombine) );
        }

        String branchThreeMeet = GanZhiRelation.findBranchThreeMeet(combination);
        if(!TextUtils.isEmpty(branchThreeMeet)){
            results.add(new SiZhuGanZhiModel(combination, indices, branchThreeMeet) );
        }

        String branchArchCombine = GanZhiRelation.findBranchArchCombine( combination, stems);
        if(!TextUtils.isEmpty( branchArchCombine)){
            results.add(new SiZhuGanZhiModel(combination, indices, branchArchCombine) );
        }

        String branchClash = GanZhiRelation.findBranchClash(combination);
        if(!TextUtils.isEmpty(branchClash)){
            results.add(new SiZhuGanZhiModel(combination, indices, branchClash) );
        }

        String branchPunish = GanZhiRelation.findBranchPunish(combination );
        if(!TextUtils.isEmpty(branchPunish)){
            results.add(new SiZhuGanZhiModel(combination, indices,branchPunish) );
        }

        String branchSelfPunish = GanZhiRelation.findBranchSelfPunish(combination, branches);
        if(!TextUtils.isEmpty(branchSelfPunish)){
            results.add(new SiZhuGanZhiModel(combination, indices, branchSelfPunish) );
        }

        String branchHarm = GanZhiRelation.findBranchHarm(combination);
        if(!TextUtils.isEmpty(branchHarm)){
            results.add(new SiZhuGanZhiModel(combination, indices, branchHarm) );
        }

        String branchBreak = GanZhiRelation.findBranchBreak(combination);
        if(!TextUtils.isEmpty(branchBreak)){
            results.add(new SiZhuGanZhiModel(combination, indices,branchBreak) );
        }

        String branchHiddenCombine =  GanZhiRelation.findBranchHiddenCombine( combination );
        if(!TextUtils.isEmpty(branchHiddenCombine)){
            results.add(new SiZhuGanZhiModel(combination, indices, branchHiddenCombine) );
        }
    }

    /**
     * Passing null for both lists routes every combination to the three pillar lookups.
     */
    public static List<SiZhuGanZhiModel> findPillarModels(List<String> pillarStems) {
        return combineSizes(pillarStems, null, null);
    }

    /**
     * Collects all pairs first, then all triples. For 4 elements that gives 6 pairs followed by 4
     * triples, so 10 combinations are checked. With fewer than 2 elements the result is empty.
     */
    public static List<SiZhuGanZhiModel> combineSizes(List<String> allElements, List<String> stems, List<String> branches) {
        List<SiZhuGanZhiModel> combinations = new ArrayList<>();
        for (int j = 2; j <= 3; j++) {
            combinations.addAll(combinations(allElements, j, stems, branches));
        }
        return combinations;
    }



    /**
     * Three lookups that operate on whole pillar strings. Each non-empty result adds one model for
     * the combination.
     */
    private static void collectPlainMatches(List<String> combination, List<Integer> indices, List<SiZhuGanZhiModel> results) {
        String pillarCombine = GanZhiRelation.findPillarCombine(combination);
        if (!TextUtils.isEmpty(pillarCombine)) {
            results.add(new SiZhuGanZhiModel(combination, indices, pillarCombine));
        }

        String pillarClash = GanZhiRelation.findPillarClash(combination);
        if (!TextUtils.isEmpty(pillarClash)) {
            results.add(new SiZhuGanZhiModel(combination, indices, pillarClash));
        }

        String pillarPunish = GanZhiRelation.findPillarPunish(combination);
        if (!TextUtils.isEmpty(pillarPunish)) {
            results.add(new SiZhuGanZhiModel(combination, indices, pillarPunish));
        }
    }


}
