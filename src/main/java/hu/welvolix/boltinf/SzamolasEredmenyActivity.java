/*
 * Shows the list of count results fetched from the server's "/szamolas/eredmeny" endpoint. Both
 * onCreate and onRestart start an APIlekerdezes task that reads the response body as text. Its
 * onPostExecute parses that text as a JSON array into listSzamolasEredmeny, the list shared with
 * the adapter, and then attaches the adapter to the list view. Tapping a row opens
 * SzamolasEredmenyNapiActivity with that row's date. The system back key does nothing, so only
 * visszagombSzamolasEredmeny closes the screen.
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

public class SzamolasEredmenyActivity extends AppCompatActivity {

    /**
     * Created in onPreExecute and dismissed in onPostExecute; each task run replaces the previous
     * dialog.
     */
    ProgressDialog progressDialog;

    ListView szamolasEredmenyLista;
    /**
     * The adapter is given this same list object, so refilling it in onPostExecute changes what
     * the rows show.
     */
    ArrayList<SzamolasEredmeny> listSzamolasEredmeny = new ArrayList<>();
    SzamolasEredmenyAdapter szamolasEredmenyAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szamolaseredmeny);


        APIlekerdezes apIlekerdezes = new APIlekerdezes();

        // onPostExecute is delivered on the UI thread, so it cannot run before onCreate has
        // finished assigning the adapter and the list view below.
        apIlekerdezes.execute(MainActivity.szerverEleres + "/szamolas/eredmeny");

        szamolasEredmenyAdapter = new SzamolasEredmenyAdapter(this, listSzamolasEredmeny);

        szamolasEredmenyLista = findViewById(R.id.szamolasEredmenyLista);

        szamolasEredmenyLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes from the adapter, so it is the SzamolasEredmeny at that index of
                // the shared list.
                SzamolasEredmeny kivalasztott = (SzamolasEredmeny) adapterView.getItemAtPosition(i);
                Intent szamolaseredmenynapi = new Intent(SzamolasEredmenyActivity.this, SzamolasEredmenyNapiActivity.class);
                // The daily screen keeps only the first ten characters of this value for its own
                // request.
                szamolaseredmenynapi.putExtra("datum", kivalasztott.getDatum());
                startActivity(szamolaseredmenynapi);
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

        // Fetches again whenever the activity comes back from being stopped, for example on return
        // from the daily screen, so the list shows current server data.
        APIlekerdezes apIlekerdezes = new APIlekerdezes();
        apIlekerdezes.execute(MainActivity.szerverEleres + "/szamolas/eredmeny");

    }

    public void visszagombSzamolasEredmeny(View view) {
        // Emptying the shared list before finishing leaves the adapter with no rows.
        listSzamolasEredmeny.clear();
        finish();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, while doInBackground runs on a worker
     * thread and passes its string result to onPostExecute.
     */
    class APIlekerdezes extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SzamolasEredmenyActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            // The dialog cannot be dismissed by the user, so it stays until onPostExecute closes
            // it.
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
                // Every request sends MainActivity.UID in the Api_Key header.
                urlConnection.setRequestProperty ("Api_Key", MainActivity.UID);
                // For any status other than 200 the body is not read and an empty string is
                // returned, which then fails JSON parsing and shows a toast.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    InputStream in = urlConnection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);
                    // Reads one character at a time, using the reader's default charset, until
                    // read() returns -1 at end of stream.
                    int data = isw.read();
                    while (data != -1) {
                        char current = (char) data;
                        result += current;
                        data = isw.read();
                    }
                }
                return result;
            }
            catch (Exception e) {
                e.printStackTrace();
                // The "Hiba: " text is not a JSON array, so onPostExecute reports it through the
                // JSONException toast.
                return "Hiba: "+e.getMessage();
            }
            finally {
                try {
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // A return inside finally replaces whatever the try or catch block was
                    // returning.
                    return "Hiba: "+e.getMessage();
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed first, so it also closes when parsing fails.
            progressDialog.dismiss();
            try {
                JSONArray jsonArray = new JSONArray(s);
                // The list is cleared only after the whole text has parsed as an array, so input
                // that is not an array leaves the old rows. A missing key partway through the loop
                // leaves the list partly filled and skips setAdapter.
                listSzamolasEredmeny.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject oneObject = jsonArray.getJSONObject(i);
                    // Pulling items from the array
                    listSzamolasEredmeny.add(new SzamolasEredmeny(oneObject.getString("datum"),
                            oneObject.getString("eloirt_cikk"),
                            oneObject.getString("szamolt_cikk"),
                            oneObject.getString("hibas_cikk")));

                }
                // Setting the adapter again makes the list view redraw from the refilled list.
                szamolasEredmenyLista.setAdapter(szamolasEredmenyAdapter);
            }
            catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(SzamolasEredmenyActivity.this, "Hiba: "+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
