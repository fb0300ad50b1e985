// Stand-in for the asynchronous MQTT client add-on library: a Paho MqttAsyncClient whose results come back as events.
package com.pasmqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import anywheresoftware.b4a.BA;

public class MqttAsyncClientWrapper {
	private BA ba;
	private String eventName;
	private volatile MqttAsyncClient client;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises the event on the main looper, unless c has been replaced by a later Connect. */
	private void raise(MqttAsyncClient c, String event, Object... params) {
		if (c == client)
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	/** Starts connecting with a new client, after disconnecting and closing the previous one; raises _onconnect(success), false also for a bad URI. */
	public void Connect(String serverURI, String clientId, String user, String password) {
		try {
			disconnect();
			if (client != null)
				client.close(true);
		} catch (MqttException e) {
			// Paho can't close a client that is still connecting: it is dropped and its events are ignored
		}
		try {
			connect(client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence()), user, password);
		} catch (Exception e) {
			raise(client, "_onconnect", false);
		}
	}

	private void connect(final MqttAsyncClient c, String user, String password) throws MqttException {
		c.setCallback(new MqttCallback() {
			public void connectionLost(Throwable cause) {
				raise(c, "_connectionlost");
			}

			public void messageArrived(String topic, MqttMessage message) {
				raise(c, "_messagearrived", topic, message.getPayload());
			}

			public void deliveryComplete(IMqttDeliveryToken token) {
				// nothing waits for deliveries
			}
		});
		MqttConnectOptions o = new MqttConnectOptions();
		o.setCleanSession(true);
		o.setConnectionTimeout(5);
		o.setUserName(user);
		o.setPassword(password.toCharArray());
		c.connect(o, null, new IMqttActionListener() {
			public void onSuccess(IMqttToken token) {
				raise(c, "_onconnect", true);
			}

			public void onFailure(IMqttToken token, Throwable e) {
				raise(c, "_onconnect", false);
			}
		});
	}

	/** Disconnects (waiting up to a second) and raises _disconnect; does nothing when not connected. */
	public void disconnect() throws MqttException {
		MqttAsyncClient c = client;
		if (c != null && c.isConnected()) {
			c.disconnectForcibly(0, 1000);
			raise(c, "_disconnect");
		}
	}

	public boolean getIsConnected() {
		return client != null && client.isConnected();
	}

	public void Subscribe(String topic, int qos) throws MqttException {
		client.subscribe(topic, qos);
	}

	public void Publish2(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
		client.publish(topic, payload, qos, retained);
	}
}
