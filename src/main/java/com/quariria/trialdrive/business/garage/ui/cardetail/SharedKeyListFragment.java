/*
 * Shows a paged list of car keys that the user has shared out or has received, depending on the
 * KEY_TYPE_ argument, and lets the user act on each entry. initData reads the key type and, in
 * single-car mode, the car whose VIN filters each request. Refresh and load-more then ask the view
 * model again with the current page. observeSharedList rebuilds the rows on each emission, or
 * shows one full-height blank item when the list is empty. Tapping an entry's button either
 * downloads the key or, for its owner, confirms and revokes the share; a key later posted on the
 * shared live data is marked with status 8, and the cached car list is reloaded.
 */
package com.quariria.trialdrive.business.garage.ui.cardetail;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.quariria.common.utils.TimeUtils;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.library.recycler.RecyclerItemModel;
import com.quariria.library.utils.FragmentOps;
import com.quariria.library.utils.UiOps;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.base.fragment.BaseRecyclerFragment;
import com.quariria.trialdrive.base.widget.CommonDialog;
import com.quariria.trialdrive.business.garage.ui.SharedKeyDetailFragment;
import com.quariria.trialdrive.business.garage.ui.widget.SharedItemView;
import com.quariria.trialdrive.business.garage.viewmodel.ShareListViewModel;
import com.quariria.trialdrive.business.sdkbusiness.SecureKeyManager;
import com.quariria.trialdrive.databinding.AbstractListBinding;
import com.quariria.trialdrive.datasource.db.DBRepository;
import com.quariria.trialdrive.datasource.memory.CarCache;
import com.quariria.trialdrive.datasource.network.NetObserver;
import com.quariria.trialdrive.datasource.network.NetRepository;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;
import com.quariria.trialdrive.datasource.network.entity.SharedKeyEntity;
import com.quariria.trialdrive.datasource.network.entity.SharedSecureKey;
import com.quariria.trialdrive.lock.UserSessionHelper;
import com.quariria.trialdrive.push.BuryingPointUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests for shared keys pass 0 as the last argument and requests for received keys pass 1, at
 * every call site below.
 */
public class SharedKeyListFragment extends BaseRecyclerFragment<AbstractListBinding, ShareListViewModel> {

    public static String TAG = "SharedKeyListFragment";
    public static String KEY_CAR = "KEY_CAR";
    public static String KEY_CARS = "KEY_CARS";
    public static String GET_DATA_TYPE = "KEY_TYPE";
    /**
     * Values for the GET_DATA_TYPE argument. Only GET_DATA_TYPE_SINGAL changes behaviour here, by
     * loading one car in getVins; with any other value the VIN list stays empty.
     */
    public static int GET_DATA_TYPE_SINGAL = 1;
    public static int GET_DATA_TYPE_ALL = 2;

    public static String KEY_TYPE_TAG = "KEY_TYPE_";
    /**
     * Values of the KEY_TYPE_ argument, copied into key_type. Any value other than
     * KEY_TYPE_BESHARED is handled as the shared list.
     */
    public static int KEY_TYPE_SHARED = 1;
    public static int KEY_TYPE_BESHARED = 2;
    /**
     * Holds 1, the shared type, until initData reads the argument.
     */
    private int key_type = 1;
    /**
     * Page of the last request. It is reset to 1 on view creation and on refresh, and raised
     * before each load-more, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * VINs passed to every list request; only getVins fills it, with the single car's VIN.
     */
    ArrayList<String> vins = new ArrayList<>();
    /**
     * Gives each item 8dp side margins and a 12dp top gap, converted to pixels; the bottom keeps
     * the 0 set by super.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = UiOps.dip2px(8);
            outRect.top = UiOps.dip2px(12);
            outRect.right = UiOps.dip2px(8);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_share_list;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        observeSharedList();
        observeCancelKey();
    }

    /**
     * Converts a list key into the parcelable form that the detail screen takes: timestamps become
     * formatted date strings, and the licence number comes from the view model's car, which
     * getVins sets only in single-car mode.
     */
    private SharedKeyEntity getKeyEntity(SharedSecureKey keyEntity) {
        SharedKeyEntity entity = new SharedKeyEntity();
        entity.setKeyId(keyEntity.getKeyId());
        entity.setStatus(keyEntity.getStatus());
        entity.setStartDate(TimeUtils.formatDate(keyEntity.getStartTimestamp()));
        entity.setEndDate(TimeUtils.formatDate(keyEntity.getEndTimestamp()));
        entity.setKpre("");
        entity.setLicenseNo(viewModel.getCarEntity().getLicenseNo());
        entity.setReceiverMobileNo(keyEntity.getReceiverMobile());
        entity.setReceiverName("xxx");
        return entity;
    }

    private void observeCancelKey() {
        viewModel.getSharedLiveData().observe(getViewLifecycleOwner(), (SharedSecureKey data) -> {
            if (data != null) {
                // The lookup relies on SharedSecureKey equality, so the posted key must equal an
                // entry in the current list; that entry is changed in place and the adapter
                // redrawn, with no reload.
                if (viewModel.getSharedListLiveData().getValue().contains(data)) {
                    // mark the cancelled key in the current list
                    viewModel.getSharedListLiveData().getValue().get(viewModel.getSharedListLiveData().getValue().indexOf(data))
                            .setStatus(8);
                    adapter.notifyDataSetChanged();
                }
                // Runs whether or not the key was found, so the stored and cached cars are
                // reloaded after every posted key.
                refreshCarList();
            }
        });
    }

    private void observeSharedList() {
        viewModel.getSharedListLiveData().observe(getViewLifecycleOwner(), (List<SharedSecureKey> datas) -> {
            // A null or empty list takes the else branch and shows the blank item instead of rows.
            if (datas != null && datas.size() > 0) {
                adapter.resetAdapter();
                // Repeating this on every emission is harmless, because setItemDecoration removes
                // the decoration before adding it.
                setItemDecoration();
                List itemModels = new RecyclerItemModel.Builder<SharedSecureKey>()
                        .setContext(getActivity())
                        .setItemView(SharedItemView.class)
                        .setItemClickListener((RecyclerItemModel.ItemOnClickListener<SharedSecureKey>)
                                (view, data, position) -> {
                                    // Only the item's txt_btn opens showDialog; taps on other
                                    // child views do nothing.
                                    switch (view.getId()) {
                                        case R.id.txt_btn:
                                            showDialog(data);
                                            break;
                                        default:
                                            break;
                                    }
                                }).setDatas(datas).buildItems();
                adapter.addItems(itemModels);
            } else {
                // Clears every row first, so the blank item is shown on its own.
                adapter.removeItemRange(0, adapter.getItemCount());
                String tip = "";
                // The received list gets a plain message; the shared list gets an HTML heading
                // plus a hint, handed as raw markup to the blank layout.
                if (key_type == KEY_TYPE_BESHARED) {
                    tip = "接收记录为空";
                } else {
                    tip = "<H2>分享记录为空</H2>你还没有分享钥匙，快去添加吧～";
                }
                Html.fromHtml(tip).toString();
                // MATCH_PARENT height lets the message fill the list area.
                RecyclerItemModel empty = new RecyclerItemModel.Builder<String>()
                        .setContext(getActivity())
                        .setLayoutId(R.layout.view_shared_blank)
                        .setDataVariableId(24)
                        .setData(tip)
                        .setHeightType(ViewGroup.LayoutParams.MATCH_PARENT)
                        .build();
                adapter.addItem(empty);
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ShareListViewModel.class);
    }

    public void clickSharedKey(SharedSecureKey data) {
        // A host that is not a BaseActivity gets no detail screen.
        if (!(getActivity() instanceof BaseActivity)) {
            return;
        }

        Fragment keyFragment = new SharedKeyDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(SharedKeyDetailFragment.KEY_ENTITY, getKeyEntity(data));
        keyFragment.setArguments(bundle);
        FragmentOps.addFragment(getActivity().getSupportFragmentManager(), keyFragment, SharedKeyDetailFragment.TAG);
    }

    protected void getVins() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or different GET_DATA_TYPE leaves the car entity unset and the VIN list
            // empty.
            if (bundle.getInt(GET_DATA_TYPE) == GET_DATA_TYPE_SINGAL) {
                viewModel.setCarEntity((CarEntity) bundle.getParcelable(KEY_CAR));
                vins.add(((CarEntity) bundle.getParcelable(KEY_CAR)).getVinNo());
            }
        }
    }

    @Override
    protected void initData() {
        // Unlike getVins, this reads getArguments() without a null check, so the fragment must be
        // created with arguments. A missing KEY_TYPE_ entry falls back to 1.
        key_type = getArguments().getInt(KEY_TYPE_TAG, 1);
        getVins();
        if (key_type == KEY_TYPE_BESHARED) {
            // The first request for received keys passes -1 as the page, while the shared request
            // uses page, which starts at 1.
            viewModel.getBeShareAllCarLists(vins, -1, 1);
        } else {
            viewModel.getShareAllCarLists(vins, page, 0);
        }
    }

    @Override
    protected void initLoadingLayout() {
        super.initLoadingLayout();
        // Points the base class's loading layout at the one in this binding, after the base setup
        // has run.
        loadingLayout = binding.loadingLayout;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Raised before the request, so page always holds the page that was last asked for.
        page++;
        if (key_type == KEY_TYPE_BESHARED) {
            viewModel.getBeShareAllCarLists(vins, page, 1);
        } else {
            viewModel.getShareAllCarLists(vins, page, 0);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Restarts at page 1 for both types, while initData asks for received keys with -1.
        page = 1;
        if (key_type == KEY_TYPE_BESHARED) {
            viewModel.getBeShareAllCarLists(vins, page, 1);
        } else {
            viewModel.getShareAllCarLists(vins, page, 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title depends on key_type, which holds the shared default until initData has read
        // the arguments.
        page = 1;
        setBaseRecyclerView(binding.recyclerView);
        if (key_type == KEY_TYPE_BESHARED) {
            binding.setTitle(getString(R.string.be_shared_record));
        } else {
            binding.setTitle(getString(R.string.shared_record));
        }
    }

    public void refreshCarList() {
        // A non-empty result replaces both the stored and the in-memory car lists; a null or empty
        // result leaves them as they were.
        NetRepository.getInstance().getCarList().subscribe(
                new NetObserver<List<CarEntity>>(viewModel, 17) {
                    @Override
                    public void onNext(List<CarEntity> carEntities) {
                        if (carEntities != null && carEntities.size() > 0) {
                            DBRepository.getInstance().saveAllCars(carEntities);
                            CarCache.getInstance().setCarList(carEntities, false);
                        }
                    }
                });
    }

    @Override
    protected void setItemDecoration() {
        // Removing before adding keeps the decoration from being attached twice, which would
        // double every offset each time the list is rebuilt.
        baseRecyclerView.removeItemDecoration(itemDecoration);
        baseRecyclerView.addItemDecoration(itemDecoration);
    }

    public void showDialog(SharedSecureKey data) {
        // When the signed-in user is not the key's owner, the button downloads the key for its
        // VIN; for the owner it logs the tap and asks whether to revoke.
        if (!data.getOwnerUserId().equals(UserSessionHelper.getUserId())) {
            SecureKeyManager.getInstance().startDownloadKey(getActivity(),
                    data.getVin(), new QuaririaCallback() {
                        @Override
                        public void onSuccess() {
                            // After a successful download, the received list is reloaded with the
                            // same arguments as initData, page -1.
                            viewModel.getBeShareAllCarLists(vins, -1, 1);
                        }

                        @Override
                        public void onError(QuaririaException e) {

                        }
                    });
        } else {
            // Logs the revoke tap with the key's receiver, dates and VIN before asking for
            // confirmation.
            BuryingPointUtils.addUserIdClickEvent(
                    BuryingPointUtils.Car_Detail_Shared_Log_Click_Revoke,
                    new AnalyticsValue()
                            .put(BuryingPointUtils.Owner, 1)
                            .put(BuryingPointUtils.ReceiverMobile, data.getReceiverMobile())
                            .put(BuryingPointUtils.StartDate, data.getStartTimestamp())
                            .put(BuryingPointUtils.EndDate, data.getEndTimestamp())
                            .put(BuryingPointUtils.Vin, data.getVin()));
            showCancelShareDialog(data);
        }
    }

    private void showCancelShareDialog(SharedSecureKey secureKey) {
        CommonDialog dialog = new CommonDialog(getActivity(), 0,
                new CommonDialog.BackCallback() {
                    @Override
                    public void back(String tag) {
                        // Only the confirm button calls cancelShare; any other tag does nothing.
                        if (tag.equals(CommonDialog.BUTTON_OK)) {
                            viewModel.cancelShare(secureKey);
                        }
                    }
                });
        // The notice string is formatted with the receiver's mobile number.
        dialog.setContentText(getString(R.string.cancel_shared_notice, secureKey.getReceiverMobile()));
        dialog.setConfirmText(getString(R.string.cancel_shared));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.show();
    }
}
