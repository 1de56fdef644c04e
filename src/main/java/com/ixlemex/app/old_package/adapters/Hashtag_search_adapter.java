/*
 * Binds hashtag search results to item_list_hashtag_search rows. Each row shows the tag text with
 * newlines removed and a picture loaded by Glide from a fixed base address plus the item's image
 * address. Binding happens only when flag_ is true; otherwise a row is left as inflated or as last
 * bound. The static hashtags_detail field is where Fragment_hashtag_search_detail reads the item
 * it shows.
 */
package com.ixlemex.app.old_package.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.R;
import com.ixlemex.domain.models.Hashtags_detail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Hashtag_search_adapter extends RecyclerView.Adapter<Hashtag_search_adapter.Hashtag_search_Adapter_holder> {
    /**
     * Held by reference, not copied; the caller's list is the source for both the item count and
     * binding.
     */
    private ArrayList<Hashtags_detail> Hashtags_detail;
    private boolean flag_;
    private Context context;
    private final int sdk = android.os.Build.VERSION.SDK_INT;
    /**
     * Read by Fragment_hashtag_search_detail when it creates its view, so it must hold the chosen
     * item before that fragment is shown.
     */
    public static Hashtags_detail hashtags_detail;

    public Hashtag_search_adapter(ArrayList<Hashtags_detail> Hashtags_detail, Context context, boolean flag_) {
        this.Hashtags_detail = Hashtags_detail;
        this.context = context;
        this.flag_ = flag_;

    }

    @Override
    public Hashtag_search_Adapter_holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_hashtag_search, parent, false);
        return new Hashtag_search_Adapter_holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Hashtag_search_Adapter_holder holder, int position) {
        // With flag_ false no text or image is set, so a reused row keeps the content of the item
        // it showed before.
        if (flag_) {
            if (Hashtags_detail.get(position).getHashtags().contains("\n")) {
                // replace drops every newline, so a tag made of "#a", a newline and "#b" shows as
                // "#a#b"; the other branch sets the text unchanged.
                holder.txt_hashtag_title.setText("" + Hashtags_detail.get(position).getHashtags().replace("\n",""));
            } else {
                holder.txt_hashtag_title.setText("" + Hashtags_detail.get(position).getHashtags());
            }

            // With no image address the placeholder shows, also in place of a reused row's
            // picture; otherwise the placeholder shows until Glide finishes loading.
            if (Hashtags_detail.get(position).getImage_address() != null)
                Glide
                        .with(context)
                        .load("https://images.example/api/" + Hashtags_detail.get(position).getImage_address())
                        .fitCenter()
                        .placeholder(R.drawable.picture_default)
                        .into(holder.roundedImageView);
            else {
                // Clearing first cancels any Glide load still pending for this view, so a picture
                // meant for the row's previous item cannot arrive later and replace the
                // placeholder.
                Glide.with(context).clear(holder.roundedImageView);
                holder.roundedImageView.setImageResource(R.drawable.picture_default);
            }
        }

        holder.continer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return Hashtags_detail.size();
    }

    /**
     * Caches the row's views once at creation so binding avoids repeated findViewById lookups.
     */
    class Hashtag_search_Adapter_holder extends RecyclerView.ViewHolder {
        private RelativeLayout continer;
        private ImageView roundedImageView;
        private TextView txt_hashtag_title;
        private CardView cotiner_card;


        public Hashtag_search_Adapter_holder(View itemView) {
            super(itemView);

            continer = itemView.findViewById(R.id.continer);
            roundedImageView = itemView.findViewById(R.id.roundedImageView);
            txt_hashtag_title = itemView.findViewById(R.id.txt_hashtag_title);
            cotiner_card = itemView.findViewById(R.id.cotiner_card);


        }

    }


}
