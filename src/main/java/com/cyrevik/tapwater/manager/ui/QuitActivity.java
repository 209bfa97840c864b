package com.cyrevik.tapwater.manager.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.databinding.ActivityQuitBinding;

/**
 * Exit screen. Callers start it with NEW_TASK | CLEAR_TASK and no extras, so it is the only
 * activity left in the task; finishing its affinity closes the app's task.
 */
public class QuitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityQuitBinding.inflate(getLayoutInflater()).getRoot());
        finishAffinity();
    }
}
