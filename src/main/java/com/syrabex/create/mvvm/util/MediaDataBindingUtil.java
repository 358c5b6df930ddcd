/*
 * Binds MediaItem data into a recycled MediaItemViewHolder for rail, grid and episode-list cells:
 * text labels, watch progress, tags, theme colours, view sizes and a Glide-loaded thumbnail.
 * bindData serves rail cells and hands episode-list sub types to bindEpisodeData, while
 * bindDataGrid serves grid and listing cells. Each binder chooses its branches from
 * Dimensions.getSubType() and the device type reported by CreateApp. It first paints the thumbnail
 * with a flat theme colour, then starts an asynchronous image request whose listeners stop the
 * blink animation. For rail cells those listeners also call bindBottomSection once the load ends.
 * Private helpers build GradientDrawables, format durations and dates with Translations labels,
 * and place the inside tag label with a ConstraintSet.
 */
package com.syrabex.create.mvvm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.adapters.MediaItemViewHolder;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.rest.models.contentful.Images;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.rest.models.contentful.TagStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection;
import com.syrabex.create.mvvm.util.bitmaps.GlideUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.DetailsViewActivity;
import com.syrabex.create.mvvm.views.activities.ListingActivity;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.SearchActivity;
import com.quanenia.dcn.R;
import com.intrusoft.squint.Squint;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import constants.CastFlags;

/**
 * Every method is static and writes straight into the views of the holder it is given. Holders are
 * recycled, so any text, visibility, margin or background that a branch does not reset keeps the
 * value left by the previous bind of that holder.
 */
public class MediaDataBindingUtil {

  /**
   * Item id that marks a loading cell. bindData and bindEpisodeData compare it case-insensitively
   * with MediaItem.getId(); on a match they show holder.loadingProgress instead of the thumbnail.
   */
  public static String ID_PROGRESS_MEDIA = "progress_media_item";

  private static final Random random = new Random();

  /**
   * Loads url into holder.thumbnailView with Glide. The request caches both source and transformed
   * data on disk and is sized to the view's width and height as currently laid out. Both listener
   * callbacks return false, so Glide still puts the image or the error into the view itself. The
   * callbacks only stop the blink animation, and on failure they also set ic_place_holder_image.
   * In the code shown it is called only from bindEpisodeData.
   */
  private static void loadImage(
    Context context, String url, RequestOptions requestOptions, MediaImage mediaImage,
    MediaItemViewHolder holder,
    int maxRetry, long delay
  ) {
    Glide.with(context).load(url)
      .apply(requestOptions)
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .override(holder.thumbnailView.getWidth(), holder.thumbnailView.getHeight())
      .listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
          holder.thumbnailView.clearAnimation();
          holder.thumbnailView.setImageResource(R.drawable.ic_place_holder_image);
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model,
                                       Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
          holder.thumbnailView.clearAnimation();
          return false;
        }
      }).into(holder.thumbnailView);
  }


  /**
   * Binds a rail cell in a fixed order: episode-list hand-off, theme default, text labels,
   * sub-type text and progress, sizing through DimensionUtil, flat placeholder colour, image
   * request, EPG views, then the channel logo. It returns without touching anything when holder or
   * mediaItem is null. dimensions and config are read without a null check, so callers must always
   * pass them.
   */
  public static void bindData(MediaItem mediaItem, MediaItemViewHolder holder,
                              Dimensions dimensions, Theme theme,
                              MediaViewConfig config, Boolean isTagEnabled,
                              List<TagStyle> tagStyle
  ) {
    if (holder == null || mediaItem == null) {
      return;
    }
    Context context = holder.root.getContext();
    // Any case variant of "episodeList" hands the whole bind to bindEpisodeData, and nothing below
    // runs for it. The theme reaches that method exactly as passed in, without the
    // default_component fallback applied a few lines down.
    if (dimensions.getSubType() != null
      && dimensions.getSubType().equalsIgnoreCase("episodeList")) {
      bindEpisodeData(holder, dimensions, theme, mediaItem, context, config, tagStyle);
      return;
    }

    // Many colour lookups below dereference theme, so a missing theme is replaced here by the
    // static default_component page theme.
    if (theme == null) {
      theme = ThemeEngine.getInstance().getStaticPageTheme("default_component");
    }

    // The bar is hidden first. Only the watched-progress sub types further down make it visible
    // again, so a recycled cell never shows a stale bar.
    if (holder.currentProgress != null) {
      holder.currentProgress.setVisibility(View.GONE);
    }

    String title = "";
    if (mediaItem.getTitle() != null) {
      title = mediaItem.getTitle();
    }
    if (holder.titleView != null) {
      holder.titleView.setText(title);
    }
    String sport = "";
    if (mediaItem.getSport() != null) {
      sport = mediaItem.getSport();
    }
    String tournament = "";
    if (mediaItem.getTournament() != null) {
      tournament = mediaItem.getTournament();
    }
    // The top label has four cases, depending on which of sport and tournament are non-empty. With
    // both, it shows the upper-cased sport, a newline, then the tournament, and only the sport
    // line is bold. For example, sport "tennis" with tournament "Open" gives "TENNIS\nOpen", with
    // the bold span over indexes 0 to 6. With neither, the text is empty. With sport only, it
    // shows the bold upper-cased sport, centred. With tournament only, it shows the plain
    // tournament, centred.
    if (!sport.equals("") && !tournament.equals("")) {
      String uppercaseSport = sport.toUpperCase();
      String label = uppercaseSport + "\n" + tournament;
      SpannableString spannableString = new SpannableString(label);
      StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
      spannableString.setSpan(boldSpan, 0, uppercaseSport.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      );
      holder.topLabel.setText(spannableString);
    } else if (tournament.equals("") && sport.equals("")) {
      holder.topLabel.setText("");
    } else if (tournament.equals("")) {
      String uppercaseSport = sport.toUpperCase();
      SpannableString spannableString = new SpannableString(uppercaseSport);
      StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
      spannableString.setSpan(boldSpan, 0, uppercaseSport.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      );
      holder.topLabel.setGravity(Gravity.CENTER);
      holder.topLabel.setText(spannableString);
    } else {
      holder.topLabel.setGravity(Gravity.CENTER);
      holder.topLabel.setText(tournament);
    }

    // Banner cells first get the thin accent-border shape and padding from getBackGroundDrawable.
    // Then promo_banner_border is set as the wrapper's background resource.
    if ("banner".equalsIgnoreCase(dimensions.getSubType())) {
      getBackGroundDrawable(theme, holder.thumbWrapper);
      holder.thumbWrapper.setBackgroundResource(R.drawable.promo_banner_border);
    }

    // Shows a translated label from the first tag, but only for items that checkItsFreeContent
    // treats as paid. It hides the label when the dimensions turn bottom labels off.
    setBottomLabelStyle(mediaItem, dimensions, holder, theme, context);

    // A null flag leaves the title's visibility as it was. true shows the title; false removes it
    // from layout with GONE.
    if (dimensions.getShowItemTitle() != null) {
      holder.titleView.setVisibility(dimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
    }
    if (holder.thumbnailView != null) {
      holder.thumbnailView.setRadius(dimensions.getItemEdgeRadius());
    }

    if (dimensions.getSubType() != null) {
      // Recently watched and EPG cells prefer displayTitle. Otherwise, when both season and
      // episode numbers exist, the title is the series title, " : ", then the season and episode
      // text. Failing both, they fall back to the plain title. An episode number stored as the
      // text "null" is left out of that text.
      if ("recentlyWatched".equalsIgnoreCase(dimensions.getSubType())
        || "epg".equalsIgnoreCase(dimensions.getSubType())
      ) {
        if (mediaItem.getDisplayTitle() != null) {
          holder.titleView.setText(mediaItem.getDisplayTitle());
        } else if (mediaItem.getEpisodeNumber() != null && mediaItem.getSeasonNumber() != null) {
          String eEpisode = "";
          if (mediaItem.getEpisodeNumber() != null) {
            String episode = mediaItem.getEpisodeNumber();
            if (episode != null && !episode.equalsIgnoreCase("null")) {
              eEpisode = Translations.translate("label_details_episode_prefix") + episode;
            }
          }
          String eSeason = "";
          if (mediaItem.getSeasonNumber() != null) {
            eSeason = Translations.translate("label_details_season_prefix")
              + mediaItem.getSeasonNumber();
          }
          // Joins the parts with single spaces. A space goes before the episode part only when a
          // season part exists, and one trailing space follows only when an episode part exists.
          // For season "2" and episode "5" the result is season prefix + "2 " + episode prefix +
          // "5 ".
          eSeason = eSeason.concat((eSeason.equals("") ? "" : " ") + eEpisode
          ).concat((eEpisode.equals("") ? "" : " "));
          holder.titleView.setText(mediaItem.getSeriesTitle() + " : " + eSeason);
        } else {
          holder.titleView.setText(mediaItem.getTitle());
        }
      }
      if ("episodeList".equalsIgnoreCase(dimensions.getSubType())) {
        if (mediaItem.getTitle() == null) {
          holder.titleView.setVisibility(View.GONE);
        }
        if (!(CreateApp.getInstance().isTablet() || CreateApp.getInstance().isTelevision())) {
          if (mediaItem.getEpisodeNumber() != null) {
            holder.episodeNumber.setText(Translations.translate("label_details_episode")
              + mediaItem.getEpisodeNumber());
          } else {
            holder.episodeNumber.setVisibility(View.GONE);
          }

          if (mediaItem.getProgress() == 0) {
            holder.duration.setText(getFormattedTime(mediaItem.getDuration()).trim());
          } else {
            long duration = mediaItem.getDuration() - mediaItem.getProgress();
            int maxProgress = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
            //Check the progress percentage
            long progressPercentage = 0;
            if (mediaItem.getProgress() > 0 && mediaItem.getDuration() > 0) {
              if (mediaItem.getProgress() != 0) {
                progressPercentage = (mediaItem.getProgress()) * 100 / mediaItem.getDuration();
              } else {
                progressPercentage = 0;
              }
            }

            if (progressPercentage < maxProgress) {
              String remainingTime = getFormattedRemainingTime(duration);
              if (!remainingTime.isEmpty()) {
                holder.duration.setText(remainingTime.trim());
              } else {
                holder.duration.setText("");
              }
            } else {
              holder.duration.setText("");
            }
          }
        } else {
          String episodeNumber = null;
          if (mediaItem.getEpisodeNumber() != null) {
            episodeNumber = Translations.translate("label_details_episode")
              + mediaItem.getEpisodeNumber();
          }
          if (mediaItem.getTitle() != null) {
            if (episodeNumber != null) {
              episodeNumber = episodeNumber + " - " + mediaItem.getTitle();
            } else {
              episodeNumber = mediaItem.getTitle();
            }
          }
          if (episodeNumber == null) {
            holder.titleView.setVisibility(View.GONE);
          } else {
            holder.titleView.setText(episodeNumber);
          }
        }
      }

      // For watched-progress sub types with a positive duration, the bar shows progress out of
      // duration. The remaining-time text is set only while the watched share stays under the
      // player configuration's maxResumePercent. Example: progress 30000 of 120000 gives
      // 30000*100/120000 = 25. With a limit of 95, the 90000 ms left is shown as one minute,
      // because seconds are dropped once a minute part exists.
      if (dimensions.getSubType().equalsIgnoreCase("recentlyWatched")
        || dimensions.getSubType().equals("episodeList")
        || ("epg".equalsIgnoreCase(dimensions.getSubType()))
      ) {
        if ((int) mediaItem.getDuration() > 0) {
          holder.currentProgress.setVisibility(View.VISIBLE);
          holder.currentProgress.setMax((int) mediaItem.getDuration());
          holder.currentProgress.setProgress((int) mediaItem.getProgress());
          long duration = mediaItem.getDuration() - mediaItem.getProgress();
          // If reading the player configuration throws, the catch block still sets the remaining
          // time, just without the resume-percent cut-off.
          try {
            int maxProgress = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
            //Check the progress percentage
            long progressPercentage = 0;
            if (mediaItem.getProgress() > 0 && mediaItem.getDuration() > 0) {
              if (mediaItem.getProgress() == 0) {
                progressPercentage = 0;
              } else {
                progressPercentage = (mediaItem.getProgress()) * 100 / mediaItem.getDuration();
              }
            }
            if (progressPercentage < maxProgress) {
              String remainingTime = getFormattedRemainingTime(duration);
              if (!remainingTime.isEmpty()) {
                if (CreateApp.getInstance().isTablet()) {
                  String timeLeft = remainingTime;
                  holder.remainingTime.setText(timeLeft);
                } else {
                  holder.remainingTime.setText(remainingTime);
                }
              }
            }
          } catch (Exception ignored) {
            String remainingTime = getFormattedRemainingTime(duration);
            if (!remainingTime.isEmpty()) {
              holder.remainingTime.setText(remainingTime);
            }
          }
          // Whatever text was set above, the remaining-time view is visible only on tablets;
          // phones and TVs get GONE here.
          holder.remainingTime.setVisibility(
            (CreateApp.getInstance().isTablet()) ? View.VISIBLE : View.GONE
          );
        } else {
          holder.remainingTime.setVisibility(View.INVISIBLE);
        }

        // Progress cells remove the info icon and its layout from layout entirely. All other sub
        // types keep both in layout but INVISIBLE, so those cells keep the same row height.
        holder.infoIcon.setVisibility(View.GONE);
        holder.infoIconLayout.setVisibility(View.GONE);

      } else {
        if (holder.currentProgress != null) {
          holder.currentProgress.setVisibility(View.GONE);
        }
        // Tablets and TVs always keep the remaining-time view visible for non-progress cells.
        // Phones leave it as the recycled holder had it.
        if (CreateApp.getInstance().isTablet() || CreateApp.getInstance().isTelevision()) {
          holder.remainingTime.setVisibility(View.VISIBLE);
        }
        holder.infoIcon.setVisibility(View.INVISIBLE);
        holder.infoIconLayout.setVisibility(View.INVISIBLE);
      }

      if (dimensions.getSubType().equalsIgnoreCase("episodeList")) {
        if (CreateApp.getInstance().isTablet() || CreateApp.getInstance().isTelevision()) {
          holder.remainingTime.setVisibility(View.VISIBLE);
        } else {
          holder.remainingTime.setVisibility(View.GONE);
        }
        holder.infoIcon.setVisibility(
          (CreateApp.getInstance().isTelevision()) ? View.GONE : View.VISIBLE
        );
      }
    }

    // Runs on every bind whatever the bar's visibility. setColorForProgressBar picks which
    // drawable is tinted according to the API level.
    if (holder.currentProgress != null) {
      setColorForProgressBar(holder.currentProgress, theme);
    }

    // Any non-tournament item with a stage gets the title "<stage> : <title>". This runs after the
    // sub-type branches, so it overrides displayTitle or season text set above.
    if (mediaItem.getType() != MediaItem.TYPE.TOURNAMENT && mediaItem.getStage() != null) {
      String stage = mediaItem.getStage();
      String heading = stage + " : " + mediaItem.getTitle();
      holder.titleView.setText(heading);
    }

    // FocusStyle.NONE makes the whole cell neither focusable nor clickable. Other styles leave the
    // root's current flags as they are, so this method never turns them back on for a recycled
    // holder.
    if (config.getFocusStyle() == MediaViewConfig.FocusStyle.NONE) {
      holder.root.setFocusable(false);
      holder.root.setClickable(false);
    }

    MediaImage mediaImage = null;

    // DimensionUtil computes the cell width and height from dimensions. Rail cells always pass 0
    // and false for its last two arguments, while bindDataGrid varies both by sub type.
    DimensionUtil dimensionUtil = new DimensionUtil(context, dimensions, 0, false);
    boolean showProgressBar = false;

    if (("episodeList").equalsIgnoreCase(dimensions.getSubType()) && !CreateApp.getInstance().isTablet()
      && !CreateApp.getInstance().isTelevision()
    ) {

      if (holder.thumbnailView.getLayoutParams() != null) {
        mediaImage = mediaItem.getImage(160f, 90f, 1.777f);
      }

      if (dimensions.getMaxItemTitleLines() != 0) {
        holder.titleView.setMaxLines(dimensions.getMaxItemTitleLines());
        holder.titleView.setMinLines(dimensions.getMaxItemTitleLines());
      }
    } else {
      // Every size below comes from the same DimensionUtil result. The wrapper, title, episode
      // number and duration all take its width, but the thumbnail view itself is resized only when
      // not running on a television.
      holder.thumbWrapper.getLayoutParams().width = (int) dimensionUtil.getWidth();
      if ("epg".equalsIgnoreCase(dimensions.getSubType())) {
        holder.channelLayout.getLayoutParams().width = (int) dimensionUtil.getWidth();
        holder.nextProgramLayout.getLayoutParams().width = (int) dimensionUtil.getWidth();
        holder.currentProgramLayout.getLayoutParams().width = (int) dimensionUtil.getWidth();
      }
      if (!"episodeList".equalsIgnoreCase(dimensions.getSubType())) {
        if (holder.thumbnailView != null) {
          if (!CreateApp.getInstance().isTelevision()) {
            holder.thumbnailView.getLayoutParams().width = (int) dimensionUtil.getWidth();
          }
        }
      }
      // Fixed-size cells take the computed height. FILL_WIDTH cells take the hero_height dimension
      // instead, except that EPG cells keep their current wrapper height.
      if (dimensions.getSize() != Dimensions.Size.FILL_WIDTH && holder.thumbnailView != null) {
        holder.thumbWrapper.getLayoutParams().height = (int) dimensionUtil.getHeight();
        if (!"episodeList".equalsIgnoreCase(dimensions.getSubType())) {
          if (!CreateApp.getInstance().isTelevision()) {
            holder.thumbnailView.getLayoutParams().height = (int) dimensionUtil.getHeight();
          }
        }
      } else {
        if (!"epg".equals(dimensions.getSubType())) {
          holder.thumbWrapper.getLayoutParams().height = context.getResources()
            .getDimensionPixelSize(R.dimen.hero_height);
        }
        if (!"episodeList".equalsIgnoreCase(dimensions.getSubType())) {
          if (!CreateApp.getInstance().isTelevision()) {
            if (holder.thumbnailView != null) {
              holder.thumbnailView.getLayoutParams().height = context.getResources()
                .getDimensionPixelSize(R.dimen.hero_height);
            }
          }
        }
      }
      holder.titleView.getLayoutParams().width = (int) dimensionUtil.getWidth();

      // A loading cell's spinner copies the wrapper's height, so the row keeps the same size when
      // the spinner replaces the thumbnail a few lines below.
      if (MediaDataBindingUtil.ID_PROGRESS_MEDIA.equalsIgnoreCase(mediaItem.getId())) {
        showProgressBar = true;
        if (holder.thumbWrapper.getLayoutParams() != null) {
          holder.loadingProgress.getLayoutParams().height = holder.thumbWrapper.getLayoutParams().height;
        }
      }

      if (dimensions.getMaxItemTitleLines() != 0) {
        holder.titleView.setMaxLines(dimensions.getMaxItemTitleLines());
        holder.titleView.setMinLines(dimensions.getMaxItemTitleLines());
      }

      holder.titleView.getLayoutParams().width = (int) dimensionUtil.getWidth();

      holder.episodeNumber.getLayoutParams().width = (int) dimensionUtil.getWidth();

      holder.duration.getLayoutParams().width = (int) dimensionUtil.getWidth();

      // Asks the item for an image that fits the computed size and its width-to-height ratio; for
      // example, a 320 by 180 cell asks with ratio 1.777.
      mediaImage = mediaItem.getImage(
        dimensionUtil.getWidth(), dimensionUtil.getHeight(),
        (dimensionUtil.getWidth() / dimensionUtil.getHeight())
      );
    }

    // Both visibilities are set together, so exactly one of the loading spinner and the thumbnail
    // wrapper is shown.
    holder.loadingProgress.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
    holder.thumbWrapper.setVisibility(showProgressBar ? View.GONE : View.VISIBLE);

    // Related items hide the top label unless they are sporting events. Every other item goes
    // through setTopLabelStyle, which may replace the label text with a broadcast date.
    if (mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RELATED
      && mediaItem.getType() != MediaItem.TYPE.SPORTING_EVENT) {
      holder.topLabel.setVisibility(View.GONE);
    } else {
      setTopLabelStyle(dimensions, holder, theme, dimensionUtil, mediaItem);
    }

    setTheme(dimensions, holder, theme);

    // Until an image arrives, the thumbnail shows a flat tertiary background colour from the theme
    // body. When the body is missing, the colour comes from the default_component theme. The image
    // request below replaces it.
    if (theme.getBody() != null && holder.thumbnailView != null) {
      holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.getColor(
        theme.getBody().getBackground().getTertiaryColor().getCode()))
      );
      holder.thumbnailView.setRadius((float) 0.5);
    } else {
      // Fallback to some default color
      if (holder.thumbnailView != null) {
        holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.getColor(
          ThemeEngine.getInstance()
            .getStaticPageTheme("default_component")
            .getBody()
            .getBackground()
            .getTertiaryColor().getCode())));

        holder.thumbnailView.setRadius((float) 0.5);
      }
    }

    // The bottom label starts hidden. For non-episode cells, bindBottomSection shows it again only
    // after the image request has finished, whether it succeeded or failed.
    if (holder.bottomLabelView != null) {
      holder.bottomLabelView.setVisibility(View.GONE);
    }

    // The request options are sized from the chosen image when it reports a positive width and
    // height. Otherwise they come from dimensions and config alone.
    if (mediaImage != null && holder.thumbnailView != null) {
      RequestOptions requestOptions;
      if (mediaImage.getWidth() > 0 && mediaImage.getHeight() > 0) {
        requestOptions = GlideUtil.getRequestOption(
          dimensions, config, mediaImage.getWidth(), mediaImage.getHeight()
        );
      } else {
        requestOptions = GlideUtil.getRequestOption(dimensions, config);
      }
      if (("episodeList").equalsIgnoreCase(dimensions.getSubType())) {
        Glide.with(context).load(
            mediaImage.getUri()
          ).apply(requestOptions)
          .transform(
            new RoundedCorners(14)
          )
          .listener(
            new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                          Target<Drawable> target, boolean isFirstResource
              ) {
                holder.thumbnailView.clearAnimation();
                if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT
                  && dimensions.getShowItemTopLabel()) {
                  holder.topLabel.setVisibility(View.VISIBLE);
                }
                holder.thumbnailView.setImageResource(R.drawable.ic_place_holder_image);
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model,
                                             Target<Drawable> target,
                                             DataSource dataSource, boolean isFirstResource
              ) {
                holder.thumbnailView.clearAnimation();
                if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT
                  && dimensions.getShowItemTopLabel()) {
                  holder.topLabel.setVisibility(View.VISIBLE);
                }
                return false;
              }
            }
          ).into(holder.thumbnailView);
      } else {
        if (holder.thumbnailView != null) {
          // Copied into a local that is never reassigned, so the anonymous listener can capture
          // it; theme itself is reassigned above, so Java does not allow the listener to capture
          // it.
          Theme pageTheme = theme;
          // Loads the image at the view's laid-out size with 14 px rounded corners. Each callback
          // returns false, so Glide still sets the image or error itself. Each also stops the
          // blink, binds the bottom section, and shows the top label again for sporting events
          // whose top label is turned on.
          Glide.with(context).load(mediaImage.getUri())
            .apply(requestOptions)
            .override(holder.thumbnailView.getWidth(), holder.thumbnailView.getHeight())
            .transform(new RoundedCorners(14))
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                          Target<Drawable> target, boolean isFirstResource
              ) {
                holder.thumbnailView.clearAnimation();
                bindBottomSection(holder, dimensions, pageTheme, mediaItem);
                if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT
                  && dimensions.getShowItemTopLabel()) {
                  holder.topLabel.setVisibility(View.VISIBLE);
                }
                holder.thumbnailView.setImageResource(R.drawable.ic_place_holder_image);
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model,
                                             Target<Drawable> target,
                                             DataSource dataSource, boolean isFirstResource
              ) {
                holder.thumbnailView.clearAnimation();
                bindBottomSection(holder, dimensions, pageTheme, mediaItem);
                if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT
                  && dimensions.getShowItemTopLabel()) {
                  holder.topLabel.setVisibility(View.VISIBLE);
                }
                return false;
              }
            }).into(holder.thumbnailView);
        }
      }
    } else {
      // When no image was chosen, only items without an id get the blink animation, and only while
      // the app reports healthy memory. Items with an id keep the flat colour.
      if (mediaItem.getId() == null && CreateApp.getInstance().isMemoryHealthy()
        && holder.thumbnailView != null
      ) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        holder.thumbnailView.startAnimation(animation);
        holder.thumbnailView.setRadius((float) 0.5);
      }
    }

    boolean isEpg = false;
    if ("epg".equalsIgnoreCase(dimensions.getSubType())) {
      isEpg = true;
    }

    // Runs for every cell. Non-EPG cells hide the channel, program and live views that a recycled
    // EPG holder may have shown.
    setEpgLayout(holder, mediaItem, isEpg, theme);

    // When the holder has a logo view, a 160 by 90 image at ratio 1.777 is loaded into it. Both
    // listener callbacks return false and add nothing to Glide's normal handling.
    if (holder.thumbnailViewLogo != null) {
      MediaImage mediaImageLogo = mediaItem.getImage(160f, 90f, 1.777f);
      if (mediaImageLogo != null) {
        Glide.with(context).load(
            mediaImageLogo.getUri()
          )
          .listener(
            new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                          Target<Drawable> target, boolean isFirstResource
              ) {
                return false;
              }

              @Override
              public boolean onResourceReady(
                Drawable resource, Object model, Target<Drawable> target,
                DataSource dataSource, boolean isFirstResource
              ) {
                return false;
              }
            }
          ).into(holder.thumbnailViewLogo);
      }
    }
  }

  /**
   * Binds a grid or listing cell. Unlike bindData, it handles episode lists itself. It picks the
   * DimensionUtil margin from the sub type and host activity, applies configured tags, and can
   * draw a top-ten number and a view-all card. The view-all path returns early; every other path
   * ends by tinting the progress bar.
   */
  public static void bindDataGrid(MediaItem mediaItem, MediaItemViewHolder holder,
                                  Dimensions dimensions, Theme theme, MediaViewConfig config,
                                  Boolean isTagEnabled, List<TagStyle> tagStyle,
                                  PageComponent pageComponent
  ) {
    // Returns early only for a recently-watched component whose holder or item is missing. Every
    // other path uses holder and mediaItem without a check, so callers must always pass both.
    if (pageComponent != null && dimensions.getSubType() != null
      && dimensions.getSubType().equalsIgnoreCase("recentlyWatched")
      && (holder == null || mediaItem == null)
    ) {
      return;
    }
    Context context = holder.root.getContext();

    if (theme == null) {
      theme = ThemeEngine.getInstance().getStaticPageTheme("default_component");
    }

    // Both tag containers start hidden. The tag loop below reopens the one that the matching tag
    // style asks for.
    if (holder.labelInsideLayout != null) {
      holder.labelInsideLayout.setVisibility(View.GONE);
    }
    if (holder.labelOutsideLayout != null) {
      holder.labelOutsideLayout.setVisibility(View.GONE);
    }

    String title = "";
    if (mediaItem.getTitle() != null) {
      title = mediaItem.getTitle();
    }

    // Game items outside recently-watched components show the getSportDuration text in the
    // secondary text colour. When that text is null, the view turns INVISIBLE and keeps its space.
    // For other items, a visible view is made INVISIBLE.
    if (holder.sportTimeDetail != null && mediaItem.getType() != null
      && mediaItem.getType() == MediaItem.TYPE.GAME
      && pageComponent != null && pageComponent.getType() != null
      && !pageComponent.getType().equalsIgnoreCase("recently_watched_component")) {
      String startData = getSportDuration(mediaItem);
      if (startData != null) {
        holder.sportTimeDetail.setText(startData);
        holder.sportTimeDetail.setTextColor(ThemeEngine.getColor(
          theme.getBody().getText().getSecondaryColor().getCode()));
        holder.sportTimeDetail.setVisibility(View.VISIBLE);
      } else {
        holder.sportTimeDetail.setVisibility(View.INVISIBLE);
      }
    } else if (holder.sportTimeDetail != null
      && holder.sportTimeDetail.getVisibility() == View.VISIBLE) {
      holder.sportTimeDetail.setVisibility(View.INVISIBLE);
    }

    if (holder.titleView != null) {
      holder.titleView.setText(title);
    }

    if ("banner".equalsIgnoreCase(dimensions.getSubType())) {
      getBackGroundDrawable(theme, holder.thumbWrapper);
      // Curated banners for matches or games with both availability times set show when
      // availability starts, formatted by getDateFormatter. When a curated display tag and a
      // component are present, they also show a tag styled from the component's tag configuration.
      if (Boolean.TRUE.equals(mediaItem.getCuratedData()) && holder.sportsPromoBannerDetailsLayout != null
        && holder.sportsTag != null && holder.sportsTime != null) {
        if (mediaItem.getType() != null && (mediaItem.getType() == MediaItem.TYPE.MATCH || mediaItem
          .getType() == MediaItem.TYPE.GAME)
          && mediaItem.getAvailableOn() != 0 && mediaItem.getAvailableTill() != 0) {
          String dateFormatted = getDateFormatter().format(Instant.ofEpochMilli(mediaItem.getAvailableOn()));
          if (dateFormatted != null) {
            holder.sportsTime.setText(dateFormatted);
            holder.sportsPromoBannerDetailsLayout.setVisibility(View.VISIBLE);
            holder.sportsTime.setVisibility(View.VISIBLE);
            holder.sportsTime.setTextColor(ThemeEngine.getColor(
              theme.getBody().getText().getPrimaryColor().getCode()));
          }
          if (mediaItem.getCuratedDataDisplayTag() != null && pageComponent != null) {
            applyTagAndBackground(mediaItem, holder.sportsTag, pageComponent);
            holder.sportsTag.setVisibility(View.VISIBLE);
          }
        }
      }
      holder.thumbWrapper.setBackgroundResource(R.drawable.promo_banner_border);
    }

    // The reel icon shows only for components of type "reels". It is hidden for other typed
    // components, and left unchanged when the component or its type is null.
    if (pageComponent != null) {
      if (pageComponent.getType() != null && holder.reelIcon != null) {
        if (pageComponent.getType().equalsIgnoreCase("reels")) {
          holder.reelIcon.setVisibility(View.VISIBLE);
        } else {
          holder.reelIcon.setVisibility(View.GONE);
        }
      }
    }

    // The margin passed to DimensionUtil depends on sub type and host activity. Search results
    // inside SearchActivity or ListingActivity use search_result_layout_margin_padding. Related,
    // trailer, episode list and reels inside DetailsViewActivity use rail_margin twice plus the
    // tab padding on both sides. Favourites, categories, listings and recently watched use
    // page_component_view_layout_margin_padding. Everything else uses 0. Only banners pass true as
    // the last argument.
    DimensionUtil dimensionUtil;
    if ("search".equalsIgnoreCase(dimensions.getSubType())) {
      if (context instanceof SearchActivity || context instanceof ListingActivity) {
        dimensionUtil = new DimensionUtil(context, dimensions,
          context.getResources().getDimensionPixelSize(
            R.dimen.search_result_layout_margin_padding), false
        );
      } else {
        dimensionUtil = new DimensionUtil(context, dimensions, 0, false);
      }
    } else if ("related".equalsIgnoreCase(dimensions.getSubType())
      || "trailer".equalsIgnoreCase(dimensions.getSubType())
      || "episodeList".equalsIgnoreCase(dimensions.getSubType())
      || (pageComponent != null && pageComponent.getType() != null
      && pageComponent.getType().equalsIgnoreCase("reels"))
    ) {
      if (context instanceof DetailsViewActivity) {
        // Example: with rail_margin 16 px and tab padding 24 px, the margin is 16 + 24*2 + 16 = 80
        // px.
        float margin = context.getResources().getDimension(R.dimen.rail_margin)
          + (context.getResources().getDimension(R.dimen.detail_page_tabs_padding_start_end) * 2)
          + context.getResources().getDimensionPixelSize(R.dimen.rail_margin);
        dimensionUtil = new DimensionUtil(context, dimensions, (int) margin, false);
      } else {
        dimensionUtil = new DimensionUtil(context, dimensions, 0, false);
      }
    } else if ("favorites".equalsIgnoreCase(dimensions.getSubType())
      || "categoryListing".equalsIgnoreCase(dimensions.getSubType())
      || "category".equalsIgnoreCase(dimensions.getSubType())
      || "listing".equalsIgnoreCase(dimensions.getSubType())
      || "recentlyWatched".equalsIgnoreCase(dimensions.getSubType())
    ) {
      dimensionUtil = new DimensionUtil(context, dimensions,
        context.getResources().getDimensionPixelSize(R.dimen.page_component_view_layout_margin_padding), false);
    } else {
      if ("banner".equalsIgnoreCase(dimensions.getSubType())) {
        dimensionUtil = new DimensionUtil(context, dimensions, 0, true);
      } else {
        dimensionUtil = new DimensionUtil(context, dimensions, 0, false);
      }
    }

    holder.thumbnailView.setVisibility(View.VISIBLE);

    // The tag comes from determinePriorityTag when that tag is in the style list, or from the
    // item's display tag otherwise. Only the first style whose tagId matches is used. Inside
    // placement sets the label and positions it through setTagPosition. Outside placement shows
    // the outside layout. When tags are disabled, or the list is null or empty, the inside
    // container is hidden.
    if (tagStyle != null && !tagStyle.isEmpty() && isTagEnabled) {
      String tagType = null;
      String priorityTag = determinePriorityTag(mediaItem);
      if (priorityTag != null && isTagAvailable(tagStyle, priorityTag)) {
        tagType = priorityTag;
      } else if (mediaItem.getDisplayTag() != null) {
        tagType = mediaItem.getDisplayTag();
      }

      if (tagType != null) {
        for (int index = 0; index < tagStyle.size(); index++) {
          if (tagType.equals(tagStyle.get(index).getTagId())) {
            TagStyle tagStyleItem = tagStyle.get(index);
            if (tagStyleItem.getPlacement().equalsIgnoreCase("inside")) {
              if (holder.insideLabel != null) {
                holder.insideLabel.setText(tagStyleItem.getLabel());
                setTagPosition(context, holder, tagStyleItem.getAnchor(), tagStyleItem.getTagStyle());
                break;
              }
            }
            if (tagStyleItem.getPlacement().equalsIgnoreCase("outside")) {
              if (holder.outsideLabel != null) {
                holder.outsideLabel.setText(tagStyleItem.getLabel());
                holder.labelOutsideLayout.setVisibility(View.VISIBLE);
              }
            }
            break;
          }
        }
      }
    } else {
      holder.labelInsideLayout.setVisibility(View.GONE);
    }

    // The view-all entry is drawn as a card instead of an image. Thumbnail and title go invisible,
    // and the translated view-all text shows on a background with the secondary button's focused
    // colours, a 3 px stroke, and the button edge radius times 28. The method returns here, so
    // none of the image, progress or tag steps below run for it.
    if (mediaItem.getId() != null && mediaItem.getId().equalsIgnoreCase(CastFlags.MediaIds.VIEW_ALL)) {
      holder.thumbnailView.setVisibility(View.INVISIBLE);
      holder.titleView.setVisibility(View.INVISIBLE);
      holder.viewAllTitle.setVisibility(View.VISIBLE);
      holder.viewAllView.setVisibility(View.VISIBLE);
      holder.viewAllTitle.setText(Translations.translate("label_component_view_all"));
      holder.viewAllTitle.setTextColor(ThemeEngine.getColor(
        theme.getBody().getText().getSecondaryColor().getCode()));
      holder.viewAllView.getLayoutParams().width = (int) dimensionUtil.getWidth();
      holder.viewAllView.setBackground(
        setBorderGradient(
          ThemeEngine.getColor(theme.getCompositeStyle().getSecondaryButton().getFocussed().getBackgroundColor().getCode()),
          ThemeEngine.getColor(theme.getCompositeStyle().getSecondaryButton().getFocussed().getStrokeColor().getCode()),
          3,
          theme.getCompositeStyle().getSecondaryButton().getEdgeRadius() != null
            ? theme.getCompositeStyle().getSecondaryButton().getEdgeRadius() * 28f : 0,
          context));
      // Sporting events with a top label make the card 30 px taller than the computed height.
      // FILL_WIDTH cards use hero_height instead and skip the title settings.
      int heightAddition = 0;
      if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT
        && dimensions.getShowItemTopLabel()) {
        heightAddition = 30;
      }

      if (dimensions.getSize() == Dimensions.Size.FILL_WIDTH) {
        holder.viewAllView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.hero_height);
      } else {
        holder.viewAllView.getLayoutParams().height = (int) dimensionUtil.getHeight() + heightAddition;
        holder.titleView.setVisibility(dimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
        if (dimensions.getMaxItemTitleLines() != 0) {
          holder.titleView.setMaxLines(dimensions.getMaxItemTitleLines());
          holder.titleView.setMinLines(dimensions.getMaxItemTitleLines());
        }
      }

      return;
    }

    // Normal items hide any view-all card left on a recycled holder.
    if (holder.viewAllView != null) {
      holder.viewAllView.setVisibility(View.GONE);
      holder.viewAllTitle.setVisibility(View.GONE);
    }

    if (dimensions.getShowItemTitle() != null) {
      holder.titleView.setVisibility(dimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
    }
    holder.thumbnailView.setRadius(dimensions.getItemEdgeRadius());

    if (dimensions.getSubType() != null) {
      if ("recentlyWatched".equalsIgnoreCase(dimensions.getSubType())
        || "epg".equalsIgnoreCase(dimensions.getSubType())
      ) {
        String eEpisode = "";
        if (mediaItem.getEpisodeNumber() != null) {
          String episode = mediaItem.getEpisodeNumber();
          if (episode != null && !episode.equalsIgnoreCase("null")) {
            eEpisode = Translations.translate("label_recently_watched_e") + episode;
          }
        }
        String eSeason = "";
        if (mediaItem.getSeasonNumber() != null) {
          eSeason = Translations.translate("label_recently_watched_s") + mediaItem.getSeasonNumber();
        }
      }
      // Episode-list titles with both numbers read "<S label><season> <E label><episode> -
      // <title>". An episode stored as the text "null" becomes empty, so only the E label remains
      // before " - ".
      if (dimensions.getSubType().equals("episodeList")) {
        String eSeason = "";
        if (mediaItem.getSeasonNumber() != null) {
          eSeason = Translations.translate("label_recently_watched_s") + mediaItem.getSeasonNumber();
        }
        String episode = "";
        if (mediaItem.getEpisodeNumber() != null) {
          episode = mediaItem.getEpisodeNumber();
          if (episode == null || episode.equalsIgnoreCase("null")) {
            episode = "";
          }
        }

        // Set Title Text
        if (mediaItem.getEpisodeNumber() != null && mediaItem.getSeasonNumber() != null) {
          String seasonEpisodeText = eSeason.concat(" ")
            .concat(Translations.translate("label_recently_watched_e") + episode)
            + " - ";
          holder.titleView.setText(seasonEpisodeText + title);
        }
      }
    }

    if (config.getFocusStyle() == MediaViewConfig.FocusStyle.NONE) {
      holder.root.setFocusable(false);
      holder.root.setClickable(false);
    }

    holder.thumbWrapper.getLayoutParams().width = (int) dimensionUtil.getWidth();

    // Top Ten Numbers
    if (Boolean.TRUE.equals(mediaItem.getIsTopTenItem()) && pageComponent != null
      && Boolean.TRUE.equals(!pageComponent.getList())) {
      int marginSpacing;
      if (dimensions.getOrientation() == Dimensions.Orientation.LANDSCAPE) {
        marginSpacing = (int) (dimensionUtil.getWidth() * 0.201);
      } else {
        marginSpacing = (int) (dimensionUtil.getWidth() * 0.511);
      }

      holder.top_ten_number_image.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
      if (dimensions.getSize() != Dimensions.Size.FILL_WIDTH) {
        holder.top_ten_number_image.getLayoutParams().height = (int) dimensionUtil.getHeight();
      } else {
        holder.top_ten_number_image.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.hero_height);
      }

      // The holder's adapter position selects the image, so rank 1 is position 0. A null URL hides
      // the rank view, but the start margin is still applied below.
      String topTenImage = getNumberImage(holder.getLayoutPosition(), pageComponent);
      if (topTenImage != null) {
        holder.top_ten_number_image.setVisibility(View.VISIBLE);
        Glide.with(context)
          .load(topTenImage)
          .override((int) (dimensionUtil.getWidth() * 0.718), (int) (dimensionUtil.getHeight() * 0.688))
          .into(holder.top_ten_number_image);
      } else {
        holder.top_ten_number_image.setVisibility(View.GONE);
      }
      ((ViewGroup.MarginLayoutParams) holder.thumbWrapper.getLayoutParams()).setMarginStart(marginSpacing);
    } else if (holder.top_ten_number_image != null) {
      holder.top_ten_number_image.setVisibility(View.GONE);
      ((ViewGroup.MarginLayoutParams) holder.thumbWrapper.getLayoutParams()).setMarginStart(0);
    }

    // Fixed-size cells take the computed height. FILL_WIDTH cells take hero_height, except EPG
    // cells, which keep their current wrapper height.
    if (dimensions.getSize() != Dimensions.Size.FILL_WIDTH) {
      holder.thumbWrapper.getLayoutParams().height = (int) dimensionUtil.getHeight();
    } else {
      if (!"epg".equals(dimensions.getSubType())) {
        holder.thumbWrapper.getLayoutParams().height = context.getResources()
          .getDimensionPixelSize(R.dimen.hero_height);
      }
    }

    holder.titleView.getLayoutParams().width = (int) dimensionUtil.getWidth();

    MediaImage mediaImage = mediaItem.getImage(
      dimensionUtil.getWidth(), dimensionUtil.getHeight(),
      (dimensionUtil.getWidth() / dimensionUtil.getHeight())
    );

    holder.thumbWrapper.setVisibility(View.VISIBLE);
    RequestOptions requestOptions;
    if (mediaImage != null && mediaImage.getWidth() > 0 && mediaImage.getHeight() > 0) {
      requestOptions = GlideUtil.getRequestOption(
        dimensions, config, mediaImage.getWidth(), mediaImage.getHeight()
      );
    } else {
      requestOptions = GlideUtil.getRequestOption(dimensions, config);
    }

    if (dimensions.getMaxItemTitleLines() != 0) {
      holder.titleView.setMaxLines(dimensions.getMaxItemTitleLines());
      holder.titleView.setMinLines(dimensions.getMaxItemTitleLines());
    }

    holder.titleView.setTextColor(ThemeEngine.getColor(
      theme.getBody().getText().getPrimaryColor().getCode()));

    if (theme.getBody() != null) {
      holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.getColor(
        theme.getBody().getBackground().getTertiaryColor().getCode()))
      );
      holder.thumbnailView.setRadius((float) 0.5);
    } else {
      // Fallback to some default color
      holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.getColor(
        ThemeEngine.getInstance()
          .getStaticPageTheme("default_component")
          .getBody()
          .getBackground()
          .getTertiaryColor().getCode())));

      holder.thumbnailView.setRadius((float) 0.5);
    }

    if (holder.bottomLabelView != null) {
      holder.bottomLabelView.setVisibility(View.GONE);
    }

    // A drawable already held by the MediaImage is set directly. Otherwise a URI, or any item
    // without a graphics id, goes through Glide. A null URI with a graphics id goes to
    // GraphicsRepo. With no MediaImage at all, items without an id blink when memory allows, and
    // the rest show the placeholder.
    if (mediaImage != null) {
      if (mediaImage.getUri() != null || mediaItem.getGraphicsId() == null) {
        if (mediaImage.getDrawable() != null) {
          holder.thumbnailView.setRadius((float) 0.5);
          holder.thumbnailView.setImageDrawable(mediaImage.getDrawable());
        } else {
          // Glide sizes the request to the view's current size, caches with the AUTOMATIC
          // strategy, and shows ic_place_holder_image on error. The listeners return false and
          // only stop the blink and set the corner radius. Sporting events with a top label use
          // the four-argument radius form.
          Glide.with(context).load(mediaImage.getUri())
            .apply(requestOptions)
            .override(holder.thumbnailView.getWidth(), holder.thumbnailView.getHeight())
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                          Target<Drawable> target, boolean isFirstResource
              ) {
                holder.thumbnailView.clearAnimation();
                if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT && dimensions.getShowItemTopLabel()) {
                  holder.thumbnailView.setRadius((float) 0.5, 0, (float) 0.5, 0);
                } else {
                  holder.thumbnailView.setRadius((float) 0.5);
                }
                holder.thumbnailView.setImageResource(R.drawable.ic_place_holder_image);
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model,
                                             Target<Drawable> target, DataSource dataSource, boolean isFirstResource
              ) {
                holder.thumbnailView.clearAnimation();
                if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT && dimensions.getShowItemTopLabel()) {
                  holder.thumbnailView.setRadius((float) 0.5, 0, (float) 0.5, 0);
                } else {
                  holder.thumbnailView.setRadius((float) 0.5);
                }
                return false;
              }
            })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(R.drawable.ic_place_holder_image)
            .into(holder.thumbnailView);
        }
      } else {
        // Looks up the content Item for the graphics id. It builds a dark placeholder drawable,
        // rounded by the item edge radius when that is non-zero, registers it with GraphicsRepo,
        // and lets GraphicsRepo draw the graphic centre-inside. Any exception, including
        // requireNonNull on a missing item, is swallowed, and the flat theme colour stays on
        // screen.
        try {
          Item item = CreateApp.getInstance().getContentfulData().getItem(mediaItem.getGraphicsId());
          String id = Objects.requireNonNull(item).getFields().getId();
          GradientDrawable drawable = new GradientDrawable();
          if (dimensions.getItemEdgeRadius() != 0) {
            drawable.setCornerRadius(dimensions.getItemEdgeRadius());
          }
          drawable.setColor(ThemeEngine.getColor("#202126"));
          GraphicsRepo.needPlaceHolder(true, drawable);
          GraphicsRepo.applyGraphicsImage(
            holder.thumbnailView, id, ImageView.ScaleType.CENTER_INSIDE, false);
        } catch (Exception ignore) {
        }
      }
    } else if (mediaItem.getId() == null) {
      if (CreateApp.getInstance().isMemoryHealthy()) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        holder.thumbnailView.startAnimation(animation);
        holder.thumbnailView.setRadius((float) 0.5);
      }
    } else {
      holder.thumbnailView.setRadius((float) 0.5);
      holder.thumbnailView.setImageResource(R.drawable.ic_place_holder_image);
    }
    if (holder.currentProgress != null) {
      holder.currentProgress.setVisibility(View.GONE);
    }
    // Follows the same progress and resume-percent rules as bindData. Here bottomShadow is shown
    // and hidden together with the bar. Tablets and TVs make the remaining time visible before its
    // text is set.
    if (dimensions.getSubType() != null) {
      if (dimensions.getSubType().equalsIgnoreCase("recentlyWatched")
        || dimensions.getSubType().equals("episodeList")
        || ("epg".equalsIgnoreCase(dimensions.getSubType()))
      ) {
        if ((int) mediaItem.getDuration() > 0) {
          holder.currentProgress.setVisibility(View.VISIBLE);
          holder.bottomShadow.setVisibility(View.VISIBLE);
          holder.currentProgress.setMax((int) mediaItem.getDuration());
          holder.currentProgress.setProgress((int) mediaItem.getProgress());
          if (CreateApp.getInstance().isTablet() || CreateApp.getInstance().isTelevision()) {
            holder.remainingTime.setVisibility(View.VISIBLE);
          }
          long duration = mediaItem.getDuration() - mediaItem.getProgress();
          try {
            int maxProgress = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
            //Check the progress percentage
            long progressPercentage = 0;
            if (mediaItem.getProgress() > 0 && mediaItem.getDuration() > 0) {
              if (mediaItem.getProgress() == 0) {
                progressPercentage = 0;
              } else {
                progressPercentage = (mediaItem.getProgress()) * 100 / mediaItem.getDuration();
              }
            }
            if (progressPercentage < maxProgress) {
              String remainingTime = getFormattedRemainingTime(duration);
              if (!remainingTime.isEmpty()) {
                holder.remainingTime.setText(remainingTime);
              }
            }
          } catch (Exception ignored) {
            String rmTime = getFormattedRemainingTime(duration);
            if (!rmTime.isEmpty()) {
              holder.remainingTime.setText(rmTime);
            }
          }
          holder.remainingTime.setVisibility((CreateApp.getInstance().isTablet()) ? View.VISIBLE : View.GONE);
        } else {
          holder.remainingTime.setVisibility(View.INVISIBLE);
        }

      } else {
        if (holder.currentProgress != null) {
          holder.currentProgress.setVisibility(View.GONE);
          holder.bottomShadow.setVisibility(View.GONE);
        }
        if (CreateApp.getInstance().isTablet() || CreateApp.getInstance().isTelevision()) {
          holder.remainingTime.setVisibility(View.VISIBLE);
        }
      }
    }

    // Live games replace the bar's value with the elapsed share of the scheduled window on a 0 to
    // 100 scale. Example: a 7200000 ms window with 1800000 ms elapsed gives 1800000*100/7200000 =
    // 25. Values outside 0 to 100 are clamped by ProgressBar. Missing or out-of-order dates leave
    // the bar as bound above and hide the remaining time.
    if (mediaItem.getType() != null&&mediaItem.getType() == MediaItem.TYPE.GAME
      && holder.currentProgress != null&&mediaItem.getDisplayTag()!=null
      && Objects.equals(mediaItem.getDisplayTag(), "live")
    ) {
      holder.currentProgress.setVisibility(View.VISIBLE);
      holder.bottomShadow.setVisibility(View.VISIBLE);
      if (mediaItem.getStartDate() != 0 && mediaItem.getEndDate() != 0
        && mediaItem.getStartDate() < mediaItem.getEndDate()) {
        long totalDuration = mediaItem.getEndDate() - mediaItem.getStartDate();
        long currentTime = Instant.now().toEpochMilli();
        long elapsedTime = currentTime - mediaItem.getStartDate();

        int progressValue = (int) ((elapsedTime * 100) / totalDuration);

        holder.currentProgress.setMax(100);
        holder.currentProgress.setProgress(progressValue);
      } else {
        holder.remainingTime.setVisibility(View.GONE);
      }
    }

    if (holder.currentProgress != null) {
      setColorForProgressBar(holder.currentProgress, theme);
    }
  }

  /**
   * Returns the image URL for a top-ten rank. The component theme's graphics ids are resolved
   * through the content data, and the first graphics entry's image list is indexed by position. It
   * returns null when there are no graphics or images, or when the position is negative or past
   * the end; RecyclerView reports -1 for a holder without a position.
   */
  private static String getNumberImage(Integer position, PageComponent pageComponent) {
    String topTenImage = null;
    if (pageComponent != null && pageComponent.getTheme() != null
      && pageComponent.getTheme().getGraphics() != null
      && !pageComponent.getTheme().getGraphics().isEmpty()) {
      List<Graphics> graphics = CreateApp.getInstance().getContentfulData()
        .getGraphicsList(pageComponent.getTheme().getGraphics());

      if (!graphics.isEmpty() && graphics.get(0).getImages() != null
        && !graphics.get(0).getImages().isEmpty()) {
        List<Images> imagesList = graphics.get(0).getImages();

        if (position >= 0 && position < imagesList.size()) {
          topTenImage = imagesList.get(position).getImageUrl();
        }
      }
    }
    return topTenImage;
  }

  /**
   * Gives the wrapper a transparent rectangle with 4 dp corners and a 1 px stroke in the theme
   * body's primary accent colour. When any link of that chain is null, the stroke is white. The 1
   * dp padding keeps the child inside the stroke; at density 3 that means 12 px corners and 3 px
   * padding.
   */
  private static void getBackGroundDrawable(Theme theme, FrameLayout thumbWrapper) {
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setColor(Color.TRANSPARENT); // This makes the inside transparent
    shape.setStroke(1, theme != null && theme.getBody() != null && theme.getBody().getAccent() != null
      && theme.getBody().getAccent().getPrimaryColor() != null && theme.getBody().getAccent().getPrimaryColor().getCode() != null
      ? ThemeEngine.getColor(theme.getBody().getAccent().getPrimaryColor().getCode())
      : Color.WHITE);
    Context context = CreateApp.getInstance().getApplicationContext();
    shape.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);

    if (thumbWrapper != null) {
      thumbWrapper.setBackground(shape);
      int padding = (int) (1 * context.getResources().getDisplayMetrics().density);
      thumbWrapper.setPadding(padding, padding, padding, padding);
    }
  }

  /**
   * Styles the curated sports tag from the component's tag configuration. Every entry whose tagId
   * equals the curated display tag sets the label and, from its first tag style, the background
   * and text colours. So when tag ids repeat, the last match wins. The 5 px rounded background is
   * applied even when no entry matched, in which case it has no colour set.
   */
  private static void applyTagAndBackground(
    MediaItem mediaItem, CustomTextView sportsTag,
    PageComponent pageComponent
  ) {
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    if (pageComponent.getTagConfiguration() != null && !pageComponent.getTagConfiguration().isEmpty()) {
      if (mediaItem.getCuratedDataDisplayTag() != null) {
        for (int index = 0; index < pageComponent.getTagConfiguration().size(); index++) {
          if (mediaItem.getCuratedDataDisplayTag().equals(pageComponent.getTagConfiguration().get(index).getTagId())) {
            TagStyle tagStyleItem = pageComponent.getTagConfiguration().get(index);
            sportsTag.setText(tagStyleItem.getLabel());
            if (tagStyleItem.getTagStyle() != null && !tagStyleItem.getTagStyle().isEmpty()) {
              shape.setColor(ThemeEngine.getColor(tagStyleItem.getTagStyle().get(0)
                .getBackground().getPrimaryColor().getCode()));
              sportsTag.setTextColor(ThemeEngine.getColor(tagStyleItem.getTagStyle().get(0)
                .getText().getPrimaryColor().getCode()));
            }
          }
        }
        // Apply rounded corners
        shape.setCornerRadius(5);
        sportsTag.setBackground(shape);
      }
    }
  }

  /**
   * Returns the game time text, or null when either date is 0 or there is no display tag. Live
   * games show start and end as 24-hour times in the device zone, joined by a dash, for example
   * "19:00-21:00". Any other tag gives the full start date and time from getDateFormatter.
   */
  private static String getSportDuration(MediaItem mediaItem) {
    String startData;
    if (mediaItem.getStartDate() != 0 && mediaItem.getEndDate() != 0
      && mediaItem.getDisplayTag() != null) {
      if (mediaItem.getDisplayTag().equals("live")) {
        DateTimeFormatter formatter =
          DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault());
        String formattedStartData = formatter.format(Instant.ofEpochMilli(mediaItem.getStartDate()));
        String formattedEndData = formatter.format(Instant.ofEpochMilli(mediaItem.getEndDate()));
        startData = formattedStartData + "-" + formattedEndData;
      } else {
        DateTimeFormatter formatterDay = getDateFormatter();
        String formattedStartData =
          formatterDay.format(Instant.ofEpochMilli(mediaItem.getStartDate()));
        startData = formattedStartData;
      }
    } else {
      startData = null;
    }
    return startData;
  }

  /**
   * Builds a new formatter on every call, using the app's chosen language and the device time
   * zone. The pattern gives the short weekday, day, short month and year, then a bar and the
   * 24-hour time.
   */
  private static DateTimeFormatter getDateFormatter() {
    return DateTimeFormatter.ofPattern("EEE dd MMM yyyy | HH:mm",
      new Locale(new AppPreferences().getLanguage())
    ).withZone(ZoneId.systemDefault());
  }

  /**
   * Matches the id exactly and case-sensitively against each style's tagId. A null list or id
   * gives false.
   */
  private static boolean isTagAvailable(List<TagStyle> tagStyle, String tagId) {
    if (tagStyle == null || tagId == null) {
      return false;
    }
    for (TagStyle tag : tagStyle) {
      if (tagId.equals(tag.getTagId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns a free-content tag id only when data collection is not allowed. Free movies get
   * "free_content". Series that are free, or that report free episodes, get
   * "free_episode_content". Other types, paid items and a null item get null.
   */
  private static String determinePriorityTag(MediaItem mediaItem) {
    if (mediaItem == null || CreateApp.isDataCollectionAllowed()) {
      return null;
    }

    if (MediaItem.TYPE.MOVIE.equals(mediaItem.getType())) {
      if ("free".equalsIgnoreCase(mediaItem.getPurchaseMode())) {
        return "free_content";
      }
    } else if (MediaItem.TYPE.SERIES.equals(mediaItem.getType())) {
      if ("free".equalsIgnoreCase(mediaItem.getPurchaseMode())
        || mediaItem.getIsFreeContentAvailable()) {
        return "free_episode_content";
      }
    }

    return null;
  }

  /**
   * Public entry point that the image listeners in bindData call once a load ends; it only
   * forwards to setBottomSection.
   */
  public static void bindBottomSection(MediaItemViewHolder holder,
                                       Dimensions dimensions,
                                       Theme theme,
                                       MediaItem mediaItem
  ) {
    setBottomSection(holder, dimensions, theme, mediaItem);
  }

  /**
   * Binds an episode-list row: a title with season and episode, duration, parental rating,
   * description, CC icon, watch progress, thumbnail and the free-episode tag. Tablets reuse
   * titleView and size the wrapper from DimensionUtil; phones use fullTitleEpisode and a fixed 160
   * by 90 image. theme is read without a null check, so callers must pass one.
   */
  private static void bindEpisodeData(
    MediaItemViewHolder holder,
    Dimensions dimensions,
    Theme theme,
    MediaItem mediaItem,
    Context context,
    MediaViewConfig config, List<TagStyle> tagStyle
  ) {
    if (holder == null || dimensions == null || mediaItem == null) {
      return;
    }

    boolean isTitle = Boolean.TRUE.equals(dimensions.getShowItemTitle());
    TextView titleView = null;
    if (CreateApp.getInstance().isTablet()) {
      titleView = holder.titleView;
    } else {
      // For Episode List Item
      titleView = holder.fullTitleEpisode;
    }

    if (titleView != null && mediaItem.getTitle() != null) {
      titleView.setVisibility(isTitle ? View.VISIBLE : View.GONE);
      // With season "2", episode "5" and title "Pilot", the text is season prefix + "2 " + E label
      // + "5 - Pilot". Without a season, the text starts directly with the E label. A missing
      // episode number prints as "1".
      titleView.setText(
        String.format("%s%s - %s",
          (mediaItem.getSeasonNumber() != null)
            ? String.format("%s%s %s",
            Translations.translate("label_details_season_prefix"), mediaItem.getSeasonNumber(),
            Translations.translate("label_recently_watched_e")
          ) : Translations.translate("label_recently_watched_e"),
          (mediaItem.getEpisodeNumber() != null) ? mediaItem.getEpisodeNumber() : "1",
          mediaItem.getTitle()
        )
      );
      if (dimensions.getMaxItemTitleLines() != 0) {
        titleView.setMaxLines(dimensions.getMaxItemTitleLines());
      }
      titleView.setTextColor(ThemeEngine.getColor(theme.getBody().getText()
        .getPrimaryColor().getCode())
      );
    }
    // Handle duration
    if (holder.duration != null && mediaItem.getDisplayDuration() > 0) {
      String duration = getFormattedTime(mediaItem.getDisplayDuration());
      if (duration != null) {
        holder.duration.setText(duration.trim());
        holder.duration.setTextColor(
          ThemeEngine.getColor(theme.getBody().getText()
            .getTertiaryColor().getCode())
        );
        holder.duration.setVisibility(View.VISIBLE);
      } else {
        holder.duration.setVisibility(View.GONE);
      }
    } else if (holder.duration != null) {
      holder.duration.setVisibility(View.GONE);
    }

    if (holder.parentalRating != null && mediaItem.getParentalControl() != null) {
      holder.parentalRating.setText(mediaItem.getParentalControl());
      holder.parentalRating.setVisibility(View.VISIBLE);
    } else if (holder.parentalRating != null) {
      holder.parentalRating.setVisibility(View.GONE);
    }

    // The description view is made visible first, then hidden again when there is no description;
    // tablet and phone behave the same.
    if (holder.episodeDescription != null) {
      holder.episodeDescription.setVisibility(View.VISIBLE);
      if (mediaItem.getDescription() != null) {
        holder.episodeDescription.setText(mediaItem.getDescription());
        holder.episodeDescription.setTextColor(
          ThemeEngine.getColor(theme.getBody().getText()
            .getSecondaryColor().getCode())
        );
      } else if (CreateApp.getInstance().isTablet()) {
        holder.episodeDescription.setVisibility(View.GONE);
      } else {
        holder.episodeDescription.setVisibility(View.GONE);
      }
    }
    // Starts hidden on every bind. The progress block below shows it only on phones, and only when
    // some progress exists.
    if (holder.episodeTimeRemaining != null) {
      holder.episodeTimeRemaining.setVisibility(View.GONE);
      holder.episodeTimeRemaining.setTextColor(
        ThemeEngine.getColor(theme.getBody().getText()
          .getTertiaryColor().getCode())
      );
    }
    if (theme.getBody() != null && holder.thumbnailView != null) {
      holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.getColor(
        theme.getBody().getBackground().getTertiaryColor().getCode()))
      );
      holder.thumbnailView.setRadius((float) 0.5);
    } else {
      // Fallback to some default color
      if (holder.thumbnailView != null) {
        holder.thumbnailView.setImageDrawable(new ColorDrawable(ThemeEngine.getColor(
          ThemeEngine.getInstance()
            .getStaticPageTheme("default_component")
            .getBody()
            .getBackground()
            .getTertiaryColor().getCode())));

        holder.thumbnailView.setRadius((float) 0.5);
      }
    }
    // The CC icon is shown only when its parental-control container also exists. A recycled holder
    // whose icon was shown keeps it visible, because it is never hidden here.
    if (mediaItem.isCcAvailable() && holder.isccAvailiable != null
      && holder.episodeParentalControlContainer != null) {
      holder.isccAvailiable.setVisibility(View.VISIBLE);
    }

    if (holder.episodeParentalControlContainer != null) {
      holder.episodeParentalControlContainer.setVisibility(View.VISIBLE);
    }

    boolean isProgressMedia = MediaDataBindingUtil.ID_PROGRESS_MEDIA.equalsIgnoreCase(
      mediaItem.getId());
    holder.loadingProgress.setVisibility(Boolean.TRUE.equals(isProgressMedia) ? View.VISIBLE : View.GONE);

    DimensionUtil dimensionUtil = new DimensionUtil(context, dimensions, 0, false);

    // Tablet wrappers take the DimensionUtil width. Their height is the computed height for fixed
    // sizes, or hero_height for FILL_WIDTH cells.
    if (CreateApp.getInstance().isTablet() && holder.thumbWrapper != null) {
      holder.thumbWrapper.getLayoutParams().width = (int) dimensionUtil.getWidth();
      if (dimensions.getSize() != Dimensions.Size.FILL_WIDTH && holder.thumbnailView != null) {
        holder.thumbWrapper.getLayoutParams().height = (int) dimensionUtil.getHeight();
      } else {
        holder.thumbWrapper.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.hero_height);
      }
    }

    // For a positive display duration, the bar and remaining time start hidden and appear only
    // once some progress exists. The remaining-time text uses the same resume-percent cut-off as
    // bindData. On phones, episodeTimeRemaining also shows it with the "left" label added. A zero
    // duration hides the bar and leaves the remaining time INVISIBLE, keeping its space.
    if ((int) mediaItem.getDisplayDuration() > 0) {
      holder.currentProgress.setVisibility(View.GONE);
      holder.remainingTime.setVisibility(View.GONE);
      holder.currentProgress.setMax((int) mediaItem.getDisplayDuration());
      holder.currentProgress.setProgress((int) mediaItem.getProgress());

      if (mediaItem.getProgress() > 0) {
        holder.currentProgress.setVisibility(View.VISIBLE);
        if (CreateApp.getInstance().isTablet() || CreateApp.getInstance().isTelevision()) {
          holder.remainingTime.setVisibility(View.VISIBLE);
        }
      }
      long duration = mediaItem.getDisplayDuration() - mediaItem.getProgress();
      try {
        int maxProgress = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();
        //Check the progress percentage
        long progressPercentage = 0;
        if (mediaItem.getProgress() > 0 && mediaItem.getDisplayDuration() > 0) {
          if (mediaItem.getProgress() == 0) {
            progressPercentage = 0;
          } else {
            progressPercentage = (mediaItem.getProgress()) * 100
              / mediaItem.getDisplayDuration();
          }
        }
        if (progressPercentage < maxProgress) {
          String remainingTime = getFormattedRemainingTime(duration);
          if (!remainingTime.isEmpty()) {
            holder.remainingTime.setText(remainingTime);
            if (holder.episodeTimeRemaining != null
              && !CreateApp.getInstance().isTablet()
              && mediaItem.getProgress() > 0
            ) {
              holder.episodeTimeRemaining.setText(getRemainingTime(remainingTime));
              holder.episodeTimeRemaining.setVisibility(View.VISIBLE);
            }
          }
        }
      } catch (Exception ignored) {
        String remainingTime = getFormattedRemainingTime(duration);
        if (!remainingTime.isEmpty()) {
          holder.remainingTime.setText(remainingTime);
          if (holder.episodeTimeRemaining != null && !CreateApp.getInstance().isTablet()
            && mediaItem.getProgress() > 0) {
            holder.episodeTimeRemaining.setText(getRemainingTime(remainingTime));
            holder.episodeTimeRemaining.setVisibility(View.VISIBLE);
          }
        }
      }
    } else {
      holder.currentProgress.setVisibility(View.GONE);
      holder.remainingTime.setVisibility(View.INVISIBLE);
    }
    MediaImage mediaImage;
    // Tablets and TVs request an image that matches the computed cell size and ratio. Phones ask
    // for a fixed 160 by 90 image, and only when the thumbnail has layout params.
    if (CreateApp.getInstance().isTablet() || CreateApp.getInstance().isTelevision()) {
      mediaImage = mediaItem.getImage(
        dimensionUtil.getWidth(), dimensionUtil.getHeight(),
        (dimensionUtil.getWidth() / dimensionUtil.getHeight())
      );
      ViewGroup.LayoutParams layoutParams = holder.thumbWrapper.getLayoutParams();
      layoutParams.width = (int) dimensionUtil.getWidth();
      if (dimensions.getSize() != Dimensions.Size.FILL_WIDTH && holder.thumbnailView != null) {
        layoutParams.height = (int) dimensionUtil.getHeight();
      } else {
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.hero_height);
      }
    } else {
      if (holder.thumbnailView.getLayoutParams() != null) {
        mediaImage = mediaItem.getImage(160f, 90f, 1.777f);
      } else {
        mediaImage = null;
      }
      if (dimensions.getMaxItemTitleLines() != 0) {
        holder.titleView.setMaxLines(dimensions.getMaxItemTitleLines());
        holder.titleView.setMinLines(dimensions.getMaxItemTitleLines());
      }
    }

    if (mediaImage != null && holder.thumbnailView != null) {
      RequestOptions requestOptions;
      if (mediaImage.getWidth() > 0 && mediaImage.getHeight() > 0) {
        requestOptions = GlideUtil.getRequestOption(
          dimensions, config, mediaImage.getWidth(), mediaImage.getHeight()
        );
      } else {
        requestOptions = GlideUtil.getRequestOption(dimensions, config);
      }
      // Also shows the play icon over the thumbnail whenever an image request starts.
      loadImage(context, mediaImage.getUri(), requestOptions, mediaImage, holder, 3, 200);
      if (holder.thumb_wrapper_play_icon != null) {
        holder.thumb_wrapper_play_icon.setVisibility(View.VISIBLE);
      }
    } else {
      if (mediaItem.getId() == null && CreateApp.getInstance().isMemoryHealthy()
        && holder.thumbnailView != null) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        holder.thumbnailView.startAnimation(animation);
      }
    }
    if (holder.infoIconLayout != null) {
      holder.infoIconLayout.setVisibility(View.GONE);
    }
    if (holder.downloadIconLayout != null) {
      holder.downloadIconLayout.setVisibility(View.GONE);
    }

    // The free-episode tag needs all of these: a purchase mode of exactly "free" (case-sensitive),
    // a non-empty style list, a display tag, and data collection not allowed. The first style with
    // tagId "free_episode_content" then decides between inside and outside placement. When any
    // condition fails, the inside container is hidden.
    if (Objects.equals(mediaItem.getPurchaseMode(), "free")
      && tagStyle != null && !tagStyle.isEmpty() && mediaItem.getDisplayTag() != null
      && !CreateApp.isDataCollectionAllowed()
    ) {
      TagStyle freeEpisodeTag = null;
      for (TagStyle tag : tagStyle) {
        if (("free_episode_content").equals(tag.getTagId())) {
          freeEpisodeTag = tag;
          break;
        }
      }
      if (freeEpisodeTag != null) {
        String tagPlacement = freeEpisodeTag.getPlacement();
        if ("inside".equalsIgnoreCase(tagPlacement)) {
          if (holder.insideLabel != null) {
            holder.insideLabel.setText(freeEpisodeTag.getLabel());
            setTagPosition(context, holder, freeEpisodeTag.getAnchor(), freeEpisodeTag.getTagStyle());
          }
        }
        if ("outside".equalsIgnoreCase(tagPlacement)) {
          if (holder.outsideLabel != null) {
            holder.outsideLabel.setText(freeEpisodeTag.getLabel());
            holder.labelOutsideLayout.setVisibility(View.VISIBLE);
          }
        }
      } else {
        holder.labelInsideLayout.setVisibility(View.GONE);
      }
    } else {
      holder.labelInsideLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Places the inside tag over the thumbnail wrapper. A ConstraintSet is cloned from mediaHolder,
   * the label's layout is connected to the wrapper edges named by anchor, and the set is applied
   * back. The diagonal background view gets a direction and gravity for each anchor, and
   * labelLayout2 gets padding on every side except the ones touching the anchored edges. An
   * unknown anchor pins to left, top and right.
   */
  private static void setTagPosition(Context context, MediaItemViewHolder holder, String anchor, ArrayList<ThemeSection> tagStyle) {
    if (holder.labelInsideLayout != null) {
      ConstraintSet constraintSet = new ConstraintSet();
      ConstraintLayout constraintLayout = holder.mediaHolder;
      ViewTreeObserver vto = holder.insideLabel.getViewTreeObserver();
      // The label's size is known only after measuring. This one-shot pre-draw listener removes
      // itself, sizes diagView to the label's measured width and height, and paints the gradient
      // bitmap into it. Gradient failures are ignored, leaving diagView without a bitmap.
      vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          holder.insideLabel.getViewTreeObserver().removeOnPreDrawListener(this);
          int originalWidth = holder.insideLabel.getMeasuredWidth();
          int originalHeight = holder.insideLabel.getMeasuredHeight();
          ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.diagView.getLayoutParams();
          layoutParams.width = originalWidth;
          layoutParams.height = originalHeight;
          holder.diagView.setAngle(0);
          holder.diagView.setLayoutParams(layoutParams);
          if (tagStyle != null) {
            try {
              Bitmap bitmap = createGradientBitmap(holder.diagView, originalWidth, originalHeight, tagStyle);
              holder.diagView.setImageBitmap(bitmap);
            } catch (Exception ignored) {
              // Do nothing
            }
          }
          return true;
        }
      });
      constraintSet.clone(constraintLayout);
      // Ten dp converted to pixels and rounded to the nearest pixel; for example, at density 2.75
      // this gives (int)(27.5 + 0.5) = 28.
      float scale = context.getResources().getDisplayMetrics().density;
      int padding = (int) ((10 * scale) + 0.5f);
      switch (anchor) {
        case "center":
          holder.diagView.setDiagonalDirection(Squint.DIRECTION.TOP_TO_BOTTOM);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.START, holder.thumbWrapper.getId(), ConstraintSet.START, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.TOP, holder.thumbWrapper.getId(), ConstraintSet.TOP, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.END, holder.thumbWrapper.getId(), ConstraintSet.END, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.BOTTOM, holder.thumbWrapper.getId(), ConstraintSet.BOTTOM, 0);
          holder.labelLayout2.setPadding(padding, padding, padding, padding);
          break;
        case "top-left":
          holder.diagView.setDiagonalDirection(Squint.DIRECTION.TOP_TO_BOTTOM);
          holder.diagView.setDiagonalGravity(Squint.Gravity.LEFT);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.LEFT, holder.thumbWrapper.getId(), ConstraintSet.LEFT, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.TOP, holder.thumbWrapper.getId(), ConstraintSet.TOP, 0);
          holder.labelLayout2.setPadding(0, 0, padding, padding);
          break;
        case "top-right":
          holder.diagView.setDiagonalDirection(Squint.DIRECTION.TOP_TO_BOTTOM);
          holder.diagView.setDiagonalGravity(Squint.Gravity.RIGHT);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.RIGHT, holder.thumbWrapper.getId(), ConstraintSet.RIGHT, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.TOP, holder.thumbWrapper.getId(), ConstraintSet.TOP, 0);
          holder.labelLayout2.setPadding(padding, 0, 0, padding);
          break;
        case "center-left":
          holder.diagView.setDiagonalDirection(Squint.DIRECTION.BOTTOM_TO_TOP);
          holder.diagView.setDiagonalGravity(Squint.Gravity.LEFT);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.START, holder.thumbWrapper.getId(), ConstraintSet.START, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.TOP, holder.thumbWrapper.getId(), ConstraintSet.TOP, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.BOTTOM, holder.thumbWrapper.getId(), ConstraintSet.BOTTOM, 0);
          holder.labelLayout2.setPadding(0, padding, padding, padding);
          break;
        case "center-right":
          holder.diagView.setDiagonalDirection(Squint.DIRECTION.BOTTOM_TO_TOP);
          holder.diagView.setDiagonalGravity(Squint.Gravity.RIGHT);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.TOP, holder.thumbWrapper.getId(), ConstraintSet.TOP, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.END, holder.thumbWrapper.getId(), ConstraintSet.END, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.BOTTOM, holder.thumbWrapper.getId(), ConstraintSet.BOTTOM, 0);
          holder.labelLayout2.setPadding(padding, padding, 0, padding);
          break;
        case "bottom-left":
          holder.diagView.setDiagonalDirection(Squint.DIRECTION.BOTTOM_TO_TOP);
          holder.diagView.setDiagonalGravity(Squint.Gravity.LEFT);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.LEFT, holder.thumbWrapper.getId(), ConstraintSet.LEFT, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.BOTTOM, holder.thumbWrapper.getId(), ConstraintSet.BOTTOM, 0);
          holder.labelLayout2.setPadding(0, padding, padding, 0);
          break;
        case "bottom-right":
          holder.diagView.setDiagonalDirection(Squint.DIRECTION.BOTTOM_TO_TOP);
          holder.diagView.setDiagonalGravity(Squint.Gravity.RIGHT);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.RIGHT, holder.thumbWrapper.getId(), ConstraintSet.RIGHT, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.BOTTOM, holder.thumbWrapper.getId(), ConstraintSet.BOTTOM, 0);
          holder.labelLayout2.setPadding(padding, padding, 0, 0);
          break;
        default:
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.LEFT, holder.thumbWrapper.getId(), ConstraintSet.LEFT, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.TOP, holder.thumbWrapper.getId(), ConstraintSet.TOP, 0);
          constraintSet.connect(holder.labelInsideLayout.getId(), ConstraintSet.RIGHT, holder.thumbWrapper.getId(), ConstraintSet.RIGHT, 0);
          holder.labelLayout2.setPadding(0, 0, padding, padding);
          break;
      }
      constraintSet.applyTo(constraintLayout);
      // In right-to-left locales, both the inside layout and its label are mirrored with scaleX
      // -1; otherwise both are reset to 1, so a recycled holder drops any earlier mirroring.
      if (Boolean.TRUE.equals(CreateApp.getInstance().isRtlLocale())) {
        holder.labelInsideLayout.setScaleX(-1f);
        holder.insideLabel.setScaleX(-1f);
      } else {
        holder.labelInsideLayout.setScaleX(1f);
        holder.insideLabel.setScaleX(1f);
      }
      holder.labelInsideLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Paints a diagonal linear gradient from the first tag style's primary start, centre and end
   * colours. When the image view already holds a BitmapDrawable, the gradient is drawn over that
   * same bitmap. Otherwise a new ARGB_8888 bitmap of width by height is created. The gradient runs
   * from the top-left (0,0) to (width, height) and is clamped beyond those ends.
   */
  public static Bitmap createGradientBitmap(ImageView imageView, int width, int height, ArrayList<ThemeSection> grad) {
    Drawable drawable = imageView.getDrawable();
    Bitmap bitmap;
    BitmapDrawable bitmapDrawable = null;

    if (drawable instanceof BitmapDrawable) {
      bitmapDrawable = (BitmapDrawable) drawable;
    }

    if (bitmapDrawable != null) {
      bitmap = bitmapDrawable.getBitmap();
    } else {
      // OR Create bitmap with user-defined width and height
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    List<Integer> colors = new ArrayList<>();
    for (Integer color : Arrays.asList(
      ThemeEngine.getColor(grad.get(0).getBackground().getPrimary().getStartColor().getCode()),
      ThemeEngine.getColor(grad.get(0).getBackground().getPrimary().getCenterColor().getCode()),
      ThemeEngine.getColor(grad.get(0).getBackground().getPrimary().getEndColor().getCode()))) {
      if (color != null) {
        colors.add(color);
      }
    }

    int[] gradientColors = new int[colors.size()];
    for (int i = 0; i < colors.size(); i++) {
      gradientColors[i] = colors.get(i);
    }

    // The stop positions match the colour count: one colour sits at the middle, two colours span
    // the ends, and three colours put the centre colour halfway.
    float[] positions;
    if (colors.size() == 1) {
      positions = new float[]{0.5f};
    } else if (colors.size() == 2) {
      positions = new float[]{0f, 1f};
    } else {
      positions = new float[]{0f, 0.5f, 1f};
    }

    Shader shader = new LinearGradient(0, 0, width, height, gradientColors, positions, Shader.TileMode.CLAMP);

    paint.setShader(shader);

    Rect rectF = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    canvas.drawRect(rectF, paint);

    return bitmap;
  }

  // The stroke takes the first color; the second color is not applied
  private static GradientDrawable setBorderGradient(int color, int strokeColor, int strokeWidth,
                                                    float cornerRadius, Context context) {
    // Takes the gradient layer out of the play_trailer_rounded_corners layer drawable, then sets
    // its corner radius and stroke before returning that layer.
    GradientDrawable drawable = (GradientDrawable) ((LayerDrawable) ResourcesCompat.getDrawable(
      context.getResources(), R.drawable.play_trailer_rounded_corners, null))
      .findDrawableByLayerId(R.id.gradientDrawble);
    drawable.setCornerRadius(cornerRadius);
    drawable.setStroke(strokeWidth, color);
    return drawable;
  }

  /**
   * Shows the bottom label with the purchase mode as its text, using the footer's text and
   * background colours. It returns early when the holder, theme or dimensions are null, when
   * bottom labels are turned off, or when the holder has no bottom label view. The position
   * "center" or "right" sets the gravity; any other value means bottom-left.
   */
  private static void setBottomSection(
    MediaItemViewHolder holder,
    Dimensions dimensions,
    Theme theme,
    MediaItem mediaItem
  ) {
    if (holder == null || theme == null || dimensions == null ||
      !dimensions.getShowItemBottomLabel() || holder.bottomLabelView == null) {
      return;
    }
    if (mediaItem != null && mediaItem.getPurchaseMode() != null) {
      holder.bottomLabel.setText(mediaItem.getPurchaseMode());
    }
    holder.bottomLabelView.setVisibility(View.VISIBLE);
    holder.bottomLabel.setTextColor(
      ThemeEngine.getColor(theme.getFooter().getText()
        .getPrimaryColor().getCode())
    );
    holder.bottomLabelView.setBackgroundColor(
      ThemeEngine.getColor(theme.getFooter().getBackground()
        .getPrimaryColor().getCode())
    );

    if (dimensions.getBottomLabelPosition().equalsIgnoreCase("center")) {
      ((FrameLayout.LayoutParams) holder.bottomLabelView.getLayoutParams()).gravity = Gravity.CENTER | Gravity.BOTTOM;
    } else if (dimensions.getBottomLabelPosition().equalsIgnoreCase("right")) {
      ((FrameLayout.LayoutParams) holder.bottomLabelView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
    } else {
      ((FrameLayout.LayoutParams) holder.bottomLabelView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.LEFT;
    }


    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setColor(ThemeEngine.getColor(theme.getFooter().getBackground().getPrimaryColor().getCode()));
    if (dimensions.getBottomLabelPosition().equalsIgnoreCase("center")) {
      // GradientDrawable reads the radii as x,y pairs in this order: top-left, top-right,
      // bottom-right, bottom-left. So "right" rounds its bottom-right corner to 14 and "left" its
      // bottom-left; the other corners stay at 8.
      shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8}); // 8 for top left, 8 for top right
    } else if (dimensions.getBottomLabelPosition().equalsIgnoreCase("right")) {
      shape.setCornerRadii(new float[]{8, 8, 8, 8, 14, 14, 8, 8}); // 8 for top left, 8 for top right
    } else {
      shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 14, 14}); // 8 for top left, 8 for top right
    }
    holder.bottomLabelView.setBackground(shape);

  }

  /**
   * Only paid items get a label. It is sized to the configured line count and given the footer
   * primary background. Its text is the translation of "tag_" plus the item's first tag. When
   * there are no tags, the translation key is the empty string.
   */
  private static void setBottomLabelStyle(MediaItem mediaItem, Dimensions dimensions,
                                          MediaItemViewHolder holder, Theme theme,
                                          Context context
  ) {
    if (dimensions.getShowItemBottomLabel()) {
      if (!checkItsFreeContent(mediaItem)) {
        holder.bottomLabel.setMaxLines(dimensions.getMaxItemBottomLabelLines());
        holder.bottomLabel.setMinLines(dimensions.getMaxItemBottomLabelLines());
        holder.bottomLabel.setVisibility(View.VISIBLE);
        ThemeDrawable.setBackground(holder.bottomLabel, theme.getFooter().getBackground().getPrimary());

        String label = "";
        if (mediaItem.getTags() != null && !mediaItem.getTags().isEmpty()) {
          label = "tag_" + mediaItem.getTags().get(0);
        }
        holder.bottomLabel.setText(Translations.translate(label));
      }
    } else {
      if (holder.bottomLabel != null) {
        holder.bottomLabel.setVisibility(View.GONE);
      }
    }
  }

  /**
   * A null item or a null purchase mode counts as free, as does any case variant of "free". Only
   * items with another purchase mode are treated as paid.
   */
  private static boolean checkItsFreeContent(MediaItem mediaItem) {
    if (mediaItem == null || mediaItem.getPurchaseMode() == null) {
      return true;
    }
    return "free".equalsIgnoreCase(mediaItem.getPurchaseMode());
  }

  /**
   * Builds one rounded rectangle with a fixed dark colour and 8 px corners. The same drawable
   * instance is set on both the current and next program layouts.
   */
  private static void setProgramLayout(MediaItemViewHolder holder, Theme theme, MediaItem mediaItem) {
    if (holder == null || theme == null) {
      return;
    }
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setColor(Color.parseColor("#222222"));
    shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
    if (holder.currentProgramLayout != null) {
      holder.currentProgramLayout.setBackground(shape);
    }
    if (holder.nextProgramLayout != null) {
      holder.nextProgramLayout.setBackground(shape);
    }
  }

  /**
   * On Android 10 and later, the indeterminate drawable is tinted with the secondary accent colour
   * through BlendModeColorFilter. On earlier versions, the progress drawable is tinted with the
   * primary accent colour through PorterDuff. A null theme leaves the bar untouched.
   */
  private static void setColorForProgressBar(ProgressBar progressBar, Theme theme) {
    if (theme != null) {
      int progressColor = ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode());
      int progressBarColor = ThemeEngine.getColor(theme.getBody().getAccent().getPrimaryColor().getCode());
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // For Android 10 (Q) or higher
        progressBar.getIndeterminateDrawable().setColorFilter(
          new BlendModeColorFilter(progressColor, BlendMode.SRC_ATOP)
        );
      } else {
        // For Android versions below 10
        progressBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(progressBarColor, PorterDuff.Mode.SRC_ATOP));
      }
    }
  }

  /**
   * EPG cells fill the current and next program titles, show the next start time as 12-hour time
   * with AM/PM, hide the cell title, and style the live badge, channel area and program boxes. A
   * missing current program shows "No programs available" and hides the live layout. Other cells
   * hide the channel, next-time, live and program views wherever they exist.
   */
  @SuppressLint("SetTextI18n")
  private static void setEpgLayout(MediaItemViewHolder holder, MediaItem mediaItem,
                                   Boolean isEpg, Theme theme) {
    if (isEpg) {
      holder.currentProgramTitle.setText(mediaItem.getCurrentProgramTitle());
      holder.nextProgramTitle.setText(mediaItem.getNextProgramTitle());
      if (mediaItem.getNextProgramStartDuration() != null) {
        holder.nextProgramTime.setVisibility(View.VISIBLE);
        holder.nextProgramTime.setText("Next  |  " + convertDate(
          mediaItem.getNextProgramStartDuration(),
          "hh:mm aa"
        ));
      } else {
        holder.nextProgramTime.setVisibility(View.GONE);
      }

      holder.channelTitle.setText(String.valueOf(random.nextInt(120)));
      holder.titleView.setVisibility(View.GONE);

      setLiveBadge(holder, theme, mediaItem);
      setChannelLayout(holder, theme, mediaItem);
      setProgramLayout(holder, theme, mediaItem);
      holder.currentLiveLayout.setVisibility(View.VISIBLE);
      if (mediaItem.getCurrentProgramTitle() == null) {
        holder.currentProgramTitle.setText("No programs available");
        holder.currentLiveLayout.setVisibility(View.GONE);
      }
      if (mediaItem.getNextProgramTitle() == null) {
        holder.nextProgramTitle.setText("No programs available");
      }
    } else {
      if (holder.channelLayout != null) {
        holder.channelLayout.setVisibility(View.GONE);
      }
      if (holder.nextProgramTime != null) {
        holder.nextProgramTime.setVisibility(View.GONE);
      }
      if (holder.currentLiveLayout != null) {
        holder.currentLiveLayout.setVisibility(View.GONE);
      }
      if (holder.programLayout != null) {
        holder.programLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * When the holder has a live text view, it labels it "Live" and gives currentLiveLayout a
   * background with 8 px corners in the secondary accent colour.
   */
  private static void setLiveBadge(MediaItemViewHolder holder, Theme theme, MediaItem mediaItem) {
    if (holder == null || theme == null) {
      return;
    }
    if (holder.currentLive != null) {
      holder.currentLive.setText("Live");
      holder.currentLive.setVisibility(View.VISIBLE);
      GradientDrawable shape = new GradientDrawable();
      shape.setShape(GradientDrawable.RECTANGLE);
      shape.setColor(ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()));
      shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
      holder.currentLiveLayout.setBackground(shape);
    }
  }

  /**
   * Only the two top corners are rounded to 8 px, so the channel area joins squarely with whatever
   * sits below it.
   */
  private static void setChannelLayout(MediaItemViewHolder holder, Theme theme, MediaItem mediaItem) {
    if (holder == null || theme == null) {
      return;
    }
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setColor(Color.parseColor("#222222"));
    shape.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
    holder.channelLayout.setBackground(shape);
  }

  /**
   * Formats with Android's DateFormat pattern letters, where "hh:mm aa" gives two-digit 12-hour
   * time followed by the AM/PM marker.
   */
  private static String convertDate(Long dateInMilliseconds, String dateFormat) {
    return DateFormat.format(dateFormat, dateInMilliseconds).toString();
  }

  /**
   * Broadcasts that have already started return the translated "on now" label, on the body's
   * secondary background colour with a fixed dark text colour. Later broadcasts return an English
   * "MMM dd | h:mma" string, on the tertiary background colour with the primary text colour.
   */
  private static String getBroadCastDate(Long broadCastTime, MediaItemViewHolder holder, Theme theme) {
    Date date = getCurrentTimeZoneDate(new Date(broadCastTime));
    long milliseconds = System.currentTimeMillis();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd | h:mma", Locale.ENGLISH);
    String dateFormat = simpleDateFormat.format(date);
    if (broadCastTime < milliseconds) {
      holder.topLabel.setBackground(theme.getBody().getBackground().getSecondaryColor());
      holder.topLabel.setTextColor(Color.parseColor("#313131"));
      return Translations.translate("media_label_on_now");
    }
    holder.topLabel.setBackground(theme.getBody().getBackground().getTertiaryColor());
    holder.topLabel.setTextColor(ThemeEngine.getColor(
      theme.getBody().getText().getPrimaryColor().getCode())
    );
    return dateFormat;
  }

  /**
   * Formats the date in the default time zone to whole seconds and parses it back. The result is
   * the same instant with its milliseconds dropped. If parsing fails, it logs and returns the
   * input unchanged.
   */
  private static Date getCurrentTimeZoneDate(Date date) {
    try {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH);
      simpleDateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
      String dateFormat = simpleDateFormat.format(date);

      return simpleDateFormat.parse(dateFormat);
    } catch (Exception ex) {
      Logger.e("broadcast date error");
    }
    return date;
  }

  /**
   * Splits millis into whole hours and leftover minutes, padding each number to two characters. A
   * one-digit value gets a leading space, which is why callers trim. Seconds appear only when
   * there is no hour or minute part. Example: 5400000 ms gives hours 1 and minutes 90-60 = 30, so
   * " 1" + hr label + " 30" + min label. Tablets append the "left" label. Zero gives an empty
   * string, or just " " plus "left" on tablets.
   */
  private static String getFormattedRemainingTime(long millis) {
    TimeUnit unit = TimeUnit.MILLISECONDS;
    long hours = unit.toHours(millis);
    long minutes = unit.toMinutes(millis) - TimeUnit.HOURS.toMinutes(unit.toHours(millis));
    String time = "";
    if (hours > 0) {
      time = String.format(Locale.ENGLISH, "%2d", hours)
        + Translations.translate("label_recently_watched_hr");
    }
    if (minutes > 0) {
      if (!time.equals("")) {
        time = time + " ";
      }
      time = time + String.format(Locale.ENGLISH, "%2d", minutes)
        + Translations.translate("label_recently_watched_min");
      if (hours > 0) {
        if (CreateApp.getInstance().isTablet()) {
          return String.format("%s %s", time, Translations.translate("label_recently_watched_left"));
        }
        return time;
      }
    }
    // Only show seconds when there is no hour or minute part
    if (time.equalsIgnoreCase("")) {
      long seconds = unit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millis));
      if (seconds > 0) {
        time = String.format(Locale.ENGLISH, "%2d", seconds)
          + Translations.translate("label_recently_watched_sec");
      }
    }
    if (CreateApp.getInstance().isTablet()) {
      return String.format("%s %s", time, Translations.translate("label_recently_watched_left"));
    }
    return time;
  }

  /**
   * Works like getFormattedRemainingTime but never adds the "left" label, and ends any non-empty
   * result with one space. Example: 3720000 ms gives " 1" + hr label + "  2" + min label + " ".
   * 45000 ms gives "45" + sec label + " ". Zero gives "".
   */
  public static String getFormattedTime(long millis) {
    TimeUnit unit = TimeUnit.MILLISECONDS;
    long hours = unit.toHours(millis);
    long minutes = unit.toMinutes(millis) - TimeUnit.HOURS.toMinutes(unit.toHours(millis));
    String time = "";
    if (hours > 0) {
      time = String.format(Locale.ENGLISH, "%2d", hours)
        + Translations.translate("label_recently_watched_hr");
    }
    if (minutes > 0) {
      if (!time.equals("")) {
        time = time + " ";
      }
      time = time + String.format(Locale.ENGLISH, "%2d", minutes)
        + Translations.translate("label_recently_watched_min");
      if (hours > 0) {
        return time + " ";
      }
    }
    // Only show seconds when there is no hour or minute part
    if (time.equalsIgnoreCase("")) {
      long seconds = unit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millis));
      if (seconds > 0) {
        time = String.format(Locale.ENGLISH, "%2d", seconds)
          + Translations.translate("label_recently_watched_sec");
      }
    }
    if (time.isEmpty()) {
      return time;
    }
    return time + " ";
  }

  /**
   * Appends the translated "left" label after one space; phone episode rows use it for their own
   * remaining-time view.
   */
  private static String getRemainingTime(String remainingTime) {
    return String.format("%s %s", remainingTime, Translations.translate("label_recently_watched_left"));
  }

  /**
   * Colours the title, episode number, remaining time and duration from the theme body text
   * colours. The info icon is tinted with the secondary accent, except phone episode lists, which
   * use the tertiary accent. When the composite style defines a normal primary button, the
   * delete-favourites view gets that button's graphic and image colour, with white as the
   * fallback.
   */
  private static void setTheme(Dimensions dimensions, MediaItemViewHolder holder, Theme theme) {
    if (holder == null || theme == null) {
      return;
    }
    holder.titleView.setTextColor(ThemeEngine.getColor(
      theme.getBody().getText().getPrimaryColor().getCode())
    );

    holder.episodeNumber.setTextColor(ThemeEngine.getColor(
      theme.getBody().getText().getSecondaryColor().getCode())
    );

    if (!"episodeList".equals(dimensions.getSubType())) {
      tintIcon(holder.infoIcon, theme.getBody().getAccent().getSecondaryColor().getCode());
    } else if (CreateApp.getInstance().isTablet() || CreateApp.getInstance().isTelevision()) {
      tintIcon(holder.infoIcon, theme.getBody().getAccent().getSecondaryColor().getCode());
    } else {
      tintIcon(holder.infoIcon, theme.getBody().getAccent().getTertiaryColor().getCode());
    }

    tintIcon(holder.downloadIcon, theme.getBody().getAccent().getSecondaryColor().getCode());

    holder.remainingTime.setTextColor(ThemeEngine.getColor(
      theme.getBody().getText().getTertiaryColor().getCode())
    );

    holder.duration.setTextColor(ThemeEngine.getColor(
      theme.getBody().getText().getTertiaryColor().getCode()));

    if (theme.getCompositeStyle() != null && theme.getCompositeStyle().getPrimaryButton() != null
      && theme.getCompositeStyle().getPrimaryButton().getNormal() != null) {
      String imageId = null;

      if (theme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics() != null) {
        imageId = theme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics().getId();
      }

      GraphicsRepo.applyGraphicsImage(holder.deleteFavorites, imageId);

      String imageCode = "#FFFFFF"; // default color
      if (theme.getCompositeStyle().getPrimaryButton().getNormal().getImage() != null
        && theme.getCompositeStyle().getPrimaryButton().getNormal().getImage()
        .getCode() != null) {
        imageCode = theme.getCompositeStyle().getPrimaryButton().getNormal()
          .getImage().getCode();
      }
      tintIcon(holder.deleteFavorites, imageCode);
    }
  }

  /**
   * Applies the tint only when the view is an ImageView and the colour code is non-null. The view
   * is cast to ThemableImageView to set the tint.
   */
  private static void tintIcon(View view, String colorCode) {
    if (view instanceof ImageView && colorCode != null) {
      ((ThemableImageView) view).setTint(ThemeEngine.getColor(colorCode));
    }
  }

  /**
   * Returns without changes when dimensions or the top-label flag is null. When the flag is on,
   * the label gets the configured line count, the cell width, centring, and a broadcast date for
   * sporting events outside search results. The thumbnail then takes the edge radius through the
   * four-argument setRadius. When the flag is off, the label is hidden and the thumbnail gets the
   * single radius.
   */
  private static void setTopLabelStyle(Dimensions dimensions, MediaItemViewHolder holder, Theme theme, DimensionUtil dimensionUtil, MediaItem mediaItem) {
    if (dimensions == null || dimensions.getShowItemTopLabel() == null) {
      return;
    }

    if (dimensions.getShowItemTopLabel()) {
      if (dimensions.getMaxItemTopLabelLines() != 0) {
        holder.topLabel.setMaxLines(dimensions.getMaxItemTopLabelLines());
        holder.topLabel.setMinLines(dimensions.getMaxItemTopLabelLines());
      }
      if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT
        && mediaItem.getSourceType() != MediaItem.SOURCE_TYPE.SEARCH) {
        holder.topLabel.setText(getBroadCastDate(mediaItem.getBroadcastStartTime(), holder, theme));
      } else {
        holder.topLabel.setBackground(theme.getBody().getBackground().getSecondaryColor());
      }
      holder.topLabel.setCornerRadii(0f, (float) 0.25, 0f, (float) 0.25);
      holder.topLabel.getLayoutParams().width = (int) dimensionUtil.getWidth();
      holder.topLabel.setGravity(Gravity.CENTER);
      if (holder.thumbnailView != null) {
        holder.thumbnailView.setRadius(dimensions.getItemEdgeRadius(), 0, dimensions.getItemEdgeRadius(), 0);
      }
    } else {
      holder.topLabel.setVisibility(View.GONE);
      if (holder.thumbnailView != null) {
        holder.thumbnailView.setRadius(dimensions.getItemEdgeRadius());
      }
    }
  }
}
