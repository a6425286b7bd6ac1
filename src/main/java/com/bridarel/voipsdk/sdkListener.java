/*
 * Adapter that lets a client receive LinphoneCore events. It implements LinphoneCoreListener with
 * empty bodies for every callback except callState and registrationState, which subclasses must
 * write. An instance is passed to sdkCore.sdkCreate and becomes the listener of the shared core.
 */
package com.bridarel.voipsdk;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneFriend;
import org.linphone.core.LinphoneProxyConfig;

public abstract class sdkListener implements LinphoneCoreListener{

	/**
	 * Receives each change in a call's state, together with the core's message text.
	 */
	public abstract void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state,String msg);


	/**
	 * Receives the registration progress of the account whose proxy configuration userLogin adds.
	 */
	public abstract void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate,String message);


	/**
	 * Every callback from here down ignores its event; a subclass overrides one to react to it.
	 */
	public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state,String message) {}

	public void newSubscriptionRequest(LinphoneCore lc, LinphoneFriend lf,String url) {}

	public void notifyPresenceReceived(LinphoneCore lc, LinphoneFriend lf) {}

	public void textReceived(LinphoneCore lc, LinphoneChatRoom cr, LinphoneAddress from,String message) {}

	public void show(LinphoneCore lc) {}

	public void displayStatus(LinphoneCore lc, String message) {}

	public void displayMessage(LinphoneCore lc, String message) {}

	public void displayWarning(LinphoneCore lc, String message) {}

	public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status,int delay,Object data) {
		
	}

	public void authInfoRequested(LinphoneCore lc,String realm,String username){
	}

}
