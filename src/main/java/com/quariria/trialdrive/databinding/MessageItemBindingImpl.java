/*
 * Binds one message list item. setMessage and setClickHandler store their value, set a dirty bit
 * and request a rebind. executeBindings later reads the MessageModel to fill the title, time and
 * content, choose background and icon drawables, show or hide the divider and shift the item
 * container sideways. A PositionClickListener placed on the divider calls back into
 * onPositionClick, which forwards the current message to the click handler. Bit 0x1 marks the
 * message, 0x2 the click handler and 0x8 a full invalidation. Bits 0x10 to 0x800 only record
 * branch choices during one pass.
 */
package com.quariria.trialdrive.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.listener.PositionClickListener;
import com.quariria.trialdrive.business.message.model.MessageItemClickHandler;
import com.quariria.trialdrive.business.message.model.MessageModel;

public class MessageItemBindingImpl extends MessageItemBinding implements PositionClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout itemContainer;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView contentView;

    static {
        // Only slot 6 is found by id; the other slots are views carrying binding expressions,
        // which mapBindings finds through their binding tags.
        sViewsWithIds.put(R.id.view_divider, 6);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback2;

    public MessageItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the bindings array size: slots 0 to 5 for the tagged views and slot 6 for the
        // id-mapped divider view.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessageItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root, @NonNull Object[] bindings) {

        super(bindingComponent, root, 0, (TextView) bindings[3], (View) bindings[6],
                (View) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemContainer = (RelativeLayout) bindings[2];
        this.itemContainer.setTag(null);
        this.timeView = (TextView) bindings[4];
        this.timeView.setTag(null);
        this.contentView = (TextView) bindings[5];
        this.contentView.setTag(null);
        this.titleText.setTag(null);
        this.divider.setTag(null);

        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. Id 99 is accepted,
        // but setPosition keeps nothing, and any other id returns false.
        if (45 == variableId) {
            setMessage((MessageModel) variable);
        } else if (18 == variableId) {
            setClickHandler((MessageItemClickHandler) variable);
        } else if (99 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(@Nullable MessageItemClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // No mask tested in executeBindings contains 0x2, because onPositionClick reads the
            // clickHandler field at click time and no view depends on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setMessage(@Nullable MessageModel message) {
        this.messageModel = message;
        synchronized (this) {
            // 0x1 is part of the 0x9 mask, so the next pass reloads every message-derived value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public void setPosition(@Nullable Integer position) {
        // the position is not used by this layout
    }

    @Override
    public final void onPositionClick(int position, View callbackView) {
        // message
        MessageModel message = this.messageModel;
        // clickHandler
        MessageItemClickHandler clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);

        if (clickHandlerJavaLangObjectNull) {
            // The handler gets the message as it stands at click time, which may be null, together
            // with the fixed id R.id.view_select.
            clickHandler.onClick(message, R.id.view_select);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageModel message = this.messageModel;
        boolean messageIsShowDelete = false;
        boolean messageIsNewMessage = false;
        boolean messageIsSelect = false;
        int messageTranslationX = 0;
        String messageTime = null;
        String messageTitle = null;
        String messageContent = null;
        int dividerVisibility = 0;
        Drawable itemContainerBackground = null;
        Drawable titleNewMessageDrawable = null;
        Drawable dividerSelectDrawable = null;

        // 0x9 is the message bit 0x1 or the full-invalidation bit 0x8. After only setClickHandler,
        // dirtyFlags is 0x2 and this block is skipped.
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null message the defaults apply: the flags are false, the translation is 0
            // and the texts are null. That yields the plain rounded background, a hidden divider,
            // no new-message icon and the normal delete icon.
            if (message != null) {
                // read message.isShowDelete
                messageIsShowDelete = message.isShowDelete();
                // read message.translationX
                messageTranslationX = message.getTranslationX();
                // read message.isNewMessage
                messageIsNewMessage = message.isNewMessage();
                // read message.isSelect
                messageIsSelect = message.isSelected();
                // read message.time
                messageTime = message.getTime();
                // read message.title
                messageTitle = message.getTitle();
                // read message.content
                messageContent = message.getContent();
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (messageIsShowDelete) {
                    // These bits change only the local copy: 0x20 and 0x80 mark show-delete true,
                    // 0x10 and 0x40 mark it false, and mDirtyFlags is left untouched.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (messageIsNewMessage) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (messageIsSelect) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            // read message.isShowDelete() ? bg_round_rect_white_left_radius_6 : bg_round_rect_white_radius_6
            itemContainerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.itemContainer.getContext(),
                    messageIsShowDelete ? R.drawable.bg_round_rect_white_left_radius_6
                            : R.drawable.bg_round_rect_white_radius_6);
            // read message.isShowDelete() ? VISIBLE : GONE
            dividerVisibility = messageIsShowDelete ? View.VISIBLE : View.GONE;
            // When the message is not new the drawable stays null, and setDrawableRight then
            // removes any right-hand icon left from a previous message.
            if (messageIsNewMessage) {
                titleNewMessageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.icon_new_message);
            }
            // read message.isSelect() ? icon_delete_selected : icon_delete_normal
            dividerSelectDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.divider.getContext(),
                    messageIsSelect ? R.drawable.icon_delete_selected : R.drawable.icon_delete_normal);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(this.itemContainer, itemContainerBackground);
            TextViewBindingAdapter.setText(this.timeView, messageTime);
            TextViewBindingAdapter.setText(this.contentView, messageContent);
            TextViewBindingAdapter.setDrawableRight(this.titleText, titleNewMessageDrawable);
            TextViewBindingAdapter.setText(this.titleText, messageTitle);
            ViewBindingAdapter.setBackground(this.divider, dividerSelectDrawable);
            this.divider.setVisibility(dividerVisibility);

            // setTranslationX exists only from API 11, hence the build level guard.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.itemContainer.setTranslationX(messageTranslationX);
            }
        }
        // Only invalidateAll and the initial value set 0x8, so the listener is attached on full
        // invalidations and not on every message change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.divider.setOnClickListener(mCallback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending 0x1 or 0x2 bits, but 0x8 alone still passes the
            // 0x9 check, so every view is refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
