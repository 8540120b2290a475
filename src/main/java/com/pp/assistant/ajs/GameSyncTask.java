package com.pp.assistant.ajs;

import android.text.TextUtils;

import com.pp.assistant.ajs.bean.GameBean;
import com.pp.assistant.manager.GameLoginHelper;

/**
 * A page named the game it belongs to: a game login already under way for the page takes that
 * game's id and name.
 */
final class GameSyncTask implements Runnable {
    final JsCommandHandler handler;
    final GameBean game;

    GameSyncTask(JsCommandHandler handler, GameBean game) {
        this.handler = handler;
        this.game = game;
    }

    @Override
    public final void run() {
        GameLoginHelper helper = handler.gameLoginHelper;
        if (helper == null || game == null) {
            return;
        }
        if (game.gameId != 0) {
            helper.gameId = game.gameId;
        }
        if (!TextUtils.isEmpty(game.gameName)) {
            helper.gameName = game.gameName;
        }
    }
}
