package com.quanenia.dcn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.CustomObjects.Download;
import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;

/**
 * The downloaded episodes on the My Videos page: title and download status per row, with a delete
 * button. Taps on a row go to the ItemClickListener, taps on delete to the DeleteListener with the
 * row's file location.
 */
public class DownloadedVideosAdapter extends RecyclerView.Adapter<DownloadedVideosAdapter.ViewHolder> {

    private ArrayList<Download> data;
    private final Context context;
    private ItemClickListener mClickListener;
    private DeleteListener mDeleteListener;

    public DownloadedVideosAdapter(Context context, ArrayList<Download> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Shows the given list instead, for example after the statuses were read again.
     */
    public void update(ArrayList<Download> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_downloaded_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Download download = data.get(position);
        holder.title.setText(Utils.isEnglishLanguge(context) ? download.getEpisodeNameEnglish() : download.getEpisodeNameArabic());
        holder.status.setText(download.getStatus());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, status;
        ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.download_title);
            status = itemView.findViewById(R.id.download_status);
            delete = itemView.findViewById(R.id.download_delete);
            itemView.setOnClickListener(view -> {
                if (mClickListener != null) mClickListener.onClick(view, getAdapterPosition());
            });
            delete.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (mDeleteListener != null && position >= 0 && position < data.size())
                    mDeleteListener.onDeleteClick(position, data.get(position).getLocation());
            });
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    public interface ItemClickListener {
        void onClick(View view, int position);
    }

    public interface DeleteListener {
        void onDeleteClick(int position, String location);
    }
}
