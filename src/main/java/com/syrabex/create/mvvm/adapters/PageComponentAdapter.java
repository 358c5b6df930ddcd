/*
 * Binds a list of media items into RecyclerView cards whose layout and binding depend on the item
 * dimensions' subtype (episodeList, recentlyWatched, epg, favourites) and, for reels, the page
 * component type. The constructor sorts episode lists and hands them to the listener.
 * onCreateViewHolder picks a layout; onBindViewHolder stores the position as the root view's id,
 * makes this adapter its click and long-click handler, and delegates the visuals to
 * MediaDataBindingUtil plus helpers for downloads, favourites deletion and shadows. showRemoveIcon
 * and hideRemoveIcon toggle an edit mode that blocks detail clicks and shows delete buttons, and
 * bound sporting events are collected to find the soonest upcoming broadcast.
 */
package com.syrabex.create.mvvm.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaDataBindingUtil;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.downloadmanager.constants.Download;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One adapter instance serves as the click and long-click listener for every bound row, recovering
 * the row from the view id rather than from a per-row closure.
 */
public class PageComponentAdapter extends RecyclerView.Adapter<MediaItemViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private final MediaViewConfig mediaViewConfig;
    private final Dimensions itemDimensions;
    private final Theme pageComponentTheme;
    private final List<TagStyle> tagStyleList;
    private final Boolean showItemTopLabel;
    private final MediaItemListener mediaItemListener;
    /**
     * Positions that have already played the fade-in animation; entries are only ever added, so
     * each position fades on its first bind only.
     */
    private final List<Integer> checked = new ArrayList<>();
    private final String entryPoint;
    private List<MediaItem> mediaItems;
    private PageComponent pageComponent;
    /**
     * Fade length in milliseconds, passed to AlphaAnimation.setDuration.
     */
    private final static int FADE_DURATION = 500;
    /**
     * Sporting-event items keyed by the position they were bound at; filled in onBindViewHolder
     * and rescanned in full by updateNearBroadCastStartDate.
     */
    private final Map<Integer, MediaItem> visibleItems;
    /**
     * Positions of recorded sporting events whose broadcast start is nearest after epochTimeNow;
     * several positions share the list when their distances tie.
     */
    private final List<Integer> nearestEpochTimePositions;
    /**
     * Captured once at construction, so every start-time distance is measured from when the
     * adapter was created, not from when a row is bound.
     */
    private final Long epochTimeNow;
    /**
     * Smallest positive start-time distance seen so far; starting at Long.MAX_VALUE lets the first
     * upcoming event always become the minimum.
     */
    private Long currentMinimum;
    private Boolean isEdit = false;
    /**
     * Elapsed-realtime timestamp of the last accepted detail tap, compared in onClick to drop taps
     * that come within two seconds.
     */
    private long mLastClickTime = 0;

    public PageComponentAdapter(List<MediaItem> mediaItems, Dimensions itemDimensions, Theme pageComponentTheme, MediaViewConfig mediaViewConfig,
                                MediaItemListener mediaItemListener, List<TagStyle> tagStyleList,
                                Boolean showItemTopLabel, String entryPoint, PageComponent pageComponent) {
        this.mediaItems = mediaItems;
        this.itemDimensions = itemDimensions;
        this.pageComponentTheme = pageComponentTheme;
        this.mediaViewConfig = mediaViewConfig;
        this.mediaItemListener = mediaItemListener;
        this.tagStyleList = tagStyleList;
        this.showItemTopLabel = showItemTopLabel;
        this.entryPoint = entryPoint;
        this.pageComponent = pageComponent;

        this.currentMinimum = Long.MAX_VALUE;
        this.epochTimeNow = System.currentTimeMillis();

        this.visibleItems = new HashMap<>();
        this.nearestEpochTimePositions = new ArrayList<>();
        // Only episode lists are sorted, by MediaItem's natural ordering. The sort works in place
        // on the list passed in, so the caller's list is reordered too, and it finishes before the
        // listener receives the list.
        if (itemDimensions != null && "episodeList".equalsIgnoreCase(itemDimensions.getSubType()) && mediaItems != null && !mediaItems.isEmpty()) {
            Collections.sort(mediaItems);
            if (mediaItemListener != null) {
                mediaItemListener.onEpisodeListLoaded(mediaItems, false, false);
            }
        }
    }

    /**
     * Called only from the onBindViewHolder branch where itemDimensions is non-null. For
     * recently-watched rows, the shadow and info icon show only when the item has an id, while the
     * info-icon layout is hidden either way. For episode lists on tablets, only the shadow follows
     * the id.
     */
    private void setBottomShadowView(@NonNull MediaItemViewHolder holder, MediaItem item) {
        if (holder.bottomShadow != null && itemDimensions.getSubType() != null
                && itemDimensions.getSubType().equalsIgnoreCase("recentlyWatched")) {
            if (item.getId() == null) {
                holder.bottomShadow.setVisibility(View.GONE);
                holder.infoIcon.setVisibility(View.GONE);
                holder.infoIconLayout.setVisibility(View.GONE);
            } else {
                holder.bottomShadow.setVisibility(View.VISIBLE);
                holder.infoIcon.setVisibility(View.VISIBLE);
                holder.infoIconLayout.setVisibility(View.GONE);
            }
        }
        if (holder.bottomShadow != null && itemDimensions.getSubType() != null
                && itemDimensions.getSubType().equalsIgnoreCase("episodeList") && CreateApp.getInstance().isTablet()) {
            if (item.getId() == null) {
                holder.bottomShadow.setVisibility(View.GONE);
            } else {
                holder.bottomShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps each Download.STATE to an icon image, optional percentage text and visibility of the
     * progress layout; preparing and downloading states also spin the icon.
     */
    private void setDownloadLayout(MediaItemViewHolder holder, MediaItem item, Integer position) {
        // Returning early also hides the download icons in a recycled holder that last showed a
        // downloadable item.
        if (ContentfulUtil.Companion.getDownloadConfiguration() == null || !item.isDownloadable()) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.downloadIconLayout.setVisibility(View.GONE);
            return;
        }
        if (holder.downloadLayout != null) {
            holder.downloadLayout.setVisibility(View.VISIBLE);
        }
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.downloadIconLayout.setVisibility(View.VISIBLE);
        // Stops any rotation left over from an earlier bind of this holder; only the PREPARING,
        // PREPARING_COMPLETE and DOWNLOADING cases restart it below.
        holder.downloadIcon.clearAnimation();

        Animation rotation = AnimationUtils.loadAnimation(CreateApp.getInstance().getApplicationContext(), R.anim.rotate);
        // Keeps the animation's final transformation applied after it ends instead of resetting
        // the view.
        rotation.setFillAfter(true);

        switch (item.getDownloadStatus()) {
            case NONE:
            case ERROR:
            case EXPIRED:
            case RECOVERABLE_ERROR:
            case SYSTEM_PAUSED:
            case DATA_RESTRICTED:
            case EXPIRED_PENDING_CLEANUP:
                if (holder.downloadIcon != null) {
                    holder.downloadIcon.setImageResource(R.drawable.ic_download);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                }
                holder.downloadProgressLayout.setVisibility(View.GONE);
                holder.downloadProgressText.setVisibility(View.GONE);
                break;
            case QUEUE:
                if (holder.downloadIcon != null) {
                    holder.downloadIcon.setImageResource(R.drawable.ic_downloading);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                }
                holder.downloadProgressLayout.setVisibility(View.GONE);
                holder.downloadProgressText.setVisibility(View.GONE);
                break;
            case PREPARING:
            case PREPARING_COMPLETE:
                if (holder.downloadIcon != null) {
                    holder.downloadIcon.setImageResource(R.drawable.ic_downloading);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                }
                holder.downloadProgressLayout.setVisibility(View.GONE);
                holder.downloadProgressText.setVisibility(View.GONE);
                holder.downloadIcon.startAnimation(rotation);
                break;
            case DOWNLOADING:
                if (item.getDownloadProgressValue() != null && !item.getDownloadProgressValue().isEmpty()) {
                    String value = item.getDownloadProgressValue();
                    // %% is a literal percent sign, so a progress value of "42" is shown as "42%".
                    holder.downloadProgressText.setText(String.format("%s%%", value));
                    holder.downloadProgressText.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadProgressText.setVisibility(View.GONE);
                    holder.downloadProgressText.setText("");
                }
                holder.downloadIcon.setImageResource(R.drawable.ic_downloading);
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadProgressLayout.setVisibility(View.GONE);
                holder.downloadIcon.startAnimation(rotation);
                break;
            case USER_PAUSED:
                if (holder.downloadProgressText != null) {
                    if (item.getDownloadProgressValue() != null && !item.getDownloadProgressValue().isEmpty()) {
                        holder.downloadProgressText.setText(String.format("%s%%", item.getDownloadProgressValue()));
                        holder.downloadProgressText.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadProgressText.setText("");
                        holder.downloadProgressText.setVisibility(View.GONE);
                    }
                }
                holder.downloadIcon.setImageResource(R.drawable.cast_ic_mini_controller_pause_large);
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadProgressLayout.setVisibility(View.GONE);
                break;
            case STOPPING:
            case REMOVING:
            case RESUMING:
            case PAUSING:
                // These transitional states swap the icon for the progress layout instead of
                // showing an image.
                holder.downloadIcon.setVisibility(View.GONE);
                holder.downloadProgressText.setVisibility(View.GONE);
                holder.downloadProgressLayout.setVisibility(View.VISIBLE);
                break;
            // COMPLETED keeps the icon visibility set to VISIBLE above and only changes its image.
            case COMPLETED:
                if (holder.downloadIcon != null) {
                    holder.downloadIcon.setImageResource(R.drawable.ic_download_complete);
                }
                holder.downloadProgressLayout.setVisibility(View.GONE);
                holder.downloadProgressText.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The listener is replaced on every bind and captures this item and the bind-time
        // position. For an item in state NONE, the icon switches to the downloading image at once,
        // before the listener is called, so the tap shows immediate feedback.
        holder.downloadIconLayout.setOnClickListener(view -> {
            if (mediaItemListener != null) {
                if (item.getDownloadStatus() == Download.STATE.NONE) {
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon.setImageResource(R.drawable.ic_downloading);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    }
                    holder.downloadProgressLayout.setVisibility(View.GONE);
                    holder.downloadProgressText.setVisibility(View.GONE);
                }
                mediaItemListener.onDownloadIconClicked(item, position);
            }
        });
    }

    /**
     * Animates from half to full opacity over FADE_DURATION milliseconds; onBindViewHolder
     * triggers it once per position.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * In edit mode, shows a round delete button tinted with the theme's primary-button background
     * color. Outside edit mode, it hides the button and clears its listener, so a recycled holder
     * cannot delete an item it showed earlier.
     */
    private void setFavoritesLayout(MediaItemViewHolder holder, MediaItem item) {
        if (isEdit) {
            // Any failure along the theme chain or in parsing the color code is swallowed, leaving
            // the current background; the button is still shown below.
            try {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setColor(android.graphics.Color.parseColor(pageComponentTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
                holder.deleteFavoritesView.setBackground(gd);
            } catch (Exception ignored) {
            }
            holder.deleteFavoritesView.setVisibility(View.VISIBLE);
            holder.deleteFavoritesView.setOnClickListener(view -> {
                if (mediaItemListener != null) {
                    // The listener receives the list size as it was before removal; the item is
                    // then dropped locally and the removal is animated.
                    mediaItemListener.onRemoveFavoriteClicked(item, mediaItems.size());

                    onItemRemoved(item);
                }
            });
        } else {
            holder.deleteFavoritesView.setVisibility(View.GONE);
            holder.deleteFavoritesView.setOnClickListener(null);
        }
    }

    /**
     * True for movie, series, game and podcast items; onLongClick uses it to choose between the
     * listener's long-press callback and a title toast. A null item yields false.
     */
    private boolean shouldShowMoreMenu(MediaItem mediaItem) {
        return mediaItem != null && (mediaItem.getType() == MediaItem.TYPE.MOVIE || mediaItem.getType() == MediaItem.TYPE.SERIES
                || mediaItem.getType() == MediaItem.TYPE.GAME || mediaItem.getType() == MediaItem.TYPE.PODCAST);
    }

    /**
     * Scans every recorded sporting event and keeps the positions whose broadcast starts soonest
     * after epochTimeNow; past or missing start times are skipped. A strictly smaller positive
     * difference resets the list to that one position, and an equal difference adds the position
     * if it is absent. For example, start times of now+300 at position 0 and now+100 at position 1
     * give [0] with minimum 300, then [1] with minimum 100; a third item at now+100 joins as [1,
     * 2].
     */
    private void updateNearBroadCastStartDate() {
        for (Map.Entry<Integer, MediaItem> entry : visibleItems.entrySet()) {
            MediaItem item = entry.getValue();
            Integer position = entry.getKey();
            if (item != null && item.getBroadcastStartTime() != null && this.epochTimeNow < item.getBroadcastStartTime()) {
                final long difference = item.getBroadcastStartTime() - this.epochTimeNow;
                if (difference > 0 && difference < currentMinimum) {
                    nearestEpochTimePositions.clear();
                    nearestEpochTimePositions.add(position);
                    currentMinimum = difference;
                } else if (difference == currentMinimum && !nearestEpochTimePositions.contains(position)) {
                    // Each call rescans all entries, so this contains check stops tied positions
                    // that are seen again from being added twice.
                    nearestEpochTimePositions.add(position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mediaItems == null ? 0 : mediaItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the media type's ordinal, so holders for different media types recycle in
        // separate pools; an out-of-range position falls back to 0. onCreateViewHolder does not
        // use this value to pick a layout.
        if (mediaItems != null && mediaItems.size() > position) {
            return mediaItems.get(position).getType().ordinal();
        } else {
            return 0;
        }
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    /**
     * Leaves edit mode and rebinds every row, so setFavoritesLayout hides the delete buttons and
     * onClick opens details again.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void hideRemoveIcon() {
        isEdit = false;
        notifyDataSetChanged();
    }

    /**
     * Resolves the item from the view id, which onBindViewHolder set to the bind-time position.
     * Taps are ignored in edit mode or without a listener, and a tap within 2000 ms of the last
     * accepted one is dropped.
     */
    @Override
    public void onClick(View view) {
        if (mediaItemListener != null && !isEdit) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Passes the imageView found under the tapped root along with the item.
            mediaItemListener.onMediaItemDetailsSelected(mediaItems.get(view.getId()), view.findViewById(R.id.imageView));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Takes the index before removing so notifyItemRemoved targets the right row; both indexOf and
     * remove use equals and act on the first equal element.
     */
    public void onItemRemoved(MediaItem mediaItem) {
        if (mediaItems != null && mediaItem != null) {
            int position = mediaItems.indexOf(mediaItem);
            mediaItems.remove(mediaItem);
            notifyItemRemoved(position);
        }
    }

    /**
     * Always returns true, consuming the long press even when nothing is shown. Types accepted by
     * shouldShowMoreMenu go to the listener with an empty second argument; other items with a
     * non-empty title show it in a long toast. Any exception, such as an out-of-range view id, is
     * swallowed.
     */
    @Override
    @SuppressLint("ShowToast")
    public boolean onLongClick(View view) {
        try {
            if (mediaItems != null) {
                MediaItem mediaItem = mediaItems.get(view.getId());
                if (shouldShowMoreMenu(mediaItem)) {
                    mediaItemListener.onContinueWatchingLongPress(mediaItem,"");
                } else if (mediaItem.getTitle() != null && !mediaItem.getTitle().isEmpty()) {
                    Toast.makeText(view.getContext(), mediaItems.get(view.getId()).getTitle(), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        return true;
    }

    /**
     * Swaps the list reference without notifying the adapter, so callers must trigger the refresh
     * themselves; the constructor's episode sort is not reapplied.
     */
    public void setItems(List<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
    }

    /**
     * Enters edit mode and rebinds all rows, so favourites show their delete buttons and detail
     * taps are blocked.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void showRemoveIcon() {
        isEdit = true;
        notifyDataSetChanged();
    }

    /**
     * Binds in tiers: list-style subtypes (episodeList, recentlyWatched, epg) use bindData plus
     * info, download and shadow handling; favourites use bindDataGrid with the delete button; all
     * other rows use bindDataGrid, and sporting events are also recorded for the nearest-start
     * scan. The fade step at the end runs even for out-of-range positions, but not for null items.
     */
    @Override
    public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position) {
        if (position >= 0 && position < mediaItems.size()) {
            MediaItem item = mediaItems.get(position);
            if (item == null) {
                return;
            }
            // When an entry point is set, it is stamped onto the item and its legacy asset on
            // every bind.
            if (entryPoint != null){
                item.setEntryPoint(entryPoint);
                if (item.getLegacyAsset()!=null){
                    item.getLegacyAsset().setEntryPoint(entryPoint);
                }
            }
            // The view id doubles as the position for onClick and onLongClick, which share this
            // adapter as their listener.
            holder.root.setId(position);
            holder.root.setOnClickListener(this);
            holder.root.setOnLongClickListener(this);
            if (itemDimensions != null && ("episodeList".equalsIgnoreCase(itemDimensions.getSubType()) || "recentlyWatched".equalsIgnoreCase(itemDimensions.getSubType()) ||
                    "epg".equalsIgnoreCase(itemDimensions.getSubType()))) {
                holder.infoIconLayout.setOnClickListener(view -> {
                    if (mediaItemListener != null) {
                        mediaItemListener.onInfoIconClicked(item);
                    }
                });

                // The download layout is hidden first; only episode lists can turn it back on
                // through setDownloadLayout.
                if (holder.downloadLayout != null) {
                    holder.downloadLayout.setVisibility(View.GONE);
                }
                if ("episodeList".equalsIgnoreCase(itemDimensions.getSubType())) {
                    setDownloadLayout(holder, item, position);
                }
                setBottomShadowView(holder, item);
                MediaDataBindingUtil.bindData(item, holder, itemDimensions, pageComponentTheme, mediaViewConfig, null, tagStyleList);
                if (item.getType() == MediaItem.TYPE.SPORTING_EVENT) {
                    // An item is added only if its position is absent, so each position keeps the
                    // first item bound there before the full rescan runs.
                    if (visibleItems.isEmpty() || !visibleItems.containsKey(position)) {
                        visibleItems.put(position, item);
                    }
                    updateNearBroadCastStartDate();
                }
            } else if (itemDimensions != null && "favourites".equalsIgnoreCase(itemDimensions.getSubType())) {
                setFavoritesLayout(holder, item);
                MediaDataBindingUtil.bindDataGrid(item, holder, itemDimensions, pageComponentTheme, mediaViewConfig, showItemTopLabel, tagStyleList, null);
            } else if (item.getType() == MediaItem.TYPE.SPORTING_EVENT) {
                if (visibleItems.isEmpty() || !visibleItems.containsKey(position)) {
                    visibleItems.put(position, item);
                }
                updateNearBroadCastStartDate();
                MediaDataBindingUtil.bindDataGrid(item, holder, itemDimensions, pageComponentTheme, mediaViewConfig, showItemTopLabel, tagStyleList, null);
            } else {
                MediaDataBindingUtil.bindDataGrid(item, holder, itemDimensions, pageComponentTheme, mediaViewConfig, showItemTopLabel, tagStyleList,null);
            }
        }
        // Later binds of a position, including recycled ones, skip the fade.
        if (checked.contains(position)) {
            return;
        }
        setFadeAnimation(holder.root);
        checked.add(position);
    }

    /**
     * Chooses the layout from the subtype, the device class and the page component type, not from
     * viewType. Phone episode lists get the episode layout; tablet or television episode lists and
     * recentlyWatched rows get view_list_media_item; epg gets the TV layout; reels components get
     * the reel layout; everything else gets view_list_media_items_new.
     */
    @Override
    public MediaItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        if (itemDimensions != null && "episodeList".equalsIgnoreCase(itemDimensions.getSubType()) && !CreateApp.getInstance().isTablet() && !CreateApp.getInstance().isTelevision()) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_episodes_item, viewGroup, false);
        } else if (itemDimensions != null && ("episodeList".equalsIgnoreCase(itemDimensions.getSubType()) && (CreateApp.getInstance().isTablet() ||
                CreateApp.getInstance().isTelevision()) || "recentlyWatched".equalsIgnoreCase(itemDimensions.getSubType()) ||
                "epg".equalsIgnoreCase(itemDimensions.getSubType()))) {
            if ("epg".equalsIgnoreCase(itemDimensions.getSubType())) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_media_item_tv, viewGroup, false);
            } else if ("favourites".equalsIgnoreCase(itemDimensions.getSubType())) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_media_items_new, viewGroup, false);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_media_item, viewGroup, false);
            }
        } else if(itemDimensions!=null && pageComponent.getType()!=null && pageComponent.getType().equalsIgnoreCase("reels")){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_media_items_reel, viewGroup, false);
        }else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_media_items_new, viewGroup, false);
        }
        return new MediaItemViewHolder(viewGroup, pageComponentTheme, view);
    }

    /**
     * Clears any Glide request and image on the thumbnail before the holder is reused, so an
     * earlier load cannot appear in a new row; any failure here is ignored.
     */
    @Override
    public void onViewRecycled(@NonNull MediaItemViewHolder holder) {
        try {
            Glide.with(holder.root.getContext()).clear(holder.thumbnailView);
        } catch (Exception ignored) {
        }
        super.onViewRecycled(holder);
    }
}
