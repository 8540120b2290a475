/*
 * Base activity that shows one default fragment in R.id.main_container under a fixed tag and
 * routes key and back events to it first. onCreate sets the layout and, unless a subclass delays
 * it, calls dealLoadFragment. That call hides every other recorded fragment except dialog
 * fragments, then adds the default fragment or shows the existing one. Fragments are recorded in
 * onAttachFragment so they can be listed later. The default fragment's flags decide whether the
 * system bar manager applies immersion defaults and a status bar background.
 */
package com.pp.assistant.activity.base;

import com.pp.assistant.R;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.lib.common.async.SerialExecutor;
import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.y.SystemBarManager;

public abstract class PPBaseFragmentActivity extends PPBaseActivity {

    /**
     * Set only when firstLoadFragment creates a new default fragment; it is not updated when an
     * existing fragment with the tag is found.
     */
    protected Fragment mFragment;

    /** The fragments attached here: support-v4 r7's FragmentManager does not list them. */
    private final List<Fragment> attachedFragments = new ArrayList<Fragment>();

    private static final String TAG = "PPBaseFragmentActivity";

    protected abstract BaseFragment getDefaultFragment();

    /**
     * Tag used both to add the default fragment and to find the current one, so overriding it
     * changes both lookups.
     */
    protected String getDefaultFragmentTag() {
        return "fg_default";
    }

    /**
     * Subclasses returning true skip loading in onCreate and must call dealLoadFragment later for
     * a fragment to be shown.
     */
    protected boolean isDelayInitFragment() {
        return false;
    }

    @Override
    public boolean needDefaultImmersionStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must contain R.id.main_container, since the default fragment is added into
        // it.
        setContentView(getLayoutResId());
        if (!isDelayInitFragment()) {
            dealLoadFragment(false);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        BaseFragment baseFragment = getCurrentShowFragment();
        boolean handled = false;
        if (baseFragment != null) {
            handled = baseFragment.onKeyDown(keyCode, event);
        }
        // The shown fragment gets the key first; only keys it does not consume reach the activity.
        if (!handled) {
            // An ActivityNotFoundException from the default key handling is swallowed, and the key
            // is reported as unhandled.
            try {
                handled = super.onKeyDown(keyCode, event);
            } catch (ActivityNotFoundException t) {

            }
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(final int keyCode, KeyEvent event) {
        BaseFragment baseFragment = getCurrentShowFragment();
        boolean handled = false;
        if (baseFragment != null) {
            handled = baseFragment.onKeyUp(keyCode, event);
        }
        if (!handled) {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        BaseFragment baseFragment = getCurrentShowFragment();
        boolean handled = false;
        if (baseFragment != null) {
            handled = baseFragment.onBackClick(null);
        }
        // onBackClick returning true keeps the activity open; false falls through to the normal
        // back behaviour.
        if (!handled) {
            super.onBackPressed();
        }
    }

    /**
     * Hook called for each fragment hidden by handleOldFragment; does nothing here.
     */
    protected void onOldFragmentExist(Fragment fragment) {
    }

    protected void dealLoadFragment(boolean allowStateLoss) {
        // Skipped once finishing. Old fragments are hidden in their own transaction first, so
        // after this commit the default fragment is the only visible non-dialog one.
        if (!isFinishing()) {
            FragmentManager supportfragmentmanager = getSupportFragmentManager();
            handleOldFragment(supportfragmentmanager);
            firstLoadFragment(supportfragmentmanager, allowStateLoss);
        }
    }

    /**
     * allowStateLoss is passed on from dealLoadFragment and picks commitAllowingStateLoss() or
     * commit() at the end.
     */
    protected void firstLoadFragment(FragmentManager fragmentmanager, boolean allowStateLoss) {
        String defaultTag = getDefaultFragmentTag();
        Fragment fragment = fragmentmanager.findFragmentByTag(defaultTag);
        FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
        // After recreation the manager may already hold the fragment under the tag, so it is shown
        // instead of added a second time.
        if (fragment == null) {
            fragment = getDefaultFragment();
            mFragment = fragment;
            // A subclass returning null ends the activity; the begun transaction is never
            // committed.
            if (fragment == null) {
                finishSelf();
                return;
            }
            Bundle bundle = getStartArguments();
            // Start arguments are attached only to a newly created fragment, not to a restored
            // one.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            fragmenttransaction.add(R.id.main_container, fragment, defaultTag);
        } else {
            fragmenttransaction.show(fragment);
        }
        // The cast assumes the fragment under the tag is a BaseFragment; the bar settings are
        // applied before the transaction commits.
        BaseFragment basefragment = (BaseFragment) fragment;
        if (basefragment.needDefaultImmersionStatusBar()) {
            SystemBarManager systembarmanager = mSystemBarManager;
            // Immersion defaults and dark mode are applied only where the ROM compat layer reports
            // support.
            if (systembarmanager.romCompat.isSupported()) {
                systembarmanager.romCompat.applyDefault(systembarmanager.host);
                systembarmanager.setDarkMode(systembarmanager.host.getImmersionDarkmode());
            }
        }
        if (basefragment.needImmersionStatusBarBackground()) {
            mSystemBarManager.applyStatusBar(basefragment);
        }
        // commit() throws IllegalStateException after the state is saved, so late loads pass true
        // to avoid that.
        if (allowStateLoss) {
            fragmenttransaction.commitAllowingStateLoss();
        } else {
            fragmenttransaction.commit();
        }
    }

    /**
     * Walks the recorded fragments from last to first and hides each one in a single transaction,
     * except those tagged PPDialogFragment. A restored default fragment is hidden here too, then
     * shown again by firstLoadFragment.
     */
    protected void handleOldFragment(FragmentManager fragmentmanager) {
        List list = getFragments();
        if (list != null && list.size() > 0) {
            FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
            for (int i = -1 + list.size(); i >= 0; i--) {
                Fragment fragment = (Fragment) list.get(i);
                // dialog fragments are left untouched
                if (fragment != null && !"PPDialogFragment".equals(fragment.getTag())) {
                    fragmenttransaction.hide(fragment);
                    onOldFragmentExist(fragment);
                }
            }
            // Always committed allowing state loss, whatever flag dealLoadFragment received.
            fragmenttransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The contains check keeps a fragment that attaches again from being recorded twice.
        if (!attachedFragments.contains(fragment)) {
            attachedFragments.add(fragment);
        }
    }

    /**
     * The attached fragments that are still added, in the order they attached; removed ones are
     * dropped from the record.
     */
    protected List<Fragment> getFragments() {
        // Entries that are no longer added are pruned so the record does not keep detached
        // fragments, and a copy is returned, so changes to it leave the record alone.
        for (Iterator<Fragment> it = attachedFragments.iterator(); it.hasNext();) {
            if (!it.next().isAdded()) {
                it.remove();
            }
        }
        return new ArrayList<Fragment>(attachedFragments);
    }

    protected void clearNotiShowing() {
        // The deletion is handed to SerialExecutor.executeDefault rather than run inline.
        SerialExecutor.executeDefault(new NotificationShowingTask(this));
    }

    public BaseFragment getCurrentShowFragment() {
        // Returns null before the default fragment is added; a non-BaseFragment under that tag
        // throws ClassCastException.
        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(getDefaultFragmentTag());
    }
}
