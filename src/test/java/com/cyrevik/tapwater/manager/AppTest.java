package com.cyrevik.tapwater.manager;

import org.junit.After;

import stubserver.StubServer;

/**
 * Base of the Robolectric test classes: a test's screens and background work end with it (see
 * {@link TestServer#endTest()}), before Robolectric sets up the next test's application.
 */
public abstract class AppTest {

    @After
    public void endScreensAndWork() {
        TestServer.endTest();
    }

    protected static StubServer server() {
        return TestServer.start();
    }

    /** Runs the job on a phone in the given zone (the phone's default and fastjson's), then puts both back. */
    public static void onPhoneAt(String zoneId, Runnable job) {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone json = com.alibaba.fastjson.JSON.defaultTimeZone;
        java.util.TimeZone phone = java.util.TimeZone.getTimeZone(zoneId);
        java.util.TimeZone.setDefault(phone);
        com.alibaba.fastjson.JSON.defaultTimeZone = phone;
        try {
            job.run();
        } finally {
            java.util.TimeZone.setDefault(zone);
            com.alibaba.fastjson.JSON.defaultTimeZone = json;
        }
    }

    /** The token of the app's current login. */
    public static String token() {
        return MyAppService.getInstance().getToken();
    }
}
