// Stand-in for the Umeng social SDK's SocializeConfig: the config of a UMSocialService.
package com.umeng.socialize.controller;

public class SocializeConfig {
	public UMSsoHandler getSinaSsoHandler() {
		return new UMSsoHandler();
	}
}
