package com.uc.base.aerie;

/**
 * Plain stand-in for an Aerie module as installed (the maker's framework, on no registry).
 */
class ModuleInstance implements ModuleArchive {
    final FrameworkContext framework;
    final ModuleDescriptor descriptor;

    ModuleInstance(FrameworkContext framework, ModuleDescriptor descriptor) {
        this.framework = framework;
        this.descriptor = descriptor;
    }

    @Override
    public boolean isBuiltIn() {
        return descriptor.builtIn;
    }

    @Override
    public String getArchivePath() {
        return descriptor.archivePath;
    }
}
