/*
 * RecyclerView adapter that draws each LayoutDefinition as a small icon, tinted with the accent
 * color when selected and the theme color otherwise. A separator shows only on the row at index 2.
 * A tap on a row's frame sends its LayoutDefinition to the ICallBack, stores the row index in the
 * public selectedPosition and redraws every row.
 */
package com.LandeTec.SelfieCameraExpert.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.model.LayoutDefinition;
import com.LandeTec.SelfieCameraExpert.utility.AppUtilityMethods;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {
    public ArrayList<LayoutDefinition> layoutDefinitions;
    private Context context;
    private ICallBack iCallBack;
    private int size;
    /**
     * Public so callers can set the highlighted row; it defaults to 0, and it needs a
     * notifyDataSetChanged call afterwards to take effect.
     */
    public int selectedPosition;

    public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        // Pixel value from dipToPixels for 50. setImage receives the full value, while the holder
        // shrinks the icon box to size - 10 on each side.
        this.size = AppUtilityMethods.getInstance().dipToPixels(context, 50);
    }

    @Override
    public LayoutDefAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def, parent, false);
        return new LayoutDefAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LayoutDefAdapter.ViewHolder holder, final int position) {
        LayoutDefinition layoutDef = layoutDefinitions.get(position);
        layoutDef.setImage(holder.imageView, context, size);
        if (position == selectedPosition) {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.themeColor));
            // Resource 0 clears any background on unselected icons.
            holder.imageView.setBackgroundResource(0);
        }
        if (position == 2)
            holder.tvSaperator.setVisibility(View.VISIBLE);
        else
            holder.tvSaperator.setVisibility(View.GONE);
        // The index is stored under the R.string.app_name key and the LayoutDefinition under the
        // default tag; onClick reads both back.
        holder.frame.setTag(R.string.app_name, position);
        holder.frame.setTag(layoutDef);

    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)
        FrameLayout frame;

        @BindView(R.id.tvSaperator)
        View tvSaperator;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            frame.setPadding(0, 0, 0, 0);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);
            // If size is 150 px, the box becomes 140 by 140, and padding of 5 on every side leaves
            // 130 px for the drawn image.
            imageView.getLayoutParams().width = size - 10;
            imageView.getLayoutParams().height = size - 10;
        }

        @OnClick({R.id.frame})
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
            selectedPosition = (int) view.getTag(R.string.app_name);
            notifyDataSetChanged();
        }
    }
}
