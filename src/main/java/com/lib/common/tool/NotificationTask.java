/*
 * Base for a notification job whose subclasses supply a builder; onStart, onStop and canCancel are
 * hooks with empty or false defaults.
 */
package com.lib.common.tool;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;

public abstract class NotificationTask
{

    private int notifyId;

    public int getNotifyId()
    {
        return notifyId;
    }
    
    public abstract NotificationCompat.Builder getBuilder();

    public final Notification buildNotification()
    {
        // getBuilder runs twice here, once for the null test and once to build.
        return getBuilder() == null ? null : getBuilder().getNotification();
    }


    public void onStart()
    {
    }

    public void onStop()
    {
    }
    
    public boolean canCancel(){
        return false;
    }

}
