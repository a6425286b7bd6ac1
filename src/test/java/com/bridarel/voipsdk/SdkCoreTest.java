/*
 * Robolectric tests of the static sdkCore API against the shared test server. Each test starts
 * from a fresh server and a newly created core whose listener records the registration states. The
 * tests check that callBack books a call-back and returns the booking text, that a login on a
 * recreated core registers again, and that callBack returns null when the service address answers
 * nothing.
 */
package com.bridarel.voipsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.TestServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import laorenji.server.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.robolectric.RobolectricTestRunner;

/** The SDK's call-back request (callBack) to the call service's /callback.json, and its login. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private Server server;
    /** The registration states that the core reports. */
    private final List<LinphoneCore.RegistrationState> registrations = new CopyOnWriteArrayList<>();

    @Before
    public void create() throws Exception {
        server = TestServer.fresh();
        // Destroys any core left from an earlier test before creating one, so each test's states
        // come from its own listener.
        sdkCore.sdkDestroy();
        newCore();
    }

    private void newCore() {
        assertTrue(sdkCore.sdkCreate(new sdkListener() {
            @Override
            public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String msg) {
            }

            @Override
            public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String message) {
                // Runs on whatever thread the core reports from, so the list is copy-on-write.
                registrations.add(cstate);
            }
        }, "laorenji", "ch_call"));
    }

    @After
    public void destroy() {
        sdkCore.sdkDestroy();
    }

    @Test
    public void callBackIsBooked() {
        assertEquals("call-back booked: 13800000001 -> 13900000001", sdkCore.callBack("13800000001", "13900000001", "1001"));
        // The server records the booking as caller -> callee, which confirms that the request
        // reached it.
        assertEquals(Arrays.asList("13800000001 -> 13900000001"), server.callbacks);
    }

    @Test
    public void loginOnANewCoreRegistersOnIt() {
        assertTrue(sdkCore.userLogin("13800000001", "a", null));
        // Registration is reported asynchronously. waitUntil idles the main looper for up to 2
        // seconds until one state has arrived.
        assertTrue(AppRunner.waitUntil(() -> registrations.size() == 1, 2000));
        sdkCore.sdkDestroy();
        newCore();
        assertTrue(sdkCore.userLogin("13800000002", "b", null));
        assertTrue(AppRunner.waitUntil(() -> registrations.size() == 2, 2000));
        // Index 1 is the state reported by the second core, which shows that the recreated core
        // registered on its own.
        assertEquals(LinphoneCore.RegistrationState.RegistrationOk, registrations.get(1));
    }

    @Test
    public void unreachableServiceGivesNull() {
        String url = System.getProperty("laorenji.server");
        // Port 1 on localhost answers nothing. The old address is restored in finally, so later
        // tests still reach the server.
        System.setProperty("laorenji.server", "http://127.0.0.1:1");
        try {
            assertNull(sdkCore.callBack("13800000001", "13900000001", null));
        } finally {
            System.setProperty("laorenji.server", url);
        }
    }
}
