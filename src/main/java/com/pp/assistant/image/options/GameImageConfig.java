package com.pp.assistant.image.options;

import com.lib.view.drawable.DisplayOptions;
import com.pp.assistant.image.option.IconImageOption;

/**
 * How the game pages load their images.
 */
public final class GameImageConfig {

    private GameImageConfig() {
    }

    /** A game's icon, as the lists load icons. */
    public static DisplayOptions getIconOptions() {
        return IconImageOption.getInstance();
    }
}
