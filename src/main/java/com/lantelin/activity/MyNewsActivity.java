/*
 * Shows three kinds of saved content on one screen, switched by three tab buttons: news from the
 * user's chosen categories, bookmarked articles, and playlist videos. On start, setMyNewsData asks
 * MyNewsController for stored category IDs. With IDs, it posts them to the my-news service and
 * fills an expandable list with every group expanded. Without IDs, it fetches the category menu,
 * stores it and shows a selection grid whose submit button runs the same check again. Bookmarks
 * and playlist videos are read off the main thread by AsyncTasks and shown in one shared ListView,
 * whose adapters delete the stored record and the row together. Each path shows and hides the
 * grid, expandable list and article list by hand.
 */
package com.lantelin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.adapter.MyNewsExpandableAdapter;
import com.lantelin.adapter.MynewsCategoryAdapter;
import com.lantelin.cdnmodel.CategoriesResponse;
import com.lantelin.cdnmodel.Category;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.controllers.BookMarkController;
import com.lantelin.controllers.MyNewsController;
import com.lantelin.controllers.PlayListController;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.model.ResponseDataMenu;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyNewsActivity extends AppCompatActivity implements View.OnClickListener {
    private GridView gridViewMyNews;
    /**
     * Holds the last non-empty category list from the menu service. It stays null until one
     * arrives, and it is still passed to addMyNewsCategory when the response is empty.
     */
    List<Category> categories = null;
    private ImageView backButton;
    private ImageView editMyNews;
    MyNewsController myNewsController;
    /**
     * News groups from the last successful my-news response. MyNewsExpandableAdapter is built from
     * this list.
     */
    List<Category> newsDataList;
    private ExpandableListView listView;
    private TextView txtTopTitle;
    private Button submitBtn;
    private RelativeLayout rootLayout;
    /**
     * Bookmark list that ArticleListingTask rebuilds on every run.
     */
    private List<CommonObjects> articleList;
    /**
     * Request parameters for the my-news call. setMyNewsData builds a new map each time before
     * servicoMyNewAPI sends it.
     */
    HashMap<String, String> mHashMap;
    /**
     * deleteMyBookmarks notifies through this field, so it must point to the adapter currently
     * attached.
     */
    MyBookmarksAdapter bookmarksAdapter;

    protected Button bookmarkBtn, myNewsBtn, playlistBtn;
    private ListView articleListView;
    /**
     * Created only in the VideoPlayListingTask constructor, so both delete methods need a playlist
     * task to have been created first.
     */
    private PlayListController playListController;

    MyPlaylistVideoAdapter myPlaylistVideoAdapter;
    private LinearLayout tabLayout;
    /**
     * Same list object the playlist adapter holds once onPostExecute has run, so row clicks can
     * read story IDs from here.
     */
    private List<CommonObjects> videoList;
    private RelativeLayout textLayout;
    Typeface fontBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        gridViewMyNews = findViewById(R.id.gridViewMyNews);
        rootLayout = findViewById(R.id.rootLayout);
        textLayout = findViewById(R.id.textLayout);
        listView = findViewById(R.id.expListView);
        articleListView = findViewById(R.id.articleListView);

        submitBtn = findViewById(R.id.submitBtn);
        bookmarkBtn = findViewById(R.id.bookmarkBtn);
        myNewsBtn = findViewById(R.id.myNewsBtn);
        playlistBtn = findViewById(R.id.playlistBtn);
        txtTopTitle = findViewById(R.id.txtTopTitle);
        backButton = findViewById(R.id.backButton);
        editMyNews = findViewById(R.id.editMyNews);
        tabLayout = findViewById(R.id.buttonLayout);
        // Tabs stay hidden until setMyNewsData finds saved category IDs.
        tabLayout.setVisibility(View.GONE);


        bookmarkBtn.setOnClickListener(this);
        myNewsBtn.setOnClickListener(this);
        playlistBtn.setOnClickListener(this);

        fontBold = Typeface.createFromAsset(getResources().getAssets(), NSConfig.getInstance().nnFontBold);
        // Must exist before the next line, because setMyNewsData reads the stored IDs through it.
        myNewsController = new MyNewsController(this);
        setMyNewsData();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit runs the same check again, so the news view appears only once the
                // controller returns non-null category IDs.
                setMyNewsData();
            }
        });
        editMyNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode shows only the grid, the title and the submit button. Hiding the tabs
                // means no tab can be chosen until submit leads to the news view.
                gridViewMyNews.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                articleListView.setVisibility(View.GONE);
                submitBtn.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
                txtTopTitle.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                gridViewMyNews.setAdapter(new MynewsCategoryAdapter(MyNewsActivity.this));
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen view on every resume, not only on first creation.
        NSConfig.setGAScreenView(this, "My News");
    }

    /**
     * Marks My News as the active tab, then chooses between the news request and the category
     * request based on whether IDs are stored.
     */
    private void setMyNewsData() {
        bookmarkBtn.setTextColor(Color.GRAY);
        myNewsBtn.setTextColor(Color.BLACK);
        playlistBtn.setTextColor(Color.GRAY);
        String catIds = myNewsController.getMyNewsCategoryIDS();
        mHashMap = new HashMap<>();
        // Saved categories show their news; otherwise the category list is fetched for selection
        if (catIds != null) {
            gridViewMyNews.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            articleListView.setVisibility(View.GONE);
            submitBtn.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            txtTopTitle.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            // The ID string goes into the request exactly as the controller returns it. pageNo is
            // fixed to "1", so only the first page is ever requested.
            mHashMap.put("catId", catIds);
            mHashMap.put("pageNo", "1");
            servicoMyNewAPI();

        } else {
            // This branch changes no visibility, so whatever views were showing stay as they were.
            // On first start these are the layout defaults.
            servicoMyNewsCategoryAPI();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookmarkBtn:
                bookmarkBtn.setTextColor(Color.BLACK);
                myNewsBtn.setTextColor(Color.GRAY);
                playlistBtn.setTextColor(Color.GRAY);
                new ArticleListingTask().execute();
                break;
            case R.id.myNewsBtn:
                bookmarkBtn.setTextColor(Color.GRAY);
                myNewsBtn.setTextColor(Color.BLACK);
                playlistBtn.setTextColor(Color.GRAY);
                articleListView.setVisibility(View.GONE);
                setMyNewsData();
                break;
            case R.id.playlistBtn:
                bookmarkBtn.setTextColor(Color.GRAY);
                myNewsBtn.setTextColor(Color.GRAY);
                playlistBtn.setTextColor(Color.BLACK);
                new VideoPlayListingTask().execute();
                break;
        }
    }

    /**
     * Deletes the stored video, then removes the row by position from videoList and refreshes. It
     * needs playListController and myPlaylistVideoAdapter, both of which a VideoPlayListingTask
     * sets, and the position must lie inside videoList.
     */
    public void deletePlayList(int position, CommonObjects commonObjects) {
        playListController.deleteVideo(commonObjects);
        videoList.remove(position);
        myPlaylistVideoAdapter.notifyDataSetChanged();
        articleListView.invalidate();
    }

    /**
     * The constructor runs on the calling thread and replaces the activity's shared
     * playListController before the background work starts.
     */
    public class VideoPlayListingTask extends AsyncTask<Void, Void, List<CommonObjects>> {
        private HashMap<String, String> mHashMap;

        public VideoPlayListingTask() {
            playListController = new PlayListController(MyNewsActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            articleListView.setVisibility(View.GONE);
        }

        @Override
        protected List<CommonObjects> doInBackground(Void... params) {
            if (videoList != null) {
                videoList.clear();
                videoList = null;
            }
            videoList = new ArrayList<CommonObjects>();
            if (playListController.getCount() > 0) {
                videoList = playListController.getAllPlaylistVideos();
            }
            return videoList;
        }

        @Override
        protected void onPostExecute(List<CommonObjects> list) {
            super.onPostExecute(list);
            articleListView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            myPlaylistVideoAdapter = new MyPlaylistVideoAdapter(list);
            articleListView.setAdapter(myPlaylistVideoAdapter);
            articleListView.invalidate();
        }
    }


    /**
     * Rows show a video's title, date, category and rounded thumbnail. getItem and getItemId both
     * return the position, not the video object.
     */
    public class MyPlaylistVideoAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        List<CommonObjects> videolist;

        public MyPlaylistVideoAdapter(List<CommonObjects> list) {
            this.videolist = list;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return videolist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their ViewHolder in the tag, so the findViewById lookups run only
            // when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.playlist_video_item_row, null);
                convertView.setTag(holder);
                holder.parentView = convertView.findViewById(R.id.parentView);
                holder.coverImage = convertView.findViewById(R.id.thumbnail);
                holder.deleteVideoButton = convertView.findViewById(R.id.deleteVideoButton);
                holder.textViewTitleNews = convertView.findViewById(R.id.title);
                holder.textViewNewsDate = convertView.findViewById(R.id.date);
                holder.textViewNewsCat = convertView.findViewById(R.id.categoryTxt);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CommonObjects commonObjects = videolist.get(position);
            holder.textViewTitleNews.setText(commonObjects.getWapTitle());
            holder.textViewTitleNews.setTypeface(fontBold);
            holder.textViewNewsDate.setText(commonObjects.getStoryDate());
            // A separator is appended after the category name.
            holder.textViewNewsCat.setText(commonObjects.getEngCatName() + " | ");
            Glide.with(MyNewsActivity.this).load(commonObjects.getImgPath())
                    .transform(new RoundedCornersTransformation(MyNewsActivity.this, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.coverImage);
            // Listeners are set again on every bind, because a recycled row must capture its new
            // position and object.
            holder.deleteVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMyVideoList(position, commonObjects);
                }
            });

            holder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads from the activity's videoList rather than videolist. Both refer to the
                    // same list after onPostExecute, so the index matches the row.
                    String videoId = videoList.get(position).getStoryId();
                    Intent intent = new Intent(MyNewsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("VideoID", videoId);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Deletes the stored video, then removes the row from this adapter's list. For example,
         * deleting row 2 of 5 moves old rows 3 and 4 to 2 and 3. notifyDataSetChanged then rebinds
         * the rows, so their listeners capture the shifted positions. It relies on
         * myPlaylistVideoAdapter being this adapter.
         */
        public void deleteMyVideoList(int position, CommonObjects commonObjects) {
            playListController.deleteVideo(commonObjects);
            videolist.remove(position);
            myPlaylistVideoAdapter.notifyDataSetChanged();
            articleListView.invalidate();
        }


        /**
         * Caches one row's child views for reuse by getView.
         */
        public class ViewHolder {
            ImageView coverImage;
            TextView textViewTitleNews, textViewNewsDate, textViewNewsCat;
            ImageButton deleteVideoButton;
            LinearLayout parentView;
        }
    }


    /**
     * Builds its BookMarkController inside doInBackground, so the bookmark read runs off the main
     * thread.
     */
    public class ArticleListingTask extends AsyncTask<Void, Void, List<CommonObjects>> {
        private HashMap<String, String> mHashMap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            articleListView.setVisibility(View.GONE);
        }

        @Override
        protected List<CommonObjects> doInBackground(Void... params) {
            BookMarkController bookMarkController = new BookMarkController(MyNewsActivity.this);
            if (articleList != null) {
                articleList.clear();
                articleList = null;
            }
            // The empty list is replaced at once by whatever getAllBookmarkArticles returns, and
            // that value is what reaches onPostExecute.
            articleList = new ArrayList<CommonObjects>();
            articleList = bookMarkController.getAllBookmarkArticles();
            return articleList;
        }

        @Override
        protected void onPostExecute(List<CommonObjects> result) {
            super.onPostExecute(result);
            listView.setVisibility(View.GONE);
            if (result != null && result.size() != 0) {
                articleListView.setVisibility(View.VISIBLE);
                bookmarksAdapter = new MyBookmarksAdapter(result);
                articleListView.setAdapter(bookmarksAdapter);
                articleListView.invalidate();
            }
        }
    }

    /**
     * Keeps its own BookMarkController, so deletes from a row do not depend on the task that
     * loaded the list.
     */
    public class MyBookmarksAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        List<CommonObjects> list;
        private BookMarkController bookMarkController;

        public MyBookmarksAdapter(final List<CommonObjects> list) {
            this.list = list;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.bookMarkController = new BookMarkController(MyNewsActivity.this);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.bookmarks_item_row, null);
                convertView.setTag(holder);

                holder.parentView = convertView.findViewById(R.id.parentView);
                holder.imgFotoGallery = convertView.findViewById(R.id.imgFotoGallery);
                holder.textViewNewsTitle = convertView.findViewById(R.id.textViewNewsTitle);
                holder.textViewNewsCate = convertView.findViewById(R.id.categoryTxt);
                holder.textViewNewsDate = convertView.findViewById(R.id.textViewNewsDate);
                holder.deleteBookMarkButton = convertView.findViewById(R.id.deleteBookMarkButton);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows bind from the list passed at construction, which deleteMyBookmarks shrinks in
            // place.
            final CommonObjects commonObjects = list.get(position);
            holder.textViewNewsTitle.setText(commonObjects.getWapTitle());
            holder.textViewNewsTitle.setTypeface(fontBold);
            holder.textViewNewsDate.setText(commonObjects.getStoryDate());
            holder.textViewNewsCate.setText(commonObjects.getEngCatName() + " | ");
            Glide.with(MyNewsActivity.this).load(commonObjects.getImgPath())
                    .transform(new RoundedCornersTransformation(MyNewsActivity.this, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(holder.imgFotoGallery);

            holder.deleteBookMarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMyBookmarks(position, commonObjects);
                }
            });

            holder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole current list is serialized with its story ID and the tapped
                    // position. For example, tapping row 1 of 3 sends all three articles and
                    // POSITION 1, so the detail screen gets the full list and the index to start
                    // from.
                    Gson gson = new Gson();
                    String responseData = gson.toJson(list);
                    String storyId = list.get(position).getStoryId();
                    Intent intent = new Intent(MyNewsActivity.this, HomePageArticleDetailActivity.class);
                    intent.putExtra("STORY_ID", storyId);
                    intent.putExtra("ARTICLE-LIST", responseData);
                    intent.putExtra("POSITION", position);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Removes the stored bookmark first, then the in-memory row at the same position. After
         * the last bookmark is deleted, the list stays visible with no rows.
         */
        public void deleteMyBookmarks(int position, CommonObjects commonObjects) {
            bookMarkController.deleteBookmark(commonObjects);
            list.remove(position);
            // This has the same rule as the playlist delete. It relies on bookmarksAdapter being
            // this adapter, which ArticleListingTask sets just before attaching it.
            bookmarksAdapter.notifyDataSetChanged();
            articleListView.invalidate();
        }

        public class ViewHolder {
            ImageView imgFotoGallery;
            TextView textViewNewsTitle, textViewNewsDate, textViewNewsCate;
            ImageButton deleteBookMarkButton;
            LinearLayout parentView;
        }
    }

    /**
     * Posts mHashMap to the my-news endpoint at NSConfig's BASE_URL. CallbackV1 is given this
     * activity, a string resource and a flag.
     */
    private void servicoMyNewAPI() {
        CallbackV1<CategoriesResponse> callback = new CallbackV1<CategoriesResponse>(MyNewsActivity.this, R.string.aguarde, true) {
            @Override
            public void success(CategoriesResponse responseData, Response response) {
                super.success(responseData, response);
                // A new adapter is built only when validation returns Errors.NENHUM and the data
                // is non-empty. Otherwise the expandable list keeps its previous adapter, or has
                // none.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(MyNewsActivity.this, responseData)) {
                    if (responseData.getData() != null && responseData.getData().size() > 0) {
                        newsDataList = responseData.getData();
                        MyNewsExpandableAdapter expandableAdapter = new MyNewsExpandableAdapter(MyNewsActivity.this, newsDataList);
                        listView.setAdapter(expandableAdapter);
                        // Expands every group so all news items show without tapping a header.
                        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
                            listView.expandGroup(i);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure handling is left entirely to CallbackV1, so the list is not touched.
                super.failure(error);
            }
        };

        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).myNewsAPI(mHashMap, callback);
    }

    /**
     * Requests the category menu, stores it through MyNewsController and fills the selection grid
     * from the stored data.
     */
    private void servicoMyNewsCategoryAPI() {
        CallbackV1<ResponseDataMenu> callback = new CallbackV1<ResponseDataMenu>(MyNewsActivity.this, R.string.aguarde, true) {
            @Override
            public void success(ResponseDataMenu responseData, Response response) {
                super.success(responseData, response);
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(MyNewsActivity.this, responseData)) {
                    if (responseData.getCateGories() != null && responseData.getCateGories().size() > 0) {
                        // An empty or missing category list leaves categories at its earlier
                        // value, which may still be null.
                        categories = responseData.getCateGories();
                    }
                    // Any exception from storing or reading categories is caught and logged under
                    // "MyNews Response", and in that case the grid gets no adapter.
                    try {
                        myNewsController.addMyNewsCategory(categories);
                        // The grid gets an adapter only when the controller holds category data.
                        // Its visibility is not changed here.
                        if (myNewsController.getMyNewsCategoryData().size() > 0) {
                            gridViewMyNews.setAdapter(new MynewsCategoryAdapter(MyNewsActivity.this));
                        }
                    } catch (Exception e) {
                        Log.d("MyNews Response", e.getMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        };

        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).myNewsCateGoryAPI(callback);
    }
}
