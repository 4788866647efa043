/*
 * Supplies a ViewPager with two fixed pages, a HisnElmuslimFragment and a HomeView. Their order
 * depends on the language value: when it is 1, the HisnElmuslimFragment comes first. getItem and
 * getPageTitle use the same mapping, so each title matches its page. Every setPrimaryItem call is
 * forwarded to an optional page listener.
 */
package com.torrador.azkar.Utility;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torrador.azkar.Listener.IPageListener;
import com.torrador.azkar.R;
import com.torrador.azkar.ui.views.HomeView;
import com.torrador.azkar.ui.views.fragments.HisnElmuslimFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    Context mContext;
    int language;
    IPageListener listener;

    public TabsPagerAdapter(FragmentManager fm, Context pContext, int pLanguage) {
        super(fm);
        this.mContext = pContext;
        this.language = pLanguage;
    }

    /**
     * Indices other than 0 and 1 return null; getCount keeps the pager to those two.
     */
    public Fragment getItem(int index) {

        switch (index) {
            case 0:
                // Any language value other than 1 gives the opposite order.
                if (language == 1) {
                    return new HisnElmuslimFragment();
                } else {
                    return new HomeView();
                }
            case 1:
                if (language == 1) {
                   return new HomeView();
                } else {
                    return new HisnElmuslimFragment();
                }
        }

        return null;
    }

    public CharSequence getPageTitle(int position) {
        // Mirrors getItem: for example, with language 1, position 1 is HomeView and gets the
        // Azkar_app_name title.
        if (position == 1) {
            if (language == 1) {
                return mContext.getResources().getString(R.string.Azkar_app_name);
            } else {
                return mContext.getResources().getString(R.string.hesnelmuslim);
            }

        } else if (position == 0) {
            if (language == 1) {
                return mContext.getResources().getString(R.string.hesnelmuslim);
            } else {
                return mContext.getResources().getString(R.string.Azkar_app_name);
            }

        }

        return null;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if(listener!=null) {
            listener.onPageSelected(position);
        }

    }

    public void setListener(IPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);

    }

}
