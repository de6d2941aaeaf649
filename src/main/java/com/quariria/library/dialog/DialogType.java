package com.quariria.library.dialog;

/**
 * SINGLE: one button; EXECUTE: positive and negative buttons; CUSTOMER: a view supplied by
 * CustomerFragmentCallBack.
 */
public enum DialogType {
    SINGLE,
    EXECUTE,
    CUSTOMER
}
