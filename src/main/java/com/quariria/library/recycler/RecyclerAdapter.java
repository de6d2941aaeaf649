/*
 * Adapter that shows up to five header models followed by a list of item models, each model
 * creating and binding its own ViewHolder. Positions below the header count map to headers. Later
 * positions map to items at position minus that count. A position's view type is its model's
 * itemType, and onCreateViewHolder finds a model with that type to create the holder. Headers get
 * fixed distinct type codes from their add method, while item types come from the caller.
 */
package com.quariria.library.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecyclerItemModel> headerModels = null;
    private List<RecyclerItemModel> viewItemModels;
    /**
     * Cached by getItemCount; getItemViewType and the item branch of onBindViewHolder read this
     * cached value rather than the live header size.
     */
    private int headerLength = 0;

    private static int TYPE_HEADER_0 = 0X1000;
    private static int TYPE_HEADER_1 = 0X1001;
    private static int TYPE_HEADER_2 = 0X1002;
    private static int TYPE_HEADER_3 = 0X1003;
    private static int TYPE_HEADER_4 = 0X1004;


    public RecyclerAdapter() {
        headerModels = new ArrayList<>(5);
        viewItemModels = new ArrayList<>();
    }

    /**
     * Headers are searched first and the first match is returned. Among items the loop does not
     * break, so the last model with that type creates the holder.
     */
    private RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        RecyclerItemModel model = null;
        for (RecyclerItemModel recyclerItemModel : headerModels) {
            if (recyclerItemModel.getItemType() == viewType) {
                return recyclerItemModel.generateViewHolder(parent);
            }
        }
        for (RecyclerItemModel recyclerItemModel : viewItemModels) {
            if (recyclerItemModel.getItemType() == viewType) {
                model = recyclerItemModel;
            }
        }
        return model.generateViewHolder(parent);
    }

    /**
     * Always inserts at index 0, pushing existing headers down. It notifies the last header
     * position, not index 0. For example, with two headers already present, it notifies position
     * 2.
     */
    public void addHeader0(RecyclerItemModel recyclerModel) {
        recyclerModel.setItemType(TYPE_HEADER_0);
        headerModels.add(0, recyclerModel);
        notifyItemChanged(headerModels.size() - 1);
    }

    /**
     * With zero or one header the model is appended; otherwise it is inserted at index 1. Example:
     * with one header it lands at index 1; with three it is inserted at index 1 and the rest shift
     * down.
     */
    public void addHeader1(RecyclerItemModel recyclerModel) {
        recyclerModel.setItemType(TYPE_HEADER_1);
        if (headerModels.size() <= 1) {
            headerModels.add(recyclerModel);
            notifyItemChanged(headerModels.size() - 1);
        } else {
            headerModels.add(1, recyclerModel);
            notifyItemChanged(1);
        }
    }

    /**
     * Same rule as addHeader1, using slot 2: append when there are at most two headers, otherwise
     * insert at index 2.
     */
    public void addHeader2(RecyclerItemModel recyclerModel) {
        recyclerModel.setItemType(TYPE_HEADER_2);
        if (headerModels.size() <= 2) {
            headerModels.add(recyclerModel);
            notifyItemChanged(headerModels.size()-1);
        } else {
            headerModels.add(2,recyclerModel);
            notifyItemChanged(2);
        }
    }

    public void addHeader3(RecyclerItemModel recyclerModel) {
        recyclerModel.setItemType(TYPE_HEADER_3);
        if (headerModels.size() <= 3) {
            headerModels.add(recyclerModel);
            notifyItemChanged(headerModels.size()-1);
        } else {
            headerModels.add(3,recyclerModel);
            notifyItemChanged(3);
        }

    }

    /**
     * Same rule, using slot 4. Types 0x1000 to 0x1004 mark which add method created each header.
     */
    public void addHeader4(RecyclerItemModel recyclerModel) {
        recyclerModel.setItemType(TYPE_HEADER_4);
        if (headerModels.size() <= 4) {
            headerModels.add(recyclerModel);
            notifyItemChanged(headerModels.size()-1);
        } else {
            headerModels.add(4,recyclerModel);
            notifyItemChanged(4);
        }
    }

    /**
     * Returns the index inside the item list, not the adapter position, since headers are not
     * counted, or -1 when no item has that type.
     */
    public int getItemPosition(int viewType) {
        for (int i = 0; i < viewItemModels.size(); i++) {
            if (viewItemModels.get(i).getItemType() == viewType) {
                return i;
            }
        }
        return -1;
    }


    public void addItem(RecyclerItemModel recyclerModel) {
        viewItemModels.add(recyclerModel);
        notifyDataSetChanged();
    }

    /**
     * Makes no change notification; the caller must notify the RecyclerView.
     */
    public void addItemPosition(RecyclerItemModel recyclerModel, int position) {
        viewItemModels.add(position, recyclerModel);
    }

    public void addItems(List<RecyclerItemModel> items) {
        viewItemModels.addAll(items);
        // Notifies a range starting at 0 and spanning the item count, without counting headers.
        notifyItemRangeChanged(0, viewItemModels.size());
    }

    public RecyclerItemModel getItemModel(int viewItemType) {
        RecyclerItemModel model = null;
        for (RecyclerItemModel viewItemModel : viewItemModels) {
            if (viewItemModel.getItemType() == viewItemType) {
                model = viewItemModel;
                break;
            }
        }
        return model;
    }

    /**
     * An index at or beyond the header count is ignored, and no notification is sent.
     */
    public void removeHeaderItem(int position) {
        if (position < headerModels.size()) {
            headerModels.remove(position);
        }
    }

    public void removeItem(int viewType) {
        for (RecyclerItemModel viewItemModel : viewItemModels) {
            if (viewItemModel.getItemType() == viewType) {
                // The break right after removal stops the for-each loop from advancing, which
                // would otherwise throw ConcurrentModificationException. Only the first model with
                // that type is removed.
                viewItemModels.remove(viewItemModel);
                break;
            }
        }
    }

    public void removeItemRange(int startPosition, int endPosition) {
        // Adapter positions become item indices by subtracting the header count. For example, with
        // two headers, positions 3 to 5 map to indices 1 to 3.
        int startIndex = startPosition - headerModels.size();
        int endIndex = endPosition - headerModels.size();
        // Removes from the end toward the start so earlier indices stay valid. Indices past the
        // list end are skipped, and no notification is sent.
        for (int i = endIndex; i >= startIndex; i--) {
            if (viewItemModels.size() > 0 && viewItemModels.size() > i) {
                viewItemModels.remove(i);
            }
        }
    }

    /**
     * Clears items without notifying; headers are kept.
     */
    public void resetAdapter() {
        viewItemModels.clear();
    }

    public void resetHeader() {
        headerModels.clear();
    }

    @Override
    public int getItemCount() {
        headerLength = headerModels.size();
        return viewItemModels.size() + headerLength;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not BaseViewHolder are left unbound.
        if (holder instanceof BaseViewHolder) {
            if (position < headerModels.size()) {
                RecyclerItemModel model = headerModels.get(position);
                model.onBind(holder, position);
            } else {
                RecyclerItemModel model = viewItemModels.get(position - headerLength);
                // Each model receives its index within its own list, not the adapter position.
                model.onBind(holder, position - headerLength);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position < headerLength) {
            type = headerModels.get(position).getItemType();
        } else {
            type = viewItemModels.get(position - headerLength).getItemType();
        }
        return type;
    }

    /**
     * Returns the live list, so changes through it bypass the notification calls.
     */
    public List<RecyclerItemModel> getViewItemModels() {
        return viewItemModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return generateViewHolder(parent, viewType);
    }
}
