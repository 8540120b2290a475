package com.pp.assistant.ajs;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.pp.assistant.ajs.bean.AjsDefaultBean;
import com.pp.assistant.ajs.bean.AjsLog;
import com.pp.assistant.ajs.bean.AppBean;
import com.pp.assistant.ajs.bean.AppResourceBean;
import com.pp.assistant.ajs.bean.AsyncRequestBean;
import com.pp.assistant.ajs.bean.ClipRegionBean;
import com.pp.assistant.ajs.bean.CollectionBean;
import com.pp.assistant.ajs.bean.CommonWebExtraBean;
import com.pp.assistant.ajs.bean.DialogBean;
import com.pp.assistant.ajs.bean.FileWriteBean;
import com.pp.assistant.ajs.bean.FullScreenBean;
import com.pp.assistant.ajs.bean.GameBean;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.ajs.bean.KeyValueBean;
import com.pp.assistant.ajs.bean.LocalAppListBean;
import com.pp.assistant.ajs.bean.MediaBean;
import com.pp.assistant.ajs.bean.MessageBean;
import com.pp.assistant.ajs.bean.ShakeBean;
import com.pp.assistant.ajs.bean.ShareBean;
import com.pp.assistant.ajs.bean.ShareExBean;
import com.pp.assistant.ajs.bean.ShowBean;
import com.pp.assistant.ajs.bean.TitleUrlBean;
import com.pp.assistant.ajs.bean.UrlBean;
import com.pp.assistant.bean.resource.BaseIntentBean;
import com.pp.assistant.bean.resource.ad.PPAdBean;

import java.lang.reflect.Type;

/**
 * The JsCommandHandler of a page, with the data type of each method it carries out: a page's
 * call is parsed into JsMessage of that type. Methods that take no data get an AjsDefaultBean.
 */
public class AjsMethodDispatcher extends JsCommandHandler {

    private static final SparseArray<Type> TYPES = new SparseArray<Type>();

    private static void put(Type type, int... methodIds) {
        for (int id : methodIds) {
            TYPES.put(id, type);
        }
    }

    static {
        put(new TypeToken<JsMessage<AjsLog>>() {}.getType(), 1, 501);
        put(new TypeToken<JsMessage<AppResourceBean>>() {}.getType(),
                5, 203, 7, 205, 8, 206, 9, 207, 10, 208, 11, 209, 202, 214);
        put(new TypeToken<JsMessage<AppBean>>() {}.getType(), 6, 204);
        put(new TypeToken<JsMessage<ShareBean>>() {}.getType(), 15, 615, 17, 617);
        put(new TypeToken<JsMessage<ShakeBean>>() {}.getType(), 103);
        put(new TypeToken<JsMessage<LocalAppListBean>>() {}.getType(), 201);
        put(new TypeToken<JsMessage<UrlBean>>() {}.getType(), 315);
        put(new TypeToken<JsMessage<ShareExBean>>() {}.getType(), 618);
        put(new TypeToken<JsMessage<FileWriteBean>>() {}.getType(), 701, 702);
        put(new TypeToken<JsMessage<KeyValueBean>>() {}.getType(), 703, 704);
        put(new TypeToken<JsMessage<MessageBean>>() {}.getType(), 1101);
        put(new TypeToken<JsMessage<DialogBean>>() {}.getType(), 1102);
        put(new TypeToken<JsMessage<ClipRegionBean>>() {}.getType(), 1105);
        put(new TypeToken<JsMessage<PPAdBean>>() {}.getType(), 1106);
        put(new TypeToken<JsMessage<BaseIntentBean>>() {}.getType(), 1107, 1209);
        put(new TypeToken<JsMessage<CommonWebExtraBean>>() {}.getType(), 1110);
        put(new TypeToken<JsMessage<AsyncRequestBean>>() {}.getType(), 1111);
        put(new TypeToken<JsMessage<MediaBean>>() {}.getType(), 1113);
        put(new TypeToken<JsMessage<ShowBean>>() {}.getType(), 1114);
        put(new TypeToken<JsMessage<FullScreenBean>>() {}.getType(), 1116);
        put(new TypeToken<JsMessage<GameBean>>() {}.getType(), 1117, 1119, 1121);
        put(new TypeToken<JsMessage<TitleUrlBean>>() {}.getType(), 1120);
        put(new TypeToken<JsMessage<CollectionBean>>() {}.getType(), 4001, 4002);
        put(new TypeToken<JsMessage<AjsDefaultBean>>() {}.getType(),
                12, 312, 13, 313, 14, 314, 101, 102, 801, 1103, 1104, 1108, 1115);
    }

    @Override
    public Type getType(int methodId) {
        return TYPES.get(methodId);
    }
}
