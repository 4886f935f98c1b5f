// Stand-in for Twitter's sign-in (OAuth) and tweet-posting screen, which is not rebuilt here. It is
// not the real screen: it finishes at once with RESULT_OK, as a tweet that went through.
package com.taldetor.android.twitter;

import android.app.Activity;
import android.os.Bundle;

public class TwitterOAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
