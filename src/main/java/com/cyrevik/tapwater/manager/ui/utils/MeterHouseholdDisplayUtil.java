/*
 * Builds the text that identifies a meter in the reading list. It decides whether household data
 * may be shown, based on the display mode and the household type, and merges the household number
 * and name with the meter code and name. For the location it falls back from the meter location to
 * the household address. buildDisplay joins the non-empty parts with two spaces.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;

import org.apache.commons.lang3.StringUtils;

/**
 * 抄表列表「是否显示户档信息」影响的展示逻辑。
 */
public final class MeterHouseholdDisplayUtil {

    private MeterHouseholdDisplayUtil() {
    }

    /**
     * 是否展示户档编号/户主（模式为 1 时不展示）。
     */
    public static boolean isHouseholdMergeEnabled(int showHouseholdInfoMode) {
        return showHouseholdInfoMode != 1;
    }

    /** 未开启户档展示、或户档类型为 "2" 时返回 null，此时不展示户档编号/姓名。 */
    public static Household displayableHousehold(int showHouseholdInfoMode, Household household) {
        // Mode 1 hides household number and name for every household; any other mode allows them.
        if (!isHouseholdMergeEnabled(showHouseholdInfoMode)) {
            return null;
        }
        // Type "2" is matched case-insensitively and suppresses the number and name even when the
        // mode allows them. A null household passes through as null.
        if (household != null && "2".equalsIgnoreCase(household.getHouseholdType())) {
            return null;
        }
        return household;
    }

    public static String mergeCode(String householdNumber, String meterCode) {
        return merge(householdNumber, meterCode);
    }

    public static String mergeName(String householdName, String meterName) {
        return merge(householdName, meterName);
    }

    /**
     * Worked examples: ("A01", "A01-3") gives "A01-3" because the meter part already contains the
     * household part. ("A01", "M7") gives "A01-M7". (null, "M7") gives "M7". (null, null) gives
     * "".
     */
    private static String merge(String householdPart, String meterPart) {
        if (StringUtils.isEmpty(householdPart)) {
            return meterPart == null ? "" : meterPart;
        }
        if (StringUtils.isEmpty(meterPart)) {
            return householdPart;
        }
        if (meterPart.contains(householdPart)) {
            return meterPart;
        }
        return householdPart + "-" + meterPart;
    }

    /**
     * An empty meter location counts as missing, so ("", "Road 5") gives "Road 5". A null address
     * with no meter location gives "".
     */
    public static String getDisplayLocation(String meterLocation, String householdAddress) {
        if (StringUtils.isNotEmpty(meterLocation)) {
            return meterLocation;
        }
        return householdAddress == null ? "" : householdAddress;
    }

    /**
     * The meter must be non-null, because its code, name and location are read without a check. A
     * household may be null.
     */
    public static String buildDisplay(Meter meter, Household household, int showHouseholdInfoMode) {
        Household displayHousehold = displayableHousehold(showHouseholdInfoMode, household);
        String householdNumber = displayHousehold == null ? null : displayHousehold.getHouseholdNumber();
        String householdName = displayHousehold == null ? null : displayHousehold.getHouseholdName();
        // The address comes from the raw household, not the filtered one, so the location still
        // falls back to the household address in mode 1 or for type "2".
        String householdAddress = household == null ? null : household.getHouseholdAddress();
        StringBuilder display = new StringBuilder();
        String code = mergeCode(householdNumber, meter.getMeterCode());
        if (StringUtils.isNotEmpty(code)) {
            display.append(code);
        }
        String name = mergeName(householdName, meter.getMeterName());
        if (StringUtils.isNotEmpty(name)) {
            // The separator is added only when something is already present. For example, code
            // "A01-M7", an empty name and location "Road 5" give "A01-M7  Road 5".
            if (display.length() > 0) {
                display.append("  ");
            }
            display.append(name);
        }
        String location = getDisplayLocation(meter.getLocation(), householdAddress);
        if (StringUtils.isNotEmpty(location)) {
            if (display.length() > 0) {
                display.append("  ");
            }
            display.append(location);
        }
        return display.toString();
    }
}
