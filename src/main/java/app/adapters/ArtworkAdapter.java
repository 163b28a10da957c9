/*
 * Shows saved artwork files as cards in a RecyclerView, each with a thumbnail loaded through
 * Universal Image Loader from ArtworkUtils.getArtworkDir and three buttons. Save asks
 * PermissionHelper for permission and, only when it is granted, decodes the file, hands it to
 * ArtworkUtils.saveToGallery and shows a dialog. Share decodes the same file and passes it to
 * ArtworkUtils.shareImage. Delete removes nothing here: it forwards the card's adapter position to
 * the listener set through setListener, so removing the file and the list entry is the listener's
 * job.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.permissions.PermissionHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.telneno.towncityhospitalworldpuzzlebook.R;
import com.utils.ArtworkUtils;

import java.io.File;
import java.util.ArrayList;

public class ArtworkAdapter extends RecyclerView.Adapter<ArtworkAdapter.ArtworkHolder> {
    /**
     * The library's shared instance; it is not configured here, so it has to be set up before the
     * first bind.
     */
    private final ImageLoader imageLoader;
    /**
     * Built once and reused for the thumbnails and for both synchronous decodes, so saved and
     * shared bitmaps get the same scaling and pixel format as the thumbnails.
     */
    private final DisplayImageOptions displayOptions;
    /**
     * Stays null until setListener is called, and delete taps are ignored while it is null.
     */
    private OnArtworkClickListener listener;
    /**
     * Entries are file names relative to ArtworkUtils.getArtworkDir, not full paths.
     */
    private ArrayList<String> artworkFiles;

    /**
     * Receives the adapter position of the card whose delete button was tapped.
     */
    public interface OnArtworkClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the card's four views once, so binding does no findViewById calls.
     */
    public class ArtworkHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        ImageView saveButton;
        ImageView shareButton;
        ImageView thumbnail;

        public ArtworkHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.saveButton = view.findViewById(R.id.myArtWork_btnSave);
            this.shareButton = view.findViewById(R.id.myArtWork_btnShare);
            this.deleteButton = view.findViewById(R.id.myArtWork_btnDelete);
        }
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to it show up here
     * only after a notify call on this adapter.
     */
    public ArtworkAdapter(ArrayList<String> artworkFiles) {
        this.imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder imageOptions = new DisplayImageOptions.Builder();
        imageOptions.resetViewBeforeLoading(true);
        imageOptions.cacheInMemory(true);
        imageOptions.cacheOnDisk(true);
        imageOptions.considerExifParams(true);
        imageOptions.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // ARGB_4444 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and keeps an alpha
        // channel.
        imageOptions.bitmapConfig(Bitmap.Config.ARGB_4444);
        this.displayOptions = imageOptions.build();
        this.artworkFiles = artworkFiles;
    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count follows the shared list as it changes.
        return this.artworkFiles.size();
    }

    @Override
    public void onBindViewHolder(final ArtworkHolder holder, final int position) {
        this.imageLoader.displayImage("file://" + ArtworkUtils.getArtworkDir(holder.thumbnail.getContext()) + File.separator + this.artworkFiles.get(position), holder.thumbnail, this.displayOptions);
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's context is cast to Activity, so this adapter only works in an
                // Activity-hosted list. 9 is the request code that is passed through to the
                // callback.
                PermissionHelper.requestPermission((Activity) holder.saveButton.getContext(), 9, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(int requestCode, boolean granted) {
                        if (granted) {
                            // The full bitmap is decoded synchronously on the calling thread. The
                            // path is read from the list at click time through
                            // holder.getAdapterPosition(), not from the position captured at bind.
                            ArtworkUtils.saveToGallery(holder.saveButton.getContext(), ArtworkAdapter.this.imageLoader.loadImageSync("file://" + ArtworkUtils.getArtworkDir(holder.thumbnail.getContext()) + File.separator + ArtworkAdapter.this.artworkFiles.get(holder.getAdapterPosition()), ArtworkAdapter.this.displayOptions));
                            // Shown after saveToGallery returns.
                            new AlertDialog.Builder(holder.saveButton.getContext()).setMessage("Your artwork has been saved to the gallery.").setPositiveButton("OK", null).show();
                        }
                    }
                });
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This decodes synchronously before handing the bitmap and the two string
                // resources to shareImage.
                ArtworkUtils.shareImage(holder.saveButton.getContext(), ArtworkAdapter.this.imageLoader.loadImageSync("file://" + ArtworkUtils.getArtworkDir(holder.thumbnail.getContext()) + File.separator + ArtworkAdapter.this.artworkFiles.get(holder.getAdapterPosition()), ArtworkAdapter.this.displayOptions), holder.saveButton.getContext().getString(R.string.message_to_share), holder.saveButton.getContext().getString(R.string.intent_message));
            }
        });
        // Each tap is only reported through the listener.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ArtworkAdapter.this.listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal is
                    // still pending layout, and the listener then receives -1.
                    ArtworkAdapter.this.listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ArtworkHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        return new ArtworkHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_artwork_card, viewGroup, false));
    }

    /**
     * A later call replaces the listener, and passing null turns delete taps off.
     */
    public void setListener(OnArtworkClickListener listener) {
        this.listener = listener;
    }
}
