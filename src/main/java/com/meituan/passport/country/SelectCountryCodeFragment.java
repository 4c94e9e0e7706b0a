/*
 * Shows the country-code picker. It reads a JSON asset of lettered categories with Gson, gives
 * them to a CountryCodeAdapter on a ListView, and fills a QuickAlphabeticBar with the category
 * letters. Touching a letter scrolls the list to a header row through the section positions that
 * the fragment shares with the adapter. Tapping a country row reads the CountryAndCode tag the
 * adapter set, saves its name and code in the "passport" shared preferences, and goes back. Setup
 * runs in onViewCreated in this order: load, adapter, section positions, letter bar, click
 * listener.
 */
package com.meituan.passport.country;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.passport.R;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.view.QuickAlphabeticBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class SelectCountryCodeFragment extends Fragment implements QuickAlphabeticBar.OnTouchingLetterChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private QuickAlphabeticBar alphabeticBar;
    private List<CountryCodeCategory> countries;
    /**
     * One letter per loaded category, in the same order as countries; this array is handed to the
     * alphabetic bar.
     */
    private String[] countryNames;
    private ListView listView;
    /**
     * Set on first use by getPreferences.
     */
    private SharedPreferences preferences;
    /**
     * The same list object the adapter filled in getCount; scrollToLetter indexes into it.
     */
    private List<Integer> sectionPositions;

    public SelectCountryCodeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7144009614a80378bf68ceac37519b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7144009614a80378bf68ceac37519b5", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static route that lets the anonymous click listener reach the private getPreferences.
     */
    public static SharedPreferences preferencesOf(SelectCountryCodeFragment fragment) {
        return fragment.getPreferences();
    }

    /**
     * Nothing happens when a letter is released; the scrolling is done in scrollToLetter.
     */
    @Override
    public void onLetterReleased() {
    }

    private void loadCountryCodes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "335b48a3a4048657a4006f25e83164b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "335b48a3a4048657a4006f25e83164b2", new Class[0], Void.TYPE);
            return;
        }
        InputStream inputStream = null;
        try {
            // Reads the whole asset as UTF-8 JSON. The TypeToken gives Gson the full
            // List<CountryCodeCategory> type, which a plain List class would lose, so the elements
            // come back as CountryCodeCategory.
            inputStream = getContext().getAssets().open("passport_country_code.json");
            InputStreamReader bufferedReader = new InputStreamReader(inputStream, "UTF-8");
            JsonElement jsonElement = new JsonParser().parse(bufferedReader);
            this.countries = (List) new Gson().fromJson(jsonElement, new TypeToken<List<CountryCodeCategory>>() {
            }.getType());
            // countryNames is built only for a non-empty result, and a null or empty parse leaves
            // it unset.
            if (this.countries != null && this.countries.size() > 0) {
                this.countryNames = new String[this.countries.size()];
                for (int i = 0; i < this.countries.size(); i++) {
                    this.countryNames[i] = this.countries.get(i).letter;
                }
            }
        } catch (Exception e) {
        } finally {
            // Any exception while opening or parsing is caught, leaving countries as it was (null
            // on a first load), so the adapter then reports 0 rows. The stream is closed whatever
            // happened, and a failed close is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private SharedPreferences getPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97f829c940f911c69b030068c0ab6668", 4611686018427387904L, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97f829c940f911c69b030068c0ab6668", new Class[0], SharedPreferences.class);
        }
        // Needs an attached activity. The first call opens the "passport" preferences and later
        // calls return the cached object.
        if (this.preferences == null) {
            this.preferences = getActivity().getSharedPreferences("passport", 0);
        }
        return this.preferences;
    }

    @Override
    public void scrollToLetter(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7a5de4e335e72a02fda3dffe54f72bc4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7a5de4e335e72a02fda3dffe54f72bc4", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // position is the letter index from the bar, and its sectionPositions entry is the
            // header row the list jumps to. With headers at 0 and 4, position 1 selects row 4.
            this.listView.setSelection(this.sectionPositions.get(position).intValue());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "3b8f7fa79be8fc57fc2c39af72ec6b3c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "3b8f7fa79be8fc57fc2c39af72ec6b3c", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.passport_fragment_choose_country_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a5093f6a7aac3626617937d94f9e0e1e", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a5093f6a7aac3626617937d94f9e0e1e", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        this.listView = (ListView) view.findViewById(R.id.passport_ccc_list_view);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.passport_choose_country_code);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        PassportUtils.hideKeyboard(getActivity(), null);
        // Must run before the adapter is built, since setCountries takes countries and the bar
        // takes countryNames as they stand after loading.
        loadCountryCodes();
        CountryCodeAdapter adapter = new CountryCodeAdapter(getContext());
        adapter.setCountries(this.countries);
        // This call fills the adapter's section list, which getSectionPositions then returns; the
        // fragment keeps that list for scrollToLetter.
        adapter.getCount();
        this.sectionPositions = adapter.getSectionPositions();
        this.listView.setAdapter(adapter);
        this.alphabeticBar = (QuickAlphabeticBar) view.findViewById(R.id.passport_ccc_quick_alphabetic_bar);
        // Letters are drawn in the theme's link text color.
        this.alphabeticBar.setLetterStyle(PassportUtils.getThemeColor(getContext(), android.R.attr.textColorLink), 22);
        this.alphabeticBar.setAlphas(this.countryNames);
        // The fragment receives letter touches itself, through scrollToLetter and
        // onLetterReleased.
        this.alphabeticBar.setOnTouchingLetterChangedListener(this);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object tag;
                // Header rows get no CountryAndCode tag in getView, so tapping one does nothing.
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "db5ff294f984bcc6ff561d4d449bd61e", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "db5ff294f984bcc6ff561d4d449bd61e", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                } else if ((view instanceof LinearLayout) && (tag = view.getTag()) != null && (tag instanceof CountryCodeCategory.CountryAndCode)) {
                    // Remember the chosen country and its dialing code, then close the picker
                    SelectCountryCodeFragment.preferencesOf(SelectCountryCodeFragment.this).edit().putString("country", ((CountryCodeCategory.CountryAndCode) tag).country).putString("code", ((CountryCodeCategory.CountryAndCode) tag).code).apply();
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background, so going back does not wait for the write.
                    SelectCountryCodeFragment.this.getActivity().onBackPressed();
                }
            }
        });
    }
}
