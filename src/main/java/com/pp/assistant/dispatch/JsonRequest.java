package com.pp.assistant.dispatch;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.http.LoadingInfo;
import com.lib.http.LoadingItem;
import com.lib.http.data.HttpBaseData;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.request2.BaseHttpRequest;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.data.ListData;
import com.pp.assistant.z.ServerConfig;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's request to its API server, as JSON.
 * <p>
 * Request: POST to ServerConfig.BASE_URL + "/api/" + command id (a GET puts the arguments in the
 * query instead), body {"id": command, "client": {...}, "data": {arguments}}, with "flag": true
 * for a flagged variant; a group of requests sends
 * "data": [{"id": child command, "data": {child arguments}}, ...].
 * <p>
 * Answer: {"state": {"code": 2000000, "tips": ""}, "data": ...}. Code 2000000 is success and the
 * data becomes the command's result type (getResultType); any other code gives a HttpErrorData
 * with that code and tips. A group's answer has one such answer per child in its data array,
 * parsed by the child's own request, in the result's dataList; a group whose result type is a
 * ListData also shows the children's lists merged into one.
 */
public class JsonRequest extends BaseHttpRequest {

    public static final int CODE_SUCCESS = 2000000;
    /**
     * The answer could not be read.
     */
    public static final int CODE_BAD_DATA = -1610612735;

    protected final LoadingItem item;
    /**
     * Marks the variant of a command that shares its class with others (search 81 and 209 beside
     * 67, ad space 208); sent as "flag" so the server can tell them apart.
     */
    public boolean flag;

    public JsonRequest(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
        this.item = item;
    }

    public JsonRequest(LoadingItem item) {
        this(item, null, null);
    }

    /**
     * The class (or generic type) that a successful answer's data is read into.
     */
    protected Type getResultType() {
        return HttpResultData.class;
    }

    /**
     * A GET request (requestMethod 2) carries its arguments in the query instead of a body.
     */
    @Override
    public String getHttpRequestUrl() {
        String url = ServerConfig.BASE_URL + "/api/" + mCommandId;
        if (item instanceof LoadingInfo && ((LoadingInfo) item).requestMethod == 2 && !mArgs.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, Object> arg : mArgs.entrySet()) {
                builder.appendQueryParameter(arg.getKey(), String.valueOf(arg.getValue()));
            }
            url = builder.build().toString();
        }
        return url;
    }

    @Override
    public byte[] getRequestBytes() {
        JsonObject body = new JsonObject();
        body.addProperty("id", mCommandId);
        body.add("client", clientInfo());
        if (flag) {
            body.addProperty("flag", true);
        }
        if (item.isBatch()) {
            JsonArray children = new JsonArray();
            for (int i = 0; i < item.getChildCount(); i++) {
                LoadingItem child = item.getChild(i);
                JsonObject entry = new JsonObject();
                entry.addProperty("id", child.getCommandId());
                entry.add("data", mGson.toJsonTree(child.getRequestArgs()));
                children.add(entry);
            }
            body.add("data", children);
        } else {
            body.add("data", mGson.toJsonTree(mArgs));
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject clientInfo() {
        JsonObject client = new JsonObject();
        client.addProperty("productId", PPApplication.getProductId());
        client.addProperty("channel", PPApplication.getChannel());
        client.addProperty("version", CLIENT_VERSION);
        Context context = PPApplication.getAppContext();
        if (context != null) {
            try {
                client.addProperty("versionCode",
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Exception ignored) {
            }
        }
        return client;
    }

    @Override
    public HttpBaseData setResponseBytes(byte[] responseBytes) {
        try {
            return parse(JsonParser.parseString(new String(responseBytes, StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            return new HttpErrorData(CODE_BAD_DATA);
        }
    }

    /**
     * Reads one answer envelope.
     */
    HttpBaseData parse(JsonElement answer) {
        JsonObject envelope = answer.getAsJsonObject();
        JsonObject state = envelope.getAsJsonObject("state");
        int code = state == null || !state.has("code") ? CODE_SUCCESS : state.get("code").getAsInt();
        if (code != CODE_SUCCESS) {
            HttpErrorData error = new HttpErrorData(code);
            if (state.has("tips") && !state.get("tips").isJsonNull()) {
                error.tips = state.get("tips").getAsString();
            }
            return error;
        }
        JsonElement data = envelope.get("data");
        if (item.isBatch()) {
            List<HttpBaseData> children = new ArrayList<HttpBaseData>();
            JsonArray answers = data == null || !data.isJsonArray() ? new JsonArray() : data.getAsJsonArray();
            for (int i = 0; i < item.getChildCount(); i++) {
                children.add(i < answers.size() ? parseChild(item.getChild(i), answers.get(i))
                        : new HttpErrorData(CODE_BAD_DATA));
            }
            HttpResultData result = getResultType() == HttpResultData.class ? new HttpResultData()
                    : merge(children);
            result.dataList = children;
            return result;
        }
        if (data == null || data.isJsonNull()) {
            data = new JsonObject();
        }
        HttpBaseData result = (HttpBaseData) mGson.fromJson(data, getResultType());
        if (result instanceof ListData && ((ListData<?>) result).listData != null) {
            for (Object bean : ((ListData<?>) result).listData) {
                stampUniqueId(bean);
            }
        } else {
            stampUniqueId(result);
        }
        return result;
    }

    /**
     * An app of an answer is known, as its download task is, by the id of its version:
     * DownloadTaskFactory.packUniqueId(2, resType, versionId).
     */
    private static void stampUniqueId(Object bean) {
        if (bean instanceof PPAppBean && ((PPAppBean) bean).uniqueId == -1) {
            PPAppBean app = (PPAppBean) bean;
            app.uniqueId = DownloadTaskFactory.packUniqueId(2, app.resType, app.versionId);
        }
    }

    /**
     * A group whose result type is a list shows its children's lists as one: their items in order,
     * the paging of the last one.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private HttpResultData merge(List<HttpBaseData> children) {
        ListData merged = mGson.fromJson("{}", getResultType());
        merged.listData = new ArrayList();
        for (HttpBaseData child : children) {
            if (child instanceof ListData) {
                ListData list = (ListData) child;
                if (list.listData != null) {
                    merged.listData.addAll(list.listData);
                }
                merged.totalCount += list.totalCount;
                merged.offset = list.offset;
                merged.isLast = list.isLast;
            }
        }
        return merged;
    }

    private HttpBaseData parseChild(LoadingItem child, JsonElement answer) {
        BaseHttpRequest request = PPApplication.createRequestHandler().createRequest(child, mPageName, mModuleName);
        if (request instanceof JsonRequest) {
            return ((JsonRequest) request).parse(answer);
        }
        return new JsonRequest(child, mPageName, mModuleName).parse(answer);
    }
}
