/*
 * Binds a list of Hashtags_detail items to cards that show each item's name and a Glide-loaded
 * image, and reports card clicks to a MyListener as a string id. The four-argument constructor
 * supplies the listener and a flag that picks which id is sent: 1 sends getId and 2 sends
 * getEntity_id. With the two-argument constructor the flag stays 0 and no listener is set, so
 * clicking a card does nothing.
 */
package com.ixlemex.app.NewPackage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.fragments.MyListener;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.Hashtags_detail;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class User_Hashtgs_State_Adapter extends RecyclerView.Adapter<User_Hashtgs_State_Adapter.User_Hashtgs_State_Adapter_holder> {

    private Context context;
    private ArrayList<Hashtags_detail> Hashtags_detail = new ArrayList<>();
    private MyListener myListener;
    /**
     * Chooses the click payload in onBindViewHolder; any value other than 1 or 2 makes the click
     * listener a no-op.
     */
    private int flag = 0;

    public User_Hashtgs_State_Adapter(Context context, ArrayList<com.ixlemex.domain.models.Hashtags_detail> hashtags_detail, MyListener myListener, int flag) {
        this.context = context;
        // Keeps a reference to the caller's list rather than a copy, so later changes to it appear
        // here once the caller notifies the adapter.
        Hashtags_detail = hashtags_detail;
        this.myListener = myListener;
        this.flag = flag;
    }

    public User_Hashtgs_State_Adapter(Context context, ArrayList<com.ixlemex.domain.models.Hashtags_detail> hashtags_detail) {
        this.context = context;
        Hashtags_detail = hashtags_detail;
    }

    @Override
    public User_Hashtgs_State_Adapter_holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_my_hashtags_state, parent, false);
        return new User_Hashtgs_State_Adapter_holder(view);
    }

    @Override
    public void onBindViewHolder(final User_Hashtgs_State_Adapter_holder holder, int position) {

        // A null name leaves the TextView with the text it already had, and a null image address
        // skips the Glide request.
        if (Hashtags_detail.get(position).getName() != null) {
            holder.txt_title.setText(Hashtags_detail.get(position).getName());
        }

        if (Hashtags_detail.get(position).getImage_address() != null) {
            // The stored image address is appended to a fixed prefix, so it is expected to begin
            // with a path. The placeholder shows until the load finishes, and fitCenter scales the
            // picture to fit inside the circle view.
            Glide.with(context)
                    .load("https://app-portal.example" + Hashtags_detail.get(position).getImage_address())
                    .fitCenter()
                    .placeholder(R.drawable.picture_default)
                    .into(holder.img_ads);
        }

        holder.cotiner_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen id is turned into a String with + "" before callbackString is called.
                // A null id or a missing listener sends nothing.
                switch (flag) {
                    case 1:

                        if (Hashtags_detail.get(position).getId() != null) {
                            if (myListener != null) {
                                myListener.callbackString(Hashtags_detail.get(position).getId() + "");
                            }
                        }
                        break;
                    case 2:

                        if (Hashtags_detail.get(position).getEntity_id() != null) {
                            if (myListener != null) {
                                myListener.callbackString(Hashtags_detail.get(position).getEntity_id() + "");
                            }
                        }
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return Hashtags_detail.size();
    }

    /**
     * Holds the three views found in item_list_my_hashtags_state so that binding does not have to
     * search the layout again.
     */
    class User_Hashtgs_State_Adapter_holder extends RecyclerView.ViewHolder {

        private CircleImageView img_ads;
        private TextView txt_title;
        private CardView cotiner_card;


        public User_Hashtgs_State_Adapter_holder(View itemView) {
            super(itemView);

            img_ads = itemView.findViewById(R.id.img_ads);
            txt_title = itemView.findViewById(R.id.txt_title);
            cotiner_card = itemView.findViewById(R.id.cotiner_card);
        }
    }
}
