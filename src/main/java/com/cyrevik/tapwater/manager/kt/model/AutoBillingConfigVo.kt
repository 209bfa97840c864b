/*
 * Holds an auto-billing schedule of month days, an hour and a timezone string; fromRaw parses it
 * from raw strings and getTriggerDatesJson writes the days back as a bracketed list.
 */
package com.cyrevik.tapwater.manager.kt.model

data class AutoBillingConfigVo(
    val triggerDates: List<Int> = emptyList(),
    val triggerHour: Int = 8,
    val timezone: String = "GMT+08:00"
) {
    fun getTriggerDatesJson(): String {
        // Output is sorted, so [15, 1] gives "[1,15]".
        return if (triggerDates.isEmpty()) "[]" else "[${triggerDates.sorted().joinToString(",")}]"
    }

    fun isValid(): Boolean {
        // Only the hour is checked; dates and timezone are not.
        return triggerHour in 0..23
    }

    companion object {
        fun fromRaw(datesJson: String?, hourStr: String?, timezone: String?): AutoBillingConfigVo {
            val dates = parseDates(datesJson)
            val hour = hourStr?.toIntOrNull() ?: 8
            val tz = timezone ?: "GMT+08:00"
            return AutoBillingConfigVo(
                triggerDates = dates,
                triggerHour = hour,
                timezone = tz
            )
        }

        fun parseDates(json: String?): List<Int> {
            if (json.isNullOrBlank() || json == "[]") return emptyList()
            return try {
                // Non-numbers and days outside 1..31 are dropped, so "[31, x, 0, 5]" yields [5,
                // 31]; duplicates stay.
                json.removePrefix("[").removeSuffix("]")
                    .split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
                    .filter { it in 1..31 }
                    .sorted()
            } catch (_: Exception) {
                emptyList()
            }
        }
    }
}
