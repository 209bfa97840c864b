/*
 * Builds a one-line text summary of row counts from three tables so they can be logged before the
 * local database is wiped. pendingDataSummary makes each COUNT(*) statement with countSql, and
 * append runs it through queryCount and joins the parts as "label=count" separated by ", ". A
 * query that fails or returns no row reports -1 instead of throwing, so the summary is always
 * built in full.
 */
package com.cyrevik.tapwater.manager.db.support;

import android.database.Cursor;

import com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao;
import com.cyrevik.tapwater.manager.db.MeterLocationDao;

import org.greenrobot.greendao.database.Database;

final class DbUpgradeDiagnostics {

    private DbUpgradeDiagnostics() {
    }

    static String pendingDataSummary(Database database) {
        StringBuilder summary = new StringBuilder();
        // Counts rows whose sync status column is 1 and delete status column is 0; column names
        // come from the DAO properties, so they follow any renaming there.
        append(summary,
                "待上报读数",
                countSql("METER_CYCLE_READ_RECORD",
                        MeterCycleReadRecordDao.Properties.SyncStatus.columnName
                                + "=1 AND "
                                + MeterCycleReadRecordDao.Properties.DelStatus.columnName
                                + "=0"),
                database);
        append(summary,
                "未上报表位置",
                countSql("METER_LOCATION",
                        MeterLocationDao.Properties.IsSync.columnName + "=0"),
                database);
        // A null where clause leaves out the WHERE part, so every row in the table is counted.
        append(summary,
                "首抄时刻行数",
                countSql("LOCAL_CONFIG", null),
                database);
        return summary.toString();
    }

    private static String countSql(String table, String whereClause) {
        return "SELECT COUNT(*) FROM " + table
                + (whereClause == null ? "" : " WHERE " + whereClause);
    }

    private static void append(StringBuilder summary,
                               String label,
                               String sql,
                               Database database) {
        // The separator goes in only before the second and later parts, so the summary never
        // starts with a comma.
        if (summary.length() > 0) {
            summary.append(", ");
        }
        summary.append(label).append('=').append(queryCount(database, sql));
    }

    private static long queryCount(Database database, String sql) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            // -1 is kept apart from a real count of 0, so a missing table or a query error shows
            // up in the log.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception ignored) {
            return -1L;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1L;
    }
}
