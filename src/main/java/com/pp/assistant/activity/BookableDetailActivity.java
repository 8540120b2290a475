/*
 * Shows a GameAppointmentFragment built from the launching intent's extras, and offers start() to
 * open it for a given app id from any context. Activity results are forwarded to that fragment
 * before the base class handles them. onDestroy drops the fragment reference.
 */
package com.pp.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pp.assistant.activity.base.PPBaseActivity;
import com.pp.assistant.activity.base.PPBaseFragmentActivity;
import com.pp.assistant.fragment.GameAppointmentFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class BookableDetailActivity extends PPBaseFragmentActivity {

    private GameAppointmentFragment fragment;


    @Override
    protected BaseFragment getDefaultFragment() {
        fragment = new GameAppointmentFragment();

        Intent intent = getIntent();
        if (intent != null) {
            // Copies the intent's extras, such as the appId put in by start(), into the fragment's
            // arguments; an intent without extras yields null arguments.
            fragment.setArguments(intent.getExtras());
        }

        return fragment;
    }

    @Override
    protected void processClick(View v, Bundle bn) {

    }

    public static void start(Context context, int appid) {
        Bundle bn = new Bundle();
        bn.putInt("appId", appid);
        // Activities of the base class launch through their own startActivity(Class, Bundle), and
        // any other context uses a plain Intent carrying the same bundle.
        if (context instanceof PPBaseActivity) {
            ((PPBaseActivity) context).startActivity(BookableDetailActivity.class, bn);
        } else {
            Intent intent = new Intent(context, BookableDetailActivity.class);
            intent.putExtras(bn);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as a service or the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int getImmersionDarkmode() {
        return 1;
    }

    @Override
    protected boolean isNeedShowOptionsMenu() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    protected void onDestroy() {
        // After this, onActivityResult no longer forwards to the fragment.
        this.fragment = null;
        super.onDestroy();
    }
}
