/*
 * Edits four enterprise config entries for meter-reading photos: enabled, required, OCR, and a
 * first/every mode. It fills in the hooks of BaseEnterpriseConfigActivity: it supplies the layout
 * and binds the views and save button. It also copies stored values onto the controls and turns
 * the controls back into EnterpriseConfig items. Switches map to the strings 1 and 0, and the mode
 * radio group is visible only while the require switch is on.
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

public class PhotoArchiveConfigActivity extends BaseEnterpriseConfigActivity {

    private SwitchCompat photoEnabledSwitch;
    private SwitchCompat requirePhotoSwitch;
    private SwitchCompat photoOcrSwitch;
    private RadioButton photoModeFirst;
    private RadioButton photoModeEvery;
    private RadioGroup photoModeGroup;
    private TextView photoModeTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_archive_config;
    }

    @Override
    protected void initViews() {
        photoEnabledSwitch = findViewById(R.id.photoEnabledSwitch);
        requirePhotoSwitch = findViewById(R.id.requirePhotoSwitch);
        photoOcrSwitch = findViewById(R.id.photoOcrSwitch);
        photoModeFirst = findViewById(R.id.photoModeFirst);
        photoModeEvery = findViewById(R.id.photoModeEvery);
        photoModeGroup = findViewById(R.id.photoModeGroup);
        photoModeTitle = findViewById(R.id.photoModeTitle);
        saveButton = findViewById(R.id.savePhotoArchiveConfigButton);

        // Shows or hides the mode choice as the require switch changes. Hiding keeps the selected
        // radio button, so the mode is still saved.
        requirePhotoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int visibility;
            if (isChecked) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            photoModeTitle.setVisibility(visibility);
            photoModeGroup.setVisibility(visibility);
        });
    }

    @Override
    protected void loadConfigToUI() {
        // Missing values fall back to defaults: photos enabled (1), not required (0), OCR off (0),
        // mode first. Only the exact string 1 turns a switch on, so any other stored text reads as
        // off.
        String photoEnabled = getConfigValue("meterReadPhotoEnabled", String.valueOf(1));
        photoEnabledSwitch.setChecked(String.valueOf(1).equals(photoEnabled));

        String requirePhoto = getConfigValue("meterReadRequirePhoto", String.valueOf(0));
        requirePhotoSwitch.setChecked(String.valueOf(1).equals(requirePhoto));

        String photoOcr = getConfigValue("meterReadPhotoOcr", String.valueOf(0));
        photoOcrSwitch.setChecked(String.valueOf(1).equals(photoOcr));

        String photoMode = getConfigValue("meterReadPhotoMode", "first");
        // Any stored mode other than every, including unknown text, selects first.
        if ("every".equals(photoMode)) {
            photoModeEvery.setChecked(true);
        } else {
            photoModeFirst.setChecked(true);
        }

        // Visibility is set directly because setChecked calls the change listener only when the
        // state actually changes. Without this, loading an off value into an already-unchecked
        // switch would leave the mode rows as they were.
        int visibility;
        if (requirePhotoSwitch.isChecked()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        photoModeTitle.setVisibility(visibility);
        photoModeGroup.setVisibility(visibility);
    }

    @Override
    protected List<EnterpriseConfig> collectConfigItems() {
        List<EnterpriseConfig> items = new ArrayList<>();
        items.add(buildConfig("meterReadPhotoEnabled",
                switchToConfigValue(photoEnabledSwitch, String.valueOf(1), String.valueOf(0))));
        items.add(buildConfig("meterReadRequirePhoto",
                switchToConfigValue(requirePhotoSwitch, String.valueOf(1), String.valueOf(0))));
        items.add(buildConfig("meterReadPhotoOcr",
                switchToConfigValue(photoOcrSwitch, String.valueOf(1), String.valueOf(0))));
        // The mode is written even when photos are not required; it is every only when the first
        // button is unchecked.
        items.add(buildConfig("meterReadPhotoMode", photoModeFirst.isChecked() ? "first" : "every"));
        return items;
    }
}
