/*
 * Shows each shape as a thumbnail in a list and, on a tap, applies it to the editor. The first
 * resource id of the tapped entry becomes the mask of the shared masked layout, and the second is
 * set as the image of the frame view. Both targets are static fields on the editor activity, so
 * they must exist before any item is tapped.
 */
package com.zenmevo.artworkphototeffect.ColorSplash.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmevo.artworkphototeffect.ColorSplash.ColorSplashActivity;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    /**
     * Each entry holds two drawable ids: index 0 is the thumbnail and the mask, and index 1 is the
     * frame image.
     */
    List<int[]> shapes;
    Context context;

    public EffectAdapter(List<int[]> shapes, Context context) {
        this.shapes = shapes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // The width follows the image's aspect ratio while the height fills the list, so
        // thumbnails keep their proportions at the list's height.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.image.setImageResource(shapes.get(position)[0]);
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at click time rather than the
                // bound position, so the right entry is used even if items moved after binding.
                int[] shape = shapes.get(holder.getAdapterPosition());
                ColorSplashActivity.maskableLayout.setMask(shape[0]);
                ColorSplashActivity.bwImageFrame.setImageResource(shape[1]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
