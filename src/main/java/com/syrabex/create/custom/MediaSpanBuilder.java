/*
 * Builds SpannableStringBuilder text in which each name, genre or legal phrase is a colored
 * clickable span. The public builders read lists from a MediaItem and pass each entry through
 * appendSpan to appendColoredSpan, which attaches a ClickableTextSpan and a ForegroundColorSpan;
 * separators are appended outside the spans. Taps reach the caller's OnSpanClickListener with a
 * fixed target key per builder, such as actors_score_desc or tos. The cast, directors and genres
 * builders return null when there is nothing to show and can append onto a builder the caller
 * passes in.
 */
package com.syrabex.create.custom;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.models.Translations;

import java.util.List;
import java.util.Map;

public class MediaSpanBuilder {

    /**
     * Uses the text as both the visible text and the span label, so a click reports (targetId,
     * text, text).
     */
    private static SpannableStringBuilder appendSpan(@NonNull SpannableStringBuilder ssb, @NonNull String text,
                                                     String targetId, @NonNull ClickableTextSpan.OnSpanClickListener listener, Integer color) {
        return appendColoredSpan(ssb, text, text, targetId, listener, color);
    }

    private static SpannableStringBuilder appendColoredSpan(@NonNull SpannableStringBuilder ssb, @NonNull String text, @NonNull String label,
                                                            String targetId, @NonNull ClickableTextSpan.OnSpanClickListener listener, Integer color) {
        // Span bounds are the builder length before and after the append, so with "A, " already
        // present and text "B" both spans cover offsets 3 to 4.
        int start = ssb.length();
        ssb.append(text);
        int end = ssb.length();
        // The category slot receives the display text and the label slot the label argument.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends, such as the ", " separator, outside the
        // span, so separators are neither clickable nor colored.
        ssb.setSpan(new ClickableTextSpan(targetId, label, text, listener, color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Returns null for a null item or a null or empty cast list; otherwise appends to ssBuilder,
     * creating one when it is null, and returns it. Two actors A and B yield "A, B" with spans
     * over A and B only, both targeting actors_score_desc.
     */
    public SpannableStringBuilder buildCastText(MediaItem mediaItem, ClickableTextSpan.OnSpanClickListener onSpanClickListener, Integer linkTextColor,
                                                SpannableStringBuilder ssBuilder) {
        if (mediaItem == null) {
            return null;
        }

        List<String> actorNames = mediaItem.getCast();
        if (actorNames == null || actorNames.isEmpty()) {
            return null;
        }

        if (ssBuilder == null) {
            ssBuilder = new SpannableStringBuilder();
        }

        if (actorNames.size() == 1) {
            appendSpan(ssBuilder, actorNames.get(0), "actors_score_desc", onSpanClickListener, linkTextColor);
            return ssBuilder;
        }
        for (int i = 0; i <= actorNames.size() - 1; i++) {
            if (i == actorNames.size() - 1) {
                appendSpan(ssBuilder, actorNames.get(i),
                        "actors_score_desc", onSpanClickListener, linkTextColor);
            } else {
                appendSpan(ssBuilder, actorNames.get(i), "actors_score_desc", onSpanClickListener, linkTextColor).append(", ");
            }
        }
        return ssBuilder;
    }

    public SpannableStringBuilder buildDetailsText(Asset asset, ClickableTextSpan.OnSpanClickListener onSpanClickListener, Integer linkTextColor) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (asset == null || asset.getDetails() == null) {
            return ssb;
        }
        if (asset.getDetails().isEmpty()) {
            return ssb;
        }
        return ssb;
    }

    /**
     * Same contract as buildCastText, for directors with target directors_score_desc: null when
     * there is no data, names joined by an unclickable ", ".
     */
    public SpannableStringBuilder buildDirectorsText(MediaItem mediaItem, ClickableTextSpan.OnSpanClickListener onSpanClickListener, Integer linkTextColor,
                                                     SpannableStringBuilder ssb) {
        if (mediaItem == null) {
            return null;
        }
        List<String> directorNames = mediaItem.getDirectors();
        if (directorNames == null || directorNames.isEmpty()) {
            return null;
        }

        if (ssb == null) {
            ssb = new SpannableStringBuilder();
        }

        if (directorNames.size() == 1) {
            appendSpan(ssb, directorNames.get(0), "directors_score_desc", onSpanClickListener, linkTextColor);
            return ssb;
        }

        // The loop stops before the last name, which is appended afterwards without a separator.
        for (int i = 0; i < directorNames.size() - 1; i++) {
            appendSpan(ssb, directorNames.get(i), "directors_score_desc", onSpanClickListener, linkTextColor).append(", ");
        }
        appendSpan(ssb, directorNames.get(directorNames.size() - 1), "directors_score_desc", onSpanClickListener, linkTextColor);
        return ssb;
    }

    /**
     * Returns null for a null item or no genres, else appends the genres, comma separated, to ssb
     * or a new builder. When genreTranslations is not null it is filled with each displayed text
     * mapped to its raw genre, so a clicked label can be turned back into the genre; repeated keys
     * overwrite earlier entries.
     */
    public SpannableStringBuilder buildGenresText(MediaItem mediaItem, ClickableTextSpan.OnSpanClickListener onSpanClickListener, Integer linkTextColor,
                                                  SpannableStringBuilder ssb, Map<String, String> genreTranslations) {

        if (mediaItem == null) {
            return null;
        }
        List<String> genres = mediaItem.getGenre();
        if (genres == null || genres.isEmpty()) {
            return null;
        }

        if (ssb == null) {
            ssb = new SpannableStringBuilder();
        }

        // With this flag on, each genre is shown as Translations.translate of "label_genre_" plus
        // the lowercased genre, so "Drama" is looked up as label_genre_drama; toLowerCase() uses
        // the default locale.
        if (ContentfulUtil.Companion.isLabelGenreEnable()) {
            if (genres.size() == 1) {
                if (genreTranslations != null) {
                    genreTranslations.put(Translations.translate("label_genre_" + genres.get(0).toLowerCase()), genres.get(0));
                }
                appendSpan(ssb, Translations.translate("label_genre_" + genres.get(0).toLowerCase()),
                        "genres_title_desc", onSpanClickListener, linkTextColor);
                return ssb;
            }

            for (int i = 0; i < genres.size() - 1; i++) {
                if (genreTranslations != null) {
                    genreTranslations.put(Translations.translate("label_genre_" + genres.get(i).toLowerCase()), genres.get(i));
                }
                appendSpan(ssb, Translations.translate("label_genre_" + genres.get(i).toLowerCase()), "genres_title_desc", onSpanClickListener, linkTextColor).append(", ");
            }

            appendSpan(ssb, Translations.translate("label_genre_" + genres.get(genres.size() - 1).toLowerCase()),
                    "genres_title_desc", onSpanClickListener, linkTextColor);

            if (genreTranslations != null) {
                genreTranslations.put(Translations.translate("label_genre_" + genres.get(genres.size() - 1).toLowerCase()), genres.get(genres.size() - 1));
            }

        } else {
            // Without the flag, the raw genre is both shown and stored as its own map key and
            // value.
            if (genres.size() == 1) {
                if (genreTranslations != null) {
                    genreTranslations.put(genres.get(0), genres.get(0));
                }
                appendSpan(ssb, genres.get(0), "genres_title_desc", onSpanClickListener, linkTextColor);
                return ssb;
            }

            for (int i = 0; i < genres.size() - 1; i++) {
                if (genreTranslations != null) {
                    genreTranslations.put(genres.get(i), genres.get(i));
                }
                appendSpan(ssb, genres.get(i), "genres_title_desc", onSpanClickListener, linkTextColor).append(", ");
            }

            appendSpan(ssb, genres.get(genres.size() - 1), "genres_title_desc", onSpanClickListener, linkTextColor);

            if (genreTranslations != null) {
                genreTranslations.put(genres.get(genres.size() - 1), genres.get(genres.size() - 1));
            }
        }

        return ssb;
    }

    /**
     * Builds four spans in a fixed order: the agreement text and "& " in contentTextColor with
     * target none, then the terms and privacy titles in linkTextColor with targets tos and
     * privacy. Every part is a ClickableTextSpan, so the listener also sees taps on the plain
     * parts and must ignore target none.
     */
    public SpannableStringBuilder buildTermsText(ClickableTextSpan.OnSpanClickListener onSpanClickListener,
                                                 Integer contentTextColor, Integer linkTextColor) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        appendSpan(ssb, Translations.translate("label_sign_up_agree_terms_of_use_and_privacy_policy"), "none", onSpanClickListener, contentTextColor);
        // The space is appended inside the span, which separates the terms title from the "& "
        // that follows.
        appendSpan(ssb, Translations.translate("customer_care_terms_term_of_use") + " ", "tos", onSpanClickListener, linkTextColor);
        appendSpan(ssb, "& ", "none", onSpanClickListener, contentTextColor);
        appendSpan(ssb, Translations.translate("customer_care_privacy_title"), "privacy", onSpanClickListener, linkTextColor);
        return ssb;
    }

}
