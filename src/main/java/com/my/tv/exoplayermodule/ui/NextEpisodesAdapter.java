package com.my.tv.exoplayermodule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.my.tv.exoplayermodule.models.exoplayerShow;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's list of the show's next episodes; a tap reports the episode's position.
 */
public class NextEpisodesAdapter extends RecyclerView.Adapter<NextEpisodesAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<exoplayerShow> items = new ArrayList<>();
    private ItemClickListener clickListener;

    public void setItems(List<exoplayerShow> shows) {
        items = shows;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_next_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        exoplayerShow show = items.get(position);
        holder.title.setText(show.getShowName());
        holder.itemView.setSelected(show.isPressed());
        Glide.with(holder.image.getContext()).load(show.getImageURL()).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.next_episode_item_image);
            title = view.findViewById(R.id.next_episode_item_title);
        }
    }
}
