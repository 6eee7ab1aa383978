/*
 * Hosts the navigation drawer's content: a list of rows, a search field and a user-name label, all
 * taken from the inflated layout in onCreateView. The activity must call setUp after the view
 * exists, because setUp wires the drawer toggle, row taps and the search action onto those views,
 * and setAdapter fills the list. Row taps go to the FragmentDrawerListener the activity registered
 * and then close the drawer. A search action starts SearchActivity with the typed text. onResume
 * shows the session's user name. RecyclerTouchListener turns taps and long presses on RecyclerView
 * children into ClickListener calls.
 */
package com.lantelin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.utility.SessionManagement;

public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private FragmentDrawerListener drawerListener;
    /**
     * The drawer view, found in the activity by the id passed to setUp; row taps close it.
     */
    private View containerView;
    static Context mContext;
    private ListView drawerListView;
    private EditText searchTxt;
    private TextView userNameTxt;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    public FragmentDrawer() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Static, so every instance shares it and it holds the activity of the latest view
        // creation.
        mContext = getActivity();
        drawerListView = layout.findViewById(R.id.lvExp);
        searchTxt = layout.findViewById(R.id.searchTxt);
        userNameTxt = layout.findViewById(R.id.userNameTxt);

        return layout;
    }


    /**
     * Needs onCreateView to have run, since it attaches listeners to drawerListView and searchTxt,
     * and needs a listener set via setDrawerListener before the first row tap.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Asks the activity to rebuild its options menu so the menu can match the drawer's
                // open or closed state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar as the drawer opens: slideOffset runs from 0 to 1, so alpha
                // goes from 1 to 0.5, and a half-open drawer (0.5) gives 0.75.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Posted to the drawer layout's queue so syncState runs after this setup returns, letting
        // the toggle icon match the drawer's state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // A row tap goes to the activity's listener, which knows what the row opens.
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerListener.onDrawerItemSelected(view, position);
                // Closing comes after the listener call, so the listener runs while the drawer is
                // still open.
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the field keeps its default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // The text is passed as it stands, so an empty field still opens SearchActivity;
                // returning true consumes the action.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("SEARCH_CONTENT", v.getText().toString()));
                return true;
            }
        });
    }

    /** The drawer rows, built by the activity from the cached menu. */
    public void setAdapter(ListAdapter adapter) {
        // drawerListView is only assigned in onCreateView, so this must come after the view is
        // created.
        drawerListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logged-in user's name; a guest keeps the layout's greeting.
        String userName = SessionManagement.getUserName(getActivity());
        if (!userName.isEmpty()) {
            userNameTxt.setText(userName);
        }
    }

    /**
     * Reads gestures in the intercept phase, when a touch lands on a child, and reports the child
     * and its adapter position to the ClickListener.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent return true on the
                    // finger-up of a tap, which triggers the onClick call in
                    // onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press reports the child under the press point; a press on empty space
                    // calls nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector sees the event only when a child is under it and a listener exists,
            // because of the short-circuit order.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always false, so the RecyclerView still gets every touch for scrolling and its own
            // handling.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Callback for RecyclerTouchListener: onClick on a tap, onLongClick on a long press, each with
     * the child view and its position.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Implemented by the host activity to act on a drawer row tap, given the row view and its list
     * position.
     */
    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }
}
