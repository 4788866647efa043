/*
 * Lists the books returned by Book.showBooks. Tapping one starts CategoryFragment with the book's
 * id and name and the categories table name. Before reading Utility.TBCategories for the bundle,
 * it sets Utility's shared suffix and language code. Books are loaded once per onCreate, with no
 * reload on resume.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Book;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.views.fragments.CategoryFragment;

import java.util.ArrayList;

public class BookView extends Activity {
    CustomTitle title;
    ListView lst;
    ArrayList<Book> books;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView, because Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_viewshared);
        initalize();
    }


    private void initalize() {
        title = (CustomTitle) findViewById(R.id.lstviewshared_title);
        lst = (ListView) findViewById(R.id.lstviewshared_lst);
        // Gives the list the title_second colour, and the title's drop shadow is hidden.
        lst.setBackgroundColor(getResources().getColor(R.color.title_second));
        title.intializeComponent(getString(R.string.alazkar), true,false);
        title.hideDropShadow();
        title.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onSearchPressed() {

            }

            @Override
            public void onBackPressed() {
                BookView.this.finish();
            }

            @Override
            public void onADDPressed() {

            }

            @Override
            public void onAlarmPressed() {

            }

        });
        fillData();
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent i = new Intent(BookView.this,CategoryFragment.class);
                Bundle bundle = new Bundle();
                // pos indexes books, the same list the adapter received in fillData, so the row
                // and the book match.
                bundle.putInt("GID",books.get(pos).getBookid());
                bundle.putString("GName",books.get(pos).getBookName());
                // CategoryFragment reads the group's categories from the azkar table of the app's language.
                Utility.Suffix = "azkar";
                // Passes the stored Language setting as it is, with no default applied here.
                Utility.setLangCode(ApplicationSetting.getInstance(BookView.this, getString(R.string.app_name)).getSetting("Language"));
                bundle.putString("TBName", Utility.TBCategories);

                i.putExtras(bundle);
                startActivity(i);
            }
        });

    }
    private void fillData() {
        books =new ArrayList<Book>();
        Book book=new Book();
        // The returned list replaces the empty one and must be in place before any click indexes
        // into it.
        books=book.showBooks(this);

        LstAdaptor adaptor= new LstAdaptor(this,10);
        adaptor.setbooks(books);
        lst.setAdapter(adaptor);

    }
}
