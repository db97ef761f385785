package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image view for the photo thumbnails attached to an invoice.
 */
public class SingleShotImageView extends ImageView {

	public SingleShotImageView(Context context) {
		super(context);
	}
}
