/*
 * Award ad item built on PPAppStateView. It binds a download state button, a
 * day/hour/minute/second countdown to award.endTime, and two cleared circles. The countdown runs
 * on refreshRunnable through the view's Handler: tickCountdown writes the numbers and reposts only
 * while the view is under a ListView, recording that in refreshScheduled. computeScroll posts
 * again when the view's top moves and no post is pending, and onDetachedFromWindow removes any
 * pending post. The show*State methods and onTaskInfoBound set the button's label, background and
 * text color for each download or update state.
 */
package com.pp.assistant.view.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.cache.DefaultImageLoader;
import com.lib.common.tool.DisplayUtil;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.bean.ClickLog;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.BaseRemoteResBean;
import com.pp.assistant.bean.resource.award.AwardBean;
import com.pp.assistant.helper.award.ResourceHelper;
import com.pp.assistant.helper.award.StatHelper;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.fragment.ChoiceFragment;
import com.pp.assistant.fragment.GameHomeFragment;
import com.pp.assistant.fragment.SoftHomeFragment;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.assistant.view.download.PPProgressTextView;
import com.pp.assistant.view.state.PPAppStateView;

public class PPAdAwardView extends PPAppStateView {

    /**
     * Radius of the two circles cleared in dispatchDraw, converted from 4.5 dp once when the class
     * loads.
     */
    private static final int CIRCLE_RADIUS = DisplayUtil.dpToPx(4.5);
    private PPProgressTextView stateButton;
    public View timeContainer;
    public TextView dayText;
    public TextView hourText;
    public TextView secondText;
    public TextView minuteText;
    public TextView secondsText;
    public View bottomBar;
    public TextView unitText;

    public View leftCutout;
    public View rightCutout;
    public View cutoutContainer;
    public ResourceHelper resourceHelper;
    public StatHelper statHelper;
    public FragmentHost fragment;
    public DefaultImageLoader taskListener;
    private View contentView;
    /**
     * 之前的View.getTop(),用来后面判断是否有滑动
     */
    private int lastTop = 0;
    /**
     * 用来表示任务的标志
     */
    boolean refreshScheduled = false;
    /**
     * 用来刷新倒计时的Runnable
     */
    Runnable refreshRunnable = new AwardRefreshTask(this);

    /**
     * Supplies endTime to the countdown and modelADId to the stat logs. When it is null, the
     * countdown shows all zeros.
     */
    public AwardBean award;

    public PPAdAwardView(Context context) {
        this(context, null);
    }

    public PPAdAwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One countdown tick. It splits the time left until award.endTime into days, hours, minutes
     * and seconds, shows them, then reposts itself in 1000 ms while the view sits under a ListView.
     */
    static void tickCountdown(PPAdAwardView view) {
        AwardBean award = view.award;
        int[] countdown;
        if (award == null) {
            countdown = new int[4];
            countdown[0] = 0;
            countdown[1] = 0;
            countdown[2] = 0;
            countdown[3] = 0;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long remainMillis = award.endTime - currentTimeMillis;
            // An end time that has already passed is clamped to zero, so the display stops at
            // zeros and never goes negative.
            if (remainMillis < 0L) {
                remainMillis = 0L;
            }
            long remainSeconds = remainMillis / 1000L;
            // Less than one whole second left also counts as zero, because the integer division
            // drops the fraction.
            if (remainSeconds == 0L) {
                countdown = new int[4];
                countdown[0] = 0;
                countdown[1] = 0;
                countdown[2] = 0;
                countdown[3] = 0;
            } else {
                // split into days, hours, minutes and seconds
                int days = (int) (remainSeconds / 86400L);
                // Example: 90061 s left gives 1 day with 3661 s remaining, which is 1 hour, 1
                // minute and 1 second.
                int dayRemainder = (int) (remainSeconds % 86400L);
                int hours = dayRemainder / 3600;
                int hourRemainder = dayRemainder % 3600;
                int minutes = hourRemainder / 60;
                int seconds = hourRemainder % 60;
                // Days are capped at 99, so a longer wait shows 99 days together with its real
                // hour, minute and second parts.
                if (days > 99) {
                    days = 99;
                }
                countdown = new int[4];
                countdown[0] = days;
                countdown[1] = hours;
                countdown[2] = minutes;
                countdown[3] = seconds;
            }
        }
        view.dayText.setText(String.valueOf(countdown[0]));
        view.hourText.setText(String.valueOf(countdown[1]));
        view.minuteText.setText(String.valueOf(countdown[2]));
        view.secondsText.setText(String.valueOf(countdown[3]));
        // Without a Handler the view is not attached, so nothing is posted and refreshScheduled
        // keeps its value.
        if (view.getHandler() != null) {
            if (view.isInListView()) {
                view.refreshScheduled = true;
                view.getHandler().postDelayed(view.refreshRunnable, 1000L);
            } else {
                // Outside a ListView the ticking stops here. computeScroll can start it again once
                // the view moves while it is inside a list.
                view.refreshScheduled = false;
            }
        }
    }

    /**
     * Checks the direct parent and then at most three more ancestors, four levels in all, for a
     * ListView. A ListView nested deeper returns false.
     */
    final boolean isInListView() {
        boolean fromListView = false;
        ViewParent parent = getParent();
        for (int i = 3; i > 0 && parent != null && !(parent instanceof ListView); i--) {
            parent = parent.getParent();
        }
        if (parent instanceof ListView) {
            fromListView = true;
        }
        return fromListView;
    }

    @Override
    protected final void onStatLog(ClickLog clickLog) {
        super.onStatLog(clickLog);
        // Every log from an award item gets the ad id in searchKeyword.
        if (clickLog != null && this.award != null) {
            clickLog.searchKeyword = String.valueOf(this.award.modelADId);
        }
        // For down and up clicks, the ad id also goes into action, and frameTrac gets a prefix
        // chosen by the host fragment's type. For example, id 42 in a GameHomeFragment gives
        // g_coupon_42. Other fragment types leave frameTrac untouched here.
        if (this.award != null && ("down".equals(clickLog.clickTarget)
                || "up".equals(clickLog.clickTarget))) {
            clickLog.action = String.valueOf(this.award.modelADId);
            if (this.itemBean instanceof BaseRemoteResBean) {
                if (this.fragment instanceof ChoiceFragment) {
                    clickLog.frameTrac = "i_coupon_" + this.award.modelADId;
                } else if (this.fragment instanceof GameHomeFragment) {
                    clickLog.frameTrac = "g_coupon_" + this.award.modelADId;
                } else if (this.fragment instanceof SoftHomeFragment) {
                    clickLog.frameTrac = "s_coupon_" + this.award.modelADId;
                }
            }
        }
    }

    /**
     * The update, resume and upgrade states all show the timeout discount label; of those three,
     * only this one also sets the green background.
     */
    protected final void showUpdateState(UpdateAppBean updateAppBean) {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.timeout_discount);
    }


    protected final void bindProgressView(PPProgressTextView pPProgressTextView) {
        super.bindProgressView(pPProgressTextView);
    }
    protected final void showPausedState(boolean versionMatched) {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }
    /**
     * Fills this item's fields by id before the parent's own binding runs; the state methods and
     * tickCountdown rely on these fields.
     */
    protected final void bindViews() {
        this.contentView = findViewById(R.id.ak7);
        this.leftCutout = findViewById(R.id.b5);
        this.rightCutout = findViewById(R.id.b6);
        this.cutoutContainer = findViewById(R.id.z9);
        this.stateButton = (PPProgressTextView) findViewById(R.id.ok);
        this.dayText = (TextView) findViewById(R.id.ak_);
        this.timeContainer = findViewById(R.id.rv);
        this.hourText = (TextView) findViewById(R.id.aka);
        this.secondText = (TextView) findViewById(R.id.n5);
        this.bottomBar = findViewById(R.id.akb);
        this.unitText = (TextView) findViewById(R.id.akc);
        this.minuteText = (TextView) findViewById(R.id.ake);
        this.secondsText = (TextView) findViewById(R.id.akd);
        super.bindViews();
    }

    /**
     * Starts with the action text color. A stopped or failed task gets the green progress
     * background and a label chosen in this order: retryable error, then resumable, otherwise
     * cannot download. Any other task gets the white solid background, and a task in state 1 also
     * gets the waiting label in the normal text color.
     */
    protected final void onTaskInfoBound(RPPDTaskInfo downloadTaskBean) {
        this.stateButton.setTextColor(colorActionText);
        if (downloadTaskBean.isStopped() || downloadTaskBean.isError()) {
            this.stateButton.setProgressBGDrawable(getDrawableGreen());
            if (DownloadTaskFactory.isRetryableError(downloadTaskBean)) {
                this.stateButton.setText(R.string.installer_failed_unsuccess);
            } else if (DownloadTaskFactory.canResume(downloadTaskBean)) {
                this.stateButton.setText(R.string.immediately_continue_download);
            } else {
                this.stateButton.setText(R.string.download_error_cannot_download);
            }
        } else {
            this.stateButton.setProgressBGDrawable(getDrawableWhiteSolid());
            if (downloadTaskBean.getState() == 1) {
                this.stateButton.setText(R.string.waiting);
                this.stateButton.setTextColor(colorNormalText);
            }
        }
    }

    protected final void showUpdateCheckState(UpdateAppBean updateAppBean) {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }
    protected final void showWaitState(boolean versionMatched) {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }


    /**
     * Only the label changes; the background and color stay as the previous state left them.
     */
    protected final void showErrorState() {
        this.stateButton.setText(R.string.re_download);
    }


    protected final void showRetryStateWithFlag(boolean versionMatched) {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        int top = getTop();
        // A changed top means the item has moved, for example while its list scrolls. The new top
        // is stored so each position change is handled only once.
        if (this.lastTop != top && getHandler() != null) {
            this.lastTop = top;
            // Restarts the countdown only inside a ListView, and only when tickCountdown left no
            // post pending. Any queued copy is removed first, so at most one post waits.
            if (isInListView() && !this.refreshScheduled) {
                getHandler().removeCallbacks(this.refreshRunnable);
                getHandler().postDelayed(this.refreshRunnable, 1000L);
            }
        }
    }
    protected final void showResumeState() {
        this.stateButton.setText(R.string.timeout_discount);
    }

    protected void dispatchDraw(Canvas canvas) {

        // Without a leftCutout view, the children are drawn plainly with no cleared circles.
        if (this.leftCutout != null) {
            // The children are drawn into an offscreen layer, so the CLEAR circles erase only this
            // view's pixels and leave see-through holes.
            int saved = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(),
                    255, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
            super.dispatchDraw(canvas);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            // Both circles are centered on leftCutout's bottom edge, at its left and right ends.
            // For example, left 20 px and width 300 px put the centers at x = 20 and x = 320.
            int leftX = leftCutout.getLeft();
            int bottomY = leftCutout.getTop() + leftCutout.getHeight();
            canvas.drawCircle(leftX, bottomY, CIRCLE_RADIUS, paint);

            int rightX = leftX + leftCutout.getWidth();
            canvas.drawCircle(rightX, bottomY, CIRCLE_RADIUS, paint);

            // Restoring the layer draws it, holes included, back onto the canvas.
            canvas.restoreToCount(saved);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    protected final void showUpgradeState() {
        this.stateButton.setText(R.string.timeout_discount);
    }


    protected View getClickView() {
        return this.stateButton;
    }

    public PPProgressTextView getTvStateView() {
        return this.stateButton;
    }

    protected final void showLowerVersionState() {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }


    protected final void showHighVersionState() {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }
    protected final void showRetryState() {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }

    protected final void setDownloadInstall() {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }

    protected final void showReadyToInstallState() {
        this.stateButton.setBGDrawable(getDrawableGreen());
        this.stateButton.setText(R.string.download);
    }

    /**
     * A finished download switches the button to the white solid background, the normal text color
     * and the install label.
     */
    protected final void showFinishedState() {
        this.stateButton.setBGDrawable(getDrawableWhiteSolid());
        this.stateButton.setTextColor(colorNormalText);
        this.stateButton.setText(R.string.install_app);
    }

    protected final void onStateUpdated() {
        this.stateButton.setBGDrawable(getDrawableGreenSolid());
        this.stateButton.setTextColor(colorActionText);
    }
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    /**
     * Removes the pending countdown post and clears the flag, so computeScroll can schedule again
     * after the view is reattached. It also releases the fragment and the helper listener this
     * item holds.
     */
    protected void onDetachedFromWindow() {
        getHandler().removeCallbacks(this.refreshRunnable);
        this.refreshScheduled = false;
        this.fragment = null;
        if (this.resourceHelper != null) {
            this.resourceHelper.listener = null;
            this.resourceHelper = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The color passed in is not used; the parent always receives colorActionText.
     */
    protected void setDefaultTextColor(int color) {
        super.setDefaultTextColor(this.colorActionText);
    }
}
