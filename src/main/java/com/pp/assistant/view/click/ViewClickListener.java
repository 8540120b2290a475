/*
 * Callbacks for a click and a long click, each with a Bundle.
 */
package com.pp.assistant.view.click;

import android.os.Bundle;
import android.view.View;

public interface ViewClickListener {
    void onClick(View view, Bundle bundle);

    boolean onLongClick(View view, Bundle bundle);
}
