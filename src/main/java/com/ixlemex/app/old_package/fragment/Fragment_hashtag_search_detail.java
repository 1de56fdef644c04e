/*
 * Shows one hashtag's detail: its tag in txt_title, its description in txt_title_number and, when
 * it has an image address, a picture loaded by Glide from a fixed base address. The item comes
 * from the static Hashtag_search_adapter.hashtags_detail, read once when the view is created, so
 * later changes to that field do not reach a screen already open.
 */
package com.ixlemex.app.old_package.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.R;
import com.ixlemex.app.old_package.adapters.Hashtag_search_adapter;
import com.ixlemex.domain.models.Hashtags_detail;
import com.bumptech.glide.Glide;

public class Fragment_hashtag_search_detail extends Fragment {
    private View view;
    private Context context;
    private TextView txt_title, txt_title_number;
    private ImageView img_one_picture;

    private Hashtags_detail hashtags_detail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hashtag_search_detail, container, false);
        // Read before registerWidgets because fillData dereferences it at once; a null value here
        // makes fillData throw.
        hashtags_detail = Hashtag_search_adapter.hashtags_detail;
        registerWidgets(view);
        return view;
    }

    private void registerWidgets(View view) {
        // Set before fillData, which passes it to Glide.
        context = getActivity();
        txt_title = view.findViewById(R.id.txt_title);
        txt_title_number = view.findViewById(R.id.txt_title_number);
        img_one_picture = view.findViewById(R.id.img_one_picture);
        fillData();
        setListeners();
    }

    private void setListeners() {
    }

    private void fillData() {
        txt_title.setText(hashtags_detail.getHashtags());
        txt_title_number.setText(hashtags_detail.getDescription());
        // With no image address the layout's own image stays in place.
        if (hashtags_detail.getImage_address() != null)
            Glide
                    .with(context)
                    .load("https://images.example/api/" + hashtags_detail.getImage_address())
                    .fitCenter()
                    .placeholder(R.drawable.picture_default)
                    .into(img_one_picture);

    }
}
