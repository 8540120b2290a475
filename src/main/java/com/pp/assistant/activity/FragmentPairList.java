/*
 * An ArrayList of fragments created holding two null entries, so indices 0 and 1 can be set
 * directly. It also keeps the CloudBackupActivity it was given.
 */
package com.pp.assistant.activity;

import com.pp.assistant.fragment.base.BaseFragment;

import java.util.ArrayList;

final class FragmentPairList extends ArrayList<BaseFragment> {

    final CloudBackupActivity activity;

    FragmentPairList(CloudBackupActivity cloudbackupactivity) {
        super(2);
        activity = cloudbackupactivity;
        add(null);
        add(null);
    }
}
