/*
 * A RecyclerView adapter that inflates item_list_hashtag_search rows, one per string in temp, but
 * binds nothing to them. Each row therefore shows the layout's own default content. The holder
 * looks up the same views as Hashtag_search_adapter_.
 */
package com.ixlemex.app.NewPackage.adapters;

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

import java.util.ArrayList;

public class Fake_Data_Adapter extends RecyclerView.Adapter<Fake_Data_Adapter.Fake_Data_Adapter_holder> {
    /**
     * Only its size is used, as the row count.
     */
    private ArrayList<String> temp;
    private Context context;

    public Fake_Data_Adapter(Context context, ArrayList<String> temp) {
        this.context = context;
        this.temp = temp;

    }


    @NonNull
    @Override
    public Fake_Data_Adapter_holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_hashtag_search
                , viewGroup, false);
        return new Fake_Data_Adapter_holder(v);
    }

    /**
     * Writes nothing to the holder, so rows show the layout's defaults.
     */
    @Override
    public void onBindViewHolder(@NonNull Fake_Data_Adapter_holder fake_data_adapter_holder, int i) {

    }

    @Override
    public int getItemCount() {
        return temp.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    class Fake_Data_Adapter_holder extends RecyclerView.ViewHolder {


        private RelativeLayout continer;


        private ImageView roundedImageView;


        private TextView txt_hashtag_title;

        private CardView cotiner_card;

        private TextView txt_hashtag_related;

        public Fake_Data_Adapter_holder(@NonNull View itemView) {
            super(itemView);

            continer = itemView.findViewById(R.id.continer);
            roundedImageView = itemView.findViewById(R.id.roundedImageView);
            txt_hashtag_title = itemView.findViewById(R.id.txt_hashtag_title);
            cotiner_card = itemView.findViewById(R.id.cotiner_card);
            txt_hashtag_related = itemView.findViewById(R.id.txt_hashtag_related);
        }
    }
}
