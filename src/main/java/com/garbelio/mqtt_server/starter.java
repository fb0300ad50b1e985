/*
 * An Android service that brings up the app's process-wide BA the first time it is created and
 * forwards its lifecycle to that BA as the events service_create, service_start and
 * service_destroy. onCreate builds processBA once, runs main's process globals by reflection and
 * loads this class's subs; later creations reuse that BA. The service's own subs create the file
 * provider in _process_globals and initialise it in _service_create, so the globals step must come
 * first.
 */
package com.garbelio.mqtt_server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service
public class starter extends Service {
	static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        {
            // processBA is static, so a service recreated in the same process keeps the existing
            // BA and skips the setup below.
            if (processBA == null) {
                processBA = new BA(this, null, null, "com.garbelio.mqtt_server", "com.garbelio.mqtt_server.starter");
                if (BA.isShellModeRuntimeCheck(processBA)) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                try {
                    java.lang.reflect.Method m;
                    // The class and method are looked up by name under the package, so if either
                    // is missing, creation stops with a RuntimeException.
                    m = Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
                    m.invoke(null, (Object[]) null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                processBA.loadHtSubs(this.getClass());
                ServiceHelper.init();
            }
            _service = new ServiceHelper(this);
            processBA.service = this;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "CREATE", true, "com.garbelio.mqtt_server.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            }
            // service_create is raised here only when StarterHelper agrees; otherwise
            // onStartCommand raises it later.
            if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
                processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (starter) Create ***");
                processBA.raiseEvent(null, "service_create");
            }
            processBA.runHook("oncreate", this, null);
        }
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// This older entry point forwards to onStartCommand with flags and startId of zero.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When StarterHelper.onStartCommand returns false, creation and the start event are queued
        // together through addWaitForLayout, so on that path service_create comes before
        // service_start.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: if the system kills the process, the service is not recreated until it is
        // started again.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        // service_start is raised only if a sub by that name was loaded. A sub that takes a
        // parameter receives the start intent, wrapped.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper w = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", w);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }


    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
        
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static com.garbelio.mqtt_server.fileprovider _provider = null;
public static String  _process_globals() throws Exception{
_provider = new com.garbelio.mqtt_server.fileprovider();
return "";
}
public static String  _service_create() throws Exception{
// Throws a NullPointerException if _process_globals has not yet created _provider.
_provider._initialize(processBA);
return "";
}
    @Override
    public IBinder onBind(android.content.Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }
}
