package com.pp.assistant.rmd;

/**
 * What a recommendation row knows of the recommended set it belongs to; the rows hold it for the
 * list that shows the set.
 */
public class RmdSetHelper {
}
