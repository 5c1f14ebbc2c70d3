/*
 * Stand-in for NiceImageView (com.othershe.library), which no registry serves: the app uses it
 * only as an ImageView.
 */
package com.othershe.library;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class NiceImageView extends AppCompatImageView {

    /**
     * Shape and border attributes are ignored, unlike the library's view.
     */
    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
