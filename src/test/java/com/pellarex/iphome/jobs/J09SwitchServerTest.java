/*
 * Tests a settings label that flips the stored server address between the release and debug
 * constants and logs the user out. The label is hidden but still takes clicks. Its click throws a
 * NullPointerException, which the test expects, and the main looper is idled before the stored
 * state is checked. The address, user id, cached sell list and finishing state are then checked,
 * and backToTheTestServer points the address back at the local test server afterwards.
 */
package com.pellarex.iphome.jobs;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellarex.iphome.Jobs;
import com.pellarex.iphome.R;
import com.pellarex.iphome.TestIpHomeApp;
import com.pellarex.iphome.datebase.ListCache;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.ui.MainActivity;
import com.pellarex.iphome.ui.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Only what the app stores is checked: the switched-to addresses are never called. */
@RunWith(RobolectricTestRunner.class)
public class J09SwitchServerTest {

    @After
    public void backToTheTestServer() {
        // Each test ends on a switched address, so this restores the local test server's port for
        // later tests.
        UserDB.setServiceIP("http://127.0.0.1:" + TestIpHomeApp.server().port());
    }

    @Test
    public void hiddenLabelTogglesTheStoredServerAndLogsOut() throws Exception {
        Jobs.signUp("切换");
        // Seeds the sell list cache with "[1]", so that an empty string after the switch shows the
        // cache was cleared.
        ListCache.saveList(ListCache.KEY_SELLS, "[1]");
        MainActivity main = AccountSteps.userTab().get();
        // Setting the release constant before settings opens makes the label show the release
        // text, so the first click must switch to debug.
        UserDB.setServiceIP(ServiceProxy.SERVER_RELEASE_HTTP);
        SettingsActivity settings = AccountSteps.settings(main);
        TextView label = settings.findViewById(R.id.convert);
        assertEquals(View.GONE, label.getVisibility());
        assertEquals("正式环境", label.getText().toString());

        // the switch ends in a deliberate crash so that the process restarts with the new address
        assertThrows(NullPointerException.class, label::performClick);
        // The stored changes are checked only after the main looper has run what is queued on it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceProxy.SERVER_DEBUG_HTTP, UserDB.getServiceIP());
        assertEquals(-1, UserDB.getUserId());
        assertEquals("", ListCache.getList(ListCache.KEY_SELLS));
        assertTrue(settings.isFinishing());

        // A second settings screen now shows the debug text, and its click restores the release
        // address, proving the label toggles both ways.
        SettingsActivity again = Jobs.launch(SettingsActivity.class);
        label = again.findViewById(R.id.convert);
        assertEquals("测试环境", label.getText().toString());
        assertThrows(NullPointerException.class, label::performClick);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceProxy.SERVER_RELEASE_HTTP, UserDB.getServiceIP());
    }
}
