// Stand-in for the linphone VoIP engine: the address LinphoneCore.interpretUrl makes of a phone
// number or a sip: address.
package org.linphone.core;

public class LinphoneAddress {
    final String uri;

    LinphoneAddress(String uri) {
        this.uri = uri;
    }
}
