/*
 * Shows GetAlakMessages entries in a RecyclerView, one item_list_alak_messages row each.
 * onCreateViewHolder inflates a row and the holder looks up its views once. onBindViewHolder then
 * fills the title, body, a read tick and a formatted date from the message at that position.
 * Tapping an unread row hands its id and then its position to the MyListener, which is left to
 * change the read state and refresh. update swaps in a new list and redraws every row.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.NewPackage.fragments.MyListener;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.GetAlakMessages;
import com.ixlemex.domain.utiles.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Alak_messages_Adapter extends RecyclerView.Adapter<Alak_messages_Adapter.Alak_messages_Adapter_holder> {
    /**
     * Backing list, read by position on every bind and click; update replaces the reference rather
     * than copying into it.
     */
    private ArrayList<GetAlakMessages> getAlakMessages;
    private Context context;
    /**
     * Receives the id and position of each tapped unread message.
     */
    private MyListener myListener;

    public Alak_messages_Adapter(Context context, ArrayList<GetAlakMessages> getAlakMessages, MyListener myListener) {
        this.context = context;
        this.getAlakMessages = getAlakMessages;
        this.myListener = myListener;
    }

    @NonNull
    @Override
    public Alak_messages_Adapter_holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_alak_messages
                , viewGroup, false);
        return new Alak_messages_Adapter_holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Alak_messages_Adapter_holder alak_messages_adapter_holder, int position) {
        // Even positions get dark grey body text and odd ones black, so rows alternate: 0 grey, 1
        // black, 2 grey. Both branches set a colour, so a reused holder never keeps the previous
        // row's shade.
        if (position % 2 == 0) {
            alak_messages_adapter_holder.txt_content.setTextColor(context.getResources().getColor(R.color.gray_dark));

        } else {
            alak_messages_adapter_holder.txt_content.setTextColor(context.getResources().getColor(R.color.black));

        }

        // A read value of 1 tints the tick green; any other value, including 0, uses the unread
        // colour.
        if (getAlakMessages.get(position).getRead() == 1) {
            alak_messages_adapter_holder.img_check.setColorFilter(context.getResources().getColor(R.color.holo_green_light));

        } else {

            alak_messages_adapter_holder.img_check.setColorFilter(context.getResources().getColor(R.color.unreadmessage));

        }
        alak_messages_adapter_holder.txt_title.setText(getAlakMessages.get(position).getTitle());

        alak_messages_adapter_holder.txt_content.setText(getAlakMessages.get(position).getMessage());
        // The date is cleared first, so a reused view shows no other message's date when this one
        // has none.
        alak_messages_adapter_holder.txt_date.setText("");
        if (getAlakMessages.get(position).getDatetime() != null) {
            Date date = null;
            try {

                String date_str = getAlakMessages.get(position).getDatetime();
                // The text must match "yyyy-MM-dd HH:mm:ss". Text that doesn't match throws
                // ParseException, and the date text then stays empty.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date_str);
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(date);

                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero (January is 0), and that value goes to
                // convert_to_month as is.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                // HOUR_OF_DAY gives 0 to 23, so the shown time is on a 24-hour clock.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int sec = calendar.get(Calendar.SECOND);

                // Time comes before the date. A time of 14:07:09 gives hour 14, minute 7 and
                // second 9, each passed to faString as plain digits with no padding added here.
                // Day, month text and year follow.
                alak_messages_adapter_holder.txt_date.setText(
                        StringUtils.faString("" + hour) + ":" + StringUtils.faString("" + minute) + ":" + StringUtils.faString("" + sec) + "  " +
                                StringUtils.faString("" + day) + " " + StringUtils.convert_to_month(month) + " " + StringUtils.faString(year + "")

                );


            } catch (ParseException e) {
                // On a parse failure the trace is printed and the row keeps the blank date set
                // above.
                e.printStackTrace();
            }
        }


        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before. Taps on read messages do nothing; for an unread one the id goes out first as a
        // string, then the position.
        alak_messages_adapter_holder.continer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAlakMessages.get(position).getRead() == 0) {
                    myListener.callbackString(getAlakMessages.get(position).getId() + "");
                    myListener.callbackposition(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the current list, so a new list object must come in through update for the count
        // to follow it.
        return getAlakMessages.size();
    }

    /**
     * Takes the given list as the backing list and redraws all rows; later changes to that same
     * list show on the next bind.
     */
    public void update(ArrayList<GetAlakMessages> temp) {
        this.getAlakMessages = temp;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so that a bind does not look them up again.
     */
    class Alak_messages_Adapter_holder extends RecyclerView.ViewHolder {


        private RelativeLayout continer;
        private ImageView img_check;
        private TextView txt_title, txt_date, txt_content;


        public Alak_messages_Adapter_holder(@NonNull View itemView) {
            super(itemView);

            txt_title = itemView.findViewById(R.id.txt_title);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_content = itemView.findViewById(R.id.txt_content);
            img_check = itemView.findViewById(R.id.img_check);
            continer = itemView.findViewById(R.id.continer);
        }
    }
}
