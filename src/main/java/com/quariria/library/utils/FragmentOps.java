package com.quariria.library.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m;
import androidx.fragment.app.u;

import com.quariria.library.R;

public class FragmentOps {

    /**
     * Defaults needAnim to false.
     */
    public static void addFragment(m manager, Fragment fragment, int container, String tag) {
        addFragment(manager, fragment, container, tag, false);
    }

    /**
     * Uses the activity content view, android.R.id.content, as container; no animation is set and
     * f is not called.
     */
    public static void initFragment(m manager, Fragment fragment, String tag) {
        u fragmentTransaction = manager.i();
        fragmentTransaction.b(android.R.id.content, fragment, tag);
        fragmentTransaction.i();
    }

    public static void replaceFragment(m manager, Fragment fragment, int container, String tag) {
        u fragmentTransaction = manager.i();
        fragmentTransaction.r(container, fragment, tag);
        fragmentTransaction.i();
    }

    /**
     * The animation resources and the call to f with tag are applied only when needAnim is true.
     */
    public static void addFragment(m manager, Fragment fragment, int container, String tag, boolean needAnim) {
        u transaction = manager.i();
        transaction.b(container, fragment, tag);
        if (needAnim) {
            transaction.s(R.anim.common_anim_fragment_in,
                    R.anim.common_anim_fragment_out,
                    R.anim.common_anim_fragment_close_in,
                    R.anim.common_anim_fragment_close_out);
            transaction.f(tag);
        }
        transaction.i();
    }

    public static void initFragment(m manager, Fragment fragment, int container, String tag) {
        u fragmentTransaction = manager.i();
        fragmentTransaction.b(container, fragment, tag);
        fragmentTransaction.i();
    }

    /**
     * Defaults to the content view container and to needAnim true, unlike the overload that takes
     * a container.
     */
    public static void addFragment(m fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, tag, true);
    }

    public static void addFragment(m fragmentManager, Fragment fragment, String tag, boolean needAnim) {
        addFragment(fragmentManager, fragment, android.R.id.content, tag, needAnim);
    }


}
