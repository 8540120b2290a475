package com.pp.assistant.helper;

/**
 * The helper of the recommendation set appended under an update item (PPAppendRecSetView); the
 * update item takes it through setAppendRecSetHelper and keeps nothing of it.
 */
public final class AppendRecSetHelper {
}
