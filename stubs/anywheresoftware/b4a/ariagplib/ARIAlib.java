// Stand-in for the ARIAlib add-on library: asks Android's ConnectivityManager whether a network is connected.
package anywheresoftware.b4a.ariagplib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.BA;

public class ARIAlib {
	public boolean TestInterntConnection() {
		NetworkInfo n = ((ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return n != null && n.isConnected();
	}
}
