package com.quariria.library.dialog;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows dialogs described by DialogInfo.
 */
public class DialogOps {

    /**
     * Shows the dialog and returns its fragment. A dialog with the same tag, type, title and
     * content that is still showing is returned instead of stacking a copy.
     */
    public static BaseDialogFragment showDialogFragment(FragmentManager manager, DialogInfo info) {
        if (manager == null || info == null) {
            return null;
        }
        Fragment existing = info.getTag() == null ? null : manager.findFragmentByTag(info.getTag());
        if (existing instanceof BaseDialogFragment && existing.isAdded() && !existing.isRemoving()) {
            DialogInfo old = ((BaseDialogFragment) existing).getDialogInfo();
            if (old != null && old.getType() == info.getType() && old.getType() != DialogType.CUSTOMER
                    && TextUtils.equals(old.getTitleText(), info.getTitleText())
                    && TextUtils.equals(old.getDialogContext(), info.getDialogContext())) {
                return (BaseDialogFragment) existing;
            }
        }
        BaseDialogFragment fragment = BaseDialogFragment.newInstance(info);
        if (manager.isStateSaved()) {
            manager.beginTransaction().add(fragment, info.getTag()).commitAllowingStateLoss();
        } else {
            fragment.show(manager, info.getTag());
        }
        return fragment;
    }
}
