package com.cyrevik.tapwater.manager.ui.meter.dialog;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcFailedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSkippedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcStartedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSuccessEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeCommands;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * {@link MeterChangeDialogFragment}'s submit state + event waiting.
 * <p>
 * Publishes: {@code submitting} (idle/busy), {@code progress} (current step),
 * {@code result} (terminal: operate-success / operate-failure / recalc-success /
 * recalc-failure / skipped).
 * <p>
 * Once {@code result} is non-null, later events are ignored until the state is reset.
 */
public class MeterChangeViewModel extends AndroidViewModel {

    private static final String TAG = "MeterChangeViewModel";

    /** Submission progress. */
    public static class Progress {
        public final String operate;       // submit operate; null before recalc starts
        public final Long targetRecordId;  // recalc target meter_record_id; null before recalc starts

        public Progress(String operate, Long targetRecordId) {
            this.operate = operate;
            this.targetRecordId = targetRecordId;
        }
    }

    /** Submission terminal result. */
    public static class Result {
        public enum Kind {
            /** Backend operate succeeded (change/binddevice). */
            OPERATE_SUCCESS,
            /** Backend operate failed (change/binddevice). */
            OPERATE_FAILURE,
            /** Recalc succeeded. */
            RECALC_SUCCESS,
            /** Recalc failed. */
            RECALC_FAILURE,
            /** Recalc skipped. */
            SKIPPED
        }

        public final Kind kind;
        /** Failure message; null on success. */
        public final String errorMsg;
        public final Long targetRecordId;

        public Result(Kind kind, String errorMsg, Long targetRecordId) {
            this.kind = kind;
            this.errorMsg = errorMsg;
            this.targetRecordId = targetRecordId;
        }
    }

    /** Whether a submission is in progress. Starts as false. */
    private final MutableLiveData<Boolean> submitting = new MutableLiveData<>(false);
    /** Current submit step. */
    private final MutableLiveData<Progress> progress = new MutableLiveData<>();
    /** Terminal result; non-null means no later events are processed. */
    private final MutableLiveData<Result> result = new MutableLiveData<>();

    /** Meter this dialog is operating on (for matching event meter ids). */
    private Long meterId;
    /**
     * The record this submission was committed against (may be null). Used to scope
     * recalc-lifecycle events by targetRecordId so events for another record of the same meter
     * are ignored.
     */
    private Long submittedTargetRecordId;

    public MeterChangeViewModel(Application application) {
        super(application);
        // The subscriber is registered here and released in onCleared. Every subscriber below runs
        // on the main thread, so setValue is allowed there.
        EventBus.getDefault().register(this);
    }

    /** Bind the meter and clear state; no-op if already bound to the same meter. */
    public void init(Long meterId) {
        // Binding the same meter again keeps any in-flight submission and its result, for example
        // when the dialog is recreated and calls init again.
        if (this.meterId != null && this.meterId.equals(meterId)) {
            return;
        }
        this.meterId = meterId;
        this.submitting.setValue(false);
        this.progress.setValue(null);
        this.result.setValue(null);
    }

    public MutableLiveData<Boolean> getSubmitting() {
        return submitting;
    }

    public MutableLiveData<Progress> getProgress() {
        return progress;
    }

    public MutableLiveData<Result> getResult() {
        return result;
    }

    /** Clear the terminal result. */
    public void clearResult() {
        // Clearing the result lets terminal events through again. They are still dropped until
        // submit sets the busy flag.
        result.setValue(null);
    }

    /**
     * Submit. Dispatches based on whether {@code newDeviceId} is present:
     * <ul>
     *   <li>present → {@code bindMeter}</li>
     *   <li>absent → {@code meterChange}</li>
     * </ul>
     * Ignored while a submission is already in progress or when {@code meterId} is null.
     *
     * @param submittedTargetRecordId the record this submission commits against (recalc events
     *                                are accepted only when their targetRecordId matches); may be null.
     */
    public void submit(Long readerId, Long meterHouseId, Long meterId, Long newDeviceId,
                       String oldMeterReading, String newMeterReading, String note,
                       Long submittedTargetRecordId) {
        // A second submit while busy is ignored, not queued.
        if (Boolean.TRUE.equals(submitting.getValue())) {
            return;
        }
        if (meterId == null) {
            return;
        }
        // The meter id passed to submit replaces the one bound in init, so later events are
        // matched against it.
        this.meterId = meterId;
        this.submittedTargetRecordId = submittedTargetRecordId;
        this.submitting.setValue(true);
        // An empty progress means the operate has been sent but no recalc has started yet.
        this.progress.setValue(new Progress(null, null));
        // On the bind path, a null or non-numeric reading makes new BigDecimal throw. That
        // exception, or any other, becomes OPERATE_FAILURE at once through setValue, so submit
        // must be called on the main thread.
        try {
            if (newDeviceId != null) {
                // Bind a new device to the meter.
                MyAppData.getInstance().bindMeter(readerId, meterHouseId, meterId,
                        new BigDecimal(oldMeterReading), newDeviceId,
                        new BigDecimal(newMeterReading), note, submittedTargetRecordId);
            } else {
                // Plain meter change.
                MyAppData.getInstance().meterChange(readerId, meterHouseId, meterId,
                        oldMeterReading, newMeterReading, note, submittedTargetRecordId);
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " submit failed,meterId=" + meterId, e);
            emitResult(new Result(Result.Kind.OPERATE_FAILURE, e.getMessage(), submittedTargetRecordId));
        }
    }

    // ---------------- operate result ----------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterOperateFinishEvent(MeterOperateFinishEvent event) {
        // The null check happens inside matches, so a null event returns here before getCmd is
        // read.
        if (!matches(event == null ? null : event.getMeterId())) {
            return;
        }
        // Finish events for other commands on the same meter are ignored.
        if (!MeterChangeCommands.isSubmitCmd(event.getCmd())) {
            return;
        }
        // Events that arrive while no submission is busy, or after a terminal result, are dropped.
        // Only the first terminal event counts.
        if (!Boolean.TRUE.equals(submitting.getValue()) || isTerminal()) {
            return;
        }
        if (!event.isSuccess()) {
            emitResult(new Result(Result.Kind.OPERATE_FAILURE, resolveErrorMsg(event), null));
            return;
        }
        // While this submission's recalc is active, wait for the recalc events instead;
        // otherwise report operate-success right away.
        if (!isOwnRecalcActive()) {
            emitResult(new Result(Result.Kind.OPERATE_SUCCESS, null, null));
        }
    }

    // ---------------- recalc lifecycle ----------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcStartedEvent(MeterChangeRecalcStartedEvent event) {
        if (!matches(event == null ? null : event.getMeterId())) {
            return;
        }
        if (!MeterChangeCommands.isSubmitOperate(event.getOperate())
                || !matchesTarget(event.getTargetRecordId())) {
            return;
        }
        if (!Boolean.TRUE.equals(submitting.getValue()) || isTerminal()) {
            return;
        }
        // The busy flag is already true from the guard above. Only the progress actually changes,
        // from empty to the running operate and target.
        submitting.setValue(true);
        progress.setValue(new Progress(event.getOperate(), event.getTargetRecordId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcSuccessEvent(MeterChangeRecalcSuccessEvent event) {
        if (!matches(event == null ? null : event.getMeterId())) {
            return;
        }
        if (!MeterChangeCommands.isSubmitOperate(event.getOperate())
                || !matchesTarget(event.getTargetRecordId())) {
            return;
        }
        if (!Boolean.TRUE.equals(submitting.getValue()) || isTerminal()) {
            return;
        }
        emitResult(new Result(Result.Kind.RECALC_SUCCESS, null, event.getTargetRecordId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcFailedEvent(MeterChangeRecalcFailedEvent event) {
        if (!matches(event == null ? null : event.getMeterId())) {
            return;
        }
        if (!MeterChangeCommands.isSubmitOperate(event.getOperate())
                || !matchesTarget(event.getTargetRecordId())) {
            return;
        }
        if (!Boolean.TRUE.equals(submitting.getValue()) || isTerminal()) {
            return;
        }
        emitResult(new Result(Result.Kind.RECALC_FAILURE, event.getErrorMsg(), null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcSkippedEvent(MeterChangeRecalcSkippedEvent event) {
        if (!matches(event == null ? null : event.getMeterId())) {
            return;
        }
        // Skipped events are filtered only by meter and target record, not by operate.
        if (!matchesTarget(event.getTargetRecordId())) {
            return;
        }
        if (!Boolean.TRUE.equals(submitting.getValue()) || isTerminal()) {
            return;
        }
        emitResult(new Result(Result.Kind.SKIPPED, null, event.getTargetRecordId()));
    }

    // ---------------- internals ----------------

    /** True when a recalc is active for the meter and its operate is unknown or a submit operate. */
    private boolean isOwnRecalcActive() {
        if (!MeterChangeRecalcManager.getInstance().isRecalcActive(meterId)) {
            return false;
        }
        String op = MeterChangeRecalcManager.getInstance().getActiveOperate(meterId);
        // An active recalc whose operate is unknown is treated as belonging to this submission.
        return op == null || MeterChangeCommands.isSubmitOperate(op);
    }

    private boolean matches(Long eventMeterId) {
        return meterId != null && eventMeterId != null && meterId.equals(eventMeterId);
    }

    /**
     * A recalc-lifecycle event counts for this submission unless both its targetRecordId and the
     * submitted record id are known and differ.
     */
    private boolean matchesTarget(Long eventTargetRecordId) {
        // A null on either side counts as a match. Submitted 10 with event null is accepted.
        // Submitted 10 with event 11 is ignored.
        return submittedTargetRecordId == null || eventTargetRecordId == null
                || submittedTargetRecordId.equals(eventTargetRecordId);
    }

    /** Whether the current submission has hit a terminal result. */
    private boolean isTerminal() {
        return result.getValue() != null;
    }

    /** Terminal state: busy=false + progress cleared + result set. */
    private void emitResult(Result r) {
        // Busy and progress are cleared before result is set, so observers reacting to the result
        // already see the idle state.
        submitting.setValue(false);
        progress.setValue(null);
        result.setValue(r);
    }

    private String resolveErrorMsg(MeterOperateFinishEvent event) {
        String msg = event.getErrorMsg();
        // The status-code message is used only when the event carries no message. If neither
        // exists, "" is returned, never null.
        if (StringUtils.isEmpty(msg) && event.getErrorStatus() != null) {
            msg = OperateStatus.getErrorMsg(event.getErrorStatus().getCode());
        }
        return StringUtils.defaultString(msg);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The isRegistered check keeps unregister from being called on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
