package com.pp.assistant.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lib.eventbus.EventBus;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;

import java.util.WeakHashMap;

/**
 * Books game appointments (command 314). There is one manager per screen context, held from
 * get/getInstance/register until the matching release/unregister. The result of each order is
 * posted on the EventBus as an OrderEvent, to every screen that shows the game.
 */
public final class GameAppointmentManager implements HttpTaskManager.LoadingListener {

    private static final WeakHashMap<Context, GameAppointmentManager> managers =
            new WeakHashMap<Context, GameAppointmentManager>();

    private final String source;
    private int refCount;

    private GameAppointmentManager(Context context) {
        String from = null;
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                from = intent.getStringExtra("key_appoint_source");
            }
        }
        source = from == null ? "" : from;
    }

    public static synchronized GameAppointmentManager get(Context context) {
        GameAppointmentManager manager = managers.get(context);
        if (manager == null) {
            manager = new GameAppointmentManager(context);
            managers.put(context, manager);
        }
        manager.refCount++;
        return manager;
    }

    public static GameAppointmentManager getInstance(Context context) {
        return get(context);
    }

    public static void register(Context context) {
        get(context);
    }

    public static synchronized void release(Context context) {
        GameAppointmentManager manager = managers.get(context);
        if (manager != null && --manager.refCount <= 0) {
            managers.remove(context);
        }
    }

    public static void unregister(Context context) {
        release(context);
    }

    /**
     * Where the user came from to the screen of this manager, for the statistics.
     */
    public String getSource() {
        return source;
    }

    /**
     * type 1 books the game, 2 claims its gift while booked, 3 books it and claims the gift.
     */
    public void order(int resId, String resName, int type) {
        LoadingInfo info = new LoadingInfo("appointment", "appointment");
        info.commandId = 314;
        info.addArg("appId", Integer.valueOf(resId));
        info.addArg("type", Integer.valueOf(type));
        info.addArg("source", source);
        info.attachedObj = new OrderEvent(resId, resName, type);
        RequestManager.getInstance().sendRequest(info, this);
    }

    @Override
    public boolean onHttpLoadingSuccess(int commandId, int loadingType, LoadingInfo loadingInfo,
                                        HttpResultData data) {
        OrderEvent event = (OrderEvent) loadingInfo.attachedObj;
        event.status = 1;
        EventBus.getDefault().post(event);
        return true;
    }

    @Override
    public boolean onHttpLoadingFailure(int commandId, int loadingType, LoadingInfo loadingInfo,
                                        HttpErrorData data) {
        // A failed order changes nothing on the screens; the user may try again.
        return false;
    }

    /**
     * The result of an order: the game (appId and resId are the same id), the order type, and
     * status 1 once the server accepted it. data is the game's name.
     */
    public static class OrderEvent {
        public final int appId;
        public final int resId;
        public final int type;
        public final String data;
        public int status;

        public OrderEvent(int resId, String name, int type) {
            this.appId = resId;
            this.resId = resId;
            this.type = type;
            this.data = name;
        }
    }
}
