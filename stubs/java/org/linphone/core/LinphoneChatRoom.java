// Stand-in for the linphone VoIP engine: a chat room (named by the listener only).
package org.linphone.core;

public interface LinphoneChatRoom {
}
