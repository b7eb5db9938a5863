/*
 * Lists schools for a search, showing each school's name with the keyword coloured and its full
 * area name below it. The caller stores the keyword with setKeyword, and each row bound afterwards
 * colours the first case-sensitive match in the school name. The colour is read once per holder.
 * onBindViewHolder delegates to bindItem, which binds the row and routes its clicks to
 * onItemClick. onItemClick only passes the chosen SchoolItem to the onItemSelected callback.
 */
package com.norbelio.mistakebook.ui.adapter;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelio.common.bean.SchoolItem;
import com.norbelio.mistakebook.R;

import java.util.List;

import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder> {

    public final List<SchoolItem> schoolList;
    public final Function1 onItemSelected;
    public String keyword = "";


    public SchoolAdapter(List<SchoolItem> schoolList, Function1<? super SchoolItem, Unit> onItemSelected) {
        Intrinsics.checkNotNullParameter(schoolList, "schoolList");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        this.schoolList = schoolList;
        this.onItemSelected = onItemSelected;
    }

    public void bindItem(SchoolAdapter.SchoolViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SchoolItem item = this.schoolList.get(position);
        holder.bind(item);
        // The listener captures the item bound here, so a click reports the school this row showed
        // when it was bound.
        holder.itemView.setOnClickListener(view -> onItemClick(this, item, view));

    }

    @Override
    public SchoolAdapter.SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_school, parent, false);
        Intrinsics.checkNotNull(view);
        return new SchoolViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.schoolList.size();
    }

    /**
     * Only stores the keyword; rows already on screen keep their old highlight until they are
     * rebound, for example after the caller notifies a change.
     */
    public final void setKeyword( String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "key");
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(SchoolAdapter.SchoolViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public final SpannableString highlightMatch(String text,  String keyword,
                                                int highlightColor) {
        SpannableString spannable = new SpannableString(text);
        // Case-sensitive search from index 0. Example: "Riverside School" with "side" gives start 5,
        // end 9.
        int start = StringsKt.indexOf(text, keyword, 0, false);
        // end is also computed when there is no match, with start at -1, but it is used only when
        // start is non-negative.
        int end = start + keyword.length();


        // With no match the name comes back uncoloured, for example "North High" with "side".
        if (start >= 0) {
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
            // of the match.
            spannable.setSpan(
                    new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return spannable;
    }

    public static final void onItemClick(SchoolAdapter adapter, SchoolItem school, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(school, "school");
        // No selection state is kept here, so clicking the same school twice calls the callback
        // twice.
        adapter.onItemSelected.invoke(school);
    }

    public final class SchoolViewHolder extends RecyclerView.ViewHolder {
        public final TextView schoolNameView;
        public final TextView schoolAreaView;
        /**
         * Resolved once in the constructor from the item view's context and reused on every bind.
         */
        public final int highlightColor;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.schoolName);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.schoolNameView = (TextView) view;
            view = itemView.findViewById(R.id.schoolArea);
            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
            this.schoolAreaView = (TextView) view;
            this.highlightColor = ContextCompat.getColor(itemView.getContext(), com.norbelio.common.R.color.color_0acdba);
        }

        public final void bind(SchoolItem schoolItem) {
            Intrinsics.checkNotNullParameter(schoolItem, "schoolItem");
            // The outer adapter's keyword is read at bind time, so the highlight follows whatever
            // setKeyword last stored.
            this.schoolNameView.setText(SchoolAdapter.this.highlightMatch(
                    schoolItem.getSchoolName(), SchoolAdapter.this.keyword,
                    this.highlightColor
            ));
            // The area name is shown plain, without any keyword highlight.
            this.schoolAreaView.setText(schoolItem.getAreaFullName());
        }
    }
}
