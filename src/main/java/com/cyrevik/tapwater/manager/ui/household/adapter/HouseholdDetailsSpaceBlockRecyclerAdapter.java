/*
 * Lists the spaces bound to a household as cards with node type, area, truncated name and code,
 * and the start of the current lease, each with a terminate control. setSpaceList replaces the
 * held list; onBindViewHolder fills a card and, for the lease date, queries SpaceLeaseDaoManager
 * once per bind. The terminate view carries the Space as its tag, and the shared click listener
 * passes it to confirmTerminateSpace on the static HouseholdDetailsActivity.instance.
 */
package com.cyrevik.tapwater.manager.ui.household.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.db.model.SpaceLease;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.SpaceUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdDetailsSpaceBlockRecyclerAdapter extends RecyclerView.Adapter {

    private String TAG = "tw_"+ HouseholdDetailsSpaceBlockRecyclerAdapter.class.getSimpleName();
    private List<Space> spaceList = new ArrayList<>();

    /**
     * 供给外部设置数据
     */
    public void setSpaceList(List<Space> list) {
        // A null or empty input leaves the list empty, so the adapter shows nothing.
        spaceList.clear();
        if (CollectionUtils.isNotEmpty(list)) {
            spaceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Position must be within the current list, otherwise ArrayList.get throws.
     */
    public Space getSpace(int position) {
        return spaceList.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_household_details_space_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Space space = spaceList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Later cards get a left margin of 16 and the first is reset to 0, since recycled holders
        // keep their previous margin.
        if (position > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.householdDetailsSpaceItemView.getLayoutParams();
            layoutParams.leftMargin = 16;
            viewHolder.householdDetailsSpaceItemView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.householdDetailsSpaceItemView.getLayoutParams();
            layoutParams.leftMargin = 0;
            viewHolder.householdDetailsSpaceItemView.setLayoutParams(layoutParams);
        }

        viewHolder.householdDetailsSpaceTypeTextView.setText(SpaceUtil.getNodeTypeText(space.getNodeType()));
        // A null area shows a placeholder instead of a number; otherwise the value is formatted
        // and given the square-metre unit.
        viewHolder.householdDetailsSpaceAreaTextView.setText(space.getArea() != null ? "面积: " + NumberUtils.formatValue(space.getArea()) + "㎡" : "面积: --");

        // Name and code are joined as name(code) and cut to ten characters plus an ellipsis, e.g.
        // "Building A(B-0101)" has 18 characters and becomes "Building A...", which can hide the
        // code entirely.
        String spaceName = space.getName() + "(" + space.getCode() + ")";
        if(spaceName !=null && spaceName.length() > 10){
            spaceName = spaceName.substring(0, 10) + "...";
        }
        viewHolder.householdDetailsSpaceNameTextView.setText(spaceName);

        SpaceLeaseDaoManager spaceLeaseDaoManager = SpaceLeaseDaoManager.getInstance();
        // The lookup runs on every bind for this space's id; the result is typed List<?>, so its
        // first element is cast to SpaceLease below and only that first active lease is shown.
        List<?> spaceLeaseList = spaceLeaseDaoManager.getActiveSpaceLeaseListBySpaceId(space.getId());
        // no active lease: fall through to the "--" placeholder
        SpaceLease spaceLease = CollectionUtils.isNotEmpty(spaceLeaseList) ? (SpaceLease) spaceLeaseList.get(0) : null;
        if (spaceLease != null) {
            viewHolder.householdDetailsSpaceLeaseTimeTextView.setText("起租时间 " + DateUtils.formatDateByRelativeTime(spaceLease.getLeaseStart()));
        }else {
            viewHolder.householdDetailsSpaceLeaseTimeTextView.setText("起租时间 --");
        }

        // Only the terminate view is clickable; the tag links it to this row's space so the shared
        // listener knows which one to end.
        viewHolder.householdDetailsSpaceTerminateTextView.setTag(space);
        viewHolder.householdDetailsSpaceTerminateTextView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A missing tag is only logged; a non-live activity ends the tap, with a toast only
            // when the activity instance is null.
            Object obj = view.getTag();
            if (obj != null) {
                Space space = (Space) obj;
                if (space != null) {
                    HouseholdDetailsActivity activity = HouseholdDetailsActivity.instance;
                    if (!ActivityUtils.isActivityAlive(activity, HouseholdDetailsSpaceBlockRecyclerAdapter.this.TAG + "[confirm terminate space]")) {
                        if (activity == null) {
                            ToastUtils.showCenter(view.getContext(), "页面已关闭，请重试", Toast.LENGTH_SHORT);
                        }
                        return;
                    }
                    // The Space object itself is passed rather than a position, so later changes
                    // to the list do not redirect the action to another row.
                    activity.confirmTerminateSpace(space);
                }else{
                    LogUtils.d("[][][space is null]");
                }
            }else{
                LogUtils.d("[][][obj is null]");
            }
        }
    };

    @Override
    public int getItemCount() {
        return spaceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView householdDetailsSpaceItemView;
        MaterialTextView householdDetailsSpaceTypeTextView;
        MaterialTextView householdDetailsSpaceAreaTextView;
        MaterialTextView householdDetailsSpaceNameTextView;
        MaterialTextView householdDetailsSpaceLeaseTimeTextView;
        MaterialTextView householdDetailsSpaceTerminateTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            householdDetailsSpaceItemView = itemView.findViewById(R.id.household_details_space_item_view);
            householdDetailsSpaceTypeTextView = itemView.findViewById(R.id.household_details_space_type);
            householdDetailsSpaceAreaTextView = itemView.findViewById(R.id.household_details_space_area);
            householdDetailsSpaceNameTextView = itemView.findViewById(R.id.household_details_space_name);
            householdDetailsSpaceLeaseTimeTextView = itemView.findViewById(R.id.household_details_space_start_time);
            householdDetailsSpaceTerminateTextView = itemView.findViewById(R.id.household_details_space_terminate);
        }
    }
}
