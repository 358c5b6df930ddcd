/*
 * Stand-in server part: stands in for the sports services (MpxApi's SportsService on
 * https://sports-api.example/v1b3/ and the SoccerApi statistics on https://sportstats-api.example/dev-g/),
 * the reels stream host (api-v3.reels.example) and the EPG feed host
 * (feed.entertainment.tv.theplatform.com), and the engagement host (engage.example, a counting sink).
 * Match data, line-ups, standings, head-to-head, commentary and statistics are worked out from
 * the catalogue's matches and their events; reels streams and channel feeds come from the platform API.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.Catalogue.Match;
import stubs.server.Catalogue.Team;
import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

import static stubs.server.StubServer.object;

final class FeedsApi {
    private final StubServer server;
    private final Catalogue data;
    private final PlatformApi platform;

    FeedsApi(StubServer server) {
        this.server = server;
        this.data = server.data;
        this.platform = new PlatformApi(server);
    }

    Response handle(Request r) {
        if (r.host.equals("engage.example")) {
            server.count("engage", 1);
            return Response.json(200, object("status", "success"));
        }
        if (r.host.equals("api-v3.reels.example") || r.host.equals("feed.entertainment.tv.theplatform.com")) {
            return platform.handle(r);
        }
        String p = r.path.replaceAll("/+$", "");
        String call = p.substring(p.lastIndexOf('/') + 1).toLowerCase();
        if (!p.contains("/Soccer/")) return null;
        server.count("sports", 1);
        Match m = data.match(r.param("match", ""));
        switch (call) {
            case "competitions":
                return ok(info(object("competitions", arr(object("title", "Gulf League", "competitionCode", "comp-1",
                        "opId", "1", "season", "2024")))));
            case "fixture": {
                JsonArray fixtures = new JsonArray();
                for (Match x : data.matches) fixtures.add(fixture(x));
                return ok(info(object("FixtureInfo", fixtures)));
            }
            case "prematch":
                return ok(headToHead(m));
            case "matchstat":
                return ok(stats(m));
            case "lineupprematch":
                return ok(lineups(m));
            case "resultsstandings":
                return ok(standings());
            case "commentary":
            case "matchhighlights":
                return ok(commentary(m, call.equals("matchhighlights")));
            default:
                return null;
        }
    }

    private static JsonObject info(JsonObject apiInfo) {
        return object("result", arr(object("message", "success", "statuscode", "200")), "APIinfo", arr(apiInfo));
    }

    private static JsonArray arr(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    private static String logo(Team t) {
        return "https://cdn.example/sports/teams/" + t.id + ".png";
    }

    private JsonObject fixture(Match m) {
        return object("MatchID", m.item.id, "MatchStatus", m.status, "MatchDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(m.kickoff)),
                "CompetitionID", "comp-1", "CompetitionName", "Gulf League", "SeasonID", "2024", "GroupName", "",
                "HomeTeamID", m.home.id, "HomeTeamName", m.home.name, "HomeTeamImageURL", logo(m.home),
                "AwayTeamID", m.away.id, "AwayTeamName", m.away.name, "AwayTeamImageURL", logo(m.away),
                "HomeScore", String.valueOf(m.homeScore), "AwayScore", String.valueOf(m.awayScore),
                "HomeScoreET", "", "AwayScoreET", "", "HomeScorePK", "", "AwayScorePK", "", "MatchVenue", "City Stadium",
                "ChannelID", "3002", "ChannelDisplayName", "Sports HD", "HasLiveYN", "Y", "HasOnDemandYN", "Y",
                "IsLive", "N", "Period", m.status.equals("Played") ? "FullTime" : "PreMatch", "DST", "0", "hasLiveYN1", "Y");
    }

    private JsonArray teams(Match m) {
        return arr(object("TeamID", m.home.id, "TeamDisplayName", m.home.name, "TeamImageUrl", logo(m.home), "HomeAway", "Home"),
                object("TeamID", m.away.id, "TeamDisplayName", m.away.name, "TeamImageUrl", logo(m.away), "HomeAway", "Away"));
    }

    /** Head-to-head over every played match between the two teams in the catalogue. */
    private JsonObject headToHead(Match m) {
        int played = 0;
        int drawn = 0;
        int homeWins = 0;
        int awayWins = 0;
        JsonArray meetings = new JsonArray();
        for (Match x : data.matches) {
            if (!x.status.equals("Played") || x == m && !m.status.equals("Played")) continue;
            boolean same = x.home == m.home && x.away == m.away;
            boolean swapped = x.home == m.away && x.away == m.home;
            if (!same && !swapped) continue;
            played++;
            int a = same ? x.homeScore : x.awayScore;
            int b = same ? x.awayScore : x.homeScore;
            if (a == b) drawn++; else if (a > b) homeWins++; else awayWins++;
            meetings.add(object("MatchDateTime", Instant.ofEpochMilli(x.kickoff).toString(), "HomeTeamDisplayName", x.home.name,
                    "AwayTeamDisplayName", x.away.name, "HomeTeamScore", String.valueOf(x.homeScore),
                    "AwayTeamScore", String.valueOf(x.awayScore), "HomeTeamImageUrl", logo(x.home), "AwayTeamImageUrl", logo(x.away)));
        }
        JsonObject h2h = object("Played", String.valueOf(played), "Drawn", String.valueOf(drawn),
                "Wins", object("Home", String.valueOf(homeWins), "Away", String.valueOf(awayWins)),
                "HomeWins", object("Home", String.valueOf(homeWins), "Away", "0"),
                "AwayWins", object("Home", "0", "Away", String.valueOf(awayWins)));
        JsonObject info = object("TeamInfo", teams(m), "Head to Head", h2h, "Previous Meetings", meetings,
                "MatchInfo", object("MatchId", m.item.id, "MatchStatus", m.status, "KickOffTime", Instant.ofEpochMilli(m.kickoff).toString(),
                        "FinishTime", "", "HomeTeamID", m.home.id, "AwayTeamID", m.away.id),
                "FixtureInfo", arr(fixture(m)));
        return info(info);
    }

    /** Statistics counted from the match's events. */
    private JsonObject stats(Match m) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        counts.put("Goals", new int[2]);
        counts.put("Yellow cards", new int[2]);
        counts.put("Red cards", new int[2]);
        for (String[] e : m.events) {
            int side = e[1].equals(m.home.id) ? 0 : 1;
            String label = e[2].equals("goal") ? "Goals" : e[2].equals("yellow_card") ? "Yellow cards" : "Red cards";
            counts.get(label)[side]++;
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, int[]> c : counts.entrySet()) {
            rows.add(object("label", c.getKey(), "home", String.valueOf(c.getValue()[0]), "away", String.valueOf(c.getValue()[1])));
        }
        return info(object("MatchID", m.item.id, "MatchStatus", m.status, "KickOffTime", Instant.ofEpochMilli(m.kickoff).toString(),
                "FinishTime", "", "TeamInfo", teams(m), "TabInfo", arr(object("order", "1", "tab", "General", "data", rows))));
    }

    private JsonObject lineups(Match m) {
        JsonArray players = new JsonArray();
        String[] positions = {"Goalkeeper", "Defender", "Defender", "Defender", "Defender", "Midfielder", "Midfielder",
                "Midfielder", "Forward", "Forward", "Forward"};
        for (Team t : new Team[]{m.home, m.away}) {
            for (int k = 0; k < t.players.size(); k++) {
                String name = t.players.get(k);
                boolean starter = k < 11;
                // a player's match name: the initial of his first name and his last name ("O. Saeed")
                players.add(object("MatchID", m.item.id, "MatchName", name.charAt(0) + ". " + name.substring(name.indexOf(' ') + 1), "MatchStatus", m.status,
                        "KickOffTime", Instant.ofEpochMilli(m.kickoff).toString(), "FinishTime", "",
                        "TeamID", t.id, "TeamFullName", t.name, "TeamShortName", t.shortName, "TeamCode", t.shortName,
                        "TeamImageUrl", logo(t), "TeamFormation", "433", "HomeAway", t == m.home ? "Home" : "Away",
                        "PlayerID", t.id + "-" + (k + 1), "DisplayName", name, "ShortDisplayName", name.substring(name.indexOf(' ') + 1),
                        "JerseyNum", String.valueOf(k + 1), "Position", starter ? positions[k] : "Substitute",
                        "FormationPos", String.valueOf(k + 1), "Status", starter ? "Start" : "Sub",
                        "Captain", k == 3 ? "Yes" : "No", "SubsMinute", "", "SubsPlayerDisplayName", "",
                        "PlayerImageUrl", "https://cdn.example/sports/players/" + t.id + "-" + (k + 1) + ".png"));
            }
        }
        return info(object("LineUpsInfo", players));
    }

    /** The league table computed from the played matches (3 points a win, 1 a draw). */
    private JsonObject standings() {
        Map<Team, int[]> table = new LinkedHashMap<>();   // played, won, drawn, lost, for, against
        for (Match m : data.matches) {
            table.putIfAbsent(m.home, new int[6]);
            table.putIfAbsent(m.away, new int[6]);
            if (!m.status.equals("Played")) continue;
            int[] h = table.get(m.home);
            int[] a = table.get(m.away);
            h[0]++;
            a[0]++;
            h[4] += m.homeScore;
            h[5] += m.awayScore;
            a[4] += m.awayScore;
            a[5] += m.homeScore;
            if (m.homeScore > m.awayScore) { h[1]++; a[3]++; } else if (m.homeScore < m.awayScore) { a[1]++; h[3]++; } else { h[2]++; a[2]++; }
        }
        JsonArray rows = new JsonArray();
        table.entrySet().stream()
                .sorted((x, y) -> Integer.compare(points(y.getValue()), points(x.getValue())) != 0
                        ? Integer.compare(points(y.getValue()), points(x.getValue()))
                        : Integer.compare(y.getValue()[4] - y.getValue()[5], x.getValue()[4] - x.getValue()[5]))
                .forEach(e -> {
                    int[] v = e.getValue();
                    rows.add(object("TeamID", e.getKey().id, "Position", String.valueOf(rows.size() + 1), "PositionChange", "0",
                            "TeamImageUrl", logo(e.getKey()), "TeamDisplayName", e.getKey().name, "TeamShortName", e.getKey().shortName,
                            "TeamCodeName", e.getKey().shortName, "Played", String.valueOf(v[0]), "Won", String.valueOf(v[1]),
                            "Draw", String.valueOf(v[2]), "Lost", String.valueOf(v[3]), "GoalFor", String.valueOf(v[4]),
                            "GoalAgainst", String.valueOf(v[5]), "GoalDifference", String.valueOf(v[4] - v[5]),
                            "Points", String.valueOf(points(v)), "Forms", v[1] > 0 ? "W" : v[3] > 0 ? "L" : v[2] > 0 ? "D" : ""));
                });
        return info(object("Table", rows));
    }

    private static int points(int[] v) {
        return 3 * v[1] + v[2];
    }

    private JsonObject commentary(Match m, boolean highlightsOnly) {
        JsonArray list = new JsonArray();
        int n = 0;
        for (String[] e : m.events) {
            if (highlightsOnly && !e[2].equals("goal")) continue;
            Team t = e[1].equals(m.home.id) ? m.home : m.away;
            long at = m.kickoff + Long.parseLong(e[0]) * 60_000L;
            list.add(object("EventID", m.item.id + "-" + (++n), "Comment", e[4], "ShortComment", e[4], "CommentTime", e[0] + "'",
                    "CommentMinute", e[0], "CommentSec", "0", "CommentEType", e[2], "CommentTimeStamp", Instant.ofEpochMilli(at).toString(),
                    "EventType", e[2], "EventTypeId", e[2].equals("goal") ? "1" : "2", "EventTime", e[0], "EventTimeSec", "0",
                    "EventTimeStamp", Instant.ofEpochMilli(at).toString(), "PlayerID", "", "PlayerDisplayName", e[3],
                    "TeamID", t.id, "HomeAway", t == m.home ? "Home" : "Away", "Period", Integer.parseInt(e[0]) <= 45 ? "1" : "2",
                    "TeamImageURL", logo(t)));
        }
        return info(object("HighlightInfo", list));
    }

    private static Response ok(JsonObject body) {
        return Response.json(200, body);
    }
}
