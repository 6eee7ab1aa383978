/*
 * Shows articles in a ViewPager, one page per CommonObjects entry. The list comes either from a
 * JSON "ARTICLE-LIST" extra or, when opened from a notification, as a single entry built from the
 * STORY_ID extra. For the list path, each selected page updates pagerPos and the share text, sets
 * the bookmark icon and fetches the story detail. That detail fills the title and description that
 * the audio button reads aloud through TextToSpeech. The isTTS flag shared between the audio
 * button, onPause and the detail callback decides whether the next tap starts or stops speech. The
 * share, bookmark and comment buttons all act on the article at pagerPos.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelin.R;
import com.lantelin.adapter.ArticleDetailPagerAdapter;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.HomePageResponse;
import com.lantelin.controllers.BookMarkController;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class HomePageArticleDetailActivity extends AppCompatActivity {

    protected ViewPager viewPager;
    private List<CommonObjects> articleList;
    /**
     * Index of the shown article in articleList; set from the POSITION extra, then by
     * onPageSelected, and read by the bookmark button.
     */
    private int pagerPos = 0;
    private String fromNotify = "";
    /**
     * Text given to the share chooser; from the current article, or from the session when opened
     * from a notification.
     */
    private String shareContent = "";
    ImageView btnShare, iconBookmark, backButton;

    private String storyID;
    SessionManagement sessionManagement;

    BookMarkController bookMarkController;

    public FrameLayout footerDFPUnit;
    TextView okBTN;
    RelativeLayout swipeLayout;
    LinearLayout pagerlayout;

    TextToSpeech textToSpeech;
    /**
     * True means the next audio tap speaks, false means it stops; onInit sets it from the language
     * check.
     */
    boolean isTTS = false;
    /**
     * Both empty until servicoArticleAPI succeeds, so audio before that speaks only a space.
     */
    private String storyDescripton = "";
    private String storyTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_article_detail_main);

        bookMarkController = new BookMarkController(this);

        viewPager = findViewById(R.id.viewpager);
        ImageButton fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        iconBookmark = findViewById(R.id.icon_bookmark);
        backButton = findViewById(R.id.backButton);
        btnShare = findViewById(R.id.icon_share);
        okBTN = findViewById(R.id.okBTN);
        swipeLayout = findViewById(R.id.swipeLayout);
        pagerlayout = findViewById(R.id.pagerlayout);
        // Any touch on pagerlayout hides swipeLayout and returns true, so the touch is consumed
        // and not passed on; okBTN hides it too.
        pagerlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                swipeLayout.setVisibility(View.GONE);

                return true;
            }
        });
        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeLayout.setVisibility(View.GONE);
            }
        });
        footerDFPUnit = findViewById(R.id.footerDFPUnit);

        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setEngineByPackageName("com.google.android.tts");
                    // Speech is allowed only if the engine accepts the language; missing data or
                    // no support leaves isTTS false.
                    int result = textToSpeech.setLanguage(new Locale("hin"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Timber.e("This Language is not supported");
                        isTTS = false;
                    } else {
                        isTTS = true;
                    }
                } else {
                    isTTS = false;
                    Timber.e("Initilization Failed!");
                }

            }
        });

        sessionManagement = new SessionManagement(this);

        Intent intent = getIntent();

        pagerPos = intent.getIntExtra("POSITION", 0);
        storyID = intent.getStringExtra("STORY_ID");
        fromNotify = intent.getStringExtra("FROM_NOTIFY");

        // The notification path builds a one-item list from the STORY_ID extra, a story URL or a
        // bare id, whose story id is the digits after the last '-'. It adds no page listener and
        // does not call the detail API here.
        if (fromNotify != null && fromNotify.equalsIgnoreCase("Notify")) {

            String newsUrl = intent.getStringExtra("STORY_ID");
            CommonObjects commonObjects = new CommonObjects();
            commonObjects.setStoryUrl(newsUrl);
            // Takes the text after the last '-' and keeps its digits, so "city-news-4521.html"
            // gives "4521"; with no '-', lastIndexOf is -1, so the digits of the whole string are
            // used.
            commonObjects.setStoryId(newsUrl.substring(newsUrl.lastIndexOf('-') + 1).replaceAll("[^0-9]", ""));
            articleList = new ArrayList<CommonObjects>();
            articleList.add(commonObjects);

            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new ArticleDetailPagerAdapter(getSupportFragmentManager(), HomePageArticleDetailActivity.this, articleList));

        } else {

            String articleString = intent.getStringExtra("ARTICLE-LIST");

            Type articlelistType = new TypeToken<ArrayList<CommonObjects>>() {
            }.getType();
            Gson gson = new Gson();

            // Gson rebuilds the ArrayList of CommonObjects from the JSON in the extra.
            articleList = gson.fromJson(articleString, articlelistType);

            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(new ArticleDetailPagerAdapter(getSupportFragmentManager(), HomePageArticleDetailActivity.this, articleList));
            // Shows the tapped article; onPageSelected handles later moves, so the first page's
            // share text and detail request are set just below.
            viewPager.setCurrentItem(pagerPos);

            shareContent = articleList.get(pagerPos).getSharedContent();
            servicoArticleAPI(articleList.get(pagerPos).getStoryId());

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    pagerPos = position;
                    shareContent = articleList.get(position).getSharedContent();
                    servicoArticleAPI(articleList.get(position).getStoryId());
                    if (fromNotify != null && fromNotify.equalsIgnoreCase("Notify")) {
                        shareContent = sessionManagement.getSharedContent(HomePageArticleDetailActivity.this);
                    }
                    viewPager.setCurrentItem(position);

                    // The icon follows the bookmark state of the newly selected story.
                    if (bookMarkController.checkBookmarkAlreadyAdded(articleList.get(position).getStoryId())) {
                        iconBookmark.setImageResource(R.drawable.icon_bookmark_selected);
                    } else {
                        iconBookmark.setImageResource(R.drawable.icon_bookmark);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Initial icon for the article at pagerPos, on both paths.
        iconBookmark.setImageResource(bookMarkController.checkBookmarkAlreadyAdded(articleList.get(pagerPos).getStoryId()) ? R.drawable.icon_bookmark_selected : R.drawable.icon_bookmark);

        findViewById(R.id.icon_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isTTS == true) {
                    findViewById(R.id.icon_audio).setBackgroundResource(R.drawable.sound_on);
                    isTTS = false;

                    StringBuilder data = new StringBuilder();
                    // Title, then the description with its HTML tags removed by Jsoup, so tags are
                    // not read aloud.
                    data.append(storyTitle + " ").append(Jsoup.parse("" + storyDescripton).text());
                    float len = 0;
                    // Long texts are split at word boundaries into chunks of about 3900 characters
                    if (data.toString().length() >= 3900) {
                        len = data.toString().length();
                        List<String> stringList = new ArrayList<String>();
                        int parts = 0;
                        // Counts 3900-character parts, rounding up: length 8000 gives 8000/3900 =
                        // 2 plus 1, so 3.
                        if (data.length() % 3900 == 0)
                            parts = (int) len / 3900;
                        else {
                            parts = ((int) len / 3900) + 1;
                        }

                        int startVal = 0;
                        int endVal = 0;
                        // The first cut is at the first space at or after index 3900, so no word
                        // is split; with no such space, all the text is one chunk.
                        endVal = data.toString().indexOf(" ", 3900);
                        if (endVal < 0) {
                            endVal = (int) len;
                        }
                        // For length 8000 with spaces at 3905 and 7810: chunk 0–3905, then 3905 +
                        // 3900 = 7805 < 8000 so the next cut is the space at 7810, chunk
                        // 3905–7810; then 7810 + 3900 ≥ 8000, so the last chunk is 7810–8000.
                        for (int i = 1; i <= parts; i++) {
                            stringList.add(data.substring(startVal, endVal));
                            startVal = endVal;
                            if ((endVal + 3900) < len) {
                                endVal = data.toString().indexOf(" ", endVal + 3900);
                                if (endVal < 0) {
                                    endVal = (int) len;
                                }
                            } else {
                                endVal = (int) len;
                            }
                        }
                        for (int i = 0; i < stringList.size(); i++) {
                            // QUEUE_ADD plays the chunks one after another instead of each
                            // cancelling the last.
                            textToSpeech.speak(stringList.get(i), TextToSpeech.QUEUE_ADD, null);
                        }
                    } else {
                        // QUEUE_FLUSH drops anything still queued before speaking the short text.
                        textToSpeech.speak("" + data.toString(), TextToSpeech.QUEUE_FLUSH, null);
                    }
                } else {
                    // Stopping ends the whole queue and re-arms the flag so the next tap speaks
                    // from the start.
                    findViewById(R.id.icon_audio).setBackgroundResource(R.drawable.sound_off);
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                    isTTS = true;
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no user id in the session, the comment button goes to LoginActivity, tagged
                // with where it came from; otherwise it opens CommentListActivity. Both carry the
                // story id and TYPE "0".
                if (SessionManagement.getUserId(HomePageArticleDetailActivity.this).equalsIgnoreCase("")) {
                    Intent i = new Intent(HomePageArticleDetailActivity.this, LoginActivity.class);
                    i.putExtra("comesFrom", "ActivityComment");
                    i.putExtra("STORY_ID", storyID);
                    i.putExtra("TYPE", "0");
                    startActivity(i);
                } else {
                    Intent i = new Intent(HomePageArticleDetailActivity.this, CommentListActivity.class);
                    i.putExtra("STORY_ID", storyID);
                    i.putExtra("TYPE", "0");
                    startActivity(i);
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notification path has no list-based share text, so it reads the text saved
                // in the session at share time.
                if (fromNotify != null && fromNotify.equalsIgnoreCase("Notify")) {
                    shareContent = sessionManagement.getSharedContent(HomePageArticleDetailActivity.this);
                }
                NSConfig.createChooser(HomePageArticleDetailActivity.this, shareContent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iconBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only id, title, image path, date and category name of the current article
                // into the bookmark record.
                CommonObjects commonObjects = new CommonObjects();
                commonObjects.setStoryId(articleList.get(pagerPos).getStoryId());
                commonObjects.setWapTitle(articleList.get(pagerPos).getWapTitle());
                commonObjects.setImgPath(articleList.get(pagerPos).getImgPath());
                commonObjects.setStoryDate(articleList.get(pagerPos).getStoryDate());
                commonObjects.setEngCatName(articleList.get(pagerPos).getEngCatName());

                // Toggles: a bookmarked story is removed, otherwise added, and the icon and alert
                // follow.
                if (bookMarkController.checkBookmarkAlreadyAdded(articleList.get(pagerPos).getStoryId())) {
                    bookMarkController.removeArticleFromBookMark(articleList.get(pagerPos).getStoryId());
                    iconBookmark.setImageResource(R.drawable.icon_bookmark);
                    NSConfig.alertMessage(HomePageArticleDetailActivity.this, "You have  removed this article to your bookmarks");
                } else {
                    bookMarkController.addArticleToBookMark(commonObjects);
                    iconBookmark.setImageResource(R.drawable.icon_bookmark_selected);
                    NSConfig.alertMessage(HomePageArticleDetailActivity.this, "You have  added this article to your bookmarks");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The speech engine's service is let go with the screen.
        textToSpeech.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops speech, resets the icon and re-arms isTTS, so speech never
        // continues in the background.
        findViewById(R.id.icon_audio).setBackgroundResource(R.drawable.sound_off);
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        isTTS = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void servicoArticleAPI(String articleId) {

        // Detail path: FEED_MOBILE_DETAIL, then "/article/", the story id, "/7" and the device id,
        // all appended to BASE_URL at the call below.
        String service = NSConfig.getInstance().FEED_MOBILE_DETAIL + "/article/" + articleId + "/7" + "/" + sessionManagement.getDeviceId();
        CallbackV1<HomePageResponse> callback = new CallbackV1<HomePageResponse>(this, R.string.aguarde, true) {

            @Override
            public void success(HomePageResponse detailResponse, Response response) {

                super.success(detailResponse, response);

                // The title and description are stored only when validarResponseV1ComAlertas
                // returns Errors.NENHUM and the story detail is present.
                Errors error = super.validarResponseV1ComAlertas(HomePageArticleDetailActivity.this, detailResponse);

                if (error == Errors.NENHUM) {
                    if (detailResponse.getStoryDetail() != null) {
                        storyDescripton = detailResponse.getStoryDetail().getStoryDescription();
                        storyTitle = detailResponse.getStoryDetail().getWapTitle();
                        // A new story stops any speech from the previous one and re-arms isTTS, so
                        // the next tap reads the new text.
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                            findViewById(R.id.icon_audio).setBackgroundResource(R.drawable.sound_off);
                        }
                        isTTS = true;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        };

        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + service, Post.class).homeArticleDetailAPI(callback);
    }

}
