package com.wa.base.wa;

/**
 * Stand-in for the WA statistics SDK's source of common parameters (the maker's SDK, on no
 * registry): the value of a parameter that WaLogger.setParamKeys names.
 */
public interface WaParamProvider {
    String getValue(String key);
}
