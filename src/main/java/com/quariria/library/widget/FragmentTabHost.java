/*
 * Keeps an ordered list of tabs, each pairing a tag and a fragment class with a clickable view,
 * and switches which fragment is visible in one container. setUp should run before addTab, because
 * addTab uses indexId and the manager. Without a FragmentManager, setCurrentTab does nothing. A
 * switch hides every other tab's fragment and shows or creates the chosen one in a single
 * transaction. It then updates the selected state of the tab views and notifies the listener.
 */
package com.quariria.library.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar that switches fragments in a content container. Each tab is bound to a clickable view
 * (found inside this host, else in the window); the current tab's view is marked selected.
 * Fragments are added once, then shown and hidden, and keep their tag for findFragmentByTag.
 */
public class FragmentTabHost extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int indexId;
    private int contentId;
    private Tab currentTab;
    private TabHostListener tabHostListener;

    public FragmentTabHost(Context context) {
        this(context, null);
    }

    public FragmentTabHost(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentTabHost(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param indexId   id of the view holding the tab views (may be 0)
     * @param contentId id of the container the fragments go into
     */
    public void setUp(Context context, FragmentManager manager, int indexId, int contentId) {
        this.context = context;
        this.fragmentManager = manager;
        this.indexId = indexId;
        this.contentId = contentId;
    }

    /**
     * A tab's index is its position in the list, so tabs are numbered in the order they are added.
     * If the view is not found, the tab gets no click handler but can still be selected by index
     * or by tag.
     */
    public void addTab(String tag, Class<?> fragmentClass, Bundle args, int viewId) {
        Tab tab = new Tab(tabs.size(), tag, fragmentClass, args, viewId);
        tabs.add(tab);
        View view = findTabView(viewId);
        if (view != null) {
            // Reports the click before switching. Clicking the current tab still reports a click
            // but changes nothing.
            view.setOnClickListener(v -> {
                if (tabHostListener != null) {
                    tabHostListener.onTabClick(tab.index, tab.tag);
                }
                setCurrentTabByTag(tab.tag);
            });
        }
        // Looking up by tag lets a fragment restored by the manager be reused instead of being
        // added a second time.
        if (fragmentManager != null) {
            // After a re-creation the manager already holds the fragment.
            tab.fragment = fragmentManager.findFragmentByTag(tag);
        }
    }

    /**
     * Selects the first tab whose tag equals the argument; an unknown tag does nothing.
     */
    public void setCurrentTabByTag(String tag) {
        for (Tab tab : tabs) {
            if (tab.tag.equals(tag)) {
                setCurrentTab(tab.index);
                return;
            }
        }
    }

    public void setCurrentTab(int index) {
        // Out-of-range indexes, a missing manager and re-selecting the current tab all return
        // without a transaction.
        if (index < 0 || index >= tabs.size() || fragmentManager == null) {
            return;
        }
        Tab tab = tabs.get(index);
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Tab other : tabs) {
            if (other != tab) {
                // Falls back to a tag lookup for tabs whose fragment was never resolved, so
                // fragments restored for other tabs are hidden as well.
                Fragment f = other.fragment != null ? other.fragment : fragmentManager.findFragmentByTag(other.tag);
                if (f != null && !f.isHidden()) {
                    ft.hide(f);
                }
            }
        }
        if (tab.fragment == null) {
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
        }
        // Created through the manager's FragmentFactory and added under the tab's tag, so later
        // lookups by tag find it.
        if (tab.fragment == null) {
            tab.fragment = fragmentManager.getFragmentFactory()
                    .instantiate(getContext().getClassLoader(), tab.fragmentClass.getName());
            if (tab.args != null) {
                tab.fragment.setArguments(tab.args);
            }
            ft.add(contentId, tab.fragment, tab.tag);
        } else {
            ft.show(tab.fragment);
        }
        // Once the host's state is saved, the transaction is queued with commitAllowingStateLoss.
        // Otherwise it runs immediately, before the views and listener below are updated.
        if (fragmentManager.isStateSaved()) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commitNowAllowingStateLoss();
        }
        // Set only after the commit, so the early return above compares against the tab last
        // actually switched to.
        currentTab = tab;
        for (Tab t : tabs) {
            View view = findTabView(t.viewId);
            if (view != null) {
                view.setSelected(t == tab);
            }
        }
        if (tabHostListener != null) {
            tabHostListener.onTabChange(tab.index, tab.tag);
        }
    }

    public String getCurrentTabTag() {
        return currentTab == null ? null : currentTab.tag;
    }

    public int getCurrentTab() {
        return currentTab == null ? -1 : currentTab.index;
    }

    public void setTabHostListener(TabHostListener listener) {
        this.tabHostListener = listener;
    }

    /**
     * Searches in this order: inside the view with indexId (looked up in this host, then in the
     * whole window), then in this host, then in the whole window. The first step is skipped when
     * indexId is 0. Returns null when no view has the id.
     */
    private View findTabView(int viewId) {
        View view = null;
        if (indexId != 0) {
            View index = findViewById(indexId);
            if (index == null) {
                index = getRootView().findViewById(indexId);
            }
            if (index != null) {
                view = index.findViewById(viewId);
            }
        }
        if (view == null) {
            view = findViewById(viewId);
        }
        if (view == null) {
            view = getRootView().findViewById(viewId);
        }
        return view;
    }

    /**
     * fragment stays null until the tab is first shown or its fragment is found by tag.
     */
    private static final class Tab {
        final int index;
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        final int viewId;
        Fragment fragment;

        Tab(int index, String tag, Class<?> fragmentClass, Bundle args, int viewId) {
            this.index = index;
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.viewId = viewId;
        }
    }

    /**
     * onTabClick fires for clicks on a tab view, before the switch. onTabChange fires after every
     * successful switch, including switches made in code.
     */
    public interface TabHostListener {
        void onTabClick(int index, String tag);

        void onTabChange(int index, String tag);
    }
}
