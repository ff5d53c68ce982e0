package com.zentevik.bz.shot.entity;

import java.util.List;

/**
 * One relation found among 2 or 3 elements of a chart row: the elements, their positions in the
 * row (0 = year pillar ...) and the relation's label, drawn by FourPillarsChineseEraView.
 */
public class SiZhuGanZhiModel {
    /**
     * stringArr and pointArr run in parallel: element i sits at row position pointArr[i], with 2
     * or 3 entries each.
     */
    private final List<String> stringArr;
    private final List<Integer> pointArr;
    private final String restrictiveRelation;

    /**
     * The lists are kept as passed, not copied, so changing them later changes this model.
     */
    public SiZhuGanZhiModel(List<String> stringArr, List<Integer> pointArr, String restrictiveRelation) {
        this.stringArr = stringArr;
        this.pointArr = pointArr;
        this.restrictiveRelation = restrictiveRelation;
    }

    public List<String> getStringArr() {
        return stringArr;
    }

    public List<Integer> getPointArr() {
        return pointArr;
    }

    public String getRestrictiveRelation() {
        return restrictiveRelation;
    }
}
