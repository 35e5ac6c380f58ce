/*
 * One patrol row in Realm, filled through setters before it is inserted. Points and the path are
 * kept as text, since a Realm field holds only simple values, lists and other Realm objects.
 */
package com.talvelia.nj.commmon.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One finished patrol as stored on the phone.
 */
public class SportMotionRecord extends RealmObject {
    /**
     * copyToRealm throws for a second record whose id is already stored, so each record needs its
     * own id.
     */
    @PrimaryKey
    private long id;
    private String master;
    private double distance;
    private long duration;
    private String mStartTime;
    private String mEndTime;
    private String stratPoint;
    private String endPoint;
    private String pathLine;
    private double calorie;
    private double speed;
    private double distribution;
    private String dateTag;

    public void setId(long id) {
        this.id = id;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setStratPoint(String stratPoint) {
        this.stratPoint = stratPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setPathLine(String pathLine) {
        this.pathLine = pathLine;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setDistribution(double distribution) {
        this.distribution = distribution;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }
}
