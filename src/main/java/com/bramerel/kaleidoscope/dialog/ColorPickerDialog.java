/*
 * Hosts a colour wheel in a dialog, next to six fixed colour swatches and an optional reset
 * button. onCreate builds the wheel with a callback that passes a confirmed colour to the
 * constructor's listener and closes the dialog. Swatch taps only recolour the wheel, so the user
 * still confirms by tapping its centre. Reset reports colour 0, sets
 * KaleidoscopeSettings.firstLaunch and closes the dialog.
 */
package com.bramerel.kaleidoscope.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bramerel.kaleidoscope.KaleidoscopeSettings;
import com.bramerel.kaleidoscope.R;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-private so ColorPickerCallback can reach it. The one-argument constructor leaves it
     * null, and both reporting paths call it without a check.
     */
    ColorSelectedListener listener;
    private boolean showResetButton = true;
    private ColorWheelView colorPicker = null;
    
    private int initialColor;

    /**
     * Leaves the listener null, initialColor 0 and the reset button shown.
     */
    public ColorPickerDialog(Context context)
    {
        super(context, R.style.color_dialog_style);
    }

    public ColorPickerDialog(Context context, ColorSelectedListener colorSelectedListener,int initialColor, boolean showResetButton)
    {
        super(context, R.style.color_dialog_style);
       
        this.showResetButton = showResetButton;
        this.listener = colorSelectedListener;
        this.initialColor = initialColor;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ColorPickerCallback callback = new ColorPickerCallback(this);
        setContentView(R.layout.color_dialog_layout);
        LinearLayout wheelLayout = (LinearLayout)findViewById(R.id.colorWheelLayout);
        
        // The wheel is made in code rather than in the layout because its constructor needs the
        // callback and the starting colour. It is then added to the colorWheelLayout container.
        colorPicker = new ColorWheelView(getContext(), callback, initialColor);
        wheelLayout.addView(colorPicker);
        
        Button resetButton = (Button)findViewById(R.id.colorReset);
        // GONE rather than INVISIBLE, so the button takes no layout space when hidden.
        if (!this.showResetButton)
        	resetButton.setVisibility(View.GONE);
        resetButton.setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.layout_red)).setBackgroundColor(swatchColors[0]);
        ((LinearLayout)findViewById(R.id.layout_green)).setBackgroundColor(swatchColors[1]);
        ((LinearLayout)findViewById(R.id.layout_blue)).setBackgroundColor(swatchColors[2]);
        ((LinearLayout)findViewById(R.id.layout_yellow)).setBackgroundColor(swatchColors[3]);
        ((LinearLayout)findViewById(R.id.layout_white)).setBackgroundColor(swatchColors[4]);
        ((LinearLayout)findViewById(R.id.layout_black)).setBackgroundColor(swatchColors[5]);
        ((RelativeLayout)findViewById(R.id.layout_red_holder)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.layout_green_holder)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.layout_blue_holder)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.layout_yellow_holder)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.layout_white_holder)).setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.layout_black_holder)).setOnClickListener(this);
    }

    /**
     * The ids are distinct, so one tap matches at most one of these independent checks. A swatch
     * tap calls setColor on the wheel, which resets its centre, ring and saturation bar to that
     * colour without reporting it. The listener hears only from reset or from a confirmed tap on
     * the centre.
     */
    public void onClick(View view)
    {
        if (view.getId() == R.id.colorReset){
            // 0 is sent as the reset value, and nothing here reads it further.
            this.listener.onColorSelected(0);
            KaleidoscopeSettings.firstLaunch = true;
            dismiss();
        }
        if (view.getId() == R.id.layout_red_holder)
            colorPicker.setColor(swatchColors[0]);
        if (view.getId() == R.id.layout_green_holder)
        	colorPicker.setColor(swatchColors[1]);
        if (view.getId() == R.id.layout_blue_holder)
        	colorPicker.setColor(swatchColors[2]);
        if (view.getId() == R.id.layout_yellow_holder)
        	colorPicker.setColor(swatchColors[3]);
        if (view.getId() == R.id.layout_white_holder)
        	colorPicker.setColor(swatchColors[4]);
        if (view.getId() == R.id.layout_black_holder)
        	colorPicker.setColor(swatchColors[5]);
    }

    /**
     * The index order must match both onCreate and onClick: 0 red, 1 green, 2 blue, 3 yellow, 4
     * white, 5 black. As an instance field it is filled during construction, so it is ready before
     * onCreate reads it.
     */
    protected final int[] swatchColors = {
        Color.RED,
        Color.GREEN,
        Color.BLUE,
        Color.YELLOW,
        Color.WHITE,
        Color.BLACK,
    };
}
