// Stand-in for the asynchronous downloader add-on library: fetches a URL to a file on a background thread, reporting progress as events.
package com.ParsAsyncDownloader;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import anywheresoftware.b4a.BA;

public class ParsAsyncDownloader {
	private BA ba;
	private String eventName, url;
	private volatile boolean cancelled;

	public void Initialize(BA ba, String eventName, String url) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.url = url;
	}

	/** Starts downloading to path; raises _started, _update(percent) and at the end _finished(path or error message). */
	public void setPath(final String path, String unused) {
		cancelled = false;
		new Thread(new Runnable() {
			public void run() {
				raise("_finished", download(path));
			}
		}).start();
	}

	private String download(String path) {
		try {
			URLConnection c = new URL(url).openConnection();
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(path)) {
				raise("_started");
				long total = c.getContentLengthLong(), done = 0;
				int percent = 0, n;
				byte[] buf = new byte[8192];
				while (!cancelled && (n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					if (total > 0 && done * 100 / total > percent)
						raise("_update", percent = (int) (done * 100 / total));
				}
				return cancelled ? "Canceled" : done < total ? "Download incomplete" : path;
			}
		} catch (Exception e) {
			return e.toString();
		}
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	/** Stops the running download; it then finishes with an error message. The flag is not needed. */
	public void Cancel(boolean unused) {
		cancelled = true;
	}
}
