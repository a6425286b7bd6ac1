// Stand-in for the Umeng social SDK's UMSocialService: the social service returned by UMServiceFactory.
package com.umeng.socialize.controller;

public class UMSocialService {
	public SocializeConfig getConfig() {
		return new SocializeConfig();
	}
}
