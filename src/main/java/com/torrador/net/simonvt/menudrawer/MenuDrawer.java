package com.torrador.net.simonvt.menudrawer;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu laid over an activity's content. attach moves the content into this layout, which
 * takes its place; setMenuView puts the menu panel on the chosen side, hidden until openMenu.
 * The menu's views stay in the activity's hierarchy, so the activity's findViewById finds them.
 */
public class MenuDrawer extends FrameLayout {

    /** How the menu is shown; only the overlay (menu above the content) exists. */
    public enum Type {
        OVERLAY
    }

    /** Read by ViewHelper: positions include the views' translation (used by the slide). */
    static final boolean USE_TRANSLATIONS = true;

    private static final int ANIMATION_MS = 250;

    private final Position position;
    private FrameLayout menu;
    private View scrim;
    private boolean open;

    private MenuDrawer(Activity activity, Position position) {
        super(activity);
        this.position = position;
    }

    /**
     * Wraps the activity's content (call it after setContentView). dragMode and bezelSize are
     * accepted for the callers' sake; the menu opens only through openMenu.
     */
    public static MenuDrawer attach(Activity activity, Type type, Position position, int dragMode,
            int bezelSize) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        MenuDrawer drawer = new MenuDrawer(activity, position);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            content.removeViewAt(0);
            drawer.addView(child, params);
        }
        content.addView(drawer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return drawer;
    }

    /**
     * Inflates the menu layout into a panel widthDp wide on the drawer's side. With
     * closeOnTouchOutside, an open menu dims the content and a tap on it closes the menu.
     */
    public void setMenuView(int layoutResId, boolean closeOnTouchOutside, int widthDp) {
        if (menu != null) {
            removeView(menu);
        }
        if (scrim != null) {
            removeView(scrim);
            scrim = null;
        }
        if (closeOnTouchOutside) {
            scrim = new View(getContext());
            scrim.setBackgroundColor(0x66000000);
            scrim.setVisibility(open ? VISIBLE : GONE);
            scrim.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                }
            });
            addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        menu = new FrameLayout(getContext());
        menu.setBackgroundColor(Color.WHITE);
        menu.setClickable(true);
        menu.setVisibility(open ? VISIBLE : GONE);
        LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
        int width = (int) (widthDp * getResources().getDisplayMetrics().density);
        addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT,
                (position == Position.LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP));
    }

    public boolean isMenuVisible() {
        return open;
    }

    public void openMenu() {
        open = true;
        if (menu == null) {
            return;
        }
        if (scrim != null) {
            scrim.setVisibility(VISIBLE);
        }
        menu.setVisibility(VISIBLE);
        menu.animate().cancel();
        if (menu.getWidth() > 0 && menu.getTranslationX() == 0) {
            menu.setTranslationX(hiddenOffset());
        }
        menu.animate().translationX(0).setDuration(ANIMATION_MS);
    }

    public void closeMenu() {
        open = false;
        if (menu == null) {
            return;
        }
        if (scrim != null) {
            scrim.setVisibility(GONE);
        }
        menu.animate().cancel();
        if (menu.getVisibility() != VISIBLE || menu.getWidth() == 0) {
            menu.setVisibility(GONE);
            return;
        }
        menu.animate().translationX(hiddenOffset()).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!open) {
                    menu.setVisibility(GONE);
                    menu.setTranslationX(0);
                }
            }
        });
    }

    /** Translation that puts the panel just off its side of the screen. */
    private float hiddenOffset() {
        return position == Position.LEFT ? -menu.getWidth() : menu.getWidth();
    }
}
