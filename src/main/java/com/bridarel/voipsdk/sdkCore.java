/*
 * Static facade over one shared LinphoneCore for an audio calling client. sdkCreate loads the
 * native library, builds the core with the caller's listener and starts a timer that drives the
 * core; userLogin then registers one account, after which callOut, acceptCall, hangUp and muteMic
 * act on the core. sdkDestroy tears down the core and the timer and clears the login flag.
 * callBack stands apart: it sends caller and called numbers to an HTTP endpoint and returns the
 * text field of the JSON reply.
 */
package com.bridarel.voipsdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactoryImpl;
import org.linphone.core.LinphoneProxyConfig;

public class sdkCore  {
	
	/**
	 * Set by userLogin and cleared only by sdkDestroy; while it is true, userLogin skips
	 * registration.
	 */
	private static boolean isLogin = false ;
	/**
	 * Runs linphoneCore.iterate every 100 ms; it is non-null only between sdkCreate and either
	 * sdkDestroy or the task's own cancel.
	 */
	static Timer mTimer = null;
	/**
	 * Null until sdkCreate succeeds; every call method dereferences it, so sdkCreate must come
	 * first.
	 */
	static LinphoneCore linphoneCore = null;
	private static LinphoneCoreFactoryImpl lcFactory = null;
	/**
	 * Set only after System.loadLibrary succeeds, so a failed load is tried again on the next
	 * sdkCreate.
	 */
	private static boolean bLoadLib = false;
	/**
	 * app_id and domain are stored only by the sdkCreate call that builds the core; later calls
	 * made while a core exists keep the old values.
	 */
	private static String app_id;
	private static String domain;
    public static void acceptCall()
    {
		try {
	    	// Answers whichever call the core reports as current; failures are only printed, and
	    	// the caller gets no result.
	    	linphoneCore.acceptCall(linphoneCore.getCurrentCall());
		} catch (LinphoneCoreException e) {
			e.printStackTrace();
		}
    }
    
    public static String callBack(String from, String to, String userdata)
    {
    	HttpClient httpclient = new DefaultHttpClient();
    	StringBuilder builder = new StringBuilder();
    	// The base URL comes from the system property laorenji.server when it is set. For from
    	// 1001, to 1002 and app_id abc, the query becomes ?app_id=abc&caller=1001&called=1002.
    	String url = System.getProperty("laorenji.server", "https://api.callservice.example")+"/callback.json?app_id="+encodeParam(app_id)+"&caller="+encodeParam(from)+"&called="+encodeParam(to);  //按照自己需要的地址进行修改
    	if(userdata!=null)
    	{
    		// Left out entirely when null, unlike the other parameters, which are sent as the text
    		// null.
    		url +="&userdata="+encodeParam(userdata);
    	}
    	HttpGet getRequest = new HttpGet(url);
    	String txt = null;
		try {
			//将GET请求发送出去，并将请求后的返回数据流保存到response中。
			HttpResponse response = httpclient.execute(getRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			// Lines are joined without separators, which leaves valid JSON intact because line
			// breaks in JSON can only be whitespace.
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				builder.append(line);
			}
			Log.i("json_str",builder.toString());
			JSONObject object = new JSONObject(builder.toString());
			// text is read before status, so a reply that has text but no status still returns its
			// text; any network or parse failure before this point leaves null.
			txt = object.getString("text");
			int status = object.getInt("status");
			Log.i("status",""+status);
			Log.i("text",txt);
		} catch (Exception e) {
			//log中显示异常信息
			Log.e("test",e.toString());
		} finally {
			// Closes the connection and the response stream of this call.
			httpclient.getConnectionManager().shutdown();
		}
		return txt;
    	
    }
    
    // URL-encodes a query parameter value; null is kept as the text "null"
    private static String encodeParam(String value)
    {
    	try {
    		return URLEncoder.encode(String.valueOf(value), "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		// Not reached in practice, because every Java platform must support UTF-8; in that
    		// case the value would go out unencoded.
    		return String.valueOf(value);
    	}
    }
    
	public static boolean callOut(String username)
	{
		boolean bresult = false;
		LinphoneAddress interpretedDest;
        try {
			// Turns the given name or URI into an address; on failure the method returns false
			// before any invite is sent.
			interpretedDest = linphoneCore.interpretUrl(username);
		} catch (LinphoneCoreException e) {
			Log.e("test", "interpret url error !");
			return bresult;
		}
		
		try {
			LinphoneCallParams params = linphoneCore.createDefaultCallParameters();
			params.setVideoEnabled(false);
		    linphoneCore.inviteAddressWithParams(interpretedDest,params);
		    // True means only that the invite was issued without an exception, not that the call
		    // was answered.
		    bresult = true;
		} catch (LinphoneCoreException e) {
			Log.e("test", "invite error !");
		} 
		return bresult;
	}
	
	public static void hangUp()
	{
		linphoneCore.terminateCall(linphoneCore.getCurrentCall());
	}
	
	private static boolean loadLibrary()
	{
		boolean bres = true;
		try {
			System.loadLibrary("pgysdk");
			bLoadLib = true;
		} catch (Exception e) {
			Log.e("test", "loadLibrary error 1 !");
			bres = false;
		} catch (Throwable e) {			
			Log.e("test", "loadLibrary error 2 !");
			bres = false;
		}	
		return bres;
	}
	
	public static void muteMic(boolean bMuted)
	{
		linphoneCore.muteMic(bMuted);
	}
	
	public static  boolean sdkCreate(sdkListener callState,String app_id,String domain)
	{
		boolean bres = false;
		// Short-circuits, so the library load is attempted only until it first succeeds.
		if (!bLoadLib && !loadLibrary())
			return bres;
		
		// Repeat calls while a core exists return true at once, keeping the first listener, timer,
		// app_id and domain.
		if (linphoneCore != null) {
			bres = true;
			return bres;
		}
		
		try {				
			lcFactory = new LinphoneCoreFactoryImpl();
			linphoneCore = lcFactory.createLinphoneCore(callState);
		} catch (LinphoneCoreException e) {
			// Both fields are cleared on failure, so a later sdkCreate starts over.
			linphoneCore = null;
			lcFactory = null;
			e.printStackTrace();
			return bres;
		}
		
		TimerTask lTask =  new TimerTask() {
			@Override
			public void run() {
				// Drives the core's event loop. Holds the class lock, as sdkDestroy does, so the core
				// is not destroyed or cleared during a run. Once the core is cleared, the task cancels
				// its own timer if sdkDestroy has not already.
				synchronized (sdkCore.class) {
					if(linphoneCore != null){
						linphoneCore.iterate();
					}else if(mTimer != null) {
						mTimer.cancel();
						mTimer= null;
					}
				}
			}
		};
		mTimer = new Timer();
		// Starts with no delay and then runs at a fixed rate, so runs that start late are followed
		// by runs in quick succession to catch up.
		mTimer.scheduleAtFixedRate(lTask, 0, 100);//100ms
		bres = true;
		sdkCore.app_id = app_id;
		sdkCore.domain = domain;
		return bres;
	}
	
	/**
	 * A static synchronized method locks sdkCore.class, the same monitor the timer task takes, so
	 * destroying the core never overlaps an iterate.
	 */
	public static synchronized void sdkDestroy()
	{
		if(linphoneCore != null){
			linphoneCore.destroy();
			linphoneCore= null;
			lcFactory = null;
		}
		if(mTimer != null) {
			mTimer.cancel();
			mTimer= null;
		}		
		// Cleared so that userLogin after a new sdkCreate registers again.
		isLogin = false;
	}
	
	public static boolean userLogin(String user,String userpwd,String realm){
		boolean bres = true;
		// After one successful login, later calls return true without registering again, even with
		// other credentials, until sdkDestroy.
		if(isLogin == true)
			return bres;
 
		// Uses the domain stored by sdkCreate for both the auth info and the proxy. If the proxy
		// step fails, the auth info stays on the core and isLogin stays false, so a retry adds the
		// auth info again.
		LinphoneAuthInfo authinfo = lcFactory.createAuthInfo(user,userpwd,realm,domain);
		linphoneCore.addAuthInfo(authinfo);
		try {
			LinphoneProxyConfig config = lcFactory.createProxyConfig(user, userpwd, domain);
			linphoneCore.addProxyConfig(config);
			linphoneCore.setDefaultProxyConfig(config);
			isLogin = true;
		} catch (LinphoneCoreException e) {
			e.printStackTrace();
			bres = false;
		}
		return bres;
	}
	

}
