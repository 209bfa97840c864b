package com.cyrevik.tapwater.manager.kt.ui.wv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.notice.NoticeActivity;
import com.cyrevik.tapwater.manager.ui.space.SpaceOperateActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The H5 space page and its JS bridge (issue 15 job 6) and a notice by key (job 8). */
@RunWith(RobolectricTestRunner.class)
public class SpaceWebViewJobsTest {

    private static Object bridge(WebViewActivity a) {
        WebView web = a.findViewById(R.id.webView);
        return shadowOf(web).getJavascriptInterface("android");
    }

    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** ActivityUtils.toSpaceManageActivity opens the stand-in's space page; the bridge hands over the token and SPACE_ADD opens the native form. */
    @Test
    public void spacePageBridgeOpensSpaceAdd() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        ActivityUtils.toSpaceManageActivity(MyApplication.getInstance(), null);
        Intent open = TestServer.nextStarted();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        WebViewActivity page = (WebViewActivity) TestServer.follow(open);
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty("tapwater.server") + "/space"));

        Object android = bridge(page);
        assertEquals(MyAppService.getInstance().getToken(), call(android, "getToken"));
        call(android, "postMessage", "{\"type\":\"SPACE_ADD\",\"parentId\":0}");
        TestServer.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SpaceOperateActivity.class.getName(), form.getComponent().getClassName());
        call(android, "closeWebView");
        TestServer.await(page::isFinishing);
    }

    /** A notice stored on the stand-in is fetched by key and shown as text. */
    @Test
    public void noticeByKeyShownAsText() {
        TestServer.start();
        TestLogin.newEnterpriseUser();
        String key = "notice-" + System.nanoTime();
        Store.Table notice = new Store.Table("appNotice", "noticeId");
        com.alibaba.fastjson.JSONObject row = new com.alibaba.fastjson.JSONObject();
        row.put("noticeKey", key);
        row.put("content", "<p>抄表码用于绑定水表</p>");
        synchronized (TestServer.start().store) {
            TestServer.start().store.save(notice, row);
        }
        Intent intent = new Intent(MyApplication.getInstance(), NoticeActivity.class);
        intent.putExtra(NoticeActivity.EXTRA_KEY, key);
        intent.putExtra(NoticeActivity.EXTRA_TITLE, "抄表码功能介绍");
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        TextView content = a.findViewById(R.id.contentTextView);
        TestServer.await(() -> content.getText().toString().contains("抄表码用于绑定水表"));
    }
}
