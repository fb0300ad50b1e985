/*
 * Tests the main screen: what it shows on opening, stored settings filling the fields and
 * connecting at once, the all-files access request and its callback, and the grid that lists
 * received texts.
 */
package com.garbelio.mqtt_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ScreenTest extends AppTestBase {
	@Test
	public void openingBuildsTheScreenStartsTheServicesAndLink4() throws Exception {
		open("127.0.0.2");
		// The starter service starts first, then service_mqtt, and no other service starts.
		assertEquals(Arrays.asList(starter.class, service_mqtt.class), new ArrayList<>(host.services.keySet()));
		List<String> screen = texts(ui()._activity.getObject(), new ArrayList<>());
		// Either form of the broker label is accepted, but exactly one must exist.
		assertEquals(1, screen.stream().filter(t -> t.matches("BrokerIP: (0\\.0\\.0\\.0|127\\.0\\.0\\.2):1883")).count());
		for (String t : new String[] {"name: " + ID, "connect with IP:", "connect with ChipId:",
				"ReConnect", "Send", "Update", "V1.0", "123456789", "1234567", "12345"})
			assertEquals(t, 1, screen.stream().filter(t::equals).count());
		assertEquals(View.GONE, ui()._p_tar1.getObject().getVisibility());
		// Link 4's room is empty at first and is set to the device ID half a second later.
		assertEquals("", service_mqtt._rooms4);
		advance(500);
		assertEquals(ID, service_mqtt._rooms4);
	}

	@Test
	public void storedIpAndRoomFillTheFieldsAndConnectAtOnce() throws Exception {
		host = new AppHost("", ID, true);
		// Stored before opening, so the app reads them during start-up.
		prefs().edit().putString("iproom", "127.0.0.3").putString("roomip", "room1").commit();
		host.open();
		assertEquals("127.0.0.3", ui()._ed_ip.getText());
		assertEquals("room1", ui()._ed_room.getText());
		assertEquals("127.0.0.3", service_mqtt._host2);
		assertEquals("room1", service_mqtt._rooms3);
		// Link 3 goes to the central server's host name.
		assertEquals("app-host.example", service_mqtt._host3);
	}

	@Test
	public void allFilesAccessIsAskedForAndTheFlowGoesOnOnceGranted() throws Exception {
		// Access is denied, so opening first shows the Manage All Files dialog.
		host = new AppHost("127.0.0.2", ID, false).open();
		AlertDialog dialog = dialog("Manage All Files");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
		ShadowActivity activity = shadowOf(host.activity.get());
		ShadowActivity.IntentForResult asked = activity.getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.intent.getAction());
		// The name label stays empty until access is granted.
		assertEquals("", ui()._labname.getText());
		host.setAllFilesAccess(true);
		// Granting access and then delivering the settings result lets the flow continue and fill
		// in the name.
		activity.receiveResult(asked.intent, Activity.RESULT_OK, null);
		host.pump();
		assertEquals("name: " + ID, ui()._labname.getText());
	}

	@Test
	public void receivedTextsShowInAFourColumnGrid() throws Exception {
		open("127.0.0.2");
		linked(() -> service_mqtt._mqttclient1.getIsConnected());
		client("127.0.0.2", "123456789", null).publish("127.0.0.2/pc/newMassage", "first".getBytes(), 0, false);
		// clients.get(0) is the client created just above.
		clients.get(0).publish("127.0.0.2/pc/newMassage", "second".getBytes(), 0, false);
		RecyclerView grid = (RecyclerView) ui()._recycler.getObject();
		waitUntil(() -> grid.getChildCount() == 2);
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(Arrays.asList("first", "second"), texts(grid, new ArrayList<>()));
		// A non-zero left edge puts the second cell beside the first rather than below it.
		assertNotEquals(0, grid.getChildAt(1).getLeft());
	}
}
