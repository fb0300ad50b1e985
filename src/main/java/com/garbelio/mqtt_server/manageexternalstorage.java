/*
 * Checks for Android all-files access, requests it, and tells the caller once it is granted.
 * _initialize stores the context, the callback object and the event prefix. _getpermission opens
 * the system settings screen; when that screen returns, it calls <eventname>_StorageAvailable on
 * the callback only if access is now allowed.
 */
package com.garbelio.mqtt_server;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class manageexternalstorage {
private BA ba;
public Object _mcallback = null;
public String _meventname = "";
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = _ba;
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public boolean  _haspermission() throws Exception{
// This app op does not exist before Android 11, so there access counts as granted.
if (Build.VERSION.SDK_INT<Build.VERSION_CODES.R) {
return true;};
android.app.AppOpsManager _ops = (android.app.AppOpsManager) ba.context.getSystemService(android.content.Context.APP_OPS_SERVICE);
return _ops.unsafeCheckOpNoThrow(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,android.os.Process.myUid(),ba.context.getPackageName())==android.app.AppOpsManager.MODE_ALLOWED;
}
public String  _getpermission() throws Exception{
Intent _in = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,Uri.parse("package:"+anywheresoftware.b4a.keywords.B4AApplication.getPackageName()));
ba.startActivityForResult(new BA.IOnActivityResult() {
public void ResultArrived(int _resultcode,Intent _data) {
// The result code is ignored and the app op is checked again instead. ResultArrived cannot throw
// checked exceptions, which is why they are wrapped.
try {
if (_haspermission()) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_mcallback,_meventname+"_StorageAvailable");};
} catch (Exception e) {
throw new RuntimeException(e);
}
}
},_in);
return "";
}
}
