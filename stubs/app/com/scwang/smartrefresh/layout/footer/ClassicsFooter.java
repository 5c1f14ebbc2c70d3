/*
 * Stand-in for SmartRefreshLayout 1.1.0's ClassicsFooter, which no registry serves. The stand-in
 * layout loads more when its list is scrolled to the end, without a footer view, so this holds
 * nothing.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

public class ClassicsFooter extends View {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
