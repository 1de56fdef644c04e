/*
 * Builds a hashtag query from typed tags and shows paged search results. Tapping txt_hashtag
 * appends the typed text as a #-prefixed tag to hashtags_add; img_search asks for page 1,
 * scrolling to the end asks for the next page and a swipe-refresh asks for the page before. Each
 * request goes through search_hashtags, which shows the host's loading indicator, sets isloading
 * and calls DataProvider; a successful non-empty reply replaces the adapter with one over just
 * that page. The host activity must be a MainActivity_dashboard, since the loading calls cast to
 * it.
 */
package com.ixlemex.app.old_package.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.R;
import com.ixlemex.app.old_package.MainActivity_dashboard;
import com.ixlemex.app.old_package.adapters.Hashtag_search_adapter;
import com.ixlemex.domain.models.Hashtag_Search_Response;
import com.ixlemex.domain.models.Hashtags;
import com.ixlemex.domain.webService.DataProvider;

import io.reactivex.observers.DisposableObserver;

public class Fragment_dashboard extends Fragment {
    private View view;
    private Context context;
    private RecyclerView recycler_hashtag;
    private TextView txt_hashtag,txt_hashtags;
    private ImageView img_search;
    private SwipeRefreshLayout swipe_refresh_layout;
    private Hashtag_search_adapter hashtag_search_adapter;
    /**
     * Tags are joined with no separator: adding "cats" then "dogs" gives "#cats#dogs". Nothing
     * here clears it, so tags pile up for the life of the fragment.
     */
    private String hashtags_add = "";
    private EditText edt_serach;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while a request is out; set before the call and cleared in onNext, onError and
     * onComplete, it keeps the scroll listener from firing a second request.
     */
    boolean isloading = false;
    /**
     * Paging starts only once the list holds at least this many items, so a short first page never
     * triggers a next-page load.
     */
    private static final int PAGE_SIZES = 5;
    /**
     * 1-based page number sent with each request; search, scroll and refresh each move it.
     */
    private int pageNumber = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        registerWidgets(view);
        return view;
    }

    private void registerWidgets(View view) {
        img_search = view.findViewById(R.id.img_search);
        // Kept for the adapter, which hands it to Glide; it is set here before any listener can
        // start a search.
        context = getActivity();
        recycler_hashtag = view.findViewById(R.id.recycler_hashtag);
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        recycler_hashtag.setLayoutManager(linearLayoutManager);
        txt_hashtags = view.findViewById(R.id.txt_hashtags);
        txt_hashtag = view.findViewById(R.id.txt_hashtag);
        edt_serach = view.findViewById(R.id.edt_serach);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setRefreshing(false);
        setListeners();
    }

    private void setListeners() {
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Always asks for page 1 with the tags collected so far, and paging goes on from it.
               pageNumber = 1;
               search_hashtags(hashtags_add, 1);
            }
        });

        txt_hashtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edt_serach.getText().toString().isEmpty()) {
                    hashtags_add += "#" + edt_serach.getText().toString();
                }
                txt_hashtags.setText(hashtags_add);
                edt_serach.setText("");

            }
        });

        recycler_hashtag.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // load the next page once the end of the list is reached
                if (!isloading) {
                    // Example: 5 items with 4 on screen starting at position 1 gives 4 + 1 >= 5,
                    // so the next page loads. An empty list reports -1 as first position and is
                    // skipped.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZES) {
                        // The page is advanced before the request, and the new page's items
                        // replace the shown list rather than being added to it.
                        pageNumber = pageNumber + 1;
                        search_hashtags(hashtags_add, pageNumber );
                    }
                }
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(false);
                // Steps back one page: at page 3 a refresh requests page 2, while at page 1 it
                // reloads page 1.
                if (pageNumber > 1)
                    pageNumber--;
                else if ( pageNumber == 1) {
                    swipe_refresh_layout.setRefreshing(false);
                    pageNumber = 1;
                }
                search_hashtags(hashtags_add, pageNumber);
            }
        });


    }

    private void search_hashtags(String hashtags_add, int page) {
        if (getActivity() != null)
            ((MainActivity_dashboard) getActivity()).show_loading();
        // Set before the call so a scroll during the request does not start another one.
        isloading = true;
        Hashtags hashtags = new Hashtags();
        hashtags.setHashtags(hashtags_add);
        hashtags.setPage(page);

        DataProvider dataProvider = new DataProvider();
        // Every callback touches views, so search_entities must deliver its results on the main
        // thread.
        dataProvider.search_entities(hashtags).subscribe(new DisposableObserver<Hashtag_Search_Response>() {
            @Override
            public void onNext(Hashtag_Search_Response data) {
                if (getActivity() != null)
                    ((MainActivity_dashboard) getActivity()).hide_loading();

                isloading = false;

                // When success is false nothing is shown and the current list stays.
                if (data.getSuccess()) {
                    // An empty page keeps the list already on screen and only shows the nodata
                    // toast.
                    if (data.getHashtags_detail().size() > 0 ) {
                        hashtag_search_adapter = new Hashtag_search_adapter(data.getHashtags_detail(), context, true);
                        recycler_hashtag.setAdapter(hashtag_search_adapter);
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                    }

                }
                swipe_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    ((MainActivity_dashboard) getActivity()).hide_loading();
                    Toast.makeText(getActivity(), "errrrrorrrrrrr", Toast.LENGTH_SHORT).show();
                }
                isloading = false;
                swipe_refresh_layout.setRefreshing(false);
            }

            // Hides the loading view but leaves the refresh indicator alone; onNext has already
            // stopped it.
            @Override
            public void onComplete() {
                if (getActivity() != null)
                    ((MainActivity_dashboard) getActivity()).hide_loading();
                isloading = false;
            }
        });
    }

}
