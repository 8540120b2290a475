package com.pp.assistant.aerie;

import android.content.Context;
import android.os.Bundle;

import com.pp.assistant.aerie.module.AerieModule;
import com.pp.flyfloat.aninterface.ServiceManager;

/**
 * Registers the app's modules with ServiceManager and tells whether one can be started: only a
 * module whose implementing class is present in this install.
 */
public final class AerieManager {

    private static final AerieManager instance = new AerieManager();

    private AerieManager() {
    }

    public static AerieManager getInstance() {
        return instance;
    }

    public void registerModules() {
        ServiceManager.getInstance().registerModule(AerieModule.barcodeModule.moduleId,
                AerieModule.barcodeModule.className);
        ServiceManager.getInstance().registerModule(AerieModule.jsServiceModule.moduleId,
                AerieModule.jsServiceModule.className);
    }

    public boolean canStart(Context context, AerieModule module, Bundle param) {
        try {
            Class.forName(module.className, false, context.getClassLoader());
            return ServiceManager.getInstance().getMouduleService(module.moduleId) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
