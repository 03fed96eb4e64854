/*
 * Builds the home screen's two action-bar tabs and swaps a fresh tab fragment into the content
 * area on each selection. onCreate also publishes the activity and a new favorites store through
 * static fields that other screens read. Those fields therefore always refer to the most recently
 * created MainActivity.
 */
package com.solleren.MapasDeLaBiblia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.solleren.MapasDeLaBiblia.Fragmants.Fragment_FavoritoTab;
import com.solleren.MapasDeLaBiblia.Fragmants.Fragment_Mapas;
import com.solleren.MapasDeLaBiblia.utils.SharedPreference;

/**
 * The home screen: a Maps tab and a Favorites tab in the action bar.
 */
public class MainActivity extends Activity implements ActionBar.TabListener {
    public static Context _Cont;
    public static SharedPreference sharedPreference;
    public static String Version = "";
    /**
     * These are not final, so the feed addresses can change at run time; App.point aims them at a
     * local server.
     */
    public static String URLMAPASSPANISH = "https://blog.example/mapas-es.html";
    public static String URLMAPASINGLES = "https://blog.example/mapas-en.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _Cont = this;
        sharedPreference = new SharedPreference();

        ActionBar actionBar = getActionBar();
        // The first tab added becomes selected, which calls onTabSelected and shows the Maps tab.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.addTab(actionBar.newTab().setText(R.string.TabMapas).setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText(R.string.TabFavoritos).setTabListener(this));
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Position 0 is Maps and any other position is Favorites. A new fragment is built on every
        // selection, so no fragment instance survives a tab switch.
        ft.replace(android.R.id.content, tab.getPosition() == 0 ? Fragment_Mapas.newInstance() : Fragment_FavoritoTab.newInstance());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
