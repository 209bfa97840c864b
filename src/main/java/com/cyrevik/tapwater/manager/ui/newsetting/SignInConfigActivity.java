/*
 * Edits three enterprise config entries for meter-reading sign-in: enabled, required, and a
 * first/every mode. Like the photo page, it supplies the layout, views, load and collect hooks to
 * BaseEnterpriseConfigActivity. Switches map to the strings 1 and 0, and the mode choice shows
 * only while sign-in is required.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;

import java.util.ArrayList;
import java.util.List;

public class SignInConfigActivity extends BaseEnterpriseConfigActivity {

    private SwitchCompat signInEnabledSwitch;
    private SwitchCompat requireSignInSwitch;
    private RadioButton signInModeFirst;
    private RadioButton signInModeEvery;
    private RadioGroup signInModeGroup;
    private TextView signInModeTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_in_config;
    }

    @Override
    protected void initViews() {
        signInEnabledSwitch = findViewById(R.id.signInEnabledSwitch);
        requireSignInSwitch = findViewById(R.id.requireSignInSwitch);
        signInModeFirst = findViewById(R.id.signInModeFirst);
        signInModeEvery = findViewById(R.id.signInModeEvery);
        signInModeGroup = findViewById(R.id.signInModeGroup);
        signInModeTitle = findViewById(R.id.signInModeTitle);
        saveButton = findViewById(R.id.saveSignInConfigButton);

        // Toggling the require switch shows or hides the mode rows without clearing the chosen
        // mode.
        requireSignInSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int visibility;
            if (isChecked) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            signInModeTitle.setVisibility(visibility);
            signInModeGroup.setVisibility(visibility);
        });
    }

    @Override
    protected void loadConfigToUI() {
        // Unlike photo archiving, sign-in defaults to disabled when no value is stored;
        // requirement defaults to off and the mode to first.
        String signInEnabled = getConfigValue("meterReadSignInEnabled", String.valueOf(0));
        signInEnabledSwitch.setChecked(String.valueOf(1).equals(signInEnabled));

        String requireSignIn = getConfigValue("meterReadRequireSignIn", String.valueOf(0));
        requireSignInSwitch.setChecked(String.valueOf(1).equals(requireSignIn));

        String signInMode = getConfigValue("meterReadSignInMode", "first");
        // Any stored mode other than every selects first.
        if ("every".equals(signInMode)) {
            signInModeEvery.setChecked(true);
        } else {
            signInModeFirst.setChecked(true);
        }

        // Set here as well as in the listener, because setChecked fires the listener only on a
        // real state change.
        int visibility;
        if (requireSignInSwitch.isChecked()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        signInModeTitle.setVisibility(visibility);
        signInModeGroup.setVisibility(visibility);
    }

    @Override
    protected List<EnterpriseConfig> collectConfigItems() {
        List<EnterpriseConfig> items = new ArrayList<>();
        items.add(buildConfig("meterReadSignInEnabled",
                switchToConfigValue(signInEnabledSwitch, String.valueOf(1), String.valueOf(0))));
        items.add(buildConfig("meterReadRequireSignIn",
                switchToConfigValue(requireSignInSwitch, String.valueOf(1), String.valueOf(0))));
        // The mode is saved whatever the require switch says: first when the first button is
        // checked, every otherwise.
        items.add(buildConfig("meterReadSignInMode", signInModeFirst.isChecked() ? "first" : "every"));
        return items;
    }
}
