package com.uc.base.aerie;

/**
 * Plain stand-in for a module of the Aerie module framework (the maker's framework, on no
 * registry); this install loads no modules.
 */
public interface Module {
}
