// Stand-in for the linphone VoIP engine: one core that keeps its auth infos and proxy configs and
// places one call at a time. iterate() hands the pending registration and call states to the
// listener on the thread that calls it (sdkCore's timer); a running call drives
// AndroidAudioRecordManager as the native media engine would.
package org.linphone.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.regex.Pattern;

import org.linphone.core.audio.AndroidAudioRecordManager;

public class LinphoneCore {
    public enum RegistrationState { RegistrationOk, RegistrationFailed }

    public enum GlobalState {}

    public enum EcCalibratorStatus {}

    // What interpretUrl takes: a phone number or a sip:/sips: address.
    private static final Pattern NUMBER = Pattern.compile("\\+?[0-9]+");
    private static final Pattern SIP = Pattern.compile("sips?:\\S+");

    private final LinphoneCoreListener listener;
    private final List<LinphoneAuthInfo> authInfos = new ArrayList<LinphoneAuthInfo>();
    private final List<LinphoneProxyConfig> proxyConfigs = new ArrayList<LinphoneProxyConfig>();
    private final Queue<Runnable> pending = new ArrayDeque<Runnable>();
    private LinphoneProxyConfig defaultProxy;
    private LinphoneCall currentCall;
    private AndroidAudioRecordManager audio;
    private long streams;
    boolean micMuted;

    LinphoneCore(LinphoneCoreListener listener) {
        this.listener = listener;
    }

    public synchronized void addAuthInfo(LinphoneAuthInfo info) {
        authInfos.add(info);
    }

    public synchronized void addProxyConfig(final LinphoneProxyConfig cfg) throws LinphoneCoreException {
        proxyConfigs.add(cfg);
        pending.add(() -> register(cfg));
    }

    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        defaultProxy = cfg;
    }

    /**
     * Bare user names are rejected in this stub, while linphone's interpretUrl also accepts them
     * and completes them with the default proxy's domain.
     */
    public LinphoneAddress interpretUrl(String url) throws LinphoneCoreException {
        if (url == null || !(NUMBER.matcher(url).matches() || SIP.matcher(url).matches())) {
            throw new LinphoneCoreException("not a phone number or sip address: " + url);
        }
        return new LinphoneAddress(url);
    }

    public LinphoneCallParams createDefaultCallParameters() {
        return new LinphoneCallParams();
    }

    public synchronized LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException {
        if (currentCall != null) {
            throw new LinphoneCoreException("a call is already running");
        }
        final LinphoneCall call = new LinphoneCall(to, params);
        currentCall = call;
        pending.add(() -> connect(call));
        return call;
    }

    /**
     * This only checks the call and answers nothing, since this stub has no incoming calls,
     * whereas linphone's acceptCall answers an incoming call.
     */
    public synchronized void acceptCall(LinphoneCall call) throws LinphoneCoreException {
        if (call == null || call != currentCall) {
            throw new LinphoneCoreException("no call to accept");
        }
    }

    public synchronized void terminateCall(final LinphoneCall call) {
        if (call == null || call != currentCall) {
            return;
        }
        currentCall = null;
        call.state = LinphoneCall.State.CallEnd;
        pending.add(() -> end(call));
    }

    public synchronized LinphoneCall getCurrentCall() {
        return currentCall;
    }

    public synchronized void muteMic(boolean muted) {
        micMuted = muted;
    }

    public synchronized void iterate() {
        for (Runnable event = pending.poll(); event != null; event = pending.poll()) {
            event.run();
        }
    }

    public synchronized void destroy() {
        pending.clear();
        currentCall = null;
        stopAudio();
    }

    // Registers when the proxy's user and domain have an auth info.
    private void register(LinphoneProxyConfig cfg) {
        // No REGISTER request goes out in this stub, whereas linphone registers with the proxy
        // over the network.
        cfg.registered = false;
        for (LinphoneAuthInfo info : authInfos) {
            cfg.registered |= cfg.user.equals(info.username) && Objects.equals(cfg.domain, info.domain);
        }
        listener.registrationState(this, cfg,
                cfg.registered ? RegistrationState.RegistrationOk : RegistrationState.RegistrationFailed,
                cfg.registered ? "Registration successful" : "No auth info for " + cfg.user + "@" + cfg.domain);
    }

    // The call runs through the registered default proxy, otherwise it fails.
    private void connect(LinphoneCall call) {
        if (call.state != LinphoneCall.State.OutgoingInit) {
            return;
        }
        if (defaultProxy == null || !defaultProxy.registered) {
            call.state = LinphoneCall.State.Error;
            currentCall = null;
            listener.callState(this, call, call.state, "Not registered");
            return;
        }
        // The call jumps straight from OutgoingInit to StreamsRunning, and only audio starts
        // whatever the params' video setting, whereas linphone passes through progress, ringing
        // and connected states and can start video.
        call.state = LinphoneCall.State.StreamsRunning;
        audio = new AndroidAudioRecordManager();
        audio.startParametersFromFilter(++streams, 8000, 1, 16);
        listener.callState(this, call, call.state, "Streams running");
    }

    private void end(LinphoneCall call) {
        stopAudio();
        listener.callState(this, call, call.state, "Call terminated");
    }

    private void stopAudio() {
        if (audio != null) {
            audio.stopFromFilter();
            audio = null;
        }
    }
}
