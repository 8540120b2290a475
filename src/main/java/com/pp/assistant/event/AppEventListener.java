package com.pp.assistant.event;

import com.lib.points.EventCallback;

/**
 * Gives app event callbacks their own subtype of EventCallback, adding no methods.
 */
public interface AppEventListener extends EventCallback {
	
}
