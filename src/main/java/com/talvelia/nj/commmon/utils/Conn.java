/*
 * Holds app-wide settings: a network delay value, an sdcard storage path and the default page
 * size.
 */
package com.talvelia.nj.commmon.utils;

public class Conn {

    public static int Delayed=1500;//网络延时
    public static String sdCardPathDown ="";  //sdcard中存储路径;
    //分页默认每页数量 ===一定要是字符串
    public static final String PagerSize="12";
}
