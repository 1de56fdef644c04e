/*
 * Shows LastTenHashtag entries as tappable hashtags in item_list_most_tens rows. Each bind
 * prefixes '#' to the stored hashtag. A tap on the row sends that same '#'-prefixed text to the
 * MyListener's callbackString.
 */
package com.ixlemex.app.NewPackage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.fragments.MyListener;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.LastTenHashtag;

import java.util.ArrayList;

public class MostTenHashtagsAdapter extends RecyclerView.Adapter<MostTenHashtagsAdapter.MostTenHashtagsAdapter_holder> {
    private ArrayList<LastTenHashtag> lastTenHashtags;
    private Context context;
    private MyListener setHashtagListener;

    public MostTenHashtagsAdapter(ArrayList<LastTenHashtag> lastTenHashtags, Context context, MyListener setHashtagListener) {
        this.lastTenHashtags = lastTenHashtags;
        this.context = context;
        this.setHashtagListener = setHashtagListener;
    }

    @NonNull
    @Override
    public MostTenHashtagsAdapter_holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_most_tens
                , viewGroup, false);
        return new MostTenHashtagsAdapter_holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MostTenHashtagsAdapter_holder mostTenHashtagsAdapter_holder, final int position) {
        // Always prefixes '#': stored 'food' shows as '#food', and stored '#food' would show as
        // '##food'.
        mostTenHashtagsAdapter_holder.txt_title.setText("#" + lastTenHashtags.get(position).getHashtag());
        // Replaced on every bind; the text sent matches what the title shows.
        mostTenHashtagsAdapter_holder.continer_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHashtagListener.callbackString("#" + lastTenHashtags.get(position).getHashtag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return lastTenHashtags.size();
    }

    /**
     * Returns the display width in pixels from the context's resources; it does not depend on the
     * list.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Keeps the row's title and its clickable container.
     */
    class MostTenHashtagsAdapter_holder extends RecyclerView.ViewHolder {

        private TextView txt_title;
        private RelativeLayout continer_lay;

        public MostTenHashtagsAdapter_holder(@NonNull View itemView) {
            super(itemView);

            txt_title = itemView.findViewById(R.id.txt_title);
            continer_lay = itemView.findViewById(R.id.continer_lay);
        }
    }
}
