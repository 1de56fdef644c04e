/*
 * A LinearLayoutManager that measures itself from its children, so a RecyclerView can size to its
 * content. onMeasure binds and measures each adapter position through measureScrapChild, which
 * writes that child's size plus margins into the shared mMeasuredDimension array. Sizes add up
 * along the orientation axis, while the cross-axis size comes from the first item. An EXACTLY spec
 * on either axis takes the parent's size instead of the computed one.
 */
package com.ixlemex.app.NewPackage.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DynamicLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch array used by every measureScrapChild call: index 0 holds width and index 1 height,
     * both including margins. onMeasure reads it right after each call, before the next item
     * overwrites it.
     */
    private int[] mMeasuredDimension = new int[2];

    public DynamicLinearLayoutManager(Context context) {
        super(context);
    }

    public DynamicLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {


        final int widthMode = View.MeasureSpec.getMode(widthSpec);

        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);

        final int heightSize = View.MeasureSpec.getSize(heightSpec);


        int width = 0;

        int height = 0;


        // Every item is measured on each pass, so the cost grows with the item count. Vertical
        // example: heights 100, 120 and 80 give a height of 300, and the width comes from item 0.
        for (int i = 0; i < getItemCount(); i++) {


            if (getOrientation() == RecyclerView.HORIZONTAL) {

                measureScrapChild(recycler, i,

                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),

                        heightSpec,

                        mMeasuredDimension);

                width = width + mMeasuredDimension[0];

                if (i == 0) {

                    height = mMeasuredDimension[1];

                }

            } else {

                measureScrapChild(recycler, i,

                        widthSpec,

                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),

                        mMeasuredDimension);


                height = height + mMeasuredDimension[1];

                if (i == 0) {

                    width = mMeasuredDimension[0];

                }

            }

        }


        // With EXACTLY, the spec's size replaces the computed width. AT_MOST and UNSPECIFIED keep
        // the computed value, without capping it to the spec's size.
        switch (widthMode) {

            case View.MeasureSpec.EXACTLY:

                width = widthSize;


            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:

        }


        // Height follows the same rule as width.
        switch (heightMode) {

            case View.MeasureSpec.EXACTLY:

                height = heightSize;


            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:

        }


        // With no items both sides stay 0, unless a spec is EXACTLY.
        setMeasuredDimension(width, height);

    }


    /**
     * Takes a view for the position from the recycler and binds it. It then measures the view
     * against the given specs, less this manager's padding and the child's layout params, and
     * records the size plus margins. Finally it hands the view back to the recycler for reuse.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,

                                   int heightSpec, int[] measuredDimension) {


        View view = recycler.getViewForPosition(position);

        recycler.bindViewToPosition(view, position);

        if (view != null) {

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // getChildMeasureSpec combines the parent spec, the padding and the child's own width,
            // which may be MATCH_PARENT, WRAP_CONTENT or a fixed size.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,

                    getPaddingLeft() + getPaddingRight(), p.width);

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,

                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(childWidthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;

            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // Returns the view to the recycler's pool; it is never added to the RecyclerView here.
            recycler.recycleView(view);

        }

    }


}
