/*
 * Builds and runs the single screen of an MQTT client app, creating every view in code: a broker
 * card, a connect-by-IP card, a connect-by-ChipId card, a send/update row and a four-column grid
 * of received texts. Android lifecycle callbacks are turned into named events on the BA runtime,
 * which calls the static underscore subs whose lowercase names match, such as activity_create or
 * lab_send_click. Startup runs in this order: onCreate, then WaitForLayout, then afterFirstLayout,
 * then globals and activity_create, then the permission request, then afterdis or afterper, which
 * queue connection requests to service_mqtt. The update path runs from the update dialog to jsio,
 * through the downloader's PAD events, then to ButtoClick1 and the install intent. Static fields
 * such as mostCurrent, _timerc and _currentname carry state between subs, and between activity
 * instances of one process.
 */
package com.garbelio.mqtt_server;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ariagplib.ARIAlib;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import ariagp.amin.shahedi.files.AriaFile;

import com.ParsAsyncDownloader.ParsAsyncDownloader;
import com.aghajari.rv.Amir_RecyclerView;

import de.amberhome.objects.appcompat.ACCheckBoxWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;

import ehsan.narmani.progressnumberview.EN_ProgressNumberView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Only one instance is active at a time: mostCurrent points to it, and the static subs below reach
 * every view through mostCurrent, so they need a current, created instance.
 */
public class main extends  Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; while it is
	 * null, the static subs have no activity to draw on and isAnyActivityVisible reports false.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in every onCreate and set by WaitForLayout once the root layout has a size; a
	 * true value stops later layout polls from calling afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create event of the process has been raised; that value
	 * reaches _activity_create as _firsttime.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run the process-level setup of every module exactly once per
     * process, even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, created by the first onCreate and reused by later instances, so
	 * static state and queued calls survive activity recreation.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object created in afterFirstLayout; it stays null until the first
     * layout pass, and onResume relies on that to skip the resume event during creation.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing, so that the next onCreate
     * can finish it and keep only one live instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;

public Common __c = null;
public RuntimePermissions _rp = null;
public manageexternalstorage _mes = null;
/**
 * Broker port, set in _process_globals and shown after the IP in the "BrokerIP:" label.
 */
public static int _iport = 0;
/**
 * Device name taken from func._android_id in _afterper; a room may not equal it, and it is passed
 * to ConnectTo4 on every timer tick.
 */
public static String _currentname = "";
public static TypefaceWrapper _font1 = null;
/**
 * Host set in _process_globals; it is the first element of the bConnectTo3 request and the first
 * argument to ConnectTo4.
 */
public static String _mainhost = "";
/**
 * Initialized disabled with a 500 ms interval in _activity_create and enabled by _afterper;
 * _timerc_tick disables it again, so each enable gives one tick.
 */
public static Timer _timerc = null;
/**
 * Zeroed in _globals and set from Phone.getSdkVersion in _activity_create before
 * _permissionrequest starts, because the permission flow branches on it.
 */
public static int _sdkversion = 0;
/**
 * Last progress value from pad_update; _pad_finished treats the download as complete only when it
 * equals 100, and _jsio resets it to 0 before each download.
 */
public static int _i_down = 0;
public ACEditTextWrapper _ed_send = null;
public ACEditTextWrapper _ed_room = null;
public LabelWrapper _lab_conroom = null;
public ACEditTextWrapper _ed_passc = null;
public LabelWrapper _lab_stc = null;
public LabelWrapper _lab_stb = null;
public ACEditTextWrapper _ed_ip = null;
public ACEditTextWrapper _ed_passi = null;
public LabelWrapper _lab_conip = null;
public ACCheckBoxWrapper _chip = null;
public ACEditTextWrapper _ed_passb = null;
public LabelWrapper _lab_conbroker = null;
public ARIAlib _test_conn = null;
public ParsAsyncDownloader _pad = null;
public PanelWrapper _p_tar1 = null;
public EN_ProgressNumberView _ehsan = null;
public PanelWrapper _pan_taeed = null;
public LabelWrapper _lab_load = null;
public LabelWrapper _labcancel = null;
public Phone _phone = null;
public ACCheckBoxWrapper _chroom = null;
public LabelWrapper _labbrokerip = null;
public LabelWrapper _labname = null;
public Amir_RecyclerView _recycler = null;
/**
 * Backing list for the recycler grid; _settext appends to it and the adapter events read its size
 * and items.
 */
public List _listdata = null;
public service_mqtt _service_mqtt = null;
public func _func = null;
public urls _urls = null;
public starter _starter = null;

    /**
     * Cached result of subExists for activity_keypress, looked up lazily on the first key press
     * and reused after that.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same lazy cache for activity_keyup.
     */
    private Boolean onKeyUpSubExist = null;
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in this process: build the process BA, register the subs of this class by
        // name, and record the display density used to convert dip values.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.garbelio.mqtt_server", "com.garbelio.mqtt_server.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			// On a later creation, finish the instance left over from an earlier pause if it still
			// exists and is not this one.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Held as paused until afterFirstLayout has raised activity_create and activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // Clears the shared activity BA so that no event is sent to the previous instance's BA
        // before the new one exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout poll started below works for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout poll is posted 5 ms later only when the starter helper returns true;
        // with false, the WaitForLayout object stays with the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Runs once per instance, after the root layout has a size. It builds the activity BA, sets up
	 * globals, raises activity_create and then activity_resume, and returns early if another
	 * instance became current while it waited.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.garbelio.mqtt_server", "com.garbelio.mqtt_server.main");
        
        // Publishes the new activity BA to the process through a weak reference, so the process BA
        // does not keep the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for the views that this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE hands the runtime objects
        // across before the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.garbelio.mqtt_server.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals (only once per process) must come before activity globals, and both must
        // come before activity_create, which uses _font1, _timerc and the view wrappers that they
        // create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to another instance becoming current; in that case this one
		// does not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection, because menu items can be added during
        // activity_create after the system has already asked for the menu.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects items into a list that is created on first use; they reach the screen only when
	 * onCreateOptionsMenu runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, and is reached through reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // Items flagged addToBar are asked to show in the action bar through
				        // setShowAsAction, called by reflection.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime's culture, and a click raises that
			// name plus "_click", with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	} 
	@Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button is handled here as activity_actionbarhomeclick, and every other item
        // goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists, so no dispatch happens for
       // this common callback otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Click listener that keeps the event name of one menu item and raises its click event from
	 * the UI thread.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Polls every 5 ms until the root layout has a nonzero width. It then pins the layout params
     * to the measured width and height, so that later percentage-based placement uses fixed
     * numbers, and calls afterFirstLayout once. A poll stops quietly when layout already happened
     * or when no instance is current.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Zero width means the first layout pass has not finished yet, so the check is queued
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * A hook can consume the key first. Only when activity_keypress exists does the activity see
     * keys: the back key on API 18 and up is handled after this callback returns, through a posted
     * runnable, while other keys are handled at once.
     */
    public boolean onKeyDown(final int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
                if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // The deferred path always reports the back key as consumed, because its
                    // result is only known later.
                    HandleKeyDelayed hk = new HandleKeyDelayed();
                    hk.kc = keyCode;
                    BA.handler.post(hk);
                    return true;
                }
                else {
                    boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                    if (res)
                        return true;
                }
                    }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Raises activity_keypress and reads its result. A null or true result consumes the key; a
     * false result for the back key finishes the activity; a false result for any other key
     * returns false, so the system handles it.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // For example, a sub that returns False for the back key gives a null check that
            // fails, then finish(); returning True keeps the activity open.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
            
        }
          
    }
    @Override 
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Works like onKeyDown: a hook may consume the key, and a null or true result from
        // activity_keyup consumes it. There is no special back-key handling here.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later reads of the activity's intent see the latest one rather
		// than the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause before afterFirstLayout has run, or for an instance that is no longer
        // current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message boxes before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // The pause event carries isFinishing as UserClosed, for example true after the back key
        // calls finish().
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so
        // queued calls wait for the next resume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is paused but not finishing is remembered, so that a replacement
        // instance created later can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        // Dropping previousOne stops a destroyed instance from being finished again by the next
        // onCreate.
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again right away, so static subs reach this instance's views as soon as
        // it resumes.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns, and only if this instance is still current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resuming activity weakly. When run, it does nothing if another instance has become
     * current or this one was cleared; otherwise it unpauses the process and raises
     * activity_resume, which the install check in ResumableSub_CheckInstallationRequirements waits
     * for.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to the runtime first, which delivers it to whatever started the
		// activity, and then to any hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, with true when the grant result is 0,
     * which is PERMISSION_GRANTED. ResumableSub_PermissionRequest waits for this event.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * True only while an instance of this activity is current, in other words created and not paused.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}

/**
 * Runs the process-global setup of this activity and of the service_mqtt, func, urls and starter
 * modules, in that order and only once. Any failure is rethrown unchecked and aborts creation.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
service_mqtt._process_globals();
func._process_globals();
urls._process_globals();
starter._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Lays out the whole screen from top to bottom with absolute positions. Each block's top comes
 * from the bottom of the block above it, kept in _tops and later _tops2, so changing a height
 * moves everything below it. It ends by starting the MQTT service, adding the hidden download
 * overlay and starting the permission flow.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panelcontainer = null;
int _tops = 0;
anywheresoftware.b4a.objects.LabelWrapper _lab_send = null;
anywheresoftware.b4a.objects.LabelWrapper _labupdate = null;
int _tops2 = 0;
anywheresoftware.b4a.objects.PanelWrapper _panelcontainer1 = null;
anywheresoftware.b4a.objects.LabelWrapper _labv = null;
mostCurrent._activity.setColor((int) (-591877));
// The timer is created stopped; _afterper enables it once the device name and broker label are
// set.
_timerc.Initialize(processBA,"timerC",(long) (500));
_timerc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_panelcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_panelcontainer.Initialize(mostCurrent.activityBA,"");
// Broker card: 5%x from the left, 2%y from the top, 90%x wide, first given 100dip of height, which
// is replaced below once its contents are placed.
mostCurrent._activity.AddView((android.view.View)(_panelcontainer.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_panelcontainer.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
func._color_border(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panelcontainer.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._labname.Initialize(mostCurrent.activityBA,"");
_panelcontainer.AddView((android.view.View)(mostCurrent._labname.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._labname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._labname.setTextSize((float) (15));
mostCurrent._labname.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
mostCurrent._labname.setTypeface((android.graphics.Typeface)(_font1.getObject()));
// The event name lab_stC routes clicks to _lab_stc_click, which runs a timer tick at once.
mostCurrent._lab_stc.Initialize(mostCurrent.activityBA,"lab_stC");
_panelcontainer.AddView((android.view.View)(mostCurrent._lab_stc.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lab_stc.setText(BA.ObjectToCharSequence("Status"));
mostCurrent._lab_stc.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lab_stc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_stc.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (-4189678),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._lab_stc.setTextSize((float) (14));
mostCurrent._lab_stc.setTypeface((android.graphics.Typeface)(_font1.getObject()));
mostCurrent._labbrokerip.Initialize(mostCurrent.activityBA,"");
// Placed one row down: top = labname top + labname height + 1%y, inside the broker card.
_panelcontainer.AddView((android.view.View)(mostCurrent._labbrokerip.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (mostCurrent._labname.getTop()+mostCurrent._labname.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._labbrokerip.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._labbrokerip.setTextSize((float) (15));
mostCurrent._labbrokerip.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
mostCurrent._labbrokerip.setTypeface((android.graphics.Typeface)(_font1.getObject()));
mostCurrent._lab_stb.Initialize(mostCurrent.activityBA,"lab_stB");
_panelcontainer.AddView((android.view.View)(mostCurrent._lab_stb.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),(int) (mostCurrent._labname.getTop()+mostCurrent._labname.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lab_stb.setText(BA.ObjectToCharSequence("Status"));
mostCurrent._lab_stb.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lab_stb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
func._color_border(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_stb.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._lab_stb.setTextSize((float) (14));
mostCurrent._lab_stb.setTypeface((android.graphics.Typeface)(_font1.getObject()));
mostCurrent._ed_passb.Initialize(mostCurrent.activityBA,"");
// The broker password field sits 15dip below the BrokerIP row, at 10%x, 40%x wide and 50dip high.
_panelcontainer.AddView((android.view.View)(mostCurrent._ed_passb.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (mostCurrent._labbrokerip.getTop()+mostCurrent._labbrokerip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ed_passb.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
mostCurrent._ed_passb.setHint("Password");
mostCurrent._ed_passb.setHintColor((int) (-8617162));
mostCurrent._ed_passb.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)});
mostCurrent._ed_passb.setWrap(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ed_passb.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ed_passb.setForceDoneButton(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ed_passb.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
func._color_border1(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._ed_passb.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (-6671108));
mostCurrent._ed_passb.setTextSize((float) (14));
// The event name lab_conBroker routes clicks to _lab_conbroker_click, which saves the broker
// password and calls changeBP in the service.
mostCurrent._lab_conbroker.Initialize(mostCurrent.activityBA,"lab_conBroker");
_panelcontainer.AddView((android.view.View)(mostCurrent._lab_conbroker.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),(int) (mostCurrent._labbrokerip.getTop()+mostCurrent._labbrokerip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._lab_conbroker.setText(BA.ObjectToCharSequence("ReConnect"));
mostCurrent._lab_conbroker.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lab_conbroker.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lab_conbroker.setTextSize((float) (14));
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_conbroker.getObject()))),(int) (-15360),(int) (-1851832),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._lab_conbroker.setTypeface((android.graphics.Typeface)(_font1.getObject()));
// Shrinks or grows the card to end 15dip below the password field; for example, a top of 120 px
// and a height of 50 px at density 1 give 185 px.
_panelcontainer.setHeight((int) (mostCurrent._ed_passb.getTop()+mostCurrent._ed_passb.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))));
// The next block starts 1%y below the broker card's bottom edge.
_tops = (int) (_panelcontainer.getTop()+_panelcontainer.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
// Each connection card is 125dip tall, so the next top is _tops + 125dip + 1%y; at density 2 on a
// 1600 px high screen, 300 becomes 300 + 250 + 16 = 566.
_connectcard(mostCurrent._ed_ip,mostCurrent._ed_passi,mostCurrent._lab_conip,mostCurrent._chip,_tops,"connect with IP:","IP");
_tops = (int) (_tops+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
// The same card builder is given the room wrappers; _connectcard picks chRoom and lab_conRoom as
// their event names.
_connectcard(mostCurrent._ed_room,mostCurrent._ed_passc,mostCurrent._lab_conroom,mostCurrent._chroom,_tops,"connect with ChipId:","Id");
_tops = (int) (_tops+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
// stored values read back as "-1" when the key was never saved
if ((func._readpfm(mostCurrent.activityBA,"brokerPass")).equals(BA.NumberToString(-1))) { 
func._savepfm(mostCurrent.activityBA,"brokerPass","123456789");};
if ((func._readpfm(mostCurrent.activityBA,"ipPass")).equals(BA.NumberToString(-1))) { 
func._savepfm(mostCurrent.activityBA,"ipPass","1234567");};
if ((func._readpfm(mostCurrent.activityBA,"roomPass")).equals(BA.NumberToString(-1))) { 
func._savepfm(mostCurrent.activityBA,"roomPass","12345");};
// The saved IP and room are copied back only when stored; otherwise the fields stay empty, and
// _afterper then skips the automatic connect for that card.
if ((func._readpfm(mostCurrent.activityBA,"iproom")).equals(BA.NumberToString(-1)) == false) { 
mostCurrent._ed_ip.setText(BA.ObjectToCharSequence(func._readpfm(mostCurrent.activityBA,"iproom")));};
if ((func._readpfm(mostCurrent.activityBA,"roomip")).equals(BA.NumberToString(-1)) == false) { 
mostCurrent._ed_room.setText(BA.ObjectToCharSequence(func._readpfm(mostCurrent.activityBA,"roomip")));};
// The three password fields are always filled from storage, which the defaults above guarantee
// holds a value.
mostCurrent._ed_passi.setText(BA.ObjectToCharSequence(func._readpfm(mostCurrent.activityBA,"ipPass")));
mostCurrent._ed_passc.setText(BA.ObjectToCharSequence(func._readpfm(mostCurrent.activityBA,"roomPass")));
mostCurrent._ed_passb.setText(BA.ObjectToCharSequence(func._readpfm(mostCurrent.activityBA,"brokerPass")));
// The send row sits at the running _tops: the message field at 5%x, the Send button at 38%x and
// the Update button at 70%x, each 50dip high.
mostCurrent._ed_send.Initialize(mostCurrent.activityBA,"ed_send");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._ed_send.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_tops,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ed_send.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
mostCurrent._ed_send.setHint("Send Txt");
mostCurrent._ed_send.setHintColor((int) (-8617162));
mostCurrent._ed_send.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)});
mostCurrent._ed_send.setWrap(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ed_send.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ed_send.setForceDoneButton(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ed_send.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
func._color_border1(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._ed_send.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (-6671108));
mostCurrent._ed_send.setTextSize((float) (14));
_lab_send = new anywheresoftware.b4a.objects.LabelWrapper();
// lab_send routes to _lab_send_click, which forwards the typed text to the service.
_lab_send.Initialize(mostCurrent.activityBA,"lab_send");
mostCurrent._activity.AddView((android.view.View)(_lab_send.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (38),mostCurrent.activityBA),_tops,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_lab_send.setText(BA.ObjectToCharSequence("Send"));
_lab_send.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lab_send.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lab_send.setTextSize((float) (14));
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lab_send.getObject()))),(int) (-15360),(int) (-1851832),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_lab_send.setTypeface((android.graphics.Typeface)(_font1.getObject()));
_labupdate = new anywheresoftware.b4a.objects.LabelWrapper();
// labUpdate routes to _labupdate_click, which opens the update dialog.
_labupdate.Initialize(mostCurrent.activityBA,"labUpdate");
mostCurrent._activity.AddView((android.view.View)(_labupdate.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),_tops,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_labupdate.setText(BA.ObjectToCharSequence("Update"));
_labupdate.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_labupdate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_labupdate.setTextSize((float) (14));
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_labupdate.getObject()))),(int) (-15360),(int) (-1851832),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_labupdate.setTypeface((android.graphics.Typeface)(_font1.getObject()));
// A 1dip divider sits 1%y below the send row, and the list panel starts a further 1%y below the
// divider.
_tops2 = (int) (mostCurrent._ed_send.getTop()+mostCurrent._ed_send.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
_line(_tops2);
_tops2 = (int) (_tops2+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
_panelcontainer1 = new anywheresoftware.b4a.objects.PanelWrapper();
_panelcontainer1.Initialize(mostCurrent.activityBA,"");
// The list panel fills the rest of the screen except 40dip at the bottom: height = 100%y - _tops2
// - 40dip, for example 1600 - 700 - 80 = 820 px at density 2.
mostCurrent._activity.AddView((android.view.View)(_panelcontainer1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_tops2,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_tops2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
func._color_border1(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panelcontainer1.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (-6671108));
// The list must be initialized before the adapter asks for its item count.
mostCurrent._listdata.Initialize();
// A four-column grid whose Recycler event prefix routes to _recycler_getitemcount,
// _recycler_oncreateviewholder and _recycler_onbindviewholder.
mostCurrent._recycler.Initializer(mostCurrent.activityBA,"Recycler").GridView((int) (4)).Build();
_panelcontainer1.AddView((android.view.View)(mostCurrent._recycler.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),(int) (_panelcontainer1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._recycler.setAdapter((RecyclerView.Adapter)(mostCurrent._recycler.DefaultAdapter().getObject()));
// The MQTT service starts here; connection requests are only queued to it later, from _afterper
// and the Confirm buttons.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(service_mqtt.getObject()));
_labv = new anywheresoftware.b4a.objects.LabelWrapper();
_labv.Initialize(mostCurrent.activityBA,"labUpdate");
// The version label is placed 35dip above the activity's bottom edge, inside the 40dip that the
// list panel leaves free.
mostCurrent._activity.AddView((android.view.View)(_labv.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_labv.setText(BA.ObjectToCharSequence("V"+anywheresoftware.b4a.keywords.B4AApplication.getVersionName()));
_labv.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_labv.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_labv.setTextSize((float) (14));
_labv.setTypeface(TypefaceWrapper.CreateNew((android.graphics.Typeface)(_font1.getObject()),android.graphics.Typeface.BOLD));
// Full-screen overlay kept hidden until _loading shows it during a download; its 10dip elevation
// puts it above the 4dip cards.
mostCurrent._p_tar1.Initialize(mostCurrent.activityBA,"p_tar1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._p_tar1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._p_tar1.setColor((int) (-1427181842));
mostCurrent._p_tar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._p_tar1.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// The SDK level must be stored before _permissionrequest reads it.
_sdkversion = Phone.getSdkVersion();
// The storage helper raises its events with the MES prefix, so a granted all-files permission
// arrives at _mes_storageavailable.
mostCurrent._mes._initialize(processBA,getObject(),"MES");
_permissionrequest();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}

/**
 * No work is done here; the values of this event are taken by the WaitFor in
 * ResumableSub_PermissionRequest, which resumes with the permission and the grant flag.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}

public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Reached after the permission loop on API 30 and up, and again when the storage helper reports
 * that storage is available. Without all-files access it shows a dialog that cannot be cancelled
 * and whose button asks for the permission; with access it goes on to _afterper.
 */
public static String  _afterdis() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("6720897","afterDis",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6720898","HasPermission: "+BA.ObjectToString(mostCurrent._mes._haspermission()),0);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._mes._haspermission())) { 
_msgboxpermission2("This app requires access to all files, please enable the option","Manage All Files");
 }else {
_afterper();
 };
return "";
}
/**
 * Finishes startup. It hands the broker password to the service, takes the device name, fills the
 * name and BrokerIP labels, arms the one-shot connect timer, and connects each saved card whose
 * two fields are not blank.
 */
public static String  _afterper() throws Exception{
String _brokerip = "0.0.0.0";
service_mqtt._passip = mostCurrent._ed_passb.getText();
_currentname = func._android_id(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.LogImpl("6786440","service_mqtt.serverIp: "+service_mqtt._serverip,0);
if (service_mqtt._serverip.equals("127.0.0.1")==false && service_mqtt._serverip.equals("0.0.0.0")==false && service_mqtt._serverip.trim().length()!=0) {
_brokerip = service_mqtt._serverip;
 };
mostCurrent._labname.setText(BA.ObjectToCharSequence("name: "+_currentname));
mostCurrent._labbrokerip.setText(BA.ObjectToCharSequence("BrokerIP: "+_brokerip+":"+BA.NumberToString(_iport)));
_timerc.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Both the IP and its password must be non-blank after trimming; otherwise no automatic IP
// connection is made and the user must press Confirm.
if (mostCurrent._ed_ip.getText().trim().length()==0 || mostCurrent._ed_passi.getText().trim().length()==0) { 
 }else {
_bmconnectto2();
 };
if (mostCurrent._ed_room.getText().trim().length()==0 || mostCurrent._ed_passc.getText().trim().length()==0) { 
 }else {
_bmconnectto3();
 };
return "";
}
/**
 * The Dialog event prefix sends the button press to _dialog_buttonpressed, where Yes starts the
 * download through _jsio and No does nothing.
 */
public static String  _ascnewupdate() throws Exception{
de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _dialog = null;
_dialog = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_dialog.Initialize(mostCurrent.activityBA,"Dialog");
_dialog.Title(BA.ObjectToCharSequence("New Update"));
_dialog.Content(BA.ObjectToCharSequence("Download the new application update"));
_dialog.PositiveText(BA.ObjectToCharSequence("Yes")).NegativeText(BA.ObjectToCharSequence("No"));
_dialog.Typeface((android.graphics.Typeface)(_font1.getObject()),(android.graphics.Typeface)(_font1.getObject()));
_dialog.BackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_dialog.ItemsColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_dialog.NegativeColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_dialog.NeutralColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_dialog.PositiveColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_dialog.ButtonRippleColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_dialog.TitleColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_dialog.ContentColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_dialog.ContentGravity(de.amberhome.materialdialogs.MaterialDialogBuilderWrapper.GRAVITY_START);
_dialog.TitleGravity(de.amberhome.materialdialogs.MaterialDialogBuilderWrapper.GRAVITY_START);
_dialog.ButtonsGravity(de.amberhome.materialdialogs.MaterialDialogBuilderWrapper.GRAVITY_START);
_dialog.Show();
return "";
}
/**
 * Sends the IP connection request to the service as a three-item list: the trimmed IP text twice,
 * then the trimmed password. CallSubDelayed2 queues the call instead of running it now.
 */
public static String  _bmconnectto2() throws Exception{
anywheresoftware.b4a.objects.collections.List _data = null;
_data = new anywheresoftware.b4a.objects.collections.List();
_data.Initialize();
_data.Add((Object)(mostCurrent._ed_ip.getText().trim()));
_data.Add((Object)(mostCurrent._ed_ip.getText().trim()));
_data.Add((Object)(mostCurrent._ed_passi.getText().trim()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(service_mqtt.getObject()),"bConnectTo2",(Object)(_data));
return "";
}
/**
 * Sends the room connection request as _mainhost, the trimmed room and the trimmed password,
 * queued to bConnectTo3 in the service.
 */
public static String  _bmconnectto3() throws Exception{
anywheresoftware.b4a.objects.collections.List _data = null;
_data = new anywheresoftware.b4a.objects.collections.List();
_data.Initialize();
_data.Add((Object)(_mainhost));
_data.Add((Object)(mostCurrent._ed_room.getText().trim()));
_data.Add((Object)(mostCurrent._ed_passc.getText().trim()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(service_mqtt.getObject()),"bConnectTo3",(Object)(_data));
return "";
}
/**
 * Reached through CallSubDelayed from _pad_finished after a complete download; it runs the install
 * checks and then, if they pass, the install intent.
 */
public static void  _buttoclick1() throws Exception{
ResumableSub_ButtoClick1 rsub = new ResumableSub_ButtoClick1(null);
rsub.resume(processBA, null);
}
/**
 * State machine: state 0 starts the requirement check and suspends; state 5 takes its boolean
 * result; state 1 chooses 3 when the result is true and 4 otherwise; state 3 sends the install
 * intent; state 4 ends. The parent is passed as null and never read.
 */
public static class ResumableSub_ButtoClick1 extends BA.ResumableSub {
public ResumableSub_ButtoClick1(main parent) {
this.parent = parent;
}
main parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
// The state is set to 5 after registering, so the resume that delivers "complete" continues with
// result[0] holding the boolean returned by the check.
Common.WaitFor("complete", processBA, this, _checkinstallationrequirements());
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Boolean) result[0];
break;
case 1:
this.state = 4;
if (_result) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
_sendinstallintent();
break;
case 4:
this.state = -1;
break;
default:
break;
}
}
}
}
/**
 * Matching subs for the complete and msgbox_result event names waited on above; their values reach
 * the waiting state machines through the result array rather than here.
 */
public static void  _complete(boolean _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Starts the check at once and runs it until it first waits or returns, then returns a wrapper
 * that ButtoClick1 waits on for "complete".
 */
public static Common.ResumableSubWrapper  _checkinstallationrequirements() throws Exception{
ResumableSub_CheckInstallationRequirements rsub = new ResumableSub_CheckInstallationRequirements(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * The checks run in a fixed order and the first failure wins: writable external storage, then on
 * API 26 and up the app's install permission, then the non-market setting. Missing storage and a
 * disabled non-market setting show a message and return false. A missing install permission sends
 * the user to this app's settings page and returns whatever the permission is after they come
 * back.
 */
public static class ResumableSub_CheckInstallationRequirements extends BA.ResumableSub {
public ResumableSub_CheckInstallationRequirements(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
break;
case 1:
this.state = 10;
// Example: on API 29 with storage writable but no install permission, the second branch is chosen
// and state 5 runs.
if (!File.getExternalWritable()) { 
this.state = 3;
}else if (Phone.getSdkVersion()>=android.os.Build.VERSION_CODES.O && !_canrequestpackageinstalls()) { 
this.state = 5;
}else if (!_checknonmarketappsenabled()) { 
this.state = 7;
}else {
this.state = 9;
}
break;
case 3:
this.state = 10;
// The message box is shown without waiting, and false goes straight back to ButtoClick1, so
// nothing is installed.
Common.MsgboxAsync(BA.ObjectToCharSequence("Storage card not available. Make sure that your device is not connected in USB storage mode."),BA.ObjectToCharSequence(""),processBA);
Common.ReturnFromResumableSub(this,false);
return;
case 5:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Please allow me to install applications."),BA.ObjectToCharSequence(""),processBA);
// Waits until the message box is dismissed before the settings screen opens.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Integer) result[0];
_in = new IntentWrapper();
// Opens the unknown-sources settings page for this package, named through a package: URI.
_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES","package:"+anywheresoftware.b4a.keywords.B4AApplication.getPackageName());
Common.StartActivity(processBA,(Object)(_in.getObject()));
// Suspends until activity_resume is raised, which happens when the user returns from the settings
// screen.
Common.WaitFor("activity_resume", processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 10;
// The permission is read again instead of being assumed, so coming back without granting it
// returns false.
Common.ReturnFromResumableSub(this,_canrequestpackageinstalls());
return;
case 7:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Please enable installation of non-market applications.\nUnder Settings - Security - Unknown sources\nOr Settings - Applications - Unknown sources"),BA.ObjectToCharSequence(""),processBA);
Common.ReturnFromResumableSub(this,false);
return;
case 9:
this.state = 10;
// Every check passed, so true is returned and ButtoClick1 goes on to install.
Common.ReturnFromResumableSub(this,true);
return;
case 10:
this.state = -1;
break;
default:
break;
}
}
}
}
/**
 * Reads PackageManager.canRequestPackageInstalls through reflection on the context. Callers only
 * reach it on API 26 and up, where that method exists.
 */
public static boolean  _canrequestpackageinstalls() throws Exception{
JavaObject _jo = null;
JavaObject _result = null;
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_result = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_jo.RunMethod("getPackageManager",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
return BA.ObjectToBoolean(_result.RunMethod("canRequestPackageInstalls",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * API 26 and up always pass here, because install rights there are per app and checked by
 * _canrequestpackageinstalls. API 17 to 20 read install_non_market_apps from Settings.Global, and
 * other levels use Phone.GetSettings. Only the value "1" counts as enabled.
 */
public static boolean  _checknonmarketappsenabled() throws Exception{
JavaObject _jo = null;
JavaObject _ctx = null;
JavaObject _sg = null;
if (Phone.getSdkVersion()>=android.os.Build.VERSION_CODES.O) { 
return true;};
if (Phone.getSdkVersion()>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && Phone.getSdkVersion()<android.os.Build.VERSION_CODES.LOLLIPOP) { 
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_ctx = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_jo.RunMethod("getContentResolver",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_sg = new JavaObject();
_sg.InitializeStatic("android.provider.Settings.Global");
return (_sg.RunMethod("getString",new Object[]{_ctx.getObject(),"install_non_market_apps"})).equals("1");
 };
return (Phone.GetSettings("install_non_market_apps")).equals("1");
}
public static String  _chip_checkedchange(boolean _checked) throws Exception{
// Only unchecking acts: it closes the IP connection through close2 in the service. Checking,
// including the one done by _setcols on success, does nothing here.
if (anywheresoftware.b4a.keywords.Common.Not(_checked)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(service_mqtt.getObject()),"close2");};
return "";
}
public static String  _chroom_checkedchange(boolean _checked) throws Exception{
// As for the IP box: unchecking closes the room connection through close3, and checking has no
// effect.
if (anywheresoftware.b4a.keywords.Common.Not(_checked)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(service_mqtt.getObject()),"close3");};
return "";
}
/**
 * Builds one 125dip connection card at _tops and initializes the wrappers passed in, so the
 * caller's fields such as _ed_ip end up pointing at views on this card. The title label sits at
 * 3%x, the Confirm label at 43%x and the checkbox at 76%x, all 10dip from the top. The two editors
 * sit 10 + 45 + 10 = 65dip down and are 50dip tall, so they end at 115dip, inside the card.
 */
public static String  _connectcard(ACEditTextWrapper _ed,ACEditTextWrapper _edpass,LabelWrapper _lab,ACCheckBoxWrapper _ch,int _tops,String _title,String _hint) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panelcontainer = null;
anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
_panelcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_panelcontainer.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(_panelcontainer.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_tops,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125)));
_panelcontainer.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
func._color_border(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panelcontainer.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_titlelabel.Initialize(mostCurrent.activityBA,"");
_panelcontainer.AddView((android.view.View)(_titlelabel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_titlelabel.setText(BA.ObjectToCharSequence(_title));
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_titlelabel.setTextSize((float) (14));
_titlelabel.setTypeface(TypefaceWrapper.CreateNew((android.graphics.Typeface)(_font1.getObject()),android.graphics.Typeface.BOLD));
// The event names come from which editor wrapper was passed, _ed_ip or _ed_room, the only two
// callers in _activity_create; this gives events such as chIp_CheckedChange and lab_conIP_Click.
if (_ed.equals((Object)(mostCurrent._ed_ip))) { 
_ch.Initialize(mostCurrent.activityBA,"chIp");
_lab.Initialize(mostCurrent.activityBA,"lab_conIP");
 }else if(_ed.equals((Object)(mostCurrent._ed_room))) { 
_ch.Initialize(mostCurrent.activityBA,"chRoom");
_lab.Initialize(mostCurrent.activityBA,"lab_conRoom");
 };
_panelcontainer.AddView((android.view.View)(_lab.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (43),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_lab.setText(BA.ObjectToCharSequence("Confirm"));
_lab.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lab.setTextSize((float) (14));
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lab.getObject()))),(int) (-15360),(int) (-1851832),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_lab.setTypeface((android.graphics.Typeface)(_font1.getObject()));
_panelcontainer.AddView((android.view.View)(_ch.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (76),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_ch.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// Sets the checkbox colors for its states, with gray as the first color.
_ch.SetCheckBoxColors(anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (-21760),anywheresoftware.b4a.keywords.Common.Colors.White);
// The editors get an empty event name, so typing raises no events; their text is read only when
// Confirm is pressed.
_ed.Initialize(mostCurrent.activityBA,"");
_panelcontainer.AddView((android.view.View)(_ed.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (_titlelabel.getTop()+_titlelabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_ed.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
_ed.setHint(_hint);
_ed.setHintColor((int) (-8617162));
_ed.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)});
_ed.setWrap(anywheresoftware.b4a.keywords.Common.False);
_ed.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_ed.setForceDoneButton(anywheresoftware.b4a.keywords.Common.False);
_ed.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
func._color_border1(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_ed.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (-6671108));
_ed.setTextSize((float) (14));
_edpass.Initialize(mostCurrent.activityBA,"");
_panelcontainer.AddView((android.view.View)(_edpass.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (47),mostCurrent.activityBA),(int) (_titlelabel.getTop()+_titlelabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_edpass.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
_edpass.setHint("Password");
_edpass.setHintColor((int) (-8617162));
_edpass.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)});
_edpass.setWrap(anywheresoftware.b4a.keywords.Common.False);
_edpass.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_edpass.setForceDoneButton(anywheresoftware.b4a.keywords.Common.False);
_edpass.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
func._color_border1(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_edpass.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (-6671108));
_edpass.setTextSize((float) (14));
return "";
}
/**
 * The dialog is dismissed before the action is handled. A positive press, index 0 of the compared
 * actions, starts the update download; a negative press, index 1, ends here.
 */
public static String  _dialog_buttonpressed(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,String _action) throws Exception{
_dialog.Dismiss();
switch (BA.switchObjectToInt(_action,de.amberhome.materialdialogs.MaterialDialogWrapper.ACTION_POSITIVE,de.amberhome.materialdialogs.MaterialDialogWrapper.ACTION_NEGATIVE)) {
case 0:
_jsio();
 break;
case 1:
 break;
}
;
return "";
}
public static String  _dialogmsgboxpermission_buttonpressed(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,String _action) throws Exception{
// Only the positive button is handled. Because the dialog cannot be cancelled, that button is the
// way out, and it restarts the whole permission request.
switch (BA.switchObjectToInt(_action,de.amberhome.materialdialogs.MaterialDialogWrapper.ACTION_POSITIVE)) {
case 0:
_dialog.Hide();
_permissionrequest();
 break;
}
;
return "";
}
public static String  _dialogmsgboxpermission2_buttonpressed(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,String _action) throws Exception{
// The positive button asks the storage helper for all-files access; when the helper reports that
// storage is available, _mes_storageavailable re-enters _afterdis.
switch (BA.switchObjectToInt(_action,de.amberhome.materialdialogs.MaterialDialogWrapper.ACTION_POSITIVE)) {
case 0:
_dialog.Hide();
mostCurrent._mes._getpermission();
 break;
}
;
return "";
}
/**
 * Runs on every activity creation, through the globals event, before _activity_create. It gives
 * the new instance fresh view wrappers instead of the previous instance's views, and resets the
 * SDK level and the download progress.
 */
public static String  _globals() throws Exception{
mostCurrent._rp = new anywheresoftware.b4a.objects.RuntimePermissions();
mostCurrent._mes = new manageexternalstorage();
_sdkversion = 0;
mostCurrent._ed_send = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._ed_room = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._lab_conroom = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ed_passc = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._lab_stc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lab_stb = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ed_ip = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._ed_passi = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._lab_conip = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chip = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._ed_passb = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._lab_conbroker = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._test_conn = new anywheresoftware.b4a.ariagplib.ARIAlib();
mostCurrent._pad = new com.ParsAsyncDownloader.ParsAsyncDownloader();
_i_down = 0;
mostCurrent._p_tar1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ehsan = new ehsan.narmani.progressnumberview.EN_ProgressNumberView();
mostCurrent._pan_taeed = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lab_load = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labcancel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._chroom = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._labbrokerip = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._recycler = new com.aghajari.rv.Amir_RecyclerView();
mostCurrent._listdata = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Without an internet connection it shows an error toast and stops. Otherwise it deletes any
 * earlier download, creates the target folder if needed, resets the progress and starts the
 * downloader with the PAD prefix, whose events are _pad_started, _pad_update and _pad_finished.
 */
public static String  _jsio() throws Exception{
AriaFile _apk = null;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._test_conn.TestInterntConnection())) { 
func._toasterror(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._activity.getObject()))),"Error to connect");
 }else {
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"hanta/MoDe1/mqtt1server.apk"))) { 
func._hazf(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/hanta/MoDe1/mqtt1server.apk");
 };
_apk = new AriaFile();
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"hanta/MoDe1"))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"hanta/MoDe1");
 };
_apk.initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"hanta/MoDe1/mqtt1server.apk");
// Reset so that a 100 left over from an earlier download cannot make the next one look complete.
_i_down = 0;
mostCurrent._pad.Initialize(processBA,"PAD","https://app-host.example/download_app2/mqtt_server/test/mqttserver.apk");
mostCurrent._pad.setPath(_apk.GetPath(),"");
 };
return "";
}
/**
 * A blank broker password is rejected with a toast. Otherwise the untrimmed text goes to the
 * service field and to storage, and changeBP is called right away with CallSubNew, not queued like
 * the connection requests.
 */
public static String  _lab_conbroker_click() throws Exception{
if (mostCurrent._ed_passb.getText().trim().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("enter the password"),anywheresoftware.b4a.keywords.Common.False);
 }else {
service_mqtt._passip = mostCurrent._ed_passb.getText();
func._savepfm(mostCurrent.activityBA,"brokerPass",mostCurrent._ed_passb.getText());
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(service_mqtt.getObject()),"changeBP");
 };
return "";
}
/**
 * Checks run in order and the first failure shows a toast: the IP is blank; the IP matches the
 * broker's server IP after both pass through func._enumbers; the password is blank. Only when all
 * pass are the trimmed IP and password saved and the connection requested.
 */
public static String  _lab_conip_click() throws Exception{
if (mostCurrent._ed_ip.getText().trim().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("enter the ip"),anywheresoftware.b4a.keywords.Common.False);
 }else {
if ((func._enumbers(mostCurrent.activityBA,mostCurrent._ed_ip.getText().trim())).equals(func._enumbers(mostCurrent.activityBA,service_mqtt._serverip))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("invalid ip"),anywheresoftware.b4a.keywords.Common.False);
 }else {
if (mostCurrent._ed_passi.getText().trim().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("enter the password"),anywheresoftware.b4a.keywords.Common.False);
 }else {
func._savepfm(mostCurrent.activityBA,"iproom",mostCurrent._ed_ip.getText().trim());
func._savepfm(mostCurrent.activityBA,"ipPass",mostCurrent._ed_passi.getText().trim());
_bmconnectto2();
 };
 };
 };
return "";
}
/**
 * Same order as the IP card, except that the room is compared with this device's own name; on
 * success the trimmed room and password are saved and bConnectTo3 is queued.
 */
public static String  _lab_conroom_click() throws Exception{
if (mostCurrent._ed_room.getText().trim().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("enter the room"),anywheresoftware.b4a.keywords.Common.False);
 }else {
if ((func._enumbers(mostCurrent.activityBA,mostCurrent._ed_room.getText().trim())).equals(func._enumbers(mostCurrent.activityBA,_currentname))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("invalid room"),anywheresoftware.b4a.keywords.Common.False);
 }else {
if (mostCurrent._ed_passc.getText().trim().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("enter the password"),anywheresoftware.b4a.keywords.Common.False);
 }else {
func._savepfm(mostCurrent.activityBA,"roomip",mostCurrent._ed_room.getText().trim());
func._savepfm(mostCurrent.activityBA,"roomPass",mostCurrent._ed_passc.getText().trim());
_bmconnectto3();
 };
 };
 };
return "";
}
/**
 * Blank or whitespace-only text is rejected; otherwise the untrimmed text is passed straight to
 * SendMessage in the service.
 */
public static String  _lab_send_click() throws Exception{
if (mostCurrent._ed_send.getText().trim().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("enter the message"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(service_mqtt.getObject()),"SendMessage",(Object)(mostCurrent._ed_send.getText()));
 };
return "";
}
public static String  _lab_stc_click() throws Exception{
// The status label works as a manual retry: the tick stops the timer and queues ConnectTo4 at
// once.
_timerc_tick();
return "";
}
public static String  _labcancel_click() throws Exception{
// Cancels the running download, hides the overlay and deletes any partial file, so the next
// attempt starts clean.
mostCurrent._pad.Cancel(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._p_tar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"hanta/MoDe1/mqtt1server.apk"))) { 
func._hazf(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/hanta/MoDe1/mqtt1server.apk");
 };
return "";
}
public static String  _labupdate_click() throws Exception{
// The update only starts after the user confirms in the dialog.
_ascnewupdate();
return "";
}
/**
 * Draws a horizontal divider as a 1dip-high colored label, 94%x wide, starting at 3%x and at the
 * given top.
 */
public static String  _line(int _tops) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(_lab.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),_tops,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (94),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_lab.setColor((int) (-6671108));
return "";
}
/**
 * Shows the download overlay. The centered card, its title, the progress view and the Cancel label
 * are created only on the first call, checked through IsInitialized, and reused after that; their
 * style and text are set again on every call.
 */
public static String  _loading() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _background = null;
mostCurrent._p_tar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._pan_taeed.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._pan_taeed.Initialize(mostCurrent.activityBA,"");
// The card is 155dip tall and its top is half the overlay height minus 75dip, which puts it
// roughly in the middle; for example 1600 / 2 - 150 = 650 at density 2.
mostCurrent._p_tar1.AddView((android.view.View)(mostCurrent._pan_taeed.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),(int) ((mostCurrent._p_tar1.getHeight()/(double)2)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (155)));
mostCurrent._lab_load.Initialize(mostCurrent.activityBA,"");
mostCurrent._pan_taeed.AddView((android.view.View)(mostCurrent._lab_load.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._ehsan.Initialize(mostCurrent.activityBA,"");
mostCurrent._pan_taeed.AddView((android.view.View)(mostCurrent._ehsan.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),(int) (mostCurrent._lab_load.getTop()+mostCurrent._lab_load.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The labCancel event name routes taps on this label to _labcancel_click.
mostCurrent._labcancel.Initialize(mostCurrent.activityBA,"labCancel");
mostCurrent._pan_taeed.AddView((android.view.View)(mostCurrent._labcancel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
 };
_background = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_background.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (-12627531));
mostCurrent._pan_taeed.setBackground((android.graphics.drawable.Drawable)(_background.getObject()));
mostCurrent._lab_load.setTypeface((android.graphics.Typeface)(_font1.getObject()));
mostCurrent._lab_load.setText(BA.ObjectToCharSequence("Downloading the new version"));
mostCurrent._lab_load.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lab_load.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lab_load.setTextSize((float) (14));
mostCurrent._ehsan.SetProgressColor((int) (-13549232));
mostCurrent._ehsan.SetProgressTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._ehsan.SetProgressTextSize((int) (40));
mostCurrent._ehsan.SetUnreachedBarColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (223),(int) (223),(int) (223)));
mostCurrent._labcancel.setTypeface((android.graphics.Typeface)(_font1.getObject()));
mostCurrent._labcancel.setText(BA.ObjectToCharSequence("Cancel"));
mostCurrent._labcancel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._labcancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._labcancel.setTextSize((float) (14));
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._labcancel.getObject()))),(int) (-13549232),(int) (-4238766),8.0F);
return "";
}
/**
 * Raised by the storage helper through the MES prefix; it runs the all-files check in _afterdis
 * again rather than assuming success.
 */
public static String  _mes_storageavailable() throws Exception{
_afterdis();
return "";
}
/**
 * A dialog that cannot be cancelled or closed by tapping outside; its DialogMsgboxPermission
 * prefix sends the button press to the handler that restarts the permission request.
 */
public static String  _msgboxpermission(String _pmes,String _title) throws Exception{
de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _dialog = null;
_dialog = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_dialog.Initialize(mostCurrent.activityBA,"DialogMsgboxPermission");
_dialog.Title(BA.ObjectToCharSequence(_title));
_dialog.PositiveText(BA.ObjectToCharSequence("\u0627\u062c\u0627\u0631\u0647 \u0645\u06cc\u062f\u0645"));
_dialog.Content(BA.ObjectToCharSequence(_pmes));
_dialog.Cancelable(anywheresoftware.b4a.keywords.Common.False);
_dialog.CanceledOnTouchOutside(anywheresoftware.b4a.keywords.Common.False);
_dialog.Show();
return "";
}
/**
 * Same dialog with the DialogMsgboxPermission2 prefix, whose button asks the storage helper for
 * all-files access instead.
 */
public static String  _msgboxpermission2(String _pmes,String _title) throws Exception{
de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _dialog = null;
_dialog = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_dialog.Initialize(mostCurrent.activityBA,"DialogMsgboxPermission2");
_dialog.Title(BA.ObjectToCharSequence(_title));
_dialog.PositiveText(BA.ObjectToCharSequence("\u0627\u062c\u0627\u0631\u0647 \u0645\u06cc\u062f\u0645"));
_dialog.Content(BA.ObjectToCharSequence(_pmes));
_dialog.Cancelable(anywheresoftware.b4a.keywords.Common.False);
_dialog.CanceledOnTouchOutside(anywheresoftware.b4a.keywords.Common.False);
_dialog.Show();
return "";
}
public static String  _p_tar1_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Any failure while resetting the progress bar is only logged. Success is judged by the last
 * reported progress: only exactly 100 goes on to install, and anything else, for example 97 after
 * a dropped connection, shows an error toast.
 */
public static String  _pad_finished(String _result) throws Exception{
try { 
mostCurrent._ehsan.SetProgress((int) (0));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("62490373",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._p_tar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_i_down!=100) { 
func._toasterror(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._activity.getObject()))),"Error to connect");
 }else {
// The install checks are queued rather than run now, so this finished event returns before they
// start.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"ButtoClick1");
 };
return "";
}
public static String  _pad_started() throws Exception{
_loading();
return "";
}
/**
 * Besides moving the bar, the value is kept in _i_down for the completeness check in
 * _pad_finished.
 */
public static String  _pad_update(int _progress) throws Exception{
mostCurrent._ehsan.SetProgress(_progress);
_i_down = _progress;
return "";
}
/**
 * Starts the permission flow; the state machine runs until it first waits, and the rest continues
 * when the permission event arrives.
 */
public static void  _permissionrequest() throws Exception{
ResumableSub_PermissionRequest rsub = new ResumableSub_PermissionRequest(null);
rsub.resume(processBA, null);
}
/**
 * Below API 30 the list holds WRITE_EXTERNAL_STORAGE; from API 30 on it is empty, because
 * all-files access is handled by the storage helper in _afterdis. Each permission is checked or
 * requested in turn and its result is awaited; a refusal shows the dialog and stops. When the loop
 * ends, API 29 and lower go to _afterper, and higher levels go to _afterdis.
 */
public static class ResumableSub_PermissionRequest extends BA.ResumableSub {
public ResumableSub_PermissionRequest(main parent) {
this.parent = parent;
}
main parent;
String[] _permissions = null;
String _permission = "";
String[] group;
int groupLen;
int index;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
// Starts empty, so on API 30 and up the loop below runs zero times and goes straight to the API
// branch at state 11.
_permissions = new String[(int) (0)];
Arrays.fill(_permissions,"");
break;
case 1:
state = 4;
if (_sdkversion<android.os.Build.VERSION_CODES.R) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
_permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
break;
case 4:
group = _permissions;
index = 0;
groupLen = group.length;
this.state = 17;
break;
case 17:
this.state = 11;
if (index < groupLen) {
this.state = 6;
_permission = group[index];
}
break;
case 6:
this.state = 7;
// CheckAndRequest raises activity_permissionresult whether the permission was already held or had
// to be asked for, so the wait below always ends.
mostCurrent._rp.CheckAndRequest(processBA,_permission);
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
// The two values come in the order built by onRequestPermissionsResult: the permission name, then
// the grant flag.
_permission = (String) result[0];
_result = (Boolean) result[1];
break;
case 7:
this.state = 10;
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}
break;
case 9:
// the dialog's button starts the request again, so this run stops here
this.state = 10;
_msgboxpermission("\u0646\u06cc\u0627\u0632 \u0627\u0633\u062a \u06a9\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0647\u0627\u06cc \u0645\u0631\u0628\u0648\u0637\u0647 \u0631\u0627 \u062a\u0627\u06cc\u06cc\u062f \u0628\u0641\u0631\u0645\u0627\u06cc\u06cc\u062f\n"+_permission,"\u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u0631\u0645\u200c\u0627\u0641\u0632\u0627\u0631");
return;
case 10:
this.state = 18;
break;
case 18:
this.state = 17;
// Moves to the next permission; state 17 compares the index with the stored length again.
index = index+1 ;
break;
case 11:
this.state = 16;
// Reached once every permission has been granted; the SDK level decides whether the all-files
// check is still needed.
if (_sdkversion<android.os.Build.VERSION_CODES.R) { 
this.state = 13;
}else {
this.state = 15;
}
break;
case 13:
this.state = 16;
_afterper();
break;
case 15:
this.state = 16;
_afterdis();
break;
case 16:
this.state = -1;
break;
default:
break;
            }
        }
    }
}
/**
 * Runs once per process through initializeProcessGlobals. It sets the port to 1883, loads the font
 * from assets, sets the host and creates the timer object, which _activity_create initializes
 * later.
 */
public static String  _process_globals() throws Exception{
_iport = (int) (1883);
_currentname = "";
_font1 = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font1 = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("shabnam.ttf"))));
_mainhost = "app-host.example";
_timerc = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static int  _recycler_getitemcount() throws Exception{
// The adapter shows as many cells as the list holds.
return mostCurrent._listdata.getSize();
}
/**
 * Holders are reused, so every bind sets the style of the label added in
 * _recycler_oncreateviewholder again. Its text comes from the list position, the label is 20%x
 * wide inside a 23%x cell, and the cell height is the label's bottom edge, 10dip + 35dip = 45dip.
 */
public static String  _recycler_onbindviewholder(anywheresoftware.b4a.objects.PanelWrapper _holder,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _text1 = null;
_text1 = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_holder.GetView((int) (0)).getObject()));
_text1.setTypeface((android.graphics.Typeface)(_font1.getObject()));
_text1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_text1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
func._color_border(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_text1.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_text1.setText(BA.ObjectToCharSequence(mostCurrent._listdata.Get(_position)));
_text1.setTextSize((float) (14));
_text1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
_holder.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (23),mostCurrent.activityBA));
_holder.setHeight((int) (_text1.getTop()+_text1.getHeight()));
return "";
}
/**
 * Each new cell gets one label, 1%x from the left and 10dip from the top;
 * _recycler_onbindviewholder finds it as child 0.
 */
public static String  _recycler_oncreateviewholder(anywheresoftware.b4a.objects.PanelWrapper _holder,int _viewtype) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _text1 = null;
_text1 = new anywheresoftware.b4a.objects.LabelWrapper();
_text1.Initialize(mostCurrent.activityBA,"");
_holder.AddView((android.view.View)(_text1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
return "";
}
/**
 * Reached through CallSubDelayed from _settext. It refreshes the whole grid and also reports an
 * insertion at the last index, for example index 4 after a fifth item is added.
 */
public static String  _ref() throws Exception{
mostCurrent._recycler.getAdapter2().NotifyDataSetChanged();
mostCurrent._recycler.getAdapter2().NotifyItemInserted((int) (mostCurrent._listdata.getSize()-1));
return "";
}
/**
 * Copies the downloaded package into the starter provider's shared folder. On API 24 and up it
 * opens an INSTALL_PACKAGE intent with a provider URI and grants read access; on older levels it
 * opens a VIEW intent with a file URI and the package archive MIME type.
 */
public static String  _sendinstallintent() throws Exception{
String _folder = "";
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_folder = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/hanta/MoDe1";
anywheresoftware.b4a.keywords.Common.LogImpl("62818052",_folder,0);
anywheresoftware.b4a.keywords.Common.File.Copy(_folder,"mqtt1server.apk",starter._provider._sharedfolder,"mqtt1server.apk");
_i = new anywheresoftware.b4a.objects.IntentWrapper();
if (Phone.getSdkVersion()>=android.os.Build.VERSION_CODES.N) { 
_i.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(starter._provider._getfileuri("mqtt1server.apk")));
_i.setFlags(anywheresoftware.b4a.keywords.Common.Bit.Or(_i.getFlags(),android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
 }else {
_i.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(starter._provider._sharedfolder,"mqtt1server.apk"));
_i.SetType("application/vnd.android.package-archive");
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
return "";
}
/**
 * Colors a status control by type: 1 is the IP Confirm label, 2 the room Confirm label, 3 the
 * lab_stc status, 4 the broker status. A true _acc gives green, and false gives red. Types 1 and 2
 * also check the matching box on success; nothing here unchecks it. Type 4 on success rewrites the
 * broker label with the raw server IP. Other type values change nothing.
 */
public static String  _setcols(int _type,boolean _acc) throws Exception{
if (_type==1) { 
if (_acc==anywheresoftware.b4a.keywords.Common.True) { 
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_conip.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Green,(int) (-15574254),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._chip.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_conip.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (-4189678),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 };
 }else if(_type==2) { 
if (_acc==anywheresoftware.b4a.keywords.Common.True) { 
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_conroom.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Green,(int) (-15574254),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._chroom.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_conroom.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (-4189678),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 };
 }else if(_type==3) { 
if (_acc==anywheresoftware.b4a.keywords.Common.True) { 
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_stc.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Green,(int) (-15574254),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 }else {
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_stc.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (-4189678),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 };
 }else if(_type==4) { 
if (_acc==anywheresoftware.b4a.keywords.Common.True) { 
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_stb.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Green,(int) (-15574254),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._labbrokerip.setText(BA.ObjectToCharSequence("BrokerIP: "+service_mqtt._serverip+":"+BA.NumberToString(_iport)));
 }else {
func._setripple(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._lab_stb.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (-4189678),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 };
 };
return "";
}
/**
 * Appends the text to the grid's list and queues _ref, so the adapter is told about it after the
 * current event returns.
 */
public static String  _settext(String _txt) throws Exception{
mostCurrent._listdata.Add((Object)(_txt));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"ref");
return "";
}
public static String  _timerc_tick() throws Exception{
// Disabling first makes the timer one-shot: each enable in _afterper leads to exactly one queued
// ConnectTo4 call, carrying the host and this device's name.
_timerc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(service_mqtt.getObject()),"ConnectTo4",_mainhost,_currentname);
return "";
}
}
