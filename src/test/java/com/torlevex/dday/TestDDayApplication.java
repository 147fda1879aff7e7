package com.torlevex.dday;

/**
 * Robolectric runs this in place of DDayApplication (its "Test" + application name rule). The app's own
 * onCreate runs, ACRA.init with @ReportsCrashes included; then the JVM's uncaught-exception handler is put
 * back, because ACRA's DIALOG mode ends the process (System.exit) two seconds after any uncaught exception
 * on a background thread, which would end the whole test JVM.
 */
public class TestDDayApplication extends DDayApplication {
    @Override
    public void onCreate() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
