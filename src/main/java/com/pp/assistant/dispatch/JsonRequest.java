package com.pp.assistant.dispatch;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lib.common.tool.DeviceInfo;
import com.lib.downloader.callback.DownloadTaskFactory;
import com.lib.http.LoadingInfo;
import com.lib.http.LoadingItem;
import com.lib.http.data.HttpBaseData;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.request2.BaseHttpRequest;
import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.data.AppDetailData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.data.MultiData;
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
 * parsed by the child's own request and tagged with its command, in the result's dataList (a
 * MultiData); a group whose result type is a ListData also shows the children's lists merged into one.
 */
public class JsonRequest extends BaseHttpRequest {

    public static final int CODE_SUCCESS = 2000000;
    /**
     * The answer holds no data, or could not be read: the screens show their empty state for it.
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
            // the device, which the server keeps a device's claims and bookings under
            client.addProperty("uuid", DeviceInfo.getUuid(context));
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
            HttpResultData result = getResultType() == HttpResultData.class ? new MultiData()
                    : merge(children, answers);
            result.dataList = children;
            return noDataIfEmpty(result);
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
        return noDataIfEmpty(result);
    }

    /** An answer that holds nothing (its isEmpty) comes to the screens as the no-data error. */
    private static HttpBaseData noDataIfEmpty(HttpBaseData data) {
        return data instanceof HttpResultData && ((HttpResultData) data).isEmpty() ? new HttpErrorData(CODE_BAD_DATA)
                : data;
    }

    /**
     * An app of an answer (a list's or a detail's) is known, as its download task is, by the id of
     * its version: DownloadTaskFactory.packUniqueId(2, resType, versionId).
     */
    private static void stampUniqueId(Object bean) {
        if (bean instanceof AppDetailData) {
            bean = ((AppDetailData) bean).appDetailBean;
        }
        if (bean instanceof PPAppBean && ((PPAppBean) bean).uniqueId == -1) {
            PPAppBean app = (PPAppBean) bean;
            app.uniqueId = DownloadTaskFactory.packUniqueId(2, app.resType, app.versionId);
        }
    }

    /**
     * A group whose result type is a list shows its children's lists as one: their items in order,
     * the other fields (related data) of the first child of the group's own type, and the paging of
     * the last child of that type (else of the last child).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private HttpResultData merge(List<HttpBaseData> children, JsonArray answers) {
        Class<?> resultClass = TypeToken.get(getResultType()).getRawType();
        ListData merged = null;
        ListData paging = null;
        List items = new ArrayList();
        int totalCount = 0;
        for (int i = 0; i < children.size(); i++) {
            if (!(children.get(i) instanceof ListData)) {
                continue;
            }
            ListData list = (ListData) children.get(i);
            if (merged == null && list.getClass() == resultClass) {
                merged = mGson.fromJson(answers.get(i).getAsJsonObject().get("data"), getResultType());
            }
            if (list.listData != null) {
                items.addAll(list.listData);
            }
            totalCount += list.totalCount;
            if (paging == null || paging.getClass() != resultClass || list.getClass() == resultClass) {
                paging = list;
            }
        }
        if (merged == null) {
            merged = mGson.fromJson("{}", getResultType());
        }
        merged.listData = items;
        merged.totalCount = totalCount;
        if (paging != null) {
            merged.offset = paging.offset;
            merged.isLast = paging.isLast;
        }
        return merged;
    }

    private HttpBaseData parseChild(LoadingItem child, JsonElement answer) {
        BaseHttpRequest request = PPApplication.createRequestHandler().createRequest(child, mPageName, mModuleName);
        HttpBaseData data = (request instanceof JsonRequest ? (JsonRequest) request
                : new JsonRequest(child, mPageName, mModuleName)).parse(answer);
        data.command = child.getCommandId();
        return data;
    }
}
