/*
 * Shows a fresh InfoFlowFragment inside the web activity shell and decides where the back button
 * leads. onCreate reads the start-source extra: a value equal to infoFlowSourceCode marks the
 * screen as opened from the info flow, and a value of 4 sets the application channel. onBackClick
 * then does one of three things before finishing: it finishes alone, it opens a page named by the
 * start bundle, or it opens PPMainActivity on a fixed tab. Because of this, the outcome depends on
 * both the intent extras and the inherited start arguments.
 */
package com.pp.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pp.assistant.PPApplication;
import com.pp.assistant.bean.resource.TargetBean;
import com.pp.assistant.bean.resource.TargetBeanBuilder;
import com.pp.assistant.fragment.InfoFlowFragment;
import com.pp.assistant.fragment.base.BaseFragment;

public class InfoFlowDetailWebActivity extends BaseWebFragmentActivity {
    /**
     * Set only in onCreate. When true, back just finishes and opens no other screen.
     */
    private boolean fromInfoFlow;
    /**
     * onCreate compares the start source against this value, which defaults to 1000. It is public,
     * static and not final, so it is read as it stands when each activity is created.
     */
    public static int infoFlowSourceCode = 1000;

    /**
     * 返回主页
     */
    private void openMainActivity() {
        // Sends PPMainActivity to show fragment index 3, frame 0. The start source is forwarded
        // only when it is positive, so a missing key (read as 0) is dropped.
        Bundle bundle = new Bundle();
        bundle.putInt("key_show_fg_index", 3);
        bundle.putInt("key_curr_frame_index", 0);
        if(getStartArguments() != null && getStartArguments().getInt("key_info_flow_start_source") > 0){
            bundle.putInt("key_info_flow_start_source",getStartArguments().getInt("key_info_flow_start_source"));
        }

        startActivity(PPMainActivity.class, bundle);
    }

    @Override
    public BaseFragment getDefaultFragment() {
        return new InfoFlowFragment();
    }

    /**
     * Every branch consumes the click by returning true. The checks run in order: came from the
     * info flow, then no start arguments, then started from main, then started from elsewhere;
     * only the info-flow and from-main cases skip opening another screen.
     */
    @Override
    protected boolean onBackClick(View v) {
        if(fromInfoFlow){
            finishSelf();
        }else{
            Bundle startArguments = getStartArguments();
            if(startArguments == null){
                openMainActivity();
                finishSelf();
            }else{
                if(startArguments.getBoolean("key_is_start_from_main", false)){
                    finishSelf();
                }else{
                    // This branch needs both the inherited mStartFromOther flag and a positive
                    // key_notif_back_page. For example, a back page of 5 becomes builder.type 5,
                    // its bundle gets start source 2, and it is launched. Otherwise control falls
                    // through to the main screen.
                    if(mStartFromOther){
                        int backPage = startArguments.getInt("key_notif_back_page");
                        if(backPage > 0){
                            TargetBeanBuilder builder = new TargetBeanBuilder();
                            builder.type = backPage;
                            TargetBean target = builder.build();
                            Intent intent = new Intent(this, target.activityClass);
                            target.bundle.putInt("key_info_flow_start_source", 2);
                            intent.putExtras(target.bundle);
                            startActivity(intent);
                            finishSelf();
                            // The early return keeps the fall-through openMainActivity call from
                            // also running.
                            return true;
                        }
                    }

                    openMainActivity();
                    finishSelf();
                }
            }
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is -1 when the extra is absent, so fromInfoFlow stays false unless
        // infoFlowSourceCode has been set to -1.
        int startSource = getIntent().getIntExtra("key_info_flow_start_source",-1);
        if(startSource == infoFlowSourceCode){
            fromInfoFlow = true;
        }else{
            fromInfoFlow = false;
        }

        if(startSource == 4){
            PPApplication.setChannel("newsfeed_float");
        }
    }
}
