// Stand-in for the Phone library: the SDK version and system settings.
package anywheresoftware.b4a.phone;

import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String GetSettings(String setting) {
		return Settings.Secure.getString(BA.applicationContext.getContentResolver(), setting);
	}
}
