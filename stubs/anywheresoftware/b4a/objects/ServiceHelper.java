// Stand-in for the runtime's service helper: the starter service runs its Service_Create before any
// other module starts; the modules that asked before then wait and run one after another.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Once per process, from a service's first create: makes sure the starter runs. */
	public static void init() {
		StarterHelper.startStarter();
	}

	public static class StarterHelper {
		private static boolean starterCreated;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		private static void startStarter() {
			if (!starterCreated)
				BA.applicationContext.startService(new Intent().setClassName(BA.applicationContext, BA.applicationContext.getPackageName() + ".starter"));
		}

		public static boolean startFromActivity(Activity activity, BA ba, final Runnable waitForLayout, boolean always) {
			if (starterCreated)
				return true;
			addWaitForLayout(new Runnable() {
				public void run() {
					removeWaitForLayout();
					waitForLayout.run();
				}
			});
			startStarter();
			return false;
		}

		/** True when the module may raise Service_Create now: the starter itself, or any module after it. */
		public static boolean startFromServiceCreate(BA ba, boolean isStarter) {
			if (isStarter && !starterCreated) {
				starterCreated = true;
				runNext();
			}
			return starterCreated;
		}

		public static boolean onStartCommand(BA ba, Runnable run) {
			if (starterCreated)
				run.run();
			return starterCreated;
		}

		public static void addWaitForLayout(Runnable run) {
			waiting.add(run);
			if (starterCreated && waiting.size() == 1)
				runNext();
		}

		/** The waiting module that ran is done: the next one runs. */
		public static void removeWaitForLayout() {
			waiting.remove(0);
			runNext();
		}

		private static void runNext() {
			if (!waiting.isEmpty())
				BA.handler.post(waiting.get(0));
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper w = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			w.setObject(inner != null ? inner : intent != null ? intent : new Intent(helper.service, helper.service.getClass()));
			return w;
		}
	}
}
