/*
 * Shared harness for the app's tests. Each test opens the app through AppHost, may add Moquette
 * brokers and Paho clients on loopback addresses, and drives the screen through helpers that click
 * and then pump, so services and timers catch up. Messages the clients receive collect in one list
 * that receivedMatching searches. After each test, clients disconnect, the host closes, brokers
 * stop, and the static state of the app and the B4A runtime is reset, so the next test starts as a
 * new process would.
 */
package com.garbelio.mqtt_server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/** Opens the app in its host; each test ends as the process would: services destroyed, statics gone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public abstract class AppTestBase {
	/**
	 * Passed in as the device ANDROID_ID, which the app shows as its name and uses as link 4's
	 * room.
	 */
	static final String ID = "a1b2c3d4e5f60718";
	static final int GREEN = Common.Colors.Green, RED = Common.Colors.Red;
	AppHost host;
	final List<Server> brokers = new ArrayList<>();
	final List<MqttClient> clients = new ArrayList<>();
	/**
	 * Synchronised because Paho callbacks add to it from their own threads while the test thread
	 * reads it.
	 */
	final List<String> received = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void centralServerAccount() throws Exception {
		// The reset in @After clears the fields of urls, so they are set again before every test;
		// brokers and clients need them.
		urls._process_globals();
	}

	AppHost open(String wifi) throws Exception {
		host = new AppHost(wifi, ID, true).open();
		return host;
	}

	/** The app's stored settings (func._savepfm / _readpfm). */
	static android.content.SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE and the name matches func._pfmname, so this is the same file the
		// app writes.
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("pfm", 0);
	}

	main ui() {
		return main.mostCurrent;
	}

	void waitUntil(BooleanSupplier condition) throws Exception {
		assertTrue("timed out", host.runUntil(condition, 15000));
	}

	/** Waits until the link is connected and, half a second on, subscribed to its room. */
	void linked(BooleanSupplier connected) throws Exception {
		waitUntil(connected);
		// Runs in real time so that network threads can finish the subscription.
		host.runUntil(() -> false, 500);
	}

	/** Lets the app's clock run on by that long (its timers fire), then lets it settle. */
	void advance(long millis) throws Exception {
		// idleFor runs every task that falls due within that span, in time order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		host.pump();
	}

	void click(AbsObjectWrapper<? extends View> view) {
		view.getObject().performClick();
		host.pump();
	}

	/** Clicks the label showing that text. */
	void click(String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		ui()._activity.getObject().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws if no view shows the text; if several do, the first one found is clicked.
		found.get(0).performClick();
		host.pump();
	}

	String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Texts of every TextView under the view, in order. */
	static List<String> texts(View v, List<String> out) {
		if (v instanceof android.widget.TextView)
			out.add(((android.widget.TextView) v).getText().toString());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				texts(((android.view.ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/** The dialog showing last, and its texts. */
	static android.app.AlertDialog dialog(String text) {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		List<String> texts = texts(d.getWindow().getDecorView(), new ArrayList<>());
		assertTrue(texts.toString(), texts.contains(text));
		return d;
	}

	/** The colour a status label or button shows when not pressed. */
	static int color(AbsObjectWrapper<? extends View> view) {
		// getCurrent picks the normal state of the StateListDrawable made by _setripple, or
		// returns the GradientDrawable itself for one made by _color_border1. Any other background
		// fails the cast.
		Drawable d = view.getObject().getBackground().getCurrent();
		return ((GradientDrawable) d).getColor().getDefaultColor();
	}

	/** A plain MQTT broker on port 1883 of that address (127.0.0.1: the central server; another: another phone). */
	void broker(String address, String password) throws Exception {
		Properties p = new Properties();
		p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, "1883");
		p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, address);
		// Anonymous login and persistence are both off, so every client must pass the
		// authenticator below and nothing carries over into the next test.
		p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
		p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
		p.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
		Server server = new Server();
		// Admits only urls._userq with exactly this password in UTF-8; a missing password is
		// refused.
		server.startServer(new MemoryConfig(p), null, null, (clientId, user, pw) -> urls._userq.equals(user) && pw != null
				&& password.equals(new String(pw, StandardCharsets.UTF_8)), null);
		brokers.add(server);
	}

	/** A client on this machine; what it receives is added to received as "topic payload". */
	MqttClient client(String host, String password, String subscribe) throws Exception {
		// Client ids test0, test1 and so on stay unique within a test because the list grows with
		// each client.
		MqttClient c = new MqttClient("tcp://" + host + ":1883", "test" + clients.size(), new MemoryPersistence());
		MqttConnectOptions o = new MqttConnectOptions();
		o.setUserName(urls._userq);
		o.setPassword(password.toCharArray());
		c.connect(o);
		clients.add(c);
		if (subscribe != null)
			c.subscribe(subscribe, (topic, m) -> received.add(topic + " " + new String(m.getPayload(), "UTF8")));
		return c;
	}

	boolean receivedMatching(String regex) {
		// Streaming over a synchronised list needs the lock to be held by hand.
		synchronized (received) {
			return received.stream().anyMatch(s -> s.matches(regex));
		}
	}

	@After
	public void endProcess() throws Exception {
		// Clients close first, then the app's activity and services, and the brokers stop last,
		// once every link to them is closed.
		for (MqttClient c : clients) {
			if (c.isConnected())
				c.disconnect();
			c.close();
		}
		if (host != null)
			host.close();
		for (Server b : brokers)
			b.stopServer();
		for (Class<?> c : new Class<?>[] {main.class, service_mqtt.class, starter.class, func.class, urls.class, BA.class,
				ServiceHelper.StarterHelper.class, Common.class, Msgbox.class}) {
			// Collections and maps are emptied in place, which covers final ones too. Every other
			// non-final static falls back to false, 0, 0f or null according to its type.
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
					continue;
				f.setAccessible(true);
				Object v = f.get(null);
				if (v instanceof Collection)
					((Collection<?>) v).clear();
				else if (v instanceof Map)
					((Map<?, ?>) v).clear();
				else if (!Modifier.isFinal(f.getModifiers()))
					f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == int.class ? (Object) 0
							: f.getType() == float.class ? (Object) 0f : null);
			}
		}
		// The loop above set this boolean to false; it is set back to true here, after the reset.
		main.isFirst = true;
	}
}
