/*
 * Lets the signed-in user close their account and then sends them to the quit screen. The apply
 * button acts only once the agreement box is checked and the alert dialog is confirmed. Confirming
 * disables the button and asks the view model to close the account. The result arrives later
 * through the view model's close status, which this screen observes from onCreate until onDestroy.
 * On true it waits 3000 ms through the handler and then starts QuitActivity as a fresh task; on
 * false it re-enables the button so the user can try again.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.QuitActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

public class UserCloseActivity extends AppCompatActivity {

    private ImageButton backFromUserCloseButton;
    private CheckBox agreeUserCloseCheckBox;
    private Button applyUserCloseButton;

    private UserCloseViewModel userCloseViewModel;

    /**
     * Main-thread handler that delays the jump to the quit screen; its pending callbacks are
     * dropped in onDestroy only on a configuration change.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_close);
        //获取ViewModel
        userCloseViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(UserCloseViewModel.class);
        initView();

        // observeForever is not bound to this screen's lifecycle, so the observer must be removed
        // in onDestroy; without that the view model would keep calling into a destroyed activity.
        userCloseViewModel.getCloseStatus().observeForever(userCloseState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userCloseViewModel.getCloseStatus().removeObserver(userCloseState);
        // A recreated screen gets the result again and starts its own quit; a finished one still
        // leaves for the quit screen.
        if (isChangingConfigurations()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        backFromUserCloseButton = findViewById(R.id.backFromUserCloseButton);
        backFromUserCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        agreeUserCloseCheckBox = findViewById(R.id.agreeUserCloseCheckBox);

        applyUserCloseButton = findViewById(R.id.applyUserCloseButton);
        applyUserCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果没有勾选确认注销
                if (!agreeUserCloseCheckBox.isChecked()) {
                    ToastUtils.showCenter(UserCloseActivity.this, "请阅读并确认注销账号", Toast.LENGTH_LONG);
                    return;
                }

                DialogUtil.showAlert(UserCloseActivity.this,
                        "注销账号",
                        "是否确认注销您的账号？",
                        "注销",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Disabling the button before the request keeps a second tap from
                                // sending another close while the first is still pending.
                                applyUserCloseButton.setEnabled(false);
                                applyUserCloseButton.setText("正在处理中...");

                                // Returns right away; the outcome comes back later through
                                // userCloseState.
                                userCloseViewModel.close();
                            }
                        },
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

            }
        });
    }

    /**
     * Reacts to each close result from the view model; both true and false replace the in-progress
     * label with the normal button text.
     */
    private Observer<Boolean> userCloseState = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean success) {
            if (success) {
                // The button stays disabled after success, so the closed account cannot be
                // submitted again during the 3000 ms wait.
                applyUserCloseButton.setEnabled(false);
                applyUserCloseButton.setText("注销");

                ToastUtils.showCenter(UserCloseActivity.this, "操作成功", Toast.LENGTH_SHORT);

                //3s后自动跳回，准备退出登录
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //跳转至退出界面
                        Intent intent = new Intent(UserCloseActivity.this, QuitActivity.class);
                        // Clearing the task removes this screen and everything below it, so the
                        // back key cannot return into the closed account.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }, 3000);
            } else {
                // Re-enabling lets the user retry after a failed request.
                applyUserCloseButton.setEnabled(true);
                applyUserCloseButton.setText("注销");

                ToastUtils.showCenter(UserCloseActivity.this, "操作失败", Toast.LENGTH_SHORT);
            }
        }
    };
}
