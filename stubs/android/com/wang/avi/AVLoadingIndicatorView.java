/*
 * Stand-in for com.wang.avi's AVLoadingIndicatorView: a loading spinner view; it draws nothing here.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
