/*
 * Base fragment that inflates a data-binding layout and turns the view model's LiveData flags into
 * UI: center toasts, progress and retry views in a LoadingLayout, a covering progress dialog, and
 * device-change or logout calls on a BaseActivity host. onCreate runs initViewModel and then
 * initData. onCreateView inflates getLayoutId(). onViewCreated registers the observers and then
 * calls initLoadingLayout. Subclasses must assign viewModel in initViewModel and may assign
 * loadingLayout in initLoadingLayout; a retry tap on that layout reaches onRetry through callBack.
 */
package com.quariria.trialdrive.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariria.library.dialog.DialogInfo;
import com.quariria.library.dialog.DialogOps;
import com.quariria.library.dialog.DialogType;
import com.quariria.library.widget.corverloading.NetDialogFragment;
import com.quariria.library.widget.loadinglayout.LoadingLayout;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base2.BaseViewModel;
import com.quariria.trialdrive.common.ToastUtils;

public abstract class BaseBindingFragment<V extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseFragment {

    /**
     * Must be set by initViewModel; while it stays null, observeViewModel registers nothing.
     */
    public VM viewModel;

    protected V binding; //通过DataBinding得到VB

    /**
     * Optional; every show and remove helper checks it for null, so a fragment without one just
     * skips those UI states.
     */
    protected LoadingLayout loadingLayout;

    private NetDialogFragment dialogFragment;

    private void removeGlobalLoading() {
        if (loadingLayout != null) {
            loadingLayout.removeProgress();
        }
    }

    private void showGlobalLoading() {
        if (loadingLayout != null) {
            loadingLayout.showProgress();
        }
    }

    private void showLoadFailedView() {
        if (loadingLayout != null) {
            loadingLayout.showRetryView();
            // A callback the subclass already set is kept; callBack is only installed when none
            // exists.
            if (loadingLayout.getCallBack() == null) {
                loadingLayout.setCallBack(callBack);
            }
        }
    }

    protected abstract void initData();

    protected void initLoadingLayout() {
    }//用来初始化加载中等布局

    protected abstract void initViewModel();

    protected void loginStatusHasChanged() {
    }//登录状态有变化

    /**
     * Observers are tied to the view lifecycle, so they are dropped when the view is destroyed and
     * re-added on the next onViewCreated. They fire only once that lifecycle is started, after
     * initLoadingLayout has run.
     */
    protected void observeViewModel() {
        if (viewModel != null) {//观察viewModel的changed
            viewModel.getToastMessage().observe(getViewLifecycleOwner(), msg -> {
                // A message is shown only when it is non-empty and getUserVisibleHint() is true;
                // otherwise it is dropped, not queued.
                if (!TextUtils.isEmpty(msg) && getUserVisibleHint()) {
                    ToastUtils.showCenterToast(msg);
                }
            });

            viewModel.getShowLoadingFailed().observe(getViewLifecycleOwner(), show -> {
                if (show != null && show) {
                    showLoadFailedView();
                }
            });

            // Any value other than true, including null, removes the progress, and the same holds
            // for the cover dialog below.
            viewModel.getShowGlobalLoading().observe(getViewLifecycleOwner(), show -> {
                if (show != null && show) {
                    showGlobalLoading();
                } else {
                    removeGlobalLoading();
                }
            });

            viewModel.getCoverLoading().observe(getViewLifecycleOwner(), coverLoading -> {
                if (coverLoading != null && coverLoading) {
                    showCoverProgress();
                } else {
                    removeCoverProgress();
                }
            });

            viewModel.getDeviceChange().observe(getViewLifecycleOwner(), coverLoading -> {
                if (coverLoading != null && coverLoading) {
                    // Only true acts, and only when the host is a BaseActivity; other hosts ignore
                    // the change.
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).changeDevice();
                    }
                }
            });

            viewModel.getUserNotExist().observe(getViewLifecycleOwner(), coverLoading -> {
                if (coverLoading != null && coverLoading) {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        BaseActivity.userLogout(getActivity(), true);
                    }
                }
            });
        }
    }

    protected abstract int getLayoutId();//获取布局

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();//1.初始化viewmodel
        initData();//2.初始化数据

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {//用DataBindingUtil.inflate显示布局

        // With a null parent and attachToRoot false, the root is returned unattached, and the
        // fragment framework adds it to the container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {//view创建完成后观察viewModel并初始化loadingLayout
        super.onViewCreated(view, savedInstanceState);
        // Must run here and not in onCreate, because getViewLifecycleOwner() is only available
        // once the view exists.
        observeViewModel();
        initLoadingLayout();
    }

    protected void onRetry() {
    }//可加载数据

    public void removeCoverProgress() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    public void showCoverProgress() {//显示进度条

        // A dialog still shown is dismissed before dialogFragment is replaced, so only one is open.
        removeCoverProgress();
        // The "wait_dialog" tag goes to the child fragment manager, so the dialog belongs to this
        // fragment and not to the activity.
        dialogFragment = NetDialogFragment.getInstance(null);
        dialogFragment.show(getChildFragmentManager(), "wait_dialog");
    }

    public void showMsgDialog(Context activity, String content) {
        // Null or empty content shows nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // A single-button dialog with a fixed title and button text, built with
        // setSpaceAble(false).
        DialogInfo acBuilder = new DialogInfo.Builder(DialogType.SINGLE, "share")
            .setSingleText("知道了")
            .setDialogContext(content)
            .setTitleText("提示")
            .setSpaceAble(false)
            .create();

        DialogOps.showDialogFragment(getChildFragmentManager(), acBuilder);
    }

    /**
     * Routes the LoadingLayout retry to the overridable onRetry, so subclasses never deal with the
     * layout's callback type.
     */
    private LoadingLayout.CallBack callBack = new LoadingLayout.CallBack() {
        @Override
        public void onRetry() {//再试一次
            BaseBindingFragment.this.onRetry();
        }
    };


}
