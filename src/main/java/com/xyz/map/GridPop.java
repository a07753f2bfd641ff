package com.xyz.map;

import android.widget.PopupWindow;

/**
 * The map tab's grid popup; the tab only declares a field of this type.
 */
public class GridPop extends PopupWindow {
}
