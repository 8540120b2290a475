/*
 * Wraps one fragment so it can be compared with WeakReference entries: equals holds for itself or
 * for any WeakReference whose referent is that same fragment instance.
 */
package com.pp.assistant.fragment.ref;

import com.pp.assistant.fragment.base.BaseFragment;

import java.lang.ref.WeakReference;

public final class FragmentRefMatcher {

    private BaseFragment fragment;

    public FragmentRefMatcher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        // Compared by identity, so a cleared reference matches only a matcher built with null.
        if (o instanceof WeakReference) {
            WeakReference<BaseFragment> ref = (WeakReference<BaseFragment>) o;
            BaseFragment fragment = ref.get();
            if (fragment == this.fragment) return true;
        }
        return false;
    }
}
