/*
 * An EditText whose hint rotates through a list of default search words held in static fields
 * shared by all instances. Each instance joins the static listeners set while it is attached.
 * After onHttpLoadingSuccess stores the list for task type 12, a single static WordRotateTask
 * calls onSearchShow on every listener through the main handler every 3 seconds, and each call
 * picks a random word as the hint. stopAllRotation, also run when the last instance detaches,
 * resets the counts and cancels that task, so a later success can start a new one.
 */
package com.pp.assistant.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lib.common.theme.ThemeManager;
import com.lib.common.theme.attr.ThemeAttr;
import com.lib.common.theme.attr.ThemeAttrType;
import com.lib.common.theme.attr.ThemeMode;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.http.HttpTaskManager.LoadingListener;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.data.ListData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 默认搜索关键字
 */
public class PPDefaultWordEditText extends EditText implements
        LoadingListener, SearchStateListener {

    /**
     * Static, so every attached instance takes part in the shared rotation; the HashSet keeps one
     * entry per instance.
     */
    private static Set<SearchStateListener> listeners = new HashSet<SearchStateListener>();
    public static List<PPAdBean> wordList;
    private int currentIndex = 0;
    private ThemeAttr searchIconAnimator;
    private boolean showSearchDrawable = false;
    /**
     * Rotations since the last onSearchHide, returned by getTime.
     */
    private int rotationCount = 0;
    protected static Runnable rotateTask;

    public PPDefaultWordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPDefaultWordEditText(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.IconTextView);

        int count = tArray.getIndexCount();
        int constantWidth = 0;
        int constantHeight = 0;
        for (int i = 0; i < count; i++) {

            // Cases 0 and 1 are the first two IconTextView attributes, read as the width and
            // height for the compound drawables.
            int index = tArray.getIndex(i);

            switch (index) {
                case 0:
                    constantWidth = (int) tArray.getDimension(index, 0);
                    break;

                case 1:
                    constantHeight = (int) tArray.getDimension(index, 0);
                    break;

            }
        }

        // 一定要手动recycle，否则以后用不了
        tArray.recycle();

        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if (left != null) {
            left.setBounds(0, 0, constantWidth, constantHeight);
            // setCompoundDrawables uses the bounds as they are set, which is why they are fixed
            // first; the top and bottom drawables are dropped.
            setCompoundDrawables(left, null, null, null);
        }

        if (right != null) {
            right.setBounds(0, 0, constantWidth, constantHeight);
            // Passes left again so that a right drawable does not clear the left one.
            setCompoundDrawables(left, null, right, null);
        }

        if (showSearchDrawable) {

            if (searchIconAnimator == null) {
                searchIconAnimator = new DefaultWordLoadTask(this, ThemeAttrType.CUSTOM,
                        ThemeMode.DEFAULT, constantWidth, constantHeight);
            }
            ThemeManager.getInstance();
        }
    }

    public void setShowSearchDrawable(boolean showSearchDrawable) {
        this.showSearchDrawable = showSearchDrawable;
    }

    public static void refreshAllWords() {
        // Hide then show resets each count and rotates once, so each count becomes 1.
        for (SearchStateListener listener : listeners) {
            listener.onSearchHide();
            listener.onSearchShow();
        }
    }

    public static void stopAllRotation() {
        for (SearchStateListener listener : listeners) {
            listener.onSearchHide();
        }
        if (rotateTask != null) {
            PPApplication.getMainHandler().removeCallbacks(rotateTask);
            // Nulled so the next successful load can create and post a new task.
            rotateTask = null;
        }
    }

    // 记录 轮播 的序号。可以随机生成
    private void rotateWord() {
        // Counted even when no words are loaded.
        rotationCount++;
        if (wordList != null && !wordList.isEmpty()) {
            // Index is random in [0, size), so the same word can repeat. An empty list is
            // skipped.
            currentIndex = (int) (Math.random() * wordList.size());
            setHint(wordList.get(currentIndex).resName);
        }
    }

    @Override
    public final void onSearchShow() {
        rotateWord();
    }

    @Override
    public final void onSearchHide() {
        rotationCount = 0;
    }

    public int getTime() {
        return rotationCount;
    }

    public String getWord() {
        // Null when no words have been loaded or the list is empty.
        return wordList != null && !wordList.isEmpty() ? wordList.get(currentIndex).resName : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listeners.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listeners.remove(this);
        // Only the last detach stops the shared task; its onSearchHide loop then has no listeners
        // left to reach.
        if (listeners.isEmpty()) {
            stopAllRotation();
        }
    }

    static class WordRotateTask implements Runnable {
        @Override
        public final void run() {
            for (SearchStateListener listener : listeners) {
                listener.onSearchShow();
            }
            // Reposts itself, so it repeats every 3 s until stopAllRotation removes it.
            PPApplication.getMainHandler().postDelayed(this, 3000L);
        }
    }

    @Override
    public boolean onHttpLoadingSuccess(int taskType, int id,
            LoadingInfo loadingInfo, HttpResultData resultData) {

        switch (taskType) {
            case 12: {

                wordList = ((ListData<PPAdBean>) resultData).listData;
                // Only this instance changes its hint now; the others wait for the first tick 3 s
                // later. The null check keeps a single task even when several instances load.
                rotateWord();

                if (rotateTask == null) {
                    rotateTask = new WordRotateTask();
                    PPApplication.getMainHandler().postDelayed(rotateTask, 3000);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onHttpLoadingFailure(int taskType, int id,
            LoadingInfo loadingInfo, HttpErrorData httpErrorData) {
        return false;
    }
}
