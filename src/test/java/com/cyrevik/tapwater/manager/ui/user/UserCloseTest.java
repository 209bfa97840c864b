/*
 * Tests closing an account on UserCloseActivity for a new enterprise user. Pressing apply with the
 * box unticked only shows a warning toast. After ticking it and confirming the dialog, the test
 * waits for the success toast. It then checks that the server marked the user deleted, that the
 * local user record is gone and that QuitActivity is started.
 */
package com.cyrevik.tapwater.manager.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.ui.QuitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Closing the account (UserCloseActivity; nothing in the app opens it, so the test starts it). */
@RunWith(RobolectricTestRunner.class)
public class UserCloseTest extends AppTest {

    /** The box must be ticked; then the stand-in deletes the user, the local user goes, and the quit screen follows. */
    @Test
    public void closeAccountThenQuit() {
        // The test user must exist on the server and locally, since both copies are checked after
        // closing.
        TestLogin login = TestLogin.newEnterpriseUser();
        UserCloseActivity a = Robolectric.buildActivity(UserCloseActivity.class).setup().get();
        // The box is still unticked here, so only the warning toast appears.
        a.findViewById(R.id.applyUserCloseButton).performClick();
        assertEquals("请阅读并确认注销账号", ShadowToast.getTextOfLatestToast());

        ((CheckBox) a.findViewById(R.id.agreeUserCloseCheckBox)).setChecked(true);
        // With the box ticked the same button opens a confirmation dialog, and the request is sent
        // only after its positive button.
        a.findViewById(R.id.applyUserCloseButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request runs asynchronously, so the test polls for the success toast before it
        // checks any state.
        TestServer.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the user record and sets its delFlag to "2" instead of removing it.
        assertEquals("2", TestServer.start().store.get(Store.USER, login.userId).getString("delFlag"));
        assertNull(SysUserDaoManager.getInstance().getUser(login.userId));
        // The quit screen starts after the request returns, so the test waits for a started
        // activity before it reads it.
        TestServer.await(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals(QuitActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }
}
