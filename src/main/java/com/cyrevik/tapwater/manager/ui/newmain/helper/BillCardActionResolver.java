/*
 * Picks the action a bill card offers from the bill's billing, payment and confirmation statuses,
 * checked in that order.
 */
package com.cyrevik.tapwater.manager.ui.newmain.helper;

import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;

public final class BillCardActionResolver {

    private BillCardActionResolver() {
    }

    public static Action resolve(HouseholdCycleBill bill) {
        // A null bill, or a bill status other than billed (null included), offers only details.
        if (bill == null || bill.getBillStatus() == null || bill.getBillStatus() != HouseholdCycleBillConstant.bill_status_billed) return Action.DETAIL_ONLY;
        if (bill.getPayStatus() != null && bill.getPayStatus() == HouseholdCycleBillConstant.pay_status_yes) return Action.DETAIL_ONLY;
        // An unpaid billed bill offers PAY once confirmed; otherwise, including a null status, it
        // offers CONFIRM.
        return bill.getStatus() != null && bill.getStatus() == HouseholdCycleBillConstant.status_confirm ? Action.PAY : Action.CONFIRM;
    }

    public enum Action {
        DETAIL_ONLY,
        CONFIRM,
        PAY
    }
}
