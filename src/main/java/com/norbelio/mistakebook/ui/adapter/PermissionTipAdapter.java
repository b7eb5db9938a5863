/*
 * Shows a vertical list of permission tips, each row an optional icon, the permission name and its
 * description. setupPermissionTips builds the adapter with the dialog_item_permission_tip layout
 * and a factory whose holders bind each PermissionTipBean. It then gives the RecyclerView a linear
 * layout manager, equal spacing and the adapter. updateData later wraps a list of tips as
 * ListItems and redraws every row.
 */
package com.norbelio.mistakebook.ui.adapter;

import android.content.Context;
import android.view.View;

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

    public static void setupPermissionTips(RecyclerView recyclerView) {
        PermissionTipAdapter adapter = new PermissionTipAdapter();
        adapter.setLayoutId(R.layout.dialog_item_permission_tip);
        adapter.setItemFactory(new BindingAdapter.ItemFactory() {


            @Override
            public BindingAdapter.ItemHolder createHolder() {
                //初始化一个holder
                return (new BindingAdapter.ItemHolder() {
                    public ImageTextBinding binding;

                    @Override
                    public void onBind(List items, ListItem item, int position) {
                        super.onBind(items, item, position);
                        // Each ListItem must wrap a PermissionTipBean; any other data type fails
                        // this cast.
                        PermissionTipBean tip = (PermissionTipBean) item.getData();
                        binding.icon.setImageResource(tip.getIcon());
                        // An icon id of 0 means the tip has no icon, so the view is removed from
                        // the layout instead of leaving a blank slot.
                        binding.icon.setVisibility(tip.getIcon() == 0 ? View.GONE : View.VISIBLE);
                        // The name goes in the secondary text and the description in the primary
                        // text.
                        binding.secondaryText.setText(tip.getPermName());
                        binding.primaryText.setText(tip.getPermDesc());
                    }

                    @Override
                    public void setBinding(ViewDataBinding viewDataBinding) {

                        // Stores the row's binding for onBind, which needs the layout to produce
                        // an ImageTextBinding.
                        binding = (ImageTextBinding) viewDataBinding;
                    }
                });
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // A single dimension, converted to pixels, is used for the first three spacing values,
        // with 0 as the fourth.
        int gap = getPixelSize(com.norbelio.common.R.dimen.dimen_38, recyclerView.getContext());
        recyclerView.addItemDecoration(
                new GridSpacingDecoration(gap, gap, gap, 0, null));
        recyclerView.setAdapter(adapter);
    }

    public void updateData(List tips) {
        setItems(ListItem.wrap(tips));
        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged();
    }


    public static int getPixelSize(int dimenId, Context context) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
