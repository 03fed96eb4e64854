/*
 * Obliges every home-screen tab fragment to implement updateList.
 */
package com.solleren.MapasDeLaBiblia.Fragmants;

import android.app.Fragment;

/**
 * The base of the home screen's tabs.
 */
public abstract class BaseFragment extends Fragment {
    protected abstract void updateList();
}
