/*
 * Start screen that identifies the device and builds its menu from the permission level the server
 * reports. onCreate stores the Android ID in the static UID, which other screens send as their
 * Api_Key, and starts an AsyncTask that requests /felhasznalo/<UID>. When the JSON user record
 * arrives, menu() creates one red button per allowed entry and chains the buttons vertically in
 * the ConstraintLayout; a parse failure falls back to the exit-only menu. Each button's tag is its
 * label, and one shared click listener dispatches on that tag to start the matching activity or
 * close the task.
 */
package hu.welvolix.boltinf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so other activities can build request URLs from the same base address without a
     * reference to this one.
     */
    public static String verzioSzam = "2.2", szerverEleres = "https://bolt-api.example:9210/api";
    /**
     * Null until onCreate runs; KeszletellenorzesActivity reads it directly as its request key.
     */
    public static String UID;
    TextView fejlec01, fejlec02;

    Felhasznalo felhasznalo;
    ProgressDialog progressDialog;

    /**
     * Each button array has as many slots as its label array has entries, which menu() relies on
     * when it indexes both with the same i.
     */
    Button[] menuGombokTeljes = new Button[4];
    String[] menuGombFeliratokTeljes = {"KÉSZLETELLENŐRZÉS", "SZÁMOLÁS EREDMÉNY", "CIKK INFORMÁCIÓ", "KILÉPÉS"};
    Button[] menuGombokKorlatozott = new Button[3];
    String[] menuGombFeliratokKorlatozott = {"KÉSZLETELLENŐRZÉS", "CIKK INFORMÁCIÓ", "KILÉPÉS"};
    Button[] menuGombokTiltott = new Button[1];
    String[] menuGombFeliratokTiltott = {"KILÉPÉS"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        UID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        fejlec01 = findViewById(R.id.fejlecMain01);
        fejlec02 = findViewById(R.id.fejlecMain02);
        fejlec01.setText(fejlec01.getText() + " - Ver.: " + verzioSzam);
        // The second header line first shows the raw device ID and is replaced by the user name
        // only after a successful lookup.
        fejlec02.setText(UID);

        APIlekerdezes apIlekerdezes = new APIlekerdezes();
        apIlekerdezes.execute(szerverEleres + "/felhasznalo/" + UID);

    }
    @Override
    public void onBackPressed() {
        // Nem csinálunk semmit, hogy a felhasználó ne tudjon visszalépni
    }

// MENÜ GOMBOK

    View.OnClickListener btnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in menu() is the label text, so a case here runs only if its string
            // matches a label exactly; a tag with no matching case does nothing.
            switch (v.getTag().toString()) {
                case "KÉSZLETELLENŐRZÉS":
                    menugombKeszletellenorzes();
                    break;
                case "SZÁMOLÁS EREDMÉNY":
                    menugombSzamolasEredmeny();
                    break;
                case "CIKK INFORMÁCIÓ":
                    menugombCikkinfo();
                    break;
                case "KILÉPÉS":
                    menugombKilepes();
                    break;
            }
        }
    };

// EGYÉB MŰVELETEK

    private void menu(String jogosultsag) {
        // Maps the permission text to an index; any value other than the three known ones leaves
        // -1, so both arrays stay empty and no buttons are made. For example, "KORLATOZOTT" gives
        // 1 and three buttons.
        int jogKod = -1;
        Button[] menuGombok = new Button[0];
        String[] menuGombFeliratok = new String[0];

        switch (jogosultsag) {
            case "TILTOTT":
                jogKod = 2;
                break;
            case "KORLATOZOTT":
                jogKod = 1;
                break;
            case "TELJES":
                jogKod = 0;
                break;
        }

        switch(jogKod) {
            case 0:
                menuGombok = menuGombokTeljes;
                menuGombFeliratok = menuGombFeliratokTeljes;
                break;
            case 1:
                menuGombok = menuGombokKorlatozott;
                menuGombFeliratok = menuGombFeliratokKorlatozott;
                break;
            case 2:
                menuGombok = menuGombokTiltott;
                menuGombFeliratok = menuGombFeliratokTiltott;
                break;
        }

        ConstraintLayout constraintLayout = findViewById(R.id.layoutMainUj);
        ConstraintSet constraintSet = new ConstraintSet();

        // Cloning copies the layout's current constraints, so the connections added below extend
        // them.
        constraintSet.clone(constraintLayout);

        // A single drawable with a 5 dp corner radius is set as the background of every button.
        GradientDrawable gombHatter = new GradientDrawable();
        gombHatter.setCornerRadius(dptopx(5));
        gombHatter.setColor(Color.RED);


        for (int i = 0; i < menuGombok.length; i++) {
            // New buttons are created on every call and stored in the array, replacing any earlier
            // references held there.
            menuGombok[i] = new Button(this);
            // A generated ID is needed because ConstraintSet addresses views only by ID.
            menuGombok[i].setId(View.generateViewId());
            menuGombok[i].setTag(menuGombFeliratok[i]);
            menuGombok[i].setText(menuGombFeliratok[i]);
            menuGombok[i].setBackground(gombHatter);
            menuGombok[i].setTextColor(Color.WHITE);
            constraintLayout.addView(menuGombok[i]);
            menuGombok[i].setOnClickListener(btnClicked);
        }

        // Builds a vertical chain: the first button's top sits 64 dp below the layout's top, each
        // later top attaches to the previous bottom, and each bottom attaches to the next top. The
        // last bottom is tied to the layout's bottom, so for three buttons the links are top→A,
        // A↔B, B↔C, C→bottom.
        for (int i = 0; i < menuGombok.length; i++) {
            if (i == 0) {
                constraintSet.connect(menuGombok[i].getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP, dptopx(64));
            } else {
                constraintSet.connect(menuGombok[i].getId(), ConstraintSet.TOP, menuGombok[i - 1].getId(), ConstraintSet.BOTTOM, 0);
            }
            constraintSet.connect(menuGombok[i].getId(), ConstraintSet.START, constraintLayout.getId(), ConstraintSet.START, 0);
            constraintSet.connect(menuGombok[i].getId(), ConstraintSet.END, constraintLayout.getId(), ConstraintSet.END, 0);

            if (i == menuGombok.length - 1) {
                constraintSet.connect(menuGombok[i].getId(), ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM, 0);
            } else {
                constraintSet.connect(menuGombok[i].getId(), ConstraintSet.BOTTOM, menuGombok[i + 1].getId(), ConstraintSet.TOP, 0);
            }

            // A fixed 200×60 dp size converted to pixels; at density 2.0 that is 400×120 px.
            constraintSet.constrainWidth(menuGombok[i].getId(), dptopx(200));
            constraintSet.constrainHeight(menuGombok[i].getId(), dptopx(60));

            // Applied inside the loop, so the layout is updated after each button; after the last
            // pass it holds every connection.
            constraintSet.applyTo(constraintLayout);
        }
    }

    public static int dptopx(int dp) {
        // Uses the system display density and truncates toward zero: 5 dp at density 1.5 gives
        // 7.5, returned as 7.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

// MENÜ FUNKCIÓK

    public void menugombKeszletellenorzes() {
        Intent Keszletellenorzes = new Intent(this, KeszletellenorzesActivity.class);
        Keszletellenorzes.putExtra("UID", UID);
        startActivity(Keszletellenorzes);
    }

    public void menugombSzamolasEredmeny() {
        Intent SzamolasEredmeny = new Intent(this, SzamolasEredmenyActivity.class);
        SzamolasEredmeny.putExtra("UID", UID);
        startActivity(SzamolasEredmeny);
    }

    public void menugombCikkinfo() {
        Intent Cikkinfo = new Intent(this, CikkActivity.class);
        Cikkinfo.putExtra("UID", UID);
        startActivity(Cikkinfo);
    }

    void menugombKilepes() {
        // Finishes every activity in this task and removes the task from the recent-apps list.
        finishAndRemoveTask();
    }

// API LEKÉRDEZÉSEK

    class APIlekerdezes extends AsyncTask<String, String, String> { //első String a kezdeményező művelet által küldött adat tipusa, második a Thread alatti feladat során közbeni kimenetek tipusa, harmadik a Thread utáni feladat bemenetének tipusa

        @Override
        protected void onPreExecute() { //a Thread indítása előtt történik, itt készítjük elő a szükséges változókat

            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Adatok lekérése, kérem várjon...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) { //az összes paraméter Stringként adodik vissza
            String eredmeny = "";
            HttpURLConnection connection = null;

            try {
                URL requestURL = new URL(params[0]);
                connection = (HttpURLConnection) requestURL.openConnection(); //kapcsolat létrehozása
                // The device ID is sent twice, once in the URL path and once in the Api_Key
                // header.
                connection.setRequestProperty("Api_Key", UID);

                // A non-200 status returns an empty string, which fails JSON parsing and leads to
                // the exit-only menu.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) { //a 200 OK válasz ellenőrzése
                    InputStream in = connection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);
                    int data = isw.read();
                    while (data != -1) {
                        char current = (char) data;
                        data = isw.read();
                        eredmeny += current;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // This marker is not JSON, so a network failure also ends in the exit-only menu.
                return "HIBA!!!";
            } finally {
                try {
                    if (connection != null) {
                        connection.disconnect(); //kapcsolat lezárása
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Hiba: " + e.getMessage();
                }
            }
            return eredmeny;
        }

        @Override
        protected void onPostExecute(String result) { //a Threadnak van String tipusú visszatérési értéke ezt adja meg paraméterként, a Thread lefutása után ez hajtódik végre

            progressDialog.dismiss();
            JSONObject jo;

            try {
                // The object must hold the string fields azonosito, felhasznalo and jogosultsag;
                // the permission decides which menu is built, and the user name replaces the ID in
                // the header.
                jo = new JSONObject(result);
                felhasznalo = new Felhasznalo(jo.getString("azonosito"),
                        jo.getString("felhasznalo"),
                        jo.getString("jogosultsag"));
                menu(felhasznalo.getJogosultsag());
                fejlec02.setText(felhasznalo.getFelhasznalo());
            } catch (JSONException e) {
                // An unparsable or incomplete response still builds the one-button exit menu, so a
                // failed lookup leaves the user a way to close the task.
                menu("TILTOTT");
                e.printStackTrace();
            }
        }
    }
}
