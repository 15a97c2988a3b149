/*
 * Shows stock and count data for the item picked on CikkActivity. onCreate copies the cikk_kod,
 * cikk_nev and cikk_afa extras into the header TextViews, then starts APIlekerdezes for the stock
 * rows. APIlekerdezesSzamolasok is started only from that task's successful onPostExecute, so the
 * two requests run one after the other and share the progressDialog field. Each task fills its own
 * list and attaches its own adapter. Both URLs read the item code back from the cikkszam TextView.
 */
package hu.welvolix.boltinf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// KÉSZLETEK INFORMÁCIÓ KÉPERNYŐ
public class KeszletekActivity extends AppCompatActivity {

    /**
     * cikkszam supplies the item code that ends both request URLs.
     */
    TextView cikkszam, cikknev;
    /**
     * Each task replaces this field in turn; the first dialog is dismissed before the second task
     * is created, so only one shows at a time.
     */
    ProgressDialog progressDialog;

    ArrayList<Keszlet> listKeszlet = new ArrayList<Keszlet>();
    KeszletAdapter keszletAdapter;
    ListView keszletLista;

    /**
     * Filled by APIlekerdezesSzamolasok from the keys datum, elteres and ellenorzott.
     */
    ArrayList<Szamolasok> listSzamolasok = new ArrayList<Szamolasok>();
    SzamolasokAdapter szamolasokAdapter;
    ListView szamolasokLista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keszletek);

        cikkszam = findViewById(R.id.keszletekCikkszamErtek);
        cikknev = findViewById(R.id.keszletekCikknevErtek);
        TextView cikkafa = findViewById(R.id.keszletekAfaErtek);

        Intent cikkAtvevo = getIntent();
        Bundle cikkAdatok = cikkAtvevo.getExtras();
        // Without extras the header TextViews keep their layout text, and that text is then used
        // in the URL.
        if (cikkAdatok != null){
            cikkszam.setText(cikkAdatok.get("cikk_kod").toString());
            cikknev.setText(cikkAdatok.get("cikk_nev").toString());
            cikkafa.setText(cikkAdatok.get("cikk_afa").toString());
        }

        // -------------- készlet lekérdezés a szerverről --------------------
        APIlekerdezes apIlekerdezes = new APIlekerdezes();
        // cikkszam was just set from cikk_kod, so the request uses the code of the item that was
        // tapped.
        apIlekerdezes.execute(MainActivity.szerverEleres+"/cikk/keszlet/"+cikkszam.getText());

        // Both adapters and ListViews are assigned here, after execute(). The tasks' onPostExecute
        // runs on the main thread after onCreate returns, so these fields are already set when it
        // runs.
        keszletAdapter = new KeszletAdapter(this,listKeszlet);
        keszletLista = findViewById(R.id.keszletLista);

        szamolasokAdapter = new SzamolasokAdapter(this,listSzamolasok);
        szamolasokLista = findViewById(R.id.szamolasokLista);

    }

    /**
     * Leaving is handled by visszagombKeszletek, which calls finish().
     */
    @Override
    public void onBackPressed() {
        // DISABLE THE BACK BUTTON
    }

    // **************************************************************************
    // visszagomb a képernyőn
    // **************************************************************************
    public void visszagombKeszletek(View view){
        finish();
    }

    /**
     * Fetches the stock rows. On success it fills listKeszlet, shows them, and then starts the
     * counts request.
     */
    class APIlekerdezes extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(KeszletekActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            // Input stays blocked until onPostExecute dismisses the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... app_link) {

            // Stays "" when the status is not 200. That empty text fails the JSON parse, so the
            // counts request is never started.
            String result = "";

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(app_link[0]);
                urlConnection = (HttpURLConnection)url.openConnection();

                // Api kulcs küldése a szerver felé
                urlConnection.setRequestProperty("Api_Key",MainActivity.UID);

                // getResponseCode sends the request with the Api_Key header and waits for the
                // reply.
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    // A válasz beolvasása és konvertálása karaktersorozattá.
                    InputStream in = urlConnection.getInputStream();
                    // The platform default charset, UTF-8 on Android, decodes the body.
                    InputStreamReader inputStreamReader = new InputStreamReader(in);
                    // Appends one char per read until -1 marks the end of the body.
                    int tempData = inputStreamReader.read();
                    while(tempData != -1){
                        result += (char)tempData;
                        tempData = inputStreamReader.read();
                    }
                }
                // az eredmény stringjét adja vissza
                return result;
            }
            catch (Exception e){
                e.printStackTrace();
                // A "Hiba: " text is not a JSON array, so onPostExecute shows the parse error and
                // the chain stops here.
                return "Hiba: " + e.getMessage();
            }
            finally {
                try {
                    // Disconnect runs in finally, so it also happens after an exception.
                    if (urlConnection != null){
                        urlConnection.disconnect();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    return "Hiba: " + e.getMessage();
                }
            }
        }

        @Override
        protected void onPostExecute(String json) {
            // Dismissing first lets the dialog close even when parsing fails.
            progressDialog.dismiss();

            try {
                JSONArray keszletTomb = new JSONArray(json);

                // Cleared only after a successful parse; "[]" leaves the list empty.
                listKeszlet.clear();

                for (int i = 0; i < keszletTomb.length(); i++) {
                    // A missing key throws JSONException. The rest of this block is skipped,
                    // including the counts request.
                    JSONObject oneObject = keszletTomb.getJSONObject(i);

                    listKeszlet.add(new Keszlet(
                            oneObject.getString("depo"),
                            oneObject.getString("keszlet"),
                            oneObject.getString("netto_ar"),
                            oneObject.getString("brutto_ar")
                    ));
                }

                // Displays listKeszlet through the adapter built in onCreate.
                keszletLista.setAdapter(keszletAdapter);

                // -------------- számolások lekérdezése a szerverről --------------------
                APIlekerdezesSzamolasok apIlekerdezesSzamolasok = new APIlekerdezesSzamolasok();
                // Started here rather than in onCreate so the counts request runs only after the
                // stock rows parsed and the first dialog was dismissed.
                apIlekerdezesSzamolasok.execute(MainActivity.szerverEleres+"/cikk/szamolasok/"+cikkszam.getText());

            } catch (JSONException e) {
                e.printStackTrace();
                // The long toast shows the JSON error message, which also covers the "Hiba: "
                // replies.
                Toast.makeText(KeszletekActivity.this, "Hiba: "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Repeats the same HTTP read for the counts URL and fills listSzamolasok. It is the last step
     * of the chain.
     */
    class APIlekerdezesSzamolasok extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(KeszletekActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... app_link) {

            String result = "";

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(app_link[0]);
                urlConnection = (HttpURLConnection)url.openConnection();

                // Api kulcs küldése a szerver felé
                urlConnection.setRequestProperty("Api_Key",MainActivity.UID);

                // A status other than 200 leaves result empty, and the parse below then fails.
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    // A válasz beolvasása és konvertálása karaktersorozattá.
                    InputStream in = urlConnection.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(in);
                    // Reads char by char until -1; a body of "[]" yields "[]".
                    int tempData = inputStreamReader.read();
                    while(tempData != -1){
                        result += (char)tempData;
                        tempData = inputStreamReader.read();
                    }
                }
                // az eredmény stringjét adja vissza
                return result;
            }
            catch (Exception e){
                e.printStackTrace();
                return "Hiba: " + e.getMessage();
            }
            finally {
                try {
                    if (urlConnection != null){
                        urlConnection.disconnect();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    return "Hiba: " + e.getMessage();
                }
            }
        }

        @Override
        protected void onPostExecute(String json) {
            // The dialog closes first, whatever the parse result.
            progressDialog.dismiss();

            try {
                JSONArray szamolasokTomb = new JSONArray(json);

                // Emptied only after the array parsed, so a failed reply leaves the list
                // untouched.
                listSzamolasok.clear();

                for (int i = 0; i < szamolasokTomb.length(); i++) {
                    // Each object must hold datum, elteres and ellenorzott; a missing key throws
                    // and skips setAdapter.
                    JSONObject oneObject = szamolasokTomb.getJSONObject(i);

                    listSzamolasok.add(new Szamolasok(
                            oneObject.getString("datum"),
                            oneObject.getString("elteres"),
                            oneObject.getString("ellenorzott")
                    ));
                }

                // Shows the counts through the adapter created in onCreate.
                szamolasokLista.setAdapter(szamolasokAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures of the counts reply are reported in a long toast.
                Toast.makeText(KeszletekActivity.this, "Hiba: "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
