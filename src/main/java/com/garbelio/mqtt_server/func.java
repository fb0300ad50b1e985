/*
 * Static helpers shared by the app: settings stored in a preferences file, the Wi-Fi address, the
 * device ANDROID_ID, digit normalising, UTF-8 decoding, view backgrounds, toasts and file
 * deletion. _process_globals must run before _readpfm or _savepfm, because it sets the name of the
 * preferences file they open.
 */
package com.garbelio.mqtt_server;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class func {
public static String _pfmname = "";
public static String _process_globals() throws Exception{
_pfmname = "pfm";
return "";
}
public static String  _getip2(BA _ba) throws Exception{
WifiManager _wm = (WifiManager) _ba.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
// With no Wi-Fi connection the address is 0, which formats as 0.0.0.0.
return android.text.format.Formatter.formatIpAddress(_wm.getConnectionInfo().getIpAddress());
}
public static String  _readpfm(BA _ba,String _key) throws Exception{
// A key that was never saved comes back as the string form of -1 rather than null.
return _ba.context.getSharedPreferences(_pfmname,Context.MODE_PRIVATE).getString(_key,BA.NumberToString(-1));
}
public static String  _savepfm(BA _ba,String _key,String _value) throws Exception{
// commit writes synchronously, so a read straight after this one sees the value.
_ba.context.getSharedPreferences(_pfmname,Context.MODE_PRIVATE).edit().putString(_key,_value).commit();
return "";
}
public static String  _enumbers(BA _ba,String _s) throws Exception{
StringBuilder _sb = new StringBuilder(_s);
for (int _i = 0;_i < _sb.length();_i++) {
char _c = _sb.charAt(_i);
// Extended Arabic-Indic and Arabic-Indic digits become ASCII by their offset from their own zero:
// U+06F3 minus U+06F0 is 3, which gives '3'. All other characters stay as they are.
if (_c>='\u06f0' && _c<='\u06f9') {
_sb.setCharAt(_i,(char) ('0'+_c-'\u06f0'));
 }else if(_c>='\u0660' && _c<='\u0669') {
_sb.setCharAt(_i,(char) ('0'+_c-'\u0660'));
 };
}
return _sb.toString();
}
public static String  _bytetostring(BA _ba,byte[] _data) throws Exception{
return new String(_data,"UTF8");
}
public static String  _android_id(BA _ba) throws Exception{
return Settings.Secure.getString(_ba.context.getContentResolver(),Settings.Secure.ANDROID_ID);
}
public static String  _color_border(BA _ba,ConcreteViewWrapper _v,int _color,int _radius) throws Exception{
// The stroke has zero width and the fill colour, so only the fill and the corner radius show.
_color_border1(_ba,_v,_color,_radius,0,_color);
return "";
}
public static String  _color_border1(BA _ba,ConcreteViewWrapper _v,int _color,int _radius,int _borderwidth,int _bordercolor) throws Exception{
GradientDrawable _gd = new GradientDrawable();
_gd.setColor(_color);
_gd.setCornerRadius(_radius);
_gd.setStroke(_borderwidth,_bordercolor);
_v.setBackground(_gd);
return "";
}
public static String  _setripple(BA _ba,ConcreteViewWrapper _v,int _color,int _pressedcolor,float _radius) throws Exception{
GradientDrawable _normal = new GradientDrawable();
_normal.setColor(_color);
_normal.setCornerRadius(_radius);
GradientDrawable _pressed = new GradientDrawable();
_pressed.setColor(_pressedcolor);
_pressed.setCornerRadius(_radius);
StateListDrawable _sld = new StateListDrawable();
// The pressed state goes first because the first matching state wins, and the empty state set
// matches every state.
_sld.addState(new int[]{android.R.attr.state_pressed},_pressed);
_sld.addState(new int[]{},_normal);
_v.setBackground(_sld);
return "";
}
public static String  _toasterror(BA _ba,ConcreteViewWrapper _v,String _text) throws Exception{
Toast.makeText(_v.getObject().getContext(),_text,Toast.LENGTH_LONG).show();
return "";
}
public static String  _hazf(BA _ba,String _path) throws Exception{
new java.io.File(_path).delete();
return "";
}
}
