/*
 * Reports whether the device has an active network, and whether that network is Wi-Fi, by asking
 * the system connectivity service. All callers share one lazily created instance, which holds the
 * service handle.
 */
package com.quanenia.dcn.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Reachability {
	private ConnectivityManager manager;
	private static Reachability mInstance;
	
	private Reachability(Context context){
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	/**
	 * Only the first call's context is used; later calls return the same instance and ignore their
	 * argument.
	 */
	public static Reachability getInstance(Context context){
		if(mInstance == null){
			mInstance = new Reachability(context);
		}
		return mInstance;
	}
	
	public boolean isConnected(){
		if(manager == null){
			return false;
		}
		
		NetworkInfo network = manager.getActiveNetworkInfo();
		if(network != null){
			return network.isConnected();
		}
		return false;
	}
	
	public boolean isWifiConnected(){
		boolean wifiConnected = false;
		if(manager == null){
			return false;
		}
		NetworkInfo network = manager.getActiveNetworkInfo();
		if(network != null){
			// Unlike isConnected, this also counts a Wi-Fi network that is still connecting.
			if(network.isConnectedOrConnecting()){
				if(network.getType() == ConnectivityManager.TYPE_WIFI){
					wifiConnected = true;
				}
			}
		}
		return wifiConnected;
	}
}
