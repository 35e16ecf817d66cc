/*
 * RecyclerView adapter that lists Effect entries, each with a preview image and a name, and marks
 * the selected one with the accent color. A tap selects the row and hands its Effect to the
 * ICallBack. This happens only while the loading indicator is not visible, and only if the row
 * differs from the current selection or reApplyFilter is set. setSelectedPos makes the same
 * selection from code without those checks.
 */
package com.LandeTec.SelfieCameraExpert.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.gpuImagePlusHelper.Effect;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private Effect[] filters;
    private Context context;
    private ICallBack iCallBack;
    private AVLoadingIndicatorView progressBar;
    private int selected = 0;

    /**
     * reApplyFilter lets a tap on the row that is already selected fire the callback again.
     * blackText is read only in the FilterHolder constructor, so it affects only holders created
     * after it is set.
     */
    public boolean reApplyFilter, blackText;

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] filters, ICallBack iCallBack) {
        this.filters = filters;
        this.context = context;
        this.iCallBack = iCallBack;
        this.progressBar = progressBar;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Effect effect = filters[position];
        holder.thumbImage.setImageResource(effect.preRes);
        holder.filterName.setText(effect.name);
        if (position == selected) {
            holder.thumbSelected.setBackgroundResource(R.color.colorAccent);
        } else {
            // Resource 0 clears the background, removing a highlight left over from a recycled
            // holder.
            holder.thumbSelected.setBackgroundResource(0);
        }
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored entirely while the indicator is visible.
                if (progressBar.getVisibility() != View.VISIBLE)
                    if (selected != position || reApplyFilter) {
                        setSelected(position);
                        iCallBack.onComplete(effect);
                    }
            }
        });

    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null filters array with more than selected entries; selected starts at 0.
     */
    public Effect getSelectedItem() {
        return filters[selected];
    }


    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.length;
    }

    /**
     * Unlike a tap, this fires the callback even when the position is already selected or the
     * indicator is visible.
     */
    public void setSelectedPos(int position) {
        setSelected(position);
        iCallBack.onComplete(getSelectedItem());
    }

    class FilterHolder extends RecyclerView.ViewHolder {

        private ImageView thumbImage;
        private TextView filterName;
        private FrameLayout filterRoot;
        private View thumbSelected;

        public FilterHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
            filterRoot = itemView.findViewById(R.id.filter_root);
            thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);
            if (blackText) filterName.setTextColor(Color.BLACK);
        }
    }
}
