/*
 * Fills a two-button dialog from its arguments. onArgumentsSeted parses the ad from the JSON in
 * "extra" and keeps "from" before initViews runs, because initViews reads the ad's name and
 * content. Both buttons route through processClick, because the fragment is their click listener,
 * and both end with the hosting activity finishing itself.
 */
package com.pp.assistant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.collect.JsonBeanParser;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.fragment.base.PPBaseFragment;
import com.pp.assistant.router.UriRouter;

/**
 * The dialog another app opens through PPExternalDialogActivity (fragment 41): the ad of the
 * "extra" argument (its JSON), its name over its content. The confirm button opens the ad where
 * its type says and the cancel button closes the dialog; either way the dialog goes.
 */
public class ExternalDialogFragment extends PPBaseFragment {

    private PPAdBean adBean;
    private String from;

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        // If the JSON is absent or unparsable and adBean ends up null, the text views keep their
        // layout contents, and confirm only closes the dialog.
        adBean = JsonBeanParser.parse(PPAdBean.class, bundle.getString("extra"));
        // "from" is used only for the jump statistic written when the ad is opened.
        from = bundle.getString("from");
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_external_dialog;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public CharSequence getCurrModuleName() {
        return "jump";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "external_dialog";
    }

    @Override
    protected boolean onReloadClick(View view) {
        return false;
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        super.initViews(rootView);
        if (adBean != null) {
            ((TextView) rootView.findViewById(R.id.pp_external_dialog_title)).setText(adBean.resName);
            ((TextView) rootView.findViewById(R.id.pp_external_dialog_content)).setText(adBean.content);
        }
        // The listeners are set even without an ad, so both buttons can still close the dialog.
        rootView.findViewById(R.id.pp_external_dialog_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.pp_external_dialog_cancel).setOnClickListener(this);
    }

    @Override
    protected boolean processClick(View view, Bundle bundle) {
        switch (view.getId()) {
            case R.id.pp_external_dialog_confirm:
                if (adBean != null) {
                    // The ad is opened through a new UriRouter with the host cast to Activity,
                    // then the jump is logged under "from" with the "dialog_ad_" prefix.
                    new UriRouter().openAd((Activity) mActivity, adBean);
                    UriRouter.logJumpStat(from, "dialog_ad_");
                }
                // The dialog closes after confirm whether or not there was an ad to open.
                mActivity.finishSelf();
                return true;
            case R.id.pp_external_dialog_cancel:
                mActivity.finishSelf();
                return true;
            default:
                return super.processClick(view, bundle);
        }
    }
}
