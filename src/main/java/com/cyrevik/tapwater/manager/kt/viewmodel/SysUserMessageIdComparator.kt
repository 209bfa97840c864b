/*
 * Orders system user messages by ascending id through compareValues, which ranks a null id before
 * any non-null one.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.model.SysUserMessage

import kotlin.comparisons.compareValues

class SysUserMessageIdComparator<T> : Comparator<SysUserMessage> {
    override fun compare(o1: SysUserMessage, o2: SysUserMessage): Int {
        return compareValues(o1?.id, o2?.id)
    }
}
