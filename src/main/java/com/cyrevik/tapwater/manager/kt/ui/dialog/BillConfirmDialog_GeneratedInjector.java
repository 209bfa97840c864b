package com.cyrevik.tapwater.manager.kt.ui.dialog;

/**
 * Entry point used by Hilt to inject the dependencies of {@link BillConfirmDialog}.
 */
public interface BillConfirmDialog_GeneratedInjector {
  /**
   * Called with the dialog whose injected fields are to be filled in.
   */
  void injectBillConfirmDialog(BillConfirmDialog billConfirmDialog);
}
