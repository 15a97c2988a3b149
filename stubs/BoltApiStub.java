/*
 * API stand-in: a small working replacement for the shop's HTTP JSON server, which is not part of
 * this project. It answers every request the app makes (see README), computing each answer from
 * stubs/adatok.tsv and from the counts posted to it; posted counts are kept in memory only.
 * Plain JDK, HTTPS with its own self-signed certificate for bolt-api.example (made with keytool
 * into target/bolt-api.p12 on first start); start it with: java stubs/BoltApiStub.java  (port 9210, path /api)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BoltApiStub {

    public static final int PORT = 9210;
    /** The certificate's key store; the tests' JVM trusts it (javax.net.ssl.trustStore in pom.xml). */
    static final Path KULCSTAR = Path.of("target/bolt-api.p12");
    static final String JELSZO = "boltinf";

    final List<String[]> felhasznalok = new ArrayList<>(), cikkek = new ArrayList<>(),
            keszletek = new ArrayList<>(), eloirasok = new ArrayList<>();
    /** Counts: day (yyyy-MM-dd), time, code, system stock, counted, checked. */
    final List<String[]> szamolasok = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        inditas(Path.of("stubs/adatok.tsv"));
        System.out.println("API stand-in on https://127.0.0.1:" + PORT + "/api");
    }

    /** Loads the data file and serves it on 127.0.0.1:9210 until stopped. */
    public static HttpServer inditas(Path adatok) throws IOException {
        BoltApiStub api = new BoltApiStub();
        LocalDate ma = LocalDate.now();
        for (String sor : Files.readAllLines(adatok, StandardCharsets.UTF_8)) {
            if (sor.isBlank() || sor.startsWith("#")) continue;
            String[] m = sor.split("\t", -1);
            String[] adat = Arrays.copyOfRange(m, 1, m.length);
            switch (m[0]) {
                case "felhasznalo": api.felhasznalok.add(adat); break;
                case "cikk": api.cikkek.add(adat); break;
                case "keszlet": api.keszletek.add(adat); break;
                case "eloiras":
                case "szamolas":
                    adat[0] = ma.plusDays(Integer.parseInt(adat[0])).toString();
                    (m[0].equals("eloiras") ? api.eloirasok : api.szamolasok).add(adat);
                    break;
                default: throw new IOException("unknown record: " + sor);
            }
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/api/", api::kezel);
        server.start();
        return server;
    }

    static SSLContext tls() throws IOException {
        try {
            if (!Files.exists(KULCSTAR)) {
                Files.createDirectories(KULCSTAR.getParent());
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", KULCSTAR.toString(), "-storetype", "PKCS12", "-storepass", JELSZO,
                        "-alias", "bolt-api", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=bolt-api.example",
                        "-ext", "SAN=dns:bolt-api.example,ip:127.0.0.1").inheritIO().start();
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            }
            KeyStore kulcsok = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KULCSTAR)) {
                kulcsok.load(in, JELSZO.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(kulcsok, JELSZO.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    synchronized void kezel(HttpExchange ex) throws IOException {
        // The path arrives raw (the JDK client sends UTF-8 bytes, read here as Latin-1) or percent-encoded: both read as UTF-8.
        // It is split before decoding, so an encoded '/' stays inside its segment.
        String ut = new String(ex.getRequestURI().getRawPath().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        String[] p = ut.substring("/api/".length()).split("/");
        for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        String kulcs = ex.getRequestHeaders().getFirst("Api_Key");
        int kod = 200;
        String valasz;
        try {
            if (p[0].equals("felhasznalo") && p.length == 2) {
                String[] f = keres(felhasznalok, 0, p[1]);
                if (f == null) throw new HibaKod(404);
                valasz = objektum("azonosito", f[0], "felhasznalo", f[1], "jogosultsag", f[2]);
            } else if (keres(felhasznalok, 0, kulcs) == null) {
                throw new HibaKod(401);
            } else if (ex.getRequestMethod().equals("POST") && p[0].equals("szamolas") && p.length == 1) {
                valasz = szamolasMentes(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else {
                valasz = lekerdezes(p);
            }
        } catch (HibaKod h) {
            kod = h.kod;
            valasz = "";
        }
        byte[] body = valasz.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                valasz.startsWith("[") || valasz.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(kod, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    String lekerdezes(String[] p) throws HibaKod {
        String ut = String.join("/", Arrays.copyOf(p, Math.min(p.length, 2)));
        String arg = p.length > 2 ? p[2] : null;
        List<String> sorok = new ArrayList<>();
        switch (p.length + ":" + ut) {
            case "3:cikk/cikknev":
                String resz = arg.toLowerCase(Locale.ROOT);
                for (String[] c : cikkek) if (c[1].toLowerCase(Locale.ROOT).contains(resz)) sorok.add(cikkJson(c));
                return tomb(sorok);
            case "3:cikk/cikkszam":
                for (String[] c : cikkek) if (c[0].startsWith(arg)) sorok.add(cikkJson(c));
                return tomb(sorok);
            case "3:cikk/vonalkod":
                for (String[] c : cikkek) if (c[3].equals(arg)) sorok.add(cikkJson(c));
                return tomb(sorok);
            case "3:cikk/keszlet": {
                double afa = Double.parseDouble(cikk(arg)[2]);
                for (String[] k : keszletek) {
                    if (!k[0].equals(arg)) continue;
                    double netto = Double.parseDouble(k[3]);
                    sorok.add(objektum("depo", k[1], "keszlet", k[2], "netto_ar", k[3],
                            "brutto_ar", String.format(Locale.ROOT, "%.2f", netto * (1 + afa / 100))));
                }
                return tomb(sorok);
            }
            case "3:cikk/szamolasok":
                cikk(arg);
                for (String[] s : szamolasok) {
                    if (s[2].equals(arg)) sorok.add(objektum("datum", s[0] + " " + s[1],
                            "elteres", elteres(s), "ellenorzott", s[5]));
                }
                return tomb(sorok);
            case "1:szamolas": {
                String ma = LocalDate.now().toString();
                for (String[] e : eloirasok) {
                    if (e[0].equals(ma) && szamolas(ma, e[1]) == null) sorok.add(cikkJson(cikk(e[1])));
                }
                return tomb(sorok);
            }
            case "3:szamolas/gyujto":
                return cikk(arg)[4];
            case "3:szamolas/keszlet":
                return String.valueOf(gepiKeszlet(cikk(arg)[0]));
            case "2:szamolas/eredmeny": {
                TreeSet<String> napok = new TreeSet<>();
                for (String[] e : eloirasok) napok.add(e[0]);
                for (String[] s : szamolasok) napok.add(s[0]);
                for (String nap : napok.descendingSet()) {
                    int eloirt = 0, szamolt = 0, hibas = 0;
                    for (String[] e : eloirasok) if (e[0].equals(nap)) eloirt++;
                    for (String[] s : szamolasok) {
                        if (!s[0].equals(nap)) continue;
                        szamolt++;
                        if (!elteres(s).equals("0")) hibas++;
                    }
                    sorok.add(objektum("datum", nap, "eloirt_cikk", String.valueOf(eloirt),
                            "szamolt_cikk", String.valueOf(szamolt), "hibas_cikk", String.valueOf(hibas)));
                }
                return tomb(sorok);
            }
            case "3:szamolas/eredmeny":
                for (String[] s : szamolasok) {
                    if (s[0].equals(arg)) sorok.add(objektum("idopont", s[1], "cikk_kod", s[2],
                            "cikk_nev", cikk(s[2])[1], "gepi_keszlet", s[3], "szamolt_mennyiseg", s[4],
                            "elteres", elteres(s), "ellenorizve", s[5]));
                }
                return tomb(sorok);
            default:
                throw new HibaKod(404);
        }
    }

    /** elso=igen records today's count; elso=nem recounts the count made on elozo_datum. */
    String szamolasMentes(String json) throws HibaKod {
        Map<String, String> b = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        while (m.find()) b.put(m.group(1), m.group(2).replace("\\/", "/"));
        String kod = b.get("cikk_kod"), szamolt = b.get("szamolt_menny"), gepi = b.get("gepi_menny");
        if (kod == null || szamolt == null || gepi == null || !szamolt.matches("-?\\d+") || !gepi.matches("-?\\d+")) {
            throw new HibaKod(400);
        }
        cikk(kod);
        if ("igen".equals(b.get("elso"))) {
            String ido = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            szamolasok.add(new String[]{LocalDate.now().toString(), ido, kod, gepi, szamolt, "False"});
        } else if ("nem".equals(b.get("elso"))) {
            String[] s = szamolas(b.get("elozo_datum"), kod);
            if (s == null) throw new HibaKod(404);
            s[3] = gepi;
            s[4] = szamolt;
            s[5] = "True";
        } else {
            throw new HibaKod(400);
        }
        return "OK!! " + kod;
    }

    int gepiKeszlet(String kod) {
        int ossz = 0;
        for (String[] k : keszletek) if (k[0].equals(kod)) ossz += Integer.parseInt(k[2]);
        return ossz;
    }

    static String elteres(String[] s) {
        return String.valueOf(Integer.parseInt(s[4]) - Integer.parseInt(s[3]));
    }

    /** The latest count of the article on that day, or null. */
    String[] szamolas(String nap, String kod) {
        String[] talalt = null;
        for (String[] s : szamolasok) if (s[0].equals(nap) && s[2].equals(kod)) talalt = s;
        return talalt;
    }

    String[] cikk(String kod) throws HibaKod {
        String[] c = keres(cikkek, 0, kod);
        if (c == null) throw new HibaKod(404);
        return c;
    }

    static String[] keres(List<String[]> lista, int mezo, String ertek) {
        for (String[] sor : lista) if (sor[mezo].equals(ertek)) return sor;
        return null;
    }

    static String cikkJson(String[] c) {
        return objektum("cikk_kod", c[0], "cikk_nev", c[1], "cikk_afa", c[2], "cikk_vonalkod", c[3]);
    }

    static String tomb(List<String> elemek) {
        return "[" + String.join(",", elemek) + "]";
    }

    static String objektum(String... kulcsErtek) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kulcsErtek.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append('"').append(kulcsErtek[i]).append("\":\"")
                    .append(kulcsErtek[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }

    static class HibaKod extends Exception {
        final int kod;

        HibaKod(int kod) {
            this.kod = kod;
        }
    }
}
