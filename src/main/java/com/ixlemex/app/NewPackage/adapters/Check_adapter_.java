/*
 * Lists hashtag check results (CheckHashtagData) with a delete area on each row. Each bind adds a
 * '#' when the text has none, colours the title by the allow flag and, when flag_hide is on, shows
 * a price or free label for allowed tags. The list lives in a static field, so constructing any
 * adapter replaces the list that every instance and outside code read. When flag_check enables
 * deletion, emptying the list sets Fragment_add_new_ads.is_computing and calls the listener with
 * true.
 */
package com.ixlemex.app.NewPackage.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.fragments.Fragment_add_new_ads;
import com.ixlemex.app.NewPackage.fragments.MyListener;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.CheckHashtagData;
import com.ixlemex.domain.utiles.StringUtils;

import java.util.ArrayList;

public class Check_adapter_ extends RecyclerView.Adapter<Check_adapter_.Check_Adapter_holder> {
    /**
     * Static: a new adapter overwrites it for all instances, and update_data and delete change
     * this same list.
     */
    public static ArrayList<CheckHashtagData> items;
    private Context context;
    /**
     * When true, allowed tags also show their price.
     */
    private boolean flag_hide;
    /**
     * When false, a tap on the delete area does nothing.
     */
    private boolean flag_check;
    private MyListener ml;

    public Check_adapter_(ArrayList<CheckHashtagData> items, Context context, boolean flag_hide, MyListener ml, boolean flag_check) {
        Check_adapter_.items = items;
        this.context = context;
        this.flag_hide = flag_hide;
        this.ml = ml;
        this.flag_check = flag_check;
    }


    @NonNull
    @Override
    public Check_Adapter_holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lists, parent, false);

        return new Check_Adapter_holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Check_Adapter_holder holder, final int position) {
        // Text with no '#' gets one prepended, so 'food' shows as '#food'; text with a '#'
        // anywhere is shown as is.
        if (!items.get(position).getHashtagss().contains("#")) {
            holder.txt_title.setText("#" + items.get(position).getHashtagss());
        } else {
            holder.txt_title.setText(items.get(position).getHashtagss());
        }
        // A null allow shows the layout's default colour and no price text, also in a reused row.
        // False turns the title red and shows the forbidden label.
        holder.txt_title.setTextColor(context.getResources().getColor(R.color.black));
        holder.txt_price.setText("");
        if (items.get(position).getAllow() != null) {
            if (items.get(position).getAllow()) {

                holder.txt_title.setTextColor(context.getResources().getColor(R.color.holo_green_light));
            } else {
                holder.txt_title.setTextColor(context.getResources().getColor(R.color.red));
                holder.txt_price.setText(StringUtils.faString(context.getResources().getString(R.string.forbiden)));

            }
        }
        // A price shows only with flag_hide on, a non-null price and allow exactly true. The price
        // must parse as an int, or parseInt throws. A negative value such as -1 shows the free
        // label, while 0 or 5000 shows the digits followed by the currency word.
        if (flag_hide && items.get(position).getPrice() != null && Boolean.TRUE.equals(items.get(position).getAllow())) {
            if (Integer.parseInt(items.get(position).getPrice()) < 0) {
                holder.txt_price.setText(StringUtils.faString(context.getResources().getString(R.string.free)));

            } else {

                holder.txt_price.setText(StringUtils.faString("" + items.get(position).getPrice()) + " " + context.getResources().getString(R.string.tooman));
            }

        }

        holder.delete_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item at the bound position is removed by object and every row is redrawn.
                // Once the list is empty, whether from this tap or already, the fragment flag is
                // set and ml.callback(true) runs.
                if (flag_check) {


                    if (items.size() > 0) {
                        items.remove(items.get(position));
                        notifyDataSetChanged();
                    }
                    if (items.size() == 0) {
                        Fragment_add_new_ads.is_computing = true;
                        Log.e("is_computing"," 1 "+Fragment_add_new_ads.is_computing);
                        ml.callback(true);
                    }
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends one result to the shared static list and redraws all rows.
     */
    public void update_data(CheckHashtagData checkHashtagData) {
        items.add(checkHashtagData);
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's delete area, title and price views once.
     */
    class Check_Adapter_holder extends RecyclerView.ViewHolder {

        private ImageView img_edite, img_delete;
        private TextView txt_title, txt_price;
        private RelativeLayout delete_lay;

        public Check_Adapter_holder(View view) {
            super(view);
            delete_lay = view.findViewById(R.id.delete_lay);
            txt_title = view.findViewById(R.id.txt_title);
            txt_price = view.findViewById(R.id.txt_price);

        }
    }
}
