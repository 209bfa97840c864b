package com.cyrevik.tapwater.manager.ui.meter.helper;

/**
 * Shared marker for this feature's submit commands (for {@code cmd} / {@code operate} matching
 * on events).
 */
public final class MeterChangeCommands {

    private MeterChangeCommands() {
    }

    /** Whether the cmd is one of this feature's submit commands: change/binddevice. */
    public static boolean isSubmitCmd(String cmd) {
        // The constant is placed first, so a null cmd returns false instead of throwing.
        return "change".equals(cmd) || "binddevice".equals(cmd);
    }

    /** Whether the operate is one of this feature's submit commands: change/binddevice. */
    public static boolean isSubmitOperate(String operate) {
        // Operate values use the same two names as cmd values.
        return isSubmitCmd(operate);
    }
}
