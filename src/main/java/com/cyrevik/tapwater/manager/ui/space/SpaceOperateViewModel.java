/*
 * Holds the form state behind the space add and edit screen and turns the entered values into a
 * SpaceFormVo, which is sent to MyAppData to add or update. setSpaceId and setParentId look the
 * nodes up in the local store. They record the space id, parent id and parent type, which decide
 * whether submit adds or updates and which child types the picker offers. Save results arrive
 * later as an EventBus event and are republished as LiveData for the activity; validation results
 * and the loaded space are published the same way.
 */
package com.cyrevik.tapwater.manager.ui.space;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.SpaceNodeTypeConstant;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.service.event.SpaceOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.vo.SpaceFormVo;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Space界面的操作业务逻辑类
 */
public class SpaceOperateViewModel extends AndroidViewModel {

    /**
     * 日志标签
     */
    private static final String TAG = "tw_SpaceOperateViewModel";

    /**
     * Each LiveData is written with postValue, so observers receive the value on the main thread
     * after the current task.
     */
    private MutableLiveData<FormValidateVo> formValidateState = new MutableLiveData<>();
    private MutableLiveData<FormSubmitResultVo> formSubmitResultState = new MutableLiveData<>();

    private MutableLiveData<Space> spaceState = new MutableLiveData<>();

    /**
     * parentId and parentType are set together, and only when the parent row exists.
     */
    private Long parentId;
    private String parentType;
    /**
     * A positive spaceId switches submit from add to update.
     */
    private Long spaceId;
    /**
     * Written by the activity from the picker or from the stored space; read back when saving in
     * edit mode.
     */
    private String nodeType;
    /**
     * Maps each picker display name to its type code; entries are added each time
     * getAllowedChildTypeNames runs.
     */
    private Map<String, String> allowedChildTypeNameMap = new HashMap<>();

    /**
     * Registering in the constructor and unregistering in onCleared ties the event subscription to
     * this view model's lifetime.
     */
    public SpaceOperateViewModel(Application application) {
        super(application);

        // 注册Eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // 解除Eventbus
        EventBus.getDefault().unregister(this);
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }


    public String getNodeType() {
        return nodeType;
    }

    public MutableLiveData<Space> getSpaceState() {
        return spaceState;
    }

    public void setSpaceId(Long spaceId) {
        // Ids of zero or less are ignored, which is how the null id in add mode is skipped.
        if (spaceId == null || spaceId <= 0) {
            return;
        }
        // The id is stored before the lookup, so even when no row exists, submit takes the update
        // path, while the posted null leaves the form empty.
        this.spaceId = spaceId;
        Space space = SpaceDaoManager.getInstance().getSpaceById(spaceId);
        spaceState.postValue(space);
        if (space == null) {
            return;
        }
        // 设置父ID和类型
        Long parentId = space.getParentId();
        // The parent is taken from the stored space, so edit mode needs no parent extra.
        setParentId(parentId);
    }

    /**
     * 设置父ID
     * @param parentId 父ID
     */
    public void setParentId(Long parentId) {
        if (parentId == null || parentId <= 0) {
            return;
        }

        // 先判断父节点是否存在
        Space space = SpaceDaoManager.getInstance().getSpaceById(parentId);
        // A parent id without a stored row is dropped, leaving parentId and parentType unset. The
        // picker then offers root types and submit sends no parent.
        if (space == null) {
            return;
        }

        this.parentId = parentId;
        this.parentType = space.getNodeType();
    }

    public MutableLiveData<FormValidateVo> getFormValidateState() {
        return formValidateState;
    }

    public MutableLiveData<FormSubmitResultVo> getFormSubmitResultState() {
        return formSubmitResultState;
    }

    /**
     * 表单验证
     * @param name 空间名称
     * @param code 空间编码
     */
    public void validate(String name, String code) {
        // Only the first failing field is reported. A success carries an empty field name and
        // message.
        if (StringUtils.isBlank(name)) {
            formValidateState.postValue(new FormValidateVo(false, "name", "名称不能为空"));
            return;
        } else if (StringUtils.isBlank(code)) {
            formValidateState.postValue(new FormValidateVo(false, "code", "编码不能为空"));
            return;
        }

        formValidateState.postValue(new FormValidateVo(true, "", ""));
    }

    /**
     * 提交表单
     * @param nodeType 空间类型
     * @param name 空间名称
     * @param code 空间编码
     * @param areaStr 面积
     * @param locationDesc 位置描述
     * @param remark 备注
     */
    public void submit(String nodeType, String name, String code, String areaStr, String locationDesc, String remark) {
        SpaceFormVo spaceFormVo = new SpaceFormVo();
        spaceFormVo.setNodeType(nodeType);
        spaceFormVo.setName(name);
        spaceFormVo.setCode(code);
        spaceFormVo.setRemark(remark);
        
        // 处理面积转换
        if (!StringUtils.isBlank(areaStr)) {
            // parseDouble throws on bad text; the activity checks the format before calling, and
            // blank text leaves the area unset.
            Double area = Double.parseDouble(areaStr);
            spaceFormVo.setArea(area);
        }

        spaceFormVo.setLocationDesc(locationDesc);
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        // Without an enterprise id nothing is sent, and no result is posted from here.
        if (enterpriseId == null) {
            Log.w(TAG, "spaceUpdate/spaceAdd: enterpriseId is null, cannot submit form");
            return;
        }
        
        // 判断是添加还是更新操作
        if (spaceId != null && spaceId > 0) {
            // 更新操作
            spaceFormVo.setId(spaceId);
            MyAppData.getInstance().spaceUpdate(enterpriseId, spaceFormVo);
        } else {
            // 新增操作
            // 设置上级
            spaceFormVo.setParentId((parentId != null && parentId > 0) ? parentId : null);
            spaceFormVo.setStatus("ACTIVE");
            MyAppData.getInstance().spaceAdd(enterpriseId, spaceFormVo);
        }
    }


    /**
     * Runs on the main thread for any SpaceOperateFinishEvent posted while registered, and passes
     * the error text through unchanged for the activity to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpaceOperateEvent(SpaceOperateFinishEvent event) {
        if (event.isSuccess()) {
            formSubmitResultState.postValue(new FormSubmitResultVo(true, ""));
        } else {
            formSubmitResultState.postValue(new FormSubmitResultVo(false, event.getErrorMsg()));
        }
    }

    /**
     * 获取允许的子节点名称列表
     * @return 子节点名称列表
     */
    public List<String> getAllowedChildTypeNames() {
        List<String> allowedChildTypes = new ArrayList<>();
        // A known parent type selects its allowed children; otherwise the new node is a root and
        // the root types are offered.
        if (parentType != null && parentType.length() > 0) {
            allowedChildTypes = SpaceNodeTypeConstant.getAllowedChildTypes(parentType);
        } else {
            // 没有父节点，表示是根
            allowedChildTypes.addAll(SpaceNodeTypeConstant.getRootTypes());
        }

        List<String> result = new ArrayList<>();
        for (String allowedChildType : allowedChildTypes) {
            // Each display name is stored against its type code so a picker label can be turned
            // back into a code; if two types shared a name, the later one would win.
            allowedChildTypeNameMap.put(SpaceNodeTypeConstant.getDisplayName(allowedChildType), allowedChildType);
            result.add(SpaceNodeTypeConstant.getDisplayName(allowedChildType));
        }
        return result;
    }

    /**
     * 根据名称获取对应的节点类型
     * @param typeName 节点名称
     * @return 节点类型
     */
    public String getNodeTypeByTypeName(String typeName) {
        // Returns null for a label that getAllowedChildTypeNames never listed.
        return allowedChildTypeNameMap.get(typeName);
    }

    /**
     * 判断指定类型是否需要支持面积字段
     * @param nodeType 节点类型
     * @return 是否支持面积
     */
    public boolean isUnitType(String nodeType) {
        return SpaceNodeTypeConstant.isUnitType(nodeType);
    }

    /**
     * 获取节点类型的显示名称
     * @param nodeType 节点类型
     * @return 显示名称
     */
    public String getNodeTypeDisplayName(String nodeType) {
        return SpaceNodeTypeConstant.getDisplayName(nodeType);
    }

    /**
     * 获取状态的显示名称
     * @param status 状态
     * @return 显示名称
     */
    public String getStatusDisplayName(String status) {
        return SpaceNodeTypeConstant.getStatusDisplayName(status);
    }
}
