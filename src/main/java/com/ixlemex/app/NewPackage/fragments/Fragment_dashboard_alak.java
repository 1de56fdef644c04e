/*
 * Inflates a fixed dashboard layout and does nothing else: it binds no views, sets no listeners
 * and loads no data.
 */
package com.ixlemex.app.NewPackage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlemex.app.R;

public class Fragment_dashboard_alak extends Fragment
{
   /**
    * Holds the inflated root view, which onCreateView also returns.
    */
   private View view;

   // Override Methods ===============================================================================================================================================================================
   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
   {
      // The layout is inflated without attaching it to the container, because the fragment manager
      // adds the returned view itself.
      view = inflater.inflate(R.layout.fragment_dashboard_alak, container, false);


      return view;
   }
}
