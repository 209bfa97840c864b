/*
 * Shared base for the login and registration screens: it wires the user and privacy protocol
 * links, runs the consent dialog, and finishes a successful login. Subclasses supply
 * setAgreeCheckBox to mirror the dialog choice in their own checkbox. They also supply
 * onAgreeSuccess to resume the action that triggered the dialog, identified by one of the cmd_
 * constants passed through unchanged. loginSuccess branches on the user's audit status: approved
 * users get a last-login record and are routed into the app, and others are sent to user
 * initialisation in a fresh task.
 */
package com.cyrevik.tapwater.manager.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseEntryRouter;
import com.cyrevik.tapwater.manager.ui.login.UserProtocolDetailsActivity;
import com.cyrevik.tapwater.manager.ui.user.UserInitActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;

public abstract class BaseUserActivity extends AppCompatActivity {

    /**
     * Opens the protocol detail screen with protocolType 1, the same value the user-protocol span
     * in setupProtocolSpannable sends.
     */
    protected View.OnClickListener toUserProtocolListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BaseUserActivity.this, UserProtocolDetailsActivity.class);
            intent.putExtra("protocolType", 1);
            startActivity(intent);
        }
    };

    /**
     * Same as the user-protocol listener but with protocolType 2, the value the privacy link and
     * privacy span use.
     */
    protected View.OnClickListener toPrivacyProtocolListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BaseUserActivity.this, UserProtocolDetailsActivity.class);
            intent.putExtra("protocolType", 2);
            startActivity(intent);
        }
    };

    /**
     * cmd is not read here; it is carried into onAgreeSuccess so the subclass knows which action
     * to continue, e.g. cmd_login after agreeing.
     */
    protected void showUserProtocolConfigDialog(int cmd) {
        AlertDialog alertDialog = DialogUtil.showUserProtocolAlert(BaseUserActivity.this);

        ((TextView) alertDialog.findViewById(R.id.toUserProtocolButton)).setOnClickListener(toUserProtocolListener);
        ((TextView) alertDialog.findViewById(R.id.toUserPrivacyButton)).setOnClickListener(toPrivacyProtocolListener);
        ((TextView) alertDialog.findViewById(R.id.notAgreeUserProtocolButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only unticks the agreement box and closes the dialog; the pending
                // action is not resumed.
                setAgreeCheckBox(false);
                alertDialog.dismiss();
            }
        });
        ((TextView) alertDialog.findViewById(R.id.agreeUserProtocolButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is ticked and the dialog dismissed before the callback, so
                // onAgreeSuccess sees the agreed state and runs without the dialog on screen.
                setAgreeCheckBox(true);
                alertDialog.dismiss();
                onAgreeSuccess(cmd);
            }
        });
    }

    protected abstract void onAgreeSuccess(int cmd);

    protected abstract void setAgreeCheckBox(boolean isChecked);

    protected void loginSuccess(SysUser result) {
        // Only an audit status of exactly 1 counts as approved; null or any other value goes to
        // user initialisation.
        if (result.getAuditStatus() != null && result.getAuditStatus() == 1) {
            // Records this user as last logged in, which is the record the splash screen reads on
            // the next cold start.
            LoginService.setLastLoginRecordState(result.getUserId(), result.getUserName(), result.getPhonenumber());
            setResult(Activity.RESULT_OK);
            EnterpriseEntryRouter.routeAfterLogin(this, result);
        } else {
            Intent userInitDataIntent = new Intent(this, UserInitActivity.class);
            // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so Back from
            // initialisation cannot return to the login screens.
            userInitDataIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            userInitDataIntent.putExtra("enterpriseId", result.getEnterpriseId());
            userInitDataIntent.putExtra("userName", result.getUserName());
            userInitDataIntent.putExtra("userId", result.getUserId());
            userInitDataIntent.putExtra("phonenumber", result.getPhonenumber());
            startActivity(userInitDataIntent);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 通用协议文案：协议类型可点击（跳协议详情）。
     */
    protected void setupProtocolSpannable(TextView tv) {
        String fullText = tv.getText().toString();
        SpannableString spannableString = new SpannableString(fullText);

        String userProtocol = "《用户协议》";
        // indexOf finds only the first occurrence; if the title is absent it returns -1 and no
        // span is set, so the end value is then never used.
        int userStart = fullText.indexOf(userProtocol);
        int userEnd = userStart + userProtocol.length();
        if (userStart >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(BaseUserActivity.this, UserProtocolDetailsActivity.class);
                    intent.putExtra("protocolType", 1);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Link colour without underline; overriding updateDrawState replaces the
                    // default span style.
                    ds.setColor(getColor(R.color.link_enalbe));
                    ds.setUnderlineText(false);
                }
            }, userStart, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String privacyProtocol = "《隐私协议》";
        int privacyStart = fullText.indexOf(privacyProtocol);
        int privacyEnd = privacyStart + privacyProtocol.length();
        if (privacyStart >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(BaseUserActivity.this, UserProtocolDetailsActivity.class);
                    intent.putExtra("protocolType", 2);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getColor(R.color.link_enalbe));
                    ds.setUnderlineText(false);
                }
            }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight stops the span from being tinted while it is pressed.
        tv.setHighlightColor(0);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // links would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans sit on a copy of the view's text, so the view must be given the spannable for
        // them to take effect.
        tv.setText(spannableString);
    }

    protected void showInputMethod(EditText editText) {
        // Focus and the keyboard request run 1000 ms later rather than at once, giving the screen
        // time to be laid out and shown.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1000);
    }

    /**
     * Action codes passed into showUserProtocolConfigDialog and handed back through
     * onAgreeSuccess.
     */
    protected static final int cmd_getcode = 1;
    protected static final int cmd_login = 2;
    protected static final int cmd_register = 3;
}
