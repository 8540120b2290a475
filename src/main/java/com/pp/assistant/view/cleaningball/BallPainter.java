package com.pp.assistant.view.cleaningball;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 球体动画绘制接口
 */
public interface BallPainter {

    /**
     * 初始化 
     * @param ctx 上下文对象 
     * @param state 绘制的状态信息
     */
    public void init(Context ctx, BallState state);

    /**
     * 绘制 
     * @param canvas 画布 
     * @param state 绘制的状态信息
     */
    public void draw(Canvas canvas, BallState state);

}
