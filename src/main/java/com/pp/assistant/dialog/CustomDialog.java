/*
 * Builds its view once, in onCreate, from the public fields, so title, message, items, button
 * texts, showProgress and cancelable must be set before the dialog is first shown; afterwards
 * changes go through titleView, messageView and the buttons, which only the plain layout sets
 * here. Item and button clicks go to listener, or just dismiss the dialog when there is none. A
 * dismissal is reported to both listener and creator, a cancel to listener alone.
 */
package com.pp.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pp.assistant.listener.DialogButtonListener;

/**
 * The app's dialog. A subclass may give its own layout (getLayoutId); the plain one shows a title,
 * a message or a progress wheel, a list of choices and up to two buttons, and passes the clicks to
 * its DialogButtonListener.
 */
public class CustomDialog extends Dialog {

    public DialogButtonListener listener;
    public DialogCreator creator;

    public CharSequence title;
    public CharSequence message;
    public CharSequence leftText;
    public CharSequence rightText;
    public CharSequence[] items;
    /**
     * The ids reported for items, position by position; when null, each item reports its index
     * instead.
     */
    public int[] itemIds;
    public boolean showProgress;
    /**
     * The default for both canCancelOnTouchOutside and canCancelOnBack; a subclass can override
     * either one to set them apart.
     */
    public boolean cancelable = true;

    /** The dialog's content view, set once the dialog is created. */
    public View rootView;
    public TextView titleView;
    public TextView messageView;
    public Button leftButton;
    public Button rightButton;

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * A layout resource for the whole dialog, or 0 for the plain layout.
     */
    public int getLayoutId() {
        return 0;
    }

    public boolean canCancelOnTouchOutside() {
        return cancelable;
    }

    public boolean canCancelOnBack() {
        return cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            // setContentView(int) inflates the layout into the window's content frame, so the
            // frame's first child is the layout's own root; rootView points at it rather than at
            // the frame.
            rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        } else {
            rootView = buildPlainLayout();
            setContentView(rootView);
        }
        // Read through the overridable methods once the content is set.
        setCanceledOnTouchOutside(canCancelOnTouchOutside());
        setCancelable(canCancelOnBack());
        // Dialog.cancel also dismisses, so on a cancel the listener hears onDialogCancel and then
        // onDialogDismiss, and creator is told as well.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogDismiss(getActivity(), dialog);
                }
                if (creator != null) {
                    creator.onDialogDismissed(CustomDialog.this);
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogCancel(getActivity(), dialog);
                }
            }
        });
    }

    /**
     * Dialog wraps its context in a theme wrapper, so this unwraps base contexts until it reaches
     * a FragmentActivity; it returns null when the chain holds none, and the listener's callbacks
     * then get null.
     */
    public FragmentActivity getActivity() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    private View buildPlainLayout() {
        Context context = getContext();
        // At density 2.0 this is 32px around the dialog, and half of it, 16px, spaces the message
        // and the items.
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        // The progress wheel and the message share one horizontal row, the message set off from
        // the wheel by the padding.
        if (showProgress) {
            LinearLayout row = new LinearLayout(context);
            row.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setPadding(padding, 0, 0, 0);
            row.addView(messageView);
            root.addView(row);
        } else {
            messageView = new TextView(context);
            messageView.setPadding(0, padding / 2, 0, padding / 2);
            root.addView(messageView);
        }
        messageView.setText(message);
        // Under showProgress the message view stays visible even with no text.
        messageView.setVisibility(TextUtils.isEmpty(message) && !showProgress ? View.GONE : View.VISIBLE);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // Copied into a final local so each item's listener reports that item's own id.
                final int itemId = itemIds != null ? itemIds[i] : i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setPadding(0, padding / 2, 0, padding / 2);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClicked(CustomDialog.this, v, itemId);
                        } else {
                            dismiss();
                        }
                    }
                });
                root.addView(item);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons are always created; one with empty text is GONE, and as each has weight 1,
        // a single visible button fills the row.
        leftButton = addButton(buttons, leftText, true);
        rightButton = addButton(buttons, rightText, false);
        root.addView(buttons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private Button addButton(LinearLayout parent, CharSequence text, final boolean left) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dismiss();
                } else if (left) {
                    listener.onLeftBtnClicked(CustomDialog.this, v);
                } else {
                    listener.onRightBtnClicked(CustomDialog.this, v);
                }
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The listener sees each button after it joins the row, hidden ones included, and may
        // restyle it here.
        if (listener != null) {
            listener.onButtonAttach(this, button);
        }
        return button;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 16dp at density 1.3 is 20.8, plus 0.5 gives 21.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
