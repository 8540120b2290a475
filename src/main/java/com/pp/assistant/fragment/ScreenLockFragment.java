/*
 * Shows one push message as the lock screen notice. loadFrame reads the "pushBean" argument into a
 * list of at most one row, and bindRow fills that row from the message's lock screen info when it
 * has some. onNewIntent merges the new extras into mArgs and loads the frame again. A tap on the
 * row starts the message's intent and finishes the activity; with no message, the empty state
 * shows without a retry button.
 */
package com.pp.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.push.PPPushBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen's notice (ScreenLockActivity): the push message of the "pushBean" argument, with
 * its lock screen title and content; a tap opens the message's page and closes the notice.
 */
public class ScreenLockFragment extends RowListFragment {

    /**
     * Returns null instead of the "key_title_name" argument that ResourceListFragment would give
     * as the title.
     */
    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "notification";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "lock_notice";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new BaseListAdapter(this, info) {
            @Override
            protected void bindRow(View row, BaseBean bean, int position) {
                super.bindRow(row, bean, position);
                // The cast holds because loadFrame only ever adds the "pushBean" argument as a
                // row.
                PPPushBean push = (PPPushBean) bean;
                // These are the views the row keeps under this tag id. Index 1 takes the title and
                // index 2 the content, so the array needs at least three entries.
                View[] parts = (View[]) row.getTag(R.id.pp_content_list);
                // With lock screen info, both texts come from it; without it, they come from the
                // message's own title and content.
                boolean lockInfo = push.isLockScreenNotif();
                ((TextView) parts[1]).setText(lockInfo ? push.lockScreenInfo.title : push.title);
                ((TextView) parts[2]).setText(lockInfo ? push.lockScreenInfo.content : push.content);
                parts[2].setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void loadFrame(int frameIndex) {
        // A missing argument leaves the list empty, and showRows then shows the empty state.
        PPPushBean push = (PPPushBean) mArgs.getSerializable("pushBean");
        List<BaseBean> rows = new ArrayList<BaseBean>();
        if (push != null) {
            rows.add(push);
        }
        showRows(frameIndex, rows);
    }

    /** Another notice while this one shows takes its place. */
    @Override
    public void onNewIntent(Intent intent) {
        // The new extras overwrite keys of the same name, so a new "pushBean" replaces the old one
        // before the reload. An intent with no extras changes nothing.
        if (intent.getExtras() != null) {
            mArgs.putAll(intent.getExtras());
            loadFrame(getCurrFrameIndex());
        }
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        if (view.getTag() instanceof PPPushBean) {
            mContext.startActivity(((PPPushBean) view.getTag()).buildIntent());
            mActivity.finishSelf();
            return true;
        }
        return super.processClick(view, bundle);
    }
}
