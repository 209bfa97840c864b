/*
 * Lists an enterprise's additional fee items and lets the user add, edit, delete, enable or
 * disable them, or manage each item's households. onCreate resolves the enterprise id, binds the
 * view model to it, wires the views and observers, then asks for the list; onResume asks again so
 * changes made in other screens show on return. The view model publishes two LiveData streams. The
 * fee list switches between an empty-state label and a freshly built adapter. A prefixed result
 * string from delete or status calls becomes toasts and reloads, and is then cleared. Delete and
 * status toggles each pass a permission check and a confirm dialog before reaching the view model.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdAdditionalFeeConstant;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

public class AdditionalFeeListActivity extends AppCompatActivity {

    private static final String TAG = "tw_AdditionalFeeListActivity";
    private AdditionalFeeListViewModel viewModel;
    /**
     * Sent as the enterpriseId extra to every screen opened from here; it comes from the intent
     * when given, otherwise from the session value.
     */
    private Long enterpriseId;

    private ImageButton backButton;
    private TextView addFeeItemLinkTextView;
    private TextView noAddFeeItemTextView;
    private RecyclerView feeListRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_fee_list);

        // A null session id sends the user to login and returns before the view model or any view
        // is set up.
        Long eid = MyApplication.getEnterpriseIdOrNull();
        if (eid == null) {
            ActivityUtils.redirectToLogin(this);
            return;
        }
        // The session id is the default, so an intent without the extra still lists the logged-in
        // enterprise's fees, while an explicit extra lists another enterprise's.
        enterpriseId = getIntent().getLongExtra("enterpriseId", eid);

        // The factory receives the application so the AndroidViewModel can be built, and the
        // provider keeps one instance across configuration changes; init must run before loadList
        // because loadList reads the stored id.
        ViewModelProvider viewModelProvider = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication()));
        viewModel = viewModelProvider.get(AdditionalFeeListViewModel.class);
        viewModel.init(enterpriseId);

        // Views must exist before the observers are registered, because a LiveData that already
        // holds a value delivers it to a new observer at once and both observers touch these
        // views.
        initViews();
        registerObserver();

        viewModel.loadList();
    }

    private void initViews() {
        backButton = findViewById(R.id.backFromAddFeeListButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addFeeItemLinkTextView = findViewById(R.id.addFeeItemLinkTextView);
        // Opens the edit screen with only the enterprise id, which is the create case; editing an
        // existing row also passes feeItemId and feeItemJson.
        addFeeItemLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdditionalFeeListActivity.this, AdditionalFeeEditActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                startActivity(intent);
            }
        });

        noAddFeeItemTextView = findViewById(R.id.noAddFeeItemTextView);
        feeListRecyclerView = findViewById(R.id.additionalFeeListRecyclerView);
        feeListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void registerObserver() {
        viewModel.getFeeListState().observe(this, new Observer<List<JSONObject>>() {
            @Override
            public void onChanged(List<JSONObject> list) {
                // Null and empty both show the empty-state label; the view model posts an empty
                // list on a failed request or a non-success status, so errors also end up here.
                if (list == null || list.isEmpty()) {
                    noAddFeeItemTextView.setVisibility(View.VISIBLE);
                    feeListRecyclerView.setVisibility(View.GONE);
                } else {
                    noAddFeeItemTextView.setVisibility(View.GONE);
                    feeListRecyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is built for every posted list instead of updating the old
                    // one, so every row is rebound from the latest data.
                    AdditionalFeeListAdapter adapter = new AdditionalFeeListAdapter(list, AdditionalFeeListActivity.this);
                    feeListRecyclerView.setAdapter(adapter);
                }
            }
        });

        viewModel.getOperationResultState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // Null is the cleared state posted by clearOperationResult and also reaches this
                // observer; returning here stops it from triggering another clear.
                if (result == null) return;
                // Results are either "kind" or "kind:message". A success reloads the list so the
                // changed row shows. A failure strips the prefix and colon to show the message,
                // e.g. "delete_failed:网络错误" shows as 删除失败: 网络错误.
                if (result.startsWith("delete_success")) {
                    ToastUtils.showCenter(AdditionalFeeListActivity.this, "删除成功", Toast.LENGTH_SHORT);
                    viewModel.loadList();
                } else if (result.startsWith("delete_failed")) {
                    String msg = result.substring("delete_failed:".length());
                    ToastUtils.showCenter(AdditionalFeeListActivity.this, "删除失败: " + msg, Toast.LENGTH_SHORT);
                } else if (result.startsWith("status_success")) {
                    viewModel.loadList();
                } else if (result.startsWith("status_failed")) {
                    String msg = result.substring("status_failed:".length());
                    ToastUtils.showCenter(AdditionalFeeListActivity.this, "操作失败: " + msg, Toast.LENGTH_SHORT);
                }
                // Clearing after handling means that when LiveData redelivers its last value to a
                // new observer, as after rotation, it sends null instead of replaying the toast
                // and reload.
                viewModel.clearOperationResult();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, so items added or changed in the edit
        // and household screens show up.
        viewModel.loadList();
    }

    /**
     * Inner, non-static class: besides the activity it is passed, it reads the activity's
     * enterpriseId, viewModel, layout inflater and resources directly.
     */
    private class AdditionalFeeListAdapter extends RecyclerView.Adapter<AdditionalFeeListAdapter.ViewHolder> {
        private List<JSONObject> feeList;
        private AdditionalFeeListActivity activity;

        public AdditionalFeeListAdapter(List<JSONObject> feeList, AdditionalFeeListActivity activity) {
            this.feeList = feeList;
            this.activity = activity;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_additional_fee, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each field is read as a nullable value and defaulted below: scopeType, chargeType
            // and status to 0, price to 0.0, and description to an empty string, so a sparse item
            // still renders.
            JSONObject item = feeList.get(position);
            String name = item.getString("name");
            Integer chargeType = item.getInteger("chargeType");
            Double price = item.getDouble("price");
            Integer status = item.getInteger("status");
            String description = item.getString("description");
            // The fallback to 0 covers a missing key; a value of 1 selects the
            // designated-household flow further down.
            Integer scopeType = item.getInteger("scopeType") != null ? item.getInteger("scopeType") : 0;
            Long feeId = item.getLong("id");

            holder.nameTextView.setText(name);

            String scopeLabel = HouseholdAdditionalFeeConstant.getScopeTypeDisplay(scopeType);
            String chargeLabel = HouseholdAdditionalFeeConstant.getChargeTypeDisplay(chargeType != null ? chargeType : 0);
            holder.scopeTextView.setText("[" + scopeLabel + "]");
            holder.chargeTypeTextView.setText(chargeLabel);

            // Two decimals plus the yuan sign, e.g. 12.5 becomes 12.50元 and a missing price
            // becomes 0.00元.
            holder.priceTextView.setText(String.format("%.2f元", (price != null ? price : 0.0)));

            holder.statusTextView.setText(HouseholdAdditionalFeeConstant.getStatusDisplay(status != null ? status : 0));
            // Only status 1 counts as enabled and uses the primary colour; null, 0 or any other
            // value uses the disabled colour, matching isEnabled below.
            holder.statusTextView.setTextColor((status != null && status == 1) ?
                    getResources().getColor(R.color.primary_color) : getResources().getColor(R.color.text_disabled));

            holder.descTextView.setText(description != null ? description : "");
            // Hidden when empty so the row keeps no blank line.
            if (description == null || description.isEmpty()) {
                holder.descTextView.setVisibility(View.GONE);
            } else {
                holder.descTextView.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind because holders are reused; each captures this
            // bind's item and feeId, so a click acts on the row currently shown.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, AdditionalFeeEditActivity.class);
                    intent.putExtra("enterpriseId", enterpriseId);
                    intent.putExtra("feeItemId", feeId);
                    // The whole item travels as JSON alongside its id and the enterprise id.
                    intent.putExtra("feeItemJson", item.toJSONString());
                    activity.startActivity(intent);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failed check stops here before any dialog; the status toggle uses the same
                    // entry point.
                    if (!PermissionGuard.require(activity, EntryPoint.F8)) {
                        return;
                    }
                    DialogUtil.showAlert(activity,
                            "确认删除",
                            "确定要删除该附加费用项吗？\n删除后将同时清理其排除/指定户记录。",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Runs only on the positive button, since cancel has no
                                    // listener; the outcome arrives through the operation result
                                    // observer, which reloads on success.
                                    viewModel.deleteFeeItem(feeId);
                                }
                            },
                            "取消", null);
                }
            });

            // 根据计费范围类型显示不同的按钮文字
            holder.excludeButton.setText(scopeType == 1 ? "指定户管理" : "排除户管理");
            holder.excludeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // scopeType 1 opens the designated-household screen; 0, the null fallback and
                    // every other value open the excluded-household screen, both with the same
                    // three extras.
                    if (scopeType == 1) {
                        // 指定范围：跳转到指定户管理页面
                        Intent intent = new Intent(activity, AdditionalFeeHouseholdActivity.class);
                        intent.putExtra("enterpriseId", enterpriseId);
                        intent.putExtra("feeItemId", feeId);
                        intent.putExtra("feeItemName", name);
                        activity.startActivity(intent);
                    } else {
                        // 其他范围：跳转到排除户管理页面
                        Intent intent = new Intent(activity, AdditionalFeeExcludeActivity.class);
                        intent.putExtra("enterpriseId", enterpriseId);
                        intent.putExtra("feeItemId", feeId);
                        intent.putExtra("feeItemName", name);
                        activity.startActivity(intent);
                    }
                }
            });

            boolean isEnabled = (status != null && status == 1);
            holder.statusButton.setText(isEnabled ? "禁用" : "启用");
            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PermissionGuard.require(activity, EntryPoint.F8)) {
                        return;
                    }
                    // The target is the opposite of the bound status, e.g. a row with status 1
                    // sends 0; a null or non-1 status counts as disabled and sends 1.
                    Integer newStatus = isEnabled ? 0 : 1;
                    String action = isEnabled ? "禁用" : "启用";
                    DialogUtil.showAlert(activity,
                            "确认操作",
                            "确定要" + action + "该附加费用项吗？",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    viewModel.toggleStatus(feeId, newStatus);
                                }
                            },
                            "取消", null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return feeList.size();
        }

        /**
         * Looks up the row's views once when the holder is created, so onBindViewHolder only sets
         * text, visibility and listeners.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameTextView;
            TextView scopeTextView;
            TextView chargeTypeTextView;
            TextView priceTextView;
            TextView statusTextView;
            TextView descTextView;
            TextView editButton;
            TextView deleteButton;
            TextView excludeButton;
            TextView statusButton;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                nameTextView = itemView.findViewById(R.id.additionalFeeNameTextView);
                scopeTextView = itemView.findViewById(R.id.additionalFeeScopeTextView);
                chargeTypeTextView = itemView.findViewById(R.id.additionalFeeChargeTypeTextView);
                priceTextView = itemView.findViewById(R.id.additionalFeePriceTextView);
                statusTextView = itemView.findViewById(R.id.additionalFeeStatusTextView);
                descTextView = itemView.findViewById(R.id.additionalFeeDescTextView);
                editButton = itemView.findViewById(R.id.additionalFeeEditButton);
                deleteButton = itemView.findViewById(R.id.additionalFeeDeleteButton);
                excludeButton = itemView.findViewById(R.id.additionalFeeExcludeButton);
                statusButton = itemView.findViewById(R.id.additionalFeeStatusButton);
            }
        }
    }
}
