package com.pp.assistant.helper.award;

/**
 * The resources of an award ad view (PPAdAwardView), with the listener that hears about them; the
 * view drops the listener when it leaves the window.
 */
public final class ResourceHelper {

    public Object listener;
}
