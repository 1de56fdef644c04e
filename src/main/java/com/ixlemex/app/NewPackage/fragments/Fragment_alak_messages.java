/*
 * Shows the user's message list in a pull-to-refresh RecyclerView and marks a message read when
 * the adapter reports one. On creation it loads the list if the network is up; otherwise it opens
 * a full-screen no-internet dialog whose retry button repeats that check. The adapter reports back
 * through the MyListener methods. A message id makes the fragment send a read request and reload
 * the list when that request completes. A reported position is kept so that the reload can scroll
 * back to it.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.app.Dialog;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlemex.app.NewPackage.adapters.Alak_messages_Adapter;
import com.ixlemex.app.R;
import com.ixlemex.domain.models.GetAlakMessagesresponse;
import com.ixlemex.domain.models.GetDetailRes;
import com.ixlemex.domain.models.MakeMesageReadRequest;
import com.ixlemex.domain.utiles.AppUtiles;
import com.ixlemex.domain.webService.DataProvider;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * The fragment passes itself to its adapter as the listener, so taps inside list rows come back to
 * the methods below.
 */
public class Fragment_alak_messages extends Fragment implements MyListener
{
   private View view ;

   private RecyclerView recycler_alaki_messages;
   private ImageView img_back_press;

   private SwipeRefreshLayout swipe_refresh_layout;
   private LinearLayoutManager linearLayoutManager;
   private Alak_messages_Adapter alak_messages_adapter;
   /**
    * Holds the last row position reported by the adapter. It starts at 0, so a reload that comes
    * before any tap scrolls to the top.
    */
   private int pos_ = 0 ;
   private RecyclerView.SmoothScroller smoothScroller;
   /**
    * Holds the latest no-internet dialog. Each retry that still finds no network replaces it with
    * a new one.
    */
   private Dialog dialog ;

   // Override Methods ===============================================================================================================================================================================
   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
   {
      view = inflater.inflate(R.layout.fragment_alak_messags, container, false);
      registerWidgets(view);
      setlisteners();
      // Only this first load checks connectivity. Swipe refreshes and reloads after a read request
      // call get_data without checking.
      if(AppUtiles.isNetworkConnected(getActivity()))
      {
         get_data();
      }else {

         show_network_dialog();


      }
      return view;
   }


   // Private Methods ===============================================================================================================================================================================
   private void registerWidgets(View _view)
   {
      // The layout manager is kept in a field because get_data uses it to scroll back to pos_
      // after a reload.
      linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
      recycler_alaki_messages = _view.findViewById(R.id.recycler_alaki_messages);
      recycler_alaki_messages.setLayoutManager(linearLayoutManager);

      img_back_press = _view.findViewById(R.id.img_back_press);

      swipe_refresh_layout = _view.findViewById(R.id.swipe_refresh_layout);
      // The spinner starts off. A swipe turns it on, and every get_data callback turns it off
      // again.
      swipe_refresh_layout.setRefreshing(false);

      // This scroller logs each target position it is asked about and otherwise behaves like a
      // plain LinearSmoothScroller.
      smoothScroller = new LinearSmoothScroller(getActivity())
      {
         @Override
         public PointF computeScrollVectorForPosition(int targetPosition)
         {
            Log.e("computeScroll", ""+targetPosition);
            return super.computeScrollVectorForPosition(targetPosition);
         }
      };

   }

   private void setlisteners()
   {
     img_back_press.setOnClickListener(new View.OnClickListener() 
     {
         @Override
         public void onClick(View v) 
         {
            getActivity().onBackPressed();
         }
     });
     swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
      {
         @Override
         public void onRefresh()
         {
            get_data();
         }
      });
   }

   /**
    * Fetches the messages and shows them. The first non-empty result creates the adapter; later
    * results go to update(), and the list then scrolls to pos_. A failed response or an empty list
    * leaves the rows on screen unchanged, and so does an error. Every callback stops the refresh
    * spinner.
    */
   private void get_data()
   {
      DataProvider dataProvider = new DataProvider();
      Observable<GetAlakMessagesresponse> observable = dataProvider.get_user_messages();
      observable.subscribe(new DisposableObserver<GetAlakMessagesresponse>()
      {
         @Override
         public void onNext(GetAlakMessagesresponse _response)
         {
            swipe_refresh_layout.setRefreshing(false);
            if(_response.getSuccess())
            {
               if(_response.getData().size() > 0)
               {

                  if(alak_messages_adapter == null)
                  {
                     alak_messages_adapter = new Alak_messages_Adapter(getActivity(), _response.getData(),Fragment_alak_messages.this);
                     recycler_alaki_messages.setAdapter(alak_messages_adapter);
                  }else
                  {
                     alak_messages_adapter.update(_response.getData());
                     recycler_alaki_messages.setAdapter(alak_messages_adapter);

                     // restore the position of the last clicked message
                     linearLayoutManager.scrollToPosition(pos_);


                  }
               }
            }
         }

         @Override
         public void onError(Throwable e) {
            swipe_refresh_layout.setRefreshing(false);
         }

         @Override
         public void onComplete() {
            swipe_refresh_layout.setRefreshing(false);
         }
      });
   }

   /**
    * Sends a read request for one message and ignores the response body. The list is reloaded only
    * in onComplete, so after an error the rows on screen keep their old read state.
    */
   private void make_message_read(String _message_id)
   {
      MakeMesageReadRequest mesageReadRequest = new MakeMesageReadRequest();
      mesageReadRequest.setMessage_id(_message_id);
      DataProvider dataProvider = new DataProvider();
      Observable<GetAlakMessagesresponse> observable = dataProvider.make_message_read(mesageReadRequest);
      observable.subscribe(new DisposableObserver<GetAlakMessagesresponse>()
      {
         @Override
         public void onNext(GetAlakMessagesresponse _response)
         {

         }

         @Override
         public void onError(Throwable e)
         {

         }

         @Override
         public void onComplete()
         {
            get_data();
         }
      });
   }

   // Public Methods ===============================================================================================================================================================================
   @Override
   public void callback(boolean _is_show) {

   }

   /**
    * The adapter reports a tapped message here, and the string is passed on as the id of the
    * message to mark read.
    */
   @Override
   public void callbackString(String str) {

      make_message_read(str);
   }

   /**
    * Returns null and uses nothing from the model.
    */
   @Override
   public GetDetailRes callback_obj(GetDetailRes bottom_model)
   {
      return null;
   }

   /**
    * Stores the position the adapter reports so that the next get_data can scroll back to it; no
    * scrolling happens here.
    */
   @Override
   public void callbackposition(int m_pos)
   {
      pos_ = m_pos;
   }

   /**
    * Builds a cancelable full-screen dialog with a retry card. The card dismisses the dialog and
    * then either loads the data or, if still offline, builds and shows another such dialog.
    */
   private void show_network_dialog() {


      dialog = new Dialog(getActivity(), R.style.FullScreenDialog);

      dialog.setContentView(R.layout.dialog_no_internet);
      dialog.setCancelable(true);
      CardView tryAgainCard = dialog.findViewById(R.id.try_again_card);
      tryAgainCard.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            dialog.dismiss();
            if (AppUtiles.isNetworkConnected(getActivity())) {
               get_data();
            } else {

               show_network_dialog();

            }

         }
      });




      // A background thread posts the show to the UI thread and then sleeps 300 ms. The show is
      // skipped when the activity is finishing, and any exception it throws is swallowed.
      new Thread() {
         public void run() {
            try {

               getActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {


                     try {
                        if (!getActivity().isFinishing()) {
                           dialog.show();
                        }
                     }catch (Exception e)
                        {

                        }
                  }
               });


               Thread.sleep(300);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

      }.start();


   }
}
