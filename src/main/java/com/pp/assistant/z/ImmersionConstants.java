/*
 * Holds three shared instances, two sparse boolean arrays and a string-keyed map, created once at
 * class initialization.
 */
package com.pp.assistant.z;

import android.util.SparseBooleanArray;

import java.util.Map;

public interface ImmersionConstants {

    SparseBooleanArray sparseFlagsA = new SparseFlagArrayA();

    SparseBooleanArray sparseFlagsB = new SparseFlagArrayB();

    Map<String, Object> extraParams = new ExtraParamMap();

}
