/*
 * RecyclerView adapter that shows a row of background choices. Position 0 is the image at path,
 * and each later position is a resource id from DataHelper.bgs; Glide loads all of them with a
 * transparent placeholder. A tap hands the row's tag to the ICallBack, which is 0 for the path
 * image and the resource id otherwise. It then records the position as selected and refreshes all
 * rows to move the highlight frame.
 */
package com.LandeTec.SelfieCameraExpert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.model.DataHelper;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {
    private List<Integer> textures;
    private Context context;
    private ICallBack iCallBack;
    private int selectedItem = 0;
    private RequestOptions requestOptions;
    private String path;

    public ImagesListAdapter(Context context, String path, ICallBack iCallBack) {
        this.context = context;
        this.path = path;
        textures = new ArrayList<>();
        // 0 marks the path image and shifts the resources by one, so DataHelper.bgs[0] shows at
        // position 1; onBindViewHolder tells the two kinds apart only by this value.
        textures.add(0);
        textures.addAll(Arrays.asList(DataHelper.bgs));
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int texture = textures.get(position);
        // Loading into the same ImageView on each bind lets Glide replace any request left over
        // from the recycled row.
        if (texture == 0)
            Glide.with(context).load(path).apply(requestOptions).into(holder.viewColor);
        else
            Glide.with(context).load(texture).apply(requestOptions).into(holder.viewColor);

        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        holder.cont.setTag(textures.get(position));
        holder.cont.setTag(R.string.action_settings, position);

    }

    @Override
    public int getItemCount() {
        return textures.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        ImageView viewColor;

        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Crops each image to fill the tile, whatever its aspect ratio.
            viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @OnClick({R.id.cont})
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
            // Tapping position 2 passes DataHelper.bgs[1] to the callback and sets selectedItem to
            // 2.
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
