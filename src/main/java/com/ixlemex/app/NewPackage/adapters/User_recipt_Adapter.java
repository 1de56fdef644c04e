/*
 * Shows a user's finance history, with each Get_user_recipt becoming a row that has an icon, an
 * amount and a date. onBindViewHolder reads the item at the row's position. The icon depends on
 * increase_decrease and status. The amount string is parsed as an int and passed through
 * priceString_ and faString before the tooman word is added. The datetime is parsed with a
 * yyyy-MM-dd pattern and shown as the day, the month name and the year. A null field leaves its
 * view as it was.
 */
package com.ixlemex.app.NewPackage.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.R;
import com.ixlemex.domain.models.Get_user_recipt;
import com.ixlemex.domain.utiles.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class User_recipt_Adapter extends RecyclerView.Adapter<User_recipt_Adapter.User_recipt_Adapter_holder> {

    private ArrayList<Get_user_recipt> get_user_recipts = new ArrayList<>();
    private Context context;

    public User_recipt_Adapter(ArrayList<Get_user_recipt> get_user_recipts, Context context) {
        this.get_user_recipts = get_user_recipts;
        this.context = context;
    }

    public ArrayList<Get_user_recipt> getGet_user_recipts() {
        return get_user_recipts;
    }

    /**
     * Only swaps the list reference. RecyclerView sees the new rows only after the caller invokes
     * one of the adapter's notify methods.
     */
    public void setGet_user_recipts(ArrayList<Get_user_recipt> get_user_recipts) {
        this.get_user_recipts = get_user_recipts;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public User_recipt_Adapter_holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_finance_history, parent, false);
        return new User_recipt_Adapter_holder(view);
    }

    @Override
    public void onBindViewHolder(final User_recipt_Adapter_holder holder, int position) {

        /*
         increase_decrease = 1  => Increase
         otherwise              => decrease
        */

        if (get_user_recipts.get(position).getIncrease_decrease() != null) {
            // 1 means an increase and any other non-null value a decrease. For increases, status
            // "2" shows the plus icon and "1" the cancel icon. Other statuses show no icon.
            if (get_user_recipts.get(position).getIncrease_decrease() == 1) {

                //increase

                if (get_user_recipts.get(position).getStatus().equals("2")) {

                    holder.img_finance.setImageDrawable(context.getResources().getDrawable(R.drawable.add_charge_plus));
                    Log.e("img_finance", "2 green");

                } else if (get_user_recipts.get(position).getStatus().equals("1")) {
                    holder.img_finance.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_pay));
                } else {
                    // Clearing the drawable matters because holders are recycled. Without it, a
                    // row with another status would keep the icon of the row that used the holder
                    // before.
                    holder.img_finance.setImageDrawable(null);
                }

            } else {

                //decrease

                holder.img_finance.setImageDrawable(context.getResources().getDrawable(R.drawable.add_charge_minous));

            }
        }

        if (get_user_recipts.get(position).getAmount() != null) {
            // getAmount returns a String, so it must hold a plain integer for Integer.parseInt.
            // The int is formatted by priceString_ and then faString before the currency word is
            // appended.
            String price = StringUtils.faString(StringUtils.priceString_(Integer.parseInt(get_user_recipts.get(position).getAmount())));
            holder.txt_value.setText(price + " " + context.getResources().getString(R.string.tooman));
        }

        if (get_user_recipts.get(position).getDatetime() != null) {
            try {
                String date_ = get_user_recipts.get(position).getDatetime();
                // DateFormat.parse reads only as much text as the pattern needs, so a datetime
                // that has a time part after the date still parses. Text that does not begin with
                // year-month-day throws ParseException.
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
                Date dateObj = curFormater.parse(date_);
                // The GregorianCalendar extracts the year, month and day fields from the parsed
                // Date, using the device's default time zone.
                Calendar cal = new GregorianCalendar();
                cal.setTime(dateObj);
                int year = cal.get(Calendar.YEAR);
                // Calendar months are zero-based, so January passes 0 to convert_to_month.
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // Day and year go through faString and the month index goes through
                // convert_to_month. The three parts are joined with single spaces in day, month,
                // year order.
                holder.txt_date.setText(StringUtils.faString(day + "") + " " + StringUtils.convert_to_month(month) + " " + StringUtils.faString(year + ""));

            } catch (ParseException e) {
                // On a ParseException the date view keeps the text it already had, while the icon
                // and the amount are still shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return get_user_recipts.size();
    }

    /**
     * Holds the icon, amount and date views found in item_list_finance_history.
     */
    class User_recipt_Adapter_holder extends RecyclerView.ViewHolder {

        private ImageView img_finance;
        private TextView txt_value;
        private TextView txt_date;


        public User_recipt_Adapter_holder(View itemView) {
            super(itemView);

            img_finance = itemView.findViewById(R.id.img_finance);
            txt_value = itemView.findViewById(R.id.txt_value);
            txt_date = itemView.findViewById(R.id.txt_date);

        }
    }
}
