// Stand-in for the linphone VoIP engine: the parameters of a call the core places.
package org.linphone.core;

public class LinphoneCallParams {
    boolean videoEnabled = true;

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }
}
