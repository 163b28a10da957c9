/*
 * Lists drawing images from the app's assets under drawings/ in a RecyclerView and reports taps by
 * position. Each row loads its image through Universal Image Loader using options built once in
 * the constructor. It also shows rope decorations whose visibility depends on the row's position
 * modulo 3. Taps reach the listener set through setListener, and the listener receives the
 * position captured at bind time.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.telneno.towncityhospitalworldpuzzlebook.R;

public class DrawingAdapter extends RecyclerView.Adapter<DrawingAdapter.DrawingHolder> {
    /**
     * Public and taken from the library's shared instance, so it must be configured before the
     * first bind.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions displayOptions;
    private OnItemClickListener listener;
    /**
     * File names relative to assets/drawings/. The array is stored as given, and its length sets
     * the item count.
     */
    private String[] drawingFiles;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class DrawingHolder extends RecyclerView.ViewHolder {
        ImageView drawingImage;
        ImageView ropeLeft;
        ImageView ropeRight;

        public DrawingHolder(View view) {
            super(view);
            this.drawingImage = view.findViewById(R.id.iv_drawingItem);
            this.ropeLeft = view.findViewById(R.id.ivRopeLeft);
            this.ropeRight = view.findViewById(R.id.ivRopeRight);
        }
    }

    public DrawingAdapter(String[] drawingFiles) {
        DisplayImageOptions.Builder imageOptions = new DisplayImageOptions.Builder();
        imageOptions.resetViewBeforeLoading(true);
        imageOptions.cacheInMemory(true);
        imageOptions.cacheOnDisk(true);
        imageOptions.considerExifParams(true);
        imageOptions.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so transparent areas in a
        // drawing are not kept.
        imageOptions.bitmapConfig(Bitmap.Config.RGB_565);
        this.displayOptions = imageOptions.build();
        this.drawingFiles = drawingFiles;
    }

    @Override
    public int getItemCount() {
        return this.drawingFiles.length;
    }

    @Override
    public void onBindViewHolder(DrawingHolder holder, final int position) {
        this.imageLoader.displayImage("assets://drawings/" + this.drawingFiles[position], holder.drawingImage, this.displayOptions);
        // The ropes follow a 3-item cycle. Positions 0, 3, 6 show only the right rope, 1, 4, 7
        // show both, and 2, 5, 8 show only the left. INVISIBLE keeps the layout space. Every case
        // sets both ropes because holders are recycled.
        switch (position % 3) {
            case 0:
                holder.ropeLeft.setVisibility(View.INVISIBLE);
                holder.ropeRight.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.ropeLeft.setVisibility(View.VISIBLE);
                holder.ropeRight.setVisibility(View.VISIBLE);
                break;
            default:
                holder.ropeLeft.setVisibility(View.VISIBLE);
                holder.ropeRight.setVisibility(View.INVISIBLE);
                break;
        }
        // Logs the row's size in pixels. A freshly created holder may not have been laid out yet,
        // so 0 X 0 can appear.
        Log.d(DrawingAdapter.class.getSimpleName(), holder.itemView.getWidth() + " X " + holder.itemView.getHeight());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DrawingAdapter.this.listener != null) {
                    // This is the position from the last bind of this holder, not
                    // getAdapterPosition, so it is correct only while rows are rebound after the
                    // array changes.
                    DrawingAdapter.this.listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public DrawingHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new DrawingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawing_item_new, viewGroup, false));
    }

    /**
     * A later call replaces the listener, and passing null makes taps do nothing.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
