package com.pp.assistant.fragment;

/**
 * The apps related to a package (default fragment 36), like ResourceListFragment; the argument
 * "from" tells which page asked, e.g. SEARCH for the search results.
 */
public class SourceType extends ResourceListFragment {

    /** "from" of a list opened from the search results. */
    public static final int SEARCH = 1;

    @Override
    public CharSequence getCurrPageName() {
        return mArgs != null && mArgs.getInt("from") == SEARCH ? "search_related" : "related";
    }
}
