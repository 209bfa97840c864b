/*
 * Shows a non-cancelable progress panel with a spinner, a message line, a sub-line and a continue
 * button. show resets state, wires the back key and buttons, and starts two main-thread timers: a
 * one-second tick and a one-shot that fires after 60 seconds. The tick counts elapsed seconds,
 * restarts the spinner animation when needed and renders the "waited" sub-line; the one-shot adds
 * the patience tip. Callers update the message through showSpinner, setDownloadProgress,
 * showNetworkRetrying and showContinueWaiting, and cancel presses go out through Callback. close
 * stops both timers, dismisses the dialog and drops all views, after which updates touch no view.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyrevik.tapwater.manager.R;

public class MeterDataExportProgressDialog {

    /**
     * The one-shot appends PATIENCE_TIP to the sub-line after this delay. showContinueWaiting can
     * add the tip earlier.
     */
    private static final long PATIENCE_TIP_DELAY_MS = 60_000L;
    private static final long ELAPSED_TICK_MS = 1_000L;
    /**
     * The sub-line stays hidden until the tick count reaches 3.
     */
    private static final int ELAPSED_SUFFIX_FROM_SECONDS = 3;
    private static final String PATIENCE_TIP = "含拍照的抄表数据文件较大，导出需要更多时间，请耐心等待。";
    private static final String PHASE_TAIL_WAITING_TEXT = "正在继续等待导出…";

    /**
     * onCancelRequested fires while a confirmation is still needed, and onCancelConfirmed fires
     * once the budget is exhausted. onContinueWaiting fires after the continue button is pressed.
     */
    public interface Callback {
        void onCancelRequested();

        void onCancelConfirmed();

        void onContinueWaiting();
    }

    private ProgressBar spinner;
    private TextView messageTextView;
    private TextView tipTextView;
    private Button continueButton;
    private AppCompatDialog dialog;

    private Callback callback;
    private Handler handler;
    private Runnable patienceTipRunnable;
    private Runnable elapsedRunnable;
    private boolean closed;
    /**
     * The last non-null message, kept so renderMessage can redraw it.
     */
    private String baseText = "";
    private int elapsedSeconds;
    private boolean patienceTipShown;
    /**
     * Set by showContinueWaiting and cleared by the continue button and by show. While it is true,
     * cancel skips confirmation.
     */
    private boolean budgetExhausted;
    /**
     * The spinner restart is deferred until the spinner is visible, and the next tick carries it
     * out.
     */
    private boolean pendingSpinnerRestart;
    /**
     * Lets the tick notice the spinner going from hidden to visible and restart it once.
     */
    private boolean spinnerOnScreenInLastTick;

    /**
     * At 75 elapsed seconds with the tip shown, this renders "已等待 1 分 15 秒", a newline and then
     * the tip. The view is made visible on the first render.
     */
    private void renderSubLine() {
        if (tipTextView == null) {
            return;
        }
        // 不足 3 秒不显示等待时长。
        if (elapsedSeconds < ELAPSED_SUFFIX_FROM_SECONDS) {
            return;
        }
        StringBuilder sb = new StringBuilder("已等待 ").append(formatElapsed(elapsedSeconds));
        if (patienceTipShown) {
            sb.append('\n').append(PATIENCE_TIP);
        }
        tipTextView.setText(sb.toString());
        if (tipTextView.getVisibility() != View.VISIBLE) {
            tipTextView.setVisibility(View.VISIBLE);
        }
    }

    /** ≥ 60s 用 "M 分 S 秒"，否则用 "S 秒"。*/
    private static String formatElapsed(int totalSeconds) {
        if (totalSeconds < 60) {
            return totalSeconds + " 秒";
        }
        // For 125 seconds, m = 2 and s = 5, giving "2 分 5 秒".
        int m = totalSeconds / 60;
        int s = totalSeconds % 60;
        return m + " 分 " + s + " 秒";
    }

    /**
     * A null context does nothing. close tears down any earlier dialog and its timers first, so
     * callback is assigned after it, because close clears callback. closed is reset after close
     * marks it true.
     */
    public void show(Context context, Callback callback) {
        if (context == null) {
            return;
        }
        close();
        this.callback = callback;
        this.closed = false;
        this.budgetExhausted = false;
        this.elapsedSeconds = 0;
        this.patienceTipShown = false;
        this.lastWrittenBytes = 0L;
        this.lastTotalBytes = 0L;

        dialog = new MeterPanelDialog(context, R.layout.dialog_meter_data_export_progress);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Only the key-up of BACK counts, so one press makes one cancel request.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                requestCancel();
                return true;
            }
            return false;
        });
        dialog.show();
        MeterPanelDialog.applyPanelWindow(dialog);

        spinner = dialog.findViewById(R.id.spinner4MeterDataExportProgress);
        messageTextView = dialog.findViewById(R.id.messageTextView4MeterDataExportProgress);
        tipTextView = dialog.findViewById(R.id.tipTextView4MeterDataExportProgress);
        continueButton = dialog.findViewById(R.id.continueButton4MeterDataExportProgress);
        Button cancelButton = dialog.findViewById(R.id.cancelButton4MeterDataExportProgress);

        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> requestCancel());
        }
        if (continueButton != null) {
            // Hides the button, clears the exhausted flag so the next cancel asks again, shows the
            // waiting text and then notifies the callback.
            continueButton.setOnClickListener(v -> {
                setContinueWaitingVisible(false);
                budgetExhausted = false;
                showSpinner("正在继续等待导出…");
                Callback current = this.callback;
                if (current != null) {
                    current.onContinueWaiting();
                }
            });
        }

        // Re-applies the layout's initial message through showSpinner, which stores it as baseText
        // and starts the spinner.
        showSpinner(messageTextView == null ? null : String.valueOf(messageTextView.getText()));
        startTimers();
    }

    /**
     * The text is still set when the spinner view is missing. A null message keeps the previous
     * text.
     */
    public void showSpinner(String message) {
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
            requestSpinnerRestart();
        }
        setPhaseText(message);
    }

    public void showNetworkRetrying(int attempt, int maxRetry) {
        // Ignored after close. showSpinner itself has no closed check.
        if (closed) {
            return;
        }
        showSpinner("网络异常，正在重试（" + attempt + "/" + maxRetry + "）…");
    }

    /**
     * 宿主恢复前台时重开 spinner 动画。
     */
    public void onHostResumed() {
        if (closed) {
            return;
        }
        requestSpinnerRestart();
    }

    /** 画面可见立即重开；否则置待办，下一 tick 补开一次。*/
    private void requestSpinnerRestart() {
        if (spinner == null) {
            return;
        }
        if (canAnimateSpinner()) {
            pendingSpinnerRestart = false;
            restartSpinnerAnimation();
        } else {
            pendingSpinnerRestart = true;
        }
    }

    /**
     * All three conditions are needed: the view is attached, its window is visible and the view
     * itself is visible.
     */
    private boolean canAnimateSpinner() {
        return spinner != null
                && spinner.isAttachedToWindow()
                && spinner.getWindowVisibility() == View.VISIBLE
                && spinner.getVisibility() == View.VISIBLE;
    }

    /** tick 兜底：画面可见且待办或上一拍不可见时重开，已可见则跳过。*/
    private void refreshSpinnerAnimation() {
        boolean visibleNow = canAnimateSpinner();
        if (visibleNow && (pendingSpinnerRestart || !spinnerOnScreenInLastTick)) {
            pendingSpinnerRestart = false;
            restartSpinnerAnimation();
        }
        spinnerOnScreenInLastTick = visibleNow;
    }

    private void restartSpinnerAnimation() {
        if (spinner == null) {
            return;
        }
        // Turning indeterminate off and then on makes the ProgressBar restart its indeterminate
        // animation.
        spinner.setIndeterminate(false);
        spinner.setIndeterminate(true);
    }

    public void setPhaseText(String message) {
        if (message == null) {
            return;
        }
        this.baseText = message;
        renderMessage();
    }

    private void renderMessage() {
        if (messageTextView == null) {
            return;
        }
        messageTextView.setText(baseText);
    }

    private long lastWrittenBytes;
    private long lastTotalBytes;

    /**
     * The stored values feed getDownloadedBytes. For example, 5,000,000 of 20,000,000 bytes gives
     * 25% and toMb rounds both up, so the text is "25%（5/20MB）". A total of zero or less shows
     * only the downloaded MB, and Math.min caps the percentage at 100.
     */
    public void setDownloadProgress(long writtenBytes, long totalBytes) {
        this.lastWrittenBytes = writtenBytes;
        this.lastTotalBytes = totalBytes;
        if (totalBytes <= 0L) {
            showSpinner("正在下载… 已下载 " + toMb(writtenBytes) + "MB");
            return;
        }
        showSpinner("正在下载… " + (int) Math.min(100L, writtenBytes * 100L / totalBytes)
                + "%（" + toMb(writtenBytes) + "/" + toMb(totalBytes) + "MB）");
    }

    /**
     * The second setPhaseText overwrites the text set by showSpinner, which is called here for its
     * spinner restart. The patience tip is shown at once, without waiting for 60 seconds.
     */
    public void showContinueWaiting() {
        budgetExhausted = true;
        showSpinner("正在继续等待导出…");
        setPhaseText("仍在生成/上传中，可继续等待或取消。");
        setContinueWaitingVisible(true);
        showPatienceTip();
    }

    private void setContinueWaitingVisible(boolean visible) {
        if (continueButton != null) {
            continueButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A new main-looper handler is made on each show, and close removes the previous one's
     * callbacks. The tick reposts itself every second.
     */
    private void startTimers() {
        handler = new Handler(Looper.getMainLooper());
        patienceTipRunnable = this::showPatienceTip;
        handler.postDelayed(patienceTipRunnable, PATIENCE_TIP_DELAY_MS);
        elapsedRunnable = new Runnable() {
            @Override
            public void run() {
                // Ends the self-reposting loop once the dialog is closed.
                if (closed || handler == null) {
                    return;
                }
                elapsedSeconds++;
                refreshSpinnerAnimation();
                renderSubLine();
                handler.postDelayed(this, ELAPSED_TICK_MS);
            }
        };
        handler.postDelayed(elapsedRunnable, ELAPSED_TICK_MS);
    }

    /**
     * Has no effect after close or without a tip view, so the delayed post cannot touch a dropped
     * view.
     */
    private void showPatienceTip() {
        if (closed || tipTextView == null) {
            return;
        }
        patienceTipShown = true;
        renderSubLine();
    }

    /**
     * Ignored after close or when no callback is set. An exhausted budget cancels directly,
     * without confirmation.
     */
    private void requestCancel() {
        if (closed || callback == null) {
            return;
        }
        if (budgetExhausted) {
            callback.onCancelConfirmed();
            return;
        }
        callback.onCancelRequested();
    }

    /**
     * The last written byte count from setDownloadProgress; show resets it to 0.
     */
    public long getDownloadedBytes() {
        return lastWrittenBytes;
    }

    /**
     * A second call returns early. Exceptions from dismiss are ignored, and every view and the
     * callback are dropped, so later updates only change fields.
     */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (handler != null) {
            if (patienceTipRunnable != null) {
                handler.removeCallbacks(patienceTipRunnable);
            }
            if (elapsedRunnable != null) {
                handler.removeCallbacks(elapsedRunnable);
            }
        }
        handler = null;
        patienceTipRunnable = null;
        elapsedRunnable = null;
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // 窗口已失效，忽略关闭异常。
            }
            dialog = null;
        }
        pendingSpinnerRestart = false;
        spinnerOnScreenInLastTick = false;
        spinner = null;
        messageTextView = null;
        tipTextView = null;
        continueButton = null;
        callback = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Rounds up to whole MB: 0 gives 0, both 1 and 1048576 give 1, and 1048577 gives 2.
     */
    private static long toMb(long bytes) {
        return (bytes + (1024L * 1024L) - 1L) / (1024L * 1024L);
    }
}
