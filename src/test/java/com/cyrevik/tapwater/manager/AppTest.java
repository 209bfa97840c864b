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

    /** The token of the app's current login. */
    public static String token() {
        return MyAppService.getInstance().getToken();
    }
}
