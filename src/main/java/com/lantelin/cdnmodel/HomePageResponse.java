/*
 * Holds the decoded home-page payload. Each JSON key named in a @SerializedName annotation is
 * bound to a private field, and public getters and setters hand those fields back unchanged. Most
 * content sections come as a pair: a String key ending in Name that carries the section title, and
 * a list of CommonObjects under a matching key. Several sections also have a separate String key
 * starting with is. Nothing here validates, converts or derives a value, so parsing flags, ids,
 * URLs or versions is left to the code that reads this object. The class adds only these fields
 * and accessors to what it inherits from ResponseV1.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

/**
 * Extending ResponseV1 lets a decoded home page be passed wherever a ResponseV1 is expected. The
 * mapping from JSON keys to fields comes entirely from the annotations below, not from any code in
 * this class.
 */
public class HomePageResponse extends ResponseV1 {
    /**
     * The key is plural, but the type is a single BoardResultDetail. The payload must therefore
     * hold a JSON object under boardResultDetails. With Gson, an array at this key fails to decode
     * into this field and raises a syntax error instead of yielding a list.
     */
    @SerializedName("boardResultDetails")
    @Expose
    private BoardResultDetail boardResultDetails = null;
    /**
     * The flag is kept as the raw String from the payload, not as a boolean, so callers decide
     * which text means enabled. A payload without this key leaves the field null, so a check
     * should be written as "x".equals(getIsBoardResult()) rather than the other way round. The
     * same holds for every is-prefixed field below.
     */
    @SerializedName("isBoardResult")
    @Expose
    private String isBoardResult;
    @SerializedName("boardResultHeader")
    @Expose
    private String boardResultHeader;
    /**
     * The JSON key is snake_case while the field is camelCase, and only the annotation links the
     * two. Renaming the field or its accessors is harmless, but editing the annotation string
     * stops the nested object from being decoded.
     */
    @SerializedName("ireporter_config")
    @Expose
    private IReporterConfig iReporterConfig = null;
    @SerializedName("isIVideos")
    @Expose
    private String isIVideos;
    @SerializedName("ivideosName")
    @Expose
    private String ivideosName;
    /**
     * Ids are stored as text, exactly as the payload sends them. Code that needs a number has to
     * parse them and handle null or non-numeric values itself.
     */
    @SerializedName("videosId")
    @Expose
    private String videosId;
    @SerializedName("photosId")
    @Expose
    private String photosId;
    @SerializedName("electionWebUrl")
    @Expose
    private String electionWebUrl;
    @SerializedName("electionBannerImage")
    @Expose
    private String electionBannerImage;
    @SerializedName("isElectionWeb")
    @Expose
    private String isElectionWeb;
    /**
     * Kept as plain text. Any comparison against an installed version number must parse this
     * string outside this class.
     */
    @SerializedName("androidVersion")
    @Expose
    private String androidVersion;
    @SerializedName("isHomePageTopStory")
    @Expose
    private String isHomePageTopStory;
    @SerializedName("isTopStories")
    @Expose
    private String isTopStories;
    @SerializedName("topStoriesName")
    @Expose
    private String topStoriesName;
    @SerializedName("isLiveTVEnabled")
    @Expose
    private String isLiveTVEnabled;
    /**
     * Unlike most object fields, this one has no explicit = null initializer. That changes
     * nothing, because reference fields start as null anyway and stay null when the key is absent.
     */
    @SerializedName("livetvContent")
    @Expose
    private LivetvContent livetvContent;
    @SerializedName("isContest")
    @Expose
    private String isContest;
    @SerializedName("worldCupURL")
    @Expose
    private String worldCupURL;
    @SerializedName("worldCupImagePath")
    @Expose
    private String worldCupImagePath;
    /**
     * Each list field, this one included, remains null rather than empty when its key is missing
     * from the payload. Callers must check for null before iterating or calling size.
     */
    @SerializedName("homePageBanners")
    @Expose
    private List<CommonObjects> homePageBanners = null;
    @SerializedName("visualStoriesName")
    @Expose
    private String visualStoriesName;
    @SerializedName("isVisualStories")
    @Expose
    private String isVisualStories;
    @SerializedName("ivideos")
    @Expose
    private List<CommonObjects> ivideos = null;
    @SerializedName("photos")
    @Expose
    private List<CommonObjects> photos = null;
    /**
     * The JSON key is homePageTopStory, but the field and its accessors use a lowercase t
     * (homePagetopStory). Searching the code for the key spelling will not find
     * getHomePagetopStory.
     */
    @SerializedName("homePageTopStory")
    @Expose
    private List<CommonObjects> homePagetopStory = null;
    @SerializedName("topstories")
    @Expose
    private List<CommonObjects> topstories = null;
    /**
     * Worked example of the name-and-list pairing: a payload with "opinionName":"Opinion" and an
     * "opinion" array fills both fields. If the payload sends only the name, getOpinionName
     * returns "Opinion" while getOpinion returns null.
     */
    @SerializedName("opinionName")
    @Expose
    private String opinionName;
    @SerializedName("opinion")
    @Expose
    private List<CommonObjects> opinion = null;
    @SerializedName("videosName")
    @Expose
    private String videosName;
    @SerializedName("videos")
    @Expose
    private List<CommonObjects> videos = null;
    @SerializedName("photosName")
    @Expose
    private String photosName;
    @SerializedName("pollName")
    @Expose
    private String pollName;
    /**
     * This section decodes into PollData, not CommonObjects. Its elements have a different shape
     * from the other content lists, and code written for CommonObjects lists cannot be reused on
     * it directly.
     */
    @SerializedName("poll")
    @Expose
    private List<PollData> poll = null;
    @SerializedName("visualstoriesNews")
    @Expose
    private List<CommonObjects> visualstoriesNews = null;
    /**
     * BreakingNews items have their own element type, and this section has neither a title key nor
     * a flag key in this class.
     */
    @SerializedName("breakingNews")
    @Expose
    private List<BreakingNews> breakingNews = null;
    @SerializedName("isPoll")
    @Expose
    private String isPoll;
    @SerializedName("visualStoriesId")
    @Expose
    private String visualStoriesId;
    @SerializedName("entertainmentId")
    @Expose
    private String entertainmentId;
    @SerializedName("contestData")
    @Expose
    private List<CommonObjects> contestData = null;
    /**
     * A complete ArticleDetailResponse is nested inside the home-page response. A single decode
     * fills both objects, so a caller can read this story without making a second request.
     */
    @SerializedName("storyDetail")
    @Expose
    private ArticleDetailResponse storyDetail = null;
    /**
     * The JSON key is liveScorecard, while the field is liveScoreCard with a capital C. The value
     * is one CommonObjects item, not a list.
     */
    @SerializedName("liveScorecard")
    @Expose
    private CommonObjects liveScoreCard = null;
    @SerializedName("trendingNewsName")
    @Expose
    private String trendingNewsName;
    @SerializedName("trendingNews")
    @Expose
    private List<CommonObjects> trendingNews = null;
    @SerializedName("entertainmentName")
    @Expose
    private String entertainmentName;
    @SerializedName("entertainmentNews")
    @Expose
    private List<CommonObjects> entertainmentNews = null;

    /**
     * The JSON key adTagsUnit maps to a field named after its type, commonAdunits. The accessors
     * follow the field name, so they are getCommonAdunits and setCommonAdunits.
     */
    @SerializedName("adTagsUnit")
    @Expose
    private CommonAdunits commonAdunits = null;

    /**
     * The topic sections from here down all follow the same pattern: a String title key ending in
     * NewsName and a list key ending in News. Adding a new section means adding both annotated
     * fields and their accessors.
     */
    @SerializedName("sportsNewsName")
    @Expose
    private String sportsNewsName;
    @SerializedName("sportsNews")
    @Expose
    private List<CommonObjects> sportsNews = null;
    @SerializedName("educationNewsName")
    @Expose
    private String educationNewsName;
    @SerializedName("educationNews")
    @Expose
    private List<CommonObjects> educationNews = null;
    @SerializedName("technologyNewsName")
    @Expose
    private String technologyNewsName;
    @SerializedName("technologyNews")
    @Expose
    private List<CommonObjects> technologyNews = null;
    @SerializedName("scienceNewsName")
    @Expose
    private String scienceNewsName;
    @SerializedName("scienceNews")
    @Expose
    private List<CommonObjects> scienceNews = null;
    @SerializedName("lifestyleNewsName")
    @Expose
    private String lifestyleNewsName;
    @SerializedName("lifestyleNews")
    @Expose
    private List<CommonObjects> lifestyleNews = null;
    @SerializedName("worldNewsName")
    @Expose
    private String worldNewsName;
    @SerializedName("worldNews")
    @Expose
    private List<CommonObjects> worldNews = null;
    @SerializedName("businessNewsName")
    @Expose
    private String businessNewsName;
    @SerializedName("businessNews")
    @Expose
    private List<CommonObjects> businessNews = null;
    @SerializedName("autoNewsName")
    @Expose
    private String autoNewsName;
    @SerializedName("autoNews")
    @Expose
    private List<CommonObjects> autoNews = null;
    /**
     * Here the list is declared before its title field, reversing the usual order. Declaration
     * order has no effect on decoding, because keys are matched by name.
     */
    @SerializedName("factcheckNews")
    @Expose
    private List<CommonObjects> factcheckNews = null;
    @SerializedName("factcheckNewsName")
    @Expose
    private String factcheckNewsName;

    /**
     * A single String with no paired list or flag. Like the other URL-like fields, it is returned
     * exactly as received.
     */
    @SerializedName("cubeUrlPath")
    @Expose
    private String cubeUrlPath;

    @SerializedName("citiesNewsName")
    @Expose
    private String citiesNewsName;

    @SerializedName("citiesNews")
    @Expose
    private List<CommonObjects> citiesNews = null;

    @SerializedName("governmentNewsName")
    @Expose
    private String governmentNewsName;

    @SerializedName("governmentNews")
    @Expose
    private List<CommonObjects> governmentNews = null;

    /**
     * Each getter returns the stored reference itself. A list fetched from this object is the same
     * list it holds, so adding or removing elements changes what every later caller sees.
     */
    public String getCubeUrlPath() {
        return cubeUrlPath;
    }

    /**
     * Each setter stores the given reference without copying or checking it. Passing null, or a
     * list that is later changed elsewhere, affects this object directly.
     */
    public void setCubeUrlPath(String cubeUrlPath) {
        this.cubeUrlPath = cubeUrlPath;
    }

    public String getElectionBannerImage() {
        return electionBannerImage;
    }

    public void setElectionBannerImage(String electionBannerImage) {
        this.electionBannerImage = electionBannerImage;
    }

    public CommonAdunits getCommonAdunits() {
        return commonAdunits;
    }

    public void setCommonAdunits(CommonAdunits commonAdunits) {
        this.commonAdunits = commonAdunits;
    }

    /**
     * After decoding, this returns null when boardResultDetails is absent, even if isBoardResult
     * is present. The flag and the object are filled separately and are not kept in step.
     */
    public BoardResultDetail getBoardResultDetails() {
        return boardResultDetails;
    }

    public void setBoardResultDetails(BoardResultDetail boardResultDetails) {
        this.boardResultDetails = boardResultDetails;
    }

    public String getIsBoardResult() {
        return isBoardResult;
    }

    public void setIsBoardResult(String isBoardResult) {
        this.isBoardResult = isBoardResult;
    }

    public String getBoardResultHeader() {
        return boardResultHeader;
    }

    public void setBoardResultHeader(String boardResultHeader) {
        this.boardResultHeader = boardResultHeader;
    }

    public String getIvideosName() {
        return ivideosName;
    }

    public void setIvideosName(String ivideosName) {
        this.ivideosName = ivideosName;
    }

    public String getIsIVideos() {
        return isIVideos;
    }

    public void setIsIVideos(String isIVideos) {
        this.isIVideos = isIVideos;
    }

    public String getVideosId() {
        return videosId;
    }

    public void setVideosId(String videosId) {
        this.videosId = videosId;
    }

    public String getPhotosId() {
        return photosId;
    }

    public void setPhotosId(String photosId) {
        this.photosId = photosId;
    }

    public String getIsElectionWeb() {
        return isElectionWeb;
    }

    public void setIsElectionWeb(String isElectionWeb) {
        this.isElectionWeb = isElectionWeb;
    }

    public String getElectionWebUrl() {
        return electionWebUrl;
    }

    public void setElectionWebUrl(String electionWebUrl) {
        this.electionWebUrl = electionWebUrl;
    }

    /**
     * The accessors for androidVersion are split by the IReporterConfig pair. Their order in the
     * source has no effect on binding or behaviour.
     */
    public String getAndroidVersion() {
        return androidVersion;
    }

    /**
     * Returns the nested configuration decoded from ireporter_config, or null when that key is
     * missing.
     */
    public IReporterConfig getIReporterConfig() {
        return iReporterConfig;
    }

    public void setIReporterConfig(IReporterConfig iReporterConfig) {
        this.iReporterConfig = iReporterConfig;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getIsHomePageTopStory() {
        return isHomePageTopStory;
    }

    public void setIsHomePageTopStory(String isHomePageTopStory) {
        this.isHomePageTopStory = isHomePageTopStory;
    }

    public String getIsTopStories() {
        return isTopStories;
    }

    public void setIsTopStories(String isTopStories) {
        this.isTopStories = isTopStories;
    }

    public String getTopStoriesName() {
        return topStoriesName;
    }

    public void setTopStoriesName(String topStoriesName) {
        this.topStoriesName = topStoriesName;
    }

    public String getIsLiveTVEnabled() {
        return isLiveTVEnabled;
    }

    public void setIsLiveTVEnabled(String isLiveTVEnabled) {
        this.isLiveTVEnabled = isLiveTVEnabled;
    }

    public LivetvContent getLivetvContent() {
        return livetvContent;
    }

    public void setLivetvContent(LivetvContent livetvContent) {
        this.livetvContent = livetvContent;
    }

    public String getIsContest() {
        return isContest;
    }

    public void setIsContest(String isContest) {
        this.isContest = isContest;
    }

    public String getWorldCupURL() {
        return worldCupURL;
    }

    public void setWorldCupURL(String worldCupURL) {
        this.worldCupURL = worldCupURL;
    }

    public String getWorldCupImagePath() {
        return worldCupImagePath;
    }

    public void setWorldCupImagePath(String worldCupImagePath) {
        this.worldCupImagePath = worldCupImagePath;
    }

    /**
     * This returns the banner list as decoded. Item order follows the JSON array order, since
     * nothing here sorts or filters it.
     */
    public List<CommonObjects> getHomePageBanners() {
        return homePageBanners;
    }

    public void setHomePageBanners(List<CommonObjects> homePageBanners) {
        this.homePageBanners = homePageBanners;
    }

    public String getVisualStoriesName() {
        return visualStoriesName;
    }

    public void setVisualStoriesName(String visualStoriesName) {
        this.visualStoriesName = visualStoriesName;
    }

    public String getIsVisualStories() {
        return isVisualStories;
    }

    public void setIsVisualStories(String isVisualStories) {
        this.isVisualStories = isVisualStories;
    }

    public List<CommonObjects> getIvideos() {
        return ivideos;
    }

    public void setIvideos(List<CommonObjects> ivideos) {
        this.ivideos = ivideos;
    }

    public List<CommonObjects> getPhotos() {
        return photos;
    }

    public void setPhotos(List<CommonObjects> photos) {
        this.photos = photos;
    }

    /**
     * The accessor name keeps the lowercase t of the field. Callers must use getHomePagetopStory,
     * not a name spelled like the JSON key.
     */
    public List<CommonObjects> getHomePagetopStory() {
        return homePagetopStory;
    }

    public void setHomePagetopStory(List<CommonObjects> homePagetopStory) {
        this.homePagetopStory = homePagetopStory;
    }

    public List<CommonObjects> getTopstories() {
        return topstories;
    }

    public void setTopstories(List<CommonObjects> topstories) {
        this.topstories = topstories;
    }

    public String getOpinionName() {
        return opinionName;
    }

    public void setOpinionName(String opinionName) {
        this.opinionName = opinionName;
    }

    public List<CommonObjects> getOpinion() {
        return opinion;
    }

    public void setOpinion(List<CommonObjects> opinion) {
        this.opinion = opinion;
    }

    public String getVideosName() {
        return videosName;
    }

    public void setVideosName(String videosName) {
        this.videosName = videosName;
    }

    public List<CommonObjects> getVideos() {
        return videos;
    }

    public void setVideos(List<CommonObjects> videos) {
        this.videos = videos;
    }

    public String getPhotosName() {
        return photosName;
    }

    public void setPhotosName(String photosName) {
        this.photosName = photosName;
    }

    public String getPollName() {
        return pollName;
    }

    public void setPollName(String pollName) {
        this.pollName = pollName;
    }

    /**
     * Returns PollData elements. It is separate from getIsPoll and getPollName, and nothing in
     * this class checks that the three agree.
     */
    public List<PollData> getPoll() {
        return poll;
    }

    public void setPoll(List<PollData> poll) {
        this.poll = poll;
    }

    public List<CommonObjects> getVisualstoriesNews() {
        return visualstoriesNews;
    }

    public void setVisualstoriesNews(List<CommonObjects> visualstoriesNews) {
        this.visualstoriesNews = visualstoriesNews;
    }

    public List<BreakingNews> getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(List<BreakingNews> breakingNews) {
        this.breakingNews = breakingNews;
    }

    public String getIsPoll() {
        return isPoll;
    }

    public void setIsPoll(String isPoll) {
        this.isPoll = isPoll;
    }

    public String getVisualStoriesId() {
        return visualStoriesId;
    }

    public void setVisualStoriesId(String visualStoriesId) {
        this.visualStoriesId = visualStoriesId;
    }

    public String getEntertainmentId() {
        return entertainmentId;
    }

    public void setEntertainmentId(String entertainmentId) {
        this.entertainmentId = entertainmentId;
    }

    public List<CommonObjects> getContestData() {
        return contestData;
    }

    public void setContestData(List<CommonObjects> contestData) {
        this.contestData = contestData;
    }

    /**
     * Returns the embedded article response, which is null when the payload carries no
     * storyDetail.
     */
    public ArticleDetailResponse getStoryDetail() {
        return storyDetail;
    }

    public void setStoryDetail(ArticleDetailResponse storyDetail) {
        this.storyDetail = storyDetail;
    }

    /**
     * Returns a single item, not a list, so a missing key gives null and there is no empty case to
     * check for.
     */
    public CommonObjects getLiveScoreCard() {
        return liveScoreCard;
    }

    public void setLiveScoreCard(CommonObjects liveScoreCard) {
        this.liveScoreCard = liveScoreCard;
    }

    public String getTrendingNewsName() {
        return trendingNewsName;
    }

    public void setTrendingNewsName(String trendingNewsName) {
        this.trendingNewsName = trendingNewsName;
    }

    public List<CommonObjects> getTrendingNews() {
        return trendingNews;
    }

    public void setTrendingNews(List<CommonObjects> trendingNews) {
        this.trendingNews = trendingNews;
    }

    public String getEntertainmentName() {
        return entertainmentName;
    }

    public void setEntertainmentName(String entertainmentName) {
        this.entertainmentName = entertainmentName;
    }

    public List<CommonObjects> getEntertainmentNews() {
        return entertainmentNews;
    }

    public void setEntertainmentNews(List<CommonObjects> entertainmentNews) {
        this.entertainmentNews = entertainmentNews;
    }

    public String getSportsNewsName() {
        return sportsNewsName;
    }

    public void setSportsNewsName(String sportsNewsName) {
        this.sportsNewsName = sportsNewsName;
    }

    public List<CommonObjects> getSportsNews() {
        return sportsNews;
    }

    public void setSportsNews(List<CommonObjects> sportsNews) {
        this.sportsNews = sportsNews;
    }

    public String getEducationNewsName() {
        return educationNewsName;
    }

    public void setEducationNewsName(String educationNewsName) {
        this.educationNewsName = educationNewsName;
    }

    public List<CommonObjects> getEducationNews() {
        return educationNews;
    }

    public void setEducationNews(List<CommonObjects> educationNews) {
        this.educationNews = educationNews;
    }

    public String getTechnologyNewsName() {
        return technologyNewsName;
    }

    public void setTechnologyNewsName(String technologyNewsName) {
        this.technologyNewsName = technologyNewsName;
    }

    public List<CommonObjects> getTechnologyNews() {
        return technologyNews;
    }

    public void setTechnologyNews(List<CommonObjects> technologyNews) {
        this.technologyNews = technologyNews;
    }

    public String getScienceNewsName() {
        return scienceNewsName;
    }

    public void setScienceNewsName(String scienceNewsName) {
        this.scienceNewsName = scienceNewsName;
    }

    public List<CommonObjects> getScienceNews() {
        return scienceNews;
    }

    public void setScienceNews(List<CommonObjects> scienceNews) {
        this.scienceNews = scienceNews;
    }

    public String getLifestyleNewsName() {
        return lifestyleNewsName;
    }

    public void setLifestyleNewsName(String lifestyleNewsName) {
        this.lifestyleNewsName = lifestyleNewsName;
    }

    public List<CommonObjects> getLifestyleNews() {
        return lifestyleNews;
    }

    public void setLifestyleNews(List<CommonObjects> lifestyleNews) {
        this.lifestyleNews = lifestyleNews;
    }

    public String getWorldNewsName() {
        return worldNewsName;
    }

    public void setWorldNewsName(String worldNewsName) {
        this.worldNewsName = worldNewsName;
    }

    public List<CommonObjects> getWorldNews() {
        return worldNews;
    }

    public void setWorldNews(List<CommonObjects> worldNews) {
        this.worldNews = worldNews;
    }

    public String getBusinessNewsName() {
        return businessNewsName;
    }

    public void setBusinessNewsName(String businessNewsName) {
        this.businessNewsName = businessNewsName;
    }

    public List<CommonObjects> getBusinessNews() {
        return businessNews;
    }

    public void setBusinessNews(List<CommonObjects> businessNews) {
        this.businessNews = businessNews;
    }

    public String getAutoNewsName() {
        return autoNewsName;
    }

    public void setAutoNewsName(String autoNewsName) {
        this.autoNewsName = autoNewsName;
    }

    public List<CommonObjects> getAutoNews() {
        return autoNews;
    }

    public void setAutoNews(List<CommonObjects> autoNews) {
        this.autoNews = autoNews;
    }

    /**
     * The government and factcheck accessors are interleaved with the cities ones. Each still
     * reads or writes only its own field.
     */
    public String getGovernmentNewsName() {
        return governmentNewsName;
    }

    public void setGovernmentNewsName(String governmentNewsName) {
        this.governmentNewsName = governmentNewsName;
    }

    public String getFactcheckNewsName() {
        return factcheckNewsName;
    }

    public void setFactcheckNewsName(String factcheckNewsName) {
        this.factcheckNewsName = factcheckNewsName;
    }

    public String getCitiesNewsName() {
        return citiesNewsName;
    }

    public void setCitiesNewsName(String citiesNewsName) {
        this.citiesNewsName = citiesNewsName;
    }

    public List<CommonObjects> getCitiesNews() {
        return citiesNews;
    }

    public void setCitiesNews(List<CommonObjects> citiesNews) {
        this.citiesNews = citiesNews;
    }

    public List<CommonObjects> getFactcheckNews() {
        return factcheckNews;
    }

    public void setFactcheckNews(List<CommonObjects> factcheckNews) {
        this.factcheckNews = factcheckNews;
    }

    public List<CommonObjects> getGovernmentNews() {
        return governmentNews;
    }

    /**
     * The last setter follows the same rule as the others: the reference is stored as given, and a
     * null argument clears the section.
     */
    public void setGovernmentNews(List<CommonObjects> governmentNews) {
        this.governmentNews = governmentNews;
    }

}
