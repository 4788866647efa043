/*
 * Builds a horizontally scrollable row of TextView tabs, one per adapter page, inside a
 * LinearLayout, and keeps it in step with a ViewPager. setViewPager registers a page-change
 * listener and then builds the tabs. The listener's scroll callbacks store the page and fraction
 * that onDraw reads to place the underline, and page selection goes through select, which restyles
 * the tabs and scrolls the chosen one into view. The style setters share updateTabStyles, so they
 * work whether they are called before or after setViewPager.
 */
package com.torrador.azkar.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles for a ViewPager, one per page from the adapter's getPageTitle. Tapping a
 * tab shows its page; the current tab has the activate text colour and an underline of that
 * colour, which slides along while the pages are swiped. The tabs share the width when they fit.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Child index equals page index; select, updateTabStyles and onDraw all rely on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * Converts dp values here: 12dp tab padding and the 3dp underline height.
     */
    private final float density;

    private ViewPager pager;
    /**
     * Index of the tab drawn in activateTextColor; every other tab gets textColor.
     */
    private int selected;
    /**
     * scrollPosition is the page left of the swipe and scrollOffset the fraction 0..1 toward the
     * next one; onDraw reads both.
     */
    private int scrollPosition;
    private float scrollOffset;

    private int textSize;
    private int textColor = 0xFF666666;
    private int activateTextColor = 0xFF000000;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Defaults to 14sp, converted to pixels, because updateTabStyles applies it with
        // COMPLEX_UNIT_PX.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        // Stretches the container to the strip's width when the tabs are narrower, so the weighted
        // tabs can share the space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the tabs from the pager's adapter (set it first) and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: a swipe halfway from page 2 to page 3 reports position 2 and offset
                // 0.5.
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Also moves the underline, for pagers that are not laid out yet.
                scrollPosition = position;
                scrollOffset = 0;
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Clears earlier tabs so a later call rebuilds the row instead of appending to it.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gets no tabs, and the loop below never reads the adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        // Gives 12dp of horizontal and 6dp of vertical padding per tab.
        int pad = (int) (12 * density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            // The loop index is copied into a final local so each click listener keeps its own
            // page.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(page);
                }
            });
            // Weight 1 with WRAP_CONTENT splits leftover width evenly when the tabs fit; when they
            // don't, each keeps its text width and the strip scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts from the pager's current page so colour and underline match before any swipe
        // happens.
        scrollPosition = pager.getCurrentItem();
        select(scrollPosition);
    }

    /** Text size of the tabs, in pixels. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    /** Colour of the current tab's text and of the underline. */
    public void setActivateTextColor(int color) {
        activateTextColor = color;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabStyles();
    }

    private void select(int position) {
        selected = position;
        updateTabStyles();
        // getChildAt gives null for an index with no tab, for example when there are no tabs, so
        // the scroll is skipped.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Brings the tab's left edge to the strip's left edge, as far as the scroll range
            // allows.
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The cast holds because setViewPager is the only place that adds children, and it
            // adds only TextViews.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextColor(i == selected ? activateTextColor : textColor);
        }
        // Redraws so the underline picks up a changed activateTextColor.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when there are no tabs yet, so nothing is drawn.
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        // Interpolates both edges toward the next tab. Example: tab 2 spans 200..300 and tab 3
        // spans 300..450; at offset 0.5 the underline runs from 250 to 375.
        if (next != null && scrollOffset > 0) {
            left += scrollOffset * (next.getLeft() - left);
            right += scrollOffset * (next.getRight() - right);
        }
        // Tab edges are relative to tabsContainer; adding its left puts them in this view's
        // coordinates.
        float x = tabsContainer.getLeft();
        indicatorPaint.setColor(activateTextColor);
        canvas.drawRect(x + left, getHeight() - 3 * density, x + right, getHeight(), indicatorPaint);
    }
}
