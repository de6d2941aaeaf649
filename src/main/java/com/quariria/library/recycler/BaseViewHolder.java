package com.quariria.library.recycler;

import android.view.View;

import androidx.recyclerview.widget.j;

/**
 * RecyclerAdapter binds only holders of this type; any other holder is left unbound.
 */
public class BaseViewHolder extends j.d0 {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
