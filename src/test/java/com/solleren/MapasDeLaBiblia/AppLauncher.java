/*
 * Runs the real start-up path, splash screen and then home, and prints the selected tab's name and
 * the rows it shows.
 */
package com.solleren.MapasDeLaBiblia;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does, on the blog given by -Dblog (stubs/blog served on 127.0.0.1:8000
 * by default), and prints what the home screen's Maps tab lists. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Nothing here starts a server, so without -Dblog something must already be serving on
        // port 8000.
        App.point(System.getProperty("blog", App.STUB_BLOG));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = App.startNext(splash);
        RecyclerView lista = main.findViewById(R.id.recycler_view);
        App.await(() -> lista.isShown() && lista.getChildCount() > 0);
        System.out.println(main.getActionBar().getSelectedTab().getText() + ":");
        // Only rows laid out on screen are children, so a long list prints just its visible part.
        for (int i = 0; i < lista.getChildCount(); i++) {
            System.out.println("  " + ((TextView) lista.getChildAt(i)).getText());
        }
    }
}
