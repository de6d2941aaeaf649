/*
 * Callback that receives the integer position of a clicked item.
 */
package com.quariria.trialdrive.base;

public interface OnIndexClickListener {
    void onClick(int index);
}
