/*
 * Drives meter-data export for a FragmentActivity screen. onCreate registers the save-file
 * delegate; show validates a cycle date and opens a download-choice dialog, and the chosen action
 * builds a fresh launcher. The entry is also the launcher's SaveFileHost: it forwards save
 * requests to the delegate and keeps the session and transient panels it is handed, so onDestroy
 * can cancel the session, close the panels and release the delegate. The activity should forward
 * its resume through onHostResumed so the active launcher can restart its spinner.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 抄表数据导出的宿主侧总入口。
 */
public class MeterDataExportEntry implements SaveFileHost {

    private static final String TAG = "tw_MeterDataExportEntry";

    private final Activity host;
    private final SaveFileHostDelegate saveFileHostDelegate;
    /**
     * Filled through attachTransientPanel, which prunes closed entries on each attach; every
     * remaining panel is closed in onDestroy.
     */
    private final List<DismissiblePanel> transientPanels = new ArrayList<>();
    /**
     * Only the most recent session is kept, because attachExportSession overwrites this field.
     */
    private MeterDataExportManager.Session exportSession;
    /**
     * Replaced on every startExport and kept only so onHostResumed reaches the current launcher's
     * progress dialog.
     */
    private MeterDataExportLauncher activeLauncher;

    public MeterDataExportEntry(FragmentActivity host) {
        this.host = host;
        this.saveFileHostDelegate = new SaveFileHostDelegate(host);
    }

    public void onCreate() {
        saveFileHostDelegate.register();
    }

    /**
     * Cancels the session first, then closes the tracked panels, skipping null entries, and
     * releases the delegate last.
     */
    public void onDestroy() {
        if (exportSession != null) {
            exportSession.cancel();
            exportSession = null;
        }
        for (DismissiblePanel panel : transientPanels) {
            if (panel != null) {
                panel.close();
            }
        }
        transientPanels.clear();
        activeLauncher = null;
        saveFileHostDelegate.release();
    }

    public Activity host() {
        return host;
    }

    /**
     * A missing bill or a null cycle date shows a toast and returns before any dialog opens. The
     * date is turned into text by formatCycleDate, so both show overloads pass the same kind of
     * string downstream.
     */
    public void show(Long enterpriseCycleBillId) {
        EnterpriseCycleBill bill = EnterpriseCycleBillDaoManager.getInstance().getById(enterpriseCycleBillId);
        if (bill == null) {
            ToastUtils.showCenter(host, "数据错误,请取消重试", Toast.LENGTH_SHORT);
            return;
        }
        String cycleDate = MeterDataExportLauncher.formatCycleDate(bill.getCycleDate());
        if (cycleDate == null) {
            ToastUtils.showCenter(host, "抄表周期无效，无法导出", Toast.LENGTH_SHORT);
            MyLogger.getInstance().e(TAG + " 周期为空, billId=" + enterpriseCycleBillId);
            return;
        }
        // Captured by the lambda below and passed through unchanged, even when null.
        Long enterpriseId = bill.getEnterpriseId();
        new MeterDataDownloadDialogUtil(this,
                action -> startExport(enterpriseId, cycleDate, action)).show();
    }

    /**
     * For callers that already hold the cycle date as text. Only null or empty is rejected here;
     * the string's format is not checked.
     */
    public void show(Long enterpriseId, String cycleDate) {
        if (cycleDate == null || cycleDate.length() == 0) {
            ToastUtils.showCenter(host, "抄表周期无效，无法导出", Toast.LENGTH_SHORT);
            MyLogger.getInstance().e(TAG + " 入口周期为空, enterpriseId=" + enterpriseId);
            return;
        }
        new MeterDataDownloadDialogUtil(this,
                action -> startExport(enterpriseId, cycleDate, action)).show();
    }

    /**
     * Each chosen action gets a new launcher, and the previous one is no longer reachable from
     * here.
     */
    private void startExport(Long enterpriseId, String cycleDate, MeterDataExportManager.Action action) {
        activeLauncher = new MeterDataExportLauncher(host, this);
        activeLauncher.launch(enterpriseId, cycleDate, action);
    }

    public void onHostResumed() {
        if (activeLauncher != null) {
            activeLauncher.onHostResumed();
        }
    }

    @Override
    public void requestSaveFile(String fileName, File source, Callback callback) {
        saveFileHostDelegate.requestSaveFile(fileName, source, callback);
    }

    @Override
    public void attachExportSession(MeterDataExportManager.Session session) {
        exportSession = session;
    }

    @Override
    public void attachTransientPanel(DismissiblePanel panel) {
        // Null panels are ignored. The prune loop walks from the end, so remove(i) never shifts an
        // index it has yet to visit.
        if (panel == null) {
            return;
        }
        // 清理已经关闭/失效的老面板，避免列表无限膨胀。
        for (int i = transientPanels.size() - 1; i >= 0; i--) {
            DismissiblePanel existing = transientPanels.get(i);
            if (existing == null || existing.isClosed()) {
                transientPanels.remove(i);
            }
        }
        transientPanels.add(panel);
    }
}
