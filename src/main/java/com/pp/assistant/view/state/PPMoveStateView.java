/*
 * A package-manager button that moves an installed app between phone storage and SD card. The
 * bound LocalAppBean's location decides direction: location 1 gives move-to-SD text and a
 * move-to-SD task, and any other value gives move-to-phone. adapterLocation, set by the list, must
 * equal the app's location for the green action button to appear; otherwise the gray moving state
 * is shown. getDrawableGraySolid is overridden with a lazily created rounded drawable, so gray
 * backgrounds requested through it use that drawable.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.local.LocalAppBean;
import com.pp.assistant.view.download.PPProgressTextView;
import com.pp.assistant.view.statedrawable.RoundStateDrawable;

public class PPMoveStateView extends PPPMStateView {

    private Drawable roundGrayDrawable;

    /**
     * Defaults to 1, the same value that selects move-to-SD.
     */
    private int adapterLocation = 1;

    public PPMoveStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPMoveStateView(Context context) {
        this(context, null);
    }

    @Override
    protected final void showInstalledState() {
        LocalAppBean localAppBean = (LocalAppBean) this.itemBean;
        // For example, adapterLocation 1 with app location 1 gives a green button with move-to-SD
        // text, while any other app location falls through to showErrorState.
        if (adapterLocation == localAppBean.location) {
            this.stateTextView.setBGDrawable(getDrawableGreenSolid());
            this.stateTextView.setText(localAppBean.location == 1 ? R.string.move_to_sdcard
                    : R.string.move_to_phone);
            // -1 as a color int is opaque white.
            this.stateTextView.setTextColor(-1);
        } else {
            showErrorState();
        }
    }

    @Override
    protected final void showErrorState() {
        super.showErrorState();
        // The parent's error handling runs first, then its look and text are replaced with gray
        // and the moving text.
        this.stateTextView.setBGDrawable(getDrawableGraySolid());
        this.stateTextView.setTextColor(getResources().getColor(R.color.move_text_gray));
        this.stateTextView.setText(R.string.state_moving);
    }

    @Override
    protected final void bindProgressView(PPProgressTextView pp) {
        super.bindProgressView(pp);
        // Width -1 is MATCH_PARENT; the height keeps the parent's value.
        pp.getLayoutParams().width = -1;
        pp.setTextColor(-1);
    }

    @Override
    protected final void showRetryStateWithFlag(boolean versionMatched) {
        super.showRetryStateWithFlag(versionMatched);
        this.stateTextView.setBGDrawable(getDrawableGraySolid());
        this.stateTextView.setTextColor(getResources().getColor(R.color.text_white_active));
    }

    @Override
    protected final void showWaitState(boolean versionMatched) {
        super.showWaitState(versionMatched);
        this.stateTextView.setBGDrawable(getDrawableGreenSolid());
        this.stateTextView.setTextColor(-1);
    }

    @Override
    public Drawable getDrawableGraySolid() {
        // Created on first request and reused afterwards for this view.
        if (roundGrayDrawable == null) {
            roundGrayDrawable = new RoundStateDrawable(this.getResources());
        }
        return roundGrayDrawable;
    }

    @Override
    protected final String getRootTipMessage() {
        LocalAppBean localAppBean = (LocalAppBean) this.itemBean;
        // Only moveType 5 returns the cancel message; every other type returns null.
        return localAppBean.moveType == 5 ? getContext().getString(R.string.move_cancel_message) : null;
    }

    @Override
    protected PackageTask getNormalPkgTask() {
        LocalAppBean localAppBean = (LocalAppBean) this.itemBean;
        return localAppBean.location == 1 ? PackageTask.createMoveToSdcardTask(localAppBean.packageName,
                localAppBean.name,
                localAppBean.versionName,
                localAppBean.versionCode)
                : PackageTask.createMoveToPhoneTask(localAppBean.packageName,
                        localAppBean.name,
                        localAppBean.versionName,
                        localAppBean.versionCode);
    }

    /**
     * @param location the location to set
     */
    public void setAdapterLocation(int location) {
        // Nothing is redrawn here; the new value applies from the next showInstalledState.
        this.adapterLocation = location;
    }
}
