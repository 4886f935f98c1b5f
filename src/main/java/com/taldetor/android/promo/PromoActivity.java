/*
 * Full-screen screen that shows one promoted app, picked at random from PromoManager's list, with
 * buttons to install it, see more games, or close. onCreate reads optional extras, sets the
 * layout, binds the views and listeners, then loads the promo. loadPromo writes into the bound
 * views, so bindViews must run first. Images are downloaded on a background thread and handed to
 * the UI thread.
 */
package com.taldetor.android.promo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.R;
import com.taldetor.android.activity.OtherGamesActivity;

import garteto.common.ActivityWindowUtils;
import garteto.common.Analytics;
import garteto.common.HttpUtils;

public class PromoActivity extends Activity {

    private ImageView iconView = null;
    private ImageView screenshotView = null;
    private TextView titleView = null;
    private TextView descriptionView = null;
    private Button promoButton = null;
    private Button getMoreButton = null;
    private Button closeButton = null;

    /**
     * The app on show. It stays null when PromoManager has no apps, and then the title and
     * description are never set.
     */
    PromoApp promo = null;

    /**
     * Each of these stays an empty string when the intent lacks its extra.
     */
    String appType = "";
    private String configVersion = "";
    String appId = "";

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);

        ActivityWindowUtils.setFullScreen(this);
        ActivityWindowUtils.removeTitleBar(this);
        Analytics.getInstance(this).trackPageView("promo:OnCreate");
        Intent intent = this.getIntent();
        if( intent.hasExtra("appType") ) {
            this.appType = intent.getStringExtra("appType");
        }

        if( intent.hasExtra("appType") ) {
            this.configVersion = intent.getStringExtra("configVersion");
        }

        if( intent.hasExtra("appId") ) {
            this.appId = intent.getStringExtra("appId");
        }

        // The layout must be set before bindViews; otherwise its findViewById calls return null.
        setContentView(R.layout.promo);

        this.bindViews();

        this.loadPromo();

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves RESULT_CANCELED for the caller before the default key handling runs.
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Looks up the views in R.layout.promo and gives each of the three buttons a listener that
     * holds this activity.
     */
    private void bindViews(){
        iconView = (ImageView) findViewById(R.id.promo_icon);
        screenshotView = (ImageView) findViewById(R.id.promo_screenshot);
        titleView = (TextView) findViewById(R.id.promo_title);
        descriptionView = (TextView) findViewById(R.id.promo_description);

        getMoreButton = (Button) findViewById(R.id.promo_more_button);
        getMoreButton.setOnClickListener(new PromoMoreGamesClickListener(this));

        promoButton = (Button) findViewById(R.id.promo_get_button);
        promoButton.setOnClickListener(new PromoInstallClickListener(this));


        closeButton = (Button) findViewById(R.id.promo_close_button);
        closeButton.setOnClickListener(new PromoCloseClickListener(this));
    }


    // shows a randomly chosen promoted app
    private void loadPromo(){

        // getRandomApp returns null when the list is not loaded or is empty.
        this.promo = PromoManager.getInstance().getRandomApp();

        if(this.promo != null){

            // An image is fetched only when no drawable is cached. PromoApp has no setter for
            // drawables, so it is always fetched, on its own thread; the views are set on the UI
            // thread.
            new Thread() {
                @Override
                public void run() {
                    if(promo.getIconDrawable() == null){
                        final Drawable d = HttpUtils.loadDrawable(promo.getIconUrl(), true);
                        // Views may only be changed on the UI thread, so the downloaded drawable
                        // is posted through runOnUiThread. It is not stored back in the PromoApp.
                        runOnUiThread(new Runnable() { public void run() { iconView.setBackgroundDrawable(d); } });
                    }

                    if(promo.getScreenshotDrawable() == null){
                        final Drawable d = HttpUtils.loadDrawable(promo.getScreenshotUrl(), true);
                        runOnUiThread(new Runnable() { public void run() { screenshotView.setBackgroundDrawable(d); } });
                    }
                }
            }.start();

            // The text is set at once on the UI thread, without waiting for the image thread.
            titleView.setText(promo.getTitle());
            descriptionView.setText(promo.getMessage());

        }

    }

    /**
     * Opens the other games screen without its toolbar. An analytics failure is swallowed, so the
     * navigation still happens.
     */
    public void openOtherGames(){
        try {
            Analytics.getInstance(getApplicationContext()).trackEvent("clicks", "promo", "get_more", 1);
        } catch (Exception e) {
        }

        Intent intent = new Intent(getBaseContext(), OtherGamesActivity.class);
        intent.putExtra("useToolbar", false);
        startActivity(intent);
    }




}
