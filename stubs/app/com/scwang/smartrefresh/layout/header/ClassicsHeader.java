/*
 * Stand-in for SmartRefreshLayout 1.1.0's ClassicsHeader, which no registry serves. The stand-in
 * layout draws SwipeRefreshLayout's spinner as its header, so this holds nothing.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

public class ClassicsHeader extends View {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
