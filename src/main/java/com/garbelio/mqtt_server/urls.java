/*
 * Holds the shared MQTT user name and password, set only by _process_globals.
 */
package com.garbelio.mqtt_server;

public class urls {
public static String _userq = "";
public static String _passq = "";
public static String _process_globals() throws Exception{
_userq = "mqttuser";
_passq = "mqttpass";
return "";
}
}
