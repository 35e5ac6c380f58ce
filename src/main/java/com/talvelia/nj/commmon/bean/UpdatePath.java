/*
 * Carries a cruise id with two lists of trail strings, one per coordinate form, read and set
 * through plain accessors.
 */
package com.talvelia.nj.commmon.bean;

import java.util.List;

public class UpdatePath {

    private String cruiseId;
    private List<String> cruiseTrailBaidu;
    private List<String> cruiseTrailWgs84;

    public String getCruiseId() {
        return cruiseId;
    }

    public void setCruiseId(String cruiseId) {
        this.cruiseId = cruiseId;
    }

    public List<String> getCruiseTrailBaidu() {
        return cruiseTrailBaidu;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter.
     */
    public void setCruiseTrailBaidu(List<String> cruiseTrailBaidu) {
        this.cruiseTrailBaidu = cruiseTrailBaidu;
    }

    public List<String> getCruiseTrailWgs84() {
        return cruiseTrailWgs84;
    }

    public void setCruiseTrailWgs84(List<String> cruiseTrailWgs84) {
        this.cruiseTrailWgs84 = cruiseTrailWgs84;
    }
}
