/*
 * Shows a result screen whose exit button starts QuitActivity; UserRegisterActivity opens it for
 * the "register_auditing" error.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.QuitActivity;

public class UserResultActivity extends AppCompatActivity {

    private Button exitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_result);
        initView();
    }

    private void initView(){
        exitButton = (Button)findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserResultActivity.this, QuitActivity.class);
                // NEW_TASK with CLEAR_TASK empties the existing task, so Back cannot return to the
                // registration screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
