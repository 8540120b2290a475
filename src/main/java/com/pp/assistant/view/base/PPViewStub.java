/*
 * Acts as a lazy placeholder: an invisible, zero-sized view that draws nothing and replaces itself
 * in its parent with a layout inflated on demand. Inflation happens through inflate() or by
 * setting the stub VISIBLE or INVISIBLE. After that, setVisibility is forwarded to the inflated
 * view through a weak reference. The layout resource and the id given to the inflated view come
 * from XML attributes or setters, and a custom LayoutInflater may be supplied.
 */
package com.pp.assistant.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pp.assistant.R;

import java.lang.ref.WeakReference;

public class PPViewStub extends View {
    /**
     * 0 means no layout; inflate throws IllegalArgumentException until a nonzero resource is set.
     */
    protected int layoutResource = 0;
    /**
     * NO_ID leaves the inflated layout's own id untouched. The constructors without attributes
     * leave this at 0, and inflate still applies 0 as the id because it differs from NO_ID.
     */
    protected int inflatedId;
    /**
     * Set only by inflate; once set, setVisibility goes to the inflated view instead of this stub.
     */
    protected WeakReference<View> inflatedView;
    protected Context context;

    protected LayoutInflater layoutInflater;

    protected OnInflateListener inflateListener;

    public PPViewStub(Context context) {
        super(context);

        initView(context);
    }

    public PPViewStub(Context context, int layoutResource) {
        super(context);
        this.layoutResource = layoutResource;

        initView(context);
    }

    public PPViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPViewStub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PPViewStub, defStyle, 0);

        // 下标1为inflatedId，下标0为layout
        inflatedId = a.getResourceId(1, NO_ID);
        layoutResource = a.getResourceId(0, 0);

        a.recycle();

        initView(context);
    }

    /**
     * Setting GONE here takes the pre-inflation branch of setVisibility, which does not inflate,
     * so construction never triggers inflation.
     */
    private void initView(Context context) {
        this.context = context;
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public View inflate() {
        // The parent must be a ViewGroup. A successful inflate removes the stub from it, so a
        // second call finds no parent and throws IllegalStateException.
        final ViewParent viewParent = getParent();

        if (viewParent != null && viewParent instanceof ViewGroup) {
            if (layoutResource != 0) {
                final ViewGroup parent = (ViewGroup) viewParent;
                final LayoutInflater factory;
                if (layoutInflater != null) {
                    factory = layoutInflater;
                } else {
                    factory = LayoutInflater.from(context);
                }
                // Passing the parent with attachToRoot false lets the root's layout attributes be
                // resolved against it without adding the view yet.
                final View view = factory.inflate(layoutResource, parent, false);
                if (inflatedId != NO_ID) {
                    view.setId(inflatedId);
                }

                // The inflated view takes the stub's slot, so sibling order is kept. The stub's
                // own layout params are used when it has any.
                final int index = parent.indexOfChild(this);
                parent.removeViewInLayout(this);

                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    parent.addView(view, index, layoutParams);
                } else {
                    parent.addView(view, index);
                }

                // Held weakly, so the stub does not keep the inflated view alive; setVisibility
                // throws once that view has been collected.
                inflatedView = new WeakReference<View>(view);
                return view;
            } else {
                throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
            }
        } else {
            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
        }
    }

    /**
     * Neither this view nor anything under it is ever drawn.
     */
    protected void dispatchDraw(Canvas canvas) {
    }

    public void draw(Canvas canvas) {
    }

    public int getInflatedId() {
        return inflatedId;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures 0 x 0, so the placeholder takes no space in the layout.
        setMeasuredDimension(0, 0);
    }

    public void setInflatedId(int inflatedId) {
        this.inflatedId = inflatedId;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public void setOnInflateListener(OnInflateListener inflateListener) {
        this.inflateListener = inflateListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Before inflation, GONE only hides the stub, while VISIBLE or INVISIBLE also inflate. The
        // requested state is applied to the stub itself, not to the newly inflated view.
        if (inflatedView != null) {
            View view = inflatedView.get();
            if (view != null) {
                view.setVisibility(visibility);
            } else {
                throw new IllegalStateException("setVisibility called on un-referenced view");
            }
        } else {
            super.setVisibility(visibility);
            if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
                inflate();
            }
        }
    }

    public static interface OnInflateListener {
    }
}
