/*
 * Drives a status screen from two counters and five two-state flags. Each setter stores its value
 * in a field, sets one dirty bit and requests a rebind. executeBindings then takes all bits at
 * once and updates only the views whose mask matches. Every flag controls a pair of
 * HeadTailTextView views, showing one and hiding the other. Every counter controls a container's
 * visibility and a label made of the number and a string resource. The bit each setter sets, not
 * its name, decides which views change.
 */
package com.quariria.trialdrive.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quariria.library.recycler.BaseSwipeRefreshLayout;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.base.widget.HeadTailTextView;

public class NumberStatusBinding extends RefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The refresh layout has no binding expression, so it is found by id and placed in slot 15
        // of the 16 mapped slots.
        sViewsWithIds.put(R.id.refresh, 15);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final HeadTailTextView mCardFifthNumber;
    @NonNull
    private final HeadTailTextView mCardFirstNumber;
    @NonNull
    private final HeadTailTextView mCardFourthNumber;
    @NonNull
    private final HeadTailTextView mCardNinthNumber;
    @NonNull
    private final TextView mNumberCloseStatus;
    @NonNull
    private final HeadTailTextView mCardSecondNumber;
    @NonNull
    private final HeadTailTextView mCardSeventhNumber;
    @NonNull
    private final HeadTailTextView mCardSixthNumber;
    @NonNull
    private final HeadTailTextView mCardTenthNumber;
    @NonNull
    private final HeadTailTextView mCardThirdNumber;
    @NonNull
    private final HeadTailTextView mCardEighthNumber;
    @NonNull
    private final TextView mNumberHasClosed;
    private long mDirtyFlags = -1L;

    public NumberStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private NumberStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 becomes leftContainer, slot 1 rightContainer and slot 15 the refresh layout; the
        // remaining views are kept in private fields below.
        super(bindingComponent, root, 0, (LinearLayout) bindings[8]
                , (LinearLayout) bindings[1]
                , (BaseSwipeRefreshLayout) bindings[15]);
        leftContainer.setTag(null);
        rightContainer.setTag(null);

        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);

        mCardFirstNumber = (HeadTailTextView) bindings[10];
        mCardFirstNumber.setTag(null);

        mCardSecondNumber = (HeadTailTextView) bindings[11];
        mCardSecondNumber.setTag(null);

        mCardThirdNumber = (HeadTailTextView) bindings[12];
        mCardThirdNumber.setTag(null);

        mCardFourthNumber = (HeadTailTextView) bindings[13];
        mCardFourthNumber.setTag(null);

        mCardFifthNumber = (HeadTailTextView) bindings[14];
        mCardFifthNumber.setTag(null);

        mNumberCloseStatus = (TextView) bindings[2];
        mNumberCloseStatus.setTag(null);

        mCardSixthNumber = (HeadTailTextView) bindings[3];
        mCardSixthNumber.setTag(null);

        mCardSeventhNumber = (HeadTailTextView) bindings[4];
        mCardSeventhNumber.setTag(null);

        mCardEighthNumber = (HeadTailTextView) bindings[5];
        mCardEighthNumber.setTag(null);

        mCardNinthNumber = (HeadTailTextView) bindings[6];
        mCardNinthNumber.setTag(null);

        mCardTenthNumber = (HeadTailTextView) bindings[7];
        mCardTenthNumber.setTag(null);

        mNumberHasClosed = (TextView) bindings[9];
        mNumberHasClosed.setTag(null);

        setRootTag(root);
        // Replaces the initial all-ones flags with the single full-refresh bit 0x80 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. Each accepted id is also the one the matching setter passes to
        // notifyPropertyChanged.
        if (110 == variableId) {
            setFlagF((Boolean) variable);
        } else if (65 == variableId) {
            setCountB((Integer) variable);
        } else if (89 == variableId) {
            setFlagD((Boolean) variable);
        } else if (3 == variableId) {
            setFlagB((Boolean) variable);
        } else if (33 == variableId) {
            setCountA((Integer) variable);
        } else if (54 == variableId) {
            setFlagC((Boolean) variable);
        } else if (103 == variableId) {
            setFlagE((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFlagB(@Nullable Boolean FlagB) {
        // Writes flagA and bit 0x8, which controls the fifth and tenth number views.
        this.flagA = FlagB;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCountA(@Nullable Integer CountA) {
        // Writes countB and bit 0x10, which controls leftContainer and mNumberHasClosed.
        this.countB = CountA;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setFlagC(@Nullable Boolean FlagC) {
        // Writes flagB and bit 0x20, which controls the first and sixth number views.
        this.flagB = FlagC;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setCountB(@Nullable Integer CountB) {
        // Writes countA and bit 0x2, which controls rightContainer and mNumberCloseStatus.
        this.countA = CountB;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setFlagD(@Nullable Boolean FlagD) {
        // Bit 0x4 controls the third and eighth number views.
        this.flagD = FlagD;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    public void setFlagE(@Nullable Boolean FlagE) {
        // Bit 0x40 controls the fourth and ninth number views.
        this.flagE = FlagE;
        synchronized (this) {
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    public void setFlagF(@Nullable Boolean FlagF) {
        // Writes flagC and bit 0x1, which controls the second and seventh number views.
        this.flagC = FlagF;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock, so setter calls that arrive while views are updated mark
        // a fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String countABundleCarNumberNoCloseFormat = null;
        int flagAViewVisibleM = 0;
        int flagCViewVisibleJ = 0;
        int flagBViewVisibleC = 0;
        String countBBundleCarNumberClosedFormat = null;
        int flagEViewVisibleL = 0;
        int flagDViewVisibleK = 0;
        int flagEViewVisibleF = 0;
        int flagBViewVisibleI = 0;
        int flagCViewVisibleD = 0;
        int countAParentVisibility = 0;
        int flagDViewVisibleE = 0;
        int flagAViewVisibleG = 0;
        int countBParentVisibility = 0;
        Boolean flagC = this.flagC;
        Integer countA = this.countA;

        Boolean flagD = this.flagD;
        Boolean flagA = this.flagA;
        Integer countB = this.countB;
        Boolean flagB = this.flagB;
        Boolean flagE = this.flagE;

        // Each block tests its own bit together with 0x80. invalidateAll therefore refreshes
        // everything, while a single setter touches only its own views; for example, 0x81 matches
        // a setFlagF call or a full refresh.
        if ((dirtyFlags & 0x81L) != 0) {
            boolean flagCBooleanTrue = ViewDataBinding.safeUnbox(flagC);
            if ((dirtyFlags & 0x81L) != 0) {
                if (flagCBooleanTrue) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x40000000L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, and the two results are opposite, so exactly
            // one of the second and seventh views shows. A null flag unboxes to false and shows
            // the seventh.
            flagCViewVisibleD = flagCBooleanTrue ? 0 : 8;
            flagCViewVisibleJ = flagCBooleanTrue ? 8 : 0;
        }

        if ((dirtyFlags & 0x82L) != 0) {
            // safeUnbox maps null to 0. Example: countA 3 shows rightContainer with the text "3"
            // followed by the number_not_close string; 0 or null hides the container. String
            // concatenation keeps a null Integer as the text "null", but the container is hidden
            // then.
            boolean countAIntValueGreaterThan0 = ViewDataBinding.safeUnbox(countA) > 0;
            String countABundleCarNumberNoClose = countA
                    + mNumberCloseStatus.getResources().getString(R.string.number_not_close);
            if ((dirtyFlags & 0x82L) != 0) {
                if (countAIntValueGreaterThan0) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            countAParentVisibility = countAIntValueGreaterThan0 ? 0 : 8;
            countABundleCarNumberNoCloseFormat = countABundleCarNumberNoClose;

        }

        if ((dirtyFlags & 0x84L) != 0) {
            boolean flagDBooleanTrue = ViewDataBinding.safeUnbox(flagD);
            if ((dirtyFlags & 0x84L) != 0) {
                if (flagDBooleanTrue) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x4000000L;
                }
            }
            flagDViewVisibleE = flagDBooleanTrue ? 0 : 8;
            flagDViewVisibleK = flagDBooleanTrue ? 8 : 0;
        }

        if ((dirtyFlags & 0x88L) != 0) {
            boolean flagABooleanTrue = ViewDataBinding.safeUnbox(flagA);
            if ((dirtyFlags & 0x88L) != 0) {
                if (flagABooleanTrue) {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x100000L;
                }
            }
            flagAViewVisibleG = flagABooleanTrue ? 0 : 8;
            flagAViewVisibleM = flagABooleanTrue ? 8 : 0;
        }

        if ((dirtyFlags & 0x90L) != 0) {
            boolean countBIntValueGreaterThan0 = ViewDataBinding.safeUnbox(countB) > 0;
            // Same rule as for countA: a positive countB shows leftContainer and builds its label
            // from the number and the number_has_closed string.
            String countBBundleCarNumberClosed = countB
                    + mNumberHasClosed.getResources().getString(R.string.number_has_closed);
            if ((dirtyFlags & 0x90L) != 0) {
                if (countBIntValueGreaterThan0) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            countBParentVisibility = countBIntValueGreaterThan0 ? 0 : 8;
            countBBundleCarNumberClosedFormat = countBBundleCarNumberClosed;

        }


        if ((dirtyFlags & 0xa0L) != 0) {
            boolean flagBBooleanTrue = ViewDataBinding.safeUnbox(flagB);
            if ((dirtyFlags & 0xa0L) != 0) {
                if (flagBBooleanTrue) {
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x10000000L;
                }
            }
            flagBViewVisibleC = flagBBooleanTrue ? 0 : 8;
            flagBViewVisibleI = flagBBooleanTrue ? 8 : 0;
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            boolean flagEBooleanTrue = ViewDataBinding.safeUnbox(flagE);
            if ((dirtyFlags & 0xc0L) != 0) {
                if (flagEBooleanTrue) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x400000L;
                }
            }
            flagEViewVisibleF = flagEBooleanTrue ? 0 : 8;
            flagEViewVisibleL = flagEBooleanTrue ? 8 : 0;
        }


        // Views are written only after every value is computed, grouped by the same masks as the
        // computations above.
        if ((dirtyFlags & 0x90L) != 0) {
            this.leftContainer.setVisibility(countBParentVisibility);

            TextViewBindingAdapter.setText(mNumberHasClosed, countBBundleCarNumberClosedFormat);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.rightContainer.setVisibility(countAParentVisibility);

            TextViewBindingAdapter.setText(mNumberCloseStatus, countABundleCarNumberNoCloseFormat);
        }
        // Paired views: first/sixth follow flagB, second/seventh flagC, third/eighth flagD,
        // fourth/ninth flagE and fifth/tenth flagA.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.mCardFirstNumber.setVisibility(flagBViewVisibleC);

            this.mCardSixthNumber.setVisibility(flagBViewVisibleI);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.mCardSecondNumber.setVisibility(flagCViewVisibleD);

            this.mCardSeventhNumber.setVisibility(flagCViewVisibleJ);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.mCardThirdNumber.setVisibility(flagDViewVisibleE);

            this.mCardEighthNumber.setVisibility(flagDViewVisibleK);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mCardFourthNumber.setVisibility(flagEViewVisibleF);

            this.mCardNinthNumber.setVisibility(flagEViewVisibleL);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.mCardFifthNumber.setVisibility(flagAViewVisibleG);

            this.mCardTenthNumber.setVisibility(flagAViewVisibleM);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set that executeBindings has not yet consumed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 appears in every mask of executeBindings, so it alone forces all views to
            // update.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
