/*
 * Builds AlertDialogs in two ways and funnels both through show. Button alerts set a title, a
 * message and up to three buttons on the framework panel, while layout dialogs inflate one layout
 * as the whole content on a transparent window. show applies the cancelable flag and the cancel
 * and dismiss listeners, creates the dialog, attaches the show listener wrapper and only then
 * shows it. Each public method returns the dialog already showing. The class keeps no reference to
 * it, so dismissing it and wiring its views belong to the caller.
 */
package com.cyrevik.tapwater.manager.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.cyrevik.tapwater.manager.R;

/**
 * Builds and shows the app's dialogs. Every method shows the dialog before returning it, so callers
 * can look up the layout's views with findViewById and wire them themselves.
 */
public class DialogUtil {

    /**
     * Two-button form: it forwards no neutral button and no show, cancel or dismiss listener, and
     * passes cancelable false, so back presses and outside touches are ignored. For example,
     * showPrompt calls it with only a positive text, which leaves the negative button out.
     */
    public static AlertDialog showAlert(Context context, String title, CharSequence message,
                                        String positiveText, DialogInterface.OnClickListener positiveListener,
                                        String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Answered by its buttons only: callers undo their busy state in the 取消 listener.
        return showAlert(context, title, message, positiveText, positiveListener, negativeText, negativeListener,
                null, null, null, false, null, null);
    }

    /**
     * A null or empty button text leaves that button out.
     */
    public static AlertDialog showAlert(Context context, String title, CharSequence message,
                                        String positiveText, DialogInterface.OnClickListener positiveListener,
                                        String negativeText, DialogInterface.OnClickListener negativeListener,
                                        String neutralText, DialogInterface.OnClickListener neutralListener,
                                        DialogInterface.OnShowListener onShowListener, boolean cancelable,
                                        DialogInterface.OnCancelListener onCancelListener,
                                        DialogInterface.OnDismissListener onDismissListener) {
        // A click on any button runs its listener, and then the framework dismisses the dialog, so
        // a listener need not dismiss it itself; a null title, as showPrompt passes, shows no
        // title.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setNeutralButton(neutralText, neutralListener);
        // Button alerts pass transparent false and keep the themed panel behind their title and
        // buttons, which layout dialogs drop.
        return show(builder, false, onShowListener, cancelable, onCancelListener, onDismissListener);
    }

    /**
     * One-button prompt with no listener: clicking the button only closes the dialog, and back
     * presses and outside touches cannot close it.
     */
    public static AlertDialog showPrompt(Context context, String message, String buttonText) {
        return showPrompt(context, message, buttonText, null);
    }

    public static AlertDialog showPrompt(Context context, String message, String buttonText,
                                         DialogInterface.OnClickListener listener) {
        // Title and negative text are null, so the dialog shows just the message and one button; a
        // given listener runs before the framework dismisses the dialog.
        return showAlert(context, null, message, buttonText, listener, null, null);
    }

    /**
     * The cycle dates list (cycleDateRecyclerView) is filled by the caller.
     */
    public static AlertDialog showCycleDateListAlert(Context context,
                                                     String positiveText, DialogInterface.OnClickListener positiveListener,
                                                     String negativeText, DialogInterface.OnClickListener negativeListener) {
        // The layout goes in by resource id, so the dialog inflates it itself and places the
        // builder's positive and negative buttons under it, unlike the bare-layout path of
        // showLayout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(R.layout.input_switch_cycle_date)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
        // Cancelable with no cancel or dismiss listener: closing by back or an outside touch runs
        // none of the caller's code, and only a button click reaches a listener.
        return show(builder, false, null, true, null, null);
    }

    /**
     * The layout carries its own tip texts, keyboard and save/close buttons, which the caller wires;
     * the title, message and button arguments are not shown on top of it.
     */
    public static AlertDialog showReadMeterAlert(Context context, String title, String message,
                                                 String neutralText, DialogInterface.OnClickListener neutralListener,
                                                 String positiveText, DialogInterface.OnClickListener positiveListener,
                                                 String negativeText, DialogInterface.OnClickListener negativeListener,
                                                 DialogInterface.OnShowListener onShowListener, boolean cancelable,
                                                 DialogInterface.OnCancelListener onCancelListener,
                                                 DialogInterface.OnDismissListener onDismissListener) {
        // Of all the arguments, only the show listener, the cancelable flag and the cancel and
        // dismiss listeners reach the dialog. The three button listeners passed in are never
        // called, so save and close must be wired on the layout's own views.
        return showLayout(context, R.layout.activity_meter_cycle_read_input_data,
                onShowListener, cancelable, onCancelListener, onDismissListener);
    }

    /**
     * This and the next two config dialogs fix cancelable to true and take only listeners; a back
     * press first runs the cancel listener and then the dismiss listener.
     */
    public static AlertDialog showReadMeterConfigAlert(Context context, DialogInterface.OnShowListener onShowListener,
                                                       DialogInterface.OnCancelListener onCancelListener,
                                                       DialogInterface.OnDismissListener onDismissListener) {
        return showLayout(context, R.layout.activity_meter_cycle_read_main_fast_config,
                onShowListener, true, onCancelListener, onDismissListener);
    }

    /**
     * Uses the same fixed-cancelable pattern; a choice made inside the layout does not close the
     * dialog unless the caller's handler dismisses it.
     */
    public static AlertDialog showReadMeterSortTypeAlert(Context context, DialogInterface.OnShowListener onShowListener,
                                                         DialogInterface.OnCancelListener onCancelListener,
                                                         DialogInterface.OnDismissListener onDismissListener) {
        return showLayout(context, R.layout.activity_meter_cycle_read_main_fast_config_sorttypes,
                onShowListener, true, onCancelListener, onDismissListener);
    }

    public static AlertDialog showPrepareMeterReadFieldsAlert(Context context, DialogInterface.OnShowListener onShowListener,
                                                              DialogInterface.OnCancelListener onCancelListener,
                                                              DialogInterface.OnDismissListener onDismissListener) {
        return showLayout(context, R.layout.activity_meter_cycle_read_main_fast_config_pm_rfs,
                onShowListener, true, onCancelListener, onDismissListener);
    }

    /**
     * From here down to the deduction dialog the caller chooses cancelable. With false, only the
     * caller's own code can close the dialog, since these layouts have no builder buttons.
     */
    public static AlertDialog showQrCodeChargeAlert(Context context, DialogInterface.OnShowListener onShowListener,
                                                    boolean cancelable, DialogInterface.OnCancelListener onCancelListener,
                                                    DialogInterface.OnDismissListener onDismissListener) {
        return showLayout(context, R.layout.activity_household_cycle_bill_qrcode_charge,
                onShowListener, cancelable, onCancelListener, onDismissListener);
    }

    /**
     * Has the same shape as the QR code charge dialog above: layout only, transparent, with the
     * caller's cancelable flag and three listeners passed through unchanged.
     */
    public static AlertDialog showHouseholdSettleAlert(Context context, DialogInterface.OnShowListener onShowListener,
                                                       boolean cancelable, DialogInterface.OnCancelListener onCancelListener,
                                                       DialogInterface.OnDismissListener onDismissListener) {
        return showLayout(context, R.layout.activity_household_settlement,
                onShowListener, cancelable, onCancelListener, onDismissListener);
    }

    public static AlertDialog showChargeAlert4Balances(Context context, DialogInterface.OnShowListener onShowListener,
                                                       boolean cancelable, DialogInterface.OnCancelListener onCancelListener,
                                                       DialogInterface.OnDismissListener onDismissListener) {
        return showLayout(context, R.layout.activity_household_balances_recharge_dialog,
                onShowListener, cancelable, onCancelListener, onDismissListener);
    }

    public static AlertDialog showDeductionAlert4Balances(Context context, DialogInterface.OnShowListener onShowListener,
                                                          boolean cancelable, DialogInterface.OnCancelListener onCancelListener,
                                                          DialogInterface.OnDismissListener onDismissListener) {
        return showLayout(context, R.layout.activity_household_balances_deduction_dialog,
                onShowListener, cancelable, onCancelListener, onDismissListener);
    }

    /**
     * Each wrapper from here down passes one layout id to the short showLayout, which makes the
     * dialog cancelable and transparent with no listeners. Closing it from a button inside the
     * layout is up to the caller's click handler on the returned dialog.
     */
    public static AlertDialog showUserProtocolAlert(Context context) {
        return showLayout(context, R.layout.input_confirm_user_protocol);
    }

    public static AlertDialog showPrivateProtocolAlert(Context context) {
        return showLayout(context, R.layout.dialog_private_protocol);
    }

    public static AlertDialog showNewCycleTaskAlert(Context context) {
        return showLayout(context, R.layout.new_main_meter_reading_f_new_cycle);
    }

    public static AlertDialog showAppCustomServiceAlert(Context context) {
        return showLayout(context, R.layout.activity_app_custom_service);
    }

    public static AlertDialog showBatchImportHouseholdAlert(Context context) {
        return showLayout(context, R.layout.new_main_me_fragment_batch_import);
    }

    public static AlertDialog showEnterpriseModifyNameAlert(Context context) {
        return showLayout(context, R.layout.activity_enterprise_manager_modify_name);
    }

    public static AlertDialog showEnterpriseModifyAdminAlert(Context context) {
        return showLayout(context, R.layout.activity_enterprise_manager_modify_admin);
    }

    public static AlertDialog showEnterpriseAddReaderAlert(Context context) {
        return showLayout(context, R.layout.activity_enterprise_reader_add);
    }

    public static AlertDialog showEnterpriseReaderEditProfileAlert(Context context) {
        return showLayout(context, R.layout.dialog_reader_edit_profile);
    }

    public static AlertDialog showEnterpriseDataSubscribeAddEmailAlert(Context context) {
        return showLayout(context, R.layout.activity_enterprise_data_subscribe_email_add);
    }

    public static AlertDialog showEnterpriseDataSubscribeAlert(Context context) {
        return showLayout(context, R.layout.activity_enterprise_data_subscribe_cycle_month);
    }

    public static AlertDialog showEnterpriseMeterPriceOperate(Context context) {
        return showLayout(context, R.layout.activity_meter_price_main_list_block_operate);
    }

    public static AlertDialog showHouseholdWxUserQrcodeAlert(Context context) {
        return showLayout(context, R.layout.activity_household_wx_user_bindqrcode);
    }

    public static AlertDialog showFace2FaceQrCodeAlert(Context context) {
        return showLayout(context, R.layout.dialog_face2face_qrcode);
    }

    public static AlertDialog showPayHouseholdHistoryBillAlert(Context context) {
        return showLayout(context, R.layout.activity_household_history_bill_pay);
    }

    public static AlertDialog showInitDefaultHouseholdAlert(Context context) {
        return showLayout(context, R.layout.household_dialog_init_default_tip);
    }

    public static AlertDialog showHouseholdOperateAlert(Context context) {
        return showLayout(context, R.layout.household_dialog_fragment_operate);
    }

    public static AlertDialog showMonitorChangeDeviceAlert(Context context) {
        return showLayout(context, R.layout.activity_monitor_edit_change_device);
    }

    public static AlertDialog showMonitorDayAmountHistoryAlert(Context context) {
        return showLayout(context, R.layout.activity_monitor_main_day_amount);
    }

    public static AlertDialog showMeterCycleReadRecordOperate(Context context) {
        return showLayout(context, R.layout.activity_meter_cycle_read_main_fast_operate);
    }

    public static AlertDialog showMeterProofreadPictureAlert(Context context) {
        return showLayout(context, R.layout.display_meter_proofread);
    }

    public static AlertDialog showMeterPictureAlert(Context context) {
        return showLayout(context, R.layout.display_meter_picture);
    }

    public static AlertDialog showMeterEditValueAlert(Context context) {
        return showLayout(context, R.layout.activity_meter_details_editmetervalue);
    }

    public static AlertDialog showMeterEditUploadProidAlert(Context context) {
        return showLayout(context, R.layout.activity_meter_details_edituploadproid);
    }

    public static AlertDialog showMeterPriceSelectAlert(Context context) {
        return showLayout(context, R.layout.activity_meter_price_select_operate);
    }

    public static AlertDialog showMeterCycleRecordDetailsAlert(Context context) {
        return showLayout(context, R.layout.dialog_meter_cycle_record_detail);
    }

    public static AlertDialog showMeterValueDetailsAlert(Context context) {
        return showLayout(context, R.layout.dialog_meter_value_detail);
    }

    /**
     * These wrappers differ only in their layout id; a new one needs only a method that passes its
     * layout to showLayout, and it gets the same defaults.
     */
    public static AlertDialog showMeterOperateAlert(Context context) {
        return showLayout(context, R.layout.meter_dialog_fragment_operate);
    }

    public static AlertDialog showUpdateMeterValueAlert(Context context) {
        return showLayout(context, R.layout.activity_meter_details_modify_meter_value);
    }

    /**
     * Defaults for the one-argument wrappers: no show, cancel or dismiss listener and cancelable
     * true, so a back press or outside touch closes the dialog without running caller code.
     */
    private static AlertDialog showLayout(Context context, int layoutId) {
        return showLayout(context, layoutId, null, true, null, null);
    }

    /**
     * The layout alone makes up the dialog; its window is transparent so the layout's own
     * background shows.
     */
    private static AlertDialog showLayout(Context context, int layoutId,
                                          DialogInterface.OnShowListener onShowListener, boolean cancelable,
                                          DialogInterface.OnCancelListener onCancelListener,
                                          DialogInterface.OnDismissListener onDismissListener) {
        // Inflated with the caller's (Material-themed) context: the framework alert theme cannot hold Material views.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(LayoutInflater.from(context).inflate(layoutId, null));
        // Passing transparent true is the only difference from the button-alert path through show;
        // it gives these dialogs a see-through window behind the inflated root.
        return show(builder, true, onShowListener, cancelable, onCancelListener, onDismissListener);
    }

    /**
     * Order matters here. Listeners and the cancelable flag go on the builder before create, the
     * window background changes after create once the window exists, and the show listener is
     * attached before show.
     */
    private static AlertDialog show(AlertDialog.Builder builder, boolean transparent,
                                    DialogInterface.OnShowListener onShowListener, boolean cancelable,
                                    DialogInterface.OnCancelListener onCancelListener,
                                    DialogInterface.OnDismissListener onDismissListener) {
        // Cancelable false blocks both the back key and outside touches. When it is true, either
        // one calls the cancel listener and then the dismiss listener, whereas a button click or
        // dismiss() runs only the dismiss listener.
        AlertDialog dialog = builder.setCancelable(cancelable)
                .setOnCancelListener(onCancelListener)
                .setOnDismissListener(onDismissListener)
                .create();
        // Runs only for layout dialogs; a null window is skipped, and the dialog keeps its default
        // background.
        if (transparent && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Tints the alert buttons, then hands over to the caller's listener.
        dialog.setOnShowListener(new DialogOnShowListener(onShowListener));
        // The show listener must already be set at this point: Dialog sends its show message
        // during show, so a listener set afterwards would not run for this showing.
        dialog.show();
        return dialog;
    }
}
