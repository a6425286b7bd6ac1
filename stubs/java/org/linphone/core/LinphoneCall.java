// Stand-in for the linphone VoIP engine: one call of the core and the states it goes through.
package org.linphone.core;

public class LinphoneCall {
    public enum State { OutgoingInit, StreamsRunning, Error, CallEnd }

    final LinphoneAddress remote;
    final LinphoneCallParams params;
    State state = State.OutgoingInit;

    LinphoneCall(LinphoneAddress remote, LinphoneCallParams params) {
        this.remote = remote;
        this.params = params;
    }
}
