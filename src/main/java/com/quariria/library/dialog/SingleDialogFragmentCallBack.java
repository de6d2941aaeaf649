package com.quariria.library.dialog;

public interface SingleDialogFragmentCallBack {
    /** @param tag the dialog's tag */
    void onSingleBtnClick(String tag);
}
