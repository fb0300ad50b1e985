// Stand-in for the runtime's keywords (anywheresoftware.b4a.keywords.Common): layout units, colours,
// logging, toasts, files, starting services and activities, calling subs of other modules, resumable subs.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * Fixed at 1 in this stub, unlike the runtime, where Density is the device's display scale.
	 */
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	private static final Random random = new Random();
	/** Resumable subs waiting for another one to complete, by the one they wait for: {ba, waiting sub}. */
	private static final HashMap<BA.ResumableSub, Object[]> completeWaiters = new HashMap<BA.ResumableSub, Object[]>();

	public static class Colors {
		public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Green = 0xFF00FF00, Gray = 0xFF888888;

		public static int RGB(int r, int g, int b) {
			return android.graphics.Color.rgb(r, g, b);
		}
	}

	public static class Gravity {
		public static final int CENTER = android.view.Gravity.CENTER, CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL,
				LEFT = android.view.Gravity.LEFT;
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return text.split(pattern);
		}
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * BALayout.getDeviceScale());
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return Math.round(ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return Math.round(ba.vg.getHeight() * percent / 100);
	}

	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/**
	 * This stub ignores the format and gives String.valueOf of the value. The runtime applies the
	 * format, for example a number format or xml escaping.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return BA.ObjectToString(value);
	}

	public static void LogImpl(String logId, String message, int color) {
		BA.LogInfo(message);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	private static Activity activity(BA ba) {
		BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return activityBA == null ? null : activityBA.activity;
	}

	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
	}

	public static void StartActivity(BA ba, Object activity) {
		Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext, (Class<?>) activity);
		Activity current = activity(ba);
		if (current != null) {
			current.startActivity(intent);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BA.applicationContext.startActivity(intent);
		}
	}

	private static BA moduleBA(Object component) {
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return CallSubNew2(ba, component, sub, new Object[0]);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object... args) {
		BA target = moduleBA(component);
		return BA.isPaused(target) ? "" : target.callSub(sub, true, args);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		CallSubDelayed3(ba, component, sub);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		CallSubDelayed3(ba, component, sub, arg);
	}

	/** Calls the sub after the current message, once its module runs: a service is started first. */
	public static void CallSubDelayed3(BA ba, final Object component, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = moduleBA(component);
				Class<?> cls = (Class<?>) component;
				if (!BA.isPaused(target)) {
					target.callSub(sub, true, args);
					return;
				}
				BA.queue(cls.getName(), this);
				if (Service.class.isAssignableFrom(cls) && (target == null || target.service == null))
					StartService(ba, cls);
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		if (sender instanceof ResumableSubWrapper)
			completeWaiters.put(((ResumableSubWrapper) sender).getObject(), new Object[] {ba, rsub});
		else
			ba.waitFor(event, rsub, sender);
	}

	/** Ends rsub: after the current message, whoever waits for it gets value. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				Object[] waiter = completeWaiters.remove(rsub);
				if (waiter == null)
					return;
				try {
					((BA.ResumableSub) waiter[1]).resume((BA) waiter[0], new Object[] {value});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** Shows a message box; its button raises msgbox_result with the button's result. */
	public static void MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
		AlertDialog dialog = new AlertDialog.Builder(activity(ba)).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						ba.raiseEvent2(null, true, "msgbox_result", false, which);
					}
				}).create();
		Msgbox.show(dialog);
	}
}
