/*
 * Declares the Retrofit 1 HTTP calls to the feed services, each returning void and handing the
 * parsed response or error to the given Callback asynchronously. Every path is relative to the
 * endpoint of the RestAdapter that builds this interface, so methods mapped to "/" fetch whatever
 * that endpoint points at. GET methods take only a callback, while every POST method is
 * form-encoded and sends each entry of its map as a body field.
 */
package com.lantelin.http;

import com.lantelin.cdnmodel.AlbumResponse;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.BoardResultPageResponse;
import com.lantelin.cdnmodel.BreakingNewsResponse;
import com.lantelin.cdnmodel.CategoriesResponse;
import com.lantelin.cdnmodel.ContastPageResponse;
import com.lantelin.cdnmodel.ElectionPageResponse;
import com.lantelin.cdnmodel.HomePageResponse;
import com.lantelin.cdnmodel.LiveTVResponse;
import com.lantelin.cdnmodel.ScoreBoardResponse;
import com.lantelin.cdnmodel.SearchResponse;
import com.lantelin.cdnmodel.StateLevelElectionData;
import com.lantelin.cdnmodel.VideoDetailResponse;
import com.lantelin.model.PhotoListingResponse;
import com.lantelin.model.ResponseDataComments;
import com.lantelin.model.ResponseDataLogin;
import com.lantelin.model.ResponseDataMenu;
import com.lantelin.model.ResponsePoll;
import com.lantelin.model.SettingsResponse;
import com.lantelin.retrofit.ResponseV1;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface Post {
    /**
     * With a "/" path the request goes to the endpoint root, so the search is picked only by the
     * endpoint the adapter was given, as with every other "/" method below.
     */
    @GET("/")
    void searchListingAPI(Callback<SearchResponse> responseCallback);

    @GET("/")
    void videoDetailAPI(Callback<VideoDetailResponse> responseCallback);

    @GET("/")
    void videoListingAPI(Callback<ArticleListingResponse> responseCallback);

    /**
     * Pages 1 and 2 of the home page share one response type and differ only in the last path
     * segment.
     */
    @GET("/mobile-homepage/1")
    void homePage1API(Callback<HomePageResponse> responseCallback);

    @GET("/mobile-homepage/2")
    void homePage2API(Callback<HomePageResponse> responseCallback);

    @GET("/")
    void homeArticleDetailAPI(Callback<HomePageResponse> responseCallback);

    @GET("/")
    void photoDetailAPI(Callback<AlbumResponse> responseCallback);

    @GET("/")
    void photoListingAPI(Callback<ArticleListingResponse> listingResponseCallback);
    @GET("/")
    void trendingListingAPI(Callback<ArticleListingResponse> listingResponseCallback);

    @GET("/mobile-feed/livetv")
    void liveTVAPI(Callback<LiveTVResponse> liveTVResponseCallback);

    @GET("/mobile-feed/breaking")
    void breakingNewsAPI(Callback<BreakingNewsResponse> breakingNewsResponseCallback);

    /**
     * Each map entry is sent as one name=value pair in the url-encoded request body.
     */
    @FormUrlEncoded
    @POST("/mobile-feed/likedislike")
    void likeDisLikeAPI(@FieldMap Map<String, String> params, Callback<ResponseV1> responseV1Callback);

    @FormUrlEncoded
    @POST("/mobile-feed/getcomment")
    void commentsListingData(@FieldMap Map<String, String> params, Callback<ResponseDataComments> responseCallback);

    @FormUrlEncoded
    @POST("/mobile-feed/postcomment")
    void addComment(@FieldMap Map<String, String> params, Callback<ResponseV1> responseV1Callback);

    @GET("/mobile-feed/menu")
    void menuAPI(Callback<ResponseDataMenu> dataMenuCallback);

    @GET("/mobile-feed/mynewsmenu")
    void myNewsCateGoryAPI(Callback<ResponseDataMenu> dataMenuCallback);

    /**
     * The poll fields travel in the form body, not after the question mark in the path.
     */
    @FormUrlEncoded
    @POST("/nn-mob-poll-feed.php?")
    void getPollQuestions(@FieldMap Map<String, String> params, Callback<ResponsePoll> responseCallback);
    @FormUrlEncoded
    @POST("/nature/getJson.php?")
    void getPollTest(@FieldMap Map<String, String> params, Callback<ResponsePoll> responseCallback);

    /**
     * Login, push-token registration and settings all post form fields; login and settings get
     * their own response types, while the token call returns ResponseV1.
     */
    @FormUrlEncoded
    @POST("/mobile-feed/userlogin")
    void mobileUserLogin(@FieldMap Map<String, String> params, Callback<ResponseDataLogin> responseCallback);

    @FormUrlEncoded
    @POST("/mobile-feed/appregistration")
    void updatePushToken(@FieldMap Map<String, String> params, Callback<ResponseV1> responseV1Callback);

    @FormUrlEncoded
    @POST("/mobile-feed/appupdate/")
    void mobileUserSettings(@FieldMap Map<String, String> params, Callback<SettingsResponse> responseCallback);

    /**
     * The horoscope video listing is posted as form fields yet parsed as the same
     * ArticleListingResponse the GET listing calls use.
     */
    @FormUrlEncoded
    @POST("/nn-mob-video-horoscope-listing.php?")
    void horoScopeVideoListingAPI(@FieldMap Map<String, String> params, Callback<ArticleListingResponse> responseCallback);

    /**
     * This GET and the form POST to /mobile-feed/postcontest/ both parse into ContastPageResponse.
     */
    @GET("/")
    void contastAPI(Callback<ContastPageResponse> contastPageResponseCallback);
    @GET("/")
    void articleListingAPI(Callback<ArticleListingResponse> articleListingResponseCallback);

    @GET("/board-listing/")
    void boardResultPageAPI(Callback<BoardResultPageResponse> boardResultPageResponseCallback);
 @GET("/")
    void getScoreAPI(Callback<ScoreBoardResponse> scoreBoardResponseCallback);

    @FormUrlEncoded
    @POST("/mobile-feed/postcontest/")
    void contastPostAPI(@FieldMap Map<String, String> params,Callback<ContastPageResponse> contastPageResponseCallback);

    /**
     * Fetches a static JSON file relative to the endpoint; getCandidatePageAPI and
     * getLiveBlogDataAPI parse into the same StateLevelElectionData type.
     */
    @GET("/election.json")
    void getStateElectionPageAPI(Callback<StateLevelElectionData> callback);
    @GET("/mobile-feed/electionpage")
    void electionPageAPI(Callback<ElectionPageResponse> callback);
   /**
    * The web stories gallery listing is parsed with the election page response type.
    */
   @GET("/mobile-listing/webstoriesgallery")
    void visualPageAPI(Callback<ElectionPageResponse> callback);
    @GET("/candidates.json")
    void getCandidatePageAPI(Callback<StateLevelElectionData> callback);

    @GET("/")
    void getLiveBlogDataAPI(Callback<StateLevelElectionData> callback);

    /**
     * Posts form fields and parses the reply as CategoriesResponse, unlike the menu calls above
     * that return ResponseDataMenu.
     */
    @FormUrlEncoded
    @POST("/mobile-feed/mynews")
    void myNewsAPI(@FieldMap Map<String, String> params, Callback<CategoriesResponse> responseCallback);
}
