/*
 * Runs the stock count for one article: the article code, name, "elso" and "datum" come in as
 * intent extras, and the parcel size is then loaded from the server into the gyujto view. The two
 * text watchers turn the parcel count and the loose-piece count into a pending quantity,
 * tempMennyiseg. The add button folds that quantity into the running total in osszDarab. The check
 * button fetches the stock quantity and compares it with the total, while the submit button
 * fetches it again and then POSTs the total and that quantity, closing the screen on an "OK!!"
 * reply. Every request builds its URL from MainActivity.szerverEleres, sends MainActivity.UID as
 * the Api_Key header, and shows its spinner through the shared progressDialog field.
 */
package hu.welvolix.boltinf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SzamolasActivity extends AppCompatActivity {
    TextView cikkszam, cikknev, gyujto, reszMennyiseg, ellenorzesEredmeny, osszDarab;
    EditText gyujtoMenny, darabMenny;
    /**
     * Each task's onPreExecute stores a new non-cancelable dialog here, and the same task's
     * onPostExecute dismisses whatever this field then holds.
     */
    ProgressDialog progressDialog;
    /**
     * tempMennyiseg is the quantity for the current inputs as decimal text, parsed by
     * hozzaadGombSzamolas. gepi_menny is set only after a stock reply parses as an integer. elso
     * and datum are copied from the extras and passed on unchanged in the submit JSON.
     */
    String tempMennyiseg, gepi_menny="", elso="", datum="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szamolas);

        this.cikkszam = findViewById(R.id.szamolasCikkszamErtek);
        this.cikknev = findViewById(R.id.szamolasCikknevErtek);
        this.gyujto = findViewById(R.id.szamolasGyujtoErtek);
        this.ellenorzesEredmeny = findViewById(R.id.szamolasEllenorzesEredmeny);

        Intent input = getIntent();
        Bundle bundle = input.getExtras();

        // When extras exist, all four keys must be present, because toString is called on each
        // value.
        if(bundle!=null)
        {
            this.cikkszam.setText(bundle.get("cikk_kod").toString());
            this.cikknev.setText(bundle.get("cikk_nev").toString());
            this.elso=bundle.get("elso").toString();
            this.datum=bundle.get("datum").toString();
        }

        // Started after cikkszam is filled, so the URL ends in the received article code; without
        // extras it ends in whatever text the view holds from the layout.
        APIlekerdezesGyujto gyujtolekerdezes = new APIlekerdezesGyujto();
        gyujtolekerdezes.execute(MainActivity.szerverEleres+"/szamolas/gyujto/"+ this.cikkszam.getText());

        this.gyujtoMenny = findViewById(R.id.szamolasGyujtoMennyErtek);
        this.darabMenny = findViewById(R.id.szamolasDarabMennyErtek);

        this.reszMennyiseg = findViewById(R.id.infoSzamolas2);
        this.osszDarab = findViewById(R.id.szamolasOsszMennyErtek);
        // Both start at "0" so that the add button and the check can parse them before anything is
        // typed.
        this.osszDarab.setText("0");
        this.tempMennyiseg = "0";

        // Any edit replaces an earlier check result with the prompt to check again, then
        // recomputes tempMennyiseg. Example: parcel size 12, 3 parcels and 5 pieces give 3*12+5 =
        // 41, so tempMennyiseg becomes "41".
        this.gyujtoMenny.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ellenorzesEredmeny.setTextColor(Color.BLUE);
                ellenorzesEredmeny.setText("NYOMJA MEG AZ ELLENŐRZÉS GOMBOT!");

                // The parcel count is used only when it is typed in and a parcel size has been
                // loaded into gyujto.
                boolean gyujtoVanBeirva = gyujtoMenny.length() > 0;
                boolean gyujtoVanMeg = (gyujto.length() > 0);
                boolean gyujtoVan = gyujtoVanBeirva && gyujtoVanMeg;

                if(gyujtoVan)
                {
                    if(darabMenny.length()>0)
                    {
                        // parseInt throws on input that is not an integer; a failed parcel size
                        // request leaves the gyujto view empty, not holding its error text.
                        int gyujtoDB = Integer.parseInt(gyujtoMenny.getText().toString());
                        int gyujtoMennyiseg = Integer.parseInt(gyujto.getText().toString());

                        int darabDb = Integer.parseInt(darabMenny.getText().toString());

                        int teljesMennyiseg = (gyujtoDB * gyujtoMennyiseg) + darabDb;

                        tempMennyiseg = String.valueOf(teljesMennyiseg);
                    }
                    else
                    {
                        int gyujtoDB = Integer.parseInt(gyujtoMenny.getText().toString());
                        int gyujtoMennyiseg = Integer.parseInt(gyujto.getText().toString());

                        int teljesMennyiseg = gyujtoDB * gyujtoMennyiseg;

                        tempMennyiseg = String.valueOf(teljesMennyiseg);
                    }
                }
                else
                {
                    // Only this watcher colours the parcel-count label and field red, and only
                    // when no parcel size was loaded.
                    if(gyujto.length()==0)
                    {
                        TextView tv = findViewById(R.id.szamolasGyujtoMenny);
                        tv.setTextColor(Color.RED);

                        gyujtoMenny.setTextColor(Color.RED);
                        ColorStateList colorStatePiros = ColorStateList.valueOf(Color.RED);
                        ViewCompat.setBackgroundTintList(gyujtoMenny, colorStatePiros);
                    }

                    // Without a usable parcel size the parcel count is ignored and the piece text
                    // is taken as it stands, so "7" gives "7".
                    if(darabMenny.length()>0)
                    {
                        tempMennyiseg = String.valueOf(darabMenny.getText());
                    }
                    else
                    {
                        tempMennyiseg = "0";
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs the same computation as the parcel watcher, triggered by the piece field, but it
        // does not colour anything red.
        this.darabMenny.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ellenorzesEredmeny.setTextColor(Color.BLUE);
                ellenorzesEredmeny.setText("NYOMJA MEG AZ ELLENŐRZÉS GOMBOT!");

                boolean gyujtoVanBeirva = gyujtoMenny.length() > 0;
                boolean gyujtoVanMeg = (gyujto.length() > 0);
                boolean gyujtoVan = gyujtoVanBeirva && gyujtoVanMeg;

                if(gyujtoVan)
                {
                    if(darabMenny.length()>0)
                    {
                        int gyujtoDB = Integer.parseInt(gyujtoMenny.getText().toString());
                        int gyujtoMennyiseg = Integer.parseInt(gyujto.getText().toString());

                        int darabDb = Integer.parseInt(darabMenny.getText().toString());

                        int teljesMennyiseg = (gyujtoDB * gyujtoMennyiseg) + darabDb;

                        tempMennyiseg = String.valueOf(teljesMennyiseg);
                    }
                    else
                    {
                        int gyujtoDB = Integer.parseInt(gyujtoMenny.getText().toString());
                        int gyujtoMennyiseg = Integer.parseInt(gyujto.getText().toString());

                        int teljesMennyiseg = gyujtoDB * gyujtoMennyiseg;

                        tempMennyiseg = String.valueOf(teljesMennyiseg);
                    }
                }
                else
                {
                    if(darabMenny.length()>0)
                    {
                        tempMennyiseg = String.valueOf(darabMenny.getText());
                    }
                    else
                    {
                        tempMennyiseg = "0";
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Left empty, so the back key does nothing and the screen closes only through
     * visszagombSzamolas or a successful submit.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows text as a long, centred toast built from the egyedi_toast layout; every error and
     * status message on this screen goes through it.
     */
    void uzenet(Context context, String uzenet)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.egyedi_toast, null);

        TextView uzi = layout.findViewById(R.id.toastSzoveg);
        uzi.setText(uzenet);
        uzi.setTextSize(18);
        uzi.setTextColor(Color.WHITE);
        uzi.setTypeface(null, Typeface.BOLD);
        uzi.setGravity(Gravity.CENTER);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);

        layout.setBackgroundResource(R.drawable.uzenet_hatter);

        toast.setView(layout);
        toast.show();
    }

    public void visszagombSzamolas(View v)
    {
        finish();
    }

    public void hozzaadGombSzamolas(View v)
    {
        // Adds the pending quantity to the total, for example total 41 plus tempMennyiseg "12"
        // gives 53, and appends " 12 +" to the history text.
        this.osszDarab.setText(String.valueOf(
                Integer.parseInt(this.osszDarab.getText().toString()) +
                        Integer.parseInt(this.tempMennyiseg)
        ));

        this.reszMennyiseg.setText(
                this.reszMennyiseg.getText().toString() + " " + this.tempMennyiseg + " +");

        // Clearing the fields fires both watchers. Emptying gyujtoMenny first sets tempMennyiseg
        // to the piece text, then emptying darabMenny sets it to "0", so a second press adds
        // nothing.
        this.gyujtoMenny.setText("");
        this.darabMenny.setText("");
    }

    /**
     * Resets the total, the history text and the pending quantity; clearing the fields also fires
     * the watchers, which show the check prompt again.
     */
    public void torolGombSzamolas(View v)
    {
        this.osszDarab.setText("0");
        this.reszMennyiseg.setText(R.string.infoSzamolas2);
        this.tempMennyiseg="0";

        this.gyujtoMenny.setText("");
        this.darabMenny.setText("");
    }

    /**
     * The comparison itself happens in APIlekerdezesKeszlet.onPostExecute, against the total and
     * not against the pending quantity.
     */
    public void ellenorizGombSzamolas(View v)
    {
        APIlekerdezesKeszlet keszletlekerdezes = new APIlekerdezesKeszlet();
        keszletlekerdezes.execute(MainActivity.szerverEleres+"/szamolas/keszlet/"+ this.cikkszam.getText());
    }

    /**
     * Nothing is sent here: the stock quantity is fetched first, and APIlekerdezesKeszletKuldeshez
     * calls bekuldes once it has a numeric reply.
     */
    public void bekuldGombSzamolas(View v)
    {
        APIlekerdezesKeszletKuldeshez keszletlekerdezesKuldeshez = new APIlekerdezesKeszletKuldeshez();
        keszletlekerdezesKuldeshez.execute(MainActivity.szerverEleres+"/szamolas/keszlet/"+ this.cikkszam.getText());
    }

    /**
     * Sends the total shown in osszDarab, so quantities typed but not added with the add button
     * are not included. gepi_menny holds the stock text from the request that just finished.
     */
    public void bekuldes()
    {
        JSONObject jsonSzamolas = new JSONObject();

        try {
            jsonSzamolas.put("cikk_kod", this.cikkszam.getText());
            jsonSzamolas.put("szamolt_menny", this.osszDarab.getText());
            jsonSzamolas.put("gepi_menny", this.gepi_menny);
            jsonSzamolas.put("elso", this.elso);
            jsonSzamolas.put("elozo_datum", this.datum);

            APIbekuldesSzamolas apIbekuldesSzamolas = new APIbekuldesSzamolas();
            apIbekuldesSzamolas.execute(MainActivity.szerverEleres+"/szamolas", jsonSzamolas.toString());
        } catch (JSONException e) {
            uzenet(this, "Hiba: "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called only after the server's "OK!!" reply; it closes the screen.
     */
    public void bekuldesSikeres()
    {
        finish();
    }

    /**
     * Loads the parcel size for the article. The result goes straight into the gyujto view, and
     * the watchers parse that view; a "Hiba: " error text is shown as a message instead.
     */
    class APIlekerdezesGyujto extends AsyncTask<String, String, String> {

        /**
         * Shows a dialog that cannot be cancelled, blocking the screen until onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SzamolasActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Sends a GET with the Api_Key header and returns the body text, an empty string on a
         * non-200 status, or "Hiba: " plus the exception message.
         */
        @Override
        protected String doInBackground(String... parameters) {
            String eredmeny = "";
            HttpURLConnection urlConnection = null;

            try
            {
                URL url = new URL(parameters[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Api_Key", MainActivity.UID);

                int code = urlConnection.getResponseCode();
                // On a non-200 status the result stays an empty string: no parcel size, or no stock
                // quantity.
                if(code == HttpURLConnection.HTTP_OK)
                {
                    InputStream in = urlConnection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);
                    // Reads the body one character at a time with the platform default charset,
                    // appending each character to eredmeny.
                    int data = isw.read();
                    while(data != -1)
                    {
                        char current = (char)data;
                        data = isw.read();
                        eredmeny += current;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                eredmeny = "Hiba: "+e.getMessage();
            }
            finally
            {
                try
                {
                    if(urlConnection!=null)
                        urlConnection.disconnect();

                    // This return inside finally replaces the result of the try block; the return
                    // after the finally is reached only when disconnect throws.
                    return eredmeny;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    eredmeny = "Hiba: "+e.getMessage();
                }
            }

            return eredmeny;
        }

        @Override
        protected void onPostExecute(String vissza) {
            // The dialog is dismissed before the error check, so it closes on both paths.
            progressDialog.dismiss();

            if(vissza.startsWith("Hiba: "))
            {
                uzenet(SzamolasActivity.this, vissza);
                return;
            }
            // An empty reply from a non-200 status is set as it is, leaving gyujto empty, which
            // the watchers treat as no parcel size.
            gyujto.setText(vissza);
        }
    }

    /**
     * Fetches the stock quantity for the article with the same GET as the other lookups, then
     * marks the check result green when it equals the total and red when it does not.
     */
    class APIlekerdezesKeszlet extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SzamolasActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... parameters) {
            String eredmeny = "";
            HttpURLConnection urlConnection = null;

            try
            {
                URL url = new URL(parameters[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Api_Key", MainActivity.UID);

                int code = urlConnection.getResponseCode();
                if(code == HttpURLConnection.HTTP_OK)
                {
                    InputStream in = urlConnection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);
                    int data = isw.read();
                    while(data != -1)
                    {
                        char current = (char)data;
                        data = isw.read();
                        eredmeny += current;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                eredmeny = "Hiba: "+e.getMessage();
            }
            finally
            {
                try
                {
                    if(urlConnection!=null)
                        urlConnection.disconnect();

                    return eredmeny;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    eredmeny = "Hiba: "+e.getMessage();
                }
            }

            return eredmeny;
        }

        @Override
        protected void onPostExecute(String vissza) {
            progressDialog.dismiss();

            // An empty response (non-200) or an error text in vissza is no stock quantity.
            int szamolt = Integer.parseInt(osszDarab.getText().toString());
            int keszlet_vissza;
            try
            {
                // The reply must be a bare integer; text with a trailing newline or spaces, such
                // as "53\n", fails here and is reported as no stock quantity.
                keszlet_vissza = Integer.parseInt(vissza);
            }
            catch (NumberFormatException e)
            {
                uzenet(SzamolasActivity.this, "HIBA: GÉPI KÉSZLET NEM ÉRKEZETT!!! " + vissza);
                return;
            }

            // Example: total 53 and reply "53" show the green match text, while a reply of "50"
            // shows the red mismatch text.
            if(szamolt==keszlet_vissza)
            {
                ellenorzesEredmeny.setTextColor(Color.GREEN);
                ellenorzesEredmeny.setText("EGYEZIK A GÉPI KÉSZLETTEL...");
            }
            else
            {
                ellenorzesEredmeny.setTextColor(0xFFF00F00);
                ellenorzesEredmeny.setText("NEM EGYEZIK A GÉPI KÉSZLETTEL!!!");
            }
        }
    }

    /**
     * Same request as the check, but the result is stored unparsed as gepi_menny and the submit
     * starts right away, whether or not the totals match; a reply that is no stock quantity is
     * shown as an error and nothing is sent.
     */
    class APIlekerdezesKeszletKuldeshez extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SzamolasActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... parameters) {
            String eredmeny = "";
            HttpURLConnection urlConnection = null;

            try
            {
                URL url = new URL(parameters[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Api_Key", MainActivity.UID);

                int code = urlConnection.getResponseCode();
                if(code == HttpURLConnection.HTTP_OK)
                {
                    InputStream in = urlConnection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);
                    int data = isw.read();
                    while(data != -1)
                    {
                        char current = (char)data;
                        data = isw.read();
                        eredmeny += current;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                eredmeny = "Hiba: "+e.getMessage();
            }
            finally
            {
                try
                {
                    if(urlConnection!=null)
                        urlConnection.disconnect();

                    return eredmeny;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    eredmeny = "Hiba: "+e.getMessage();
                }
            }

            return eredmeny;
        }

        @Override
        protected void onPostExecute(String vissza) {
            progressDialog.dismiss();

            try
            {
                // Parsed only to validate the reply; the parsed value is dropped and the original
                // text is kept.
                Integer.parseInt(vissza);
            }
            catch (NumberFormatException e)
            {
                uzenet(SzamolasActivity.this, "HIBA: GÉPI KÉSZLET NEM ÉRKEZETT!!! " + vissza);
                return;
            }
            gepi_menny = vissza;

            bekuldes();
        }
    }

    /**
     * POSTs the JSON counting record given as the second parameter to the URL in the first, and
     * returns the reply body or a text starting with "HIBA".
     */
    class APIbekuldesSzamolas extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SzamolasActivity.this);
            progressDialog.setMessage("Adatok mentése folyamatban, kérem várjon...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... parameters) {
            HttpURLConnection urlConnection = null;
            String valasz = "";

            try
            {
                URL url = new URL(parameters[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Api_Key", MainActivity.UID);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // without a Content-Length header.
                urlConnection.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out,"UTF-8"));
                writer.write(parameters[1]);
                // The body must be flushed before getResponseCode, which completes the request and
                // waits for the status.
                writer.flush();

                int code = urlConnection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK)
                {
                    // Returns "HIBA: " plus the status code, which onPostExecute shows because it
                    // starts with "HIBA".
                    return "HIBA: "+code;
                }

                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                String buff;
                while ((buff = in.readLine()) != null)
                {
                    valasz += buff;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // String.valueOf turns a null message into "null"; spaces and colons are then
                // stripped, so the message always follows the "HIBA!!! " prefix as one word.
                valasz = "HIBA!!! "+String.valueOf(e.getMessage()).replaceAll(" ", "").replaceAll(":", "");
            }
            finally
            {
                if(urlConnection != null)
                {
                    urlConnection.disconnect();
                }
            }

            return valasz;
        }

        @Override
        protected void onPostExecute(String vissza) {
            progressDialog.dismiss();

            try
            {
                // Only the first four characters decide the outcome: both error forms start with
                // "HIBA", and a success reply must start with "OK!!".
                if(vissza.substring(0,4).matches("HIBA"))
                {
                    uzenet(SzamolasActivity.this, vissza);
                }
                else if(vissza.substring(0,4).matches("OK!!"))
                {
                    uzenet(SzamolasActivity.this, "Adatok mentve az adatbázisban...");
                    bekuldesSikeres();
                }
                else
                {
                    // Any other reply of four or more characters shows this message and the screen
                    // stays open for another try.
                    uzenet(SzamolasActivity.this, "Egyik sem...");
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
