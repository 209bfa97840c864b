/*
 * Shows the household list, one row per household with its name, a status label and a details
 * button that launches HouseholdDetailsActivity for that household's id. updateList replaces the
 * whole data set, and each bind installs a new listener that captures the row's id.
 */
package com.cyrevik.tapwater.manager.ui.household.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdMainViewModel;

import java.util.ArrayList;
import java.util.List;

public class HouseholdMainRecyclerAdapter extends RecyclerView.Adapter {

    private String TAG = "tw_"+ HouseholdMainRecyclerAdapter.class.getSimpleName();
    private List<Household> householdList = new ArrayList<>();

    private HouseholdMainViewModel householdMainViewModel;

    public HouseholdMainRecyclerAdapter(HouseholdMainViewModel householdMainViewModel) {
        this.householdMainViewModel = householdMainViewModel;
    }

    /**
     * 供给外部设置数据
     */
    public void updateList(List<Household> list) {
        // The list must be non-null because it is passed straight to addAll; an empty list simply
        // clears the rows.
        this.householdList.clear();
        this.householdList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Position must be within 0..getItemCount()-1, otherwise ArrayList.get throws.
     */
    public Household getHousehold(int position) {
        return householdList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_household_main_list_block, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Household household = householdList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.householdNameTextView.setText(household.getHouseholdName());
        int householdStatus = household.getHouseholdStatus();
        // Any status other than status_normal shows the disabled label, so unknown values read as
        // stopped rather than normal.
        String householdStatusText = householdStatus == HouseholdConstant.status_normal ? "正常" : "停用";
        viewHolder.householdStatusTextView.setText(householdStatusText);

        // The id is copied into a local so the anonymous listener captures this row's value; each
        // bind replaces the listener, so a recycled row never opens the household it showed
        // before.
        long householdId = household.getHouseholdId();
        viewHolder.householdDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, HouseholdDetailsActivity.class);
                // Put as a long under the key "householdId"; the receiving activity must read the
                // same key with a long getter.
                intent.putExtra("householdId", householdId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return householdList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView householdNameTextView;//用户名
        TextView householdStatusTextView;//用户状态
        Button householdDetailButton;//用户详情按钮

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.householdNameTextView = itemView.findViewById(R.id.householdNameTextView4HouseholdFragment);
            this.householdStatusTextView = itemView.findViewById(R.id.householdStatusTextView);
            this.householdDetailButton = itemView.findViewById(R.id.householdDetailButton);
        }
    }
}
