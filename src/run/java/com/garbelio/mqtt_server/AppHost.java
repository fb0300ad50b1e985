// The app's host under Robolectric, as Android would run it: the device's Wi-Fi address, ANDROID_ID and
// all-files access, the main activity, and each service the app starts, created when it is started.
package com.garbelio.mqtt_server;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.net.InetAddress;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * One simulated run of the app: build it to set up the device, call open() to launch, pump() or
 * runUntil() to let the app work, and close() to end the run.
 */
public class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Keyed by service class in start order, so each service is created once and later starts
	 * reuse its controller.
	 */
	public final LinkedHashMap<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	public ActivityController<main> activity;

	/** wifiAddress: the device's Wi-Fi IPv4 address, or "" for none. */
	public AppHost(String wifiAddress, String androidId, boolean allFilesAccess) throws Exception {
		setWifi(wifiAddress);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		setAllFilesAccess(allFilesAccess);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	public void setWifi(String address) throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		// Without an address the WifiInfo keeps address 0, so func._getip2 reports 0.0.0.0.
		// Calling this again later lets a test bring Wi-Fi up in the middle of a run.
		if (address.length() > 0)
			shadowOf(info).setInetAddress(InetAddress.getByName(address));
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
	}

	public void setAllFilesAccess(boolean granted) {
		// Denial maps to MODE_ERRORED, which manageexternalstorage._haspermission treats as not
		// allowed.
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
				Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
	}

	/** Opens the app from its launcher and runs until it is quiet. */
	public AppHost open() {
		// setup() takes the activity through create, start and resume.
		activity = Robolectric.buildActivity(main.class).setup();
		pump();
		return this;
	}

	/** Runs what is due on the main looper and creates or starts each service the app started. */
	public void pump() {
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every start request queued so far, including requests made by services started in
		// this loop, because the looper is idled after each one.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
				ServiceController<? extends Service> service = services.get(cls);
				if (service == null) {
					// A service is created only once; after that, every request, first or
					// repeated, delivers onStartCommand.
					services.put(cls, service = Robolectric.buildService(cls, intent));
					service.create();
				}
				service.startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the app run in real time (its clock moving with it) until the condition holds; false on time-out. */
	public boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		// A caller passing a very large millis must keep this sum below Long.MAX_VALUE, as Start
		// does.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			pump();
			// The condition is checked after each pump and before the deadline test, so a
			// condition that becomes true at the last moment still counts.
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			// The real sleep lets broker and client threads work. Idling the looper for 20 ms
			// moves the app's clock by the same amount, so its timers keep pace with real time.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Closes the activity and destroys the services, as Android does when the app is stopped. */
	public void close() {
		if (activity != null)
			activity.pause().stop().destroy();
		for (ServiceController<? extends Service> s : services.values())
			s.destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
