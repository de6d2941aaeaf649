/*
 * Responds to clicks on shared-key list rows. A row tap opens a detail fragment carrying that
 * entity, but only when the context is a BaseActivity. The cancel action is handed to the
 * ShareCallBack supplied at construction.
 */
package com.quariria.trialdrive.business.garage.click;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quariria.library.recycler.IClickHandler;
import com.quariria.library.utils.FragmentOps;
import com.quariria.trialdrive.base.activity.BaseActivity;
import com.quariria.trialdrive.business.garage.ui.SharedKeyDetailFragment;
import com.quariria.trialdrive.datasource.network.entity.SharedKeyEntity;

public class SharedKeyListClickHandler implements IClickHandler {
    private Context context;
    /**
     * May be null; showCancelDialog then does nothing.
     */
    private ShareCallBack callBack;
    public SharedKeyListClickHandler(Context context,ShareCallBack callBack) {
        this.context = context;
        this.callBack=callBack;
    }

    /**
     * 点击分享用户
     */
    public void clickSharedKey(SharedKeyEntity data){
        // With a null or non-BaseActivity context, the tap is ignored.
        if(context instanceof BaseActivity){
            Fragment fragment= new SharedKeyDetailFragment();
            Bundle bundle=new Bundle();
            bundle.putParcelable(SharedKeyDetailFragment.KEY_ENTITY,data);
            fragment.setArguments(bundle);
            FragmentOps.addFragment( ((BaseActivity)context).getSupportFragmentManager(),fragment,SharedKeyDetailFragment.TAG);
        }
    }

    /**
     * 展示取消分享确认dialog
     */
    public void  showCancelDialog(SharedKeyEntity data){
        // Nothing is shown here; the callback receives the entity and decides what to do.
        if(callBack!=null){
            callBack.cancelShare(data);
        }

    }


    /**
     * Receives the shared-key entity whose sharing should be cancelled.
     */
    public interface ShareCallBack{
        /**
         * 取消分享
         */
        void cancelShare(SharedKeyEntity data);
    }
}
