/*
 * Runs an MQTT broker on the device's own network address and four MQTT clients, and relays
 * messages between those clients and to the main module's "setText" sub. Android lifecycle calls
 * drive the flow: onCreate builds the shared processBA and raises "service_create". That handler
 * reads the address, initializes the clients and their reconnect timers, and starts the broker,
 * retrying every 5 s while the address is unusable. Once the broker runs, client 1 is connected to
 * it; clients 2 to 4 connect when their connectToN subs are called. All connection state is static
 * (hosts, rooms, random client names, admitted3), and every connect, lost or disconnect event
 * reports to main's "setCols" under its own index: client 1 uses 4, client 2 uses 1, client 3 uses
 * 2 and client 4 uses 3. Clients 3 and 4 carry a password handshake: client 3 sends a "vorood"
 * request, client 4 checks such requests against passIP and answers on "auth_vorood".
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
public class service_mqtt extends Service {
    /**
     * Turns any broadcast aimed at this service into a normal service start, so the broadcast ends
     * up in handleStart like any other start intent.
     */
    public static class service_mqtt_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (service_mqtt) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, service_mqtt.class);
            // A null broadcast intent still starts the service; it just carries no
            // "b4a_internal_intent" extra for handleStartIntent to unwrap.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
	/**
	 * The running instance, set in onCreate and cleared in onDestroy. The static subs reach main,
	 * func and urls through its instance fields, so calling any of them before onCreate or after
	 * onDestroy throws NullPointerException.
	 */
	static service_mqtt mostCurrent;
	/**
	 * Created once per process and kept across service restarts; timers, clients, events and
	 * delayed calls are all bound to it.
	 */
	public static BA processBA;
    /**
     * Per-instance helper that handleStart passes to handleStartIntent when unwrapping the start
     * intent.
     */
    private ServiceHelper _service;
    /**
     * Gives the class as the target object for CallSubDelayed, which startBroker uses to queue
     * "bConnectTo1" on this service.
     */
    public static Class<?> getObject() {
		return service_mqtt.class;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        {
            // Only the first creation in a process builds processBA, loads the process globals and
            // registers the subs; a later recreation reuses all of it and skips straight to the
            // per-instance setup below.
            if (processBA == null) {
                processBA = new BA(this, null, null, "com.garbelio.mqtt_server", "com.garbelio.mqtt_server.service_mqtt");
                if (BA.isShellModeRuntimeCheck(processBA)) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                // Runs the package's main.initializeProcessGlobals through reflection. Any
                // failure, including a missing class or method, is rethrown unchecked, so service
                // creation aborts instead of running with uninitialized globals.
                try {
                    java.lang.reflect.Method m;
                    m = Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
                    m.invoke(null, (Object[]) null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Registers this class's subs by name in htSubs, which raiseEvent and handleStart
                // use to find "service_create", "service_start" and the client and timer event
                // subs.
                processBA.loadHtSubs(this.getClass());
                ServiceHelper.init();
            }
            _service = new ServiceHelper(this);
            // Linked here and unlinked in onDestroy, so processBA only points at a live service.
            processBA.service = this;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "CREATE", true, "com.garbelio.mqtt_server.service_mqtt", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            }
            // When StarterHelper does not allow "service_create" to run now, it is raised later
            // from the waiting runnable in onStartCommand, still before the first start is
            // handled.
            if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
                processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (service_mqtt) Create ***");
                processBA.raiseEvent(null, "service_create");
            }
            // The hook runs after the create event, whichever path was taken above.
            processBA.runHook("oncreate", this, null);
        }
    }
		/**
		 * Forwards starts that come through the legacy callback, with zero flags and startId; the
		 * values returned by onStartCommand are ignored.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If StarterHelper accepts the runnable, the start is handled through it. Otherwise the
        // else branch queues a runnable that raises "service_create" first and then handles the
        // start. That order matters because the clients and timers used by later events are only
        // initialized in service_create.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (service_mqtt) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    // Clears the wait registered by addWaitForLayout once the deferred create and
                    // start have both run.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY means Android does not recreate the service on its own after killing
        // it, so the broker and clients stay down until something starts the service again.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }
    /**
     * Looks up the "service_start" sub by name. If no such sub exists, the start is only logged.
     * If the sub takes a parameter, the intent is first unwrapped into an IntentWrapper. Here
     * _service_start takes one, so the first branch applies.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (service_mqtt) Start **");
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
        // The destroy event is raised while mostCurrent and processBA.service are still set, so
        // service_destroy, which disconnects the clients and stops the broker, runs against the
        // live instance.
        super.onDestroy();
        BA.LogInfo("** Service (service_mqtt) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Marks processBA as paused after the instance references are dropped, mirroring
		// setActivityPaused(false) on create.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
        
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The embedded broker. startBroker initializes and starts it only when serverIP passes its address
 * check; changebp restarts it with new credentials, and disconnected stops it.
 */
public static anywheresoftware.b4j.objects.MqttBroker _broker = null;
/**
 * Client 1 always connects to this device's own broker. Clients 2, 3 and 4 connect to whatever
 * host the connectToN callers supply. Each is bound to its "mqttClientN_..." event subs by the
 * prefix given in innitMQTTN.
 */
public static com.pasmqtt.MqttAsyncClientWrapper _mqttclient1 = null;
public static com.pasmqtt.MqttAsyncClientWrapper _mqttclient4 = null;
public static com.pasmqtt.MqttAsyncClientWrapper _mqttclient2 = null;
public static com.pasmqtt.MqttAsyncClientWrapper _mqttclient3 = null;
/**
 * Reconnect timer for client 1. Connection-lost and failed-connect handlers enable it, and its
 * tick disables it before reconnecting, so one failure causes one retry after the interval.
 */
public static anywheresoftware.b4a.objects.Timer _timerrq1 = null;
/**
 * Host, room and password for client 1, stored after func.enumbers. rooms1 is the first topic
 * segment for everything client 1 subscribes to and publishes.
 */
public static String _host1 = "";
public static String _rooms1 = "";
public static String _pass1 = "";
/**
 * Random client id chosen on each connect. It is the second topic segment of client 1's own
 * publications, and it is how incoming echoes of those publications are recognized and dropped.
 */
public static String _name1 = "";
public static anywheresoftware.b4a.objects.Timer _timerrq2 = null;
public static String _host2 = "";
public static String _pass2 = "";
public static String _rooms2 = "";
public static String _name2 = "";
public static anywheresoftware.b4a.objects.Timer _timerrq3 = null;
public static String _host3 = "";
public static String _pass3 = "";
public static String _rooms3 = "";
public static String _name3 = "";
/**
 * True only after client 4 has answered client 3's request with an accepting "auth_vorood" reply
 * for the current name3. It gates client 3's forwarding in both directions, and every connect,
 * reconnect, lost or disconnect path resets it to false.
 */
public static boolean _admitted3 = false;
public static anywheresoftware.b4a.objects.Timer _timerrq4 = null;
public static String _host4 = "";
public static String _rooms4 = "";
public static String _name4 = "";
public static String _serverip = "";
/**
 * Broker password from readPFM("brokerPass"), or a fixed default when that returns -1. Client 1
 * also uses it to log in to the broker, and client 4 compares authentication requests against it.
 */
public static String _passip = "";
/**
 * Retry timer for startBroker. It is enabled only while serverIP is unusable.
 */
public static anywheresoftware.b4a.objects.Timer _timerbroker = null;
public com.garbelio.mqtt_server.main _main = null;
public com.garbelio.mqtt_server.func _func = null;
public com.garbelio.mqtt_server.urls _urls = null;
public com.garbelio.mqtt_server.starter _starter = null;
/**
 * Connects client 1 to this device's own broker, using serverIP as both the host and the room, and
 * passIP as the password. startBroker queues this sub through CallSubDelayed after the broker
 * starts.
 */
public static String  _bconnectto1() throws Exception{
 //BA.debugLineNum = 114;BA.debugLine="Sub bConnectTo1";
 //BA.debugLineNum = 115;BA.debugLine="connectTo1(serverIP,serverIP,passIP)";
_connectto1(_serverip,_serverip,_passip);
 //BA.debugLineNum = 116;BA.debugLine="End Sub";
return "";
}
/**
 * Expects a list holding host, room and password at indices 0, 1 and 2. Each element is turned
 * into a string before connectTo2 runs it through func.enumbers.
 */
public static String  _bconnectto2(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
 //BA.debugLineNum = 118;BA.debugLine="Sub bConnectTo2(data As List)";
 //BA.debugLineNum = 119;BA.debugLine="connectTo2(data(0),data(1),data(2))";
_connectto2(BA.ObjectToString(_data.Get((int) (0))),BA.ObjectToString(_data.Get((int) (1))),BA.ObjectToString(_data.Get((int) (2))));
 //BA.debugLineNum = 120;BA.debugLine="End Sub";
return "";
}
/**
 * Same list layout as bConnectTo2, but it drives client 3. The password stored here is later sent
 * in the "vorood" request rather than used as the login password.
 */
public static String  _bconnectto3(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
 //BA.debugLineNum = 122;BA.debugLine="Sub bConnectTo3(data As List)";
 //BA.debugLineNum = 123;BA.debugLine="connectTo3(data(0),data(1),data(2))";
_connectto3(BA.ObjectToString(_data.Get((int) (0))),BA.ObjectToString(_data.Get((int) (1))),BA.ObjectToString(_data.Get((int) (2))));
 //BA.debugLineNum = 124;BA.debugLine="End Sub";
return "";
}
/**
 * Applies the current passIP to the broker and restarts it. passIP is read as it stands and
 * readPFM is not called again, so callers must update passIP first. The address check matches
 * startBroker, so nothing happens while serverIP is unusable. Any failure is logged and not
 * rethrown.
 */
public static String  _changebp() throws Exception{
 //BA.debugLineNum = 138;BA.debugLine="Public Sub changeBP";
 //BA.debugLineNum = 140;BA.debugLine="If serverIP<> \"127.0.0.1\" And serverIP<> \"0.0.0.0";
if ((_serverip.equals("127.0.0.1") == false && _serverip.equals("0.0.0.0") == false && _serverip.trim().length()!=0)) { 
 //BA.debugLineNum = 142;BA.debugLine="Try";
try { //BA.debugLineNum = 144;BA.debugLine="broker.SetUserAndPassword(userq,passIP)";
// urls._userq is the one user name shared by the broker and all four clients.
_broker.SetUserAndPassword(mostCurrent._urls._userq,_passip);
 //BA.debugLineNum = 145;BA.debugLine="broker.Stop";
_broker.Stop();
 //BA.debugLineNum = 146;BA.debugLine="broker.Start";
_broker.Start();
 } 
       catch (Exception e10) {
			// Records the exception so LastException can return it for the log line below.
			processBA.setLastException(e10); //BA.debugLineNum = 148;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("611599881",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 };
 //BA.debugLineNum = 151;BA.debugLine="End Sub";
return "";
}
/**
 * Only client 2 is disconnected. The reconnect timers are enabled only by connection-lost and
 * failed-connect handlers, and mqttClient2_Disconnect turns timerRQ2 off.
 */
public static String  _close2() throws Exception{
 //BA.debugLineNum = 235;BA.debugLine="Sub close2";
 //BA.debugLineNum = 236;BA.debugLine="mqttClient2.Disconnect";
_mqttclient2.disconnect();
 //BA.debugLineNum = 237;BA.debugLine="End Sub";
return "";
}
public static String  _close3() throws Exception{
 //BA.debugLineNum = 242;BA.debugLine="Sub close3";
 //BA.debugLineNum = 243;BA.debugLine="mqttClient3.Disconnect";
_mqttclient3.disconnect();
 //BA.debugLineNum = 244;BA.debugLine="End Sub";
return "";
}
/**
 * Each argument passes through func.enumbers before it is stored, and mqttConnect1 reads the
 * stored host1 and pass1. rooms1 is never used by the connect itself, only afterwards for topics.
 */
public static String  _connectto1(String _host,String _room,String _pass) throws Exception{
 //BA.debugLineNum = 180;BA.debugLine="Sub connectTo1(Host As String,room As String,pass";
 //BA.debugLineNum = 181;BA.debugLine="rooms1 = func.enumbers(room)";
_rooms1 = mostCurrent._func._enumbers(processBA,_room);
 //BA.debugLineNum = 182;BA.debugLine="host1 = func.enumbers(Host)";
_host1 = mostCurrent._func._enumbers(processBA,_host);
 //BA.debugLineNum = 183;BA.debugLine="pass1 = func.enumbers(pass)";
_pass1 = mostCurrent._func._enumbers(processBA,_pass);
 //BA.debugLineNum = 184;BA.debugLine="mqttConnect1";
_mqttconnect1();
 //BA.debugLineNum = 186;BA.debugLine="End Sub";
return "";
}
/**
 * timerRQ2_Tick passes the already processed host2, rooms2 and pass2 back in here, so
 * func.enumbers is applied again to its own output on every retry.
 */
public static String  _connectto2(String _host,String _room,String _pass) throws Exception{
 //BA.debugLineNum = 176;BA.debugLine="Sub connectTo2(Host As String,room As String,pass";
 //BA.debugLineNum = 177;BA.debugLine="rooms2 = func.enumbers(room)";
_rooms2 = mostCurrent._func._enumbers(processBA,_room);
 //BA.debugLineNum = 178;BA.debugLine="host2 = func.enumbers(Host)";
_host2 = mostCurrent._func._enumbers(processBA,_host);
 //BA.debugLineNum = 179;BA.debugLine="pass2 = func.enumbers(pass)";
_pass2 = mostCurrent._func._enumbers(processBA,_pass);
 //BA.debugLineNum = 180;BA.debugLine="mqttConnect2";
_mqttconnect2();
 //BA.debugLineNum = 181;BA.debugLine="End Sub";
return "";
}
/**
 * Before reconnecting, this marks client 3's column (index 2) as not connected and clears
 * admitted3. Client 3 stays blocked until a new accepting "auth_vorood" reply arrives for the name
 * that mqttConnect3 picks.
 */
public static String  _connectto3(String _host,String _room,String _pass) throws Exception{
 //BA.debugLineNum = 168;BA.debugLine="Sub connectTo3(Host As String,room As String,pass";
 //BA.debugLineNum = 169;BA.debugLine="CallSubDelayed3(main,\"setCols\",2,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(2),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 170;BA.debugLine="admitted3 = False";
_admitted3 = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 171;BA.debugLine="rooms3 = func.enumbers(room)";
_rooms3 = mostCurrent._func._enumbers(processBA,_room);
 //BA.debugLineNum = 172;BA.debugLine="host3 = func.enumbers(Host)";
_host3 = mostCurrent._func._enumbers(processBA,_host);
 //BA.debugLineNum = 173;BA.debugLine="pass3 = func.enumbers(pass)";
_pass3 = mostCurrent._func._enumbers(processBA,_pass);
 //BA.debugLineNum = 174;BA.debugLine="mqttConnect3";
_mqttconnect3();
 //BA.debugLineNum = 175;BA.debugLine="End Sub";
return "";
}
/**
 * Takes no password: mqttConnect4 logs in with urls._passq, just as client 3 does.
 */
public static String  _connectto4(String _host,String _room) throws Exception{
 //BA.debugLineNum = 161;BA.debugLine="Sub connectTo4(Host As String,room As String)";
 //BA.debugLineNum = 162;BA.debugLine="rooms4 = func.enumbers(room)";
_rooms4 = mostCurrent._func._enumbers(processBA,_room);
 //BA.debugLineNum = 163;BA.debugLine="host4 = func.enumbers(Host)";
_host4 = mostCurrent._func._enumbers(processBA,_host);
 //BA.debugLineNum = 164;BA.debugLine="mqttConnect4";
_mqttconnect4();
 //BA.debugLineNum = 165;BA.debugLine="End Sub";
return "";
}
/**
 * Encodes the text as UTF-8 for Publish2. For example, "Connect" becomes 7 bytes; characters
 * outside ASCII take 2 to 4 bytes each.
 */
public static byte[]  _createmessage(String _m) throws Exception{
 //BA.debugLineNum = 154;BA.debugLine="Sub createMessage(m As String) As Byte()";
 //BA.debugLineNum = 160;BA.debugLine="Return m.GetBytes(\"UTF8\")";
if (true) return _m.getBytes("UTF8");
 //BA.debugLineNum = 161;BA.debugLine="End Sub";
return null;
}
/**
 * Called from service_destroy. It disconnects all four clients and then stops the broker, with no
 * exception handling, so a failure part way stops the rest.
 */
public static String  _disconnected() throws Exception{
 //BA.debugLineNum = 228;BA.debugLine="Public Sub disconnected";
 //BA.debugLineNum = 229;BA.debugLine="mqttClient1.Disconnect";
_mqttclient1.disconnect();
 //BA.debugLineNum = 230;BA.debugLine="mqttClient2.Disconnect";
_mqttclient2.disconnect();
 //BA.debugLineNum = 231;BA.debugLine="mqttClient3.Disconnect";
_mqttclient3.disconnect();
 //BA.debugLineNum = 232;BA.debugLine="mqttClient4.Disconnect";
_mqttclient4.disconnect();
 //BA.debugLineNum = 233;BA.debugLine="broker.Stop";
_broker.Stop();
 //BA.debugLineNum = 234;BA.debugLine="End Sub";
return "";
}
/**
 * The event prefix given here is what routes this client's events to the mqttclient1_* subs. The
 * timer intervals are 5000 ms here, 5500 for client 2, 8500 for client 3 and 6500 for client 4.
 * Each timer starts disabled and is only enabled by a failure handler.
 */
public static String  _innitmqtt1() throws Exception{
 //BA.debugLineNum = 70;BA.debugLine="Sub innitMQTT1";
 //BA.debugLineNum = 71;BA.debugLine="mqttClient1.Initialize(\"mqttClient1\")";
_mqttclient1.Initialize(processBA,"mqttClient1");
 //BA.debugLineNum = 72;BA.debugLine="timerRQ1.Initialize(\"timerRQ1\",5000)";
_timerrq1.Initialize(processBA,"timerRQ1",(long) (5000));
 //BA.debugLineNum = 73;BA.debugLine="timerRQ1.Enabled = False";
_timerrq1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 74;BA.debugLine="End Sub";
return "";
}
public static String  _innitmqtt2() throws Exception{
 //BA.debugLineNum = 76;BA.debugLine="Sub innitMQTT2";
 //BA.debugLineNum = 77;BA.debugLine="mqttClient2.Initialize(\"mqttClient2\")";
_mqttclient2.Initialize(processBA,"mqttClient2");
 //BA.debugLineNum = 78;BA.debugLine="timerRQ2.Initialize(\"timerRQ2\",5500)";
_timerrq2.Initialize(processBA,"timerRQ2",(long) (5500));
 //BA.debugLineNum = 79;BA.debugLine="timerRQ2.Enabled = False";
_timerrq2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 80;BA.debugLine="End Sub";
return "";
}
public static String  _innitmqtt3() throws Exception{
 //BA.debugLineNum = 82;BA.debugLine="Sub innitMQTT3";
 //BA.debugLineNum = 83;BA.debugLine="mqttClient3.Initialize(\"mqttClient3\")";
_mqttclient3.Initialize(processBA,"mqttClient3");
 //BA.debugLineNum = 84;BA.debugLine="timerRQ3.Initialize(\"timerRQ3\",8500)";
_timerrq3.Initialize(processBA,"timerRQ3",(long) (8500));
 //BA.debugLineNum = 85;BA.debugLine="timerRQ3.Enabled = False";
_timerrq3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 86;BA.debugLine="End Sub";
return "";
}
public static String  _innitmqtt4() throws Exception{
 //BA.debugLineNum = 88;BA.debugLine="Sub innitMQTT4";
 //BA.debugLineNum = 89;BA.debugLine="mqttClient4.Initialize(\"mqttClient4\")";
_mqttclient4.Initialize(processBA,"mqttClient4");
 //BA.debugLineNum = 90;BA.debugLine="timerRQ4.Initialize(\"timerRQ4\",6500)";
_timerrq4.Initialize(processBA,"timerRQ4",(long) (6500));
 //BA.debugLineNum = 91;BA.debugLine="timerRQ4.Enabled = False";
_timerrq4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 92;BA.debugLine="End Sub";
return "";
}
/**
 * Reports client 1 (column 4) as down and enables timerRQ1, so timerRQ1_Tick reconnects about 5 s
 * later.
 */
public static String  _mqttclient1_connectionlost() throws Exception{
 //BA.debugLineNum = 197;BA.debugLine="Sub mqttClient1_ConnectionLost";
 //BA.debugLineNum = 198;BA.debugLine="CallSubDelayed3(main,\"setCols\",4,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(4),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 199;BA.debugLine="Log(\"mqttClient1_connectionLost\",Colors.red)";
anywheresoftware.b4a.keywords.Common.LogImpl("63932164","mqttClient1_connectionLost",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 200;BA.debugLine="timerRQ1.Enabled = True";
_timerrq1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 201;BA.debugLine="End Sub";
return "";
}
/**
 * Unlike ConnectionLost, this handler turns the retry timer off, so a disconnect event is not
 * followed by a reconnect.
 */
public static String  _mqttclient1_disconnect() throws Exception{
 //BA.debugLineNum = 210;BA.debugLine="Sub mqttClient1_Disconnect";
 //BA.debugLineNum = 211;BA.debugLine="CallSubDelayed3(main,\"setCols\",4,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(4),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 212;BA.debugLine="Log(\"mqttClient1_disconnect\",Colors.Red)";
anywheresoftware.b4a.keywords.Common.LogImpl("610420226","mqttClient1_disconnect",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 213;BA.debugLine="timerRQ1.Enabled = False";
_timerrq1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 214;BA.debugLine="End Sub";
return "";
}
/**
 * Handles topics of the form room/sender/title. Worked example: rooms1 "R" and topic "R/x7/Temp"
 * with payload "25" give title "temp". That pair is relayed through clients 2, 3 and 4 (each with
 * its own guard) and handed to main. Topics from other rooms are ignored. A topic with fewer than
 * three segments throws an index error, which the catch below logs.
 */
public static String  _mqttclient1_messagearrived(String _topic,byte[] _payload) throws Exception{
String _data = "";
String[] _topicparts = null;
String _title = "";
 //BA.debugLineNum = 219;BA.debugLine="Sub mqttClient1_MessageArrived (Topic As String, P";
 //BA.debugLineNum = 220;BA.debugLine="Dim data As String = func.byteToString(Payload)";
_data = mostCurrent._func._bytetostring(processBA,_payload);
 //BA.debugLineNum = 221;BA.debugLine="Try";
try { //BA.debugLineNum = 222;BA.debugLine="Dim topicParts() As String= Regex.Split(\"/\",Topic)";
_topicparts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_topic);
 //BA.debugLineNum = 223;BA.debugLine="If rooms1 = topicParts(0) Then";
if ((_rooms1).equals(_topicparts[(int) (0)])) { 
 //BA.debugLineNum = 225;BA.debugLine="If name1 = topicParts(1) Then Return";
if ((_name1).equals(_topicparts[(int) (1)])) { 
if (true) return "";};
 //BA.debugLineNum = 226;BA.debugLine="Dim title As String = topicParts(2).ToLowerCase";
_title = _topicparts[(int) (2)].toLowerCase();
 //BA.debugLineNum = 227;BA.debugLine="Log(\"MQTTData1: \"&title)";
anywheresoftware.b4a.keywords.Common.LogImpl("64128781","MQTTData1: "+_title,0);
 //BA.debugLineNum = 228;BA.debugLine="Log(\"MQTTData1: \"&data)";
anywheresoftware.b4a.keywords.Common.LogImpl("64128782","MQTTData1: "+_data,0);
 //BA.debugLineNum = 231;BA.debugLine="sendMsgMQTT2(title,data)";
_sendmsgmqtt2(_title,_data);
 //BA.debugLineNum = 232;BA.debugLine="sendMsgMQTT3(title,data)";
_sendmsgmqtt3(_title,_data);
 //BA.debugLineNum = 233;BA.debugLine="sendMsgMQTT4(title,data)";
_sendmsgmqtt4(_title,_data);
 //BA.debugLineNum = 234;BA.debugLine="timerRSCMT(data)";
_timerrscmt(_data);
 };
 } 
       catch (Exception e25) {
			processBA.setLastException(e25); //BA.debugLineNum = 237;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("64128790",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 //BA.debugLineNum = 239;BA.debugLine="End Sub";
return "";
}
/**
 * Reports the result to main under index 4. A failed connect only arms the retry timer. A
 * successful one stops the timer, subscribes to the whole room at QoS 0 and announces itself with
 * a non-retained "Connect" message on room/name/connect.
 */
public static String  _mqttclient1_onconnect(boolean _connected) throws Exception{
 //BA.debugLineNum = 203;BA.debugLine="Sub mqttClient1_OnConnect (Connected As Boolean)";
 //BA.debugLineNum = 204;BA.debugLine="Log(\"mqttClient1_Connected: \" & Connected,Colors.";
anywheresoftware.b4a.keywords.Common.LogImpl("63866626","mqttClient1_Connected: "+BA.ObjectToString(_connected),anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 205;BA.debugLine="CallSubDelayed3(main,\"setCols\",4,Connected)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(4),(Object)(_connected));
 //BA.debugLineNum = 206;BA.debugLine="If Not(Connected) Then	timerRQ1.Enabled = True: r";
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_timerrq1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";};
 //BA.debugLineNum = 208;BA.debugLine="Try";
try { //BA.debugLineNum = 209;BA.debugLine="timerRQ1.Enabled = False";
_timerrq1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 210;BA.debugLine="mqttClient1.Subscribe(rooms1 & \"/#\",0)";
_mqttclient1.Subscribe(_rooms1+"/#",(int) (0));
 //BA.debugLineNum = 211;BA.debugLine="mqttClient1.Publish2(rooms1&\"/\"&name1&\"/connect\",";
_mqttclient1.Publish2(_rooms1+"/"+_name1+"/connect",_createmessage("Connect"),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 213;BA.debugLine="Return";
if (true) return "";
 } 
       catch (Exception e12) {
			// A failed subscribe or publish leaves the client connected but not subscribed, so the
			// timer is re-enabled and the next tick rebuilds the connection from scratch through
			// connectTo1.
			processBA.setLastException(e12); //BA.debugLineNum = 215;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("63866640",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 //BA.debugLineNum = 216;BA.debugLine="timerRQ1.Enabled = True";
_timerrq1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLineNum = 218;BA.debugLine="End Sub";
return "";
}
/**
 * Client 2's column is index 1; the retry fires from timerRQ2 about 5.5 s later.
 */
public static String  _mqttclient2_connectionlost() throws Exception{
 //BA.debugLineNum = 184;BA.debugLine="Sub mqttClient2_ConnectionLost";
 //BA.debugLineNum = 185;BA.debugLine="CallSubDelayed3(main,\"setCols\",1,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(1),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 186;BA.debugLine="Log(\"mqttClient2_connectionLost\",Colors.red)";
anywheresoftware.b4a.keywords.Common.LogImpl("65046274","mqttClient2_connectionLost",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 187;BA.debugLine="timerRQ2.Enabled = True";
_timerrq2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 188;BA.debugLine="End Sub";
return "";
}
public static String  _mqttclient2_disconnect() throws Exception{
 //BA.debugLineNum = 16;BA.debugLine="Sub mqttClient2_Disconnect";
 //BA.debugLineNum = 17;BA.debugLine="CallSubDelayed3(main,\"setCols\",1,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(1),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 18;BA.debugLine="Log(\"mqttClient2_disconnect\",Colors.Red)";
anywheresoftware.b4a.keywords.Common.LogImpl("610551298","mqttClient2_disconnect",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 19;BA.debugLine="timerRQ2.Enabled = False";
_timerrq2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 20;BA.debugLine="End Sub";
return "";
}
/**
 * Same topic parsing and echo filter as client 1, but client 2 does not relay anything to the
 * other clients. Its messages only reach main through timerRSCMT.
 */
public static String  _mqttclient2_messagearrived(String _topic,byte[] _payload) throws Exception{
String _data = "";
String[] _topicparts = null;
String _title = "";
 //BA.debugLineNum = 22;BA.debugLine="Sub mqttClient2_MessageArrived (Topic As String, P";
 //BA.debugLineNum = 23;BA.debugLine="Dim data As String = func.byteToString(Payload)";
_data = mostCurrent._func._bytetostring(processBA,_payload);
 //BA.debugLineNum = 24;BA.debugLine="Try";
try { //BA.debugLineNum = 25;BA.debugLine="Dim topicParts() As String= Regex.Split(\"/\",Topic)";
_topicparts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_topic);
 //BA.debugLineNum = 26;BA.debugLine="If rooms2 = topicParts(0) Then";
if ((_rooms2).equals(_topicparts[(int) (0)])) { 
 //BA.debugLineNum = 28;BA.debugLine="If name2 = topicParts(1) Then Return";
if ((_name2).equals(_topicparts[(int) (1)])) { 
if (true) return "";};
 //BA.debugLineNum = 29;BA.debugLine="Dim title As String = topicParts(2).ToLowerCase";
_title = _topicparts[(int) (2)].toLowerCase();
 //BA.debugLineNum = 30;BA.debugLine="Log(\"MQTTData2: \"&title)";
anywheresoftware.b4a.keywords.Common.LogImpl("65242893","MQTTData2: "+_title,0);
 //BA.debugLineNum = 31;BA.debugLine="Log(\"MQTTData2: \"&data)";
anywheresoftware.b4a.keywords.Common.LogImpl("65242894","MQTTData2: "+_data,0);
 //BA.debugLineNum = 33;BA.debugLine="timerRSCMT(data)";
_timerrscmt(_data);
 };
 } 
       catch (Exception e13) {
			processBA.setLastException(e13); //BA.debugLineNum = 36;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("65242899",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 //BA.debugLineNum = 38;BA.debugLine="End Sub";
return "";
}
/**
 * Mirrors mqttclient1_onconnect for client 2: column index 1, timerRQ2, and the subscription and
 * announcement under rooms2 and name2.
 */
public static String  _mqttclient2_onconnect(boolean _connected) throws Exception{
 //BA.debugLineNum = 40;BA.debugLine="Sub mqttClient2_OnConnect (Connected As Boolean)";
 //BA.debugLineNum = 41;BA.debugLine="Log(\"mqttClient2_Connected: \" & Connected,Colors.";
anywheresoftware.b4a.keywords.Common.LogImpl("64980738","mqttClient2_Connected: "+BA.ObjectToString(_connected),anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 42;BA.debugLine="CallSubDelayed3(main,\"setCols\",1,Connected)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(1),(Object)(_connected));
 //BA.debugLineNum = 43;BA.debugLine="If Not(Connected) Then	timerRQ2.Enabled = True: re";
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_timerrq2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";};
 //BA.debugLineNum = 45;BA.debugLine="Try	timerRQ2.Enabled=False";
try { //BA.debugLineNum = 45;BA.debugLine="Try	timerRQ2.Enabled=False";
_timerrq2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 46;BA.debugLine="mqttClient2.Subscribe(rooms2 & \"/#\",0)";
_mqttclient2.Subscribe(_rooms2+"/#",(int) (0));
 //BA.debugLineNum = 47;BA.debugLine="mqttClient2.Publish2(rooms2&\"/\"&name2&\"/connect\",";
_mqttclient2.Publish2(_rooms2+"/"+_name2+"/connect",_createmessage("Connect"),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 48;BA.debugLine="Return";
if (true) return "";
 } 
       catch (Exception e9) {
			processBA.setLastException(e9); //BA.debugLineNum = 50;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("64980752",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 //BA.debugLineNum = 51;BA.debugLine="timerRQ2.Enabled = True";
_timerrq2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLineNum = 54;BA.debugLine="End Sub";
return "";
}
/**
 * Besides reporting column 2 as down and arming the retry, this withdraws admission, so nothing
 * flows through client 3 until it authenticates again after reconnecting.
 */
public static String  _mqttclient3_connectionlost() throws Exception{
 //BA.debugLineNum = 124;BA.debugLine="Sub mqttClient3_ConnectionLost";
 //BA.debugLineNum = 125;BA.debugLine="CallSubDelayed3(main,\"setCols\",2,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(2),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 126;BA.debugLine="Log(\"mqttClient3_connectionLost\",Colors.red)";
anywheresoftware.b4a.keywords.Common.LogImpl("65636098","mqttClient3_connectionLost",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 128;BA.debugLine="admitted3 = False";
_admitted3 = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 129;BA.debugLine="timerRQ3.Enabled = True";
_timerrq3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 130;BA.debugLine="End Sub";
return "";
}
/**
 * Clears admission and stops the retry timer, so client 3 stays down after a disconnect event.
 */
public static String  _mqttclient3_disconnect() throws Exception{
 //BA.debugLineNum = 56;BA.debugLine="Sub mqttClient3_Disconnect";
 //BA.debugLineNum = 57;BA.debugLine="CallSubDelayed3(main,\"setCols\",2,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(2),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 58;BA.debugLine="Log(\"mqttClient3_disconnect\",Colors.Red)";
anywheresoftware.b4a.keywords.Common.LogImpl("610354690","mqttClient3_disconnect",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 59;BA.debugLine="admitted3 = False";
_admitted3 = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 60;BA.debugLine="timerRQ3.Enabled = False";
_timerrq3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 61;BA.debugLine="End Sub";
return "";
}
/**
 * Two kinds of message arrive here. An "auth_vorood" title carries the answer to this client's
 * request, as "result;name". Any other title is passed to main, but only while admitted3 is true.
 * Data without a ';' makes fields[1] throw in the auth branch, and the catch logs it.
 */
public static String  _mqttclient3_messagearrived(String _topic,byte[] _payload) throws Exception{
String _data = "";
String[] _topicparts = null;
String _title = "";
String[] _fields = null;
 //BA.debugLineNum = 63;BA.debugLine="Sub mqttClient3_MessageArrived (Topic As String, P";
 //BA.debugLineNum = 64;BA.debugLine="Dim data As String = func.byteToString(Payload)";
_data = mostCurrent._func._bytetostring(processBA,_payload);
 //BA.debugLineNum = 65;BA.debugLine="Try";
try { //BA.debugLineNum = 66;BA.debugLine="Dim topicParts() As String= Regex.Split(\"/\",Topic)";
_topicparts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_topic);
 //BA.debugLineNum = 67;BA.debugLine="If rooms3 = topicParts(0) Then";
if ((_rooms3).equals(_topicparts[(int) (0)])) { 
 //BA.debugLineNum = 68;BA.debugLine="If name3 = topicParts(1) Then Return";
if ((_name3).equals(_topicparts[(int) (1)])) { 
if (true) return "";};
 //BA.debugLineNum = 69;BA.debugLine="Dim title As String = topicParts(2).ToLowerCase";
_title = _topicparts[(int) (2)].toLowerCase();
 //BA.debugLineNum = 70;BA.debugLine="Log(\"MQTTData3: \"&title)";
anywheresoftware.b4a.keywords.Common.LogImpl("65832716","MQTTData3: "+_title,0);
 //BA.debugLineNum = 71;BA.debugLine="Log(\"MQTTData3: \"&data)";
anywheresoftware.b4a.keywords.Common.LogImpl("65832717","MQTTData3: "+_data,0);
 //BA.debugLineNum = 73;BA.debugLine="If title = \"auth_vorood\" Then";
if ((_title).equals("auth_vorood")) { 
 //BA.debugLineNum = 74;BA.debugLine="Dim fields() As String = Regex.Split(\";\",data)";
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_data);
 //BA.debugLineNum = 75;BA.debugLine="If fields(1) <> name3  Then Return";
if ((_fields[(int) (1)]).equals(_name3) == false) { 
if (true) return "";};
 //BA.debugLineNum = 76;BA.debugLine="If fields(0).Contains(\"notAuthentication\") OR fields(0).C";
if (_fields[(int) (0)].contains("notAuthentication") || _fields[(int) (0)].contains("notDetect")) { 
 //BA.debugLineNum = 77;BA.debugLine="admitted3 = False";
_admitted3 = anywheresoftware.b4a.keywords.Common.False;
 }else {
 //BA.debugLineNum = 79;BA.debugLine="CallSubDelayed3(main,\"setCols\",2,True)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(2),(Object)(anywheresoftware.b4a.keywords.Common.True));
 //BA.debugLineNum = 80;BA.debugLine="mqttClient3.Publish2(rooms3&\"/\"&name3&\"/connect\",";
_mqttclient3.Publish2(_rooms3+"/"+_name3+"/connect",_createmessage("Connect"),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 81;BA.debugLine="timerRQ3.Enabled = False";
_timerrq3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 82;BA.debugLine="admitted3 = True";
_admitted3 = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
 //BA.debugLineNum = 85;BA.debugLine="If Not(admitted3)  Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(_admitted3)) { 
if (true) return "";};
 //BA.debugLineNum = 86;BA.debugLine="timerRSCMT(data)";
_timerrscmt(_data);
 };
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18); //BA.debugLineNum = 90;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("65832746",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 //BA.debugLineNum = 92;BA.debugLine="End Sub";
return "";
}
/**
 * Unlike the other clients, client 3 arms its retry timer before anything else, even on success.
 * The timer works as a deadline: unless an accepting "auth_vorood" reply disables it within 8.5 s,
 * timerRQ3_Tick reconnects. Column 2 is only set to true on acceptance, never here.
 */
public static String  _mqttclient3_onconnect(boolean _connected) throws Exception{
 //BA.debugLineNum = 94;BA.debugLine="Sub mqttClient3_OnConnect (Connected As Boolean)";
 //BA.debugLineNum = 95;BA.debugLine="Log(\"mqttClient3_Connected: \" & Connected,Colors.";
anywheresoftware.b4a.keywords.Common.LogImpl("65570562","mqttClient3_Connected: "+BA.ObjectToString(_connected),anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 96;BA.debugLine="admitted3 = False";
_admitted3 = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 97;BA.debugLine="timerRQ3.Enabled = True";
_timerrq3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 98;BA.debugLine="If Not(Connected) Then CallSubDelayed3(main,\"setC";
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(2),(Object)(anywheresoftware.b4a.keywords.Common.False));return "";};
 //BA.debugLineNum = 99;BA.debugLine="Try";
try { //BA.debugLineNum = 100;BA.debugLine="mqttClient3.Subscribe(rooms3 & \"/#\",0)";
_mqttclient3.Subscribe(_rooms3+"/#",(int) (0));
 //BA.debugLineNum = 101;BA.debugLine="mqttClient3.Publish2(rooms3&\"/\"&name3&\"/newMassa";
_mqttclient3.Publish2(_rooms3+"/"+_name3+"/newMassage",_createmessage("vorood;"+_pass3+";"+_name3),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 102;BA.debugLine="Return";
if (true) return "";
 } 
       catch (Exception e11) {
			// On failure the column is shown as down and the timer armed above is still running,
			// so a retry follows.
			processBA.setLastException(e11); //BA.debugLineNum = 104;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("65570575",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 //BA.debugLineNum = 105;BA.debugLine="CallSubDelayed3(main,\"setCols\",2,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(2),(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
 //BA.debugLineNum = 107;BA.debugLine="End Sub";
return "";
}
/**
 * Client 4's column is index 3; the retry fires from timerRQ4 about 6.5 s later.
 */
public static String  _mqttclient4_connectionlost() throws Exception{
 //BA.debugLineNum = 113;BA.debugLine="Sub mqttClient4_ConnectionLost";
 //BA.debugLineNum = 114;BA.debugLine="CallSubDelayed3(main,\"setCols\",3,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(3),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 115;BA.debugLine="Log(\"mqttClient4_connectionLost\",Colors.red)";
anywheresoftware.b4a.keywords.Common.LogImpl("64456450","mqttClient4_connectionLost",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 116;BA.debugLine="timerRQ4.Enabled = True";
_timerrq4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 117;BA.debugLine="End Sub";
return "";
}
public static String  _mqttclient4_disconnect() throws Exception{
 //BA.debugLineNum = 110;BA.debugLine="Sub mqttClient4_Disconnect";
 //BA.debugLineNum = 111;BA.debugLine="CallSubDelayed3(main,\"setCols\",3,False)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(3),(Object)(anywheresoftware.b4a.keywords.Common.False));
 //BA.debugLineNum = 112;BA.debugLine="Log(\"mqttClient4_disconnect\",Colors.Red)";
anywheresoftware.b4a.keywords.Common.LogImpl("610485762","mqttClient4_disconnect",anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 113;BA.debugLine="timerRQ4.Enabled = False";
_timerrq4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 114;BA.debugLine="End Sub";
return "";
}
/**
 * Besides relaying, client 4 answers authentication requests. A title "newmassage" whose first
 * field is "vorood" is never relayed. Instead it is answered on "auth_vorood" with
 * "Authentication;" or "notAuthentication;" followed by the requester's name from field 2.
 * Example: data "vorood;pw;android3555" with passIP "pw" publishes "Authentication;android3555".
 * Every other message goes out through clients 1, 2 and 3 and to main.
 */
public static String  _mqttclient4_messagearrived(String _topic,byte[] _payload) throws Exception{
String _data = "";
String[] _topicparts = null;
String _title = "";
String[] _fields = null;
 //BA.debugLineNum = 94;BA.debugLine="Sub mqttClient4_MessageArrived (Topic As String, P";
 //BA.debugLineNum = 95;BA.debugLine="Dim data As String = func.byteToString(Payload)";
_data = mostCurrent._func._bytetostring(processBA,_payload);
 //BA.debugLineNum = 96;BA.debugLine="Try";
try { //BA.debugLineNum = 97;BA.debugLine="Dim topicParts() As String= Regex.Split(\"/\",Topic)";
_topicparts = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_topic);
 //BA.debugLineNum = 98;BA.debugLine="If rooms4 = topicParts(0) Then";
if ((_rooms4).equals(_topicparts[(int) (0)])) { 
 //BA.debugLineNum = 99;BA.debugLine="If name4 = topicParts(1) Then Return";
if ((_name4).equals(_topicparts[(int) (1)])) { 
if (true) return "";};
 //BA.debugLineNum = 100;BA.debugLine="Dim title As String = topicParts(2).ToLowerCase";
_title = _topicparts[(int) (2)].toLowerCase();
 //BA.debugLineNum = 101;BA.debugLine="Log(\"MQTTData4: \"&title)";
anywheresoftware.b4a.keywords.Common.LogImpl("64653069","MQTTData4: "+_title,0);
 //BA.debugLineNum = 102;BA.debugLine="Log(\"MQTTData4: \"&data)";
anywheresoftware.b4a.keywords.Common.LogImpl("64653070","MQTTData4: "+_data,0);
 //BA.debugLineNum = 103;BA.debugLine="Dim fields() As String = Regex.Split(\";\",data)";
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_data);
 //BA.debugLineNum = 104;BA.debugLine="If title = \"newmassage\" And fields(0) = \"vorood\" Then";
if ((_title).equals("newmassage") && (_fields[(int) (0)]).equals("vorood")) { 
 //BA.debugLineNum = 105;BA.debugLine="If fields(1) = passIP  Then";
if ((_fields[(int) (1)]).equals(_passip)) { 
 //BA.debugLineNum = 106;BA.debugLine="sendMsgMQTT4(\"auth_vorood\",\"Authentication;\"&fields";
_sendmsgmqtt4("auth_vorood","Authentication;"+_fields[(int) (2)]);
 }else {
 //BA.debugLineNum = 108;BA.debugLine="sendMsgMQTT4(\"auth_vorood\",\"notAuthentication;\"";
_sendmsgmqtt4("auth_vorood","notAuthentication;"+_fields[(int) (2)]);
 };
 }else {
 //BA.debugLineNum = 111;BA.debugLine="sendMsgMQTT1(title,data)";
_sendmsgmqtt1(_title,_data);
 //BA.debugLineNum = 112;BA.debugLine="sendMsgMQTT2(title,data)";
_sendmsgmqtt2(_title,_data);
 //BA.debugLineNum = 113;BA.debugLine="sendMsgMQTT3(title,data)";
_sendmsgmqtt3(_title,_data);
 //BA.debugLineNum = 114;BA.debugLine="timerRSCMT(data)";
_timerrscmt(_data);
 };
 };
 } 
       catch (Exception e28) {
			processBA.setLastException(e28); //BA.debugLineNum = 118;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("64653092",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 //BA.debugLineNum = 120;BA.debugLine="End Sub";
return "";
}
/**
 * Mirrors mqttclient1_onconnect for client 4: column index 3, timerRQ4, and the subscription and
 * announcement under rooms4 and name4.
 */
public static String  _mqttclient4_onconnect(boolean _connected) throws Exception{
 //BA.debugLineNum = 122;BA.debugLine="Sub mqttClient4_OnConnect (Connected As Boolean)";
 //BA.debugLineNum = 123;BA.debugLine="Log(\"mqttClient4_Connected: \" & Connected,Colors.";
anywheresoftware.b4a.keywords.Common.LogImpl("64390914","mqttClient4_Connected: "+BA.ObjectToString(_connected),anywheresoftware.b4a.keywords.Common.Colors.Red);
 //BA.debugLineNum = 124;BA.debugLine="CallSubDelayed3(main,\"setCols\",3,Connected)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"setCols",(Object)(3),(Object)(_connected));
 //BA.debugLineNum = 125;BA.debugLine="If Not(Connected) Then	timerRQ4.Enabled = True: re";
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_timerrq4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";};
 //BA.debugLineNum = 126;BA.debugLine="Try";
try { //BA.debugLineNum = 127;BA.debugLine="timerRQ4.Enabled = False";
_timerrq4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 128;BA.debugLine="mqttClient4.Subscribe(rooms4 & \"/#\",0)";
_mqttclient4.Subscribe(_rooms4+"/#",(int) (0));
 //BA.debugLineNum = 129;BA.debugLine="mqttClient4.Publish2(rooms4&\"/\"&name4&\"/connect\",";
_mqttclient4.Publish2(_rooms4+"/"+_name4+"/connect",_createmessage("Connect"),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 131;BA.debugLine="Return";
if (true) return "";
 } 
       catch (Exception e12) {
			processBA.setLastException(e12); //BA.debugLineNum = 133;BA.debugLine="Log (LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("64390928",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 //BA.debugLineNum = 134;BA.debugLine="timerRQ4.Enabled = True";
_timerrq4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLineNum = 136;BA.debugLine="End Sub";
return "";
}
public static String  _mqttconnect1() throws Exception{
 //BA.debugLineNum = 189;BA.debugLine="Sub mqttConnect1";
 //BA.debugLineNum = 190;BA.debugLine="mqttClient1.Disconnect";
_mqttclient1.disconnect();
 //BA.debugLineNum = 191;BA.debugLine="name1 = \"android1\"&Rnd(1,10000000)";
_name1 = "android1"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (10000000)));
 //BA.debugLineNum = 193;BA.debugLine="mqttClient1.Connect(\"tcp://\"&SmartStringFormatter(";
_mqttclient1.Connect("tcp://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_host1))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._iport)),_name1,mostCurrent._urls._userq,_pass1);
 //BA.debugLineNum = 194;BA.debugLine="End Sub";
return "";
}
/**
 * Same sequence as mqttConnect1 for client 2, using host2 and pass2 for the login.
 */
public static String  _mqttconnect2() throws Exception{
 //BA.debugLineNum = 133;BA.debugLine="Sub mqttConnect2";
 //BA.debugLineNum = 134;BA.debugLine="mqttClient2.Disconnect";
_mqttclient2.disconnect();
 //BA.debugLineNum = 135;BA.debugLine="name2 = \"android2\" & Rnd(1,10000000)";
_name2 = "android2"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (10000000)));
 //BA.debugLineNum = 137;BA.debugLine="mqttClient2.Connect(\"tcp://\"&SmartStringFormatter(";
_mqttclient2.Connect("tcp://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_host2))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._iport)),_name2,mostCurrent._urls._userq,_pass2);
 //BA.debugLineNum = 139;BA.debugLine="End Sub";
return "";
}
/**
 * admitted3 is cleared before the new id is chosen, because any earlier admission belonged to the
 * old name3. The login password is urls._passq; pass3 is only sent later inside the "vorood"
 * request.
 */
public static String  _mqttconnect3() throws Exception{
 //BA.debugLineNum = 147;BA.debugLine="Sub mqttConnect3";
 //BA.debugLineNum = 148;BA.debugLine="mqttClient3.Disconnect";
_mqttclient3.disconnect();
 //BA.debugLineNum = 149;BA.debugLine="admitted3 = False";
_admitted3 = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 150;BA.debugLine="name3 = \"android3\" & Rnd(1,10000000)";
_name3 = "android3"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (10000000)));
 //BA.debugLineNum = 152;BA.debugLine="mqttClient3.Connect(\"tcp://\"&SmartStringFormatter(";
_mqttclient3.Connect("tcp://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_host3))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._iport)),_name3,mostCurrent._urls._userq,mostCurrent._urls._passq);
 //BA.debugLineNum = 154;BA.debugLine="End Sub";
return "";
}
/**
 * Same sequence as mqttConnect1 for client 4, logging in with urls._passq.
 */
public static String  _mqttconnect4() throws Exception{
 //BA.debugLineNum = 156;BA.debugLine="Sub mqttConnect4";
 //BA.debugLineNum = 157;BA.debugLine="mqttClient4.Disconnect";
_mqttclient4.disconnect();
 //BA.debugLineNum = 158;BA.debugLine="name4 = \"android4\" & Rnd(1,10000000)";
_name4 = "android4"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (10000000)));
 //BA.debugLineNum = 160;BA.debugLine="mqttClient4.Connect(\"tcp://\"&SmartStringFormatter(";
_mqttclient4.Connect("tcp://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_host4))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._iport)),_name4,mostCurrent._urls._userq,mostCurrent._urls._passq);
 //BA.debugLineNum = 162;BA.debugLine="End Sub";
return "";
}
/**
 * Resets every shared field to a new object or an empty value. The clients and timers created here
 * still need their Initialize calls in service_create before any event can reach them.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 11;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 12;BA.debugLine="Private broker As MqttBroker";
_broker = new anywheresoftware.b4j.objects.MqttBroker();
 //BA.debugLineNum = 13;BA.debugLine="Private mqttClient1 As MqttAsyncClientWrapper";
_mqttclient1 = new com.pasmqtt.MqttAsyncClientWrapper();
 //BA.debugLineNum = 14;BA.debugLine="Private mqttClient4 As MqttAsyncClientWrapper";
_mqttclient4 = new com.pasmqtt.MqttAsyncClientWrapper();
 //BA.debugLineNum = 15;BA.debugLine="Private mqttClient2 As MqttAsyncClientWrapper";
_mqttclient2 = new com.pasmqtt.MqttAsyncClientWrapper();
 //BA.debugLineNum = 16;BA.debugLine="Private mqttClient3 As MqttAsyncClientWrapper";
_mqttclient3 = new com.pasmqtt.MqttAsyncClientWrapper();
 //BA.debugLineNum = 17;BA.debugLine="Private timerRQ1 As Timer";
_timerrq1 = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 19;BA.debugLine="Private host1 As String=\"\"";
_host1 = "";
 //BA.debugLineNum = 20;BA.debugLine="Private rooms1 As String=\"\"";
_rooms1 = "";
 //BA.debugLineNum = 21;BA.debugLine="Private pass1 As String=\"\"";
_pass1 = "";
 //BA.debugLineNum = 22;BA.debugLine="Private name1 As String=\"\"";
_name1 = "";
 //BA.debugLineNum = 25;BA.debugLine="Private timerRQ2 As Timer";
_timerrq2 = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 27;BA.debugLine="Private host2 As String=\"\"";
_host2 = "";
 //BA.debugLineNum = 28;BA.debugLine="Private pass2 As String=\"\"";
_pass2 = "";
 //BA.debugLineNum = 29;BA.debugLine="Private rooms2 As String=\"\"";
_rooms2 = "";
 //BA.debugLineNum = 30;BA.debugLine="Private name2 As String=\"\"";
_name2 = "";
 //BA.debugLineNum = 32;BA.debugLine="Private timerRQ3 As Timer";
_timerrq3 = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 34;BA.debugLine="Private host3 As String=\"\"";
_host3 = "";
 //BA.debugLineNum = 35;BA.debugLine="Private pass3 As String=\"\"";
_pass3 = "";
 //BA.debugLineNum = 36;BA.debugLine="Private rooms3 As String=\"\"";
_rooms3 = "";
 //BA.debugLineNum = 37;BA.debugLine="Private name3 As String=\"\"";
_name3 = "";
 //BA.debugLineNum = 39;BA.debugLine="Private admitted3 As Boolean=False";
_admitted3 = false;
 //BA.debugLineNum = 41;BA.debugLine="Private timerRQ4 As Timer";
_timerrq4 = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 42;BA.debugLine="Private host4 As String=\"\"";
_host4 = "";
 //BA.debugLineNum = 43;BA.debugLine="Private rooms4 As String=\"\"";
_rooms4 = "";
 //BA.debugLineNum = 44;BA.debugLine="Private name4 As String=\"\"";
_name4 = "";
 //BA.debugLineNum = 46;BA.debugLine="Private serverIP As String=\"\"";
_serverip = "";
 //BA.debugLineNum = 47;BA.debugLine="Private passIP As String=\"\"";
_passip = "";
 //BA.debugLineNum = 49;BA.debugLine="Private timerBroker As Timer";
_timerbroker = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 51;BA.debugLine="End Sub";
return "";
}
/**
 * Sends the same data under the "newMassage" subtopic on all four clients. Each send applies its
 * own guard, so disconnected or blocked clients simply skip it.
 */
public static String  _sendmessage(String _data) throws Exception{
 //BA.debugLineNum = 215;BA.debugLine="Public Sub sendMessage(data As String)";
 //BA.debugLineNum = 216;BA.debugLine="sendMsgMQTT1(\"newMassage\",data)";
_sendmsgmqtt1("newMassage",_data);
 //BA.debugLineNum = 217;BA.debugLine="sendMsgMQTT2(\"newMassage\",data)";
_sendmsgmqtt2("newMassage",_data);
 //BA.debugLineNum = 218;BA.debugLine="sendMsgMQTT3(\"newMassage\",data)";
_sendmsgmqtt3("newMassage",_data);
 //BA.debugLineNum = 219;BA.debugLine="sendMsgMQTT4(\"newMassage\",data)";
_sendmsgmqtt4("newMassage",_data);
 //BA.debugLineNum = 220;BA.debugLine="End Sub";
return "";
}
/**
 * Publishes to rooms1/name1/subTopic at QoS 0, not retained. While the client is disconnected the
 * message is dropped without any error or queueing.
 */
public static String  _sendmsgmqtt1(String _subtopic,String _data) throws Exception{
 //BA.debugLineNum = 203;BA.debugLine="Sub sendMsgMQTT1(subTopic As String, data As Strin";
 //BA.debugLineNum = 204;BA.debugLine="If mqttClient1.isConnected Then";
if (_mqttclient1.getIsConnected()) { 
 //BA.debugLineNum = 205;BA.debugLine="mqttClient1.Publish2(rooms1 &\"/\"& name1 &\"/\" & s";
_mqttclient1.Publish2(_rooms1+"/"+_name1+"/"+_subtopic,_createmessage(_data),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLineNum = 207;BA.debugLine="End Sub";
return "";
}
public static String  _sendmsgmqtt2(String _subtopic,String _data) throws Exception{
 //BA.debugLineNum = 196;BA.debugLine="Sub sendMsgMQTT2(subTopic As String, data As Strin";
 //BA.debugLineNum = 197;BA.debugLine="If mqttClient2.isConnected Then";
if (_mqttclient2.getIsConnected()) { 
 //BA.debugLineNum = 198;BA.debugLine="mqttClient2.Publish2(rooms2 &\"/\"& name2 &\"/\" & s";
_mqttclient2.Publish2(_rooms2+"/"+_name2+"/"+_subtopic,_createmessage(_data),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLineNum = 200;BA.debugLine="End Sub";
return "";
}
/**
 * Three guards run in order. It returns whenever client 2 is connected, then whenever admitted3 is
 * false, and publishes only if client 3 itself is connected. A message therefore goes out on
 * client 3 only while client 2 is down and client 3 is admitted.
 */
public static String  _sendmsgmqtt3(String _subtopic,String _data) throws Exception{
 //BA.debugLineNum = 189;BA.debugLine="Sub sendMsgMQTT3(subTopic As String, data As Strin";
 //BA.debugLineNum = 190;BA.debugLine="If mqttClient2.isConnected Then Return";
if (_mqttclient2.getIsConnected()) { 
if (true) return "";};
 //BA.debugLineNum = 191;BA.debugLine="If Not(admitted3) Then Return";
if (anywheresoftware.b4a.keywords.Common.Not(_admitted3)) { 
if (true) return "";};
 //BA.debugLineNum = 192;BA.debugLine="If mqttClient3.isConnected Then";
if (_mqttclient3.getIsConnected()) { 
 //BA.debugLineNum = 193;BA.debugLine="mqttClient3.Publish2(rooms3 &\"/\" & name3 & \"/\" &";
_mqttclient3.Publish2(_rooms3+"/"+_name3+"/"+_subtopic,_createmessage(_data),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLineNum = 195;BA.debugLine="End Sub";
return "";
}
public static String  _sendmsgmqtt4(String _subtopic,String _data) throws Exception{
 //BA.debugLineNum = 222;BA.debugLine="Sub sendMsgMQTT4( subTopic As String, data As Stri";
 //BA.debugLineNum = 223;BA.debugLine="If mqttClient4.isConnected Then";
if (_mqttclient4.getIsConnected()) { 
 //BA.debugLineNum = 224;BA.debugLine="mqttClient4.Publish2(rooms4 &\"/\" & name4 & \"/\" &";
_mqttclient4.Publish2(_rooms4+"/"+_name4+"/"+_subtopic,_createmessage(_data),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLineNum = 226;BA.debugLine="End Sub";
return "";
}
/**
 * The order matters. serverIP is read first because startBroker checks it, and the clients are
 * initialized before startBroker because it queues bConnectTo1, which connects client 1.
 */
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 53;BA.debugLine="Sub Service_Create";
 //BA.debugLineNum = 54;BA.debugLine="serverIP = func.getIP2";
_serverip = mostCurrent._func._getip2(processBA);
 //BA.debugLineNum = 56;BA.debugLine="timerBroker.Initialize(\"timerBroker\",5000)";
_timerbroker.Initialize(processBA,"timerBroker",(long) (5000));
 //BA.debugLineNum = 57;BA.debugLine="timerBroker.Enabled = False";
_timerbroker.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 59;BA.debugLine="admitted3 = False";
_admitted3 = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 61;BA.debugLine="innitMQTT1";
_innitmqtt1();
 //BA.debugLineNum = 62;BA.debugLine="innitMQTT2";
_innitmqtt2();
 //BA.debugLineNum = 63;BA.debugLine="innitMQTT3";
_innitmqtt3();
 //BA.debugLineNum = 64;BA.debugLine="innitMQTT4";
_innitmqtt4();
 //BA.debugLineNum = 66;BA.debugLine="startBroker";
_startbroker();
 //BA.debugLineNum = 68;BA.debugLine="End Sub";
return "";
}
/**
 * Runs from onDestroy through the "service_destroy" event, before mostCurrent is cleared.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 218;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 219;BA.debugLine="disconnected";
_disconnected();
 //BA.debugLineNum = 221;BA.debugLine="End Sub";
return "";
}
/**
 * Accepts the wrapped start intent and does nothing with it, so a repeated service start does not
 * reconnect or restart anything.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Reads the broker password and, when the address is usable, starts the broker on main._iport with
 * the shared user name. Client 1's connection is queued with CallSubDelayed rather than called
 * directly, so it runs after the current event finishes. Without a usable address it only arms
 * timerBroker.
 */
public static String  _startbroker() throws Exception{
 //BA.debugLineNum = 93;BA.debugLine="Sub startBroker";
 //BA.debugLineNum = 95;BA.debugLine="passIP = func.readPFM(\"brokerPass\")";
_passip = mostCurrent._func._readpfm(processBA,"brokerPass");
 //BA.debugLineNum = 96;BA.debugLine="If passIP = -1 Then passIP = \"123456789\"";
if ((_passip).equals(BA.NumberToString(-1))) { 
_passip = "123456789";};
 //BA.debugLineNum = 98;BA.debugLine="If serverIP<> \"127.0.0.1\" And serverIP<> \"0.0.0.0";
if ((_serverip.equals("127.0.0.1") == false && _serverip.equals("0.0.0.0") == false && _serverip.trim().length()!=0)) { 
 //BA.debugLineNum = 100;BA.debugLine="broker.Initialize(\"broker\"";
_broker.Initialize("broker",mostCurrent._main._iport);
 //BA.debugLineNum = 103;BA.debugLine="broker.SetUserAndPassword(userq,passIP)";
_broker.SetUserAndPassword(mostCurrent._urls._userq,_passip);
 //BA.debugLineNum = 105;BA.debugLine="broker.DebugLog = False";
_broker.setDebugLog(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 106;BA.debugLine="broker.Start";
_broker.Start();
 //BA.debugLineNum = 108;BA.debugLine="CallSubDelayed(Me,\"bConnectTo1\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"bConnectTo1");
 }else {
 //BA.debugLineNum = 111;BA.debugLine="timerBroker.Enabled = True";
_timerbroker.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLineNum = 113;BA.debugLine="End Sub";
return "";
}
/**
 * Polls for a usable address. The timer is turned off, then startBroker turns it back on if
 * serverIP is still unusable, giving one attempt every 5 s until the broker starts.
 */
public static String  _timerbroker_tick() throws Exception{
 //BA.debugLineNum = 70;BA.debugLine="Sub timerBroker_Tick";
 //BA.debugLineNum = 71;BA.debugLine="serverIP = func.getIP2";
_serverip = mostCurrent._func._getip2(processBA);
 //BA.debugLineNum = 72;BA.debugLine="timerBroker.Enabled = False";
_timerbroker.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 73;BA.debugLine="startBroker";
_startbroker();
 //BA.debugLineNum = 74;BA.debugLine="End Sub";
return "";
}
/**
 * Reconnects to the device's own broker using the current serverIP and passIP, so an address or
 * password that changed since the last attempt is picked up.
 */
public static String  _timerrq1_tick() throws Exception{
 //BA.debugLineNum = 243;BA.debugLine="Sub timerRQ1_Tick";
 //BA.debugLineNum = 244;BA.debugLine="timerRQ1.Enabled = False";
_timerrq1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 245;BA.debugLine="connectTo1(serverIP,serverIP,passIP)";
_connectto1(_serverip,_serverip,_passip);
 //BA.debugLineNum = 246;BA.debugLine="End Sub";
return "";
}
/**
 * Turning the timer off first keeps exactly one attempt per failure; the connect and failure
 * handlers decide whether it is armed again.
 */
public static String  _timerrq2_tick() throws Exception{
 //BA.debugLineNum = 121;BA.debugLine="Sub timerRQ2_Tick";
 //BA.debugLineNum = 122;BA.debugLine="timerRQ2.Enabled = False";
_timerrq2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 123;BA.debugLine="connectTo2(host2,rooms2,pass2)";
_connectto2(_host2,_rooms2,_pass2);
 //BA.debugLineNum = 124;BA.debugLine="End Sub";
return "";
}
/**
 * Reconnects client 3 with its stored values, which also resets admission, so the handshake starts
 * over.
 */
public static String  _timerrq3_tick() throws Exception{
 //BA.debugLineNum = 157;BA.debugLine="Sub timerRQ3_Tick";
 //BA.debugLineNum = 158;BA.debugLine="timerRQ3.Enabled = False";
_timerrq3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 159;BA.debugLine="connectTo3(host3,rooms3,pass3)";
_connectto3(_host3,_rooms3,_pass3);
 //BA.debugLineNum = 160;BA.debugLine="End Sub";
return "";
}
/**
 * Reconnects client 4 with its stored host and room.
 */
public static String  _timerrq4_tick() throws Exception{
 //BA.debugLineNum = 166;BA.debugLine="Sub timerRQ4_Tick";
 //BA.debugLineNum = 167;BA.debugLine="timerRQ4.Enabled = False";
_timerrq4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 168;BA.debugLine="connectTo4(host4,rooms4)";
_connectto4(_host4,_rooms4);
 //BA.debugLineNum = 169;BA.debugLine="End Sub";
return "";
}
/**
 * Hands the raw payload text to main's "setText" sub through CallSubNew2. Every handler that
 * accepts a message ends up here.
 */
public static String  _timerrscmt(String _data) throws Exception{
 //BA.debugLineNum = 249;BA.debugLine="Sub timerRSCMT(data As String)";
 //BA.debugLineNum = 250;BA.debugLine="CallSubNew2(main,\"setText\",data)";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"setText",(Object)(_data));
 //BA.debugLineNum = 251;BA.debugLine="End Sub";
return "";
}
    /**
     * Returning null means clients cannot bind to the service; it only runs through start
     * requests.
     */
    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
