/*
 * Fills a RecyclerView with hashtag check results, one item_list_hashtag row each, showing the tag
 * with a leading # and a text colour picked from the item's allow flag. The list lives in a static
 * field, so every instance reads the list handed to the most recent constructor. update_data
 * appends to that shared list and redraws all rows.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.R;
import com.ixlemex.domain.models.CheckHashtagData;

import java.util.ArrayList;

public class Check_adapter extends RecyclerView.Adapter<Check_adapter.Check_Adapter_holder> {
    private Context context;
    /**
     * Static and shared: constructing any Check_adapter replaces this list for all instances, and
     * getItemCount and binding read whatever list is stored here at that moment.
     */
    public static ArrayList<CheckHashtagData> items;
    private boolean flag_hide;

    public Check_adapter(ArrayList<CheckHashtagData> items, Context context , boolean flag_hide) {
        Check_adapter.items = items;
        this.context = context;
        this.flag_hide = flag_hide;

    }

    @Override
    public Check_Adapter_holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_hashtag,parent,false);
        return new Check_Adapter_holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Check_Adapter_holder holder, int position) {
        // A # is always put in front of the stored value, so a stored "cats" shows as "#cats".
        holder.txt_title.setText("#" + items.get(position).getHashtagss());
        // A null allow flag shows the layout's colour, also in a reused row; true gives green,
        // false red.
        holder.txt_title.setTextColor(context.getResources().getColor(R.color.black));
        // Black is set just above on every bind, so when allow is null the colour of an earlier
        // item never carries over into a reused row.
        if (items.get(position).getAllow() != null) {
            if (items.get(position).getAllow()) {
                holder.txt_title.setTextColor(context.getResources().getColor(R.color.holo_green_light));
            } else {
                holder.txt_title.setTextColor(context.getResources().getColor(R.color.red));
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends to the shared static list, then notifyDataSetChanged rebinds every row instead of
     * announcing a single insert at the end.
     */
    public void update_data(CheckHashtagData data) {
        items.add(data);
        notifyDataSetChanged();
    }

    class Check_Adapter_holder extends RecyclerView.ViewHolder {
        private RelativeLayout continer;
        private TextView txt_title, txt_price;
        private ImageView img_delete, img_edite;

        public Check_Adapter_holder(View itemView) {
            super(itemView);

            continer = itemView.findViewById(R.id.continer);
            txt_title = itemView.findViewById(R.id.txt_title);

        }

    }
}
