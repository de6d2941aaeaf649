/*
 * Static helpers that each commit one fragment transaction on a given FragmentManager. They either
 * add into a container id or into android.R.id.content, the activity's root content view, or they
 * replace the container's contents. Overloads without a container default to android.R.id.content.
 * Overloads without needAnim default to false when a container is given and to true otherwise.
 */
package com.quariria.library.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quariria.library.R;

public class FragmentOps {

    public static void addFragment(FragmentManager manager, Fragment fragment, int container, String tag) {
        addFragment(manager, fragment, container, tag, false);
    }

    public static void initFragment(FragmentManager manager, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(android.R.id.content, fragment, tag);
        fragmentTransaction.commit();
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int container, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // replace removes every fragment currently added to the container before adding this one.
        fragmentTransaction.replace(container, fragment, tag);
        fragmentTransaction.commit();
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int container, String tag, boolean needAnim) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(container, fragment, tag);
        // Only animated adds go on the back stack under tag, so Back pops them; plain adds stay
        // until removed explicitly.
        if (needAnim) {
            transaction.setCustomAnimations(R.anim.common_anim_fragment_in,
                    R.anim.common_anim_fragment_out,
                    R.anim.common_anim_fragment_close_in,
                    R.anim.common_anim_fragment_close_out);
            transaction.addToBackStack(tag);
        }
        // commit() schedules the transaction to run later and throws IllegalStateException if the
        // host has already saved its state.
        transaction.commit();
    }

    /**
     * Behaves like the non-animated addFragment overload with a container: no animation and no
     * back stack entry.
     */
    public static void initFragment(FragmentManager manager, Fragment fragment, int container, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(container, fragment, tag);
        fragmentTransaction.commit();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, tag, true);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag, boolean needAnim) {
        addFragment(fragmentManager, fragment, android.R.id.content, tag, needAnim);
    }


}
