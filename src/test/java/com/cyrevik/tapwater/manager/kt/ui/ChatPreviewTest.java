/*
 * Picks an image into a chat, binds and clicks the image row so that it opens
 * ChatImagePreviewActivity, then opens that preview from the started Intent and checks that a tap
 * on the photo finishes it.
 */
package com.cyrevik.tapwater.manager.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A chat image opens full screen (the photo report's FullScreenImageDialog is in MsgScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class ChatPreviewTest extends AppTest {

    /** The picked image's row opens ChatImagePreviewActivity on its file; a tap on the photo closes it. */
    @Test
    public void chatImageOpensFullScreen() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        Intent intent = new Intent(MyApplication.getInstance(), ChatActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        intent.putExtra("showModel", "showModel");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        File picked = new File(chat.getCacheDir(), "preview.jpg");
        // The file is written as PNG under a .jpg name; the picker result refers only to the file
        // Uri.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        chat.findViewById(R.id.btnImage4ChatMain).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the image row as the list binds it, clicked
        ChatMessageAdapter adapter = chat.getChatMessageAdapter();
        // A one-element array lets the lambda set the position; the scan keeps the last image row
        // it finds, and -1 means none yet, so the wait goes on.
        int[] pos = {-1};
        TestServer.await(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getCurrentList().get(i).isImage()) {
                    pos[0] = i;
                }
            }
            return pos[0] >= 0;
        });
        RecyclerView list = chat.findViewById(R.id.rvMessages4ChatMain);
        // The row is created and bound directly from the adapter, and its image view is clicked as
        // the user would tap it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(pos[0]));
        adapter.bindViewHolder(row, pos[0]);
        row.itemView.findViewById(R.id.ivImage4ChatMainMessage).performClick();

        // The click only starts the preview's Intent; the test builds the preview from that same
        // Intent below, so it gets the same "image_url".
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImagePreviewActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("image_url");
        assertTrue(new File(url).isFile());
        ChatImagePreviewActivity preview = Robolectric.buildActivity(ChatImagePreviewActivity.class, open).setup().get();
        assertTrue(!preview.isFinishing());
        // A tap on the photo finishes the preview, which had not been finishing before the tap.
        preview.findViewById(R.id.photoView).performClick();
        assertTrue(preview.isFinishing());
    }
}
