// Stand-in for the linphone VoIP engine: the checked exception its core and factory throw.
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
