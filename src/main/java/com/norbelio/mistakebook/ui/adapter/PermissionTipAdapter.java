package com.norbelio.mistakebook.ui.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ImageTextBinding;

import com.norbelio.common.bean.PermissionTipBean;
import com.norbelio.mistakebook.R;

import model.ListItem;

import app.ui.GridSpacingDecoration;

import base.BindingAdapter;

import java.util.List;

public class PermissionTipAdapter extends BindingAdapter {

    /**
     * Creates the adapter, binds each row to a PermissionTipBean, and sets a vertical layout with
     * spacing on the given RecyclerView. Rows appear only after updateData.
     */
    public static void setupPermissionTips(RecyclerView recyclerView) {
        PermissionTipAdapter pSellerLabelAdapter = new PermissionTipAdapter();
        pSellerLabelAdapter.setLayoutId(R.layout.dialog_item_permission_tip);
        pSellerLabelAdapter.setItemFactory(new BindingAdapter.ItemFactory() {


            @Override
            public BindingAdapter.ItemHolder createHolder() {
                //初始化一个holder
                return (new BindingAdapter.ItemHolder() {
                    public ImageTextBinding binding;

                    @Override
                    public void onBind(List list, ListItem listItem, int n) {
                        super.onBind(list, listItem, n);
                        // Every item's data must be a PermissionTipBean, or this cast throws.
                        PermissionTipBean typedExtras = (PermissionTipBean) listItem.getData();
                        binding.icon.setImageResource(typedExtras.getIcon());
                        // An icon id of 0 means no icon, so the view becomes GONE (8) instead of
                        // VISIBLE (0).
                        binding.icon.setVisibility(typedExtras.getIcon() == 0 ? 8 : 0);
                        binding.secondaryText.setText(typedExtras.getPermName());
                        binding.primaryText.setText(typedExtras.getPermDesc());
                    }

                    @Override
                    public void setBinding(ViewDataBinding viewDataBinding) {

                        // onBind reads this field, so setBinding has to run before onBind.
                        binding = (ImageTextBinding) viewDataBinding;
                    }
                });
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        int gap = getPixelSize(com.norbelio.common.R.dimen.dimen_38, recyclerView.getContext());
        // The same pixel gap is passed for the first three spacing arguments and 0 for the fourth.
        recyclerView.addItemDecoration(
                new GridSpacingDecoration(gap, gap, gap, 0, null));
        recyclerView.setAdapter(pSellerLabelAdapter);
    }

    public void updateData(List typedExtras) {
        setItems(ListItem.wrap(typedExtras));
        // The whole list is replaced, so a full refresh is signalled instead of per-item changes.
        notifyDataSetChanged();
    }


    public static int getPixelSize(int dimenId, Context context) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
