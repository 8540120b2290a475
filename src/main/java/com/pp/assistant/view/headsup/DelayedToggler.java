package com.pp.assistant.view.headsup;

import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * A 'toggler' means that it can be turned on/off in a delayed time.
 */
public final class DelayedToggler {
    
    /**
     * A state listener for handling the toggler.
     */
    public interface StateListener {
        
        /**
         * <ul>
         * <li>0: The timeout elapsed.</li>
         * <li>1: Shown, or its timeout was rescheduled.</li>
         * <li>2: Cleared.</li>
         * <li>3: The timer is held.</li>
         * <li>4: The timer runs again after being held.</li>
         * </ul>
         *
         * @param what
         *  One of the above selections
         */
        void onStateChanged(int what);
    }
    
    final ArrayList<StateListener> listeners
            = new ArrayList<StateListener>(3);
    
    /**
     * Listeners are called while the lock on this toggler is held, so a listener that waits on
     * another thread holding this lock can deadlock.
     */
    final void notifyListeners(int what) {
        synchronized (this) {
            for (StateListener listener : listeners) {
                listener.onStateChanged(what);
            }
        }
    }
    
    /**
     * The handler holds this toggler only weakly; messages that arrive after the toggler is
     * collected are dropped.
     */
    final ToggleHandler handler = new ToggleHandler(this);

    static class ToggleHandler extends WeakHandler<DelayedToggler> {

        public ToggleHandler(DelayedToggler owner) {
            super(owner);
        }


        @Override
        protected final void onMessage(DelayedToggler owner, Message msg) {
            switch (msg.what) {
            case 0:
                long duration = msg.arg1;
                boolean reset = (msg.arg2 != 0);
                boolean isHeld = (owner.visibleSince != 0);
                // hideAt and visibleSince use 0 to mean "none", measured in uptime milliseconds.
                long hideAt = duration + SystemClock.uptimeMillis();
                long heldFor = (isHeld
                        ? (SystemClock.uptimeMillis() - owner.visibleSince)
                        : 0);
                
                // The held time is added to the pending deadline. For example, a pending hideAt of
                // 5000 held for 1000 ms counts as 6000, so a new hideAt of 5500 replaces it.
                if ((owner.hideAt == 0
                        || owner.hideAt + heldFor > hideAt
                        || reset)) {
                    // no hide pending, the pending one is later than the new one, or forced
                    
                    owner.duration = duration;
                    owner.hideAt = hideAt;
                    
                    // while held, only restart the hold clock; the timeout is scheduled on resume
                    if (isHeld) {
                        owner.visibleSince = SystemClock.uptimeMillis();
                        owner.notifyListeners(1);
                    } else {
                        owner.notifyListeners(1);
                        // Removing the old message first keeps at most one timeout queued.
                        owner.handler.removeMessages(4);
                        owner.handler.sendEmptyMessageAtTime(4, owner.hideAt);
                    }
                    
                }
                
                break;
                
            // Resume. Only acts while held. It moves the deadline forward by the held time: held
            // at 3000, resumed at 4000, a hideAt of 5000 becomes 6000.
            case 1:
                if (owner.visibleSince != 0) {
                    long heldSince = owner.visibleSince;
                    owner.visibleSince = 0;
                    if (owner.hideAt > 0) {
                        owner.hideAt += SystemClock.uptimeMillis() - heldSince;
                        owner.handler.sendEmptyMessageAtTime(4, owner.hideAt);
                        owner.notifyListeners(4);
                    }
                }
                break;
            // Hold. A second hold keeps the first start time and sends no second notification.
            case 2:
                if (owner.visibleSince == 0) {
                    owner.visibleSince = SystemClock.uptimeMillis();
                    owner.handler.removeMessages(4);
                    owner.notifyListeners(3);
                }
                break;
            // Clear. Resets all state and cancels any queued timeout.
            case 3:
                owner.hideAt = 0;
                owner.duration = 0;
                owner.visibleSince = 0;
                owner.handler.removeMessages(4);
                owner.notifyListeners(2);
                break;
            // Timeout. visibleSince is left as it is.
            case 4:
                owner.hideAt = 0;
                owner.duration = 0;
                owner.notifyListeners(0);
                break;
            default:
                // Any other message code is rejected.
                throw new IllegalArgumentException();
            }
        }

    }


    // uptime at which the hide is due, and uptime since which the timer is held
    long hideAt, visibleSince;
    
    long duration;

}
