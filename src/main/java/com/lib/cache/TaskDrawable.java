package com.lib.cache;

/**
 * A drawable that a load puts on its view while it runs, so a later load of the same view can
 * find and cancel it.
 */
interface TaskDrawable {
    ImageTask getTask();
}
