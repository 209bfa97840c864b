/*
 * Shows the profile-confirm dialog in a Robolectric host activity with two household profiles,
 * then clicks its buttons as a user would. Each listener callback is appended to a list, so the
 * last assertions check both which callbacks ran and their order.
 */
package com.cyrevik.tapwater.manager.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.kt.ui.component.UserProfileConfirmDialog;
import com.cyrevik.tapwater.manager.kt.ui.component.UserProfileConfirmDialogUtil;
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chat's profile-confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogsTest extends AppTest {

    /**
     * Both test names are two characters long, so each profile gets household number "102"; only
     * the names tell them apart.
     */
    private static HouseholdAddVo profile(String name) {
        HouseholdAddVo vo = new HouseholdAddVo();
        vo.setHouseholdName(name);
        vo.setHouseholdNumber("10" + name.length());
        return vo;
    }

    /** Confirm the first profile, skip the second: one submit, then finish; a confirmed profile is not submitted twice. */
    @Test
    public void confirmThenSkipFinishesOnce() {
        // setup() takes the activity through create, start and resume so its fragment manager can
        // show the dialog.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        UserProfileConfirmDialog.OnProfileConfirmListener listener = new UserProfileConfirmDialog.OnProfileConfirmListener() {
            @Override
            public void onConfirmSubmit(long id, boolean household, List<?> formData) {
                // A first profile submitted under id 7 with the true flag records
                // "submit:7:true:张三".
                calls.add("submit:" + id + ":" + household + ":" + ((HouseholdAddVo) formData.get(0)).getHouseholdName());
            }

            @Override
            public void onSystemUserMessageCancel(long id) {
                // The expected list has no cancel entry, so any call here fails the final
                // assertion.
                calls.add("cancel:" + id);
            }

            @Override
            public void onSystemUserMessageFinish(long id) {
                calls.add("finish:" + id);
            }
        };
        UserProfileConfirmDialogUtil.Companion.showProfileConfirmDialog(host.getSupportFragmentManager(), 7L, true,
                Arrays.asList(profile("张三"), profile("李四")), listener);
        // Runs the pending commit at once so the dialog exists before getLatestDialog reads it.
        host.getSupportFragmentManager().executePendingTransactions();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1/2", ((TextView) d.findViewById(R.id.tv_position)).getText().toString());
        assertEquals("张三", ((TextView) d.findViewById(R.id.tv_household_name)).getText().toString());
        d.findViewById(R.id.btn_confirm_upc).performClick();
        assertEquals("2/2", ((TextView) d.findViewById(R.id.tv_position)).getText().toString());
        d.findViewById(R.id.btn_previous_upc).performClick();
        // Going back to the already confirmed first profile leaves confirm disabled, which is what
        // blocks a second submit.
        assertFalse(d.findViewById(R.id.btn_confirm_upc).isEnabled());
        d.findViewById(R.id.btn_next_upc).performClick();
        // Skipping the last profile sends finish without a submit for it.
        d.findViewById(R.id.btn_skip_upc).performClick();
        assertEquals(Arrays.asList("submit:7:true:张三", "finish:7"), calls);
        // After finish the dialog must be dismissed.
        assertFalse(d.isShowing());
    }
}
