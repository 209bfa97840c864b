/*
 * Keeps a private copy of subscription email strings and shows each as a row with the email text
 * and a tappable operate label. Tapping the label reads that row's email back from the view tag
 * and passes it to deleteEmail on the static EnterpriseDataSubscribeActivity instance.
 * setEmailList replaces the whole copy and redraws every row, while exist, getEmail and getAll
 * only read it.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 数据订阅邮箱列表适配器，逐条渲染邮箱文本和删除按钮，交互回调到EnterpriseDataSubscribeActivity。
 */
public class EnterpriseDataSubscribeBlockRecyclerAdapter extends RecyclerView.Adapter {
    private String TAG = "tw_EnterpriseDataSubscribeBlockRecyclerAdapter";

    private List<String> emailList = new ArrayList<>();

    /**
     * Clears before copying, so a null or empty argument leaves zero rows; the caller's list is
     * copied rather than kept, so later changes to it show only after another call.
     */
    public void setEmailList(List<String> emailList) {
        this.emailList.clear();

        if (CollectionUtils.isNotEmpty(emailList)) {
            this.emailList.addAll(emailList);
        }

        this.notifyDataSetChanged();
    }

    public boolean exist(String email) {
        if (CollectionUtils.isEmpty(this.emailList)) {
            return false;
        }

        for (String item : this.emailList) {
            if (item.equals(email)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Throws IndexOutOfBoundsException for pos outside 0 to size minus one.
     */
    public String getEmail(int pos) {
        return this.emailList.get(pos);
    }

    /**
     * Returns a new list each time, so callers cannot change the adapter's rows through it.
     */
    public List<String> getAll() {
        List<String> emails = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(this.emailList)) {
            for (String item : this.emailList) {
                emails.add(item);
            }
        }
        return emails;
    }

    /**
     * One listener serves every row because the email travels in the view tag; nothing happens
     * when the tag is missing or the activity check fails.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object model = view.getTag();
            if (model == null) {
                return;
            }

            String email = (String) model;

            EnterpriseDataSubscribeActivity activity = EnterpriseDataSubscribeActivity.instance;
            if (!ActivityUtils.isActivityAlive(activity, TAG + "[delete email]")) {
                return;
            }

            activity.deleteEmail(email);
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView enterpriseDataSubscribeEmailTextView;
        TextView enterpriseDataSubscribeOperateTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            enterpriseDataSubscribeEmailTextView = itemView.findViewById(R.id.enterpriseDataSubscribeEmailTextView);
            enterpriseDataSubscribeOperateTextView = itemView.findViewById(R.id.enterpriseDataSubscribeOperateTextView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.activity_enterprise_data_subscribe_list_block, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String email = this.emailList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.enterpriseDataSubscribeEmailTextView.setText(email);

        // Set again on every bind so a recycled row view never carries the previous row's email
        // into the listener.
        viewHolder.enterpriseDataSubscribeOperateTextView.setTag(email);
        viewHolder.enterpriseDataSubscribeOperateTextView.setOnClickListener(this.clickListener);
    }

    @Override
    public int getItemCount() {
        return this.emailList.size();
    }
}
