/*
 * Reports whether the device has an active network that is both available and connected or
 * connecting.
 */
package com.almetor.cloudphone.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils { 

	public static boolean isNetworkAvailable(Context context) {
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return false;
			} else {
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				return activeNetworkInfo != null && activeNetworkInfo.isAvailable()
						&& activeNetworkInfo.isConnectedOrConnecting();
			}
		}catch(Exception ex)
		{
			// Any exception, such as one from a null context, is printed and reported as no
			// network.
			ex.printStackTrace();
			return false;
		}
	} 

	/**
	 * Instance variant that answers false for a null context without asking the system.
	 */
	public boolean isNetworkAvailableSafe(Context context){
		if (context != null) {
            return isNetworkAvailable(context);
        }
		return false;
	}

}
