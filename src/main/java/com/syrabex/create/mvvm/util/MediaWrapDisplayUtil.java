/*
 * Turns Asset metadata into the strings that the media detail views display. The Asset overloads
 * collect genres, languages and credits into arrays, using an empty array when the source list is
 * null, or pass the asset's lists through. The String[] overloads then join those arrays with a
 * label, a separator, a cap on how many items appear, and a fixed fallback for empty input. A
 * typical flow is getGenre(asset) feeding getGenre(String[]).
 */
package com.syrabex.create.mvvm.util;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.ParentalControl;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Person;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Credit;

import java.util.ArrayList;
import java.util.List;

public class MediaWrapDisplayUtil {

    /**
     * Keeps whole hours and minutes only. For example, 5,400,000 ms gives "1h30m" and 45,000 ms
     * gives "". Hours wrap at 24, so 25 hours prints "1h".
     */
    public static String getDuration(long duration) {
        if (duration == 0) {
            return "";
        }
        int minute = (int) ((duration / (1000 * 60)) % 60);
        int hour = (int) ((duration / (1000 * 60 * 60)) % 24);
        StringBuilder builder = new StringBuilder();
        if (hour != 0) {
            builder.append(hour).append("h");
        }
        if (minute != 0) {
            builder.append(minute).append("m");
        }
        return builder.toString();
    }

    /**
     * Role matching ignores case, so "director" matches "Director". A null role or a null credit
     * list yields an empty array.
     */
    private static String[] getCreditForRole(String role, @NonNull Asset asset) {
        List<Credit> creditList = asset.getCredits();
        if (creditList == null) {
            return new String[]{};
        } else {
            List<String> credits = new ArrayList<String>();
            for (Credit credit : creditList) {
                if (role != null && role.equalsIgnoreCase(credit.getType())) {
                    credits.add(credit.getName());
                }
            }
            return credits.toArray(new String[]{});
        }
    }

    @NonNull
    public static String[] getGenre(@NonNull Asset asset) {
        String[] genres;
        if (asset.getGenres() == null) {
            genres = new String[]{};
        } else {
            int i = 0;
            // The array is sized from the list and filled in iteration order.
            genres = new String[asset.getGenres().size()];
            for (String genre : asset.getGenres()) {
                genres[i] = genre;
                i++;
            }
        }
        return genres;
    }

    @NonNull
    public static String[] getAudioLanguages(@NonNull Asset asset) {
        String[] languages;
        if (asset.getAudioLanguages() != null) {
            languages = asset.getAudioLanguages().toArray(new String[]{});
        } else {
            languages = new String[]{};
        }
        return languages;
    }

    @NonNull
    public static String[] getOriginalLanguages(@NonNull Asset asset) {
        String[] languages;
        if (asset.getOriginalLanguages() != null) {
            languages = asset.getOriginalLanguages().toArray(new String[]{});
        } else {
            languages = new String[]{};
        }
        return languages;
    }

    @NonNull
    public static String[] getSubtitleLanguages(@NonNull Asset asset) {
        String[] languages;
        // Subtitle languages are read from the asset's subtypes list.
        if (asset.getSubtypes() != null) {
            languages = asset.getSubtypes().toArray(new String[]{});
        } else {
            languages = new String[]{};
        }
        return languages;
    }

    @NonNull
    public static List<Person> getCast(@NonNull Asset asset) {
        return asset.getCast();
    }

    @NonNull
    public static List<Person> getDirectors(@NonNull Asset asset) {
        return asset.getDirector();
    }

    @NonNull
    public static List<ParentalControl> getParentalControlList(@NonNull Asset asset) {
        return asset.getParentalControl();
    }

    /**
     * Uses the rating of the first parental control entry. It falls back to "PG" when the list is
     * null or empty or its first entry is null.
     */
    @NonNull
    public static String getContentRating(@NonNull Asset asset) {
        return asset.getParentalControl() != null &&
                asset.getParentalControl().size() > 0 && asset.getParentalControl().get(0) != null ? asset.getParentalControl().get(0).getRating() : "PG";
    }

    @NonNull
    public static List<String> getCountry(@NonNull Asset asset) {
        return asset.getCountry();
    }

    @NonNull
    public static List<String> getCountryOfOrigin(@NonNull Asset asset) {
        return asset.getCountryOfOrigin();
    }

    /**
     * Shows at most four names, one per line, with no trailing newline. Six names give the first
     * four joined by three newlines. Null or empty input gives "N/A".
     */
    public static String getCast(String[] cast) {
        StringBuilder castBuilder = new StringBuilder();
        if (cast != null && cast.length >= 1) {
            int maxCastMembersCount = 4;
            int maxCount = Math.min(cast.length, maxCastMembersCount);
            for (int i = 0; i < maxCount; i++) {
                castBuilder.append(cast[i]);
                if (i < maxCount - 1) {
                    castBuilder.append("\n");
                }
            }
        } else {
            return "N/A";
        }
        return castBuilder.toString();
    }

    /**
     * Joins every name with a bare comma after a label that has two spaces: ["A","B"] gives
     * "Director:  A,B". Empty input gives "".
     */
    public static String getDirectors(String[] directors) {
        StringBuilder directorsBuilder = new StringBuilder();
        if (directors != null && directors.length >= 1) {
            directorsBuilder.append("Director:  ");
            for (int i = 0; i < directors.length; i++) {
                directorsBuilder.append(directors[i]);
                if (i < directors.length - 1) {
                    directorsBuilder.append(",");
                }
            }
        } else {
            return "";
        }
        return directorsBuilder.toString();
    }

    /**
     * ["en","fr"] gives "Audio: en,fr". Null or empty input falls back to "Audio: English".
     */
    public static String getAudioLanguages(String[] audioLanguages) {
        StringBuilder languages = new StringBuilder();
        if (audioLanguages != null && audioLanguages.length >= 1) {
            languages.append("Audio: ");
            for (int i = 0; i < audioLanguages.length; i++) {
                languages.append(audioLanguages[i]);
                if (i < audioLanguages.length - 1) {
                    languages.append(",");
                }
            }
        } else {
            return "Audio: English";
        }
        return languages.toString();
    }

    /**
     * The label has two spaces but the fallback "Subtitles: None" has one, so both strings must be
     * updated together if the label changes.
     */
    public static String getSubtitleLanguages(String[] subtitleLanguages) {
        StringBuilder languages = new StringBuilder();
        if (subtitleLanguages != null && subtitleLanguages.length >= 1) {
            languages.append("Subtitles:  ");
            for (int i = 0; i < subtitleLanguages.length; i++) {
                languages.append(subtitleLanguages[i]);
                if (i < subtitleLanguages.length - 1) {
                    languages.append(",");
                }
            }
        } else {
            return "Subtitles: None";
        }
        return languages.toString();
    }

    /**
     * Caps the result at three genres joined by "/". ["Drama","Crime","Thriller","War"] gives
     * "Drama/Crime/Thriller". Empty input gives "".
     */
    public static String getGenre(String[] genre) {
        StringBuilder genreBuilder = new StringBuilder();
        if (genre != null && genre.length >= 1) {
            int maxGenreCount = 3;
            int maxCount = Math.min(genre.length, maxGenreCount);
            for (int i = 0; i < maxCount; i++) {
                genreBuilder.append(genre[i]);
                if (i < maxCount - 1) {
                    genreBuilder.append("/");
                }
            }
        } else {
            return "";
        }
        return genreBuilder.toString();
    }
}
