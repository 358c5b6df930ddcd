package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sports data of a match asset: the match with its two teams, the competition and the
 * tournament calendar. It travels in a Parcel as one Serializable.
 */
public class Sports implements Parcelable, Serializable {

    @Expose
    @SerializedName("match")
    private Match match;

    @Expose
    @SerializedName("competition")
    private Competition competition;

    @Expose
    @SerializedName("tournamentCalendar")
    private TournamentCalendar tournamentCalendar;

    public Sports() {
    }

    protected Sports(Parcel in) {
        Sports sports = (Sports) in.readSerializable();
        if (sports != null) {
            match = sports.match;
            competition = sports.competition;
            tournamentCalendar = sports.tournamentCalendar;
        }
    }

    public static final Creator<Sports> CREATOR = new Creator<Sports>() {
        @Override
        public Sports createFromParcel(Parcel in) {
            return new Sports(in);
        }

        @Override
        public Sports[] newArray(int size) {
            return new Sports[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Match getMatch() {
        return match;
    }

    public Competition getCompetition() {
        return competition;
    }

    public TournamentCalendar getTournamentCalendar() {
        return tournamentCalendar;
    }

    /** A match: its feed id and its two teams. */
    public static class Match implements Serializable {
        @Expose
        @SerializedName("opId")
        private String opId;
        @Expose
        @SerializedName("homeTeam")
        private Team homeTeam;
        @Expose
        @SerializedName("awayTeam")
        private Team awayTeam;

        public String getOpId() {
            return opId;
        }

        public Team getHomeTeam() {
            return homeTeam;
        }

        public Team getAwayTeam() {
            return awayTeam;
        }

        @Expose
        @SerializedName("score")
        private String score;

        public String getScore() {
            return score;
        }
    }

    /** A team: its feed id and its logo. */
    public static class Team implements Serializable {
        @Expose
        @SerializedName("opId")
        private String opId;
        @Expose
        @SerializedName("logoImage")
        private Logo logoImage;

        public String getOpId() {
            return opId;
        }

        public Logo getLogoImage() {
            return logoImage;
        }

        @Expose
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /** A team logo's URL. */
    public static class Logo implements Serializable {
        @Expose
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** A competition: its feed id. */
    public static class Competition implements Serializable {
        @Expose
        @SerializedName("opId")
        private String opId;

        public String getOpId() {
            return opId;
        }

        @Expose
        @SerializedName("competitionLogo")
        private Logo competitionLogo;

        public Logo getCompetitionLogo() {
            return competitionLogo;
        }
    }
}
