package com.uc.base.aerie;

/**
 * Plain stand-in for the Aerie module framework's description of a module (the maker's framework,
 * on no registry): its package and file.
 */
public class ModuleDescriptor {
    public String packageName;
    public String archivePath;
    public boolean builtIn;
}
