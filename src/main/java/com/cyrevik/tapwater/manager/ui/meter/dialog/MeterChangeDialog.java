package com.cyrevik.tapwater.manager.ui.meter.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Meter-change dialog helper.
 * <p>
 * Shows {@link MeterChangeDialogFragment} on the given {@link FragmentManager} (the activity's
 * {@code getSupportFragmentManager()} or a {@link Fragment}'s {@code getParentFragmentManager()}),
 * at most once per meter.
 */
public final class MeterChangeDialog {

    /** Opened from the meter list. */
    public static final int SOURCE_LIST = 0;
    /** Opened from the meter detail page. */
    public static final int SOURCE_DETAIL = 1;
    /** Opened from the value-update flow. */
    public static final int SOURCE_VALUE_UPDATE = 2;

    private MeterChangeDialog() {
    }

    /** Show from an Activity using its {@code FragmentManager}. */
    public static void show(FragmentActivity activity, Long meterId, int source) {
        if (activity == null) {
            return;
        }
        show(activity.getSupportFragmentManager(), meterId, source);
    }

    /** Show from a Fragment using {@code getParentFragmentManager()}. */
    public static void show(Fragment fragment, Long meterId, int source) {
        if (fragment == null) {
            return;
        }
        show(fragment.getParentFragmentManager(), meterId, source);
    }

    /** Show with a caller-supplied {@code FragmentManager}. */
    public static void show(FragmentManager fragmentManager, Long meterId, int source) {
        // A null or non-positive meter id is dropped silently and no dialog is shown.
        if (fragmentManager == null || meterId == null || meterId <= 0L) {
            return;
        }
        String tag = tag(meterId);
        if (fragmentManager.isStateSaved()) {
            return; // commit would throw after onSaveInstanceState; drop the show
        }
        // The per-meter tag turns a second show for the same meter into a no-op while the first
        // one is still added, for example after a double tap.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        MeterChangeDialogFragment.newInstance(meterId, source).show(fragmentManager, tag);
    }

    /** Whether the change dialog for this meter is currently added to the given manager. */
    public static boolean isShowing(FragmentManager fragmentManager, Long meterId) {
        return fragmentManager != null && meterId != null && fragmentManager.findFragmentByTag(tag(meterId)) != null;
    }

    /**
     * show and isShowing must build the same tag, or duplicate detection fails. Meter 42 gives
     * "MeterChangeDialogFragment_42".
     */
    static String tag(Long meterId) {
        return "MeterChangeDialogFragment_" + meterId;
    }
}
