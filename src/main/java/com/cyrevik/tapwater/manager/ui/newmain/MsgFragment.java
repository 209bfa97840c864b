/*
 * Messages tab of the main screen, split into a message list and a to-do list. onCreate reads the
 * optional enterprise id and builds MsgFragmentViewModel. onCreateView wires the toolbar menu, the
 * two tab titles and a click per row that opens its list screen, then observes one LiveData block
 * per list. Every onResume calls refresh, which asks the view model to reload both blocks, and the
 * observers set each row's count, last content and time. The settings dialog ties each switch to
 * an enterprise config name and refreshes when it closes.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.databinding.DialogMsgSwitchSettingsBinding;
import com.cyrevik.tapwater.manager.databinding.NewMainMsgFragmentBinding;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.ui.msg.MsgMessageCycleRecordActivity;
import com.cyrevik.tapwater.manager.ui.msg.MsgMessageGzhActivity;
import com.cyrevik.tapwater.manager.ui.msg.MsgMessageMoneyActivity;
import com.cyrevik.tapwater.manager.ui.msg.MsgMessagePayActivity;
import com.cyrevik.tapwater.manager.ui.msg.MsgTodoCycleBillConfirmActivity;
import com.cyrevik.tapwater.manager.ui.msg.MsgTodoCycleRecordConfirmActivity;
import com.cyrevik.tapwater.manager.ui.msg.MsgTodoPhotoReportConfirmActivity;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MsgTabBlockVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MsgTabItemVo;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.apache.commons.lang3.StringUtils;

/**
 * The main screen's messages tab (nav_msg): message and to-do counts per type, each type opening its list screen,
 * and the per-type switches kept in the enterprise config.
 */
public class MsgFragment extends Fragment {
    /**
     * Key used both to write and to read the id; its presence, not its value, tells whether an id
     * was given.
     */
    private static final String ARG_ENTERPRISE_ID = "enterpriseId";

    private NewMainMsgFragmentBinding binding;
    private MsgFragmentViewModel viewModel;
    /**
     * Null when no id was passed. refresh still hands null to the view model, while the settings
     * dialog refuses to open.
     */
    private Long enterpriseId;

    public static MsgFragment newInstance(Long enterpriseId) {
        MsgFragment fragment = new MsgFragment();
        Bundle args = new Bundle();
        // A Bundle cannot hold a null long, so the key is left out and onCreate keeps enterpriseId
        // null.
        if (enterpriseId != null) {
            args.putLong(ARG_ENTERPRISE_ID, enterpriseId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_ENTERPRISE_ID)) {
            enterpriseId = getArguments().getLong(ARG_ENTERPRISE_ID);
        }
        // Scoped to this fragment, so the view model and its LiveData survive view re-creation;
        // the factory is given the Application.
        viewModel = new ViewModelProvider(this, new MsgFragmentViewModelFactory(requireActivity().getApplication()))
                .get(MsgFragmentViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewMainMsgFragmentBinding.inflate(inflater, container, false);
        binding.msgFragmentTitle.inflateMenu(R.menu.msg_toolbar_menu);
        binding.msgFragmentTitle.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_msg_settings) {
                showSwitchSettings();
                return true;
            }
            return false;
        });
        binding.msgTabMessageTitleTextView.setOnClickListener(v -> showMessageList(true));
        binding.msgTabTodoTitleTextView.setOnClickListener(v -> showMessageList(false));
        // Each row starts its screen with a bare Intent, so no enterprise id is passed along.
        open(binding.msgMessageLayout4CycleRecordProgress, MsgMessageCycleRecordActivity.class);
        open(binding.msgMessageLayout4Pay, MsgMessagePayActivity.class);
        open(binding.msgMessageLayout4MoneyNotify, MsgMessageMoneyActivity.class);
        open(binding.msgMessageLayout4Gzh, MsgMessageGzhActivity.class);
        open(binding.msgTodoLayout4CycleRecordConfirm, MsgTodoCycleRecordConfirmActivity.class);
        open(binding.msgTodoLayout4CycleBillConfirm, MsgTodoCycleBillConfirmActivity.class);
        open(binding.msgTodoLayout4PhotoReportConfirm, MsgTodoPhotoReportConfirmActivity.class);
        // Observing with the view's lifecycle detaches these observers when the view is destroyed,
        // in step with binding being cleared.
        viewModel.getMessageTabBlockVoMutableLiveData().observe(getViewLifecycleOwner(), this::showMessages);
        viewModel.getTodoTabBlockVoMutableLiveData().observe(getViewLifecycleOwner(), this::showTodos);
        // Each new view starts on the message list.
        showMessageList(true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings the counts up to date after coming back from a list
        // screen.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped rather than holding dead
        // views.
        binding = null;
    }

    private void refresh() {
        viewModel.setMessageTabData(enterpriseId);
        viewModel.setTodoTabData(enterpriseId);
    }

    private void open(View item, Class<?> screen) {
        item.setOnClickListener(v -> startActivity(new Intent(requireContext(), screen)));
    }

    private void showMessageList(boolean messages) {
        binding.msgMessageListLayout.setVisibility(messages ? View.VISIBLE : View.GONE);
        binding.msgTodoListLayout.setVisibility(messages ? View.GONE : View.VISIBLE);
        // Underlines use INVISIBLE rather than GONE, so the hidden one keeps its space and the
        // titles don't shift.
        binding.msgBottomLineMessageTitleTextView.setVisibility(messages ? View.VISIBLE : View.INVISIBLE);
        binding.msgBottomLineTodoTitleTextView.setVisibility(messages ? View.INVISIBLE : View.VISIBLE);
    }

    private void showMessages(MsgTabBlockVo block) {
        // Renders nothing once the view is gone.
        if (binding == null) {
            return;
        }
        showCount(binding.msgTabMessageCountTextView, block.getTipTotal());
        // Keys 1 to 4 pick the message rows. The to-do block reuses 1 to 3 for its own rows, so
        // the same key means a different type in each block.
        showItem(block, 1, binding.msgMessageLayout4CycleRecordProgress, binding.cycleRecordMessageCountText,
                binding.cycleRecordLastNoReadMessageContent, binding.cycleRecordLastMessageTime);
        showItem(block, 2, binding.msgMessageLayout4Pay, binding.msgMessageCountText4Pay,
                binding.msgMessageLastMessage4Pay, binding.msgMessageLastMessageTime4Pay);
        showItem(block, 3, binding.msgMessageLayout4MoneyNotify, binding.msgMessageCountText4MoneyNotify,
                binding.msgMessageLastMessage4MoneyNotify, binding.msgMessageLastMessageTime4MoneyNotify);
        showItem(block, 4, binding.msgMessageLayout4Gzh, binding.msgMessageCountText4Gzh,
                binding.msgMessageLastMessage4Gzh, binding.msgMessageLastMessageTime4Gzh);
    }

    private void showTodos(MsgTabBlockVo block) {
        if (binding == null) {
            return;
        }
        showCount(binding.msgTabTodoCountTextView, block.getTipTotal());
        showItem(block, 1, binding.msgTodoLayout4CycleRecordConfirm, binding.msgTodoCountText4CycleRecordConfirm,
                binding.msgTodoLastContent4CycleRecordConfirm, binding.msgTodoLastTime4CycleRecordConfirm);
        showItem(block, 2, binding.msgTodoLayout4CycleBillConfirm, binding.msgTodoCountText4CycleBillConfirm,
                binding.msgTodoLastContent4CycleBillConfirm, binding.msgTodoLastTime4CycleBillConfirm);
        showItem(block, 3, binding.msgTodoLayout4PhotoReportConfirm, binding.msgTodoCountText4PhotoReportConfirm,
                binding.msgTodoLastContent4PhotoReportConfirm, binding.msgTodoLastTime4PhotoReportConfirm);
    }

    private void showItem(MsgTabBlockVo block, int type, View layout, TextView count, TextView content, TextView time) {
        // A null map or a missing key hides the row; the texts of a hidden row are left as they
        // were.
        MsgTabItemVo item = block.getItemMap() == null ? null : block.getItemMap().get(type);
        layout.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            showCount(count, item.getTipNumber());
            content.setText(item.getLastContent());
            time.setText(item.getLastContentTime());
        }
    }

    /**
     * Hidden at zero or below, and capped above 99. For example, 150 shows 99+ and 7 shows 7.
     */
    private static void showCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void showSwitchSettings() {
        // Without an enterprise there is no config to read or write, so the menu item does
        // nothing.
        if (enterpriseId == null) {
            return;
        }
        DialogMsgSwitchSettingsBinding settings = DialogMsgSwitchSettingsBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(settings.getRoot());
        bindSwitch(settings.switchProcessTip, "messageStatus4ProcessTip");
        bindSwitch(settings.switchPayNotify, "messageStatus4PayNotify");
        bindSwitch(settings.switchMoneyNotify, "messageStatus4MoneyNotify");
        bindSwitch(settings.switchGzhInfo, "messageStatus4GzhInfo");
        bindSwitch(settings.switchSystemMsg, "messageStatus4System");
        bindSwitch(settings.switchCycleRecord, "todoStatus4CycleRecord");
        bindSwitch(settings.switchCycleBillConfirm, "todoStatus4HouseholdCycleBill");
        bindSwitch(settings.switchPhotoReport, "todoStatus4PhotoReport");
        settings.closeButton4MsgSwitchSettingsDialog.setOnClickListener(v -> dialog.dismiss());
        // Any dismissal, by the close button or otherwise, reloads both blocks so the lists are
        // read again after switches change.
        dialog.setOnDismissListener(d -> refresh());
        dialog.show();
    }

    /** A missing config value counts as on, as MsgFragmentViewModel reads it. */
    private void bindSwitch(SwitchMaterial view, String configName) {
        // Read once when the dialog is built; later changes go only through viewModel.saveSwitch.
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, configName);
        // Any value other than "1", such as "0", shows the switch off.
        view.setChecked(StringUtils.isEmpty(value) || "1".equals(value));
        // kept in the table first (the dialog's close refreshes from it before the config sync is back), put back if the save fails
        view.setOnCheckedChangeListener((button, checked) -> viewModel.saveSwitch(enterpriseId, configName, checked ? "1" : "0"));
    }
}
