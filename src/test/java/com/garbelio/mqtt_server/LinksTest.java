/*
 * Tests the app's outgoing links. Link 2 joins another phone's broker by IP. Link 3 joins a named
 * room on the central server and waits for the room owner's answer to its login. Link 4 keeps the
 * phone's own room on the central server and answers logins there. Brokers on separate loopback
 * addresses act as the central server and the other phone, and test clients play the room owner, a
 * visitor or a PC.
 */
package com.garbelio.mqtt_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.Test;

public class LinksTest extends AppTestBase {
	/** Connects link 2 to the phone at 127.0.0.3. */
	void connectByIp(String password) {
		ui()._ed_ip.setText("127.0.0.3");
		ui()._ed_passi.setText(password);
		click(ui()._lab_conip);
	}

	/** Another phone's broker on 127.0.0.3; this phone has no Wi-Fi, so no broker of its own. */
	void openAndConnectByIp(String password) throws Exception {
		broker("127.0.0.3", "1234567");
		// There is no Wi-Fi, so this phone runs no broker and link 1 stays down.
		open("");
		connectByIp(password);
	}

	@Test
	public void connectingByIpJoinsThatPhonesRoom() throws Exception {
		openAndConnectByIp("1234567");
		linked(() -> color(ui()._lab_conip) == GREEN);
		assertTrue(ui()._chip.getObject().isChecked());
		// The address is stored under iproom, and ScreenTest shows it being read back on the next
		// open.
		assertEquals("127.0.0.3", prefs().getString("iproom", ""));
		// A message from any client on that room's newMassage topic lands in the list.
		client("127.0.0.3", "1234567", null).publish("127.0.0.3/phone/newMassage", "from phone".getBytes(), 0, false);
		waitUntil(() -> ui()._listdata.getSize() == 1);
		assertEquals("from phone", ui()._listdata.Get(0));
	}

	@Test
	public void aRefusedIpLinkTurnsRedAndRetries() throws Exception {
		openAndConnectByIp("wrong");
		// Waits until the retry timer exists, the label is red and the link has a client name.
		waitUntil(() -> service_mqtt._timerrq2 != null && color(ui()._lab_conip) == RED && !service_mqtt._name2.isEmpty());
		String first = service_mqtt._name2;
		// After 5.5 s the retry has run under a fresh client name, and the box stays unchecked.
		advance(5500);
		assertNotEquals(first, service_mqtt._name2);
		assertFalse(ui()._chip.getObject().isChecked());
	}

	@Test
	public void uncheckingTheIpBoxDropsLink2() throws Exception {
		openAndConnectByIp("1234567");
		waitUntil(() -> ui()._chip.getObject().isChecked() && service_mqtt._mqttclient2.getIsConnected());
		ui()._chip.getObject().setChecked(false);
		host.pump();
		waitUntil(() -> color(ui()._lab_conip) == RED);
		assertFalse(service_mqtt._mqttclient2.getIsConnected());
	}

	@Test
	public void theCardsRefuseEmptyFieldsAndThePhonesOwnAddressOrRoom() throws Exception {
		open("127.0.0.2");
		ui()._ed_ip.setText("");
		click(ui()._lab_conip);
		assertEquals("enter the ip", toast());
		// The phone's own address, written in Extended Arabic-Indic digits, is refused as its own.
		ui()._ed_ip.setText("\u06f1\u06f2\u06f7.\u06f0.\u06f0.\u06f2");
		click(ui()._lab_conip);
		assertEquals("invalid ip", toast());
		ui()._ed_ip.setText("127.0.0.9");
		ui()._ed_passi.setText("");
		click(ui()._lab_conip);
		assertEquals("enter the password", toast());
		ui()._ed_room.setText("");
		click(ui()._lab_conroom);
		assertEquals("enter the room", toast());
		// In the same way, the phone's own room, spelled with both Arabic digit sets, counts as
		// invalid.
		ui()._ed_room.setText("a\u06f1b\u06f2c\u06f3d\u06f4e\u06f5f\u0666\u0660\u0667\u0661\u0668");
		click(ui()._lab_conroom);
		assertEquals("invalid room", toast());
		ui()._ed_room.setText("room1");
		ui()._ed_passc.setText("");
		click(ui()._lab_conroom);
		assertEquals("enter the password", toast());
		// No refused entry may set a host for link 2 or link 3.
		assertEquals("", service_mqtt._host2 + service_mqtt._host3);
	}

	/** Joins room1 on the central server; the room's owner answers the login with answer. */
	MqttClient joinRoom(String answer) throws Exception {
		// The owner listens to the whole room so that the login request reaches it.
		MqttClient owner = client("127.0.0.1", urls._passq, "room1/#");
		ui()._ed_room.setText("room1");
		ui()._ed_passc.setText("12345");
		click(ui()._lab_conroom);
		// The login request is vorood, the password and the link's own name, separated by
		// semicolons.
		waitUntil(() -> receivedMatching("room1/android3\\d+/newMassage vorood;12345;android3\\d+"));
		// The answer carries link 3's name after the verdict.
		owner.publish("room1/owner/auth_vorood", (answer + ";" + service_mqtt._name3).getBytes(), 0, false);
		return owner;
	}

	@Test
	public void joiningARoomByChipIdWaitsForTheOwnersAnswer() throws Exception {
		broker("127.0.0.1", urls._passq);
		open("");
		MqttClient owner = joinRoom("Authentication");
		waitUntil(() -> ui()._chroom.getObject().isChecked() && color(ui()._lab_conroom) == GREEN);
		owner.publish("room1/owner/newMassage", "welcome".getBytes(), 0, false);
		waitUntil(() -> ui()._listdata.getSize() == 1);
		assertEquals("welcome", ui()._listdata.Get(0));
		ui()._ed_send.setText("hello room");
		click("Send");
		waitUntil(() -> receivedMatching("room1/android3\\d+/newMassage hello room"));
		ui()._chroom.getObject().setChecked(false);
		host.pump();
		waitUntil(() -> !service_mqtt._mqttclient3.getIsConnected() && color(ui()._lab_conroom) == RED);
	}

	@Test
	public void aRoomThatRefusesTheLoginStaysRedAndGetsNothingSent() throws Exception {
		broker("127.0.0.1", urls._passq);
		open("");
		joinRoom("notAuthentication");
		// Once refused, the label stays red, the link is not admitted, and text sent afterwards
		// never reaches the room.
		advance(1000);
		assertEquals(RED, color(ui()._lab_conroom));
		assertFalse(service_mqtt._admitted3);
		ui()._ed_send.setText("not for you");
		click("Send");
		advance(500);
		assertFalse(receivedMatching(".* not for you"));
	}

	@Test
	public void link4AnswersLoginsToTheOwnRoomByTheBrokerPassword() throws Exception {
		broker("127.0.0.1", urls._passq);
		// The visitor subscribes before the app opens so that it sees link 4's connect
		// announcement.
		MqttClient visitor = client("127.0.0.1", urls._passq, ID + "/#");
		open("");
		advance(500);
		waitUntil(() -> color(ui()._lab_stc) == GREEN && receivedMatching(ID + "/android4\\d+/connect Connect"));
		// Two logins: the one with the broker password is accepted and the wrong guess is refused.
		// Both answers carry the visitor's name.
		visitor.publish(ID + "/visitor/newMassage", "vorood;123456789;visitor".getBytes(), 0, false);
		visitor.publish(ID + "/visitor/newMassage", "vorood;guess;visitor".getBytes(), 0, false);
		waitUntil(() -> receivedMatching(ID + "/android4\\d+/auth_vorood notAuthentication;visitor"));
		assertTrue(receivedMatching(ID + "/android4\\d+/auth_vorood Authentication;visitor"));
		String name4 = service_mqtt._name4;
		// Tapping link 4's status label reconnects it under a new client name.
		click(ui()._lab_stc);
		advance(0);
		waitUntil(() -> !name4.equals(service_mqtt._name4) && service_mqtt._mqttclient4.getIsConnected());
	}

	/** The phone on 127.0.0.2, link 2 on another phone at 127.0.0.3, links 3 and 4 on the central server. */
	@Test
	public void theBridgeRelaysThePhonesRoomAndItsOwnRoomToTheOtherLinks() throws Exception {
		broker("127.0.0.1", urls._passq);
		broker("127.0.0.3", "1234567");
		client("127.0.0.3", "1234567", "127.0.0.3/#");
		MqttClient visitor = client("127.0.0.1", urls._passq, ID + "/#");
		open("127.0.0.2");
		joinRoom("Authentication");
		connectByIp("1234567");
		linked(() -> service_mqtt._admitted3 && service_mqtt._mqttclient1.getIsConnected()
				&& service_mqtt._mqttclient2.getIsConnected() && service_mqtt._mqttclient4.getIsConnected());
		// A PC's message to the phone's own broker is relayed to link 2 and link 4, with the topic
		// ending in newmassage in lower case.
		client("127.0.0.2", "123456789", "127.0.0.2/#").publish("127.0.0.2/pc/newMassage", "from pc".getBytes(), 0, false);
		waitUntil(() -> receivedMatching("127\\.0\\.0\\.3/android2\\d+/newmassage from pc")
				&& receivedMatching(ID + "/android4\\d+/newmassage from pc"));
		// A visitor's message to the phone's own room comes out on link 1 and link 2.
		visitor.publish(ID + "/visitor/newMassage", "from visitor".getBytes(), 0, false);
		waitUntil(() -> receivedMatching("127\\.0\\.0\\.2/android1\\d+/newmassage from visitor")
				&& receivedMatching("127\\.0\\.0\\.3/android2\\d+/newmassage from visitor"));
		assertFalse("link 3 sends only while link 2 is down", receivedMatching("room1/.* from .*"));
		// Both relayed texts also show on the phone, in the order they arrived.
		waitUntil(() -> ui()._listdata.getSize() == 2);
		assertEquals("from pc", ui()._listdata.Get(0));
		assertEquals("from visitor", ui()._listdata.Get(1));
	}
}
