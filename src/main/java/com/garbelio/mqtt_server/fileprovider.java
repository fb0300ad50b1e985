/*
 * Keeps a folder named shared in the app's internal storage and turns files in it into content
 * URIs under the authority of the package name plus .provider. _initialize must run before
 * _getfileuri.
 */
package com.garbelio.mqtt_server;

import androidx.core.content.FileProvider;

import anywheresoftware.b4a.BA;

public class fileprovider {
private BA ba;
public String _sharedfolder = "";
public String  _initialize(BA _ba) throws Exception{
ba = _ba;
_sharedfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
return "";
}
public Object  _getfileuri(String _filename) throws Exception{
return FileProvider.getUriForFile(ba.context,ba.context.getPackageName()+".provider",new java.io.File(_sharedfolder,_filename));
}
}
