/*
 * Decides whether navigation to an activity, given by its fully qualified class name, should be
 * blocked for want of a login. Only classes under the app's package prefix are checked, except for
 * a fixed whitelist of start, login, registration and similar screens. For all other app classes,
 * shouldBlock blocks unless the bypass flag is set or the state is LOGGED_IN. toLoginState builds
 * that state from two booleans, and logged-in wins over a read failure.
 */
package com.cyrevik.tapwater.manager.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LoginGuard {
    public enum LoginState {
        LOGGED_IN,
        NOT_LOGGED_IN,
        /**
         * shouldBlock treats READ_FAILED the same as NOT_LOGGED_IN.
         */
        READ_FAILED
    }

    public static final String APP_PACKAGE_PREFIX = "com.cyrevik.tapwater.manager.";
    public static final String REDIRECT_ACTIVITY_CLASS_NAME =
            "com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity";

    private LoginGuard() {
    }

    /**
     * A name must equal an entry exactly to be exempt.
     */
    private static final Set<String> WHITE_LIST = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "com.cyrevik.tapwater.manager.ui.AppStartActivity",
                    "com.cyrevik.tapwater.manager.ui.login.LoginActivity",
                    "com.cyrevik.tapwater.manager.ui.login.LoginByAccountActivity",
                    "com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity",
                    "com.cyrevik.tapwater.manager.ui.login.UserProtocolDetailsActivity",
                    "com.cyrevik.tapwater.manager.ui.QuitActivity",
                    "com.cyrevik.tapwater.manager.ui.user.UserPasswordActivity",
                    "com.cyrevik.tapwater.manager.ui.user.UserRegisterActivity",
                    "com.cyrevik.tapwater.manager.ui.user.UserResultActivity",
                    "com.cyrevik.tapwater.manager.ui.user.UserCloseActivity",
                    "com.cyrevik.tapwater.manager.ui.newsetting.TtsActivity"
            )));

    public static boolean isAppActivity(String componentClassName) {
        // A plain prefix test: classes in any subpackage of the app count, and null counts as not
        // in the app.
        return componentClassName != null && componentClassName.startsWith(APP_PACKAGE_PREFIX);
    }

    /**
     * Returns the unmodifiable set itself, so callers in this package can read it but cannot
     * change it.
     */
    static Set<String> whitelistSnapshot() {
        return WHITE_LIST;
    }

    public static boolean isWhitelisted(String componentClassName) {
        return componentClassName != null && WHITE_LIST.contains(componentClassName);
    }

    public static boolean needsCheck(String componentClassName) {
        return isAppActivity(componentClassName) && !isWhitelisted(componentClassName);
    }

    public static boolean shouldBlock(String componentClassName,
                                      LoginState state,
                                      boolean bypass) {
        // Classes outside the app, and whitelisted ones, are never blocked, whatever the state or
        // bypass flag.
        if (!needsCheck(componentClassName)) {
            return false;
        }
        // Example: a non-whitelisted app activity with state READ_FAILED and bypass false is
        // blocked, but with bypass true it is allowed. A null state also blocks.
        return bypass
                ? false
                : LoginState.LOGGED_IN != state;
    }

    public static LoginState toLoginState(boolean loggedIn, boolean readFailed) {
        // loggedIn true gives LOGGED_IN even when readFailed is also true.
        return loggedIn
                ? LoginState.LOGGED_IN
                : readFailed
                ? LoginState.READ_FAILED
                : LoginState.NOT_LOGGED_IN;
    }
}
