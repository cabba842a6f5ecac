/*
 * Writes Android Locations, or text annotations paired with a Location; both may throw.
 */
package com.valnezo.gpslogger.loggers;

import android.location.Location;

public interface IFileLogger {
	
    public void Write(Location loc) throws Exception;
    public void Annotate(String annotation, Location loc) throws Exception;
    
}
