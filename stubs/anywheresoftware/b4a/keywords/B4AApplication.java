// Stand-in for the runtime's Application keyword: the app's package and version.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static String getPackageName() {
		return BA.applicationContext.getPackageName();
	}

	public static String getVersionName() throws Exception {
		return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	}
}
