/*
 * Binds a list of downloads to rows of a RecyclerView. Each bind parses the item's JSON metadata
 * into MediaContent for the title, loads a local thumbnail through Glide, and maps the item's
 * download state to status text, button icon, progress visibility and expiry text. Taps on a row
 * reach this adapter's own onClick, which finds the item by the position stored in the row's tag
 * and plays it (or asks for a PIN) only when it is complete. Taps on the button go to
 * menuClickListener, after a fade in edit mode. The item list, the public edit flag and the
 * last-click timestamp are shared between binding and clicking.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;
import com.syrabex.create.models.ProfileSettings;
import com.syrabex.create.mvvm.interfaces.DownloadItemCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ProfileConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DownloadUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;
import com.google.gson.Gson;

import app.media.MediaContent;

import java.io.File;
import java.util.List;

/**
 * One adapter instance is the click listener for every row root, so the only link from a clicked
 * view back to its item is the integer position written into the view's tag during binding.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadItemViewHolder> implements View.OnClickListener {

    /**
     * Read once when the adapter is created; shouldShowPinDialog scans its profile configurations
     * for every tap on a completed row.
     */
    private final ProfileSettings featureProfileManagement = ContentfulUtil.Companion.getFeatureProfileManagement();
    /**
     * Held by reference from the constructor. A null list gives a count of zero, but
     * onBindViewHolder and onClick index into it directly.
     */
    private List<DownloadItem> downloadItems;
    private RequestOptions imageRequestOption = new RequestOptions();
    private DownloadItemCallback downloadItemCallback;
    /**
     * Read in two places: setButtonImage picks icons from it at bind time, and the button listener
     * reads it at tap time to choose between fade and immediate menu. Toggling it changes icons
     * only after rows are rebound. It is unboxed, so a null value throws; during binding that
     * exception hides the row.
     */
    public Boolean isEditableClick;
    /**
     * Uptime in milliseconds of the last accepted tap on a completed row. Starting at zero lets
     * the first tap through, unless the device booted less than a second before.
     */
    private long mLastClickTime = 0;
    private Theme theme;

    public DownloadListAdapter(List<DownloadItem> downloadItems, DownloadItemCallback downloadItemCallback_, Theme theme_, Boolean isEditableClick_, Integer maximumthumnailsize) {
        this.downloadItems = downloadItems;
        this.isEditableClick = isEditableClick_;
        this.downloadItemCallback = downloadItemCallback_;
        this.theme = theme_;
    }


    /**
     * Returns an empty string for COMPLETED and NONE. Both error states defer to getErrorString
     * for the reason text. A null state makes the enum switch throw, and onBindViewHolder catches
     * that by hiding the row.
     */
    private static String getDownloadStatusString(DownloadItem downloadItem, int progress) {
        String downloadstatus = "";
        switch (downloadItem.getCurrentDownloadState()) {
            case DOWNLOADING:
                downloadstatus = Translations.translate("label_download_downloading");
                break;
            case USER_PAUSED:
            case SYSTEM_PAUSED:
                downloadstatus = Translations.translate("label_download_paused");
                break;
            case DATA_RESTRICTED:
                downloadstatus = Translations.translate("error_download_list_pause_data_restriction");
                break;
            case QUEUE:
                downloadstatus = Translations.translate("label_download_queued");
                break;
            case PREPARING:
            case PREPARING_COMPLETE:
                downloadstatus = Translations.translate("label_download_preparing");
                break;
            case RECOVERABLE_ERROR:
            case ERROR:
                downloadstatus = getErrorString(downloadItem.getErrorReason(), downloadItem);
                break;
            case COMPLETED:
                break;
            case EXPIRED:
            case EXPIRED_PENDING_CLEANUP:
                downloadstatus = Translations.translate("label_download_expired");
                break;
            case NONE: {
                break;
            }
        }
        return downloadstatus;
    }

    /**
     * Builds text of the form failed-label, colon, then the quoted detail. For example, NETWORK
     * yields the failed label followed by the network message in quotes. GENERIC yields the bare
     * label, and any reason not listed yields an empty string. A null reason throws from the
     * switch.
     */
    private static String getErrorString(Download.ERROR errorReason, DownloadItem item) {
        String errorString;
        switch (errorReason) {
            case SMIL_FETCH:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_fetch") + "\"";
                break;
            case SMIL_PARSE:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_parse") + "\"";
                break;
            case UNKNOWN_FORMAT:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_format") + "\"";
                break;
            case UNSUPPORTED_DRM:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_drm") + "\"";
                break;
            case CONCURRENCY:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_concurrency") + "\"";
                break;
            case GEO_BLOCKED:
            case VPN_BLOCKED:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_geo_blocked") + "\"";
                break;
            case ENTITLEMENT:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_entitlement") + "\"";
                break;
            case PREPARE_FAILED:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_preparing") + "\"";
                break;
            case LOW_SPACE:
                // The low-space message depends on where the download is stored. getSdcard() is
                // unboxed here, so a null value throws.
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate(item.getSdcard().booleanValue() ? "error_download_list_low_space_external" : "error_download_list_low_space_internal") + "\"";
                break;
            case INVALID_PATH:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_storage") + "\"";
                break;
            case NETWORK:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_network") + "\"";
                break;
            case MISSING_FILES:
                errorString = Translations.translate("label_download_failed") + ": \"" + Translations.translate("error_download_list_missing_files") + "\"";
                break;
            case GENERIC:
                errorString = Translations.translate("label_download_failed");
                break;
            default:
                errorString = "";
                break;
        }
        return errorString;
    }


    @Override
    public int getItemCount() {
        return downloadItems == null ? 0 : downloadItems.size();
    }

    /**
     * Fades the view from opaque to transparent over 300 ms, speeding up as it goes. The menu
     * action fires only when the fade ends, and it receives the clicked button view, whose tag
     * carries the position. Because fill-after is not set, the row returns to full opacity once
     * the animation finishes.
     */
    private Animation getFadingAnimation(final View v) {
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menuClickListener.onClick(v);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return alphaAnimation;
    }

    /**
     * Installs a new listener on each bind, replacing the one left by a recycled holder. The
     * position argument is not read. The item is found later through the button layout's tag,
     * which onBindViewHolder sets right after this call.
     */
    private void setAnimation(final int position, final DownloadItemViewHolder holder) {
        holder.buttonlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isEditableClick) {
                    holder.downloadItemLayout.startAnimation(getFadingAnimation(view));
                } else {
                    // Stops any fade still attached to this row layout, then forwards the tap at
                    // once.
                    holder.downloadItemLayout.clearAnimation();
                    menuClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * Makes the icon and its container visible first, then returns the drawable for the first
     * matching case. Edit mode wins over every state: a downloading item being edited shows the
     * delete icon, not pause. States not handled here, such as QUEUE, PREPARING, EXPIRED and NONE,
     * hide both views and return the download icon, which then stays invisible.
     */
    private static int setButtonImage(DownloadItem downloadItem, Boolean isEditableClick, ImageView downloadbutton, View buttonLayout) {
        downloadbutton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        if (isEditableClick) {
            buttonLayout.setVisibility(View.VISIBLE);
            return R.drawable.ic_delete_watchlist;
        } else if (downloadItem.getCurrentDownloadState() == Download.STATE.DOWNLOADING) {
            buttonLayout.setVisibility(View.VISIBLE);
            return R.drawable.ic_download_pause;
        } else if (downloadItem.getCurrentDownloadState() == Download.STATE.USER_PAUSED || downloadItem.getCurrentDownloadState() == Download.STATE.SYSTEM_PAUSED) {
            buttonLayout.setVisibility(View.VISIBLE);
            return R.drawable.ic_download;
        } else if (downloadItem.getCurrentDownloadState() == Download.STATE.COMPLETED) {
            buttonLayout.setVisibility(View.VISIBLE);
            downloadbutton.setVisibility(View.VISIBLE);
            return R.drawable.ic_download_complete;
        } else if (downloadItem.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR || downloadItem.getCurrentDownloadState() == Download.STATE.ERROR || downloadItem.getCurrentDownloadState() == Download.STATE.DATA_RESTRICTED) {
            buttonLayout.setVisibility(View.VISIBLE);
            return R.drawable.ic_download_error;
        }
        buttonLayout.setVisibility(View.GONE);
        downloadbutton.setVisibility(View.GONE);
        return R.drawable.ic_download;
    }

    /**
     * Tints only the indeterminate drawable, using the theme's primary accent colour.
     */
    private static void setColorForProgressBar(ProgressBar progressBar, Theme theme) {
        progressBar.getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(theme.getBody().getAccent().getPrimaryColor().getCode()), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shows storage text only when the byte count is known, for example a formatted size followed
     * by a dot and the internal-storage label. The text is visible only for completed items. When
     * the byte count is null, the view is left untouched.
     */
    private void setFileSizeAndStorage(TextView textView, DownloadItem downloadItem) {
        if (downloadItem.getBytesDownloaded() != null) {
            textView.setVisibility(downloadItem.getCurrentDownloadState() == Download.STATE.COMPLETED ? View.VISIBLE : View.GONE);
            if (!downloadItem.getSdcard()) {
                textView.setText(String.format("%s  •  %s", DownloadUtil.formatFileSize(downloadItem.getBytesDownloaded()), Translations.translate("label_download_internal")));
            } else {
                textView.setText(String.format("%s  •  %s", DownloadUtil.formatFileSize(downloadItem.getBytesDownloaded()), Translations.translate("label_download_sd_card")));
            }
        }
    }

    /**
     * The colour filter is cleared first, so a recycled row does not keep the dim overlay from an
     * expired item. Expired items get a multiply overlay and the expired label. Completed items
     * get the expiry title, the remaining days and the lowercased days word. Every other state
     * returns an empty string.
     */
    private String setIsAvailable(DownloadItem downloadItem, ThemableImageView thumbnailView) {
        thumbnailView.clearColorFilter();
        if ((downloadItem.getCurrentDownloadState() == Download.STATE.EXPIRED_PENDING_CLEANUP || downloadItem.getCurrentDownloadState() == Download.STATE.EXPIRED)) {
            thumbnailView.setColorFilter(ContextCompat.getColor(CreateApp.getInstance().getApplicationContext(), R.color.expired_download_overlay), android.graphics.PorterDuff.Mode.MULTIPLY);
            return Translations.translate("label_download_expired");
        } else if (downloadItem.getCurrentDownloadState() == Download.STATE.COMPLETED) {
            // A completed item with zero days left triggers a sync request on every bind of that
            // row. The callback is used without a null check here.
            if (downloadItem.getRemainingDays() == 0) {
                downloadItemCallback.onSyncRequired();
            }
            // With 5 remaining days, this produces the expiry-title translation, a space, 5, a
            // space, then the days translation in lower case.
            return (Translations.translate("label_download_expiry_title") + ' ' + downloadItem.getRemainingDays() + ' ' + Translations.translate("details_days").toLowerCase());
        }
        return "";
    }

    /**
     * Does nothing when there is no theme. Otherwise the root gets the body background colour.
     * Title and description get the primary text colour, and the status, percent and availability
     * labels get the secondary text colour.
     */
    private void setTheme(@Nullable DownloadItemViewHolder holder) {
        if (this.theme != null && holder != null) {
            holder.root.setBackgroundColor(ThemeEngine.getColor(this.theme.getBody().getBackground().getPrimaryColor().getCode()));
            holder.titleView.setTextColor(ThemeEngine.getColor(this.theme.getBody().getText().getPrimaryColor().getCode()));
            holder.descriptionView.setTextColor(ThemeEngine.getColor(this.theme.getBody().getText().getPrimaryColor().getCode()));
            setColorForProgressBar(holder.progressBar, this.theme);
            holder.progressTextView.setTextColor(ThemeEngine.getColor(this.theme.getBody().getText().getSecondaryColor().getCode()));
            holder.progressValue.setTextColor(ThemeEngine.getColor(this.theme.getBody().getText().getSecondaryColor().getCode()));
            holder.availableTill.setTextColor(ThemeEngine.getColor(this.theme.getBody().getText().getSecondaryColor().getCode()));
        }
    }

    /**
     * For anything other than a series, joins the series title, the season and the episode. For
     * example, title X, season 2 and episode 5 give X, then " - ", the season label and 2, then a
     * space, the episode label and 5. A season or episode that is null, empty or the literal text
     * null is left out. Series entries show only the season label followed by the season number.
     */
    private void setTitle(@NonNull DownloadItemViewHolder holder, MediaContent content) {
        if (content.getMediaType() != MediaItem.TYPE.SERIES) {
            StringBuilder builder = new StringBuilder();
            if (content.getSeriesTitle() != null)
                builder.append(content.getSeriesTitle());
            if (content.getSeasonNumber() != null &&
                    !StringUtil.isEmpty(content.getSeasonNumber()) && !content.getSeasonNumber().equalsIgnoreCase("null")) {
                builder.append(" - ");
                builder.append(Translations.translate("label_download_season"));
                builder.append(content.getSeasonNumber());
            }
            if (content.getEpisodeNumber() != null && !StringUtil.isEmpty(content.getEpisodeNumber()) &&
                    !content.getEpisodeNumber().equalsIgnoreCase("null")) {
                builder.append(" ");
                builder.append(Translations.translate("label_download_episode"));
                builder.append(content.getEpisodeNumber());
            }
            holder.titleView.setText(builder);
        } else {
            holder.titleView.setText(Translations.translate("label_details_season") + content.getSeasonNumber());
        }
    }

    /**
     * Returns false at once when the restricted-profile preference is the string false. Otherwise
     * a PIN is needed if any profile configuration whose rating id matches the item's rating,
     * ignoring case, has its playback-PIN flag set. An item with no rating never needs a PIN.
     */
    private boolean shouldShowPinDialog(DownloadItem downloadItem) {
        if (new AppPreferences().getRestrictedProfile().equals("false")) {
            return false;
        }
        String downloadRating = downloadItem.getMediaRating();
        if (downloadRating != null) {
            for (ProfileConfiguration configuration : featureProfileManagement.getProfileConfig()) {
                if (downloadRating.equalsIgnoreCase(configuration.getRatingId()) && configuration.getPlaybackPin()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The tag is the bound position. Checking it against the current size stops a stale tap
        // from indexing past the end after the list shrank. Rows that are not complete ignore taps
        // entirely.
        if (downloadItemCallback != null && v.getTag() != null && ((int) ((v.getTag())) < downloadItems.size())) {
            if (downloadItems.get((int) v.getTag()).getCurrentDownloadState() == Download.STATE.COMPLETED) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                // The timestamp is recorded before the PIN check, so a tap that opens the PIN
                // dialog also starts the one-second block.
                mLastClickTime = SystemClock.elapsedRealtime();
                DownloadItem item = downloadItems.get((int) v.getTag());
                // The PIN path returns without calling onPlay. What happens after the PIN is
                // entered is left to the callback.
                if (shouldShowPinDialog(item)) {
                    downloadItemCallback.showPinDialog(item);
                    return;
                }
                downloadItemCallback.onPlay(item);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadItemViewHolder holder, int position) {
        // The theme is applied outside the try block, so a row hidden by a failed bind still gets
        // its colours.
        setTheme(holder);
        DownloadItem item = downloadItems.get(position);
        // Any exception below, such as bad metadata JSON, a null state or a null edit flag, hides
        // the whole item layout instead of crashing the list.
        try {
            // Made visible first, so a recycled holder hidden by an earlier failure shows again
            // when the bind succeeds.
            holder.downloadItemLayout.setVisibility(View.VISIBLE);
            // Gson returns null for null metadata. That makes setTitle throw, which lands in the
            // catch and hides the row.
            MediaContent mediaContent = new Gson().fromJson(item.getMetadata(), MediaContent.class);
            // Null or negative progress is shown as 0. For example, -1 becomes 0 and 42 stays 42,
            // which is displayed as "42%".
            int progress = (item.getProgress() != null && item.getProgress() >= 0) ? item.getProgress() : 0;
            setTitle(holder, mediaContent);
            String url = downloadItems.get(position).getThumbnailLocalUri();
            // An existing local file is loaded with Glide, fitted to the view. A missing file, a
            // load exception or a null path falls back to the small placeholder. In both branches
            // the corner radius is 0.3 on tablets and 0.5 elsewhere.
            if (url != null) {
                ContextWrapper cw = new ContextWrapper(CreateApp.getInstance());
                File directory = new File(downloadItems.get(position).getThumbnailLocalUri());
                if (directory.exists()) {
                    try {
                        Glide.with(holder.thumbnailView.getContext())
                                .load(directory.getAbsolutePath()).apply(imageRequestOption.fitCenter())
                                .into(holder.thumbnailView);
                    } catch (Exception e) {
                        Logger.e(e);
                        holder.thumbnailView.setImageDrawable(holder.thumbnailView.getContext().getResources().getDrawable(R.drawable.placeholder_download_small));
                    }
                } else {
                    holder.thumbnailView.setImageDrawable(holder.thumbnailView.getContext().getResources().getDrawable(R.drawable.placeholder_download_small));
                }
                holder.thumbnailView.setRadius(CreateApp.getInstance().isTablet() ? .3f : .5f);
            } else {
                holder.thumbnailView.setImageDrawable(holder.thumbnailView.getContext().getResources().getDrawable(R.drawable.placeholder_download_small));
                holder.thumbnailView.setRadius(CreateApp.getInstance().isTablet() ? .3f : .5f);
            }
            holder.descriptionView.setText(mediaContent.isSeries() ? mediaContent.getDisplayTitleOrSeriesTitle() : "");
            // The description text is filled in, but the view is hidden for every item.
            holder.descriptionView.setVisibility(View.GONE);

            holder.progressTextView.setText(getDownloadStatusString(item, progress));
            holder.progressBar.setProgress(progress);
            // The max is set after the progress. ProgressBar's default max is already 100, so the
            // value shown is the same either way.
            holder.progressBar.setMax(100);
            holder.root.setId(position);
            holder.root.setOnClickListener(this);
            // onClick reads this tag as the row's position. The adapter itself is the listener for
            // every row.
            holder.root.setTag(position);
            // setButtonImage sets the icon's visibility as well as choosing its drawable, so the
            // two views are updated together.
            holder.downnloadButton.setImageResource(setButtonImage(item, isEditableClick, holder.downnloadButton, holder.buttonlayout));
            setAnimation(position, holder);
            // menuClickListener reads this tag when the button is tapped, including after the fade
            // ends.
            holder.buttonlayout.setTag(position);
            holder.progressValue.setText(String.valueOf(progress) + "%");
            // Only completed rows show the availability text. Expired rows still get the dim
            // overlay from setIsAvailable, but their expired text stays hidden here.
            holder.availableTill.setVisibility(item.getCurrentDownloadState() == Download.STATE.COMPLETED ? View.VISIBLE : View.GONE);
            holder.availableTill.setText(setIsAvailable(item, holder.thumbnailView));
            // Waiting, error, expired and empty states show only the status text; the bar is made
            // invisible but still takes up space. Active and paused downloads show the bar, the
            // percentage and the status. Completed rows collapse the progress layout.
            switch (item.getCurrentDownloadState()) {
                case DATA_RESTRICTED:
                case RECOVERABLE_ERROR:
                case QUEUE:
                case PREPARING:
                case PREPARING_COMPLETE:
                case EXPIRED:
                case ERROR:
                case EXPIRED_PENDING_CLEANUP:
                case NONE:
                    holder.progressbarLayout.setVisibility(View.VISIBLE);
                    holder.progressValue.setVisibility(View.GONE);
                    holder.progressTextView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    break;
                case DOWNLOADING:
                case USER_PAUSED:
                case SYSTEM_PAUSED:
                    holder.progressbarLayout.setVisibility(View.VISIBLE);
                    holder.progressValue.setVisibility(View.VISIBLE);
                    holder.progressTextView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case COMPLETED:
                    holder.progressbarLayout.setVisibility(View.GONE);
                    holder.progressValue.setVisibility(View.GONE);
                    holder.progressTextView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    break;
            }
        } catch (Exception ex) {
            holder.downloadItemLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public DownloadItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without attaching it to the parent, because RecyclerView attaches
        // the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_download_list_item, parent, false);
        return new DownloadItemViewHolder(parent, v);
    }

    /**
     * Reports the tapped view and the item at the tag's position. Any exception, such as a missing
     * tag or a position past the end of a changed list, is swallowed, so the tap does nothing. The
     * field is initialised during construction, before any listener that uses it can run.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (downloadItemCallback != null) {
                try {
                    downloadItemCallback.onActionMenuClicked(view, downloadItems.get((int) view.getTag()));
                } catch (Exception ex) {
                }
            }
        }
    };
}
