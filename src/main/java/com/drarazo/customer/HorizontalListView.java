/*
 * A plain HorizontalScrollView subclass that adds no behaviour, only the two constructors used
 * from code and XML inflation.
 */
package com.drarazo.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A row of items that scrolls sideways. */
public class HorizontalListView extends HorizontalScrollView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
