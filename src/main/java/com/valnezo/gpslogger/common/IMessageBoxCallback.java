/*
 * Callback that receives a message box outcome as an integer code.
 */
package com.valnezo.gpslogger.common;

public interface IMessageBoxCallback {
	
    public void MessageBoxResult(int callbackCode);
    
}
