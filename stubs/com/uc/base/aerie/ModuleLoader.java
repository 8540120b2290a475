package com.uc.base.aerie;

import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the Aerie module framework's loader (the maker's framework, on no registry):
 * it loads no modules.
 */
class ModuleLoader {
    ModuleLoader(FrameworkContext framework) {
    }

    void init() {
    }

    List<Module> getModules() {
        return Collections.emptyList();
    }
}
