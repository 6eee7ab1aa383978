/*
 * Carries one score entry as twenty-four text fields, each with one getter and one setter. Nothing
 * here parses, validates or combines values, so any count, flag or URL comes back exactly as it
 * was stored. Data moves one way: the parser writes the fields, then display code reads them back
 * through the getters. Each instance holds only its own fields, and no call order is needed.
 */
package com.lantelin.cdnmodel;

/**
 * Plain holder for one live cricket score entry. It has no Gson annotations: NNScoreBoardParser
 * fills it with Gson, so each field name is the feed's JSON key. Every field starts as an empty
 * string, so a getter returns "" rather than null when the feed leaves its key out. Callers can
 * still store null through any setter.
 */
public class LiveScoreData {

    /**
     * MatchId, MatchDate and League begin with a capital letter. With Gson's default naming they
     * bind to keys capitalised the same way, so renaming any field here changes which key fills
     * it.
     */
    private String MatchId = "";
    private String MatchDate = "";
    private String League = "";
    private String scoreResultUrl = "";
    private String scoreCardUrl = "";
    private String battingTeam = "";
    private String bowlingTeam = "";
    /**
     * The run-over fields keep the feed's text as is and are never split into runs and overs here.
     * A caller that needs numbers must parse the text itself and cope with the empty default.
     */
    private String team1RunOver = "";
    private String team2RunOver = "";
    private String bowlerRunOver = "";
    private String seriesName = "";
    private String team1Name = "";
    private String team2Name = "";
    private String player1Name = "";
    private String player1RunOver = "";
    /**
     * The strike markers are Strings, not booleans. Checking which batter is on strike is
     * therefore a text comparison against whatever the feed sends, and an absent key reads as ""
     * rather than false.
     */
    private String player1IsStrike = "";
    private String player2IsStrike = "";
    private String player2RunOver = "";
    private String player2Name = "";
    /**
     * The field name is spelled "bolwer", as the feed's key is.
     */
    private String bolwerName = "";
    private String matchResult = "";
    private String matchStatus = "";
    /**
     * flag1 and flag2 are plain text like every other field, and nothing in this class ties them
     * to team1Name or team2Name.
     */
    private String flag1 = "";
    private String flag2 = "";

    public String getScoreResultUrl() {
        return scoreResultUrl;
    }

    public void setScoreResultUrl(String scoreResultUrl) {
        this.scoreResultUrl = scoreResultUrl;
    }

    public String getScoreCardUrl() {
        return scoreCardUrl;
    }

    public void setScoreCardUrl(String scoreCardUrl) {
        this.scoreCardUrl = scoreCardUrl;
    }

    public String getBattingTeam() {
        return battingTeam;
    }

    public void setBattingTeam(String battingTeam) {
        this.battingTeam = battingTeam;
    }

    public String getBowlingTeam() {
        return bowlingTeam;
    }

    public void setBowlingTeam(String bowlingTeam) {
        this.bowlingTeam = bowlingTeam;
    }

    public String getTeam1RunOver() {
        return team1RunOver;
    }

    public void setTeam1RunOver(String team1RunOver) {
        this.team1RunOver = team1RunOver;
    }

    public String getTeam2RunOver() {
        return team2RunOver;
    }

    public void setTeam2RunOver(String team2RunOver) {
        this.team2RunOver = team2RunOver;
    }

    public String getBowlerRunOver() {
        return bowlerRunOver;
    }

    public void setBowlerRunOver(String bowlerRunOver) {
        this.bowlerRunOver = bowlerRunOver;
    }

    public String getMatchId() {
        return MatchId;
    }

    /**
     * The parameter is lower-case while the field is capitalised, so the assignment needs no this.
     * prefix. setMatchDate and setLeague work the same way.
     */
    public void setMatchId(String matchId) {
        MatchId = matchId;
    }

    public String getMatchDate() {
        return MatchDate;
    }

    public void setMatchDate(String matchDate) {
        MatchDate = matchDate;
    }

    public String getLeague() {
        return League;
    }

    public void setLeague(String league) {
        League = league;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public String getPlayer1RunOver() {
        return player1RunOver;
    }

    public void setPlayer1RunOver(String player1RunOver) {
        this.player1RunOver = player1RunOver;
    }

    public String getPlayer2RunOver() {
        return player2RunOver;
    }

    public void setPlayer2RunOver(String player2RunOver) {
        this.player2RunOver = player2RunOver;
    }

    public String getPlayer1IsStrike() {
        return player1IsStrike;
    }

    public void setPlayer1IsStrike(String player1IsStrike) {
        this.player1IsStrike = player1IsStrike;
    }

    public String getPlayer2IsStrike() {
        return player2IsStrike;
    }

    public void setPlayer2IsStrike(String player2IsStrike) {
        this.player2IsStrike = player2IsStrike;
    }

    public String getPlayer1Name() {
        return player1Name;
    }

    public void setPlayer1Name(String player1Name) {
        this.player1Name = player1Name;
    }

    public String getPlayer2Name() {
        return player2Name;
    }

    public void setPlayer2Name(String player2Name) {
        this.player2Name = player2Name;
    }

    /**
     * The accessors keep the field's spelling, so callers must use getBolwerName and
     * setBolwerName.
     */
    public String getBolwerName() {
        return bolwerName;
    }

    public void setBolwerName(String bolwerName) {
        this.bolwerName = bolwerName;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }
}
