/*
 * Shows a list of strings in a vertical list, one item_list_messages row per string, with each
 * row's txt_title set to the string at that position; Fragment_messages supplies the list.
 */
package com.ixlemex.app.old_package.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlemex.app.R;

import java.util.ArrayList;

public class Message_adapter extends RecyclerView.Adapter<Message_adapter.Message_adapter_holder> {
    /**
     * Kept by reference, so later changes to the caller's list show only after the adapter is
     * notified.
     */
    private ArrayList<String> temp;
    private Context context;

    public Message_adapter(ArrayList<String> temp, Context context) {

        this.temp = temp;
        this.context = context;
    }

    @Override
    public Message_adapter_holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_messages, parent, false);
        return new Message_adapter_holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Message_adapter_holder holder, int position) {
        holder.txt_title.setText(temp.get(position));

    }

    @Override
    public int getItemCount() {
        return temp.size();
    }


    /**
     * Looks up txt_title once per inflated row; binding then only sets its text.
     */
    class Message_adapter_holder extends RecyclerView.ViewHolder {
        private TextView txt_title;

        public Message_adapter_holder(View itemView) {
            super(itemView);

            txt_title = itemView.findViewById(R.id.txt_title);

        }

    }
}
