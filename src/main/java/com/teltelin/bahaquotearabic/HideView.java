/*
 * Toggles a container view between shown and removed from the layout on each button click, and
 * switches the button text between "Show" and "Hide" to name the next action.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HideView extends Activity implements View.OnClickListener {



    /**
     * Starts true, so the first click hides the container.
     */
    private boolean viewGroupIsVisible = true;
    private View mViewGroup;

    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hide_view);


        mViewGroup = findViewById(R.id.viewsContainer);
        mButton = (Button) findViewById(R.id.button);

        mButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (viewGroupIsVisible) {
            // GONE also frees the container's space in the layout, which INVISIBLE would keep.
            mViewGroup.setVisibility(View.GONE);
            mButton.setText("Show");
        } else {
            mViewGroup.setVisibility(View.VISIBLE);
            mButton.setText("Hide");
        }

        viewGroupIsVisible = !viewGroupIsVisible;
    }

}
