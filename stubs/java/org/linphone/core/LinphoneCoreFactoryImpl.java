// Stand-in for the linphone VoIP engine: the factory of the core, its auth infos and proxy configs.
package org.linphone.core;

public class LinphoneCoreFactoryImpl {
    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener) throws LinphoneCoreException {
        if (listener == null) {
            throw new LinphoneCoreException("no listener");
        }
        return new LinphoneCore(listener);
    }

    public LinphoneAuthInfo createAuthInfo(String username, String password, String realm, String domain) {
        return new LinphoneAuthInfo(username, password, realm, domain);
    }

    public LinphoneProxyConfig createProxyConfig(String user, String password, String domain) throws LinphoneCoreException {
        if (user == null || user.length() == 0) {
            throw new LinphoneCoreException("no identity");
        }
        return new LinphoneProxyConfig(user, password, domain);
    }
}
