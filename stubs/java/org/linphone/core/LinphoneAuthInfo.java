// Stand-in for the linphone VoIP engine: the credentials of one account, kept by the core.
package org.linphone.core;

public class LinphoneAuthInfo {
    final String username;
    final String password;
    final String realm;
    final String domain;

    LinphoneAuthInfo(String username, String password, String realm, String domain) {
        this.username = username;
        this.password = password;
        this.realm = realm;
        this.domain = domain;
    }
}
