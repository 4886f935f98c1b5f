package com.taldetor.android.promo;

import android.app.Activity;
import android.view.View;

/**
 * The close button: returns RESULT_OK, which the caller takes as leaving the app, and finishes.
 */
class PromoCloseClickListener implements View.OnClickListener {
    
    final PromoActivity activity;
    
    PromoCloseClickListener(final PromoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Must come before finish, or the caller gets the default result.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
