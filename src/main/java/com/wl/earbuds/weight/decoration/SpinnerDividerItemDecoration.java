/*
 * Reserves and paints a divider taken from the theme's listDivider attribute, or one set through
 * setDrawable. hasDivider decides for each child. getItemOffsets makes room along the bottom or
 * right edge, and onDraw paints the divider inside that room for each visible child, following the
 * child's translation so the divider moves with animations.
 */
package com.wl.earbuds.weight.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between items, inset by startInset/endInset; the divider after the last item is drawn
 * only when showLastDivider is set.
 */
public class SpinnerDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Not final, so setDrawable can swap it. A null drawable turns off every divider.
     */
    private Drawable mDivider;
    private final int mOrientation;
    private final boolean mShowLastDivider;
    private final int mStartInset;
    private final int mEndInset;
    private final Rect mBounds = new Rect();

    public SpinnerDividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
        this(context, orientation, showLastDivider, 0, 0);
    }

    public SpinnerDividerItemDecoration(Context context, int orientation, boolean showLastDivider,
                                        int startInset, int endInset) {
        // Read from the context's theme; it is null when the theme sets no listDivider.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        mShowLastDivider = showLastDivider;
        mStartInset = startInset;
        mEndInset = endInset;
    }

    public Drawable getDrawable() {
        return mDivider;
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        if (mDivider == null) return false;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter, or with showLastDivider set, every child gets a divider; otherwise the
        // last position is left out. Example: with 5 items, positions 0 to 3 get dividers and 4
        // does not. A child being removed reports NO_POSITION (-1), which is below the limit, so
        // it keeps its divider.
        return mShowLastDivider || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            // These bounds include the child's decorations and margins, so their bottom or right
            // edge is the end of the room getItemOffsets reserved.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Any orientation other than VERTICAL takes the horizontal branch.
            if (mOrientation == VERTICAL) {
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // Spans the parent's width inside its padding, narrowed by the insets, and ends at
                // the decorated bottom. For example, width 1080, no padding, insets 48 and 0, a 2
                // px divider and bottom 300 give bounds 48, 298, 1080, 300.
                mDivider.setBounds(parent.getPaddingLeft() + mStartInset, bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight() - mEndInset, bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                // Mirrors the vertical case on the right edge, with the insets taken from the top
                // and bottom.
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop() + mStartInset,
                        right, parent.getHeight() - parent.getPaddingBottom() - mEndInset);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // No divider means no offset, so the last item sits flush when showLastDivider is off.
            outRect.setEmpty();
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
