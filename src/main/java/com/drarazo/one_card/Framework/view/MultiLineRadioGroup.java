/*
 * ViewGroup that lays RadioButtons in a grid of three equal columns and keeps at most one checked.
 * A click on any child finds its index, rechecks only that index and then tells the listener.
 * onMeasure sizes each child to a third of the inner width and sums the tallest child of each row.
 * onLayout places the children left to right at that width, starting a new row after every third.
 */
package com.drarazo.one_card.Framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/**
 * 多行单选组：选项按每行三个排开，同时只选中一个
 */
public class MultiLineRadioGroup extends ViewGroup implements View.OnClickListener {

    /**
     * Shared by measure and layout, so changing it changes both together.
     */
    private static final int COLUMNS = 3;

    public interface OnCheckedChangedListener {
        void onItemChecked(MultiLineRadioGroup group, int position, boolean checked);
    }

    private OnCheckedChangedListener listener;

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    /** 添加一个选项 */
    public RadioButton append(String text) {
        // Each new button reports clicks to this group, so setItemChecked runs after the button's
        // own check.
        RadioButton item = new RadioButton(getContext());
        item.setText(text);
        item.setOnClickListener(this);
        addView(item);
        return item;
    }

    public void remove(int position) {
        // Other checks are left as they are, and later positions shift down by one.
        removeViewAt(position);
    }

    /**
     * Checks the given index and unchecks the rest; an index out of range unchecks all.
     */
    public void setItemChecked(int position) {
        // Every child is cast, so only RadioButtons may be added.
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioButton) getChildAt(i)).setChecked(i == position);
        }
    }

    /** 选中项的位置，未选中时为空数组 */
    public int[] getCheckedItems() {
        // Returns the first checked index; setItemChecked keeps at most one checked.
        for (int i = 0; i < getChildCount(); i++) {
            if (((RadioButton) getChildAt(i)).isChecked()) {
                return new int[]{i};
            }
        }
        return new int[0];
    }

    @Override
    public void onClick(View v) {
        // The index is read at click time, so it stays correct after removals.
        int position = indexOfChild(v);
        setItemChecked(position);
        if (listener != null) {
            // checked is always true here; the listener is never told about unchecked items.
            listener.onItemChecked(this, position, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 300 with 15 px padding on each side gives a cell of (300-30)/3 = 90.
        int cell = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes after every third child or at the last child; with 7 children, rows end
            // at indexes 2, 5 and 6.
            if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // Width is taken from the spec as is, while the summed row height is fitted to the spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The column offset uses the child's measured width, which equals the cell: index 4
            // with cell 90 and left padding 15 starts at 15 + 1*90 = 105.
            int left = getPaddingLeft() + (i % COLUMNS) * child.getMeasuredWidth();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // Only full rows advance top; a partial last row needs no advance.
            if (i % COLUMNS == COLUMNS - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
