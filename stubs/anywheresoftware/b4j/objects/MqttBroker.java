// Stand-in for the MQTT broker add-on library: a Moquette broker on the device's Wi-Fi address, kept in memory,
// accepting one user and password.
package anywheresoftware.b4j.objects;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MqttBroker {
	private int port;
	private volatile String user, password;
	private Server server;

	public void Initialize(String eventName, int port) {
		this.port = port;
	}

	/** Checked at each connection, so a change counts from the next connection on. */
	public void SetUserAndPassword(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setDebugLog(boolean debug) {
		Logger.getLogger("io.moquette").setLevel(debug ? Level.DEBUG : Level.ERROR);
	}

	/** Starts a new server on the Wi-Fi address that WifiManager gives (a stopped one isn't restarted). */
	public void Start() throws IOException {
		String host = Formatter.formatIpAddress(((WifiManager) anywheresoftware.b4a.BA.applicationContext
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
		Properties p = new Properties();
		p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
		p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, host);
		p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
		p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
		p.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
		server = new Server();
		server.startServer(new MemoryConfig(p), null, null, (clientId, u, pw) -> u != null && u.equals(user)
				&& pw != null && new String(pw, StandardCharsets.UTF_8).equals(password), null);
		anywheresoftware.b4a.BA.LogInfo("MQTT broker listening on " + host + ":" + port);
	}

	/** Closes the port before returning; does nothing when not started. */
	public void Stop() {
		if (server != null)
			server.stopServer();
		server = null;
	}
}
