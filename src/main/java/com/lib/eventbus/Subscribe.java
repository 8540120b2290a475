package com.lib.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks event handling methods.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {

    /**
     * @return The {@link ThreadMode} to be called in.
     */
    ThreadMode threadMode();

    /**
     * Whether the method receives sticky events. Default: false.
     */
    boolean sticky() default false;

    /**
     * Subscriber priority. Default priority is 0.
     */
    int priority() default 0;
}
