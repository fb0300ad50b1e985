/*
 * Runs the app's update flow against a local HTTPS server. Each test first calls serve, which
 * fills a fixed 300000-byte payload, starts the server and opens the app. The test then taps the
 * update label and confirms the New Update dialog through yes. The server either sends the whole
 * payload, or sends a prefix and then breaks the exchange, at once or when the release latch
 * opens; stopServer always opens that latch after a test. The tests check the progress value, the
 * progress panel, toasts, started intents and the saved file.
 */
package com.garbelio.mqtt_server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UpdateTest extends AppTestBase {
	/**
	 * Filled from Random(1) in serve, so the bytes are the same on every run and can be compared
	 * with what the app saved.
	 */
	final byte[] apk = new byte[300000];
	/**
	 * Holds a handler that sent only part of the payload while hold is true.
	 */
	final CountDownLatch release = new CountDownLatch(1);
	HttpsServer server;
	String apkPath;

	/** Serves the update at the URL the app names (its host maps to 127.0.0.1); sends only the first bytes, then ends or holds the rest. */
	void serve(int sent, boolean hold) throws Exception {
		new Random(1).nextBytes(apk);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new FileInputStream("target/tls.p12"), "changeit".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		// Port 443 is the default for https, so a URL that names no port arrives here.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/download_app2/mqtt_server/test/mqttserver.apk", ex -> {
			// Announces all 300000 bytes even when fewer follow, so the client sees a body that
			// ends early.
			ex.sendResponseHeaders(200, apk.length);
			OutputStream out = ex.getResponseBody();
			out.write(apk, 0, sent);
			out.flush();
			if (sent < apk.length) {
				try {
					// With hold false the wait is 0 seconds and returns at once, so the cut comes
					// right after the prefix. With hold true the wait lasts until stopServer opens
					// the latch or 60 seconds pass.
					release.await(hold ? 60 : 0, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				// Throwing leaves the exchange short of the announced length, which the app must
				// treat as a failed download.
				throw new IOException("cut off");
			}
			out.close();
		});
		server.start();
		open("");
		apkPath = anywheresoftware.b4a.keywords.Common.File.getDirInternal() + "/hanta/MoDe1/mqtt1server.apk";
	}

	@After
	public void stopServer() {
		// Opened before the stop so that a handler still waiting returns instead of sitting out
		// its 60 seconds.
		release.countDown();
		if (server != null)
			server.stop(0);
	}

	void yes() {
		AlertDialog dialog = dialog("New Update");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void updateDownloadsTheApkAndAsksToInstallIt() throws Exception {
		serve(apk.length, false);
		main._labupdate_click();
		yes();
		// yes already closed the New Update dialog, so a latest dialog that is showing must be a
		// newer one.
		waitUntil(() -> main._i_down == 100 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog allow = dialog("Please allow me to install applications.");
		allow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
		assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(host.app).getNextStartedActivity().getAction());
		shadowOf(host.app.getPackageManager()).setCanRequestPackageInstalls(true);
		// Pausing and resuming lets the app check the permission again, which is now reported
		// granted, before it starts the installer.
		host.activity.pause().resume();
		host.pump();
		host.pump();
		Intent install = shadowOf(host.app).getNextStartedActivity();
		assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
		// Masking tests only that one bit, so other flags on the intent do not matter.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Uri uri = install.getData();
		assertEquals("content", uri.getScheme());
		try (InputStream in = host.app.getContentResolver().openInputStream(uri)) {
			assertArrayEquals(apk, in.readAllBytes());
		}
		assertEquals(View.GONE, ui()._p_tar1.getObject().getVisibility());
		// a later update that fails before any byte is no finished download
		server.stop(0);
		main._labupdate_click();
		yes();
		waitUntil(() -> "Error to connect".equals(toast()));
		assertEquals(null, shadowOf(host.app).getNextStartedActivity());
	}

	@Test
	public void cancelStopsTheDownloadAndDeletesTheFile() throws Exception {
		serve(100000, true);
		main._labupdate_click();
		yes();
		// Requiring both progress above 0 and the file makes sure cancel hits a download that has
		// already started writing.
		waitUntil(() -> main._i_down > 0 && new java.io.File(apkPath).exists());
		assertEquals(View.VISIBLE, ui()._p_tar1.getObject().getVisibility());
		click(ui()._labcancel);
		assertEquals(View.GONE, ui()._p_tar1.getObject().getVisibility());
		assertFalse(new java.io.File(apkPath).exists());
		// Moving time on checks that the stalled transfer does not create the file again after
		// cancel.
		advance(1000);
		assertFalse(new java.io.File(apkPath).exists());
	}

	@Test
	public void aBrokenDownloadOrNoNetworkShowsErrorToConnect() throws Exception {
		serve(100000, false);
		main._labupdate_click();
		yes();
		waitUntil(() -> "Error to connect".equals(toast()));
		assertTrue(main._i_down < 100);
		assertEquals(View.GONE, ui()._p_tar1.getObject().getVisibility());
		shadowOf(host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// Cleared so the next check cannot pass on the earlier message.
		org.robolectric.shadows.ShadowToast.reset();
		main._labupdate_click();
		yes();
		// There is no waitUntil here: with no active network, the toast must already be shown when
		// yes returns.
		assertEquals("Error to connect", toast());
	}
}
