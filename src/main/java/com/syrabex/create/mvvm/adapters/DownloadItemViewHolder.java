/*
 * ViewHolder for a download list row that looks up every child view once at construction and
 * exposes them as public fields for the adapter to fill in and update.
 */
package com.syrabex.create.mvvm.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

public class DownloadItemViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Same view as itemView, kept for direct access by the adapter.
	 */
	public View root;

	public View downloadItemLayout;
	public ThemableImageView thumbnailView;
	public TextView titleView;
	public TextView descriptionView;

	public TextView progressTextView;
	public TextView progressValue;
	public ProgressBar progressBar;
	public ImageView downnloadButton;
	public View buttonlayout;
	public TextView availableTill;
	public TextView fileSize;
	public View progressbarLayout;

	public DownloadItemViewHolder(ViewGroup parent, View itemView) {
		super(itemView);
		root = itemView;

		// Any id absent from the inflated layout leaves its field null, because findViewById
		// returns null on no match.
		downloadItemLayout = itemView.findViewById(R.id.download_item_layout);
		// The title uses an id from the androidx.media R class, not the app's own R, so the row
		// layout must give its title view that id.
		titleView = itemView.findViewById(androidx.media.R.id.title);
		thumbnailView = itemView.findViewById(R.id.image);
		descriptionView = itemView.findViewById(R.id.description);

		// Progress views: the bar, the action button and its container, the status text and the
		// numeric progress text.
		progressBar = itemView.findViewById(R.id.progressBar);
		downnloadButton = itemView.findViewById(R.id.play_pause_delete);
		buttonlayout = itemView.findViewById(R.id.button_layout);
		progressTextView = itemView.findViewById(R.id.downloadStatus);
		progressValue = itemView.findViewById(R.id.download_status_progress);
		// Expiry text, file size and the wrapper around the progress bar, which the adapter can
		// show or hide as a unit.
		availableTill = itemView.findViewById(R.id.available_for);
		fileSize = itemView.findViewById(R.id.filesize);
		progressbarLayout = itemView.findViewById(R.id.progressbar_layout);
	}
}
