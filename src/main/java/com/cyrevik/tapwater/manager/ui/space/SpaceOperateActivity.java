/*
 * Hosts one form that either creates a child space or edits an existing one, depending on the mode
 * extra that the two static starters put in the launching intent. onCreate first copies the extras
 * into the view model, because the type choices and the loaded space both need the parent or space
 * id to be known there. It then wires the views and observers and sets the parent label. Saving
 * runs local checks, asks for confirmation, hands the values to the view model and disables the
 * save button. The button is re-enabled only when the view model publishes a submit result; on
 * success the screen returns RESULT_OK and closes.
 */
package com.cyrevik.tapwater.manager.ui.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.ActivityRequestCodeConstants;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.utils.ConfirmDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.TipDialogUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

public class SpaceOperateActivity extends AppCompatActivity {

    /**
     * Intent extra keys read back in initIntentParams; the mode extra holds one of the two MODE
     * constants below.
     */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_PARENT_ID = "parentId";

    /**
     * A missing or empty mode is treated as add when the intent is read.
     */
    public static final String MODE_ADD = "add";
    public static final String MODE_EDIT = "edit";

    private Button saveButton;
    private Button cancelButton;
    private ImageButton quitButton;

    private TextView titleTextView; // 标题：新增空间 / 编辑空间
    private Spinner nodeTypeSpinner; // 拓扑结构（编辑时为只读TextView）
    private TextView nodeTypeReadOnlyTextView; // 编辑模式下显示的只读类型
    private TextView parentNodeTextView; // 所属空间（只读）
    private EditText nameEditText;
    private EditText codeEditText;
    private TextView areaTitleTextView;
    private EditText areaEditText;
    private EditText locationDescEditText;
    private TextView statusTitleTextView;
    private TextView statusTextView; // 编辑模式下显示
    private EditText remarkEditText;

    /**
     * mode picks the layout (type picker, or read-only type and status) and the wording of the
     * success toast.
     */
    private String mode;
    /**
     * Set only in edit mode from the id extra; stays null when adding.
     */
    private Long oldSpaceId;
    /**
     * In add mode this comes from the parent extra. In edit mode it stays null until the loaded
     * space supplies its own parent id, after which the parent label is refreshed.
     */
    private Long parentId;
    private SpaceOperateViewModel viewModel;


    /**
     * Opens the form in add mode under the given parent, with the add request code so the caller
     * can tell which result comes back; a zero parent shows the root label.
     */
    public static void startAddActivity(Activity activity, Long parentId) {
        Intent intent = new Intent(activity, SpaceOperateActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_ADD);
        intent.putExtra(EXTRA_PARENT_ID, parentId);
        activity.startActivityForResult(intent, ActivityRequestCodeConstants.REQUEST_CODE_ADD_SPACE);
    }

    /**
     * Edit counterpart that passes only the space id and the edit request code; the parent is read
     * later from the stored space.
     */
    public static void startEditActivity(Activity activity, Long id) {
        Intent intent = new Intent(activity, SpaceOperateActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_EDIT);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivityForResult(intent, ActivityRequestCodeConstants.REQUEST_CODE_EDIT_SPACE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_operate);

        // The view model must exist before initIntentParams, which writes the ids into it.
        BaseViewModelFactory baseViewModelFactory = new BaseViewModelFactory((MyApplication) getApplication());
        viewModel = ViewModelProviders.of(this, baseViewModelFactory).get(SpaceOperateViewModel.class);

        // 获取参数
        initIntentParams();

        // 初始化视图
        initViews();

        // 监听视图模型状态
        setupObservers();

        // 加载数据
        loadData();
    }

    /**
     * Must run before initViews. setParentId records the parent type that loadTypeSpinner needs to
     * offer child types, and setSpaceId posts the stored space for the observer registered later.
     */
    private void initIntentParams() {
        Intent intent = getIntent();
        mode = intent.getStringExtra(EXTRA_MODE);
        if (TextUtils.isEmpty(mode)) {
            mode = MODE_ADD;
        }

        if (MODE_EDIT.equals(mode)) {
            // getLongExtra falls back to 0 when the extra is absent, and the view model ignores
            // ids of zero or less, so a missing id leaves the form empty.
            oldSpaceId = intent.getLongExtra(EXTRA_ID, 0L);
        } else {
            parentId = intent.getLongExtra(EXTRA_PARENT_ID, 0L);
        }

        // Both setters run in either mode, and the view model ignores the one that is null. In
        // edit mode setSpaceId also sets the parent from the stored space.
        viewModel.setParentId(parentId);
        viewModel.setSpaceId(oldSpaceId);
    }

    private void initViews() {
        titleTextView = findViewById(R.id.titleTextView4SpaceOperate);
        quitButton = findViewById(R.id.quitSpaceOperateButton4SpaceOperate);
        nodeTypeSpinner = findViewById(R.id.nodeTypeSpinner4SpaceOperate);
        nodeTypeReadOnlyTextView = findViewById(R.id.nodeTypeReadOnlyTextView4SpaceOperate);
        parentNodeTextView = findViewById(R.id.parentNodeTextView4SpaceOperate);
        nameEditText = findViewById(R.id.nameEditText4SpaceOperate);
        // Name and code share one watcher, so an edit to either field re-runs validation on both
        // values.
        nameEditText.addTextChangedListener(formTextWatcher);
        codeEditText = findViewById(R.id.codeEditText4SpaceOperate);
        codeEditText.addTextChangedListener(formTextWatcher);
        areaTitleTextView = findViewById(R.id.areaTitleTextView4SpaceOperate);
        areaEditText = findViewById(R.id.areaEditText4SpaceOperate);
        locationDescEditText = findViewById(R.id.locationDescEditText4SpaceOperate);
        statusTitleTextView = findViewById(R.id.statusTitleTextView4SpaceOperate);
        statusTextView = findViewById(R.id.statusTextView4SpaceOperate);
        remarkEditText = findViewById(R.id.remarkEditText4SpaceOperate);
        saveButton = findViewById(R.id.saveSpaceButton4SpaceOperate);
        cancelButton = findViewById(R.id.cancelSpaceButton4SpaceOperate);

        quitButton.setOnClickListener(v -> finish());
        cancelButton.setOnClickListener(v -> finish());

        // 初始化保存按钮
        saveButton.setOnClickListener(v -> {
            // These local checks match the watcher's validation but stop the save at the first
            // empty field, name before code.
            String name = nameEditText.getText().toString().trim();
            String code = codeEditText.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                nameEditText.setError("名称不能为空");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                codeEditText.setError("编码不能为空");
                return;
            }

            // 获取节点类型
            String selectedNodeType;
            // In add mode the spinner label is mapped back to a type code through the map filled
            // by getAllowedChildTypeNames. In edit mode the type is the one the space observer
            // stored.
            if (MODE_ADD.equals(mode)) {
                String selectedSpaceTypeName = (String) nodeTypeSpinner.getSelectedItem();
                if (TextUtils.isEmpty(selectedSpaceTypeName)) {
                    ToastUtils.showCenter(SpaceOperateActivity.this, "请选择类型", Toast.LENGTH_SHORT);
                    return;
                }

                selectedNodeType = viewModel.getNodeTypeByTypeName(selectedSpaceTypeName);
                viewModel.setNodeType(selectedNodeType);
            } else {
                selectedNodeType = viewModel.getNodeType();
            }
            String finalSelectedNodeType = selectedNodeType;

            String locationDesc = locationDescEditText.getText().toString().trim();
            String remark = remarkEditText.getText().toString().trim();

            // Area is read only for unit types; any other type sends an empty string, which submit
            // leaves unset. Example: "12.5" passes the parse check, while "12a" marks the field
            // and aborts.
            String area = viewModel.isUnitType(finalSelectedNodeType) ? areaEditText.getText().toString().trim() : "";
            if (viewModel.isUnitType(finalSelectedNodeType) && !TextUtils.isEmpty(area)) {
                try {
                    // 验证面积格式是否正确
                    Double.parseDouble(area);
                } catch (NumberFormatException e) {
                    areaEditText.setError("面积格式不正确");
                    return;
                }
            }

            // 确认后提交数据
            String operateName = MODE_ADD.equals(mode) ? "新增" : "修改";
            String tip = String.format("是否确定%s空间“%s”?", operateName, name);
            String finalName = name;
            String finalArea = area;
            // Nothing is submitted until the user confirms. The button is disabled right after
            // submit and re-enabled by endSave when the result arrives.
            TipDialogUtils.showConfirmDialog(this, tip, new ConfirmDialogUtil.ConfirmOnClickListener() {
                @Override
                public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                    viewModel.submit(finalSelectedNodeType, finalName, code, finalArea, locationDesc, remark);
                    confirmDialogUtil.setConfirmResult(true);

                    startSave();
                }
            });
        });

        // 编辑增加的不同处理
        if (MODE_ADD.equals(mode)) {
            // Add mode shows the type picker and hides status, because submit gives a new space
            // its status. Edit mode has no picker and shows the stored type read-only.
            titleTextView.setText("新增空间");
            nodeTypeSpinner.setVisibility(View.VISIBLE);
            nodeTypeReadOnlyTextView.setVisibility(View.GONE);
            // 隐藏状态
            statusTitleTextView.setVisibility(View.GONE);
            statusTextView.setVisibility(View.GONE);

            // The picker is filled only in add mode; in edit mode the space observer sets the area
            // field's visibility instead.
            loadTypeSpinner();
        } else {
            titleTextView.setText("编辑空间");
            nodeTypeSpinner.setVisibility(View.GONE);
            nodeTypeReadOnlyTextView.setVisibility(View.VISIBLE);
            // 显示状态
            statusTitleTextView.setVisibility(View.VISIBLE);
            statusTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载空间类型下拉框数据
     */
    private void loadTypeSpinner() {
        // Depends on the parent type recorded during initIntentParams; with no valid parent, the
        // list holds the root types.
        List<String> allowedTypeNames = viewModel.getAllowedChildTypeNames();
        // 如果数据为空，提示并关闭activity
        if (allowedTypeNames == null || allowedTypeNames.isEmpty()) {
            // An empty list means the parent's type allows no children, so the screen closes
            // rather than offer nothing to pick.
            ToastUtils.showCenter(this, "无法添加子节点，请检查父节点类型", Toast.LENGTH_SHORT);
            finish();
            return;
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                this,
                R.layout.spinner_item,
                allowedTypeNames
        );
        nodeTypeSpinner.setAdapter(spinnerAdapter);

        // 添加选择监听器，根据选择的类型显示或隐藏面积字段
        nodeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener keeps the view model's node type and the area field in step with
                // each selection.
                String selectedTypeName = allowedTypeNames.get(position);
                String nodeType = viewModel.getNodeTypeByTypeName(selectedTypeName);
                viewModel.setNodeType(nodeType);
                toggleAreaVisibility(nodeType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 默认选择第一个并触发一次可见性判断
        if (!allowedTypeNames.isEmpty()) {
            // Visibility is also set directly here so the area field is right before the listener
            // first fires. The node type itself is recorded by the listener or by the save
            // handler.
            nodeTypeSpinner.setSelection(0);
            String nodeType = viewModel.getNodeTypeByTypeName(allowedTypeNames.get(0));
            toggleAreaVisibility(nodeType);
        }
    }

    /**
     * Area applies only to unit types, so both its label and its field are hidden for any other
     * type.
     */
    private void toggleAreaVisibility(String nodeType) {
        boolean shouldShow = viewModel.isUnitType(nodeType);
        areaTitleTextView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        areaEditText.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }


    // 监听viewModel中的状态
    private void setupObservers() {
        // 监听表单验证状态
        viewModel.getFormValidateState().observe(this, vo -> {
            // The view model reports at most one failing field at a time, name before code, and
            // only a success clears both errors.
            if (vo != null && !vo.isSuccess()) {
                // 错误
                String errorFieldName = vo.getErrorFieldName();
                String errorMsg = vo.getErrorMsg();
                if ("name".equals(errorFieldName)) {
                    nameEditText.setError(errorMsg);
                } else if ("code".equals(errorFieldName)) {
                    codeEditText.setError(errorMsg);
                }
            } else {
                // 正确情况
                nameEditText.setError(null);
                codeEditText.setError(null);
            }
        });

        // 监听提交状态
        viewModel.getFormSubmitResultState().observe(this, vo -> {
            // Every submit result, success or not, re-enables the save button through endSave.
            boolean success = vo.isSuccess();
            String errorMsg = vo.getErrorMsg();
            endSave(success, errorMsg);
        });

        // In edit mode this delivers the space posted by setSpaceId. In add mode nothing is
        // posted, so the observer never fills the form.
        viewModel.getSpaceState().observe(this, spaceObserver);
    }

    // 空间观察者
    private Observer<Space> spaceObserver = (space) -> {
        if (space != null) {
            String name = space.getName();
            String code = space.getCode();
            String area = "";
            if (space.getArea() != null) {
                // A null area stays an empty string rather than a formatted number.
                area = NumberUtils.formatValue(space.getArea());
            }
            String locationDesc = space.getLocationDesc();
            String status = space.getStatus();
            String remark = space.getRemark();
            String nodeType = space.getNodeType();
            // edit mode has no type picker: the saved type is the node's own
            viewModel.setNodeType(nodeType);

            nameEditText.setText(name);
            codeEditText.setText(code);
            locationDescEditText.setText(locationDesc);
            remarkEditText.setText(remark);
            nodeTypeReadOnlyTextView.setText(viewModel.getNodeTypeDisplayName(nodeType));
            statusTextView.setText(viewModel.getStatusDisplayName(status));

            // 处理面积字段的显示/隐藏
            if (viewModel.isUnitType(nodeType)) {
                areaTitleTextView.setVisibility(View.VISIBLE);
                areaEditText.setVisibility(View.VISIBLE);
                areaEditText.setText(area);
            } else {
                areaTitleTextView.setVisibility(View.GONE);
                areaEditText.setVisibility(View.GONE);
            }

            // The parent comes from the stored space, not the intent, so its label can only be
            // loaded now.
            parentId = space.getParentId();
            loadParentNodeName();
        }
    };

    /**
     * 监听表单文本变化
     */
    private TextWatcher formTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read again whichever one changed, because validation needs the pair.
            String name = nameEditText.getText().toString().trim();
            String code = codeEditText.getText().toString().trim();
            viewModel.validate(name, code);
        }
    };

    /**
     * 加载数据
     */
    private void loadData() {
        // In edit mode the parent label waits for the space observer, because the parent id is not
        // known yet.
        if (!MODE_EDIT.equals(mode)) {
            // 新增模式：加载父节点名称
            loadParentNodeName();
        }
    }

    /**
     * 加载父节点名称
     */
    private void loadParentNodeName() {
        // Zero or null means a root space, so no lookup is done. Example: adding with parent 0
        // shows the root label.
        if (parentId == null || parentId == 0) {
            parentNodeTextView.setText("根节点");
            return;
        }

        // 根据ID查询父节点信息
        Space parentSpace = SpaceDaoManager.getInstance().getSpaceById(parentId);
        // A parent id with no stored row shows the unknown label instead.
        if (parentSpace != null) {
            parentNodeTextView.setText(parentSpace.getName());
        } else {
            parentNodeTextView.setText("未知节点");
        }
    }

    /**
     * 保存开始
     */
    private void startSave() {
        // Disabling the button stops repeated taps from submitting again while a result is
        // pending.
        saveButton.setEnabled(false);
        saveButton.setText("保存中...");
    }

    /**
     * 保存结束
     *
     * @param success  保存是否成功
     * @param errorMsg 错误信息
     */
    private void endSave(boolean success, String errorMsg) {
        // Re-enabled in every case so that a failed save can be retried.
        saveButton.setEnabled(true);
        saveButton.setText("保存");
        if (success) {
            String operateName = MODE_ADD.equals(mode) ? "新增" : "修改";
            ToastUtils.showCenter(this, operateName + "成功", Toast.LENGTH_SHORT);
            // RESULT_OK tells the caller, which used the add or edit request code, that the space
            // changed.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            // The view model passes the error text through unchanged, so this exact code selects
            // the duplicate-code message; any other text gets the generic message.
            if ("space_code_exist".equals(errorMsg)) {
                ToastUtils.showCenter(this, "空间编码已存在", Toast.LENGTH_LONG);
            } else {
                // 其他异常情况
                ToastUtils.showCenter(this, "操作失败，请稍后重试", Toast.LENGTH_LONG);
            }
        }
    }
}
