// Stand-in for the linphone VoIP engine: a presence friend (named by the listener only).
package org.linphone.core;

public interface LinphoneFriend {
}
