/*
 * RecyclerView adapter that lists local media folders, each row showing the folder's first image
 * as a cover next to its name. bindFolder replaces the list and refreshes all rows. A row click
 * records the clicked position, refreshes the rows, and passes the folder and its images to the
 * registered listener. The untyped onBindViewHolder and onCreateViewHolder overrides delegate to
 * the typed methods below, which do the work.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.library.ImageLoaderOptions;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.LocalMediaFolder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ALbumFolderAdapter extends RecyclerView.Adapter {
    private List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Position of the last clicked folder, starting at 0 before any click.
     */
    private int checkedIndex = 0;
    private Context context;
    private ImageLoaderOptions options;
    private OnItemClickListener onItemClickListener;

    public ALbumFolderAdapter(Context context) {
        // The same placeholder image is used while loading and when loading fails.
        this.options = new ImageLoaderOptions.Builder().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).build();
        this.context = context;
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        BlockTracer2.begin(76384);
        // A null list is ignored and the current folders stay; a non-null list is kept by
        // reference, not copied.
        if (folders != null) {
            this.folders = folders;
            notifyDataSetChanged();
        }
        BlockTracer2.end(76384);
    }

    @Override
    public int getItemCount() {
        BlockTracer2.begin(76387);
        int size = this.folders.size();
        BlockTracer2.end(76387);
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BlockTracer2.begin(76388);
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        onBindViewHolder((ViewHolder) viewHolder, position);
        BlockTracer2.end(76388);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BlockTracer2.begin(76389);
        ViewHolder createViewHolder = createFolderViewHolder(viewGroup, viewType);
        BlockTracer2.end(76389);
        return createViewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        BlockTracer2.begin(76386);
        // Any exception while binding, for example a null first-image path making the File
        // constructor throw, is logged and leaves the row partly bound.
        try {
            final LocalMediaFolder folder = this.folders.get(position);
            File fileImg = new File(folder.getFirstImagePath());
            // The cover is requested only if the file exists on disk; otherwise no image load is
            // started for this row.
            if (fileImg.exists()) {
                LZImageLoader.getInstance().displayImage(fileImg.getAbsolutePath(), holder.firstImage, this.options);
            }
            holder.folderName.setText(folder.getName());

            CobraListeners.setOnClickListener(holder.contentView, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    BlockTracer2.begin(76826);
                    // Without a listener the click changes nothing, not even checkedIndex.
                    if (ALbumFolderAdapter.this.onItemClickListener != null) {
                        // position is the value this row was bound with, captured by the click
                        // listener at bind time.
                        ALbumFolderAdapter.this.checkedIndex = position;
                        ALbumFolderAdapter.this.notifyDataSetChanged();
                        ALbumFolderAdapter.this.onItemClickListener.onItemClick(folder, folder.getImages());
                    }
                    BlockTracer2.end(76826);
                    // Analytics tracking runs after the tracer block ends, whether or not a
                    // listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.end(76386);
    }

    public ViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        BlockTracer2.begin(76385);
        // With attachToRoot false the parent only supplies layout parameters; RecyclerView
        // attaches the row itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_album_folder, parent, false));
        BlockTracer2.end(76385);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView firstImage;
        TextView folderName;

        public ViewHolder(View view) {
            super(view);
            this.contentView = view;
            this.firstImage = (ImageView) view.findViewById(R.id.album_cover);
            this.folderName = (TextView) view.findViewById(R.id.album_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LocalMediaFolder localMediaFolder, List<BaseMedia> list);
    }
}
