/*
 * Lets the user find items by scanning a barcode or by typing a name fragment or a code prefix,
 * asks the server for matches and lists them. Every search starts an APIlekerdezes task with a URL
 * built on MainActivity.szerverEleres. The task's background step returns the raw response body,
 * and its onPostExecute parses that as a JSON array into listCikk and binds cikkAdapter to
 * cikkLista. Tapping a row opens KeszletekActivity with the item's code, name and afa text as
 * extras. cikkAdapter and cikkLista are assigned right after execute(), and that is early enough
 * because onPostExecute is queued on the main thread and runs only after the calling method
 * returns.
 */
package hu.welvolix.boltinf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// CIKKINFO KÉPERNYŐ
public class CikkActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Scan button; it is the view registered with this activity's onClick in onCreate.
     */
    Button vonalkodGomb;

    /**
     * Shared between the tasks and every CikkAdapter built here. It is cleared and refilled on
     * each parsed response, and cleared again when leaving through the on-screen back button.
     */
    ArrayList<Cikk> listCikk = new ArrayList<Cikk>();
    CikkAdapter cikkAdapter;
    ListView cikkLista;
    /**
     * A new dialog is created for each task in onPreExecute and dismissed at the start of
     * onPostExecute.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cikk);

        vonalkodGomb = findViewById(R.id.cikkinfoGombVonalkod);
        vonalkodGomb.setOnClickListener(this);
    }

    /**
     * Because the hardware back button does nothing, the screen is left through
     * visszagombCikkinfo.
     */
    @Override
    public void onBackPressed() {
        // DISABLE THE BACK BUTTON
    }

    // *****************************************************
    // vonalkod beolvasás
    // *****************************************************
    @Override
    public void onClick(View view){
        // Opens the ZXing scanner screen; the scanned text comes back through onActivityResult.
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setPrompt("Olvassa be a vonalkódot...");
        intentIntegrator.setOrientationLocked(true);
        intentIntegrator.initiateScan();
    }

    // *****************************************************
    // vonalkód beolvasóval visszatérő adatok
    // *****************************************************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null when the result does not belong to the scanner request,
        // so such results go to the else branch.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(intentResult != null){
            // Null contents means the scanner closed without reading a code.
            if(intentResult.getContents() == null) {
                Toast.makeText(getBaseContext(), "Cancelled", Toast.LENGTH_SHORT ).show();
            } else{
                // szerver lekérdezés
                APIlekerdezes apIlekerdezes = new APIlekerdezes();
                // Uri.encode keeps the scanned text as a single path segment, so "AB 12/3" is sent
                // as "AB%2012%2F3".
                apIlekerdezes.execute(MainActivity.szerverEleres+"/cikk/vonalkod/"+Uri.encode(intentResult.getContents()));

                // The adapter wraps the same listCikk object. It is attached to the ListView only
                // in onPostExecute, once the list holds the new rows.
                cikkAdapter = new CikkAdapter(this, listCikk);
                cikkLista = findViewById(R.id.cikkLista);
                // Each search replaces the click listener. In all three search paths the listener
                // passes the same three extras.
                cikkLista.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        final Cikk kivalasztott = (Cikk)adapterView.getItemAtPosition(i);
                        Intent cikkAtadas = new Intent(CikkActivity.this, KeszletekActivity.class);
                        cikkAtadas.putExtra("cikk_kod",kivalasztott.getKod());
                        cikkAtadas.putExtra("cikk_nev",kivalasztott.getNev());
                        // " %" is added here, so KeszletekActivity can display the cikk_afa extra
                        // unchanged.
                        cikkAtadas.putExtra("cikk_afa",kivalasztott.getAfa() + " %");
                        startActivity(cikkAtadas);
                    }
                });
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // **************************************************************************
    // visszagomb a képernyőn
    // **************************************************************************
    public void visszagombCikkinfo (View view){
        // Emptying the shared list before finish() means a later search on a new instance starts
        // from an empty list.
        listCikk.clear();
        finish();
    }

    // **************************************************************************
    // cikkinfo lekérdezés
    // **************************************************************************
    public void cikkinfoKeres(View view){

        // ---- változók deklarálása ----
        EditText keresendoCikk = findViewById(R.id.cikkKeresendo);
        // ---- billentyűzet behívása ----
        billentyuzetbe(keresendoCikk);
        keresendoCikk.clearFocus();
        // ---- választógomb státusza ----
        RadioGroup valasztoCikkinfo = findViewById(R.id.valsztocsoportCikk);
        int selectedId = valasztoCikkinfo.getCheckedRadioButtonId();
        RadioButton valasztoGombCikkinfo = findViewById(selectedId);

        // ---- változók deklarálása vége ----

        if (valasztoGombCikkinfo.getText().toString().matches("CIKK NÉV")) {
            // matches("") is true only for an empty input.
            if (keresendoCikk.getText().toString().matches("")) {
                uzenet(this, "NÉVRÉSZLET MEGADÁSA KÖTELEZŐ!!!");
            } else {
                // Name search needs at least 3 characters: "ab" is rejected and "abc" is sent.
                if (keresendoCikk.getText().length() < 3) {
                    uzenet(this, "MINIMUM 3 KARAKTER MEGADÁSA KÖTELEZŐ!!!");
                } else {
                    // szerver lekérdezés
                    APIlekerdezes apIlekerdezes = new APIlekerdezes();
                    apIlekerdezes.execute(MainActivity.szerverEleres+"/cikk/cikknev/"+Uri.encode(keresendoCikk.getText().toString()));

                    cikkAdapter = new CikkAdapter(this, listCikk);
                    cikkLista = findViewById(R.id.cikkLista);
                    cikkLista.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            final Cikk kivalasztott = (Cikk)adapterView.getItemAtPosition(i);
                            Intent cikkAtadas = new Intent(CikkActivity.this, KeszletekActivity.class);
                            cikkAtadas.putExtra("cikk_kod",kivalasztott.getKod());
                            cikkAtadas.putExtra("cikk_nev",kivalasztott.getNev());
                            cikkAtadas.putExtra("cikk_afa",kivalasztott.getAfa() + " %");
                            startActivity(cikkAtadas);
                        }
                    });
                }
            }
        }

        // This is a separate if, not an else, but a label can equal only one of the two texts, so
        // at most one request is sent.
        if (valasztoGombCikkinfo.getText().toString().matches("CIKKSZÁM")) {
            if (keresendoCikk.getText().toString().matches("")) {
                uzenet(this, "CIKKSZÁM KEZDETÉNEK MEGADÁSA KÖTELEZŐ!!!");
            } else {
                // Code search accepts 1 to 7 characters; "12345678" is rejected.
                if (keresendoCikk.getText().length() > 7) {
                    uzenet(this, "MAXIMUM 7 KARAKTER LEHET A CIKKSZÁM!!!");
                } else {
                    // szerver lekérdezés
                    APIlekerdezes apIlekerdezes = new APIlekerdezes();
                    apIlekerdezes.execute(MainActivity.szerverEleres+"/cikk/cikkszam/"+Uri.encode(keresendoCikk.getText().toString()));

                    cikkAdapter = new CikkAdapter(this, listCikk);
                    cikkLista = findViewById(R.id.cikkLista);
                    cikkLista.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            final Cikk kivalasztott = (Cikk)adapterView.getItemAtPosition(i);
                            Intent cikkAtadas = new Intent(CikkActivity.this, KeszletekActivity.class);
                            cikkAtadas.putExtra("cikk_kod",kivalasztott.getKod());
                            cikkAtadas.putExtra("cikk_nev",kivalasztott.getNev());
                            cikkAtadas.putExtra("cikk_afa",kivalasztott.getAfa() + " %");
                            startActivity(cikkAtadas);
                        }
                    });
                }
            }
        }

    }

    // **************************************************************************
    // billentyűzet behívása
    // **************************************************************************
    void billentyuzetbe (View view){
        // The keyboard is requested only when the view actually took focus.
        if(view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // **************************************************************************
    // üzenet megjelenítése
    // **************************************************************************
    void uzenet(Context context, String uzenet){
        // Shows a centred, short custom toast from the egyedi_toast layout, with bold white 18sp
        // text on the uzenet_hatter background.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent because the toast hosts the view.
        View layout = layoutInflater.inflate(R.layout.egyedi_toast, null);
        final TextView toastSzoveg = layout.findViewById(R.id.toastSzoveg);
        toastSzoveg.setText(uzenet);
        toastSzoveg.setTextSize(18);
        toastSzoveg.setTextColor(Color.WHITE);
        toastSzoveg.setTypeface(null, Typeface.BOLD);
        toastSzoveg.setGravity(Gravity.CENTER);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        layout.setBackgroundResource(R.drawable.uzenet_hatter);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Runs one GET request off the main thread and turns the JSON array it returns into listCikk
     * rows on the main thread.
     */
    class APIlekerdezes extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(CikkActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            // Because the dialog cannot be cancelled, input is blocked until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... app_link) {

            // Stays "" when the status is not 200. JSONArray rejects an empty string, so such a
            // response ends in the error toast.
            String result = "";

            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL(app_link[0]);
                httpURLConnection = (HttpURLConnection)url.openConnection();

                // Api kulcs küldése a szerver felé
                httpURLConnection.setRequestProperty("Api_Key",MainActivity.UID);

                // getResponseCode sends the request together with the Api_Key header and waits for
                // the status line.
                if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    // A válasz beolvasása és konvertálása karaktersorozattá.
                    InputStream in = httpURLConnection.getInputStream();
                    // With no charset given, the reader uses the platform default charset, which
                    // is UTF-8 on Android.
                    InputStreamReader inputStreamReader = new InputStreamReader(in);
                    // Reads one char at a time until read() returns -1; a body of "[]" gives
                    // result "[]".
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
                // Errors come back as text starting with "Hiba: "; this is not a JSON array, so
                // onPostExecute shows the parse error.
                return "Hiba: " + e.getMessage();
            }
            finally {
                // Disconnect runs after both a normal return and an exception, releasing the
                // connection.
                try {
                    if (httpURLConnection != null){
                        httpURLConnection.disconnect();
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
            // The dialog is dismissed first, so it also closes when parsing fails.
            progressDialog.dismiss();

            try {
                // A body of "[]" parses to an empty array and produces an empty list.
                JSONArray cikkTomb = new JSONArray(json);

                // The list is cleared only after the parse succeeds, so a failed response keeps
                // the earlier rows in listCikk.
                listCikk.clear();

                for (int i = 0; i < cikkTomb.length(); i++) {
                    // A row without one of the four keys throws JSONException. The loop stops
                    // there, and the setAdapter call below is skipped.
                    JSONObject oneObject = cikkTomb.getJSONObject(i);

                    listCikk.add(new Cikk(
                            oneObject.getString("cikk_kod"),
                            oneObject.getString("cikk_nev"),
                            oneObject.getString("cikk_afa"),
                            oneObject.getString("cikk_vonalkod")
                    ));
                }

                // Attaches the adapter created by the search that started this task.
                cikkLista.setAdapter(cikkAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
                // Parse errors appear in the custom toast.
                uzenet(CikkActivity.this, "Hiba: "+e.getMessage());
            }
        }
    }

}
