/*
 * Shows the per-item count results for one day. The date arrives as the "datum" extra, and its
 * first ten characters form the path of a "/szamolas/eredmeny/" request made in onCreate and again
 * in onRestart. The APIlekerdezes task reads the body as text, and its onPostExecute parses it
 * into listSzamolasEredmenyNapi, the list shared with the adapter. Tapping a row opens
 * SzamolasActivity for that item. The system back key does nothing, so only
 * visszagombSzamolasEredmenyNapi closes the screen.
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

public class SzamolasEredmenyNapiActivity extends AppCompatActivity {

    ProgressDialog progressDialog;

    ListView szamolasEredmenyNapiLista;
    ArrayList<SzamolasEredmenyNapi> listSzamolasEredmenyNapi = new ArrayList<>();
    SzamolasEredmenyNapiAdapter szamolasEredmenyNapiAdapter;

    /**
     * Set in onCreate from the incoming extras and used in every request URL and in the extras
     * sent on to SzamolasActivity.
     */
    String datum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szamolaseredmenynapi);

        Intent input = getIntent();

        Bundle bundle = input.getExtras();

        // datum is assigned only when the intent carries extras.
        if(bundle != null){
            datum = bundle.get("datum").toString();
        }

        APIlekerdezes apIlekerdezes = new APIlekerdezes();

        // substring(0,10) needs datum to be at least ten characters long. For example,
        // "abcdefghijkl" gives "abcdefghij", and a shorter value throws
        // StringIndexOutOfBoundsException.
        apIlekerdezes.execute(MainActivity.szerverEleres + "/szamolas/eredmeny/"+datum.substring(0,10));

        szamolasEredmenyNapiAdapter = new SzamolasEredmenyNapiAdapter(this, listSzamolasEredmenyNapi);

        szamolasEredmenyNapiLista = findViewById(R.id.szamolasEredmenyNapiLista);

        szamolasEredmenyNapiLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's SzamolasEredmenyNapi, taken from the adapter's shared list.
                SzamolasEredmenyNapi kivalasztott = (SzamolasEredmenyNapi) adapterView.getItemAtPosition(i);
                Intent szamolas = new Intent(SzamolasEredmenyNapiActivity.this, SzamolasActivity.class);
                szamolas.putExtra("cikk_kod", kivalasztott.getCikk_kod());
                szamolas.putExtra("cikk_nev", kivalasztott.getCikk_nev());
                // "elso" is set to "nem" on this path, alongside the item's code, its name and the
                // trimmed date.
                szamolas.putExtra("elso", "nem");
                szamolas.putExtra("datum", datum.substring(0,10));
                startActivity(szamolas);

            }
        });

    }

    //Nem engedélyezi a visszagomb használatát
    @Override
    public void onBackPressed() {
        //Nem távolítjuk el az activityt a stackből
    }

    //Visszaállításkor lefut
    @Override
    public void onRestart() {
        super.onRestart();

        APIlekerdezes apIlekerdezes = new APIlekerdezes();

        // Runs the same request again on return from SzamolasActivity, so the row changes made
        // there appear.
        apIlekerdezes.execute(MainActivity.szerverEleres + "/szamolas/eredmeny/"+datum.substring(0,10));

    }

    public void visszagombSzamolasEredmenyNapi(View view) {
        // Emptying the shared list leaves the adapter with no rows once the screen closes.
        listSzamolasEredmenyNapi.clear();
        finish();
    }

    class APIlekerdezes extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for each run and stored in the shared field that
            // onPostExecute dismisses.
            progressDialog = new ProgressDialog(SzamolasEredmenyNapiActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result="";
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(strings[0]);
                urlConnection= (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty ("Api_Key", MainActivity.UID);
                // Any status other than 200 returns an empty body, and onPostExecute reports that
                // as a JSON parsing error.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    InputStream in = urlConnection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);
                    int data = isw.read();
                    while (data != -1) {
                        char current = (char) data;
                        // Appending chars to a String builds a new string for each character of
                        // the body.
                        result += current;
                        data = isw.read();
                    }
                }
                return result;
            }
            catch (Exception e) {
                e.printStackTrace();
                // The "Hiba: " message is not valid JSON, so it reaches the user through the toast
                // in onPostExecute.
                return "Hiba: "+e.getMessage();
            }
            finally {
                try {
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // A return in finally takes the place of the value returned by try or catch.
                    return "Hiba: "+e.getMessage();
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissing before parsing makes sure the dialog closes even when the JSON is
            // rejected.
            progressDialog.dismiss();
            try {
                JSONArray jsonArray = new JSONArray(s);
                // Clearing happens only after the text parses as an array. A missing key later in
                // the loop stops with the list partly refilled and the adapter not reset.
                listSzamolasEredmenyNapi.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject oneObject = jsonArray.getJSONObject(i);
                    // Pulling items from the array
                    listSzamolasEredmenyNapi.add(new SzamolasEredmenyNapi(oneObject.getString("idopont"),
                            oneObject.getString("cikk_kod"),
                            oneObject.getString("cikk_nev"),
                            oneObject.getString("gepi_keszlet"),
                            oneObject.getString("szamolt_mennyiseg"),
                            oneObject.getString("elteres"),
                            oneObject.getString("ellenorizve")));


                }
                // Setting the adapter again makes the list view redraw from the refilled list.
                szamolasEredmenyNapiLista.setAdapter(szamolasEredmenyNapiAdapter);
            }
            catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(SzamolasEredmenyNapiActivity.this, "Hiba: "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
