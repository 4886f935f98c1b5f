// Stand-in for Facebook's sign-in and wall-posting screen, which is not rebuilt here. It is not the
// real screen: it finishes at once with RESULT_OK, as a post that went through, and hands back no
// new token, so the share screen makes no social login.
package com.taldetor.android.facebook.activity;

import android.app.Activity;
import android.os.Bundle;

public class FacebookMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
