/*
 * Shows, dismisses and checks a UserProfileConfirmDialog through a FragmentManager, always finding
 * it by the fixed TAG. Showing first dismisses any such dialog already registered under that tag.
 * It then builds a new dialog from the profiles, message id and mode flag, attaches the listener
 * and shows it under the same tag.
 */
package com.cyrevik.tapwater.manager.kt.ui.component

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo

/**
 * 用户档案确认对话框工具类
 */
class UserProfileConfirmDialogUtil {
    
    companion object {
        /**
         * This one tag links all three methods, so a dialog shown under any other tag is not seen
         * by them.
         */
        const val TAG = "UserProfileConfirmDialog"
        
        /**
         * 显示用户档案确认对话框
         * @param fragmentManager FragmentManager实例
         * @param sysUserMessageSqlLiteId 消息ID
         * @param isHouseholdModel 是否为家庭档案模式
         * @param profiles 档案列表
         * @param listener 确认监听器
         */
        fun showProfileConfirmDialog(
            fragmentManager: FragmentManager,
            sysUserMessageSqlLiteId: Long,
            isHouseholdModel: Boolean,
            profiles: List<HouseholdAddVo>,
            listener: UserProfileConfirmDialog.OnProfileConfirmListener
        ) {
            // 如果已存在，先关闭
            val existingDialog = fragmentManager.findFragmentByTag(TAG)
            // The type check also leaves alone an unrelated fragment that happens to use this tag.
            if (existingDialog is UserProfileConfirmDialog) {
                existingDialog.dismiss()
            }
            
            val dialog = UserProfileConfirmDialog.newInstance(
                profiles,
                sysUserMessageSqlLiteId,
                isHouseholdModel
            )
            // The listener is set on the new instance before show so it is in place when the
            // dialog appears.
            dialog.onProfileConfirmListener = listener
            dialog.show(fragmentManager, TAG)
        }
        
        /**
         * 关闭用户档案确认对话框
         * @param fragmentManager FragmentManager实例
         */
        fun dismissProfileConfirmDialog(fragmentManager: FragmentManager) {
            // When no matching dialog is found, nothing happens.
            val dialog = fragmentManager.findFragmentByTag(TAG)
            if (dialog is UserProfileConfirmDialog) {
                dialog.dismiss()
            }
        }
        
        /**
         * 检查对话框是否正在显示
         * @param fragmentManager FragmentManager实例
         * @return Boolean 是否正在显示
         */
        fun isProfileConfirmDialogShowing(fragmentManager: FragmentManager): Boolean {
            val dialog = fragmentManager.findFragmentByTag(TAG)
            // A fragment found under the tag counts as showing only if it is this dialog type and
            // reports isVisible. A registered but hidden dialog returns false.
            return dialog is UserProfileConfirmDialog && dialog.isVisible
        }
    }
}
