/*
 * Holds a theme attribute tied to the TabStrip that creates it, passing the type and mode to
 * ThemeAttr unchanged.
 */
package com.pp.assistant.view.tabcontainer;

import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;

final class DefaultTabStyle extends ThemeAttr {
    final TabStrip owner;
    
    DefaultTabStyle(TabStrip owner, ThemeAttrType type, int mode) {
        super(type, mode);
        this.owner = owner;
    }
}
