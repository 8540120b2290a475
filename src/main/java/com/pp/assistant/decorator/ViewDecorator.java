package com.pp.assistant.decorator;

import android.graphics.Canvas;

/**
 * Paints onto a view's canvas around the view's own drawing: a container calls decorate before
 * it draws its children, a drawing view calls onDraw and onDispatchDraw from its own methods.
 */
public interface ViewDecorator {

    void decorate(Canvas canvas);

    void onDraw(Canvas canvas);

    void onDispatchDraw(Canvas canvas);
}
