package com.uc.base.aerie;

import android.content.Context;

/**
 * Plain stand-in for the Aerie module framework's context of the host (the maker's framework, on
 * no registry): the application's context, owned by the framework itself.
 */
public class ModuleContextProvider {
    final FrameworkContext owner;

    ModuleContextProvider(FrameworkContext framework) {
        this.owner = framework;
    }

    public Context getModuleContext() {
        return owner.application;
    }
}
