/*
 * Shows the app data management layout and adds no behavior of its own.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.R;

public class AppDataManagerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_data_manager);
    }
}
