/*
 * Checks the VoIP call screen against a reset test server and a fresh SDK core for each test. A
 * receiver registered before each test records every call code the screen broadcasts, and open
 * picks a device and starts VoipCallActivity directly. The tests follow a call through login and
 * connecting, toggle hands-free and mute, and hang up by button or back key, expecting the codes
 * in the order registered, running, ended. Mute is read from the engine's private micMuted field
 * through reflection. Other tests cover a device without a number and a failed login that closes
 * the screen with no codes.
 */
package com.syvovio.laorenji.personal_opereate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bridarel.voipsdk.sdkCore;
import com.syvovio.laorenji.AppRunner;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.TestServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The VoIP call of the device menu: SDK login, call, states, mute, hands-free and hang-up. */
@RunWith(RobolectricTestRunner.class)
public class VoipCallTest {
    private Activity home;
    /** The call codes the SDK listener broadcasts (17 registered, 20 running, 19 ended, 21 failed). */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();

    @Before
    public void server() throws Exception {
        TestServer.fresh();
        // Registered on the application, so codes sent after the call screen finishes are still
        // recorded.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra is recorded as -1, which would break the exact list checks
                // below.
                codes.add(intent.getIntExtra(VoipCallActivity.callCodeExtra, -1));
            }
        }, new IntentFilter(VoipCallActivity.callReturnAction));
    }

    /** The SDK keeps one core for the process: each test starts as a new process would. */
    @Before
    @After
    public void newSdk() {
        // Runs both before and after each test, so a core left behind by a failed test is cleared
        // too.
        sdkCore.sdkDestroy();
    }

    private static boolean engineMuted() throws Exception {
        // linphoneCore is static, so it is read with get(null); if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and the test fails.
        Field core = sdkCore.class.getDeclaredField("linphoneCore");
        core.setAccessible(true);
        Object engine = core.get(null);
        Field muted = engine.getClass().getDeclaredField("micMuted");
        muted.setAccessible(true);
        return muted.getBoolean(engine);
    }

    /** Opens the VoIP call to a device as the device menu does. */
    private VoipCallActivity open(String deviceId) {
        AppRunner.choose(deviceId);
        // Clearing toasts lets the tests check only the toasts this call produced.
        ShadowToast.reset();
        return AppRunner.open(new Intent(home, VoipCallActivity.class));
    }

    @Test
    public void callRunsAndHangsUp() throws Exception {
        home = AppRunner.home("13800000001", "123456");
        VoipCallActivity call = open("1001");
        TextView status = (TextView) call.findViewById(R.id.voip_callnet_statetext);
        assertTrue(AppRunner.waitUntil(() -> status.getText().toString().equals("接通中..."), 5000));
        // The login toast appears before the connecting text.
        assertEquals("登陆中，请等待", ShadowToast.getTextOfLatestToast());
        assertEquals("爷爷", ((TextView) call.findViewById(R.id.voip_callnet_nicknametext)).getText().toString());

        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        // Set to 3 so the saved volume can be told apart from the maximum: hands-free on raises
        // the stream to its maximum, and off puts 3 back.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0); // the phone's call volume
        AppRunner.click(call, R.id.voip_callnet_handsfreebutton);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        AppRunner.click(call, R.id.voip_callnet_handsfreebutton);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        // The voice button toggles the engine's mute each time it is clicked.
        AppRunner.click(call, R.id.voip_callnet_voicebutton);
        assertTrue(engineMuted());
        AppRunner.click(call, R.id.voip_callnet_voicebutton);
        assertFalse(engineMuted());

        AppRunner.click(call, R.id.voip_callnet_hangdownbutton);
        // The screen starts finishing at once, while the ended code arrives later and has to be
        // waited for.
        assertTrue(call.isFinishing());
        assertTrue(AppRunner.waitUntil(() -> codes.contains(19), 3000));
        // Exactly three codes and no repeats: registered, running, ended.
        assertEquals(Arrays.asList(17, 20, 19), codes);
    }

    /** Reads a field that the SDK, its engine and the recorder keep to themselves. */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // Looks the field up on the given type rather than the owner's class, so it finds fields
        // declared by that class; a null owner reads a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void hangUpReleasesTheRecorder() throws Exception {
        home = AppRunner.home("13800000001", "123456");
        VoipCallActivity call = open("1001");
        // Waits for the running code so that the recorder exists and is recording before it is
        // read.
        assertTrue(AppRunner.waitUntil(() -> codes.contains(20), 5000));
        Object engine = field(null, sdkCore.class, "linphoneCore");
        Object audio = field(engine, engine.getClass(), "audio");
        AudioRecord recorder = (AudioRecord) field(audio, audio.getClass(), "audioRecord");
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, recorder.getRecordingState());

        AppRunner.click(call, R.id.voip_callnet_hangdownbutton);
        assertTrue(AppRunner.waitUntil(() -> codes.contains(19), 3000));
        // The same AudioRecord object reports STATE_UNINITIALIZED, the state AudioRecord.release()
        // leaves.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState());
    }

    @Test
    public void deviceWithoutNumberIsNotCalled() {
        home = AppRunner.home("13800000001", "123456");
        VoipCallActivity call = open("1002");
        assertTrue(AppRunner.waitUntil(call::isFinishing, 5000));
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoginClosesTheScreen() {
        home = AppRunner.experience();
        VoipCallActivity call = open("1003");
        assertTrue(AppRunner.waitUntil(call::isFinishing, 5000));
        assertEquals("网络电话未登陆成功", ShadowToast.getTextOfLatestToast());
        // The login failed, so no code was ever broadcast.
        assertTrue(codes.isEmpty());
    }

    @Test
    public void backHangsUp() {
        home = AppRunner.home("13800000001", "123456");
        VoipCallActivity call = open("1001");
        TextView status = (TextView) call.findViewById(R.id.voip_callnet_statetext);
        assertTrue(AppRunner.waitUntil(() -> status.getText().toString().equals("接通中..."), 5000));
        // The back key ends the call just as the hang-up button does.
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(call.isFinishing());
        assertTrue(AppRunner.waitUntil(() -> codes.contains(19), 3000));
    }
}
