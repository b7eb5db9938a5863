/*
 * Shows grades as a single-choice RecyclerView list, each row inflated from item_grade and showing
 * the grade's Chinese name. onBindViewHolder marks a row selected when its position equals
 * selectedPosition and sends its clicks to onItemClick. A click moves selectedPosition and sets
 * the selected flag on every GradeItem so only the clicked one is true. It then asks for the old
 * and new rows to be redrawn and passes the grade to the onItemSelected callback.
 */
package com.norbelio.mistakebook.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbelio.mistakebook.R;
import com.norbelio.mistakebook.bean.GradeItem;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.GradeViewHolder> {

    public final List<GradeItem> gradeList;
    public final Function1 onItemSelected;
    /**
     * -1 means no row is chosen, so no row draws selected until the first click.
     */
    public int selectedPosition = -1;

    public GradeAdapter(List<GradeItem> gradeList,
                        Function1<? super GradeItem, Unit> onItemSelected) {
        Intrinsics.checkNotNullParameter(gradeList, "gradeList");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        this.gradeList = gradeList;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public GradeAdapter.GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grade, parent, false);
        Intrinsics.checkNotNull(view);
        return new GradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GradeAdapter.GradeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        GradeItem item = this.gradeList.get(position);
        holder.bind(item, position == this.selectedPosition);
        // The lambda captures this bind's position and item, and onItemClick uses them as the new
        // selection.
        holder.itemView.setOnClickListener(view -> onItemClick(this, position, item, view));

    }

    @Override
    public int getItemCount() {
        return this.gradeList.size();
    }

    public static final void onItemClick(GradeAdapter adapter, int position,
                                         GradeItem grade, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(grade, "grade");
        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;

        // The counter gives each item its position; throwIndexOverflow fires only if the counter
        // wraps past Integer.MAX_VALUE and turns negative.
        int index = 0;
        Iterator<GradeItem> iterator = adapter.gradeList.iterator();
        while (iterator.hasNext()) {
            GradeItem current = iterator.next();
            int currentIndex = index++;
            if (currentIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            // The flag is written into the data as well, so the items agree with selectedPosition;
            // clicking position 2 of 4 leaves the flags false, false, true, false.
            current.setSelected(currentIndex == position);
        }
        // Only the old and new rows are redrawn, and bind reads selectedPosition, so both rows
        // pick up the change.
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(position);
        // The callback runs after the redraws have been requested, with the grade captured at bind
        // time.
        adapter.onItemSelected.invoke(grade);

    }

    public final class GradeViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public GradeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.textView);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.titleView = (TextView) view;
        }

        public final void bind(GradeItem grade, boolean isSelected) {
            Intrinsics.checkNotNullParameter(grade, "grade");
            this.titleView.setText(grade.getChineseName());
            // The selected state is reset on every bind, so a recycled row does not keep another
            // row's highlight.
            this.titleView.setSelected(isSelected);
        }
    }
}
