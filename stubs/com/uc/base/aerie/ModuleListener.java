package com.uc.base.aerie;

/**
 * Plain stand-in for the Aerie module framework's module event listener (the maker's framework, on
 * no registry).
 */
public interface ModuleListener {
}
