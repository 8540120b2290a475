/*
 * Lazily created shared executor that runs submitted tasks one at a time, in submission order, on
 * one named worker thread.
 */
package com.pp.flyfloat.inner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleTreadExecutor  {

    static SingleTreadExecutor sInstance;
    public static SingleTreadExecutor get(){
        if(sInstance != null){
            return sInstance;
        }
        // The second null check inside the lock keeps two threads that both passed the first check
        // from creating two instances.
        synchronized (SingleTreadExecutor.class){
            if(sInstance != null){
                return sInstance;
            }
            sInstance = new SingleTreadExecutor();
        }
        return sInstance;
    }


    private SingleTreadExecutor(){

    }

    /**
     * Core and max size 1 with an effectively unbounded queue means extra tasks wait instead of
     * being rejected.
     */
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),
            new ThreadFactory() {

                @Override
                public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, "FlyFloat SingleTreadExecutor");
                }
            });

    public void execute(Runnable runnable){
        threadPoolExecutor.execute(runnable);
    }
}
