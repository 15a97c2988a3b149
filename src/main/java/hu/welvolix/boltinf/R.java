package hu.welvolix.boltinf;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_perint_background = 2131034207;
        public static int purple_200 = 2131034685;
        public static int purple_500 = 2131034686;
        public static int purple_700 = 2131034687;
        public static int teal_200 = 2131034701;
        public static int teal_700 = 2131034702;
        public static int white = 2131034708;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165287;
        public static int ic_launcher_foreground = 2131165288;
        public static int lista_keret = 2131165296;
        public static int logo = 2131165297;
        public static int uzenet_hatter = 2131165343;

        private drawable() {}
    }

    public static final class id {
        public static int cikkKeresendo = 2131230826;
        public static int cikkKod = 2131230827;
        public static int cikkLista = 2131230828;
        public static int cikkListaKeszletellenorzes = 2131230829;
        public static int cikkNev = 2131230830;
        public static int cikkinfoGombKeres = 2131230831;
        public static int cikkinfoGombVonalkod = 2131230832;
        public static int egyedi_toolbar = 2131230880;
        public static int fejlecCikkinfo = 2131230891;
        public static int fejlecKeszletek = 2131230892;
        public static int fejlecKeszletellenorzes = 2131230893;
        public static int fejlecMain01 = 2131230894;
        public static int fejlecMain02 = 2131230895;
        public static int fejlecSzamolas = 2131230896;
        public static int fejlecSzamolasEredmeny = 2131230897;
        public static int fejlecSzamolasEredmenyNapi = 2131230898;
        public static int gombBekuldSzamolas = 2131230913;
        public static int gombEllenorizSzamolas = 2131230914;
        public static int gombHozzaadSzamolas = 2131230915;
        public static int gombTorolSzamolas = 2131230916;
        public static int gombVisszaCikkinfo = 2131230917;
        public static int gombVisszaKeszletek = 2131230918;
        public static int gombVisszaKeszletellenorzes = 2131230919;
        public static int gombVisszaSzamolas = 2131230920;
        public static int gombVisszaSzamolasEredmeny = 2131230921;
        public static int gombVisszaSzamolasEredmenyNapi = 2131230922;
        public static int imageView = 2131230940;
        public static int include = 2131230941;
        public static int includeCikkinfo = 2131230942;
        public static int includeKeszletellenorzes = 2131230943;
        public static int includeMain = 2131230944;
        public static int includeSzamolas = 2131230945;
        public static int includeSzamolasEredmeny = 2131230946;
        public static int includeSzamolasEredmenyNapi = 2131230947;
        public static int infoCikk1 = 2131230949;
        public static int infoSzamolas1 = 2131230950;
        public static int infoSzamolas2 = 2131230951;
        public static int keszletLista = 2131230958;
        public static int keszletListaElemBrutto = 2131230959;
        public static int keszletListaElemDepo = 2131230960;
        public static int keszletListaElemKeszlet = 2131230961;
        public static int keszletekAfa = 2131230962;
        public static int keszletekAfaErtek = 2131230963;
        public static int keszletekCikknev = 2131230964;
        public static int keszletekCikknevErtek = 2131230965;
        public static int keszletekCikkszam = 2131230966;
        public static int keszletekCikkszamErtek = 2131230967;
        public static int keszletlistafejlec01 = 2131230968;
        public static int keszletlistafejlec02 = 2131230969;
        public static int keszletlistafejlec03 = 2131230970;
        public static int layoutMainUj = 2131230973;
        public static int szamolasCikknev = 2131231136;
        public static int szamolasCikknevErtek = 2131231137;
        public static int szamolasCikkszam = 2131231138;
        public static int szamolasCikkszamErtek = 2131231139;
        public static int szamolasDarabMenny = 2131231140;
        public static int szamolasDarabMennyErtek = 2131231141;
        public static int szamolasEllenorzesEredmeny = 2131231142;
        public static int szamolasEredmenyDatum = 2131231143;
        public static int szamolasEredmenyEloirt = 2131231144;
        public static int szamolasEredmenyFejlecDatum = 2131231145;
        public static int szamolasEredmenyFejlecEloirt = 2131231146;
        public static int szamolasEredmenyFejlecHibas = 2131231147;
        public static int szamolasEredmenyFejlecSzamolt = 2131231148;
        public static int szamolasEredmenyHibas = 2131231149;
        public static int szamolasEredmenyLista = 2131231150;
        public static int szamolasEredmenyNapiCikkKod = 2131231151;
        public static int szamolasEredmenyNapiCikkNev = 2131231152;
        public static int szamolasEredmenyNapiEllenorizve = 2131231153;
        public static int szamolasEredmenyNapiElteres = 2131231154;
        public static int szamolasEredmenyNapiElteresErtek = 2131231155;
        public static int szamolasEredmenyNapiGepi = 2131231156;
        public static int szamolasEredmenyNapiGepiErtek = 2131231157;
        public static int szamolasEredmenyNapiIdopont = 2131231158;
        public static int szamolasEredmenyNapiIdopontErtek = 2131231159;
        public static int szamolasEredmenyNapiLista = 2131231160;
        public static int szamolasEredmenyNapiSzamolt = 2131231161;
        public static int szamolasEredmenyNapiSzamoltErtek = 2131231162;
        public static int szamolasEredmenySzamolt = 2131231163;
        public static int szamolasGyujto = 2131231164;
        public static int szamolasGyujtoErtek = 2131231165;
        public static int szamolasGyujtoMenny = 2131231166;
        public static int szamolasGyujtoMennyErtek = 2131231167;
        public static int szamolasOsszMenny = 2131231168;
        public static int szamolasOsszMennyErtek = 2131231169;
        public static int szamolasokLista = 2131231170;
        public static int szamolasokListaElemEllenorzott = 2131231171;
        public static int szamolasokListaElemElteres = 2131231172;
        public static int szamolasokListaElemIdopont = 2131231173;
        public static int szamolasokListaFejlec01 = 2131231174;
        public static int szamolasokListaFejlec02 = 2131231175;
        public static int szamolasokListaFejlec03 = 2131231176;
        public static int toastSzoveg = 2131231215;
        public static int valasztogombCikkKod = 2131231233;
        public static int valasztogombCikkNev = 2131231234;
        public static int valsztocsoportCikk = 2131231235;

        private id() {}
    }

    public static final class layout {
        public static int activity_cikk = 2131427356;
        public static int activity_keszletek = 2131427357;
        public static int activity_keszletellenorzes = 2131427358;
        public static int activity_main = 2131427359;
        public static int activity_szamolas = 2131427360;
        public static int activity_szamolaseredmeny = 2131427361;
        public static int activity_szamolaseredmenynapi = 2131427362;
        public static int egyedi_toast = 2131427379;
        public static int egyedi_toolbar = 2131427380;
        public static int listaelem_cikk = 2131427381;
        public static int listaelem_keszlet = 2131427382;
        public static int listaelem_szamolaseredmeny = 2131427383;
        public static int listaelem_szamolaseredmenynapi = 2131427384;
        public static int listaelem_szamolasok = 2131427385;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_perint = 2131492865;
        public static int ic_launcher_perint_foreground = 2131492866;
        public static int ic_launcher_perint_round = 2131492867;
        public static int ic_launcher_round = 2131492868;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int app_user = 2131689501;
        public static int cikkKeresendo = 2131689510;
        public static int cikkinfoGombKeres = 2131689511;
        public static int cikkinfoGombVonalkod = 2131689512;
        public static int fejlecCikkinfo = 2131689519;
        public static int fejlecKeszletek = 2131689520;
        public static int fejlecKeszletellenorzes = 2131689521;
        public static int fejlecSzamolas = 2131689522;
        public static int fejlecSzamolasEredmeny = 2131689523;
        public static int fejlecSzamolasEredmenyNapi = 2131689524;
        public static int fejlecVonalkod = 2131689525;
        public static int infoCikk1 = 2131689528;
        public static int infoKeszletek1 = 2131689529;
        public static int infoSzamolas1 = 2131689530;
        public static int infoSzamolas2 = 2131689531;
        public static int keszletekAfa = 2131689533;
        public static int keszletekCikknev = 2131689534;
        public static int keszletekCikkszam = 2131689535;
        public static int keszletlistafejlec01 = 2131689536;
        public static int keszletlistafejlec02 = 2131689537;
        public static int keszletlistafejlec03 = 2131689538;
        public static int szamolasCikknev = 2131689636;
        public static int szamolasCikkszam = 2131689637;
        public static int szamolasGombBekuld = 2131689638;
        public static int szamolasGombEllenoriz = 2131689639;
        public static int szamolasGombHozzaad = 2131689640;
        public static int szamolasGombTorol = 2131689641;
        public static int szamolasGyujto = 2131689642;
        public static int szamolasoklistafejlec01 = 2131689643;
        public static int szamolasoklistafejlec02 = 2131689644;
        public static int szamolasoklistafejlec03 = 2131689645;
        public static int valasztogombCikkKod = 2131689646;
        public static int valasztogombCikkNev = 2131689647;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_BoltInf = 2131755098;
        public static int Theme_BoltInf = 2131755508;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {}
    }
}
