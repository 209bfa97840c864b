/*
 * Lists the wx users bound to a household, one row each with avatar, nickname, bind time and an
 * unbind button. setWxUserList replaces the list and redraws. Each bind starts a background
 * download of the avatar through ExecutorUtils. The drawable is posted back through the running
 * HouseholdWxUserActivity instance and is dropped if that activity is gone or the row has since
 * been rebound. Unbinding asks for confirmation and then passes the user id to
 * HouseholdWxUserViewModel.
 */
package com.cyrevik.tapwater.manager.ui.household.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.service.vo.WxUserVo;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.household.HouseholdWxUserActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdWxUserViewModel;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdWxUserRecyclerAdapter extends RecyclerView.Adapter {


    private String TAG = "tw_HouseholdWxUserRecyclerAdapter";
    /**
     * Receives unbind requests from the confirmation dialog.
     */
    private HouseholdWxUserViewModel wxUserViewModel;
    public HouseholdWxUserRecyclerAdapter(HouseholdWxUserViewModel viewModel) {
        this.wxUserViewModel = viewModel;
    }

    private List<WxUserVo> userVos = new ArrayList<>();

    public void setWxUserList(List<WxUserVo> list) {
        // A null or empty list leaves zero rows.
        this.userVos.clear();
        if(CollectionUtils.isNotEmpty(list)){
            this.userVos.addAll(list);
        }
        notifyDataSetChanged();
    }

    public WxUserVo getWxUser(int position){
        return userVos.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.activity_household_wx_user_list_block, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WxUserVo wxUserVo = userVos.get(position);
        ViewHolder myViewHolder = (ViewHolder) viewHolder;
        // The image view remembers which avatar it is waiting for.
        final String avatarUrl = wxUserVo.getWxAvatarUrl();
        // The tag is set before the download starts; the UI-thread callback checks it to tell
        // whether this holder still shows the same user.
        myViewHolder.wxUserIconImageView.setTag(avatarUrl);
        // update ui
        ExecutorUtils.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    final Drawable icon;
                    // Fetched off the UI thread; try-with-resources closes the stream even when
                    // decoding fails, and a stream that cannot be decoded gives a null drawable.
                    try (InputStream avatarStream = (InputStream) new URL(avatarUrl).getContent()) {
                        icon = Drawable.createFromStream(avatarStream, "src name");
                    }
                    // Results go through the static activity instance; if it is not alive, the
                    // image is discarded.
                    HouseholdWxUserActivity activity = HouseholdWxUserActivity.instance;
                    boolean activityAlive = ActivityUtils.isActivityAlive(activity, TAG + "[avatar load]");
                    if(!activityAlive) return;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Compares by reference against the exact string stored by this bind:
                            // a holder rebound since then holds a different string object and
                            // keeps its newer image.
                            if (myViewHolder.wxUserIconImageView.getTag() == avatarUrl) {
                                myViewHolder.wxUserIconImageView.setImageDrawable(icon);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A bad or unreachable URL is only logged; the row keeps whatever image its
                    // view already has.
                    MyLogger.getInstance().e("[][][wxuser image url load failed," + wxUserVo.getWxAvatarUrl() + "]");
                    e.printStackTrace();
                }
            }
        });
        myViewHolder.wxUserNameTextView.setText(wxUserVo.getWxNickName());
        // Captured at bind time so the dialog unbinds the user this row showed when it was bound.
        Long wxUserId = wxUserVo.getWxUserId();
        myViewHolder.wxUserBindTimeTextView.setText(DateUtils.formatDateByYyyyMmDdhhmmss(wxUserVo.getCreateTime()));
        myViewHolder.unBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseholdWxUserActivity activity = HouseholdWxUserActivity.instance;
                boolean activityAlive = ActivityUtils.isActivityAlive(activity, TAG + "[unbind wx]");
                if(!activityAlive) return;

                // Nothing changes until the confirm button is pressed; the cancel button's
                // listener does nothing.
                DialogUtil.showAlert(activity, "确认", "是否确认解除微信绑定，微信号：" + wxUserVo.getWxNickName() + "?", "解除绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wxUserViewModel.unbindWxUser(wxUserId);
                    }
                }, "取消操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.userVos.size();
    }


    /**
     * Holds the row's views, looked up once for each inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView wxUserIconImageView;
        TextView wxUserNameTextView;
        TextView wxUserBindTimeTextView;
        ImageButton unBindButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.wxUserIconImageView = itemView.findViewById(R.id.wxUserIconImageView);
            this.wxUserNameTextView = itemView.findViewById(R.id.wxUserNameTextView);
            this.wxUserBindTimeTextView = itemView.findViewById(R.id.wxUserBindTimeTextView);
            this.unBindButton = itemView.findViewById(R.id.unBindButton);
        }
    }
}
