/*
 * Lists GetDetailRes hashtag requests in item_lists rows and forwards taps to a MyListener. Each
 * bind shows the request's hashtags text. A tap on the title sends that text through
 * callbackString, and a tap on the delete area sends the whole object through callback_obj. The
 * adapter never changes its own list, so any removal and refresh is up to the listener.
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
import com.ixlemex.domain.models.GetDetailRes;

import java.util.ArrayList;

public class GetHashtagRequestAdapter extends RecyclerView.Adapter<GetHashtagRequestAdapter.GetHashtagRequestAdapter_holder> {
    private ArrayList<GetDetailRes> getHashtagsRequests;
    private Context context;
    private MyListener myListener;

    public GetHashtagRequestAdapter(Context context, ArrayList<GetDetailRes> getHashtagsRequests, MyListener myListener) {
        this.context = context;
        this.getHashtagsRequests = getHashtagsRequests;
        this.myListener=myListener;
    }

    @NonNull
    @Override
    public GetHashtagRequestAdapter_holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lists
                , viewGroup, false);
        return new GetHashtagRequestAdapter_holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GetHashtagRequestAdapter_holder getHashtagRequestAdapter_holder, final int position) {
        // The empty-string prefix turns a null value into the text "null" rather than passing null
        // to setText.
        getHashtagRequestAdapter_holder.txt_title.setText(""+getHashtagsRequests.get(position).getHashtags());
        // Both listeners are replaced on each bind, so a reused row reports the item it now shows,
        // using the position captured at bind time.
        getHashtagRequestAdapter_holder.txt_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               myListener.callbackString(getHashtagsRequests.get(position).getHashtags());
            }
        });
        getHashtagRequestAdapter_holder.delete_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myListener.callback_obj(getHashtagsRequests.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return getHashtagsRequests.size();
    }

    /**
     * Keeps the row's delete area and title.
     */
    class GetHashtagRequestAdapter_holder extends RecyclerView.ViewHolder {

        private RelativeLayout delete_lay;
        private TextView txt_title;

        public GetHashtagRequestAdapter_holder(@NonNull View itemView) {
            super(itemView);

            delete_lay = itemView.findViewById(R.id.delete_lay);
            txt_title = itemView.findViewById(R.id.txt_title);
        }
    }
}
