/*
 * Keeps one static server host string, preset to a default and replaceable by SetServer; reading
 * it first calls the native GetServer.
 */
package org.linphone.core;

public class FastServer {
    private static final String DEF_SERVER = "fastserver.example";
	private static String strFastServer = DEF_SERVER;
	
				
	public static String GetFastServer()
	{
		GetServer();
		return strFastServer;
	}

	private static native int GetServer();
	public static void SetServer(String strServer)
	{
		strFastServer = strServer;
	}

}
