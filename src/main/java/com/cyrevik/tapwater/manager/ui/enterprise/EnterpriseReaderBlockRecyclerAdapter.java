/*
 * Shows an enterprise's members as cards. setMemberList copies a new list into the adapter, and
 * updateMember merges one changed member into its existing entry and redraws only that row. Each
 * bound row shows a one-character avatar, name, phone, remark and role tags in a Flexbox. It also
 * sets an overflow button whose tag carries the member VO. One shared listener reads that tag and
 * opens an action dialog whose choices call the host activity's editMemberProfile, editMemberRole
 * or deleteReader. Admin rows get a single admin tag, and their dialog offers only profile
 * editing.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.enterprise.vo.EnterpriseMemberVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class EnterpriseReaderBlockRecyclerAdapter extends RecyclerView.Adapter<EnterpriseReaderBlockRecyclerAdapter.ViewHolder> {

    /**
     * Used as the label passed to isActivityAlive.
     */
    private String TAG = "tw_EnterpriseReaderBlockRecyclerAdapter";

    /**
     * The adapter owns this list; setMemberList copies entries into it, so later changes to the
     * caller's list do not appear until it is called again.
     */
    private List<EnterpriseMemberVo> memberList = new ArrayList<>();
    private final EnterpriseReaderActivity host;

    /**
     * 「更多操作」按钮的统一点击回调。
     *
     * <p>宿主 Activity 已不可用时（{@link ActivityUtils#isActivityAlive} 为 false）不弹出菜单。
     */
    private final View.OnClickListener overflowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The VO arrives through the view tag that onBindViewHolder sets, so one listener
            // instance serves every row.
            Object tag = v.getTag();
            if (tag == null) return;
            // The check stops a dialog from being built on a host activity that is no longer
            // alive.
            if (!ActivityUtils.isActivityAlive(host, TAG + "[member actions]")) return;
            showMemberActionsMenu(host, (EnterpriseMemberVo) tag);
        }
    };

    public EnterpriseReaderBlockRecyclerAdapter(EnterpriseReaderActivity activity) {
        this.host = activity;
    }

    public void setMemberList(List<EnterpriseMemberVo> memberList) {
        // Null or empty input leaves an empty list; notifyDataSetChanged then redraws every row.
        this.memberList.clear();
        if(CollectionUtils.isNotEmpty(memberList)) {
            this.memberList.addAll(memberList);
        }
        notifyDataSetChanged();
    }

    public EnterpriseMemberVo getMember(int position) {
        // The position must be within the list; an out-of-range index throws.
        return memberList.get(position);
    }

    /**
     * 增量更新成员：在当前列表中按 {@code userId} 定位成员，把入参 VO 的字段合并到原 VO 上，
     * 然后仅 {@link #notifyItemChanged(int) 通知该项} 重绘。
     *
     * <p>{@code userId} 为空或在列表中找不到时不做任何事。
     */
    public void updateMember(EnterpriseMemberVo vo) {
        if (vo == null || vo.getUserId() == null) return;
        // A linear scan by userId; only the first matching entry is merged.
        for (int i = 0; i < memberList.size(); i++) {
            EnterpriseMemberVo target = memberList.get(i);
            // Null entries are skipped so that calling getUserId on them cannot throw.
            if (target == null) continue;
            if (vo.getUserId().equals(target.getUserId())) {
                mergeMember(target, vo);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 把源 VO 的非空字段合并到目标 VO 上，{@code null} / 空字符串 / 空集合保留目标原值；
     * 备注例外，总以源 VO 为准。
     */
    private void mergeMember(EnterpriseMemberVo target, EnterpriseMemberVo source) {
        // For example, a source with nickName "" keeps the target's name, but a null remark clears
        // the target's remark.
        if (StringUtils.isNotEmpty(source.getNickName())) target.setNickName(source.getNickName());
        if (StringUtils.isNotEmpty(source.getPhonenumber())) target.setPhonenumber(source.getPhonenumber());
        if (source.getIsAdmin() != null) target.setIsAdmin(source.getIsAdmin());
        if (StringUtils.isNotEmpty(source.getPermissions())) target.setPermissions(source.getPermissions());
        if (CollectionUtils.isNotEmpty(source.getRoleKeys())) target.setRoleKeys(source.getRoleKeys());
        if (CollectionUtils.isNotEmpty(source.getRoleNames())) target.setRoleNames(source.getRoleNames());
        if (StringUtils.isNotEmpty(source.getLastLoginTime())) target.setLastLoginTime(source.getLastLoginTime());
        // 备注：源为 null/空串时同样覆盖，即清空备注
        target.setRemark(source.getRemark());
    }

    @Override
    public EnterpriseReaderBlockRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_enterprise_reader_list_block, parent,
                false);
        return new EnterpriseReaderBlockRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EnterpriseReaderBlockRecyclerAdapter.ViewHolder holder, int position) {
        EnterpriseMemberVo vo = memberList.get(position);
        holder.enterpriseReaderNameTextView.setText(vo.getNickName());
        holder.enterpriseReaderPhoneTextView.setText(vo.getPhonenumber());
        holder.enterpriseReaderAvatarTextView.setText(buildAvatarText(vo));

        // 备注行：空值显示 em-dash 占位
        String remark = vo.getRemark();
        // An empty or null remark shows the placeholder, so the row never reads just "备注：".
        holder.enterpriseReaderRemarkTextView.setText(
                StringUtils.isEmpty(remark) ? "备注：—" : ("备注：" + remark));

        // 角色标签：管理员统一标签「管理员」；非管理员按 roleNames 逐个加标签（可换行）。
        renderRoleTags(holder, vo, vo.isEnterpriseAdmin());

        // 「更多操作」按钮：管理员与普通成员统一展示，区别仅在菜单项。
        holder.readerOverflowButton.setVisibility(View.VISIBLE);
        // 通过 tag 携带 VO
        holder.readerOverflowButton.setTag(vo);
        // The tag is replaced on each bind, so a reused holder's button always refers to the
        // member it currently shows.
        holder.readerOverflowButton.setOnClickListener(overflowListener);
    }

    /** 取昵称首字（用于头像占位），昵称为空时给出"?"。 */
    private String buildAvatarText(EnterpriseMemberVo vo) {
        // A null VO or an empty name gives "?".
        String name = vo==null?null:vo.getNickName();
        if(StringUtils.isEmpty(name)) return "?";
        // 取第一个字符代码点，兼容中文
        int cp = name.codePointAt(0);
        // codePointAt keeps a character outside the BMP whole; charAt(0) would return only half of
        // a surrogate pair.
        return new String(Character.toChars(cp));
    }

    /**
     * 渲染角色标签行。
     *
     * <ul>
     *   <li>{@code isEnterpriseAdmin=true} ⇒ 仅显示一个「管理员」标签。</li>
     *   <li>{@code isEnterpriseAdmin=false} ⇒ 按 {@code roleNames} 逐个加标签；空列表整行无标签。</li>
     * </ul>
     */
    private void renderRoleTags(ViewHolder holder, EnterpriseMemberVo vo,
                                boolean isEnterpriseAdmin) {
        // Reused holders still hold the previous row's tags, so the container is emptied first.
        holder.enterpriseReaderRoleFlexbox.removeAllViews();
        // An admin gets only the admin tag, even when roleNames is not empty.
        if (isEnterpriseAdmin) {
            holder.enterpriseReaderRoleFlexbox.addView(buildRoleTag(holder.itemView, "管理员"));
            return;
        }
        List<String> roleNames = vo.getRoleNames();
        if (CollectionUtils.isEmpty(roleNames)) return;
        for (String roleName : roleNames) {
            // Empty role names are skipped so that no blank tag is drawn.
            if (StringUtils.isEmpty(roleName)) continue;
            holder.enterpriseReaderRoleFlexbox.addView(buildRoleTag(holder.itemView, roleName));
        }
    }

    /** 构造一个角色标签。 */
    private TextView buildRoleTag(View anchor, String text) {
        TextView tag = new TextView(anchor.getContext());
        tag.setText(text);
        // 标签字号 12sp
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
        // The color is resolved from the row's context, so the current theme and configuration
        // apply.
        tag.setTextColor(ContextCompat.getColor(anchor.getContext(), R.color.text_secondary));
        tag.setBackgroundResource(R.drawable.bg_role_tag);
        int hPad = dpToPx(anchor, 8);
        int vPad = dpToPx(anchor, 3);
        tag.setPadding(hPad, vPad, hPad, vPad);
        // 子项上边距 4dp、右边距 6dp
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only top and right margins are set, which spaces tags on every line the Flexbox wraps
        // to.
        lp.setMargins(0, dpToPx(anchor, 4), dpToPx(anchor, 6), 0);
        tag.setLayoutParams(lp);
        return tag;
    }

    private int dpToPx(View anchor, int dp) {
        float density = anchor.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5; at density 2.75 it is 8.25, which gives 8.
        return (int) (dp * density + 0.5f);
    }

    /** 弹出成员操作面板（编辑资料 / 更改角色 / 删除）。 */
    private void showMemberActionsMenu(EnterpriseReaderActivity host, EnterpriseMemberVo member) {
        // Inflated with no parent because the dialog supplies the container through setView.
        View actionsView = LayoutInflater.from(host).inflate(R.layout.dialog_reader_actions, null, false);
        // A member with no nickname gets the generic title instead of an empty one.
        String title = StringUtils.isEmpty(member.getNickName()) ? "请选择操作" : member.getNickName();
        AlertDialog dialog = new MaterialAlertDialogBuilder(host)
                .setTitle(title)
                .setView(actionsView)
                .create();

        actionsView.findViewById(R.id.readerActionEditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action closes the dialog before calling the host, so whatever the host
                // opens next is not stacked on this menu.
                dialog.dismiss();
                host.editMemberProfile(member);
            }
        });

        actionsView.findViewById(R.id.readerActionEditRole).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                host.editMemberRole(member);
            }
        });

        actionsView.findViewById(R.id.readerActionDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                host.deleteReader(member);
            }
        });

        // 管理员只保留编辑资料：隐藏更改角色与删除
        if(member.isEnterpriseAdmin()) {
            actionsView.findViewById(R.id.readerActionEditRole).setVisibility(View.GONE);
            actionsView.findViewById(R.id.readerActionDelete).setVisibility(View.GONE);
            // 同时隐藏对应的分割线
            actionsView.findViewById(R.id.readerActionDivider1).setVisibility(View.GONE);
            actionsView.findViewById(R.id.readerActionDivider2).setVisibility(View.GONE);
        }

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    /**
     * Looks up each row's views once per holder, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView enterpriseReaderAvatarTextView;
        TextView enterpriseReaderNameTextView;
        TextView enterpriseReaderPhoneTextView;
        /** 备注行（"备注：xxx"）。 */
        TextView enterpriseReaderRemarkTextView;
        ImageButton readerOverflowButton;
        /** 角色标签容器：管理员 / roleNames。 */
        FlexboxLayout enterpriseReaderRoleFlexbox;
        ConstraintLayout enterpriseReaderBlockLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            enterpriseReaderAvatarTextView = itemView.findViewById(R.id.enterpriseReaderAvatarTextView);
            enterpriseReaderNameTextView = itemView.findViewById(R.id.enterpriseReaderNameTextView);
            enterpriseReaderPhoneTextView = itemView.findViewById(R.id.enterpriseReaderPhoneTextView);
            enterpriseReaderRemarkTextView = itemView.findViewById(R.id.enterpriseReaderRemarkTextView);
            //「更多操作」按钮
            readerOverflowButton = itemView.findViewById(R.id.readerOverflowButton);
            //角色标签流式布局
            enterpriseReaderRoleFlexbox = itemView.findViewById(R.id.enterpriseReaderRoleFlexbox);
            enterpriseReaderBlockLayout = itemView.findViewById(R.id.enterpriseReaderBlockLayout);
        }
    }
}
