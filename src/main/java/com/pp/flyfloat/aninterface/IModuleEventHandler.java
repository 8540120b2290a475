package com.pp.flyfloat.aninterface;

/**
 * The type a module of the EventHandler kind is started with (ModuleInterface.onStartModule).
 */
public interface IModuleEventHandler {
}
