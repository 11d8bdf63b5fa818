/*
 * Fills a grid RecyclerView from a list of GridItem, where title items span a whole row and every
 * other item takes one cell. getItemViewType, the span lookup and onBindViewHolder all decide
 * through isTitle, so they agree on which positions are titles. onCreateViewHolder picks the
 * layout from the view type that getItemViewType returned. Plain cells pass the clicked item's
 * name to the optional ItemClickListener. Title rows show a name and an image and get no click
 * handler.
 */
package com.dorvonix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvonix.ui.R;

import java.util.List;

import app.common.data.model.GridItem;

public class BKRcvGridTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every count, type and bind call reads this list directly, by position.
     */
    public List<GridItem> items;
    public Context context;
    public BKRcvGridTitleAdapter.ItemClickListener itemClickListener;


    public BKRcvGridTitleAdapter(Context context, List<GridItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a title and type 1 is a plain cell; onCreateViewHolder checks for exactly 0,
        // so the two methods must keep the same numbering.
        if (isTitle(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    public final boolean isTitle(int position) {
        return items.get(position).isTitle();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast needs a GridLayoutManager on the RecyclerView; any other layout manager throws
        // ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with a span count of 3 and a title followed by five items, the
                // title fills row one, three items fill row two and the last two items share row
                // three.
                if (isTitle(position)) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder casts rely on isTitle giving the same answer here as in getItemViewType for
        // this position.
        if (isTitle(position)) {
            ((TitleViewHolder) holder).titleView.setText(items.get(position).getName());
            ((TitleViewHolder) holder).picView.setImageResource(items.get(position).getImageRes());
        } else {
            ((MyViewHolder) holder).textView.setText(items.get(position).getName());
            ((MyViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so setting it after binding
                    // still works, and clicks before that do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.click(items.get(position).getName());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 marks a title row, see getItemViewType
        if (viewType == 0) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.bk_item_grid_title, parent, false);
            return new TitleViewHolder(v);
        } else {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.bk_item_grid, parent, false);
            return new MyViewHolder(v);
        }
    }


    /**
     * Holds the plain cell's root view, which is used as the click target, and its text view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView textView;

        public MyViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tv_text);
            rootView = v;
        }
    }

    /**
     * Receives the clicked item's name, not its position.
     */
    public interface ItemClickListener {
        void click(String value);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the title row's text view and image view.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView picView;

        public TitleViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_grid_item_title);
            picView = v.findViewById(R.id.iv_pic);
        }
    }
}
