/*
 * Callback that SlipButton calls with the new state, only when a touch release or cancel actually
 * changes it.
 */
package com.daltalin.fakemessage.widget;

public interface OnToggleListener {
    void onToggle(boolean on);
}
