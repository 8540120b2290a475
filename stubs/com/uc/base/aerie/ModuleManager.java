package com.uc.base.aerie;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Aerie module framework's module manager (the maker's framework, on no
 * registry): it keeps the listeners; with no modules there are no events to tell them.
 */
class ModuleManager {
    final List<ModuleListener> listeners = new ArrayList<ModuleListener>();

    ModuleManager(FrameworkContext framework) {
    }

    void addListener(Object owner, ModuleListener listener) {
        listeners.add(listener);
    }
}
