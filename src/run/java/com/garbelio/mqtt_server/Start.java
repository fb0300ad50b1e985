// The start command's entry: runs the app under Robolectric for -Drun.seconds (0: until stopped), with
// the Wi-Fi address of -Dwifi.address ("" for none) and all-files access, printing the app's log.
package com.garbelio.mqtt_server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class Start {
	@Test
	public void run() throws Exception {
		long seconds = Long.getLong("run.seconds", 0);
		AppHost host = new AppHost(System.getProperty("wifi.address", "127.0.0.2"), "a1b2c3d4e5f60718", true).open();
		// The condition never holds, so this runs until the time-out. For 0 seconds,
		// Long.MAX_VALUE / 2 leaves room for AppHost to add the current time without overflow; 30
		// seconds gives 30000 ms.
		host.runUntil(() -> false, seconds == 0 ? Long.MAX_VALUE / 2 : seconds * 1000);
		host.close();
	}
}
