package com.cyrevik.tapwater.manager.ui.bill;

import com.cyrevik.tapwater.manager.kt.ui.HiltActivityBase;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of HouseholdBillListActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_HouseholdBillListActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((HouseholdBillListActivity_GeneratedInjector) this.generatedComponent()).injectHouseholdBillListActivity(UnsafeCasts.<HouseholdBillListActivity>unsafeCast(this));
  }
}
