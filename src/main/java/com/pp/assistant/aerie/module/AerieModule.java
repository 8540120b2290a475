package com.pp.assistant.aerie.module;

/**
 * A module that is loaded as a separate part: its id in ServiceManager and the class that
 * implements its ModuleInterface.
 */
public final class AerieModule {

    public static final AerieModule barcodeModule =
            new AerieModule("barcode", "com.pp.assistant.barcode.BarcodeModule");
    public static final AerieModule jsServiceModule =
            new AerieModule("jsservice", "com.pp.assistant.jsservice.JsServiceModule");

    public final String moduleId;
    public final String className;

    public AerieModule(String moduleId, String className) {
        this.moduleId = moduleId;
        this.className = className;
    }
}
