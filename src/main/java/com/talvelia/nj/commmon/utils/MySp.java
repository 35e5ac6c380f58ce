/*
 * Key names for values kept in SPUtils after login; changing a string orphans any value already
 * stored under the old key.
 */
package com.talvelia.nj.commmon.utils;

public class MySp {
    //-------------------------- 已登录情况下信息 ------------------------
    // ---- 是否登录
    public static final String ISLOGIN="isloign";
    //用户 id 也是记住了的密码 id
    public static final String USERID="userid";
    //手机号 ---手机号登录的话可能是和电话号码相同
    public static final String PHONE="phone";
    //登录密码
    public static final String PASSWORD="password" ;
}
