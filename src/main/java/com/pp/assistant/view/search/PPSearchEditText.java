/*
 * Implements a search input box that shows its left icon and, only while it is focused and holds
 * text, a clear icon at the right edge; lifting a finger over that right zone empties the text.
 * Each text change, unless it was made through setTextWithoutOnTextChanged, asks the registered
 * SearchAssociateCallback for an association type. It then either sends an HTTP request with this
 * view as the loading listener or submits a SearchHistoryQueryTask that filters local history by
 * the typed prefix. onHttpLoadingSuccess and onHttpLoadingFailure pass the returned list, or an
 * empty signal, to that same callback and write statistics events. The icon size comes from styled
 * attributes, which are read before the drawables are given bounds.
 */
package com.pp.assistant.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lib.common.async.TaskExecutor;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.TaskInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.lib.statistics.AppStatisticsManager;
import com.lib.statistics.bean.EventLog;
import com.pp.assistant.R;
import com.pp.assistant.bean.keyword.AppAssociationBean;
import com.pp.assistant.bean.keyword.BaseKeywordBean;
import com.pp.assistant.z.PosConfig;
import com.pp.assistant.data.AppSearchAssociateData;
import com.pp.assistant.data.ListData;
import com.pp.assistant.manager.RequestManager;
import com.pp.assistant.stat.ResTypeConverter;

import java.util.List;

public class PPSearchEditText extends EditText implements HttpTaskManager.LoadingListener {

    public interface TextChangedListener {

    }

    public interface OnKeyBoardHideListener {

        /**
         * Called from onTouchEvent on every touch event, before the default touch handling runs.
         */
        boolean onKeyBoardHide();
    }

    /**
     * getAssociateType selects the source that onTextChanged queries: 0 or 17 sends a request with
     * command id 31, 3 sends one with command id 32, and 5 queries local history. Any other value
     * sends nothing.
     */
    public interface SearchAssociateCallback {

        /**
         * word is the trimmed text that the request was built for, taken from attachedObj. It can
         * differ from the current text if the user kept typing while the request was in flight.
         */
        void onAssociateResult(List<? extends BaseKeywordBean> result,
                               String word);

        /**
         * Called when the text becomes empty and when either kind of HTTP request fails.
         */
        void onAssociateEmpty();

        byte getAssociateType();
    }

    /**
     * The clear drawable is taken from the right compound drawable declared in layout. It is
     * hidden during init and drawn only while mIsClear is true.
     */
    protected Drawable mClearDrawable;
    protected Drawable mLeftDrawable;

    /**
     * Read from the IconTextView styleable; they stay 0 if the attributes are absent, which gives
     * the icons empty bounds.
     */
    private int mIconWidth;
    private int mIconHeight;

    /**
     * Mirrors whether the clear icon is currently drawn, so setEditTextClear can skip redundant
     * setCompoundDrawables calls.
     */
    protected boolean mIsClear = false;
    /**
     * Ensures "search_type_start" is written once per typing run. It is reset only when the text
     * is emptied while a callback is set.
     */
    protected boolean typeStatLogged = false;
    /**
     * Reused buffer for getLocationOnScreen so that no array is allocated on each touch.
     */
    protected int[] mLocation = new int[2];

    private OnKeyBoardHideListener mOnKeyBoardHideListener;

    SearchAssociateCallback searchAssociateCallback;
    private RequestManager httpManager;
    /**
     * Handle of the most recent HTTP association request. Cases 0, 17 and 3 overwrite it; case 5
     * leaves the previous handle in place.
     */
    private TaskInfo associateRequest;

    /**
     * True only inside setTextWithoutOnTextChanged. It blocks association requests and the typing
     * statistic, but not the update of the clear icon.
     */
    private boolean suppressTextChanged;

    private TextChangedListener textChangedListener;

    public PPSearchEditText(Context context) {
        this(context, null);
    }

    public PPSearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPSearchEditText(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Caps input at 200 characters; setFilters replaces any filters set in XML.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(200);

        this.setFilters(filters);

        // Must run before the bounds are set below, because it fills mIconWidth and mIconHeight.
        handleAttr(context, attrs);

        // The compound drawable array is ordered left, top, right, bottom, so index 0 is the
        // search icon and index 2 is the clear icon.
        Drawable[] drawables = getCompoundDrawables();
        mLeftDrawable = drawables[0];
        mClearDrawable = drawables[2];

        if (mLeftDrawable != null) {
            mLeftDrawable.setBounds(0, 0, mIconWidth, mIconHeight);
        }
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, mIconWidth, mIconHeight);
        }
        // Only the left icon is shown at first; the clear icon appears later through
        // setEditTextClear(true).
        setCompoundDrawables(mLeftDrawable, null, null, null);

        httpManager = RequestManager.getInstance();
    }

    /**
     * 显示删除的图标
     */
    private void setEditTextClear(boolean isClear) {
        if (mIsClear != isClear) {
            mIsClear = isClear;
            setCompoundDrawables(mLeftDrawable, null, mIsClear ? mClearDrawable : null, null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        final String text = getText() + "";
        // Losing focus always hides the clear icon; gaining focus shows it only if text is already
        // present.
        boolean isClear = focused && !TextUtils.isEmpty(text);
        setEditTextClear(isClear);
    }

    @Override
    public boolean onHttpLoadingFailure(int responseCode, int httpResponseCode, LoadingInfo info, HttpErrorData errorData) {
        if (searchAssociateCallback != null) {
            searchAssociateCallback.onAssociateEmpty();
        }
        return true;
    }

    @Override
    public boolean onHttpLoadingSuccess(int responseCode, int httpResponseCode, LoadingInfo info, HttpResultData resultData) {
        if (searchAssociateCallback == null) {
            return true;
        }

        // Carries the trimmed word stored when the request was built, so each result is reported
        // against the word that produced it.
        String keyword = (String) info.attachedObj;
        switch (responseCode) {
            case 31: {
                AppSearchAssociateData results = (AppSearchAssociateData) resultData;
                // Logs "search_sug_zhida" for the leading entries whose listItemType is 2. The
                // loop stops at the first null entry or entry of another type, so only an unbroken
                // run at the head of the list is logged.
                if (results.words != null && results.words.size() != 0) {
                    // This is the text at response time, which may differ from keyword.
                    String words = getText().toString().trim();

                    for (AppAssociationBean associationBean : results.words) {
                        if (associationBean == null || associationBean.listItemType != 2) {
                            break;
                        }

                        EventLog log = new EventLog();
                        log.action = "search_sug_zhida";
                        log.module = "search";
                        log.resType = ResTypeConverter.getResTypeName(associationBean.resType);
                        log.resId = associationBean.id + "";
                        log.resName = associationBean.keyword + "";
                        log.searchKeyword = words;
                        AppStatisticsManager.write(log);
                    }
                }
                // The callback receives results.words even when it is null or empty.
                searchAssociateCallback.onAssociateResult(results.words, keyword);
                //返回abtest中的参数
                final String abTestValue = results.abTestValue;
                final String resType = results.statResType;

                // One "search_success_sug" event is written per command-31 response, carrying the
                // requested keyword plus the test value and resource type returned with it.
                EventLog log = new EventLog();
                log.module = "search";
                log.action = "search_success_sug";
                log.searchKeyword = keyword;
                log.ex_a = abTestValue;
                log.resType = resType;
                AppStatisticsManager.write(log);
            }
            return true;
            case 32: {
                ListData dataCollector = (ListData) resultData;
                searchAssociateCallback.onAssociateResult(dataCollector.listData, keyword);
                return true;
            }
        }
        // Response codes other than 31 and 32 are reported as unhandled.
        return false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The clear icon is updated even when suppressTextChanged is set.
        boolean charEmpty = TextUtils.isEmpty(text);
        setEditTextClear(!charEmpty);

        if (!suppressTextChanged) {
            if (searchAssociateCallback != null) {
                if (charEmpty) {
                    searchAssociateCallback.onAssociateEmpty();
                    typeStatLogged = false;
                } else if (isFocused() && !TextUtils.isEmpty(text.toString().trim())) {
                    final String partialWord = text.toString().trim();
                    final byte positionType = searchAssociateCallback.getAssociateType();

                    if (associateRequest != null) {
                        associateRequest.runTask();
                    }

                    switch (positionType) {
                        case 0:
                        case 17:
                            // Both "keyword" and "q" carry the trimmed word; "pos" comes from
                            // PosConfig.
                            LoadingInfo appAssociateInfo = new LoadingInfo("assocation_app",
                                    "assocation_app");
                            appAssociateInfo.commandId = 31;
                            appAssociateInfo.addArg("keyword", partialWord);
                            appAssociateInfo.addArg("t", "a");
                            appAssociateInfo.addArg("fr", "android");
                            appAssociateInfo.addArg("q", partialWord);
                            appAssociateInfo.addArg("s", "2");
                            appAssociateInfo.addArg("pos", PosConfig.getPos("search_suggest", null));
                            appAssociateInfo.isSupportPreLoad = false;
                            appAssociateInfo.attachedObj = partialWord;
                            associateRequest = httpManager.sendRequest(appAssociateInfo, this);
                            break;
                        case 3: {
                            LoadingInfo associateListInfo = new LoadingInfo(null, null);
                            associateListInfo.commandId = 32;
                            associateListInfo.addArg("keyword", partialWord);
                            associateListInfo.addArg("count", Integer.valueOf(10));
                            associateListInfo.attachedObj = partialWord;
                            associateListInfo.isSupportPreLoad = false;
                            associateRequest = httpManager.sendRequest(associateListInfo, this);
                        }
                        break;
                        case 5: {
                            // The history scan runs on the shared executor instead of this thread.
                            // No handle is kept, so associateRequest never refers to it.
                            TaskExecutor.getExecutor().submit(new SearchHistoryQueryTask(this, partialWord));
                        }
                        break;
                    }
                }

            }
            // Runs whether or not a callback is set. Typing "a" and then "ab" logs once; clearing
            // the text re-arms the event only when a callback is present.
            if (!charEmpty && !typeStatLogged) {
                EventLog log = new EventLog();
                log.action = "search_type_start";
                AppStatisticsManager.write(log);
                typeStatLogged = true;
            }
        }
    }

    /**
     * 点击删除图标时清空文本
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The clear tap is recognised only on ACTION_UP, so a press-and-drag that ends over the
        // icon also clears the text.
        if (mIsClear) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mClearDrawable != null) {
                    Rect bounds = mClearDrawable.getBounds();
                    int x = (int) event.getRawX();
                    this.getLocationOnScreen(mLocation);
                    // Compares the raw screen x with the view's right edge minus the icon width
                    // and the right padding. Example: a view at screen x 100 with width 600, a 48
                    // px icon and 20 px padding clears on taps with x greater than 632.
                    if (x > mLocation[0] + this.getWidth() - bounds.width() - this.getPaddingRight()) {
                        // setText("") re-enters onTextChanged, which hides the icon and, if a
                        // callback is set, calls onAssociateEmpty.
                        this.setText("");
                    }
                }
            }
        }
        if (mOnKeyBoardHideListener != null && !mOnKeyBoardHideListener.onKeyBoardHide()) {
            event.getAction();
        }
        // Any Throwable from the default handling is caught, and the event is then reported as not
        // handled.
        try {
            return super.onTouchEvent(event);
        } catch (Throwable e) {
        }
        return false;
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        mOnKeyBoardHideListener = listener;
    }

    public void setOnTextChangedListener(TextChangedListener listener) {
        textChangedListener = listener;
    }

    private void handleAttr(Context context, AttributeSet attrs) {
        // getIndex returns positions within R.styleable.IconTextView; positions 0 and 1 set the
        // icon width and height.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    mIconWidth = (int) a.getDimension(attr, 0);
                    break;
                case 1:
                    mIconHeight = (int) a.getDimension(attr, 0);
                    break;
            }
        }
        a.recycle();
    }

    public void setSearchAssociateCallback(SearchAssociateCallback searchAssociateCallback) {
        this.searchAssociateCallback = searchAssociateCallback;
    }

    /**
     * setText calls onTextChanged synchronously, so the flag is cleared only after that call has
     * returned.
     */
    public void setTextWithoutOnTextChanged(CharSequence text) {
        suppressTextChanged = true;
        this.setText(text);
        suppressTextChanged = false;
    }
}
