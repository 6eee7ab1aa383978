/*
 * Shows a titled, expandable list of board results fetched from the feed service. onCreateView
 * inflates the layout, finds the list and title views, and starts the request at once. On a valid
 * response the page title is shown, and a non-empty listing is wrapped in a BoardResultAdapter,
 * together with the response's blink image URL, to fill the ExpandableListView. The board id given
 * to newInstance is stored in the arguments under "id", but no code in this class reads it back.
 */
package com.lantelin.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantelin.R;
import com.lantelin.adapter.BoardResultAdapter;
import com.lantelin.cdnmodel.BoardListingData;
import com.lantelin.cdnmodel.BoardResultPageResponse;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BoardResultPage extends Fragment {
    private ExpandableListView boardList;
    private TextView titleTxtView;
    private List<BoardListingData> boardListingDatas;
    private String title = "";

    public static BoardResultPage newInstance(String boardId) {

        BoardResultPage fragment = new BoardResultPage();
        Bundle bundle = new Bundle();
        bundle.putString("id", boardId);
        fragment.setArguments(bundle);
        return fragment;
    }
    public BoardResultPage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.board_result_page, container, false);
        initViews(view);
        // The request runs on every view creation, so a view rebuilt after returning from the back
        // stack fetches the data again.
        servicoBoardPageAPI();

        return view;
    }

    private void initViews(View v){

        boardList = v.findViewById(R.id.boardList);
        titleTxtView = v.findViewById(R.id.titleTxtView);

    }
    private void servicoBoardPageAPI() {

        CallbackV1 callback = new CallbackV1<BoardResultPageResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(BoardResultPageResponse resposta, Response response) {
                super.success(resposta, response);

                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), resposta)) {

                    // The title is set before the listing check, so it shows even when the list
                    // stays empty.
                    title = resposta.getPageTitle();
                    titleTxtView.setText(title);
                    boardListingDatas = resposta.getBoardlisting();
                    // A null or empty listing leaves the ExpandableListView without an adapter, so
                    // it shows no rows.
                    if(boardListingDatas !=null && boardListingDatas.size() > 0){
                        BoardResultAdapter boardAdapter = new BoardResultAdapter(getActivity(),resposta.getBlinkImgUrl(), boardListingDatas);
                        boardList.setAdapter(boardAdapter);


                    }



                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged; the title and the list stay empty.
                super.failure(error);
                Log.d("Error Resposta", error.toString());
            }
        };

        // The URL passed is BASE_URL alone, with no board id appended.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).boardResultPageAPI(callback);
    }




}
