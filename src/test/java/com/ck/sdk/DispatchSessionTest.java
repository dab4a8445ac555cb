/*
 * Tests a logged-in session on tabs 0 and 4: SIP registers again after a connectivity broadcast,
 * the mine tab shows the user and sets the video size, and both exit and logout send a logout
 * frame. Only the network test subscribes this instance to EventBus for NetChangeNotice, so
 * leave() checks the registration before unregistering and then ends the session.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvolio.szsports.R;
import com.velvolio.szsports.host.Host;

import org.gartarel.evenbusbean.NetChangeNotice;
import org.gartarel.sdk.CkHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A logged-in session: staying registered, the 我的 tab, leaving and logging out. */
@RunWith(RobolectricTestRunner.class)
public class DispatchSessionTest {

    /**
     * Filled from EventBus only after the network test registers this instance; the other tests
     * never register it.
     */
    private final List<NetChangeNotice> notices = new ArrayList<>();

    @Subscribe
    public void onEvent(NetChangeNotice notice) {
        notices.add(notice);
    }

    @After
    public void leave() {
        Host.endDispatchSession(DispatchModuleTest.watchdog);
        // Only one test registers, so the check skips unregistering for the others.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void whenTheNetworkComesBackSipIsRegisteredAgain() throws Exception {
        DispatchModuleTest.home(0);
        EventBus.getDefault().register(this);
        // Baseline taken after login, so that exactly one new REGISTER can be required below.
        int registers = DispatchModuleTest.frames("sip REGISTER");
        // Two connectivity broadcasts 400 ms apart must together produce one notice that reports a
        // network and exactly one more REGISTER frame.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Host.settle(400);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        long end = System.currentTimeMillis() + 20000;
        while (notices.isEmpty() && System.currentTimeMillis() < end) {
            Host.settle(200);
        }
        assertTrue(notices.get(0).isHasNet());
        assertEquals(registers + 1, DispatchModuleTest.frames("sip REGISTER"));
        assertTrue(CkHelper.getInstance().getSipService().isRegistered());
    }

    @Test
    public void theMineTabShowsTheUserAndExitLogsOut() throws Exception {
        Activity home = DispatchModuleTest.home(4);
        assertTrue(Host.visibleTexts(home).contains("张三"));
        assertTrue(Host.visibleTexts(home).contains("8001"));

        home.findViewById(R.id.my_videoset).performClick();
        Intent videoSet = shadowOf(home).getNextStartedActivity();
        Activity set = Host.start(videoSet).get();
        // The size choices are the first child of the content view, and the third button maps to
        // 1280x720.
        RadioGroup sizes = (RadioGroup) ((android.view.ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0);
        ((RadioButton) sizes.getChildAt(2)).setChecked(true);
        assertEquals("1280x720", CkHelper.getInstance().getGroupEngine().videoSet());

        home.findViewById(R.id.tv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming exit sends one logout frame, drops SIP registration and returns to the
        // welcome screen.
        confirm.findViewById(R.id.btn_commit).performClick();
        DispatchModuleTest.awaitFrames("logout", 1, 5000);
        assertEquals(1, DispatchModuleTest.frames("logout"));
        assertFalse(CkHelper.getInstance().getSipService().isRegistered());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheApp() throws Exception {
        Activity home = DispatchModuleTest.home(4);
        home.findViewById(R.id.btn_logout).performClick();
        // exitOf runs the confirm click and returns the status the process tried to exit with,
        // which must be 1.
        Integer status = Host.exitOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick());
        assertEquals(Integer.valueOf(1), status);
        DispatchModuleTest.awaitFrames("logout", 1, 5000);
        assertEquals(1, DispatchModuleTest.frames("logout"));
    }
}
