package com.quariria.library.dialog;

public interface ExecuteDialogFragmentCallBack {
    /** @param tag the dialog's tag */
    void onPositiveBtnClick(String tag);

    /** @param tag the dialog's tag */
    void onNegativeBtnClick(String tag);
}
