/*
 * Callback contract with separate no-argument notifications for completion and for failure.
 */
package com.valnezo.gpslogger.common;

public interface IActionListener {

    public void OnComplete();

    public void OnFailure();

}
