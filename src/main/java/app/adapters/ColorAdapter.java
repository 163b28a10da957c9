/*
 * Supplies one cell for each entry in ArtworkUtils.colors and tints each cell's image with
 * ArtworkUtils.getSwatchColor(position). The selected index is just a stored field. Nothing here
 * refreshes the view, so the caller has to call notifyDataSetChanged after setSelectedPosition.
 * getItem returns null and getItemId returns 0, so callers have to work with positions.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telneno.towncityhospitalworldpuzzlebook.R;
import com.utils.ArtworkUtils;

public class ColorAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first swatch counts as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public ColorAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    @Override
    public int getCount() {
        return ArtworkUtils.colors.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ColorHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.color_item, parent, false);
            holder = new ColorHolder();
            holder.colorImage = convertView.findViewById(R.id.imageBack);
            holder.selectionMarker = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ColorHolder) convertView.getTag();
        }
        // The color is applied as a filter on one inflated image, so each cell shows its color
        // without a separate drawable.
        holder.colorImage.setColorFilter(ArtworkUtils.getSwatchColor(position));
        // Both branches must set visibility, otherwise a recycled cell keeps the previous cell's
        // marker state. The selected cell hides its marker.
        if (this.selectedPosition == position) {
            holder.selectionMarker.setVisibility(View.GONE);
        } else {
            holder.selectionMarker.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Cached in the view's tag, so a recycled convertView skips the lookups.
     */
    static class ColorHolder {
        ImageView colorImage;
        View selectionMarker;
    }
}
