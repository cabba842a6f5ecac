/*
 * Static server base URLs shared app-wide; IPCauseList is initialized to the same value as IP.
 */
package org.alvanor.activity;

public class  IP {
	
	public static  String LocalIP="http://10.111.7.35:8080/court_information_system/";
	public static  String IP="http://203.0.113.73:8080/court_information_system/";
	public static String IPCauseList=IP;
}
