package com.pp.assistant.z;

/**
 * A bean that gives the line shown under its name in a list.
 */
public interface SummaryProvider {

    CharSequence getSizeText();
}
