/*
 * Tests the broker the app runs on its own Wi-Fi address: who it admits, how it waits for an
 * address, changing its password, publishing typed text, and stopping with the service. Link 1 is
 * the app's client to that broker, and the _lab_stb status colour shows its state.
 */
package com.garbelio.mqtt_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.junit.Test;

public class BrokerTest extends AppTestBase {
	/**
	 * The connection must fail with the authentication reason code; any success fails the test.
	 */
	void refused(String password) throws Exception {
		try {
			client("127.0.0.2", password, null);
			fail("admitted with " + password);
		} catch (MqttException e) {
			assertEquals(MqttException.REASON_CODE_FAILED_AUTHENTICATION, e.getReasonCode());
		}
	}

	@Test
	public void brokerOnTheWifiAddressAdmitsOnlyItsPasswordAndLink1Joins() throws Exception {
		open("127.0.0.2");
		linked(() -> color(ui()._lab_stb) == GREEN);
		assertTrue(service_mqtt._mqttclient1.getIsConnected());
		assertEquals("BrokerIP: 127.0.0.2:1883", ui()._labbrokerip.getText());
		refused("wrong");
		client("127.0.0.2", "123456789", null);
	}

	@Test
	public void withoutWifiTheBrokerWaitsAndStartsOnceThereIsAnAddress() throws Exception {
		open("");
		assertEquals("BrokerIP: 0.0.0.0:1883", ui()._labbrokerip.getText());
		// Four seconds without an address must leave link 1 down.
		advance(4000);
		assertFalse(service_mqtt._mqttclient1.getIsConnected());
		host.setWifi("127.0.0.2");
		// Once an address appears, link 1 connects and takes that address as its room.
		advance(1000);
		waitUntil(() -> service_mqtt._mqttclient1.getIsConnected());
		assertEquals("127.0.0.2", service_mqtt._rooms1);
	}

	@Test
	public void reconnectChangesTheBrokerPassword() throws Exception {
		open("127.0.0.2");
		waitUntil(() -> service_mqtt._mqttclient1.getIsConnected());
		// A password of only a space is refused with the same toast as an empty one.
		ui()._ed_passb.setText(" ");
		click(ui()._lab_conbroker);
		assertEquals("enter the password", toast());
		ui()._ed_passb.setText("newpass1");
		click(ui()._lab_conbroker);
		assertEquals("newpass1", prefs().getString("brokerPass", ""));
		// The old password is now refused, which shows the broker restarted with the new one.
		refused("123456789");
		client("127.0.0.2", "newpass1", null);
		advance(5000);
		waitUntil(() -> service_mqtt._mqttclient1.getIsConnected() && color(ui()._lab_stb) == GREEN);
	}

	@Test
	public void sendPublishesTheTextOnTheConnectedLinks() throws Exception {
		open("127.0.0.2");
		waitUntil(() -> service_mqtt._mqttclient1.getIsConnected());
		ui()._ed_send.setText("");
		click("Send");
		assertEquals("enter the message", toast());
		client("127.0.0.2", "123456789", "127.0.0.2/#");
		ui()._ed_send.setText("hi there");
		click("Send");
		// The topic is the room, then the link's name (android1 plus digits), then newMassage.
		waitUntil(() -> receivedMatching("127\\.0\\.0\\.2/android1\\d+/newMassage hi there"));
	}

	@Test
	public void destroyingTheServiceDropsTheLinksAndStopsTheBroker() throws Exception {
		open("127.0.0.2");
		waitUntil(() -> service_mqtt._mqttclient1.getIsConnected());
		host.services.get(service_mqtt.class).destroy();
		// Removed from the map so that @After does not destroy it a second time.
		host.services.remove(service_mqtt.class);
		assertFalse(service_mqtt._mqttclient1.getIsConnected());
		try {
			client("127.0.0.2", "123456789", null);
			fail("the broker still runs");
		} catch (MqttException e) {
			// A connect error rather than an authentication error: nothing listens on the port any
			// more.
			assertEquals(MqttException.REASON_CODE_SERVER_CONNECT_ERROR, e.getReasonCode());
		}
	}
}
