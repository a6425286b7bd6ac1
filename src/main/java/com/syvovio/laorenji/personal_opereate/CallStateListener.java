/*
 * Turns SDK call-state and registration-state callbacks into broadcasts. Each state is reduced to
 * an int code and sent as a callReturnAction intent that carries the code in callCodeExtra.
 * CallStateReceiver forwards any code but -1 to the activity's handler, so states left at -1 are
 * only logged.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.util.Log;

import com.bridarel.voipsdk.sdkListener;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

public class CallStateListener extends sdkListener {
    final VoipCallActivity activity;

    public CallStateListener(final VoipCallActivity voipCallActivity) {
        this.activity = voipCallActivity;
    }

    @Override
    public void callState(final LinphoneCore lc, final LinphoneCall call, final LinphoneCall.State cstate, final String message) {
        // Only Error, CallEnd and StreamsRunning get codes (21, 19, 20). For any other state the
        // broadcast still goes out with -1, and the receiver drops it.
        int code = -1;
        if (cstate == LinphoneCall.State.Error) {
            code = 21;
        }
        else if (cstate == LinphoneCall.State.CallEnd) {
            code = 19;
        }
        else if (cstate == LinphoneCall.State.StreamsRunning) {
            code = 20;
        }
        Log.i("gp.coder", "callState: state = " + cstate.toString() + ", message = " + message);
        final Intent intent = new Intent(VoipCallActivity.callReturnAction);
        intent.putExtra(VoipCallActivity.callCodeExtra, code);
        this.activity.sendBroadcast(intent);
    }

    @Override
    public void registrationState(final LinphoneCore lc, final LinphoneProxyConfig cfg, final LinphoneCore.RegistrationState cstate, final String message) {
        // RegistrationOk maps to 17 and RegistrationFailed to 18; every other registration state
        // keeps -1.
        int code = -1;
        if (cstate == LinphoneCore.RegistrationState.RegistrationOk) {
            code = 17;
        }
        else if (cstate == LinphoneCore.RegistrationState.RegistrationFailed) {
            code = 18;
        }
        Log.e("test", "registerState: state = " + cstate.toString() + ", message = " + message);
        final Intent intent = new Intent(VoipCallActivity.callReturnAction);
        intent.putExtra(VoipCallActivity.callCodeExtra, code);
        this.activity.sendBroadcast(intent);
    }
}
