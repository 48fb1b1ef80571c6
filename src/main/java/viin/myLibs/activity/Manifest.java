package viin.myLibs.activity;

/**
 * Same permission constants as io.vov.vitamio.Manifest; keep both identical.
 */
public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="viin.showtianjin.activity.permission.JPUSH_MESSAGE";
    }
}
