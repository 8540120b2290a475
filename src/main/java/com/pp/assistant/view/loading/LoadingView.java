package com.pp.assistant.view.loading;

/**
 * A frame's loading indicator, as the fragments drive it.
 */
public interface LoadingView {

    /** Marks whether the frame is loading, so the spin resumes when the view is attached again. */
    void setLoadingState(boolean loading);

    /** Shows the view and starts the spin. */
    void showLoading();

    /** Stops the spin and hides the view. */
    void hideLoading();

    /** Starts the spin again if the view is showing and not spinning. */
    void startLoadingAnim();

    /** Back to the first state: shown, not spinning. */
    void reset();

    /** Lets what is behind the view show through it. */
    void setTransparentStyle();
}
