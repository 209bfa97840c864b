/*
 * Inflates single layouts into a visible Robolectric activity at 360x640dp and checks the
 * visibility, radio and placement rules the screen code relies on. open builds, measures and lays
 * out each layout, and tags its root with the layout's resource name so messages can say which
 * layout is at fault. The helpers hides, startsHidden, exclusive and reachable record failures
 * through check into the shared faults list instead of asserting. Each test calls noFaults last,
 * and that is the only assertion it makes.
 */
package com.cyrevik.tapwater.manager.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules the layouts must keep for the code that drives them: a container the code hides takes its views along,
 * views the code only shows start hidden, radios the code reads as one choice exclude each other and start on the
 * default, and rows and buttons the user taps have a size and can be reached on a 360x640dp phone. Each test
 * collects every broken case and names them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LayoutRulesTest extends AppTest {

    /**
     * Messages of the failed checks for the running test. JUnit makes a new instance for each test
     * method, so the list starts empty each time.
     */
    private final List<String> faults = new ArrayList<>();

    /** The layout inflated with the app's theme in a visible window (so isShown() means on screen), laid out at 360x640dp. */
    private static View open(int layout) {
        // A bare Activity made visible, so its window is attached and isShown() depends only on
        // the visibility of the view and its ancestors.
        Activity a = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // Inflated through the app theme so themed attributes resolve as in the app. With a null
        // parent no layout params come from inflation, so setContentView supplies MATCH_PARENT.
        View root = LayoutInflater.from(new ContextThemeWrapper(a, R.style.Theme_MyApp)).inflate(layout, null);
        a.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float d = a.getResources().getDisplayMetrics().density;
        // dp to px: with density 2.0, w = 720 and h = 1280 px.
        int w = Math.round(360 * d), h = Math.round(640 * d);
        // Measured and laid out by hand at exactly the phone size, so getTop and getHeight hold
        // values without waiting for a frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // The resource entry name becomes the tag that prefixes every fault message for this
        // layout.
        root.setTag(a.getResources().getResourceEntryName(layout));
        return root;
    }

    private static String name(View v) {
        // The view's id entry name, or its class name such as LinearLayout when it has no id.
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    private void check(boolean ok, String what) {
        if (!ok) faults.add(what);
    }

    private void noFaults() {
        // The message counts the faults and lists one per indented line, e.g. "2 fault(s):"
        // followed by two lines.
        assertTrue(faults.size() + " fault(s):\n  " + String.join("\n  ", faults), faults.isEmpty());
    }

    /** Shown with the container, and gone from the screen when the code hides the container. */
    private void hides(View root, int container, int... children) {
        View c = root.findViewById(container);
        // The container is forced visible first so the shown check does not depend on its layout
        // default.
        c.setVisibility(View.VISIBLE);
        for (int id : children) {
            check(root.findViewById(id).isShown(), root.getTag() + ": " + name(root.findViewById(id)) + " not shown with " + name(c));
        }
        // With the container GONE, every child's isShown() must turn false. A listed view that is
        // not inside the container keeps showing and is reported.
        c.setVisibility(View.GONE);
        for (int id : children) {
            check(!root.findViewById(id).isShown(), root.getTag() + ": " + name(root.findViewById(id)) + " still shown with "
                    + name(c) + " hidden");
        }
        // Restored to VISIBLE so later checks on the same root see the container shown.
        c.setVisibility(View.VISIBLE);
    }

    private void startsHidden(int layout, int... ids) {
        View root = open(layout);
        for (int id : ids) {
            View v = root.findViewById(id);
            // Reported when the view and all its ancestors are visible right after inflation.
            check(!v.isShown(), root.getTag() + ": " + name(v) + " shown before the code shows it");
        }
    }

    /** Checking each radio unchecks the others. */
    private void exclusive(View root, int... radios) {
        for (int i : radios) {
            ((RadioButton) root.findViewById(i)).performClick();
            for (int j : radios) {
                RadioButton o = root.findViewById(j);
                check(o.isChecked() == (i == j), root.getTag() + ": " + name(o) + (o.isChecked() ? " stays checked" : " unchecked")
                        + " after a tap on " + name(root.findViewById(i)));
            }
        }
    }

    /** Shown, with a height, and inside the scroll content it sits in (that scroll view itself on the screen), or on the screen. */
    private void reachable(View root, View v) {
        // isShown and a positive height come first; a row 0 px high cannot be tapped.
        check(v.isShown() && v.getHeight() > 0, root.getTag() + ": " + name(v) + " not shown or 0 px high (h=" + v.getHeight() + ")");
        int top = 0;
        View c = v;
        // Sums getTop from the view up to the child of the nearest ScrollView or NestedScrollView,
        // or up to the root. Example: a button at top 40 in a row at top 600 in the scroll's
        // content gives top = 640, measured in that content.
        for (ViewParent p = c.getParent(); c != root && !(p instanceof ScrollView || p instanceof NestedScrollView); p = c.getParent()) {
            top += c.getTop();
            c = (View) p;
        }
        // The view must lie wholly within c: the scroll content's height when it scrolls,
        // otherwise the laid-out screen height.
        check(top >= 0 && top + v.getHeight() <= c.getHeight(), root.getTag() + ": " + name(v) + " at " + top + ".."
                + (top + v.getHeight()) + " px outside " + (c == root ? "the screen" : "its scroll content") + " of " + c.getHeight() + " px");
        // For scroll content, the scroll view itself (c's parent) is then checked the same way, so
        // a scroll view pushed off the screen is also reported.
        if (c != root) {
            reachable(root, (View) c.getParent());
        }
    }

    private void reachable(int layout, int... ids) {
        View root = open(layout);
        for (int id : ids) {
            reachable(root, root.findViewById(id));
        }
    }

    @Test
    public void hiddenContainersTakeTheirViews() {
        View bill = open(R.layout.activity_household_cycle_bill);
        // Paid: noPayView hidden, payView shown (HouseholdCycleBillActivity); unpaid the other way round.
        hides(bill, R.id.noPayView, R.id.payAmountValueEditText, R.id.payRemarkEditText, R.id.cashPayButton);
        hides(bill, R.id.payView, R.id.payWayTextView4Pay, R.id.remarkTextView4Pay, R.id.payTimeTextView4Pay);
        View details = open(R.layout.activity_household_details);
        // The space list's title and add button must go with the card that holds the list.
        hides(details, R.id.householdSpaceListCardView, R.id.space_list_title4HouseholdDetails, R.id.household_details_space_add_button);
        // User and audio message items share one failed-status container; the image item uses an
        // overlay, checked next.
        for (int layout : new int[]{R.layout.activity_chat_item_message_user, R.layout.activity_chat_item_message_audio}) {
            hides(open(layout), R.id.failedStatus4ChatMainMessage, R.id.tvStatus4ChatMainMessage, R.id.btnRetry4ChatMainMessage);
        }
        hides(open(R.layout.activity_chat_item_message_image), R.id.failedOverlay4ChatMainMessage,
                R.id.tvStatus4ChatMainMessage, R.id.btnRetry4ChatMainMessage);
        // MeterReadingFragment hides the task block when there is no current task.
        hides(open(R.layout.new_main_meter_reading_fragment), R.id.meterCycleReadingLayout, R.id.meterCycleReadingStatusTextView,
                R.id.progressDetailImageButton, R.id.shareCurrentMeterCycleReadingButton, R.id.delCurrentMeterCycleReadingButton);
        hides(open(R.layout.activity_meter_details), R.id.changeRecalcStatusBar,
                R.id.changeRecalcProgress, R.id.changeRecalcRetryButton, R.id.changeRecalcStatusText);
        noFaults();
    }

    @Test
    public void viewsTheCodeShowsStartHidden() {
        // Each listed view is made visible only by code, so it must start hidden after inflation.
        startsHidden(R.layout.activity_webview, R.id.errorLayout);
        for (int layout : new int[]{R.layout.activity_auto_billing_home, R.layout.activity_auto_billing_detail,
                R.layout.activity_auto_billing_preview_bills}) {
            startsHidden(layout, R.id.tvLoadMoreError);
        }
        startsHidden(R.layout.activity_auto_billing_create, R.id.tvExecuteError);
        startsHidden(R.layout.activity_auto_billing_progress, R.id.btnRetry);
        startsHidden(R.layout.dialog_face2face_qrcode, R.id.face2FaceCopyPhoneButton, R.id.face2FaceErrorTextView,
                R.id.face2FaceErrorActionButton);
        startsHidden(R.layout.activity_finance_arrears, R.id.arrearsErrorView);
        startsHidden(R.layout.activity_finance_arrears_household, R.id.arrearsHouseholdErrorView);
        startsHidden(R.layout.activity_finance_bill_progress, R.id.progressErrorView);
        startsHidden(R.layout.activity_finance_cashflow, R.id.errorView);
        startsHidden(R.layout.dialog_photo_preview, R.id.photoLoadingProgress, R.id.photoLoadingText, R.id.photoRetryButton);
        // The share dialog shows the data-behaviour choice only for bill shares.
        startsHidden(R.layout.dialog_tip_share_task_report, R.id.dataBehaviorRadioGroup, R.id.dataBehaviorDescTextView);
        noFaults();
    }

    @Test
    public void radiosOfOneChoiceExcludeEachOtherAndStartOnTheDefault() {
        // The data-subscribe choices and the upload modes are each read as one choice, so tapping
        // one must clear the others.
        exclusive(open(R.layout.activity_enterprise_data_subscribe), R.id.readCompleteRadioButton, R.id.confirmCompleteRadioButton);
        exclusive(open(R.layout.activity_meter_details_edituploadproid),
                R.id.uploadProidModel1Button, R.id.uploadProidModel2Button, R.id.uploadProidModel3Button);
        // These two dialogs each need their default radio checked on inflation.
        RadioButton query = open(R.layout.dialog_tip_share_task_report).findViewById(R.id.radioQueryMode);
        check(query.isChecked(), "share dialog: radioQueryMode not checked by default");
        RadioButton decrease = open(R.layout.dialog_bill_adjustment_input).findViewById(R.id.decreaseRadioButton);
        check(decrease.isChecked(), "adjustment dialog: decreaseRadioButton not checked by default");
        noFaults();
    }

    @Test
    public void tappedRowsHaveHeightAndLongScreensReachTheirLastButton() {
        // Every option row of the charge menu must have height and fit on the 640dp screen or
        // within its scroll content.
        reachable(R.layout.dialog_charge_more, R.id.chargeMoreIncome, R.id.chargeMoreBill, R.id.chargeMoreAutoBilling,
                R.id.chargeMoreDeleted, R.id.chargeMoreArrears);
        reachable(R.layout.activity_user_profile, R.id.rowNickName, R.id.rowChangePassword, R.id.rowLogout);
        // Long forms are checked at their final save or submit button.
        reachable(R.layout.activity_meter_add, R.id.saveNewMeterButton);
        reachable(R.layout.activity_meter_cycle_read_input_data, R.id.saveMeterDataButton);
        reachable(R.layout.activity_enterprise_sub_add, R.id.subEnterpriseSubmitButton);
        reachable(R.layout.activity_household_cycle_bill, R.id.confirmBillButton, R.id.payButton);
        reachable(R.layout.new_main_msg_fragment, R.id.msgMessageLayout4Pay, R.id.msgTodoLayout4PhotoReportConfirm);
        noFaults();
    }
}
