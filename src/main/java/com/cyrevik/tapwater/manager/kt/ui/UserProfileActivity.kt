/*
 * Shows the signed-in user's nickname, phone, role labels and current enterprise, and offers
 * nickname editing, a password screen and logout. showUser reads MyApplication and
 * EnterpriseSession again on every call. A nickname edit goes from UserProfileFieldEditDialog
 * through nickNameListener to UserProfileViewModel.updateNickName. saveSuccess then runs showUser
 * again and shows a toast, while saveError shows its message as a toast.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.databinding.ActivityUserProfileBinding
import com.cyrevik.tapwater.manager.kt.ui.component.UserProfileFieldEditDialog
import com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel
import com.cyrevik.tapwater.manager.session.EnterpriseSession
import com.cyrevik.tapwater.manager.session.Role
import com.cyrevik.tapwater.manager.ui.ActivityUtils
import com.cyrevik.tapwater.manager.ui.user.UserPasswordActivity
import com.cyrevik.tapwater.manager.util.DialogUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * 描述：个人信息：昵称、手机号、角色与当前站点；可修改昵称、修改密码、退出登录
 */
@AndroidEntryPoint
class UserProfileActivity : Hilt_UserProfileActivity() {
    /**
     * Assigned in onCreate before showUser or any click listener reads the views.
     */
    private lateinit var binding: ActivityUserProfileBinding
    // Explicit creation extras: the served activity-ktx viewModels() passes none, which Hilt view models need.
    private val viewModel: UserProfileViewModel by ViewModelLazy(
        UserProfileViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        showUser()
        binding.rowNickName.setOnClickListener { editNickName() }
        // A dialog restored by the fragment manager comes back without its listener.
        (supportFragmentManager.findFragmentByTag("editNickName") as? UserProfileFieldEditDialog)?.setListener(nickNameListener)
        binding.rowChangePassword.setOnClickListener {
            startActivity(Intent(this, UserPasswordActivity::class.java).putExtra("passwordUpdateModel", UserPasswordActivity.password_model_rest))
        }
        binding.rowLogout.setOnClickListener {
            // On confirm, the session is logged out for the current enterprise id, which may be
            // null, before the phone login screen opens; the cancel button is given no action.
            DialogUtil.showAlert(this, "系统提示", "确定退出登录吗？", "退出", { _, _ ->
                ActivityUtils.logout(MyApplication.getEnterpriseIdOrNull())
                ActivityUtils.redirectToLoginByPhone(this)
            }, "取消", null)
        }
        // showUser reads MyApplication's login user rather than the view model, so the row shows
        // whatever that object holds after the save.
        viewModel.saveSuccess.observe(this) {
            showUser()
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        }
        viewModel.saveError.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Each text falls back to an empty string when there is no logged-in user or the field is
     * null.
     */
    private fun showUser() {
        val user = MyApplication.getInstance().loginUser
        binding.tvNickName.text = user?.nickName ?: ""
        binding.tvPhone.text = user?.phonenumber ?: ""
        // the roles in the current site (the login's are those of the site current at login; kept while the session has none),
        // named as 我的企业 and the permission messages name them
        binding.tvRoles.text = EnterpriseSession.getInstance().currentRoleKeys.ifEmpty { user?.roles?.split(",") ?: emptyList() }
            .joinToString("、") { key -> Role.values().firstOrNull { it.key == key }?.label ?: key }
        binding.tvEnterprise.text = MyApplication.getEnterprise()?.enterpriseName ?: ""
    }

    /**
     * The tag given to show must equal the one onCreate looks up, or a recreated dialog is left
     * without a listener.
     */
    private fun editNickName() {
        val dialog = UserProfileFieldEditDialog.newInstance(
            title = "修改昵称", hint = "请输入昵称", fieldName = "nickName",
            initialValue = binding.tvNickName.text.toString(), maxLines = 1
        )
        dialog.setListener(nickNameListener)
        dialog.show(supportFragmentManager, "editNickName")
    }

    /**
     * Initialised at construction, so it already exists when onCreate hands it to a restored
     * dialog; fieldName goes unchecked because only the nickname dialog uses this listener.
     */
    private val nickNameListener = object : UserProfileFieldEditDialog.OnDialogActionListener {
        override fun onConfirm(fieldName: String, newValue: String) {
            // Blank input is dropped and other input is trimmed: "  Ann " is saved as "Ann", and "
            // " sends nothing.
            if (newValue.isNotBlank()) viewModel.updateNickName(newValue.trim())
        }

        override fun onCancel() {}
    }
}
