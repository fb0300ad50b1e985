// Stand-in for the BASIC dialect's runtime core (anywheresoftware.b4a.BA): one per module, dispatching
// events by lower-case name to the module's static "_sub" methods, on Android's main looper.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	/** Calls waiting for a module that is paused or not created yet, by its class name. */
	private static final HashMap<String, ArrayList<Runnable>> waiting = new HashMap<String, ArrayList<Runnable>>();

	public final Context context;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public Activity activity;
	public Service service;
	public HashMap<String, Method> htSubs;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused = true;
		Exception lastException;
		final ArrayList<Object[]> waitFors = new ArrayList<Object[]>();
		final HashMap<Integer, IOnActivityResult> onResults = new HashMap<Integer, IOnActivityResult>();
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (processBA == null && context != null)
			applicationContext = context.getApplicationContext();
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1), m);
		}
	}

	private BA module() {
		return processBA == null ? this : processBA;
	}

	public boolean subExists(String sub) {
		return module().htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(final Object sender, boolean allowDuringPause, final String event,
			final boolean throwErrorIfMissingSub, final Object... params) {
		final BA m = module();
		String key = event.toLowerCase(cul);
		for (Object[] w : m.sharedProcessBA.waitFors) {
			if (w[0].equals(key) && (w[2] == null || w[2] == sender || w[2].equals(sender))) {
				m.sharedProcessBA.waitFors.remove(w);
				try {
					((ResumableSub) w[1]).resume(m, params);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return null;
			}
		}
		// While the module is paused, this stub queues the event and raises it on resume. The
		// runtime instead drops such an event unless allowDuringPause is set.
		if (!allowDuringPause && m.sharedProcessBA.isActivityPaused) {
			queue(m.className, new Runnable() {
				public void run() {
					m.raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
				}
			});
			return null;
		}
		return m.callSub(key, throwErrorIfMissingSub, params);
	}

	/** Runs the sub now, whether or not the module is paused. */
	public Object callSub(String sub, boolean throwErrorIfMissingSub, Object... params) {
		Method method = module().htSubs.get(sub.toLowerCase(cul));
		if (method == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + sub + " was not found.");
			return null;
		}
		try {
			return method.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
			}
		});
	}

	/** Makes the next "event" raised on this module (from that sender, when given) resume rsub. */
	public void waitFor(String event, ResumableSub rsub, Object sender) {
		module().sharedProcessBA.waitFors.add(new Object[] {event.toLowerCase(cul), rsub, sender});
	}

	/** Runs r when the module with that class name is running: after the current message, or once it resumes or is created. */
	public static void queue(String className, Runnable r) {
		ArrayList<Runnable> list = waiting.get(className);
		if (list == null)
			waiting.put(className, list = new ArrayList<Runnable>());
		list.add(r);
	}

	public static boolean isPaused(BA ba) {
		return ba == null || ba.sharedProcessBA.isActivityPaused;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
		ArrayList<Runnable> list = value ? null : waiting.remove(className);
		if (list != null) {
			for (Runnable r : list)
				handler.post(r);
		}
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	/** Starts the intent from the module's activity; its result goes to onResult. */
	public void startActivityForResult(IOnActivityResult onResult, Intent intent) {
		BA activityBA = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		int requestCode = sharedProcessBA.onResults.size() + 1;
		sharedProcessBA.onResults.put(requestCode, onResult);
		activityBA.activity.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult onResult = sharedProcessBA.onResults.remove(requestCode);
		if (onResult != null)
			onResult.ResultArrived(resultCode, data);
	}

	public static void LogInfo(String text) {
		android.util.Log.i("B4A", text);
		System.out.println(text);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(test))
				return i;
		}
		return -1;
	}
}
