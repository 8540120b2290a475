package com.pp.assistant.helper.award;

/**
 * The statistics helper an award ad view (PPAdAwardView) holds; the view keeps it and calls
 * nothing on it.
 */
public final class StatHelper {
}
