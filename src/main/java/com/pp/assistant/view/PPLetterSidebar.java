/*
 * Draws a vertical index of '#' and A to Z in equal rows filling the view's height and reports
 * which row the finger is on. Row and text sizes come from onLayout, onDraw centres each letter in
 * its row, and onTouchEvent maps the touch Y to a row, telling the listener when the row changes
 * and when the touch ends.
 */
package com.pp.assistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pp.assistant.R;

public class PPLetterSidebar extends View {
    private int mViewWidth;
    private int mSectionHeight;
    private Paint mPaint = new Paint();
    private Rect mTextBounds = new Rect();

    /**
     * Held at -1 between gestures, so the first row touched always fires onSectionSelected.
     */
    private int mSelectingSection = -1;
    private float mTouchY;

    public PPLetterSidebar(Context context) {
        this(context, null);
    }

    public PPLetterSidebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPLetterSidebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textColor;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PPLetterSidebar);
            int colorId = ta.getResourceId(0, R.color.pp_text_color_second);
            textColor = context.getResources().getColor(colorId);
            ta.recycle();
        } else {
            textColor = context.getResources().getColor(R.color.pp_text_color_second);
        }
        mPaint.setColor(textColor);
        mPaint.setAntiAlias(true);
        // Being clickable lets View.onTouchEvent consume the down, so this view keeps getting the
        // rest of the gesture.
        setClickable(true);
    }

    /**
     * Valid for indexes 0 to 26, the range onSectionSelected reports; 0 is '#'.
     */
    public static String getLetter(int index) {
        return LETTERS[index];
    }

    private static final String LETTERS[] = {
            "#",
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z",
    };


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int length = LETTERS.length;
        for (int i = 0; i < length; i++) {
            String letter = LETTERS[i];
            mPaint.getTextBounds(letter, 0, letter.length(), mTextBounds);
            float x = (mViewWidth - mTextBounds.width()) / 2f;
            // y is the baseline: the row top plus half of the spare height plus the text height,
            // which puts the text's bounds in the middle of its row.
            float y = i * mSectionHeight + (mSectionHeight + mTextBounds.height()) / 2f;
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mViewWidth = getMeasuredWidth();
            // For example, 540 px of height gives rows of 20 px, and in a 30 px wide view the text
            // size is 20 * 4 / 5 = 16.
            mSectionHeight = (int) (1f * getMeasuredHeight() / LETTERS.length);
            int size = (mViewWidth > mSectionHeight ? mSectionHeight : mViewWidth) * 4 / 5;
            mPaint.setTextSize(size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                mTouchY = y;
                // Rows count from the top: with 20 px rows, y 65 gives 3, which is 'C'. Touches
                // above or below the view clamp to the first or last row.
                int sectionIndex = (int) (mTouchY / mSectionHeight);
                if (sectionIndex < 0) {
                    sectionIndex = 0;
                }
                if (sectionIndex >= LETTERS.length) {
                    sectionIndex = LETTERS.length - 1;
                }
                if (mSelectingSection != sectionIndex && mSectionListener != null) {
                    mSectionListener.onSectionSelected(sectionIndex);
                }
                mSelectingSection = sectionIndex;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both report the release to the listener.
                mSelectingSection = -1;
                if (mSectionListener != null) {
                    mSectionListener.onSectionReleased();
                }
                break;

                default:
                    break;
        }

        return super.onTouchEvent(event);
    }

    public interface SectionChangeListener {
        void onSectionSelected(int sectionIndex);

        void onSectionReleased();
    }

    private SectionChangeListener mSectionListener;

    public void setOnSectionChangedListener(SectionChangeListener listener) {
        mSectionListener = listener;
    }
}
