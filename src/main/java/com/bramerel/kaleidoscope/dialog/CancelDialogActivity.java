/*
 * Shows a dialog-styled activity with OK, Cancel, save-to-SD and share controls, and reports which
 * one was tapped to the activity that started it for a result. Every control goes to the one click
 * handler, which sets the result and finishes, so the first tap closes the activity. The chosen
 * action travels as a string extra under the key "button", and Cancel sends no intent at all.
 */
package com.bramerel.kaleidoscope.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bramerel.kaleidoscope.R;

public class CancelDialogActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cancel_dialog_layout);

        Button okButton = (Button) findViewById(R.id.cancel_button_ok);
        Button cancelButton = (Button) findViewById(R.id.cancel_button_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        LinearLayout saveSD = (LinearLayout) findViewById(R.id.saveToSDLayout);
        LinearLayout share = (LinearLayout) findViewById(R.id.shareLayout);
        saveSD.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * OK, save and share all return RESULT_OK and differ only in the "button" extra, so the caller
     * must read that extra to tell them apart. Cancel returns RESULT_CANCELED with no data intent.
     */
    public void onClick (View v) {
        Intent data = new Intent();
        switch (v.getId()) {
        case R.id.cancel_button_ok:
            data.putExtra("button", "button_ok");
            setResult(Activity.RESULT_OK, data);
            finish();
            break;
            
        case R.id.cancel_button_cancel:
            setResult(Activity.RESULT_CANCELED);
            finish();
            break;
            
        case R.id.saveToSDLayout:
            data.putExtra("button", "button_saveSD");
            setResult(Activity.RESULT_OK, data);
            finish();
            break;
            
        case R.id.shareLayout:
            data.putExtra("button", "button_share");
            setResult(Activity.RESULT_OK, data);
            finish();
            break;
        }
    }
}
