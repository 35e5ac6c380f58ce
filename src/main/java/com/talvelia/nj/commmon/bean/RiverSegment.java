/*
 * Plain holder of two lists and their item types; @Data on each class supplies getters, setters,
 * equals, hashCode and toString, and the nested classes are static so they need no outer instance.
 */
package com.talvelia.nj.commmon.bean;

import java.util.List;

import lombok.Data;

/**
 * The river segments of an area and the areas to choose from, as the server sends them.
 */
@Data
public class RiverSegment {
    private List<RiverSegmentListBean> riverSegmentList;
    private List<AreaListBean> areaList;

    @Data
    public static class RiverSegmentListBean {
        private int id;
        private String riverSegmentName;
    }

    @Data
    public static class AreaListBean {
        private String areaCode;
        private String areaName;
    }
}
