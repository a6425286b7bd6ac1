/*
 * Reports the SDK version as the fixed Java-side version joined to the native library's version.
 */
package com.bridarel.voipsdk;

public final class sdkAbout 
{
	private static String SDK_VERSION = "1.0.0"; //调用者SDK的版本号
	static native String getLibVersion(); //调用SDK底层库的版本号
	
	public static String getVersion()
	{
		return "SDK VERSION: " + SDK_VERSION + "." + getLibVersion();
	}
}
