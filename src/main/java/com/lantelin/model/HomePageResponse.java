/*
 * Gson-mapped home page payload that extends ResponseV1 with many independent sections. Most
 * sections follow one triple: a flag string (isX), a display-name string (isXName) and a list of
 * items, mostly CommonObjects; the class only stores the three and leaves interpreting them to
 * callers. Besides these sections it holds breaking-news tickers, contest entries, election items,
 * editor picks, platform version strings and an election web link. Nothing is computed: each field
 * is filled from the JSON key in its @SerializedName, and any key the server omits leaves the
 * field null.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class HomePageResponse extends ResponseV1 {

    /**
     * Accessors only store and return references; a list handed out is the same object the
     * response holds, so a caller's edits show through.
     */
    public String getIsPoll() {
        return isPoll;
    }

    public void setIsPoll(String isPoll) {
        this.isPoll = isPoll;
    }

    /**
     * Flags such as isPoll are raw strings, not booleans; their values are not checked, so compare
     * them as text and expect null when the key is absent.
     */
    @SerializedName("isPoll")
    @Expose
    private String isPoll;

    public String getIsElectionWeb() {
        return isElectionWeb;
    }

    public void setIsElectionWeb(String isElectionWeb) {
        this.isElectionWeb = isElectionWeb;
    }

    /**
     * Returns the electionWebUrl text; nothing checks that the isElectionWeb flag is set first.
     */
    public String getElectionWebUrl() {
        return electionWebUrl;
    }

    public void setElectionWebUrl(String electionWebUrl) {
        this.electionWebUrl = electionWebUrl;
    }

    @SerializedName("isElectionWeb")
    @Expose
    private String isElectionWeb;
    /**
     * URL kept as received text with no validation; it pairs with the isElectionWeb flag above
     * only by name, and nothing here links them.
     */
    @SerializedName("electionWebUrl")
    @Expose
    private String electionWebUrl;
    /**
     * The list defaults to null, not empty: Gson leaves it null when breaking_news is missing, so
     * iterate only after a null check.
     */
    @SerializedName("breaking_news")
    @Expose
    private List<BreakingNews> breakingNews = null;
    /**
     * Contest entries reuse CommonObjects, relying on its contest_id and contest_img_app fields.
     */
    @SerializedName("contest_data")
    @Expose
    private List<CommonObjects> contestData = null;

    /**
     * The JSON key is iselcTop while the Java name is longer, so search for the key, not the field
     * name, when matching server output.
     */
    @SerializedName("iselcTop")
    @Expose
    private String isElectionTop;

    /**
     * Read from the stateCat key; the field name adds Name, the key does not.
     */
    @SerializedName("stateCat")
    @Expose
    private String stateCatName;

    /**
     * The element type ElectionNews differs from the CommonObjects used by most sections; read
     * from elect_news.
     */
    @SerializedName("elect_news")
    @Expose
    private List<ElectionNews> electionNews = null;

    @SerializedName("fb")
    @Expose
    private String fb;
    /**
     * Platform version strings are stored as text; any comparison with a running app version must
     * parse them first and may meet null or malformed values.
     */
    @SerializedName("ios_version")
    @Expose
    private String iosVersion;
    @SerializedName("android_version")
    @Expose
    private String androidVersion;
    /**
     * Its accessors are declared below the Top fields, away from the field itself.
     */
    @SerializedName("isBreaking")
    @Expose
    private String isBreaking;


    /**
     * isOpinion and isOpinionName form a flag and name pair with no list field of their own in
     * this class.
     */
    @Expose
    @SerializedName("isOpinion")
    private String isOpinion;

    public void setIsOpinion(String isOpinion){
        this.isOpinion = isOpinion;
    }




    public String  getIsOpinion(){
        return isOpinion;
    }

    @Expose
    @SerializedName("isOpinionName")
    private String isOpinionName;

    public void setIsOpinionName(String isOpinionName){
        this.isOpinionName = isOpinionName;
    }




    public String  getIsOpinionName(){
        return isOpinionName;
    }

    /**
     * Editor picks use PhotoNews elements, a different type from the section lists.
     */
    @SerializedName("editor_pick")
    @Expose
    private List<PhotoNews> editorPick = null;

    //Top
    @SerializedName("isTop")
    @Expose
    private String isTop;

    /**
     * isTopName and top_news complete the Top triple begun by the isTop flag just above; the three
     * are matched only by naming, and each may be null independently.
     */
    @SerializedName("isTopName")
    @Expose
    private String isTopName;
    @SerializedName("top_news")
    @Expose
    private List<CommonObjects> topNews = null;

    public String getIsBreaking() {
        return isBreaking;
    }

    public void setIsBreaking(String isBreaking) {
        this.isBreaking = isBreaking;
    }

    //Special Story
    @SerializedName("isSpecial")
    @Expose
    private String isSpecial;

    /**
     * Name for the Special section; its list is read from the spl_news key and exposed through
     * getSplNews.
     */
    @SerializedName("isSpecialName")
    @Expose
    private String isSpecialName;
    @SerializedName("spl_news")
    @Expose
    private List<CommonObjects> splNews = null;


    //Trending
    @SerializedName("isTrending")
    @Expose
    private String isTrending;

    @SerializedName("isTrendingName")
    @Expose
    private String isTrendingName;

    @SerializedName("treding_news")
    @Expose
    private List<CommonObjects> tredingNews = null;

    //Videos
    @SerializedName("isVideos")
    @Expose
    private String isVideos;

    @SerializedName("isVideosName")
    @Expose
    private String isVideosName;

    /**
     * Video items are plain CommonObjects, the same type as the text sections.
     */
    @SerializedName("video_news")
    @Expose
    private List<CommonObjects> videoNews = null;

    //Photos
    @SerializedName("isPhotos")
    @Expose
    private String isPhotos;

    @SerializedName("isPhotosName")
    @Expose
    private String isPhotosName;

    @SerializedName("photo_news")
    @Expose
    private List<CommonObjects> photoNews = null;

    //Entertainment
    @SerializedName("isEntertrainment")
    @Expose
    private String isEntertainment;

    /**
     * The flag key is isEntertrainment while the name key is isEntertainmentName; both must match
     * the server exactly, since Gson matches keys literally.
     */
    @Expose
    @SerializedName("isEntertainmentName")
    private String isEntertainmentName;

    /**
     * The list is read from the plain entertainment key with no _news suffix; the same holds for
     * sports, education and the later sections.
     */
    @SerializedName("entertainment")
    @Expose
    private List<CommonObjects> entertainmentNews = null;

    //Sports
    @SerializedName("isSport")
    @Expose
    private String isSport;

    /**
     * The flag key is isSport, singular, but the name key is isSportsName, plural; each binds
     * separately.
     */
    @SerializedName("isSportsName")
    @Expose
    private String isSportsName;


    @SerializedName("sports")
    @Expose
    private List<CommonObjects> sportsNews = null;

    //Education
    @SerializedName("isEducation")
    @Expose
    private String isEducation;

    @SerializedName("isEducationName")
    @Expose
    private String isEducationName;

    /**
     * The Education triple uses isEducation, isEducationName and education, a consistent set of
     * keys.
     */
    @SerializedName("education")
    @Expose
    private List<CommonObjects> educationNews = null;

    //technology
    @SerializedName("isTechnology")
    @Expose
    private String isTechnology;

    @SerializedName("isTechnologyName")
    @Expose
    private String isTechnologyName;

    @SerializedName("technology")
    @Expose
    private List<CommonObjects> technologyNews = null;


    //science

    @SerializedName("isScience")
    @Expose
    private String isScience;

    @SerializedName("isScienceName")
    @Expose
    private String isScienceName;
    /**
     * Science list, read from the science key and null when absent.
     */
    @SerializedName("science")
    @Expose
    private List<CommonObjects> scienceNews = null;


    //Lifestyle


    @SerializedName("isLifeStyle")
    @Expose
    private String isLifeStyle;

    /**
     * The flag key isLifeStyle capitalises Style while the name key isLifestyleName does not; Gson
     * keys are case-sensitive, so both forms are needed as written.
     */
    @SerializedName("isLifestyleName")
    @Expose
    private String isLifestyleName;
    @SerializedName("lifestyle")
    @Expose
    private List<CommonObjects> lifestyleNews = null;


    //world


    @SerializedName("isWorld")
    @Expose
    private String isWorld;

    @SerializedName("isWorldName")
    @Expose
    private String isWorldName;
    @SerializedName("world")
    @Expose
    private List<CommonObjects> worldNews = null;

    //business

    public String getIsBusinessName() {
        return isBusinessName;
    }

    public void setIsBusinessName(String isBusinessName) {
        this.isBusinessName = isBusinessName;
    }

    /**
     * The business name is declared before its isBusiness flag, with its accessors above it;
     * declaration order has no effect on Gson mapping.
     */
    @SerializedName("isBusinessName")
    @Expose
    private String isBusinessName;



    @SerializedName("isBusiness")
    @Expose
    private String isBusiness;
    @SerializedName("business")
    @Expose
    private List<CommonObjects> businessNews = null;

    //auto

    @SerializedName("isAuto")
    @Expose
    private String isAuto;

    /**
     * The Auto triple ends the field list; as with the others, all three stay null when the server
     * omits them.
     */
    @SerializedName("isAutoName")
    @Expose
    private String isAutoName;


    @SerializedName("auto")
    @Expose
    private List<CommonObjects> autoNews = null;

    /**
     * Breaking-news accessors hand out the stored list itself, and the setter replaces the
     * reference without copying.
     */
    public List<BreakingNews> getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(List<BreakingNews> breakingNews) {
        this.breakingNews = breakingNews;
    }

    public List<CommonObjects> getContestData() {
        return contestData;
    }

    public void setContestData(List<CommonObjects> contestData) {
        this.contestData = contestData;
    }

    /**
     * Returns the value of the iselcTop key.
     */
    public String getIsElectionTop() {
        return isElectionTop;
    }

    public void setIsElectionTop(String isElectionTop) {
        this.isElectionTop = isElectionTop;
    }

    /**
     * Returns the stateCat key's text, or null when absent.
     */
    public String getStateCatName() {
        return stateCatName;
    }

    public void setStateCatName(String stateCatName) {
        this.stateCatName = stateCatName;
    }

    public List<ElectionNews> getElectionNews() {
        return electionNews;
    }

    public void setElectionNews(List<ElectionNews> electionNews) {
        this.electionNews = electionNews;
    }



    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public List<CommonObjects> getTopNews() {
        return topNews;
    }

    public void setTopNews(List<CommonObjects> topNews) {
        this.topNews = topNews;
    }

    public String getIsTopName() {
        return isTopName;
    }

    public void setIsTopName(String isTopName) {
        this.isTopName = isTopName;
    }

    /**
     * Returns a PhotoNews list, not CommonObjects, so code typed for the other sections' lists
     * cannot take it directly.
     */
    public List<PhotoNews> getEditorPick() {
        return editorPick;
    }

    public void setEditorPick(List<PhotoNews> editorPick) {
        this.editorPick = editorPick;
    }


    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public List<CommonObjects> getSplNews() {
        return splNews;
    }

    public void setSplNews(List<CommonObjects> splNews) {
        this.splNews = splNews;
    }

    public String getIsTrending() {
        return isTrending;
    }

    public void setIsTrending(String isTrending) {
        this.isTrending = isTrending;
    }

    /**
     * The getter and setter keep the treding spelling of the field, so callers must use these
     * exact names.
     */
    public List<CommonObjects> getTredingNews() {
        return tredingNews;
    }

    public void setTredingNews(List<CommonObjects> tredingNews) {
        this.tredingNews = tredingNews;
    }

    public String getIsVideos() {
        return isVideos;
    }

    public void setIsVideos(String isVideos) {
        this.isVideos = isVideos;
    }

    public List<CommonObjects> getVideoNews() {
        return videoNews;
    }

    public void setVideoNews(List<CommonObjects> videoNews) {
        this.videoNews = videoNews;
    }

    public String getIsPhotos() {
        return isPhotos;
    }

    public void setIsPhotos(String isPhotos) {
        this.isPhotos = isPhotos;
    }

    public List<CommonObjects> getPhotoNews() {
        return photoNews;
    }

    public void setPhotoNews(List<CommonObjects> photoNews) {
        this.photoNews = photoNews;
    }




    /**
     * The Technology flag accessors sit here, apart from the technology list accessors further
     * down; they still touch only isTechnology.
     */
    public String getIsTechnology() {
        return isTechnology;
    }

    public void setIsTechnology(String isTechnology) {
        this.isTechnology = isTechnology;
    }





    public String getIsEntertainment() {
        return isEntertainment;
    }

    public void setIsEntertainment(String isEntertainment) {
        this.isEntertainment = isEntertainment;
    }

    public List<CommonObjects> getEntertainmentNews() {
        return entertainmentNews;
    }

    public void setEntertainmentNews(List<CommonObjects> entertainmentNews) {
        this.entertainmentNews = entertainmentNews;
    }

    public String getIsSport() {
        return isSport;
    }

    public void setIsSport(String isSport) {
        this.isSport = isSport;
    }

    public List<CommonObjects> getSportsNews() {
        return sportsNews;
    }

    public void setSportsNews(List<CommonObjects> sportsNews) {
        this.sportsNews = sportsNews;
    }

    public String getIsEducation() {
        return isEducation;
    }

    public void setIsEducation(String isEducation) {
        this.isEducation = isEducation;
    }

    public List<CommonObjects> getEducationNews() {
        return educationNews;
    }

    public void setEducationNews(List<CommonObjects> educationNews) {
        this.educationNews = educationNews;
    }

    public List<CommonObjects> getTechnologyNews() {
        return technologyNews;
    }

    public void setTechnologyNews(List<CommonObjects> technologyNews) {
        this.technologyNews = technologyNews;
    }

    public String getIsScience() {
        return isScience;
    }

    public void setIsScience(String isScience) {
        this.isScience = isScience;
    }

    public List<CommonObjects> getScienceNews() {
        return scienceNews;
    }

    public void setScienceNews(List<CommonObjects> scienceNews) {
        this.scienceNews = scienceNews;
    }

    public String getIsLifeStyle() {
        return isLifeStyle;
    }

    public void setIsLifeStyle(String isLifeStyle) {
        this.isLifeStyle = isLifeStyle;
    }

    public List<CommonObjects> getLifestyleNews() {
        return lifestyleNews;
    }

    public void setLifestyleNews(List<CommonObjects> lifestyleNews) {
        this.lifestyleNews = lifestyleNews;
    }

    public String getIsWorld() {
        return isWorld;
    }

    public void setIsWorld(String isWorld) {
        this.isWorld = isWorld;
    }

    public List<CommonObjects> getWorldNews() {
        return worldNews;
    }

    public void setWorldNews(List<CommonObjects> worldNews) {
        this.worldNews = worldNews;
    }

    /**
     * Business flag getter; the matching name accessors sit at the top of the business block.
     */
    public String getIsBusiness() {
        return isBusiness;
    }

    public void setIsBusiness(String isBusiness) {
        this.isBusiness = isBusiness;
    }

    public List<CommonObjects> getBusinessNews() {
        return businessNews;
    }

    public void setBusinessNews(List<CommonObjects> businessNews) {
        this.businessNews = businessNews;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public List<CommonObjects> getAutoNews() {
        return autoNews;
    }

    public void setAutoNews(List<CommonObjects> autoNews) {
        this.autoNews = autoNews;
    }

    /**
     * Name accessors for the sections are gathered here at the end, separate from the flag and
     * list accessors of the same sections.
     */
    public String getIsEntertainmentName() {
        return isEntertainmentName;
    }

    public void setIsEntertainmentName(String isEntertainmentName) {
        this.isEntertainmentName = isEntertainmentName;
    }

    public String getIsSportsName() {
        return isSportsName;
    }

    public void setIsSportsName(String isSportsName) {
        this.isSportsName = isSportsName;
    }

    public String getIsTrendingName() {
        return isTrendingName;
    }

    public void setIsTrendingName(String isTrendingName) {
        this.isTrendingName = isTrendingName;
    }

    public String getIsPhotosName() {
        return isPhotosName;
    }

    public void setIsPhotosName(String isPhotosName) {
        this.isPhotosName = isPhotosName;
    }

    public String getIsVideosName() {
        return isVideosName;
    }

    public void setIsVideosName(String isVideosName) {
        this.isVideosName = isVideosName;
    }

    public String getIsSpecialName() {
        return isSpecialName;
    }

    public void setIsSpecialName(String isSpecialName) {
        this.isSpecialName = isSpecialName;
    }

    public String getIsEducationName() {
        return isEducationName;
    }

    public void setIsEducationName(String isEducationName) {
        this.isEducationName = isEducationName;
    }

    public String getIsTechnologyName() {
        return isTechnologyName;
    }

    public void setIsTechnologyName(String isTechnologyName) {
        this.isTechnologyName = isTechnologyName;
    }

    public String getIsScienceName() {
        return isScienceName;
    }

    public void setIsScienceName(String isScienceName) {
        this.isScienceName = isScienceName;
    }

    public String getIsLifestyleName() {
        return isLifestyleName;
    }

    public void setIsLifestyleName(String isLifestyleName) {
        this.isLifestyleName = isLifestyleName;
    }

    public String getIsWorldName() {
        return isWorldName;
    }

    public void setIsWorldName(String isWorldName) {
        this.isWorldName = isWorldName;
    }

    /**
     * Returns the isAutoName text as received, or null if the server omitted it.
     */
    public String getIsAutoName() {
        return isAutoName;
    }

    public void setIsAutoName(String isAutoName) {
        this.isAutoName = isAutoName;
    }



}
