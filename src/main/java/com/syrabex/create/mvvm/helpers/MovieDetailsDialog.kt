/*
 * Shows a media item's metadata in a modal dialog and turns taps on genre, cast and director links
 * into a listing screen. onCreate inflates the binding and then, in order, colours the text, sets
 * the translated labels, fills and shows or hides each metadata row, and wires dismissal. Each row
 * appears only when the item has data for it and the screen config's categories list contains that
 * row's key. The MediaSpanBuilder texts get this dialog as their OnSpanClickListener. onClick maps
 * the span type to a people type, and loadListingActivity copies a template page component, fills
 * the placeholders in its playlist params and starts ListingActivity.
 */
package com.syrabex.create.mvvm.helpers

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.syrabex.create.custom.ClickableTextSpan.OnSpanClickListener
import com.syrabex.create.custom.MediaSpanBuilder
import com.syrabex.create.models.ScreenConfig
import com.syrabex.create.models.Translations
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.activities.ListingActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.createv2.databinding.MovieDetailsDialogBinding
import com.syrabex.downloadmanager.utils.StringUtil
import com.quanenia.dcn.R
import com.google.gson.Gson
import java.util.Locale

/**
 * The dialog uses the popUpTheme style, and it is its own span click listener, so the genre, cast
 * and director spans call back into onClick.
 */
class MovieDetailsDialog(
    val mContext: Context,
    private val mMediaItem: MediaItem,
    private val layoutInflater: LayoutInflater,
    val featureCatalog: ScreenConfig,
) : Dialog(mContext, R.style.popUpTheme), OnSpanClickListener {

    /**
     * This binding is assigned only in onCreate, so every helper that touches a view must run
     * after inflation or it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MovieDetailsDialogBinding
    /**
     * Supplies the tertiary text colour given to the genre, cast and director span builders.
     */
    private var metaTheme: Theme = featureCatalog.theme
    /**
     * Handed to buildGenresText and read by loadListing to look up the {metadata} value for a
     * tapped genre name.
     */
    private val genreHashMap = HashMap<String, String>()

    /**
     * The result is true only when categories is non-null, non-empty and contains the key. A null
     * or empty list hides every gated row. For example, with categories ["title","year"], "genre"
     * gives false and the genre row is hidden.
     */
    private fun checkFieldsVisibility(key: String): Boolean {
        if (!featureCatalog.categories.isNullOrEmpty()) {
            return featureCatalog.categories.contains(key)
        }
        return false
    }

    /**
     * Works like loadListingActivity, with three differences: the genre value comes from
     * genreHashMap, {media_type} is not replaced, and the intent is built directly with the
     * "KEY_PAGE_COMPONENT" extra.
     */
    private fun loadListing(peopleType: String, personName: String) {
        try {
            // Genre listings use the first component of nextPage, and cast or director listings
            // use the first component of landingPage. An empty list throws here, and the catch
            // below handles it.
            var pageComponent: PageComponent? = if (peopleType.equals("genre", ignoreCase = true)) {
                featureCatalog.nextPage.pageComponents[0]
            } else {
                featureCatalog.landingPage.pageComponents[0]
            }
            // The Gson round trip builds a new PageComponent, so the edits below do not change the
            // shared template held in featureCatalog.
            val gson = Gson()
            val json = gson.toJson(pageComponent)
            pageComponent = gson.fromJson(json, PageComponent::class.java)
            pageComponent?.title = personName
            pageComponent?.pageName = personName
            // show component title should be hidden
            pageComponent?.dimensions?.showComponentTitle = false
            pageComponent?.dimensions?.subType = "listing"
            pageComponent?.maxItems = 200
            // Replace the placeholders in the playlist params
            if (pageComponent?.playlist != null && pageComponent.playlist?.params != null) {
                var personId: String? = null
                var genreValue: String? = null

                if (peopleType.equals("director", ignoreCase = true) && mMediaItem != null) {
                    personId = mMediaItem.getDirectorId(personName)
                }
                if (peopleType.equals("cast", ignoreCase = true)) {
                    personId = mMediaItem.getCastId(personName)
                }
                if (peopleType.equals("genre", ignoreCase = true)) {
                    genreValue = genreHashMap[personName]
                }

                // If the name matched no director or cast id, {people_id} is left in place.
                if (personId != null) {
                    pageComponent.playlist?.params =
                        pageComponent.playlist?.params?.replace("{people_id}", personId)
                }
                // For example, params "type={people_type}&id={people_id}" for a cast member whose
                // id is "42" becomes "type=cast&id=42".
                pageComponent.playlist?.params =
                    pageComponent.playlist?.params?.replace("{people_type}", peopleType)

                if (genreValue != null) {
                    pageComponent.playlist?.params =
                        pageComponent.playlist?.params?.replace("{metadata}", genreValue)
                }
            }

            val intent = Intent(getContext(), ListingActivity::class.java)
            intent.putExtra("KEY_PAGE_COMPONENT", pageComponent)
            getContext().startActivity(intent)
        } catch (e: Exception) {
            Log.e("DetailsPage", "Exception in loading listing page")
        }
    }

    /**
     * onClick uses this path. Like loadListing, it retitles a copy of the template component as a
     * 200-item listing, then fills {people_id}, {people_type}, {metadata} and {media_type} before
     * starting ListingActivity.
     */
    private fun loadListingActivity(peopleType: String, personName: String) {
        try {
            var pageComponent: PageComponent? = if (peopleType.equals("genre", ignoreCase = true)) {
                featureCatalog.nextPage.pageComponents[0]
            } else {
                featureCatalog.landingPage.pageComponents[0]
            }
            val gson = Gson()
            val json = gson.toJson(pageComponent)
            pageComponent = gson.fromJson(json, PageComponent::class.java)
            pageComponent?.title = personName
            pageComponent?.pageName = personName
            // show component title should be hidden
            pageComponent?.dimensions?.showComponentTitle = false
            pageComponent?.dimensions?.subType = "listing"
            pageComponent?.maxItems = 200
            // Replace the placeholders in the playlist params
            if (pageComponent?.playlist != null && pageComponent.playlist?.params != null) {
                var personId: String? = null
                var genreValue: String? = null
                if (peopleType.equals("director", ignoreCase = true)) {
                    personId = mMediaItem.getDirectorId(personName)
                }
                if (peopleType.equals("cast", ignoreCase = true)) {
                    personId = mMediaItem.getCastId(personName)
                }
                if (peopleType.equals("genre", ignoreCase = true)) {
                    // For genres the tapped value itself becomes the {metadata} replacement. No
                    // map lookup is done here.
                    genreValue = personName
                }
                if (personId != null) {
                    pageComponent.playlist?.params =
                        pageComponent.playlist?.params?.replace("{people_id}", personId)
                }
                pageComponent.playlist?.params =
                    pageComponent.playlist?.params?.replace("{people_type}", peopleType)

                if (genreValue != null) {
                    pageComponent.playlist?.params =
                        pageComponent.playlist?.params?.replace("{metadata}", genreValue)
                }
                // A null stringType replaces {media_type} with an empty string, so the placeholder
                // never remains in the params.
                pageComponent.playlist?.params = pageComponent.playlist?.params?.replace("{media_type}", mMediaItem.stringType ?: "")
            }
            val intent = ListingActivity.getStartIntent(mContext, pageComponent)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            Log.e("DetailsPage", "Exception in loading listing page")
        }
    }

    /**
     * Tapping either the close button or the root layout dismisses the dialog.
     */
    private fun setClickListeners() {
        binding.closeButton.setOnClickListener { dismiss() }
        binding.rootLayout.setOnClickListener { dismiss() }
    }

    /**
     * Each block checks that the item has data and that the category key is enabled, then sets
     * VISIBLE and the text, or sets GONE. Every branch sets visibility explicitly, so the result
     * does not depend on the layout's default.
     */
    private fun setMetaDataLayout() {
        if (checkFieldsVisibility("title")) {
            binding.primaryTitle.text = mMediaItem.title
        }
        // The year row needs a non-empty releaseYear and the "year" key.
        if (mMediaItem.releaseYear == null || mMediaItem.releaseYear.isEmpty() || !checkFieldsVisibility("year")) {
            binding.mediaReleaseYear.visibility = View.GONE
        } else {
            binding.mediaReleaseYear.visibility = View.VISIBLE
            binding.mediaReleaseYear.text = mMediaItem.releaseYear
        }
        val parentalRating: String? = mMediaItem.parentalControl
        // The guidance badge needs both a non-empty parentalControlList and a non-empty
        // parentalControl string, and it shows only the string.
        if (!mMediaItem.parentalControlList.isNullOrEmpty() && !parentalRating.isNullOrEmpty() && checkFieldsVisibility("parentalControl")) {
            binding.mediaParentalGuidanceLayout.visibility = View.VISIBLE
            binding.mediaParentalGuidance.text = mMediaItem.parentalControl
        } else {
            binding.mediaParentalGuidanceLayout.visibility = View.GONE
        }
        if ((mMediaItem.maxQualityAvailable != null && mMediaItem.maxQualityAvailable.isNotEmpty() && checkFieldsVisibility("qualityIndicator"))) {
            binding.resolutionText.text = mMediaItem.maxQualityAvailable
            binding.resolutionLayout.visibility = View.VISIBLE
        } else {
            binding.resolutionLayout.visibility = View.GONE
        }

        val subtitleLanguages = mMediaItem.subtitleLanguages
        // This subtitle indicator is gated by the key "subTitle". The subtitle language row
        // further down uses "subtitleLanguage", so each can be enabled on its own.
        if ((subtitleLanguages != null && subtitleLanguages.isNotEmpty() && checkFieldsVisibility("subTitle"))) {
            binding.subtitleLayout.visibility = View.VISIBLE
        } else {
            binding.subtitleLayout.visibility = View.GONE
        }
        // Visibility is decided by duration, but the text shown is formatted from displayDuration.
        // Only a duration of exactly 0 hides the row.
        if (mMediaItem.duration == 0L || !checkFieldsVisibility(
                "duration"
            )
        ) {
            binding.mediaDuration.visibility = View.GONE
        } else {
            binding.mediaDuration.visibility = View.VISIBLE
            binding.mediaDuration.text = RailComponentHelper.getAssetDuration(mMediaItem.displayDuration)
        }

        val genres = mMediaItem.genre //get genre list
        val cast = mMediaItem.cast
        val movieMakers = mMediaItem.directors
        // LinkMovementMethod is what lets the clickable spans receive taps. The same instance is
        // shared by the genre, cast and director text views.
        val movementMethod: MovementMethod = LinkMovementMethod.getInstance()
        // The row stays hidden when the first genre is empty, even if later entries have values.
        // The cast, director and language rows follow the same rule.
        if (genres != null && genres.isNotEmpty() && !StringUtil.isEmpty(genres[0]) && checkFieldsVisibility("genre")) {
            binding.genreLayout.visibility = View.VISIBLE
            // call Media Span Builder here
            val genreText: Spanned = MediaSpanBuilder().buildGenresText(
                mMediaItem,
                this,
                ThemeEngine.getColor(metaTheme.body.text.tertiaryColor.code),
                null,
                genreHashMap
            )
            binding.genreText.text = genreText
            binding.genreText.movementMethod = movementMethod
        } else {
            binding.genreLayout.visibility = View.GONE
        }

        if (cast != null && cast.isNotEmpty() && !StringUtil.isEmpty(cast[0]) && checkFieldsVisibility(
                "actor"
            )
        ) {
            binding.castLayout.visibility = View.VISIBLE
            val castText: Spanned = MediaSpanBuilder().buildCastText(
                mMediaItem,
                this,
                ThemeEngine.getColor(metaTheme.body.text.tertiaryColor.code),
                null
            )
            binding.castText.text = castText
            binding.castText.movementMethod = movementMethod
        } else {
            binding.castLayout.visibility = View.GONE
        }

        // The director row follows the same pattern as the cast row, gated by the "director" key.
        if (movieMakers != null && movieMakers.isNotEmpty() && !StringUtil.isEmpty(movieMakers[0]) && checkFieldsVisibility(
                "director"
            )
        ) {
            binding.directorLayout.visibility = View.VISIBLE
            val directorText: Spanned = MediaSpanBuilder().buildDirectorsText(
                mMediaItem, this,
                ThemeEngine.getColor(metaTheme.body.text.tertiaryColor.code),
                null
            )
            binding.directorText.text = directorText
            binding.directorText.movementMethod = movementMethod
        } else {
            binding.directorLayout.visibility = View.GONE
        }
        // The description is shown as plain text when it is non-empty and the "description" key is
        // enabled.
        if ((mMediaItem.description == null || mMediaItem.description.isEmpty()) || !checkFieldsVisibility(
                "description"
            )
        ) {
            binding.detailDescription.visibility = View.GONE
        } else {
            binding.detailDescription.visibility = View.VISIBLE
            binding.detailDescription.text = mMediaItem.description
        }
        val listCountries = mMediaItem.countryOfOrigin
        if (!listCountries.isNullOrEmpty() && checkFieldsVisibility("countryOfOrigin")){
            binding.countryLayout.visibility = View.VISIBLE
            // The builder stays null until the first country, so the names are joined with ", "
            // and no leading separator. Each name is trimmed, spaces become underscores and it is
            // lowercased in the default locale. For example, " United States" gives the key
            // "label_origin_country_united_states", and the translation of that key is what is
            // shown.
            var country: StringBuilder? = null
            for (countryValue in listCountries) {
                val name = countryValue.trim().replace(" ", "_").lowercase(Locale.getDefault())
                val keyError = "label_origin_country_$name"
                if (country == null) {
                    country = StringBuilder(Translations.translate(keyError))
                } else {
                    country.append(", ").append(Translations.translate(keyError))
                }
            }
            binding.countryText.text = country
        } else {
            binding.countryLayout.visibility = View.GONE
        }

        // Only the first parental control entry is shown. The text is built as "rating | tag1,
        // tag2", and each tag is translated through a "label_rating_tag_" key.
        if (!mMediaItem.parentalControlList.isNullOrEmpty() && checkFieldsVisibility("parentalControl")) {
            binding.ratingLayout.visibility = View.VISIBLE
            val ratingCategories = mMediaItem.parentalControlList
            val parentalControl = ratingCategories!![0]
            val result = StringBuilder()
            if (parentalControl.rating != null && parentalControl.rating.isNotEmpty()) {
                result.append(parentalControl.rating).append(" | ")
            }
            val ratingTags = parentalControl.ratingTag
            if (ratingTags != null && ratingTags.isNotEmpty()) {
                var i = 0
                while (i < ratingTags.size) {
                    val value = ratingTags[i]
                    val name = value.replace(" ", "_").lowercase(Locale.getDefault())
                    // A comma follows every tag except one equal to the last tag, so the list ends
                    // without a trailing separator. For example, a rating of "12" with tags
                    // ["Violence","Bad Language"] gives "12 | " +
                    // translate(label_rating_tag_violence) + ", " +
                    // translate(label_rating_tag_bad_language).
                    if (value != ratingTags[ratingTags.size - 1]) {
                        result.append(Translations.translate("label_rating_tag_$name")).append(", ")
                    } else {
                        result.append(Translations.translate("label_rating_tag_$name"))
                    }
                    i++
                }
            }
            var ratingText = result.toString()
            // With a rating but no tags, the text is "12 | ", and the dangling separator is
            // removed to leave "12".
            if (ratingText.endsWith(" | ")) {
                ratingText = ratingText.removeSuffix(" | ")
            }
            // If there is neither a rating nor any tags, the builder is empty and the row is
            // hidden, even though the block above made it visible.
            if (result.isNotEmpty()) {
                binding.ratingText.text = ratingText
            } else {
                binding.ratingLayout.visibility = View.GONE
            }
        } else {
            binding.ratingLayout.visibility = View.GONE
        }
        // Original languages are translated with the same "label_audio_languages_" keys as audio
        // languages. Unlike countries, these names are not trimmed, and lowercase() uses the root
        // locale. For example, "Brazilian Portuguese" gives
        // "label_audio_languages_brazilian_portuguese".
        val originalLanguages = mMediaItem.originalLanguages
        if (originalLanguages != null && originalLanguages.isNotEmpty() && !StringUtil.isEmpty(
                originalLanguages[0]
            ) && checkFieldsVisibility("originalLanguage")
        ) {
            binding.originalLanguageLayout.visibility = View.VISIBLE
            var origLanguages: StringBuilder? = null
            for (language in originalLanguages) {
                if (origLanguages == null) {
                    origLanguages = StringBuilder(
                        Translations.translate(
                            "label_audio_languages_" + language.replace(
                                " ",
                                "_"
                            ).lowercase()
                        )
                    )
                } else {
                    origLanguages.append(", ")
                    origLanguages.append(
                        Translations.translate(
                            "label_audio_languages_" + language.replace(
                                " ",
                                "_"
                            ).lowercase()
                        )
                    )
                }
            }
            binding.originalLanguageText.text = origLanguages
        } else {
            binding.originalLanguageLayout.visibility = View.GONE
        }
        // Audio languages are built the same way: each name becomes a translated
        // "label_audio_languages_" key, joined with ", ".
        val audioLanguages = mMediaItem.audioLanguages
        if (audioLanguages != null && audioLanguages.isNotEmpty() && !StringUtil.isEmpty(
                audioLanguages[0]
            ) && checkFieldsVisibility("audioLanguages")
        ) {
            binding.audioLanguageLayout.visibility = View.VISIBLE
            var audioLanguage: StringBuilder? = null
            for (language in audioLanguages) {
                if (audioLanguage == null) {
                    audioLanguage = StringBuilder(
                        Translations.translate(
                            "label_audio_languages_" + language.replace(
                                " ",
                                "_"
                            ).lowercase()
                        )
                    )
                } else {
                    audioLanguage.append(", ")
                    audioLanguage.append(
                        Translations.translate(
                            "label_audio_languages_" + language.replace(
                                " ",
                                "_"
                            ).lowercase()
                        )
                    )
                }
            }
            binding.audioLanguageText.text = audioLanguage
        } else {
            binding.audioLanguageLayout.visibility = View.GONE
        }
        // Subtitle languages use "label_subtitle_languages_" keys and reuse the subtitleLanguages
        // list read above for the subtitle indicator.
        if (subtitleLanguages != null && subtitleLanguages.isNotEmpty() && !StringUtil.isEmpty(
                subtitleLanguages[0]
            ) && checkFieldsVisibility("subtitleLanguage")
        ) {
            binding.subtitleLanguageLayout.visibility = View.VISIBLE
            var subtitleLanguage: StringBuilder? = null
            for (language in subtitleLanguages) {
                if (subtitleLanguage == null) {
                    subtitleLanguage = StringBuilder(
                        Translations.translate(
                            "label_subtitle_languages_" + language.replace(
                                " ",
                                "_"
                            ).lowercase()
                        )
                    )
                } else {
                    subtitleLanguage.append(", ")
                    subtitleLanguage.append(
                        Translations.translate(
                            "label_subtitle_languages_" + language.replace(
                                " ",
                                "_"
                            ).lowercase()
                        )
                    )
                }
            }
            binding.subtitleLanguageText.text = subtitleLanguage
        } else {
            binding.subtitleLanguageLayout.visibility = View.GONE
        }
    }

    /**
     * Label views take the header tertiary text colour and value views take the header primary
     * colour, except originalLanguageLabel, which takes the body accent primary colour. Any
     * missing level in the theme chain passes a null code to ThemeEngine.getColor.
     */
    private fun setTextTheme() {
        binding.detailDescription.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.primaryTitle.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
        binding.mediaDuration.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.mediaReleaseYear.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.mediaParentalGuidance.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.resolutionText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.countryLabel.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.countryText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
        binding.ratingLabel.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.ratingText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
        binding.originalLanguageLabel.setTextColor(ThemeEngine.getColor(featureCatalog.theme.body?.accent?.primaryColor?.code))
        binding.originalLanguageText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
        binding.audioLanguageLabel.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.audioLanguageText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
        binding.subtitleLanguageLabel.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.subtitleLanguageText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
        binding.genreLabel.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.castLabel.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.directorLabel.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.tertiaryColor?.code))
        binding.genreText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
        binding.castText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
        binding.directorText.setTextColor(ThemeEngine.getColor(featureCatalog.theme.header?.text?.primaryColor?.code))
    }

    /**
     * The row captions come from fixed translation keys. The title and the values are set in
     * setMetaDataLayout instead.
     */
    private fun setTextToLabels() {
        binding.genreLabel.text = Translations.translate("label_details_genre")
        binding.castLabel.text = Translations.translate("label_details_cast")
        binding.directorLabel.text = Translations.translate("label_details_director")
        binding.countryLabel.text = Translations.translate("label_details_country")
        binding.ratingLabel.text = Translations.translate("label_details_rating")
        binding.originalLanguageLabel.text =
            Translations.translate("label_details_original_language")
        binding.audioLanguageLabel.text = Translations.translate("label_details_audio_language")
        binding.subtitleLanguageLabel.text =
            Translations.translate("label_details_subtitle_language")
    }

    /**
     * The span type sets which listing opens. "genres_title_desc" maps to genre,
     * "actors_score_desc" to cast and "directors_score_desc" to director, compared
     * case-insensitively. A null or unknown type does nothing, and a null value is passed on as an
     * empty string.
     */
    override fun onClick(type: String?, value: String?, displayValue: String?) {
        if (("genres_title_desc").equals(
                type,
                ignoreCase = true
            )
        ) {
            loadListingActivity("genre", value ?: "")
        }
        if (("actors_score_desc").equals(
                type,
                ignoreCase = true
            )
        ) {
            loadListingActivity("cast", value ?: "")
        }
        if (("directors_score_desc").equals(
                type,
                ignoreCase = true
            )
        ) {
            loadListingActivity("director", value ?: "")
        }
    }

    /**
     * The binding is inflated with no parent and set as the content first, because every helper
     * after it reads the lateinit binding. The helpers then style the views, label them, fill and
     * show or hide the rows, and attach the dismiss listeners.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.movie_details_dialog, null, false)
        setContentView(binding.root)
        setTextTheme()
        setTextToLabels()
        setMetaDataLayout()
        setClickListeners()
    }
}
