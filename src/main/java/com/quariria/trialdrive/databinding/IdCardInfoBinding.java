/*
 * Binds the ID card information form: two EditText fields with two-way binding, a photo layout
 * whose visibility follows a Boolean, and two click targets that report to a presenter. Each
 * setter stores a value, sets its bit in dirtyFlags under the lock, notifies listeners and
 * requests a rebind. executeBindings then reads and clears the mask and touches only the affected
 * views. Typed text flows back through the two InverseBindingListeners, which call the setters, so
 * edits land in the stored fields. The constructor ends with invalidateAll, whose bit 0x20 makes
 * the first pass attach the listeners and text watchers.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.OnIndexClickListener;
import com.quariria.trialdrive.base.widget.TitleBarView;
import com.quariria.trialdrive.listener.PositionClickListener;

public class IdCardInfoBinding extends NumberStatusBindingBase implements PositionClickListener.Callback{

    private final LinearLayout rootLayout2;

    private final LinearLayout photoLayout;

    private final EditText nameEdit;

    private final EditText idNumberEdit;

    private final View.OnClickListener certificationListener;

    private final View.OnClickListener takePictureListener;

    /**
     * Bits: 0x1 mPhone, 0x4 mAgreed, 0x8 presenter, 0x10 mSmsCode, 0x20 full rebind. Bits 0x40 and
     * 0x80 are set only on the local copy in executeBindings.
     */
    private long dirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 13 are looked up by id. Slots 0 to 5 come from binding tags, and they are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.cardview, 8);
        sViewsWithIds.put(R.id.img_Driving_License, 9);
        sViewsWithIds.put(R.id.img_pic, 10);
        sViewsWithIds.put(R.id.tv_notice, 11);
        sViewsWithIds.put(R.id.lv_name, 12);
        sViewsWithIds.put(R.id.lv_id_card_number, 13);
    }

    public IdCardInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Runs after a change in nameEdit. It copies the text into mPhone through setSmsCode, and bit
     * 0x1 from that setter later drives nameEdit's text update.
     */
    private InverseBindingListener nameWatcher =
            new InverseBindingListener(){
        @Override
            public void onChange(){
            String mName =  TextViewBindingAdapter.getTextString(nameEdit);
            String mNum = mPhone;
            IdCardInfoBinding idCardInfoBinding = IdCardInfoBinding.this;
            if (idCardInfoBinding != null){
                idCardInfoBinding.setSmsCode(mName);
            }

        }
    };
    /**
     * Same round trip for idNumberEdit: its text goes into mSmsCode through setPhone, which marks
     * bit 0x10.
     */
    private InverseBindingListener idNumberWatcher =
            new InverseBindingListener(){
        @Override
            public void onChange(){
            String mNum = TextViewBindingAdapter.getTextString(idNumberEdit);
            String mName = mSmsCode;
            IdCardInfoBinding idCardInfoBinding = IdCardInfoBinding.this;
            if (idCardInfoBinding != null){
                idCardInfoBinding.setPhone(mNum);
            }
        }
    };
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by binding variable id. 63 goes to setSmsCode, 17 to setPhone and 39 to
        // setNote, and an unknown id returns false.
        if ( 63 == variableId ) {
            setSmsCode((String) variable);
        } else if (39 == variableId ){
            setNote((String) variable);
        } else if (34 == variableId ){
            setPhotoVisible((Boolean) variable);
        } else if (18 == variableId) {
            setPresenter((OnIndexClickListener) variable);
        } else if (17 == variableId){
            setPhone((String)variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPhone (String name){
        // Stores into mSmsCode, the value that executeBindings shows in idNumberEdit when bit 0x10
        // is set.
        this.mSmsCode = name;
        synchronized(this) {
            dirtyFlags |= 0x10L;

        }
        super.notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Sets the click handler.
     *
     * @param presenter The clickHandler.
     */
    @Override
    public void setPresenter(OnIndexClickListener presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // No branch of executeBindings tests 0x8. The presenter is read when a click arrives,
            // so only a rebind request is needed.
            dirtyFlags |= 0x8L;

        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setSmsCode(String idCardNum) {
        // Stores into mPhone, the value that executeBindings shows in nameEdit when bit 0x1 is
        // set.
        this.mPhone = idCardNum;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Sets the flag that hides the photo layout when true.
     *
     * @param isVisible The flag.
     */
    public void setPhotoVisible(Boolean isVisible) {
        // A null value unboxes to false in executeBindings, which leaves the photo layout visible.
        this.mAgreed = isVisible;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        super.notifyPropertyChanged(34);
        super.requestRebind();
    }

    public void setNote( String note){

    }

    @Override
    public final void onPositionClick(int pos, View view) {
        OnIndexClickListener listener;
        int sum = 0;
        switch(pos) {
            case 1:
                // Position 1 is the take-picture listener. Without a presenter the click is
                // ignored.
                listener = this.mPresenter;
                sum += listener != null ? 1 : 0;
                if(sum != 0) {
                    listener.onClick(R.id.flayout_take_picture);
                }
                break;
            case 2:
                listener = this.mPresenter;
                sum += listener != null ? 1 : 0;
                if(sum != 0) {
                    listener.onClick(R.id.id_certification);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long flag;
        synchronized(this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // visible starts at 0 (VISIBLE) and becomes 8 (GONE) only when mAgreed unboxes to true.
        // For example, setPhotoVisible(true) sets 0x4, and the next pass hides photoLayout.
        int visible = 0;
        String name = this.mPhone;
        Boolean visibleFlag = this.mAgreed;
        String IdCardNum = this.mSmsCode;
        boolean mVisibleFlag = false;

        if ((flag & 0x24L) != 0) {
            mVisibleFlag = ViewDataBinding.safeUnbox(visibleFlag);
            if((flag & 0x24L) != 0) {
                if(mVisibleFlag) {
                    flag |= 0x80L;
                } else  {
                    flag |= 0x40L;
                }
            }

            if (mVisibleFlag){
                visible = 8;
            }
        }


        // Listeners and watchers are wired only on a full rebind, since the listener objects never
        // change.
        if ((flag & 0x20L) != 0) {
            this.rootLayout.setOnClickListener(this.takePictureListener);
            this.confirmButton.setOnClickListener(this.certificationListener);
            // Passing the watcher as the last argument makes the adapter call it after each text
            // change, which drives the inverse update into the stored fields.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, this.nameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.idNumberEdit, null, null, null, this.idNumberWatcher);
        }


        if ((flag & 0x24L) != 0) {
            photoLayout.setVisibility(visible);
        }

        // 0x21 means mPhone changed or a full rebind. The adapter leaves the view alone when the
        // text is unchanged, so echoing typed text back does not set it again.
        if ((flag & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.nameEdit, name);
        }

        if ((flag & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.idNumberEdit, IdCardNum);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit. That is enough to run every branch, because each
            // check in executeBindings includes 0x20.
            this.dirtyFlags = 32L;
        }

        this.requestRebind();
    }

    private IdCardInfoBinding(DataBindingComponent bindingComponent,
                                            View root,
                                            Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (CardView)bindings[8],
                (RelativeLayout)bindings[1],
                (Button)bindings[5],
                (ImageView)bindings[9],
                (ImageView)bindings[10],
                (LinearLayout)bindings[13],
                (LinearLayout)bindings[12],
                (ScrollView)bindings[6],
                (TitleBarView)bindings[7],
                (TextView)bindings[11]
                );
        // Clears the binding tags of the tagged views. setRootTag then links the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        rootLayout2 = (LinearLayout)bindings[0];
        rootLayout2.setTag(null);
        photoLayout = (LinearLayout)bindings[2];
        photoLayout.setTag(null);
        this.nameEdit = (EditText)bindings[3];
        this.nameEdit.setTag(null);
        this.idNumberEdit = (EditText)bindings[4];
        this.idNumberEdit.setTag(null);
        setRootTag(root);
        // Positions 2 and 1 must match the cases in onPositionClick.
        this.certificationListener = new PositionClickListener(this, 2);
        this.takePictureListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

}
