/*
 * Holds two permission name strings as constants, grouped in a nested class, for code to reference
 * by name.
 */
package com.weibo.android;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE = "viin.showtianjin.activity.permission.JPUSH_MESSAGE";
    }
}
