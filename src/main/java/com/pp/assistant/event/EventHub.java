/*
 * Holds one shared DefaultEventListener as the app's default AppEventListener.
 */
package com.pp.assistant.event;

public final class EventHub {
    
    public static final AppEventListener defaultListener = new DefaultEventListener();
}
