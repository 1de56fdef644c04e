/*
 * Shows hashtag search results (Hashtags_detail) in item_list_hashtag_search rows and opens a
 * detail fragment on tap. update_data appends a page of results to the same list and announces
 * only the inserted range. With flag_ on, each bind fills the name and related hashtags and loads
 * the picture with Glide. With it off, the views keep whatever the layout or an earlier bind left.
 * A tap replaces the R.id.continer fragment of the hosting activity with
 * Fragment_hashtag_new_detail, passes the item's id under "ID" and adds the change to the back
 * stack.
 */
package com.ixlemex.app.NewPackage.adapters;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.fragments.Fragment_hashtag_new_detail;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.Hashtags_detail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Hashtag_search_adapter_ extends RecyclerView.Adapter<Hashtag_search_adapter_.Hashtag_search_Adapter_holder> {
    /**
     * The constructor keeps the caller's list object, so update_data's additions also appear in
     * that list.
     */
    private ArrayList<Hashtags_detail> Hashtags_detail;
    private Context context;
    /**
     * When false, onBindViewHolder writes no text or image.
     */
    private boolean flag_;
    private final int sdk = Build.VERSION.SDK_INT;

    public Hashtag_search_adapter_(ArrayList<com.ixlemex.domain.models.Hashtags_detail> hashtags_detail, Context context, boolean flag_) {
        Hashtags_detail = hashtags_detail;
        this.context = context;
        this.flag_ = flag_;

    }

    /**
     * Records the old size before addAll so the inserted range starts where the list ended. For
     * example, 20 items plus 10 new ones notify positions 20 to 29.
     */
    public void update_data(ArrayList<com.ixlemex.domain.models.Hashtags_detail> temp) {
        int start = Hashtags_detail.size();
        this.Hashtags_detail.addAll(temp);
        notifyItemRangeInserted(start, temp.size());
    }

    @NonNull
    @Override
    public Hashtag_search_Adapter_holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_hashtag_search
                , viewGroup, false);
        return new Hashtag_search_Adapter_holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Hashtag_search_Adapter_holder hashtag_search_adapter_holder, int i) {
        if (flag_) {
            // Line breaks are stripped from both the name and the hashtags only when the hashtags
            // text contains one. Otherwise both are shown as given, so a name with a line break
            // keeps it.
            if (Hashtags_detail.get(i).getHashtags().contains("\n")) {
                hashtag_search_adapter_holder.txt_hashtag_title.setText("" + this.Hashtags_detail.get(i).getName().replace("\n", ""));
                hashtag_search_adapter_holder.txt_hashtag_related.setText(""+this.Hashtags_detail.get(i).getHashtags().replace("\n", ""));

            } else {
                hashtag_search_adapter_holder.txt_hashtag_title.setText("" + this.Hashtags_detail.get(i).getName());
                hashtag_search_adapter_holder.txt_hashtag_related.setText("" + this.Hashtags_detail.get(i).getHashtags());


            }

            // An image loads only for a non-null address, which is appended to a fixed host
            // prefix. ic_picture_default shows while it loads, and in place of any earlier
            // picture of a reused row when there is no address.
            if (Hashtags_detail.get(i).getImage_address() != null) {
                Glide.with(context).load("https://images.example" + Hashtags_detail.get(i).getImage_address()).fitCenter().placeholder(R.drawable.ic_picture_default).into(hashtag_search_adapter_holder.roundedImageView);

            } else {
                Glide.with(context).clear(hashtag_search_adapter_holder.roundedImageView);
                hashtag_search_adapter_holder.roundedImageView.setImageResource(R.drawable.ic_picture_default);
            }

        }

        hashtag_search_adapter_holder.continer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment_hashtag_new_detail fg = new Fragment_hashtag_new_detail();
                // The tapped view's context is cast to AppCompatActivity, so the list must be
                // shown in such an activity or the cast throws ClassCastException. That activity
                // must also hold the R.id.continer container.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                Bundle args = new Bundle();
                args.putString("ID", "" + Hashtags_detail.get(i).getId());
                fg.setArguments(args);
                // addToBackStack(null) lets Back return to the search list.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.continer, fg).addToBackStack(null).commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        return Hashtags_detail.size();
    }

    /**
     * Looks up the container, picture, title, card and related-hashtags views once per inflated
     * row.
     */
    class Hashtag_search_Adapter_holder extends RecyclerView.ViewHolder {


        private RelativeLayout continer;



        private ImageView roundedImageView;


        private TextView txt_hashtag_title;

        private CardView cotiner_card;

        private TextView txt_hashtag_related;

        public Hashtag_search_Adapter_holder(@NonNull View itemView) {
            super(itemView);

            continer = itemView.findViewById(R.id.continer);
            roundedImageView = itemView.findViewById(R.id.roundedImageView);
            txt_hashtag_title = itemView.findViewById(R.id.txt_hashtag_title);
            cotiner_card = itemView.findViewById(R.id.cotiner_card);
            txt_hashtag_related = itemView.findViewById(R.id.txt_hashtag_related);
        }
    }
}
