package com.brarofen.account.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the account SDK's profile screen, which is not rebuilt: it closes at once.
 */
public class AccountProfileActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
