/*
 * Shows a dialog that lists countries or cities from the country/city database and narrows the
 * list as the user types. The type string picks the mode, both when the dialog is built and on
 * each text change: "1" (in any case) loads countries, and anything else loads the cities of the
 * given country ID. Each load opens the database, copies the cursor rows into model objects,
 * closes the database, and replaces both the list adapter and the click handler. A click writes
 * the chosen location into the shared application settings and closes the dialog.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.db.DBHelper;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.prayersapp.business.models.City;
import com.torrador.prayersapp.business.models.Country;

import java.util.ArrayList;

public class SearchFilter extends Dialog {

    Context shContext;
    EditText completeTextView;
    DBHelper helper;
    ListView lst;
    ArrayList<Country> countries;
    /**
     * Rebuilt on every load and read by position in the click handler, so positions line up with
     * the adapter only while both come from the same load.
     */
    private ArrayList<City> cities;
    LstAdaptor adaptor;
    ApplicationSetting setting;
    TextView txtTitle;
    /**
     * Kept because the text watcher reruns the query later and needs the same mode and country ID
     * the constructor received; cID is read only by the city queries.
     */
    String sType,cID;


    public SearchFilter(final Context context, final String dbname, final String tbname, String type, String countryID) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_with_filter);

        shContext = context;

        // The settings are fetched before initalize because the click handlers it installs write
        // into them.
        setting = ApplicationSetting.getInstance(shContext,shContext.getString(R.string.app_name));

        sType = type;
        cID = countryID;

        // filterTextWatcher is already assigned at this point, since field initializers run right
        // after super(context) returns, so initalize can attach it.
        initalize(dbname,tbname,type);

    }

    private void initalize(final String dbname, final String tbname, String type) {

        completeTextView = (EditText) findViewById(R.id.searchwithfilter_autotxt_autocomplete);
        lst = (ListView) findViewById(R.id.searchwithfilter_lst_filtered);
        txtTitle = (TextView) findViewById(R.id.searchwithfilter_txt_title);

        //Set Fonts
        completeTextView.setTypeface(AppFont.getFont(shContext,AppFont.RegularFont));
        txtTitle.setTypeface(AppFont.getFont(shContext,AppFont.RegularFont));

        // The watcher is attached before the first fill, and every later edit reloads the whole
        // list, including clearing the box.
        completeTextView.addTextChangedListener(filterTextWatcher);


        // The first fill passes an empty filter, which selects the unfiltered query.
        if(type.equalsIgnoreCase("1"))
            fillCounteries("");
        else
            fillCities("");

    }

    /**
     * Loads the cities of country cID, or only those whose Name matches the filter, then rebinds
     * the list to them; an empty filter lists every city of that country.
     */
    private void fillCities(String filter) {

        helper = new DBHelper(getContext(), Utility.DBCountryCity);
        helper.openDataBase();
        cities = new ArrayList<City>();

        Cursor cursor;
        //Get the specific country data
        if(filter.length()<1)
            cursor = helper.getDataFromTableBasedOnCondition("city", "CountryID", cID);
        else
            cursor = helper.getFilterWithConditionResults("city","Name",filter,"CountryID",cID);

        // Columns are read by position (0 country ID, 1 name, 2 longitude, 3 latitude, 4 time
        // zone), so the query's column order must match.
        while(cursor.moveToNext()) {
            City city = new City();
            city.setCountryID(cursor.getInt(0));
            city.setCityName(cursor.getString(1));
            city.setLongitude(cursor.getDouble(2));
            city.setLatitude(cursor.getDouble(3));
            city.setTimeZone(cursor.getDouble(4));
            cities.add(city);
        }

        // The cursor and helper can be closed before the adapter is built because the list holds
        // the copied City objects, not the cursor.
        cursor.close();
        helper.close();

        //Initialize Adapter
        adaptor = new LstAdaptor(shContext,2);
        adaptor.setCities(cities);
        lst.setAdapter(adaptor);

        //ListView Selection
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id)
            {
                // Coordinates are divided by 10000.0 before saving, so a stored latitude of 300444
                // is written as "30.0444"; all four values are saved as strings.
                setting.changeSetting(ApplicationSetting.CityLat, ""+cities.get(pos).getLatitude()/10000.0);
                setting.changeSetting(ApplicationSetting.CityLang, ""+cities.get(pos).getLongitude()/10000.0);
                setting.changeSetting(ApplicationSetting.CityTimeZone, ""+cities.get(pos).getTimeZone());
                setting.changeSetting(ApplicationSetting.CityName, ""+cities.get(pos).getCityName());
                dismiss();
            }
        });

    }

    /**
     * Loads all countries, or only those whose CountryName matches the filter, and rebinds the
     * list; picking a country also picks a city for it.
     */
    private void fillCounteries(String filter) {

        helper = new DBHelper(shContext, Utility.DBCountryCity);
        helper.openDataBase();
        countries = new ArrayList<Country>();

        Cursor cursor;
        //Get all data from table country, or only the rows matching the filter
        if(filter.length()<1)
           cursor = helper.getAllDataFromTable("country");
        else
            cursor = helper.getFilterResults("country","CountryName",filter);

        // Columns by position: 0 calculation method, 1 name, 2 country ID, 3 daylight saving.
        while (cursor.moveToNext()) {
            Country country = new Country();
            country.setCalcMethod(cursor.getInt(0));
            country.setCountryName(cursor.getString(1));
            country.setCountryId(cursor.getInt(2));
            country.setDaylightSaving(cursor.getInt(3));
            countries.add(country);
        }

        cursor.close();
        helper.close();

        //Initialize Adapter
        adaptor = new LstAdaptor(shContext,1);
        adaptor.setCountries(countries);
        lst.setAdapter(adaptor);

        //ListView Selection
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                //First Country
                setting.changeSetting("CalculationMethod", "" + countries.get(pos).getCalcMethod());
                setting.changeSetting(ApplicationSetting.CountryID, "" + countries.get(pos).getCountryId());
                setting.changeSetting(ApplicationSetting.CountryName, "" + countries.get(pos).getCountryName());

                //Then the country's first city
                helper = new DBHelper(getContext(), Utility.DBCountryCity);
                helper.openDataBase();
                cities = new ArrayList<>();

                //Get the specific country data
                Cursor cursor = helper.getDataFromTableBasedOnCondition("city","CountryID",""+countries.get(pos).getCountryId());
                City firstCity = new City();

                if (cursor.moveToNext()) {
                    firstCity.setCountryID(cursor.getInt(0));
                    firstCity.setCityName(cursor.getString(1));
                    firstCity.setLongitude(cursor.getDouble(2));
                    firstCity.setLatitude(cursor.getDouble(3));
                    firstCity.setTimeZone(cursor.getDouble(4));
                }

                cursor.close();
                helper.close();

                // Same 10000.0 division as the city list, so a country pick and a city pick store
                // coordinates the same way.
                setting.changeSetting(ApplicationSetting.CityLat, "" + firstCity.getLatitude() / 10000.0);
                setting.changeSetting(ApplicationSetting.CityLang, "" + firstCity.getLongitude() / 10000.0);
                setting.changeSetting(ApplicationSetting.CityTimeZone, "" + firstCity.getTimeZone());
                setting.changeSetting(ApplicationSetting.CityName, "" + firstCity.getCityName());

                dismiss();
            }
        });

    }


    //Add listener for input box
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) { }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        // Each keystroke reruns the query with the whole current text and installs a fresh adapter
        // and click handler.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //Filter with input
            if(sType.equalsIgnoreCase("1"))
                fillCounteries(s.toString());
            else
                fillCities(s.toString());

        }
    };

}
