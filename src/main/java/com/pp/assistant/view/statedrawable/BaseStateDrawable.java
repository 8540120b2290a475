/*
 * Common abstract state-list base; it adds no members of its own.
 */
package com.pp.assistant.view.statedrawable;

import android.graphics.drawable.StateListDrawable;

public abstract class BaseStateDrawable extends StateListDrawable
{
}
