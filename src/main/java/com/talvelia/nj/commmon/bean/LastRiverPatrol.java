/*
 * Holds one patrol record as plain mutable fields. The outer object carries a photo reference, an
 * end time, two path strings and one nested record. The nested static class carries the record's
 * identifying, location, device and status values. Each field is read and written only through its
 * own getter and setter, with no checks, conversion or syncing between fields, and no call has to
 * come before another. Unset fields keep Java defaults, null for references and zero for
 * primitives. Both classes implement Serializable, so an outer instance can be written with Java
 * serialization together with its nested record.
 */
package com.talvelia.nj.commmon.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class's shape, so
 * adding, removing or retyping a field stops instances written before the change from being read
 * back.
 */
public class LastRiverPatrol implements Serializable {

    /**
     * Separate from the nested record's cruisePersonPhoto; setting one leaves the other unchanged,
     * so the two can hold different values.
     */
    private String cruisePersonPhoto;
    /**
     * Null until set; because the nested class is Serializable too, serializing this object with a
     * non-null value writes the nested record as well instead of failing.
     */
    private HzzRiverCruiseBean hzzRiverCruise;
    /**
     * A primitive long, so it reads 0 when never set and can never be null, unlike the nested
     * record's endTime, which is an Object.
     */
    private long endTime;
    /**
     * Nothing here converts pathBaidu into pathWgs84 or checks that they agree, so they differ
     * whenever only one of them is set.
     */
    private String pathBaidu;
    private String pathWgs84;

    public String getCruisePersonPhoto() {
        return cruisePersonPhoto;
    }

    public void setCruisePersonPhoto(String cruisePersonPhoto) {
        this.cruisePersonPhoto = cruisePersonPhoto;
    }

    /**
     * Returns the stored nested object itself, so changes made through the returned reference are
     * seen by every later call.
     */
    public HzzRiverCruiseBean getHzzRiverCruise() {
        return hzzRiverCruise;
    }

    public void setHzzRiverCruise(HzzRiverCruiseBean hzzRiverCruise) {
        this.hzzRiverCruise = hzzRiverCruise;
    }

    /**
     * Gives 0, not an error, when setEndTime was never called, so 0 cannot be told apart from an
     * explicit zero.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPathBaidu() {
        return pathBaidu;
    }

    public void setPathBaidu(String pathBaidu) {
        this.pathBaidu = pathBaidu;
    }

    public String getPathWgs84() {
        return pathWgs84;
    }

    public void setPathWgs84(String pathWgs84) {
        this.pathWgs84 = pathWgs84;
    }

    /**
     * Being static, it needs no outer instance and can be built and serialized alone; its own
     * Serializable declaration is what lets the outer hzzRiverCruise field be serialized.
     */
    public static class HzzRiverCruiseBean implements Serializable {

        /**
         * The int fields in this class default to 0 when never set, so reading 0 cannot show
         * whether a value was ever assigned.
         */
        private int id;
        /**
         * Typed as Object, so the getter hands back whatever was stored with no conversion; a
         * caller expecting a number must check the runtime type before casting.
         */
        private Object duration;  //时长
        /**
         * isDel, isException and isProblem are plain ints; no range is enforced here, so any int
         * is stored as given, for example 7 as well as 0 or 1.
         */
        private int isDel;
        private int isException;
        private int isProblem;
        /**
         * As an Object this can be null, whereas riverId and userId below are primitives and never
         * are.
         */
        private Object riverChiefId;
        private int riverId;        //河道id
        private int userId;
        private String appVersion;
        private String areaCode;
        private String areaName;
        /**
         * Also an Object; a caller doing arithmetic on it must first check its runtime type,
         * because no numeric form is enforced here.
         */
        private Object cruiseMileage; // 巡河里程
        /**
         * imei and mobileImei are separate fields; setting one never fills in the other.
         */
        private String imei;
        private String ip;
        private String mobileImei;
        private String riverCode;
        private String riverName;
        private String riverSegmentCode;
        /**
         * riverSegmentId is a String while riverId is an int, so code that compares or joins them
         * has to convert one side.
         */
        private String riverSegmentId;
        private String riverSegmentName;
        private String temperature;
        private String weather;
        /**
         * beginTime, createTime and updateTime read 0 when unset, while endTime below reads null.
         */
        private long beginTime;
        private long createTime;
        /**
         * An Object rather than a long like the outer endTime; casting it to Long and unboxing
         * when it is null throws NullPointerException, so check for null first.
         */
        private Object endTime;
        private long updateTime;
        private String riverSegmentAreaCode;
        private String riverSegmentAreaName;
        private String realName;
        private String userPhone;
        /**
         * Only the user's Shi code and name are String; the Xian, Zhen and Cun pairs below are
         * Object, so assigning them to a String needs a type check and cast.
         */
        private String userShiAreaCode;
        private String userShiAreaName;
        private Object userXianAreaCode;
        private Object userXianAreaName;
        private Object userZhenAreaCode;
        private Object userZhenAreaName;
        private Object userCunAreaCode;
        private Object userCunAreaName;
        /**
         * administrativeDuty is an Object while riverDuty and riverDutyLevel are Strings, so the
         * duty fields are read in different ways.
         */
        private Object administrativeDuty;
        private String riverDuty;
        private String riverDutyLevel;
        /**
         * The same split holds for the river segment: the Shi pair is String and the Xian, Zhen
         * and Cun pairs are Object.
         */
        private String riverSegmentShiAreaCode;
        private String riverSegmentShiAreaName;
        private Object riverSegmentXianAreaCode;
        private Object riverSegmentXianAreaName;
        private Object riverSegmentZhenAreaCode;
        private Object riverSegmentZhenAreaName;
        private Object riverSegmentCunAreaCode;
        private Object riverSegmentCunAreaName;
        /**
         * Kept as one String; nothing in this class splits it into separate roles.
         */
        private String roles;
        private String uuid;
        private String vendor;  //厂商标识
        private String model; //手机型号
        private String networkType; // 网络类型
        private String sysName;//手机系统名
        private String sysVersion;//手机系统大版本号
        private String sysLanguage;  //手机语言
        private String sysVendor;  // 手机系统厂商
        private String appType;  // 应用平台类型(APP/WEB/微信)
        private String app;  // 应用端名称
        /**
         * Independent of the outer class's cruisePersonPhoto; nothing copies a value between the
         * two.
         */
        private String cruisePersonPhoto;
        /**
         * An Object with no fixed type, so it may hold any value, including null, that was set.
         */
        private Object cruiseRiverPicture;
        /**
         * Only stored, never computed: nothing here derives it from cruiseMileage and duration.
         */
        private Object cruiseAverageVelocity; //平均巡河速度

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the stored reference itself, so a mutable object set earlier is shared with the
         * caller.
         */
        public Object getDuration() {
            return duration;
        }

        /**
         * Accepts any object or null and stores it without checking.
         */
        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public int getIsException() {
            return isException;
        }

        public void setIsException(int isException) {
            this.isException = isException;
        }

        public int getIsProblem() {
            return isProblem;
        }

        public void setIsProblem(int isProblem) {
            this.isProblem = isProblem;
        }

        public Object getRiverChiefId() {
            return riverChiefId;
        }

        /**
         * Stores any reference, null included; the type is not narrowed to a number or a String.
         */
        public void setRiverChiefId(Object riverChiefId) {
            this.riverChiefId = riverChiefId;
        }

        public int getRiverId() {
            return riverId;
        }

        public void setRiverId(int riverId) {
            this.riverId = riverId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        /**
         * Returns whatever setCruiseMileage stored, or null if it was never called.
         */
        public Object getCruiseMileage() {
            return cruiseMileage;
        }

        public void setCruiseMileage(Object cruiseMileage) {
            this.cruiseMileage = cruiseMileage;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getMobileImei() {
            return mobileImei;
        }

        public void setMobileImei(String mobileImei) {
            this.mobileImei = mobileImei;
        }

        public String getRiverCode() {
            return riverCode;
        }

        public void setRiverCode(String riverCode) {
            this.riverCode = riverCode;
        }

        public String getRiverName() {
            return riverName;
        }

        public void setRiverName(String riverName) {
            this.riverName = riverName;
        }

        public String getRiverSegmentCode() {
            return riverSegmentCode;
        }

        public void setRiverSegmentCode(String riverSegmentCode) {
            this.riverSegmentCode = riverSegmentCode;
        }

        public String getRiverSegmentId() {
            return riverSegmentId;
        }

        public void setRiverSegmentId(String riverSegmentId) {
            this.riverSegmentId = riverSegmentId;
        }

        public String getRiverSegmentName() {
            return riverSegmentName;
        }

        public void setRiverSegmentName(String riverSegmentName) {
            this.riverSegmentName = riverSegmentName;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Unlike the outer getEndTime, which returns a long, this returns an Object that is null
         * when unset.
         */
        public Object getEndTime() {
            return endTime;
        }

        /**
         * Writes only this record's endTime; the outer object's endTime is left as it was.
         */
        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getRiverSegmentAreaCode() {
            return riverSegmentAreaCode;
        }

        public void setRiverSegmentAreaCode(String riverSegmentAreaCode) {
            this.riverSegmentAreaCode = riverSegmentAreaCode;
        }

        public String getRiverSegmentAreaName() {
            return riverSegmentAreaName;
        }

        public void setRiverSegmentAreaName(String riverSegmentAreaName) {
            this.riverSegmentAreaName = riverSegmentAreaName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserShiAreaCode() {
            return userShiAreaCode;
        }

        public void setUserShiAreaCode(String userShiAreaCode) {
            this.userShiAreaCode = userShiAreaCode;
        }

        public String getUserShiAreaName() {
            return userShiAreaName;
        }

        public void setUserShiAreaName(String userShiAreaName) {
            this.userShiAreaName = userShiAreaName;
        }

        /**
         * The result may be null or of any type, so compare it with equals or check instanceof
         * before casting.
         */
        public Object getUserXianAreaCode() {
            return userXianAreaCode;
        }

        public void setUserXianAreaCode(Object userXianAreaCode) {
            this.userXianAreaCode = userXianAreaCode;
        }

        public Object getUserXianAreaName() {
            return userXianAreaName;
        }

        public void setUserXianAreaName(Object userXianAreaName) {
            this.userXianAreaName = userXianAreaName;
        }

        public Object getUserZhenAreaCode() {
            return userZhenAreaCode;
        }

        public void setUserZhenAreaCode(Object userZhenAreaCode) {
            this.userZhenAreaCode = userZhenAreaCode;
        }

        public Object getUserZhenAreaName() {
            return userZhenAreaName;
        }

        public void setUserZhenAreaName(Object userZhenAreaName) {
            this.userZhenAreaName = userZhenAreaName;
        }

        public Object getUserCunAreaCode() {
            return userCunAreaCode;
        }

        public void setUserCunAreaCode(Object userCunAreaCode) {
            this.userCunAreaCode = userCunAreaCode;
        }

        public Object getUserCunAreaName() {
            return userCunAreaName;
        }

        public void setUserCunAreaName(Object userCunAreaName) {
            this.userCunAreaName = userCunAreaName;
        }

        public Object getAdministrativeDuty() {
            return administrativeDuty;
        }

        public void setAdministrativeDuty(Object administrativeDuty) {
            this.administrativeDuty = administrativeDuty;
        }

        public String getRiverDuty() {
            return riverDuty;
        }

        public void setRiverDuty(String riverDuty) {
            this.riverDuty = riverDuty;
        }

        public String getRiverDutyLevel() {
            return riverDutyLevel;
        }

        public void setRiverDutyLevel(String riverDutyLevel) {
            this.riverDutyLevel = riverDutyLevel;
        }

        public String getRiverSegmentShiAreaCode() {
            return riverSegmentShiAreaCode;
        }

        public void setRiverSegmentShiAreaCode(String riverSegmentShiAreaCode) {
            this.riverSegmentShiAreaCode = riverSegmentShiAreaCode;
        }

        public String getRiverSegmentShiAreaName() {
            return riverSegmentShiAreaName;
        }

        public void setRiverSegmentShiAreaName(String riverSegmentShiAreaName) {
            this.riverSegmentShiAreaName = riverSegmentShiAreaName;
        }

        /**
         * Returns an Object like the user's Xian code, so callers handle both in the same way.
         */
        public Object getRiverSegmentXianAreaCode() {
            return riverSegmentXianAreaCode;
        }

        public void setRiverSegmentXianAreaCode(Object riverSegmentXianAreaCode) {
            this.riverSegmentXianAreaCode = riverSegmentXianAreaCode;
        }

        public Object getRiverSegmentXianAreaName() {
            return riverSegmentXianAreaName;
        }

        public void setRiverSegmentXianAreaName(Object riverSegmentXianAreaName) {
            this.riverSegmentXianAreaName = riverSegmentXianAreaName;
        }

        public Object getRiverSegmentZhenAreaCode() {
            return riverSegmentZhenAreaCode;
        }

        public void setRiverSegmentZhenAreaCode(Object riverSegmentZhenAreaCode) {
            this.riverSegmentZhenAreaCode = riverSegmentZhenAreaCode;
        }

        public Object getRiverSegmentZhenAreaName() {
            return riverSegmentZhenAreaName;
        }

        public void setRiverSegmentZhenAreaName(Object riverSegmentZhenAreaName) {
            this.riverSegmentZhenAreaName = riverSegmentZhenAreaName;
        }

        public Object getRiverSegmentCunAreaCode() {
            return riverSegmentCunAreaCode;
        }

        public void setRiverSegmentCunAreaCode(Object riverSegmentCunAreaCode) {
            this.riverSegmentCunAreaCode = riverSegmentCunAreaCode;
        }

        public Object getRiverSegmentCunAreaName() {
            return riverSegmentCunAreaName;
        }

        public void setRiverSegmentCunAreaName(Object riverSegmentCunAreaName) {
            this.riverSegmentCunAreaName = riverSegmentCunAreaName;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getVendor() {
            return vendor;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getNetworkType() {
            return networkType;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public String getSysName() {
            return sysName;
        }

        public void setSysName(String sysName) {
            this.sysName = sysName;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public String getSysLanguage() {
            return sysLanguage;
        }

        public void setSysLanguage(String sysLanguage) {
            this.sysLanguage = sysLanguage;
        }

        public String getSysVendor() {
            return sysVendor;
        }

        public void setSysVendor(String sysVendor) {
            this.sysVendor = sysVendor;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        /**
         * Reads only the nested field; the outer getter of the same name reads a different value.
         */
        public String getCruisePersonPhoto() {
            return cruisePersonPhoto;
        }

        public void setCruisePersonPhoto(String cruisePersonPhoto) {
            this.cruisePersonPhoto = cruisePersonPhoto;
        }

        public Object getCruiseRiverPicture() {
            return cruiseRiverPicture;
        }

        public void setCruiseRiverPicture(Object cruiseRiverPicture) {
            this.cruiseRiverPicture = cruiseRiverPicture;
        }

        public Object getCruiseAverageVelocity() {
            return cruiseAverageVelocity;
        }

        /**
         * Stores the value as given, with no unit or range check, so a later read returns exactly
         * this reference.
         */
        public void setCruiseAverageVelocity(Object cruiseAverageVelocity) {
            this.cruiseAverageVelocity = cruiseAverageVelocity;
        }
    }
}
