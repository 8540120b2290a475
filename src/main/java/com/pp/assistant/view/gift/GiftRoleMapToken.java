/*
 * Gson type token for a map from app id to saved zone and role, so the saved JSON parses into
 * typed ZoneRoleBean entries.
 */
package com.pp.assistant.view.gift;

import com.google.gson.reflect.TypeToken;
import com.pp.assistant.bean.game.ZoneRoleBean;

import java.util.HashMap;

final class GiftRoleMapToken extends TypeToken<HashMap<String, ZoneRoleBean>> {
    final GameGiftDialog owner;

    GiftRoleMapToken(GameGiftDialog owner) {
        this.owner = owner;
    }
}
