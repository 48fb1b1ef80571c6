/*
 * Holds two permission name strings as public constants in a nested permission class.
 */
package viin.showtianjin.activity;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="viin.showtianjin.activity.permission.JPUSH_MESSAGE";
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
