/*
 * RecyclerView adapter that shows one colored swatch per entry of the rainbow color array and
 * rings the selected one. Tapping a row passes that row's color int to the ICallBack and records
 * its position as the selection. It then redraws every row so only the new one keeps the dark
 * stroke. The color and the position reach the click as tags on the row's cont view.
 */
package com.LandeTec.SelfieCameraExpert.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {

    private int[] colors;
    private Context context;
    private ICallBack iCallBack;
    /**
     * Index into colors of the highlighted swatch; it starts at 0, so the first color shows as
     * selected before any tap.
     */
    private int selectedItem = 0;

    public ColorsListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        colors = context.getResources().getIntArray(R.array.rainbow);
        this.iCallBack = iCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int color = colors[position];
        Drawable background = holder.viewColor.getBackground();
        // Holders are reused, so each bind must overwrite the tint left by the previous row.
        background.setColorFilter(color, PorterDuff.Mode.SRC);
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke_light);
        }
        holder.cont.setTag(colors[position]);
        // R.string.action_settings serves only as a distinct tag key, so the position can sit
        // beside the color tag.
        holder.cont.setTag(R.string.action_settings, position);

    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        View viewColor;

        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick({R.id.cont})
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
            // Tapping the fourth swatch sets selectedItem to 3, and the full refresh moves the
            // dark stroke there.
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
