package com.uc.base.aerie;

/**
 * Plain stand-in for an installed module file of the Aerie module framework (the maker's
 * framework, on no registry).
 */
public interface ModuleArchive {
    boolean isBuiltIn();

    String getArchivePath();
}
