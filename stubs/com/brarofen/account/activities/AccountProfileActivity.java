package com.brarofen.account.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.facade.data.AccountResponseData;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.manager.PhoenixAccountManager;
import com.lib.http.HttpTaskManager;
import com.lib.http.LoadingInfo;
import com.lib.http.data.HttpErrorData;
import com.lib.http.data.HttpResultData;
import com.pp.assistant.account.AccountManager;
import com.pp.assistant.data.UserProfileData;
import com.pp.assistant.manager.RequestManager;

/**
 * Plain stand-in for the account SDK's screens (the maker's SDK, on no registry; its screens are
 * not rebuilt): signed out, a sign-in form that posts the name and password to the account
 * server's login endpoint (LoginHandler, command 265) and hands an accepted account to the app's
 * account manager (saveProfile, then the pending login callbacks); signed in, the profile with its
 * name and id and a sign-out. Leaving the form without signing in tells the pending callbacks so.
 */
public class AccountProfileActivity extends Activity implements HttpTaskManager.LoadingListener {
    /** The login command (DefaultRequestFactory: LoginHandler). */
    static final int COMMAND_LOGIN = 265;

    EditText nameView;
    EditText passwordView;
    TextView messageView;
    Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(this);
        actionButton = new Button(this);
        if (AccountManager.isLoggedIn()) {
            UserProfileData profile = AccountManager.getInstance().getProfile();
            TextView name = new TextView(this);
            name.setText(profile.nickname);
            layout.addView(name);
            messageView.setText("ID " + profile.uId);
            layout.addView(messageView);
            actionButton.setText("Sign out");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountHelper.doLogout(PhoenixAccountManager.getInstance().getWDJAccountManager());
                    finish();
                }
            });
        } else {
            nameView = new EditText(this);
            nameView.setHint("Name");
            passwordView = new EditText(this);
            passwordView.setHint("Password");
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            layout.addView(nameView);
            layout.addView(passwordView);
            layout.addView(messageView);
            actionButton.setText("Sign in");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
        }
        layout.addView(actionButton);
        setContentView(layout);
    }

    void login() {
        actionButton.setEnabled(false);
        messageView.setText("");
        LoadingInfo info = new LoadingInfo("account", "login");
        info.commandId = COMMAND_LOGIN;
        info.addArg("username", nameView.getText().toString());
        info.addArg("password", passwordView.getText().toString());
        RequestManager.getInstance().sendRequest(info, this);
    }

    @Override
    public boolean onHttpLoadingSuccess(int commandId, int type, LoadingInfo info, HttpResultData data) {
        actionButton.setEnabled(true);
        AccountResponse response = ((AccountResponseData) data).accountResponse;
        if (response.error != 0 || response.member == null) {
            messageView.setText(response.msg);
            return false;
        }
        AccountBean member = response.member;
        AccountConfig.saveAccount(member.telephone);
        UserProfileData profile = new UserProfileData();
        profile.uId = String.valueOf(member.uid);
        profile.nickname = member.nick;
        profile.avatarUrl = member.avatar;
        profile.userToken = response.userToken;
        AccountManager.getInstance().saveProfile(profile);
        AccountManager.getInstance().notifyCallbacks();
        finish();
        return false;
    }

    @Override
    public boolean onHttpLoadingFailure(int commandId, int type, LoadingInfo info, HttpErrorData error) {
        actionButton.setEnabled(true);
        messageView.setText("Sign-in failed (" + error.errorCode + ")");
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!AccountManager.isLoggedIn()) {
            AccountManager.getInstance().notifyCallbacks();
        }
    }
}
