package com.uc.base.aerie;

/**
 * Plain stand-in for the Aerie module framework's module store (the maker's framework, on no
 * registry): no module is installed, so no class belongs to one.
 */
class ModuleRepository {
    ModuleRepository(FrameworkContext framework) {
    }

    ModuleDescriptor findDescriptor(String className, String hostPackage) {
        return null;
    }
}
