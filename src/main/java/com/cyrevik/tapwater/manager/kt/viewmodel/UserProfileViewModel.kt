/*
 * Sends a nickname change to a remote service and learns the outcome through EventBus instead of a
 * return value. updateNickName records the input and starts the request, and onUserProfileEvent
 * reacts to the matching result. On success the name is written on an IO coroutine into the
 * in-memory login user, the local user record and the admin contacts. On failure the error message
 * is posted. The subscription lasts from init until onCleared.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager
import com.cyrevik.tapwater.manager.service.EnterpriseService
import com.cyrevik.tapwater.manager.service.business.event.UserProfileEvent
import com.cyrevik.tapwater.manager.service.callback.UserProfileUpdateCallback
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：个人信息管理 ViewModel
 *       通过 EventBus 接收昵称更新结果，成功后写回本地 LoginUser 与本地用户库
 */
class UserProfileViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "tw_UserProfileVM"
    }

    /** 保存成功事件 */
    private val _saveSuccess = MutableLiveData<Boolean>()
    val saveSuccess: LiveData<Boolean> = _saveSuccess

    /** 错误信息 */
    private val _saveError = MutableLiveData<String>()
    val saveError: LiveData<String> = _saveError

    /** 待保存的昵称（用作远程返回为空时的兜底） */
    private var inputNickName: String? = null

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering here stops EventBus from holding this ViewModel and delivering events after it
     * is cleared.
     */
    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    /** 触发远程保存 */
    fun updateNickName(nickName: String) {
        // Stored before the request so that a success event with a blank name can fall back to
        // what was typed.
        inputNickName = nickName
        EnterpriseService.updateUserProfile(nickName, UserProfileUpdateCallback())
    }

    /**
     * MAIN mode lets the handler run on the UI thread, while the local writes are moved to IO
     * below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileEvent(event: UserProfileEvent?) {
        // Every posted UserProfileEvent reaches this subscriber, so events with any other command
        // are ignored.
        if (event == null || "profileupdate" != event.cmd) return
        if (event.isSuccess) {
            // For example, an event name of " " is blank, so a typed "Ann" is used instead. If
            // both are missing, the handler returns and saveSuccess never fires.
            val finalName = event.nickName?.takeIf { it.isNotBlank() } ?: inputNickName ?: return
            applyLocalNickName(finalName)
        } else {
            MyLogger.getInstance().e("$TAG 修改昵称失败: ${event.errorMsg}")
            _saveError.postValue(event.errorMsg ?: "保存失败")
        }
    }

    /** 通知本地 LoginUser 与本地用户库同步昵称 */
    private fun applyLocalNickName(nickName: String) {
        // The user record and contacts are updated only when both the login user and its userId
        // are non-null.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val app = getApplication<MyApplication>()
                val loginUser = app.loginUser
                if (loginUser != null) {
                    loginUser.nickName = nickName
                    app.loginUser = loginUser

                    val uid = loginUser.userId
                    if (uid != null) {
                        val sysUser = SysUserDaoManager.getInstance().getUser(uid)
                        if (sysUser != null) {
                            sysUser.nickName = nickName
                            SysUserDaoManager.getInstance().saveOrUpdateUser(sysUser)
                        }
                        // the sites the user administers name them as their contact (the site page shows it)
                        EnterpriseDaoManager.getInstance().updateAdminContacts(uid, nickName)
                    }
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("$TAG 本地昵称落地失败", e)
            } finally {
                // Posted even when a local write throws or the login user is null, so true
                // reflects remote success, not local persistence.
                _saveSuccess.postValue(true)
            }
        }
    }
}
