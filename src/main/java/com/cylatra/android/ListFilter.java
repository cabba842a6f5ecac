/*
 * Abstract hook that returns a boolean verdict for each list item string.
 */
package com.cylatra.android;

public abstract class ListFilter {
    public  abstract boolean filterThisListItem(String itemString);
	
}
