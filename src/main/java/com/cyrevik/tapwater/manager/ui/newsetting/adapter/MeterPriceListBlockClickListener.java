/*
 * One listener object handles both a meter price row and the operations dialog that the row opens.
 * When it is attached to a row, a click on any view without one of the three dialog ids opens the
 * dialog and registers this same listener on the dialog's close button, edit view and delete view.
 * Clicks on those controls then branch by view id: close dismisses the dialog, edit opens
 * MeterPriceAddActivity for this price, and delete asks the shared view model to delete it. Every
 * branch ends in closeDialog, which dismisses the dialog and clears the reference.
 */
package com.cyrevik.tapwater.manager.ui.newsetting.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.ui.newsetting.MeterPriceAddActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.MeterPriceMainViewModel;
import com.cyrevik.tapwater.manager.util.DialogUtil;

public class MeterPriceListBlockClickListener implements View.OnClickListener{

    private static final String TAG = "tw_" + MeterPriceListBlockClickListener.class.getSimpleName();


    private MeterPriceMainViewModel meterPriceMainViewModel;
    private EnterpriseMeterPrice meterPrice;
    /**
     * Set by showMeterPriceOperate and set back to null once dismissed; closeDialog acts only
     * while it is non-null and showing.
     */
    private Dialog priceOperateDialog;

    private ImageButton meterPriceBlockOperateCloseImageButton;
    private View meterPriceBlockEditView;
    private View meterPriceBlockDeleteView;

    public MeterPriceListBlockClickListener(EnterpriseMeterPrice meterPrice, MeterPriceMainViewModel meterPriceMainViewModel) {
        this.meterPrice = meterPrice;
        this.meterPriceMainViewModel = meterPriceMainViewModel;
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // The branch is chosen by view id, so the row view this listener is attached to must not
        // carry any of these three ids, or a row click would never open the dialog.
        if (viewId == R.id.meterPriceBlockOperateCloseImageButton) {

            closeDialog();

        } else if (viewId == R.id.meterPriceBlockEditView) {

            Intent intent = new Intent(v.getContext(), MeterPriceAddActivity.class);
            // MeterPriceAddActivity reads these three extra names to identify the price being
            // edited.
            intent.putExtra("meterPriceId", meterPrice.getMeterPriceId());
            intent.putExtra("meterType", meterPrice.getMeterType());
            intent.putExtra("enterpriseId", meterPrice.getEnterpriseId());
            v.getContext().startActivity(intent);
            closeDialog();

        } else if (viewId == R.id.meterPriceBlockDeleteView) {

            meterPriceMainViewModel.requestDelPrice(meterPrice);
            closeDialog();

        } else {

            showMeterPriceOperate(v.getContext());
        }
    }

    private void showMeterPriceOperate(Context context) {

        priceOperateDialog = DialogUtil.showEnterpriseMeterPriceOperate(context);

        // A back key press is caught on ACTION_DOWN so the dialog is dismissed through closeDialog
        // and the field is cleared; returning false still lets the dialog handle the key its usual
        // way.
        priceOperateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {

                    closeDialog();
                }
                return false;
            }
        });

        // These ids must exist in the layout that DialogUtil shows; a missing one makes
        // findViewById return null and the setOnClickListener calls below throw.
        meterPriceBlockOperateCloseImageButton = priceOperateDialog.findViewById(R.id.meterPriceBlockOperateCloseImageButton);
        meterPriceBlockEditView = priceOperateDialog.findViewById(R.id.meterPriceBlockEditView);
        meterPriceBlockDeleteView = priceOperateDialog.findViewById(R.id.meterPriceBlockDeleteView);

        meterPriceBlockOperateCloseImageButton.setOnClickListener(this);
        meterPriceBlockEditView.setOnClickListener(this);
        meterPriceBlockDeleteView.setOnClickListener(this);
    }

    /**
     * The guard makes repeated calls harmless, for example after a back press followed by a button
     * click. Nulling the field lets the next row click build a fresh dialog.
     */
    private void closeDialog() {
        if (priceOperateDialog != null && priceOperateDialog.isShowing()) {
            priceOperateDialog.dismiss();
            priceOperateDialog = null;
        }
    }
}
