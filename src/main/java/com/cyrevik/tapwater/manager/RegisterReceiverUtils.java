/*
 * Static helpers, one per activity type, that forward to registerReceiver(receiver, filter, flags)
 * on that activity. They return what the framework returns: the current sticky broadcast matching
 * the filter, or null.
 */
package com.cyrevik.tapwater.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdWxUserActivity;
import com.cyrevik.tapwater.manager.ui.msg.MsgTodoCycleBillConfirmActivity;

/**
 * Each overload passes the flags through unchanged. Callers choose the receiver export flags.
 */
public final class RegisterReceiverUtils {
  public static Intent registerReceiver(HouseholdCycleBillActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
    return activity.registerReceiver(receiver, filter, flags);
  }

  public static Intent registerReceiver(HouseholdWxUserActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
    return activity.registerReceiver(receiver, filter, flags);
  }

  public static Intent registerReceiver(MsgTodoCycleBillConfirmActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
    return activity.registerReceiver(receiver, filter, flags);
  }
}
