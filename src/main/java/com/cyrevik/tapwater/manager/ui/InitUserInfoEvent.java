/*
 * Empty EventBus marker the splash screen posts before restoring the last logged-in user.
 */
package com.cyrevik.tapwater.manager.ui;

public class InitUserInfoEvent {

}
