/*
 * Describes one RecyclerView row and how its view is built, taking full RecyclerView.LayoutParams
 * for the views it creates itself. The view can come from a layout resource, from a View subclass
 * created by reflection, or from a supplied data binding. A nested Builder collects the settings
 * and yields one model for a single value or one per list element. Package code calls
 * generateViewHolder to create the row, then onBind to push data through binding variables or
 * IViewData.update. The layout params object is shared by reference between the builder and its
 * models, while each view the model creates gets its own copy.
 */
package com.quariria.library.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerItemModelV2<T> {
    private static final int TYPE_DEFAULT = 0;
    protected T data;
    protected Context context;
    private int itemType = TYPE_DEFAULT;
    private int layoutId = -1;
    private int dataVariableId = -1;
    private int clickVariableId = -1;
    private ItemOnClickListener itemOnClickListener;
    private Class<? extends View> viewClass;
    private ViewDataBinding viewDataBinding;
    private IClickHandler clickHandler;
    /**
     * Null until set, or until the first generateViewHolder call fills it with MATCH_PARENT width
     * and WRAP_CONTENT height. Models from one buildItems call all hold the same object.
     */
    private RecyclerView.LayoutParams layoutParams;

    /**
     * A null Context always throws, so Builder.build and buildItems fail with
     * IllegalArgumentException when setContext was not called.
     */
    private RecyclerItemModelV2(Context context) {
        this.context = context;
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
    }

    private void setDataVariableId(int dataVariableId) {
        this.dataVariableId = dataVariableId;
    }

    private void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    private void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    private void setViewClass(Class<? extends View> viewClass) {
        this.viewClass = viewClass;
    }

    private void setViewDataBinding(ViewDataBinding viewDataBinding) {
        this.viewDataBinding = viewDataBinding;
    }

    RecyclerView.ViewHolder generateViewHolder(ViewGroup parent) {
        // At least one view source must be set; when several are, layoutId wins over viewClass,
        // which wins over viewDataBinding.
        if (layoutId == -1 && viewClass == null && viewDataBinding == null) {
            throw new IllegalArgumentException("layoutId or viewClass or viewDataBinding must have value");
        }
        View itemView;
        RecyclerView.ViewHolder holder;
        try {
            // The default params are created on the first call and stored in the field. Every view
            // this model creates afterwards receives its own copy of those LayoutParams.
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            if (layoutId != -1) {
                // Each call inflates a fresh binding and overwrites the field, so the binding kept
                // is the last one created. Its root takes layout params from the XML through
                // parent without being attached.
                viewDataBinding = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                        layoutId, parent, false);
                if (viewDataBinding != null) {
                    itemView = viewDataBinding.getRoot();
                    // the binding is kept as tag so onBind can set its variables
                    itemView.setTag(viewDataBinding);
                } else {
                    // Reached when inflation yields no binding. A null root drops the XML root's
                    // params, so the model's params are applied instead.
                    itemView = View.inflate(context, layoutId, null);
                    // Casting to MarginLayoutParams selects the copy constructor that keeps width,
                    // height and margins. Later changes to one view's params therefore do not
                    // reach the shared object or other rows.
                    itemView.setLayoutParams(new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams));
                }
            } else if (viewClass != null) {
                // The class needs a public constructor taking just a Context; otherwise reflection
                // throws and the catch below produces a placeholder.
                itemView = viewClass.getConstructor(Context.class).newInstance(context);
                itemView.setLayoutParams(new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams));
            } else {
                // Binding-backed views keep the params their binding root already has;
                // layoutParams is not applied to them.
                itemView = viewDataBinding.getRoot();
                itemView.setTag(viewDataBinding);
            }
            holder = new BaseViewHolder(itemView);
        } catch (Exception e) {
            // Any exception during creation yields a holder around an empty plain View, so the
            // adapter still gets a holder; the error is only printed.
            holder = new BaseViewHolder(new View(context));
            e.printStackTrace();
        }
        return holder;
    }

    public T getData() {
        return this.data;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Binding variables are set only when the tag holds a ViewDataBinding; a view class gets its
     * data through IViewData.update instead.
     */
    void onBind(RecyclerView.ViewHolder holder, final int position) {
        if (dataVariableId != -1 && holder.itemView.getTag() instanceof ViewDataBinding) {
            ((ViewDataBinding) holder.itemView.getTag()).setVariable(dataVariableId, data);
        }
        if (clickVariableId != -1 && holder.itemView.getTag() instanceof ViewDataBinding) {
            ((ViewDataBinding) holder.itemView.getTag()).setVariable(clickVariableId, clickHandler);
        }
        if (viewClass != null && holder.itemView instanceof IViewData) {
            ((IViewData) holder.itemView).update(data);
            // The listener captures position at bind time and is replaced on each bind, so a click
            // reports the position from the latest onBind call.
            if (itemOnClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemOnClickListener.onItemClick(v, data, position);
                    }
                });
            }
        }
    }

    public void setClickHandler(IClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setClickVariableId(int clickVariableId) {
        this.clickVariableId = clickVariableId;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Passing null makes the next generateViewHolder call fall back to MATCH_PARENT by
     * WRAP_CONTENT. Example: params of MATCH_PARENT by 200 pixels with a 16 pixel top margin give
     * every self-created row a 200 pixel height and that margin.
     */
    public void setLayoutParams(RecyclerView.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public interface ItemOnClickListener<T> {
        /**
         * Item click
         */
        void onItemClick(View view, T data, int position);
    }

    public static class Builder<R> {
        private Context context;
        private R data;
        private List<R> datas;
        private int itemType;
        private int layoutId = -1;
        private int dataVariableId = -1;
        private int clickVariableId = -1;
        private ItemOnClickListener itemClickListener;
        private Class<? extends View> itemView;
        private ViewDataBinding viewDataBinding;
        private IClickHandler clickHandler;
        private RecyclerView.LayoutParams layoutParams;

        /**
         * Makes one model from the single data value; datas is not used here.
         */
        public RecyclerItemModelV2<R> build() {
            RecyclerItemModelV2<R> model = new RecyclerItemModelV2<>(context);
            model.setItemOnClickListener(itemClickListener);
            model.setItemType(itemType);
            model.setLayoutId(layoutId);
            model.setData(data);
            model.setViewClass(itemView);
            model.setViewDataBinding(viewDataBinding);
            model.setClickVariableId(clickVariableId);
            model.setDataVariableId(dataVariableId);
            model.setClickHandler(clickHandler);
            model.setLayoutParams(layoutParams);
            return model;
        }

        /**
         * Makes one model per element of datas, in list order, each sharing the listener, handler,
         * ids, view source and the same layout params object. Returns null when datas is unset or
         * null, and an empty list for an empty input.
         */
        public List<RecyclerItemModelV2> buildItems() {
            List<RecyclerItemModelV2> models = null;
            if (datas != null) {
                models = new ArrayList<>(datas.size());
                for (int i = 0; i < datas.size(); i++) {
                    RecyclerItemModelV2<R> model = new RecyclerItemModelV2<>(context);
                    model.setItemOnClickListener(itemClickListener);
                    model.setItemType(itemType);
                    model.setLayoutId(layoutId);
                    model.setData(this.datas.get(i));
                    model.setViewClass(itemView);
                    model.setDataVariableId(dataVariableId);
                    model.setClickVariableId(clickVariableId);
                    model.setViewDataBinding(viewDataBinding);
                    model.setClickHandler(clickHandler);
                    model.setLayoutParams(layoutParams);
                    models.add(model);
                }
            }
            return models;
        }

        public Builder<R> setClickHandler(IClickHandler clickHandler) {
            this.clickHandler = clickHandler;
            return this;
        }

        public Builder<R> setClickVariableId(int clickVariableId) {
            this.clickVariableId = clickVariableId;
            return this;
        }

        public Builder<R> setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder<R> setData(R data) {
            this.data = data;
            return this;
        }

        public Builder<R> setDataVariableId(int dataVariableId) {
            this.dataVariableId = dataVariableId;
            return this;
        }

        public Builder<R> setDatas(List<R> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<R> setItemClickListener(ItemOnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder<R> setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder<R> setItemView(Class<? extends View> itemView) {
            this.itemView = itemView;
            return this;
        }

        public Builder<R> setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * The object is passed by reference into each model, so changing it after building affects
         * the rows those models create later.
         */
        public Builder<R> setLayoutParams(RecyclerView.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder<R> setViewDataBinding(ViewDataBinding viewDataBinding) {
            this.viewDataBinding = viewDataBinding;
            return this;
        }
    }
}
