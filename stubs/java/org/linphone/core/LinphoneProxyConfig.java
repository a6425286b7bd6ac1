// Stand-in for the linphone VoIP engine: the account the core registers (user at domain).
package org.linphone.core;

public class LinphoneProxyConfig {
    final String user;
    final String password;
    final String domain;
    boolean registered;

    LinphoneProxyConfig(String user, String password, String domain) {
        this.user = user;
        this.password = password;
        this.domain = domain;
    }
}
