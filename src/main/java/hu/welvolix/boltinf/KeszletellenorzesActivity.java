/*
 * Shows the list of items the server returns for counting, and opens the counting screen for the
 * item that is tapped. An inner AsyncTask fetches a JSON array from the /szamolas endpoint,
 * sending the device ID held by MainActivity as Api_Key. While it runs, a blocking progress dialog
 * is shown; afterwards the task refills the shared listCikk and attaches the adapter. The fetch
 * runs on create and again on every restart, so coming back from the counting screen reloads the
 * list.
 */
package hu.welvolix.boltinf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

public class KeszletellenorzesActivity extends AppCompatActivity {
    ListView cikkLista;
    ProgressDialog progressDialog;
    /**
     * Shared between the fetch task and the adapter; it is cleared and refilled on each parse, and
     * cleared again when the screen is closed through its own button.
     */
    ArrayList<Cikk> listCikk = new ArrayList<Cikk>();
    CikkAdapter cikkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keszletellenorzes);

        APIlekerdezes apIlekerdezes = new APIlekerdezes();
        apIlekerdezes.execute(MainActivity.szerverEleres + "/szamolas");

        // The adapter is built here over the still-empty list, but it is only attached to the
        // ListView in onPostExecute, after a parse succeeds.
        cikkAdapter = new CikkAdapter(this, listCikk);

        cikkLista = findViewById(R.id.cikkListaKeszletellenorzes);
        cikkLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the adapter at the tapped position; its code and name go to
                // SzamolasActivity together with the fixed extras "elso" = "igen" and an empty
                // "datum".
                Cikk cikk = (Cikk) parent.getItemAtPosition(position);
                Intent szamolas = new Intent(KeszletellenorzesActivity.this, SzamolasActivity.class);
                szamolas.putExtra("cikk_kod", cikk.getKod());
                szamolas.putExtra("cikk_nev", cikk.getNev());
                szamolas.putExtra("elso", "igen");
                szamolas.putExtra("datum", "");
                startActivity(szamolas);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Nem csinálunk semmit, hogy a felhasználó ne tudjon visszalépni
    }
    /**
     * Runs when the user comes back to this stopped activity, for example after SzamolasActivity
     * finishes, and starts a fresh fetch so the list reflects the server's current data.
     */
    @Override
    public void onRestart() {

        super.onRestart();
        APIlekerdezes apIlekerdezes = new APIlekerdezes();
        apIlekerdezes.execute(MainActivity.szerverEleres + "/szamolas");
    }

// EGYÉB MŰVELETEK

    public void visszagombKeszletellenorzes(View view) {
        // Since the system back key is ignored, this button handler is how the screen is closed
        // from its own UI; the list is emptied before finishing.
        listCikk.clear();
        finish();
    }

// API LEKÉRDEZÉSEK

    class APIlekerdezes extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {//a Thread indítása előtt történik, itt készítjük elő a szükséges változókat

            super.onPreExecute();

            // Kept in the activity field so onPostExecute can dismiss it; it is not cancelable, so
            // the screen stays blocked until the task returns.
            progressDialog = new ProgressDialog(KeszletellenorzesActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String eredmeny = "";
            HttpURLConnection connection = null;

            try {
                URL requestURL = new URL(params[0]);
                connection = (HttpURLConnection) requestURL.openConnection(); //kapcsolat létrehozása
                // The key is the Android ID that MainActivity.onCreate stores in its static UID.
                connection.setRequestProperty("Api_Key", MainActivity.UID);

                // Only a 200 response has its body read; any other status leaves eredmeny empty,
                // and parsing an empty string as a JSON array then fails and shows the toast.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);
                    // The body is read one character at a time and appended until read() returns
                    // -1 at end of stream.
                    int data = isw.read();
                    while (data != -1) {
                        char current = (char) data;
                        data = isw.read();
                        eredmeny += current;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The returned text starts with "Hiba:" and is not a JSON array, so a network
                // failure also ends in the toast in onPostExecute.
                return "Hiba: " + e.getMessage();
            } finally {
                try {
                    if (connection != null) {
                        connection.disconnect(); //kapcsolat lezárása
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This return replaces the earlier result only when disconnect itself throws.
                    return "Hiba: " + e.getMessage();
                }
            }
            return eredmeny;
        }

        @Override
        protected void onPostExecute(String result) { //a Threadnak van String tipusú visszatérési értéke ezt adja meg paraméterként, a Thread lefutása után ez hajtódik végre

            progressDialog.dismiss();

            JSONArray ja;
            try {
                ja = new JSONArray(result);
                listCikk.clear(); //!!! Ezt meg kell vizsgálni! Éles üzemben is jól működik?
                for (int i = 0; i < ja.length(); i++) {
                    // Each element must carry the string fields cikk_kod, cikk_nev, cikk_afa and
                    // cikk_vonalkod; a missing one throws, leaving the items added so far in the
                    // list and skipping setAdapter.
                    JSONObject jo = ja.getJSONObject(i);
                    listCikk.add(new Cikk(jo.getString("cikk_kod"),
                            jo.getString("cikk_nev"),
                            jo.getString("cikk_afa"),
                            jo.getString("cikk_vonalkod")));
                }
                cikkLista.setAdapter(cikkAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(KeszletellenorzesActivity.this, "Hiba: "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
