/*
 * Callback with one method, execute2, taking no arguments and returning nothing.
 */
package com.pp.assistant.startup;

public interface TaskCallback {

    void execute2();

}
