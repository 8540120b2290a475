/*
 * A button showing a game gift's claim status. bindGift drops any earlier registration, records
 * the gift id and data, stores the gift's code, and may show sold out. setStateChangeListener then
 * registers with GameGiftManager using bindData, so it must follow bindGift. Status changes arrive
 * in onGiftStatusChanged, which maps them to a state and posts a GameGiftActionRunnable to the UI
 * thread. The show methods set currentState from 0 to 4, and clicks dispatch on it. Detaching from
 * the window drops the listener and unregisters.
 */
package com.pp.assistant.view.state;

import com.pp.assistant.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.manager.GameGiftManager;
import com.pp.assistant.view.statedrawable.DrawableFactory;

public class PPGameGiftStateView extends RelativeLayout implements View.OnClickListener, GameGiftManager.GiftStatusListener {

    /**
     * Shared by all instances and loaded from resources by the first constructor that finds them
     * still at -1.
     */
    public static int defaultTextColor = -1;
    public static int disabledTextColor = -1;

    /**
     * Receives clicks and custom events. unbindFromGiftManager clears it, so it has to be set
     * again after each bindGift.
     */
    private StateChangeListener stateListener;

    public android.graphics.drawable.Drawable normalBackground;

    public android.graphics.drawable.Drawable disabledBackground;

    public android.graphics.drawable.Drawable activeBackground;

    private int activeTextColor = -1;

    private PPGameGiftBean bindData;

    /**
     * -1 until a show method runs, then 0 from showNotStartedState, 1 joined, 2 receive, 3 sold
     * out and 4 ended.
     */
    protected int currentState;

    protected TextView giftTextView;

    protected FragmentHost parentFragment;

    /**
     * -1 until bindGift; used as the key when unregistering from GameGiftManager.
     */
    private long bindId;

    public PPGameGiftStateView(Context context) {
        this(context, null);
    }

    public PPGameGiftStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentState = -1;
        bindId = -1L;
        if (defaultTextColor == -1) {
            defaultTextColor = getResources().getColor(R.color.gift_text_default);
            disabledTextColor = getResources().getColor(R.color.gift_text_disabled);
        }
        activeTextColor = getResources().getColor(R.color.text_white_active);

        PPApplication.getAppResources(context);
        normalBackground = DrawableFactory.createColorState(PPBaseStateView.getThemeColor());
        disabledBackground = DrawableFactory.createGrayState(
                PPApplication.getAppResources(context));
        activeBackground = PPApplication.getAppResources(context).getDrawable(
                R.drawable.gift_btn_active_bg);

        // Inflated without attaching, then added as the only child, starting with the active
        // background.
        giftTextView = (TextView) PPApplication.getLayoutInflater(context).inflate(R.layout.pp_text_gift_state, this, false);
        giftTextView.setBackgroundDrawable(activeBackground);
        addView(giftTextView);
    }

    @Override
    public final void onGiftStatusChanged(int status) {
        int state;
        // Claimable gifts: showInMyGift forces flag 1 and state 2; otherwise any status other than
        // 1 becomes state 0 with flag 0, and status 1 passes through. Non-claimable gifts keep the
        // status as given. For example, a claimable gift that is not in my gifts, with status 3,
        // gives state 0.
        if (this.bindData.isClaimable()) {
            if (this.bindData.showInMyGift) {
                this.bindData.flag = 1;
                state = 2;
            } else if (status != 1) {
                this.bindData.flag = 0;
                state = 0;
            } else {
                state = status;
            }
        } else {
            state = status;
        }
        // The mapped state is applied by a runnable posted to the UI thread rather than here.
        PPApplication.postToUiThread(new GameGiftActionRunnable(this, state));
    }

    public final void bindGift(final PPGameGiftBean gift) {
        // Unregisters with the old bindId before it changes, which also clears stateListener.
        unbindFromGiftManager();
        bindId = gift.giftId;
        bindData = gift;
        GameGiftManager.storeCode(bindId, gift.key);
        // Sold out is shown only when the gift is not claimable, none remain and it is not in my
        // gifts; otherwise the displayed state is left untouched.
        if (!gift.isClaimable() && gift.remaining <= 0 &&
                !this.bindData.showInMyGift) {
            showSoldOutState();
        }
    }

    protected final void showEndedState() {
        currentState = 4;
        giftTextView.setText(getContext().getString(R.string.gift_state_ended));
        giftTextView.setTextColor(activeTextColor);
        giftTextView.setBackgroundDrawable(activeBackground);
    }

    public PPGameGiftBean getBindData() {
        return bindData;
    }

    public long getBindId() {
        return this.bindId;
    }

    @Override
    public int getCurrentState() {
        return currentState;
    }

    @Override
    public final boolean handleCustomEvent(final Object obj) {
        // Returns false when no listener is set.
        return stateListener != null && stateListener.handleCustomAction(this, obj);
    }

    @Override
    public void onClick(final View view) {
        // Only clicks with the gift id count. onFinishInflate assigns that id and makes the view
        // its own click listener, which happens only when the view is inflated from a layout.
        if (view.getId() != R.id.gift) {
            return;
        }
        // State 0 goes to the second-button callback and state 2 to the first; states 1, 3, 4 and
        // -1 ignore clicks.
        switch (currentState) {
            case 0:
                if (stateListener != null) {
                    stateListener.onSecondButtonClick(view);
                }
                break;
            case 2:
                if (stateListener != null) {
                    stateListener.onFirstButtonClick(view);
                }
                break;
            default:
                break;
        }
    }

    public void setStateChangeListener(final StateChangeListener listener) {
        stateListener = listener;
        // Registers this view under bindData on every call, so bindGift has to run first.
        GameGiftManager.addListener(this.bindData, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbindFromGiftManager();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setId(R.id.gift);
        setOnClickListener(this);
    }

    public void setIFragment(final FragmentHost iFragment) {
        parentFragment = iFragment;
    }

    private void unbindFromGiftManager() {
        if (stateListener != null) {
            stateListener = null;
        }
        // Called with -1 when nothing has been bound yet.
        GameGiftManager.removeListener(bindId, this);
    }

    protected final void showReceiveState() {
        currentState = 2;
        // Both branches are state 2 and clickable. Coupons get the active look with the coupon
        // text, while other gifts get the gray disabled look with the view text.
        if (bindData.isCoupon()) {
            giftTextView.setText(R.string.gift_state_coupon_view);
            giftTextView.setTextColor(activeTextColor);
            giftTextView.setBackgroundDrawable(activeBackground);
        } else {
            giftTextView.setText(getContext().getString(R.string.gift_state_view));
            giftTextView.setTextColor(disabledTextColor);
            giftTextView.setBackgroundDrawable(disabledBackground);
        }
    }

    protected final void showJoinedState() {
        currentState = 1;
        // The text depends on whether the gift is claimable; the active look is applied either
        // way.
        if (bindData.isClaimable()) {
            giftTextView.setText(getContext().getString(R.string.gift_state_claiming));
        } else {
            giftTextView.setText(getContext().getString(R.string.gift_state_grabbing));
        }
        giftTextView.setTextColor(activeTextColor);
        giftTextView.setBackgroundDrawable(activeBackground);
    }

    protected final void showSoldOutState() {
        currentState = 3;
        giftTextView.setText(getContext().getString(R.string.gift_state_sold_out));
        giftTextView.setTextColor(activeTextColor);
        giftTextView.setBackgroundDrawable(activeBackground);
    }

    protected final void showNotStartedState() {
        currentState = 0;
        if (bindData.isClaimable()) {
            giftTextView.setText(getContext().getString(R.string.gift_state_claim));
        } else {
            giftTextView.setText(getContext().getString(R.string.gift_state_grab));
        }
        // Only state 0 uses the theme-colored normal background and the shared default text color.
        giftTextView.setTextColor(defaultTextColor);
        giftTextView.setBackgroundDrawable(normalBackground);
    }

    /**
     * Callbacks for clicks in states 2 and 0 and for custom events; onClick ignores the returned
     * booleans.
     */
    public interface StateChangeListener {

        public boolean handleCustomAction(final PPGameGiftStateView view, final Object obj);

        public boolean onFirstButtonClick(final View view);

        public boolean onSecondButtonClick(final View view);
    }
}
