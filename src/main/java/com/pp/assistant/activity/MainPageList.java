package com.pp.assistant.activity;

import java.util.ArrayList;

/**
 * The main screen's tab indexes in strip order: choice, game, soft and explore.
 */
final class MainPageList extends ArrayList<Integer> {

    MainPageList() {
        super(4);
        for (int i = 0; i < 4; i++) {
            add(i);
        }
    }
}
