/*
 * Runs the splash screen. When the network is up, it fetches remote ad settings and the map list
 * on a background task, then decides whether to show a full-screen ad before opening MainActivity.
 * getValuesAsyncTaskRunner calls getConfiguracion, which writes the Contantes flags and
 * MainActivity.Version, and then getMapasFromBloog, which appends to Fragment_Mapas.item. Its
 * onPostExecute may start an ad load and then runs AsyncTaskStarMainActivity, which waits, then
 * shows the ad or opens MainActivity. IsStarAppOnResume and productId are shared by both tasks and
 * onResume.
 */
package com.solleren.MapasDeLaBiblia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.StrictMode
import android.preference.PreferenceManager
import com.solleren.MapasDeLaBiblia.Fragmants.Fragment_Mapas
import com.solleren.MapasDeLaBiblia.utils.Contantes
import com.solleren.MapasDeLaBiblia.utils.DataMapas
import com.solleren.MapasDeLaBiblia.utils.Funciones
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SplashActivity : Activity() {
    var Idioma: String = ""

    private var interstitial: InterstitialAd?=null
    var productId: String?=""

    var IsStarAppOnResume=false

    var _Context: Context?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        _Context=this

        // Allows every kind of operation, network calls included, on the main thread under
        // StrictMode.
        val threadPolicy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()
        StrictMode.setThreadPolicy(threadPolicy)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Only an empty stored productId leads to the ad path; any non-empty value sends the user
        // straight to MainActivity.
        productId = prefs.getString("productId", "")
        Idioma = getString(R.string.TxtIdioma)

        // Without a network no task is started here, so the configuration and the maps are not
        // fetched by this activity.
        if (!Funciones.isNetworkAvailable(this)) {
            Funciones.showConnectivityErrorDialog(this)
        } else {
            getValuesAsyncTaskRunner().execute("")
        }


    }
    override fun onResume() {
        super.onResume()
        // Once an interstitial has been shown this flag is true, so on the next resume the task
        // skips its wait and opens MainActivity.
        if(IsStarAppOnResume)
            AsyncTaskStarMainActivity().execute("")
    }
    public fun initApp(){
        AsyncTaskStarMainActivity().execute("")
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * finish removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    private fun StartHomePageActivity() {
        val i = Intent(this, MainActivity::class.java)
        startActivity(i)
        finish()
    }


    fun getMapasFromBloog(){
        try {

                // Any value other than exactly "Spanish", including an empty one, selects the
                // English URL.
                var URL = if(Idioma=="Spanish") MainActivity.URLMAPASSPANISH else MainActivity.URLMAPASINGLES
                try {
                    val jsonarry: JSONArray = Funciones.getJSONFromUrlBlogger(URL)

                    val catlen = jsonarry.length()
                    var i = 0
                    // Items are appended to the shared list in array order. A malformed entry is
                    // skipped, and the entries after it still load.
                    while (i < catlen) {
                        try {
                            val objJson_Mapa: JSONObject = jsonarry.getJSONObject(i)
                            val titulo = objJson_Mapa.getString("Titulo")
                            val icono = objJson_Mapa.getString("Imagen")
                            val desc = objJson_Mapa.getString("Descripcion")

                            val mapas = DataMapas(titulo, icono, desc)

                            Fragment_Mapas.item.add(mapas)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        i++
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun INIT_loadFullScreenAd_ADMOB(activity: Activity) {
        try {
            // This guard keeps a second ad from being created. The load is asynchronous, so
            // isLoaded can still be false when it is checked later.
            if (interstitial == null) {
                val adRequest = AdRequest.Builder().build()

                interstitial = InterstitialAd(activity)


                interstitial!!.adUnitId = Contantes.ADMOB_FULLSCREEN_ID

                interstitial!!.loadAd(adRequest)


            }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }



    private inner class getValuesAsyncTaskRunner : AsyncTask<String, String, Boolean>() {
        override fun onPreExecute() {}

        override fun doInBackground(vararg params: String): Boolean? {

            try {
                     // Configuration loads first, so the remote value of
                     // ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS is in place before onPostExecute reads
                     // it. The task reports true even when both calls failed.
                     getConfiguracion()
                     getMapasFromBloog()
            }
            catch (e:Exception){
                e.printStackTrace()
            }

            return true
        }

        override fun onProgressUpdate(vararg text: String) {
        }

        override fun onPostExecute(h: Boolean?) {

            // Skips the ad and navigation if the splash is already closing.
            if(!this@SplashActivity.isFinishing) {

                if (Contantes.ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS) INIT_loadFullScreenAd_ADMOB(this@SplashActivity)
                initApp()
            }


        }
    }


    private inner class AsyncTaskStarMainActivity : AsyncTask<String, String, String>() {
        override fun onPreExecute() {}

        override fun doInBackground(vararg params: String): String? {

            if (productId.equals("", ignoreCase = true)) {
                // Worked case: productId "", flag true, network up and not yet resumed gives a
                // 5-second sleep, which gives the interstitial time to load. Every other
                // combination returns at once.
                if (!Contantes.ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS || !Funciones.isNetworkAvailable(this@SplashActivity) || IsStarAppOnResume) {
                } else
                    TimeUnit.SECONDS.sleep(5)
            }

            return null
        }

        override fun onProgressUpdate(vararg text: String) {
        }

        override fun onPostExecute(h: String?) {

            try {

                if (productId.equals("", ignoreCase = true)) {

                    if (IsStarAppOnResume) StartHomePageActivity() else {
                        if (Funciones.isNetworkAvailable(this@SplashActivity)) {
                            if (!Contantes.ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS) StartHomePageActivity()
                            else if (Contantes.ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS && interstitial!!.isLoaded) {
                                interstitial!!.show()
                                // MainActivity is not started here. It starts from onResume once
                                // the ad closes and the activity resumes.
                                IsStarAppOnResume=true
                            }
                            else
                                StartHomePageActivity()
                        } else
                            StartHomePageActivity()
                    }
                } else
                    StartHomePageActivity()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    companion object{

        var URL_CONFIGURACION_JSON = "https://blog.example/configuracion-apps.html"

        /**
         * Each array element overwrites the same fields, so the last complete object wins. A
         * missing key throws JSONException, which ends the loop and leaves the earlier assignments
         * in place while later fields keep their old values. A non-numeric ConteoInterstitial
         * throws NumberFormatException, which the outer catch handles.
         */
        fun getConfiguracion(){

            try {

                val jsonarry: JSONArray = Funciones.getJSONFromUrlBlogger(URL_CONFIGURACION_JSON)

                try {
                    val catlen = jsonarry.length()
                    var i = 0
                    while (i < catlen) {
                        val json: JSONObject = jsonarry.getJSONObject(i)

                        Contantes.ADMOB_FULLSCREEN_ADS = json.getBoolean("ADMOB_FULLSCREEN_ADS")
                        Contantes.ADMOB_BANNER_ADS = json.getBoolean("ADMOB_BANNER_ADS")
                        Contantes.ANUNCIOS_ALTERNADOS = json.getBoolean("ANUNCIOS_ALTERNADOS")
                        // The count comes as a string and is parsed, so "3" becomes 3.
                        Contantes.ConteoInterstitial = Integer.valueOf(json.getString("ConteoInterstitial"))
                        Contantes.FACEBOOK_BANNER_ADS = json.getBoolean("FACEBOOK_BANNER_ADS")
                        Contantes.FACEBOOK_FULLSCREEN_ADS = json.getBoolean("FACEBOOK_FULLSCREEN_ADS")
                        Contantes.FACEBOOK_INIT_FULLSCREEN_ADS = json.getBoolean("FACEBOOK_INIT_FULLSCREEN_ADS")
                        Contantes.ADMOB_INIT_FULLSCREEN_ADS = json.getBoolean("ADMOB_INIT_FULLSCREEN_ADS")
                        Contantes.ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS = json.getBoolean("ADMOB_INIT_IN_SPLASH_FULLSCREEN_ADS")
                        MainActivity.Version = json.getString("Version")
                        i++
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } catch (e:Exception){
                e.printStackTrace()
            }
        }

    }


}
