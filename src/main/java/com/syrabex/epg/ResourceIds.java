/*
 * Holds integer resource identifiers as named public static final int fields for other code to
 * read; the class keeps no state and cannot be instantiated. Most of the fields are set by
 * constant expressions, so the compiler copies their values straight into any calling class. Two
 * are blank finals that get their values in the static block, and the last four take their values
 * from the R.dimen class of another package. All values are set once, during class initialization,
 * and then never change.
 */
package com.syrabex.epg;

/**
 * Resource identifiers.
 */
public final class ResourceIds {

    /**
     * Each constant's name spells out its own value. If a value changes without a rename, the name
     * no longer matches, and a rename breaks every caller that uses the old name. These are
     * constant variables, so javac copies each value into the classes that read it. A caller
     * compiled against an older value keeps that value until it is recompiled.
     */
    public static final int resId2131165210 = 2131165210;
    public static final int resId2131165262 = 2131165262;
    public static final int resId2131165416 = 2131165416;
    public static final int resId2131165598 = 2131165598;
    public static final int resId2131165650 = 2131165650;
    public static final int resId2131165702 = 2131165702;
    public static final int resId2131165754 = 2131165754;
    public static final int resId2131165806 = 2131165806;
    public static final int resId2131165858 = 2131165858;
    public static final int resId2131165910 = 2131165910;
    public static final int resId2131165962 = 2131165962;
    public static final int resId2131166066 = 2131166066;
    public static final int resId2131166118 = 2131166118;
    public static final int resId2131166170 = 2131166170;
    public static final int resId2131166222 = 2131166222;
    public static final int resId2131166527 = 2131166527;

    /**
     * Blank lines split the declarations into groups of fifteen or sixteen, and the values ascend
     * within each group. The compiler gives the groups no meaning, and no code shown reads them as
     * a table, so a constant's position in the file has no effect on its value.
     */
    public static final int resId2131165211 = 2131165211;
    public static final int resId2131165263 = 2131165263;
    public static final int resId2131165417 = 2131165417;
    public static final int resId2131165599 = 2131165599;
    public static final int resId2131165651 = 2131165651;
    public static final int resId2131165703 = 2131165703;
    public static final int resId2131165755 = 2131165755;
    public static final int resId2131165807 = 2131165807;
    public static final int resId2131165859 = 2131165859;
    public static final int resId2131165911 = 2131165911;
    public static final int resId2131165963 = 2131165963;
    public static final int resId2131166067 = 2131166067;
    public static final int resId2131166119 = 2131166119;
    public static final int resId2131166171 = 2131166171;
    public static final int resId2131166223 = 2131166223;
    public static final int resId2131166528 = 2131166528;

    /**
     * When adding a constant, the field name must be new, because a second field with the same
     * name fails compilation. A repeated value compiles without complaint, and two names would
     * then stand for the same identifier.
     */
    public static final int resId2131165212 = 2131165212;
    public static final int resId2131165264 = 2131165264;
    public static final int resId2131165418 = 2131165418;
    public static final int resId2131165600 = 2131165600;
    public static final int resId2131165652 = 2131165652;
    public static final int resId2131165704 = 2131165704;
    public static final int resId2131165756 = 2131165756;
    public static final int resId2131165808 = 2131165808;
    public static final int resId2131165860 = 2131165860;
    public static final int resId2131165912 = 2131165912;
    public static final int resId2131165964 = 2131165964;
    public static final int resId2131166068 = 2131166068;
    public static final int resId2131166120 = 2131166120;
    public static final int resId2131166172 = 2131166172;
    public static final int resId2131166224 = 2131166224;
    public static final int resId2131166529 = 2131166529;

    public static final int resId2131165213 = 2131165213;
    public static final int resId2131165274 = 2131165274;
    public static final int resId2131165419 = 2131165419;
    public static final int resId2131165601 = 2131165601;
    public static final int resId2131165653 = 2131165653;
    public static final int resId2131165705 = 2131165705;
    public static final int resId2131165757 = 2131165757;
    public static final int resId2131165809 = 2131165809;
    public static final int resId2131165861 = 2131165861;
    public static final int resId2131165913 = 2131165913;
    public static final int resId2131165965 = 2131165965;
    public static final int resId2131166069 = 2131166069;
    public static final int resId2131166121 = 2131166121;
    public static final int resId2131166173 = 2131166173;
    public static final int resId2131166225 = 2131166225;

    public static final int resId2131165214 = 2131165214;
    public static final int resId2131165287 = 2131165287;
    public static final int resId2131165420 = 2131165420;
    public static final int resId2131165602 = 2131165602;
    public static final int resId2131165654 = 2131165654;
    public static final int resId2131165706 = 2131165706;
    public static final int resId2131165758 = 2131165758;
    public static final int resId2131165810 = 2131165810;
    public static final int resId2131165862 = 2131165862;
    public static final int resId2131165914 = 2131165914;
    public static final int resId2131165966 = 2131165966;
    public static final int resId2131166070 = 2131166070;
    public static final int resId2131166122 = 2131166122;
    public static final int resId2131166174 = 2131166174;
    public static final int resId2131166226 = 2131166226;

    public static final int resId2131165215 = 2131165215;
    public static final int resId2131165288 = 2131165288;
    public static final int resId2131165421 = 2131165421;
    public static final int resId2131165603 = 2131165603;
    public static final int resId2131165655 = 2131165655;
    public static final int resId2131165707 = 2131165707;
    public static final int resId2131165759 = 2131165759;
    public static final int resId2131165811 = 2131165811;
    public static final int resId2131165863 = 2131165863;
    public static final int resId2131165915 = 2131165915;
    public static final int resId2131165967 = 2131165967;
    public static final int resId2131166071 = 2131166071;
    public static final int resId2131166123 = 2131166123;
    public static final int resId2131166175 = 2131166175;
    public static final int resId2131166227 = 2131166227;

    public static final int resId2131165216 = 2131165216;
    public static final int resId2131165289 = 2131165289;
    public static final int resId2131165422 = 2131165422;
    public static final int resId2131165604 = 2131165604;
    public static final int resId2131165656 = 2131165656;
    public static final int resId2131165708 = 2131165708;
    public static final int resId2131165760 = 2131165760;
    public static final int resId2131165812 = 2131165812;
    public static final int resId2131165864 = 2131165864;
    public static final int resId2131165916 = 2131165916;
    public static final int resId2131165968 = 2131165968;
    public static final int resId2131166072 = 2131166072;
    public static final int resId2131166124 = 2131166124;
    public static final int resId2131166176 = 2131166176;
    public static final int resId2131166228 = 2131166228;

    public static final int resId2131165217 = 2131165217;
    public static final int resId2131165351 = 2131165351;
    public static final int resId2131165423 = 2131165423;
    public static final int resId2131165605 = 2131165605;
    public static final int resId2131165657 = 2131165657;
    public static final int resId2131165709 = 2131165709;
    public static final int resId2131165761 = 2131165761;
    public static final int resId2131165813 = 2131165813;
    public static final int resId2131165865 = 2131165865;
    public static final int resId2131165917 = 2131165917;
    public static final int resId2131165969 = 2131165969;
    public static final int resId2131166073 = 2131166073;
    public static final int resId2131166125 = 2131166125;
    public static final int resId2131166177 = 2131166177;
    public static final int resId2131166229 = 2131166229;

    public static final int resId2131165218 = 2131165218;
    public static final int resId2131165352 = 2131165352;
    public static final int resId2131165424 = 2131165424;
    public static final int resId2131165606 = 2131165606;
    public static final int resId2131165658 = 2131165658;
    public static final int resId2131165710 = 2131165710;
    public static final int resId2131165762 = 2131165762;
    public static final int resId2131165814 = 2131165814;
    public static final int resId2131165866 = 2131165866;
    public static final int resId2131165918 = 2131165918;
    public static final int resId2131165970 = 2131165970;
    public static final int resId2131166074 = 2131166074;
    public static final int resId2131166126 = 2131166126;
    public static final int resId2131166178 = 2131166178;
    public static final int resId2131166230 = 2131166230;

    public static final int resId2131165219 = 2131165219;
    public static final int resId2131165353 = 2131165353;
    public static final int resId2131165425 = 2131165425;
    public static final int resId2131165607 = 2131165607;
    public static final int resId2131165659 = 2131165659;
    public static final int resId2131165711 = 2131165711;
    public static final int resId2131165763 = 2131165763;
    public static final int resId2131165815 = 2131165815;
    public static final int resId2131165867 = 2131165867;
    public static final int resId2131165919 = 2131165919;
    public static final int resId2131165971 = 2131165971;
    public static final int resId2131166075 = 2131166075;
    public static final int resId2131166127 = 2131166127;
    public static final int resId2131166179 = 2131166179;
    public static final int resId2131166231 = 2131166231;

    public static final int resId2131165220 = 2131165220;
    public static final int resId2131165354 = 2131165354;
    public static final int resId2131165426 = 2131165426;
    public static final int resId2131165608 = 2131165608;
    public static final int resId2131165660 = 2131165660;
    public static final int resId2131165712 = 2131165712;
    public static final int resId2131165764 = 2131165764;
    public static final int resId2131165816 = 2131165816;
    public static final int resId2131165868 = 2131165868;
    public static final int resId2131165920 = 2131165920;
    public static final int resId2131165972 = 2131165972;
    public static final int resId2131166076 = 2131166076;
    public static final int resId2131166128 = 2131166128;
    public static final int resId2131166180 = 2131166180;
    public static final int resId2131166232 = 2131166232;

    public static final int resId2131165221 = 2131165221;
    public static final int resId2131165356 = 2131165356;
    public static final int resId2131165427 = 2131165427;
    public static final int resId2131165609 = 2131165609;
    public static final int resId2131165661 = 2131165661;
    public static final int resId2131165713 = 2131165713;
    public static final int resId2131165765 = 2131165765;
    public static final int resId2131165817 = 2131165817;
    public static final int resId2131165869 = 2131165869;
    public static final int resId2131165921 = 2131165921;
    public static final int resId2131165973 = 2131165973;
    public static final int resId2131166077 = 2131166077;
    public static final int resId2131166129 = 2131166129;
    public static final int resId2131166181 = 2131166181;
    public static final int resId2131166233 = 2131166233;

    public static final int resId2131165222 = 2131165222;
    public static final int resId2131165357 = 2131165357;
    public static final int resId2131165428 = 2131165428;
    public static final int resId2131165610 = 2131165610;
    public static final int resId2131165662 = 2131165662;
    public static final int resId2131165714 = 2131165714;
    public static final int resId2131165766 = 2131165766;
    public static final int resId2131165818 = 2131165818;
    public static final int resId2131165870 = 2131165870;
    public static final int resId2131165922 = 2131165922;
    public static final int resId2131165974 = 2131165974;
    public static final int resId2131166078 = 2131166078;
    public static final int resId2131166130 = 2131166130;
    public static final int resId2131166182 = 2131166182;
    public static final int resId2131166234 = 2131166234;

    public static final int resId2131165223 = 2131165223;
    public static final int resId2131165358 = 2131165358;
    public static final int resId2131165429 = 2131165429;
    public static final int resId2131165611 = 2131165611;
    public static final int resId2131165663 = 2131165663;
    public static final int resId2131165715 = 2131165715;
    public static final int resId2131165767 = 2131165767;
    public static final int resId2131165819 = 2131165819;
    public static final int resId2131165871 = 2131165871;
    public static final int resId2131165923 = 2131165923;
    public static final int resId2131165975 = 2131165975;
    public static final int resId2131166079 = 2131166079;
    public static final int resId2131166131 = 2131166131;
    public static final int resId2131166183 = 2131166183;
    public static final int resId2131166235 = 2131166235;

    public static final int resId2131165224 = 2131165224;
    public static final int resId2131165359 = 2131165359;
    public static final int resId2131165430 = 2131165430;
    public static final int resId2131165612 = 2131165612;
    public static final int resId2131165664 = 2131165664;
    public static final int resId2131165716 = 2131165716;
    public static final int resId2131165768 = 2131165768;
    public static final int resId2131165820 = 2131165820;
    public static final int resId2131165872 = 2131165872;
    public static final int resId2131165924 = 2131165924;
    public static final int resId2131165976 = 2131165976;
    public static final int resId2131166080 = 2131166080;
    public static final int resId2131166132 = 2131166132;
    public static final int resId2131166184 = 2131166184;
    public static final int resId2131166236 = 2131166236;

    public static final int resId2131165225 = 2131165225;
    public static final int resId2131165360 = 2131165360;
    public static final int resId2131165452 = 2131165452;
    public static final int resId2131165613 = 2131165613;
    public static final int resId2131165665 = 2131165665;
    public static final int resId2131165717 = 2131165717;
    public static final int resId2131165769 = 2131165769;
    public static final int resId2131165821 = 2131165821;
    public static final int resId2131165873 = 2131165873;
    public static final int resId2131165925 = 2131165925;
    public static final int resId2131165977 = 2131165977;
    public static final int resId2131166081 = 2131166081;
    public static final int resId2131166133 = 2131166133;
    public static final int resId2131166185 = 2131166185;
    public static final int resId2131166237 = 2131166237;

    public static final int resId2131165226 = 2131165226;
    public static final int resId2131165361 = 2131165361;
    public static final int resId2131165453 = 2131165453;
    public static final int resId2131165614 = 2131165614;
    public static final int resId2131165666 = 2131165666;
    public static final int resId2131165718 = 2131165718;
    public static final int resId2131165770 = 2131165770;
    public static final int resId2131165822 = 2131165822;
    public static final int resId2131165874 = 2131165874;
    public static final int resId2131165926 = 2131165926;
    public static final int resId2131165978 = 2131165978;
    public static final int resId2131166082 = 2131166082;
    public static final int resId2131166134 = 2131166134;
    public static final int resId2131166186 = 2131166186;
    public static final int resId2131166238 = 2131166238;

    public static final int resId2131165227 = 2131165227;
    public static final int resId2131165362 = 2131165362;
    public static final int resId2131165514 = 2131165514;
    public static final int resId2131165615 = 2131165615;
    public static final int resId2131165667 = 2131165667;
    public static final int resId2131165719 = 2131165719;
    public static final int resId2131165771 = 2131165771;
    public static final int resId2131165823 = 2131165823;
    public static final int resId2131165875 = 2131165875;
    public static final int resId2131165927 = 2131165927;
    public static final int resId2131165979 = 2131165979;
    public static final int resId2131166083 = 2131166083;
    public static final int resId2131166135 = 2131166135;
    public static final int resId2131166187 = 2131166187;
    public static final int resId2131166239 = 2131166239;

    public static final int resId2131165228 = 2131165228;
    public static final int resId2131165375 = 2131165375;
    public static final int resId2131165515 = 2131165515;
    public static final int resId2131165616 = 2131165616;
    public static final int resId2131165668 = 2131165668;
    public static final int resId2131165720 = 2131165720;
    public static final int resId2131165772 = 2131165772;
    public static final int resId2131165824 = 2131165824;
    public static final int resId2131165876 = 2131165876;
    public static final int resId2131165928 = 2131165928;
    public static final int resId2131165980 = 2131165980;
    public static final int resId2131166084 = 2131166084;
    public static final int resId2131166136 = 2131166136;
    public static final int resId2131166188 = 2131166188;
    public static final int resId2131166240 = 2131166240;

    public static final int resId2131165229 = 2131165229;
    public static final int resId2131165383 = 2131165383;
    public static final int resId2131165516 = 2131165516;
    public static final int resId2131165617 = 2131165617;
    public static final int resId2131165669 = 2131165669;
    public static final int resId2131165721 = 2131165721;
    public static final int resId2131165773 = 2131165773;
    public static final int resId2131165825 = 2131165825;
    public static final int resId2131165877 = 2131165877;
    public static final int resId2131165929 = 2131165929;
    public static final int resId2131165981 = 2131165981;
    public static final int resId2131166085 = 2131166085;
    public static final int resId2131166137 = 2131166137;
    public static final int resId2131166189 = 2131166189;
    public static final int resId2131166241 = 2131166241;

    public static final int resId2131165230 = 2131165230;
    public static final int resId2131165384 = 2131165384;
    public static final int resId2131165525 = 2131165525;
    public static final int resId2131165618 = 2131165618;
    public static final int resId2131165670 = 2131165670;
    public static final int resId2131165722 = 2131165722;
    public static final int resId2131165774 = 2131165774;
    public static final int resId2131165826 = 2131165826;
    public static final int resId2131165878 = 2131165878;
    public static final int resId2131165930 = 2131165930;
    public static final int resId2131165982 = 2131165982;
    public static final int resId2131166086 = 2131166086;
    public static final int resId2131166138 = 2131166138;
    public static final int resId2131166190 = 2131166190;
    public static final int resId2131166242 = 2131166242;

    public static final int resId2131165231 = 2131165231;
    public static final int resId2131165385 = 2131165385;
    public static final int resId2131165526 = 2131165526;
    public static final int resId2131165619 = 2131165619;
    public static final int resId2131165671 = 2131165671;
    public static final int resId2131165723 = 2131165723;
    public static final int resId2131165775 = 2131165775;
    public static final int resId2131165827 = 2131165827;
    public static final int resId2131165879 = 2131165879;
    public static final int resId2131165931 = 2131165931;
    public static final int resId2131165983 = 2131165983;
    public static final int resId2131166087 = 2131166087;
    public static final int resId2131166139 = 2131166139;
    public static final int resId2131166191 = 2131166191;
    public static final int resId2131166243 = 2131166243;

    public static final int resId2131165232 = 2131165232;
    public static final int resId2131165386 = 2131165386;
    public static final int resId2131165527 = 2131165527;
    public static final int resId2131165620 = 2131165620;
    public static final int resId2131165672 = 2131165672;
    public static final int resId2131165724 = 2131165724;
    public static final int resId2131165776 = 2131165776;
    public static final int resId2131165828 = 2131165828;
    public static final int resId2131165880 = 2131165880;
    public static final int resId2131165932 = 2131165932;
    public static final int resId2131165984 = 2131165984;
    public static final int resId2131166088 = 2131166088;
    public static final int resId2131166140 = 2131166140;
    public static final int resId2131166192 = 2131166192;
    public static final int resId2131166244 = 2131166244;

    public static final int resId2131165233 = 2131165233;
    public static final int resId2131165387 = 2131165387;
    public static final int resId2131165528 = 2131165528;
    public static final int resId2131165621 = 2131165621;
    public static final int resId2131165673 = 2131165673;
    public static final int resId2131165725 = 2131165725;
    public static final int resId2131165777 = 2131165777;
    public static final int resId2131165829 = 2131165829;
    public static final int resId2131165881 = 2131165881;
    public static final int resId2131165933 = 2131165933;
    public static final int resId2131165985 = 2131165985;
    public static final int resId2131166089 = 2131166089;
    public static final int resId2131166141 = 2131166141;
    public static final int resId2131166193 = 2131166193;
    public static final int resId2131166245 = 2131166245;

    public static final int resId2131165234 = 2131165234;
    public static final int resId2131165388 = 2131165388;
    public static final int resId2131165529 = 2131165529;
    public static final int resId2131165622 = 2131165622;
    public static final int resId2131165674 = 2131165674;
    public static final int resId2131165726 = 2131165726;
    public static final int resId2131165778 = 2131165778;
    public static final int resId2131165830 = 2131165830;
    public static final int resId2131165882 = 2131165882;
    public static final int resId2131165934 = 2131165934;
    public static final int resId2131165986 = 2131165986;
    public static final int resId2131166090 = 2131166090;
    public static final int resId2131166142 = 2131166142;
    public static final int resId2131166194 = 2131166194;
    public static final int resId2131166246 = 2131166246;

    public static final int resId2131165235 = 2131165235;
    public static final int resId2131165389 = 2131165389;
    public static final int resId2131165530 = 2131165530;
    public static final int resId2131165623 = 2131165623;
    public static final int resId2131165675 = 2131165675;
    public static final int resId2131165727 = 2131165727;
    public static final int resId2131165779 = 2131165779;
    public static final int resId2131165831 = 2131165831;
    public static final int resId2131165883 = 2131165883;
    public static final int resId2131165935 = 2131165935;
    public static final int resId2131165987 = 2131165987;
    public static final int resId2131166091 = 2131166091;
    public static final int resId2131166143 = 2131166143;
    public static final int resId2131166195 = 2131166195;
    public static final int resId2131166247 = 2131166247;

    /**
     * Declaration order does not follow value order: this group starts below the first group's
     * lowest value. Look constants up by name, not by where they sit in the file.
     */
    public static final int resId2131165184 = 2131165184;
    public static final int resId2131165236 = 2131165236;
    public static final int resId2131165390 = 2131165390;
    public static final int resId2131165531 = 2131165531;
    public static final int resId2131165624 = 2131165624;
    public static final int resId2131165676 = 2131165676;
    public static final int resId2131165728 = 2131165728;
    public static final int resId2131165780 = 2131165780;
    public static final int resId2131165832 = 2131165832;
    public static final int resId2131165884 = 2131165884;
    public static final int resId2131165936 = 2131165936;
    public static final int resId2131165988 = 2131165988;
    public static final int resId2131166092 = 2131166092;
    public static final int resId2131166144 = 2131166144;
    public static final int resId2131166196 = 2131166196;
    public static final int resId2131166248 = 2131166248;

    public static final int resId2131165185 = 2131165185;
    public static final int resId2131165237 = 2131165237;
    public static final int resId2131165391 = 2131165391;
    public static final int resId2131165565 = 2131165565;
    public static final int resId2131165625 = 2131165625;
    public static final int resId2131165677 = 2131165677;
    public static final int resId2131165729 = 2131165729;
    public static final int resId2131165781 = 2131165781;
    public static final int resId2131165833 = 2131165833;
    public static final int resId2131165885 = 2131165885;
    public static final int resId2131165937 = 2131165937;
    public static final int resId2131165989 = 2131165989;
    public static final int resId2131166093 = 2131166093;
    public static final int resId2131166145 = 2131166145;
    public static final int resId2131166197 = 2131166197;
    public static final int resId2131166249 = 2131166249;

    public static final int resId2131165186 = 2131165186;
    public static final int resId2131165238 = 2131165238;
    public static final int resId2131165392 = 2131165392;
    public static final int resId2131165566 = 2131165566;
    public static final int resId2131165626 = 2131165626;
    public static final int resId2131165678 = 2131165678;
    public static final int resId2131165730 = 2131165730;
    public static final int resId2131165782 = 2131165782;
    public static final int resId2131165834 = 2131165834;
    public static final int resId2131165886 = 2131165886;
    public static final int resId2131165938 = 2131165938;
    public static final int resId2131165990 = 2131165990;
    public static final int resId2131166094 = 2131166094;
    public static final int resId2131166146 = 2131166146;
    public static final int resId2131166198 = 2131166198;
    public static final int resId2131166250 = 2131166250;

    public static final int resId2131165187 = 2131165187;
    public static final int resId2131165239 = 2131165239;
    public static final int resId2131165393 = 2131165393;
    public static final int resId2131165567 = 2131165567;
    public static final int resId2131165627 = 2131165627;
    public static final int resId2131165679 = 2131165679;
    public static final int resId2131165731 = 2131165731;
    public static final int resId2131165783 = 2131165783;
    public static final int resId2131165835 = 2131165835;
    public static final int resId2131165887 = 2131165887;
    public static final int resId2131165939 = 2131165939;
    public static final int resId2131165991 = 2131165991;
    public static final int resId2131166095 = 2131166095;
    public static final int resId2131166147 = 2131166147;
    public static final int resId2131166199 = 2131166199;
    public static final int resId2131166255 = 2131166255;

    public static final int resId2131165188 = 2131165188;
    public static final int resId2131165240 = 2131165240;
    public static final int resId2131165394 = 2131165394;
    public static final int resId2131165576 = 2131165576;
    public static final int resId2131165628 = 2131165628;
    public static final int resId2131165680 = 2131165680;
    public static final int resId2131165732 = 2131165732;
    public static final int resId2131165784 = 2131165784;
    public static final int resId2131165836 = 2131165836;
    public static final int resId2131165888 = 2131165888;
    public static final int resId2131165940 = 2131165940;
    public static final int resId2131165992 = 2131165992;
    public static final int resId2131166096 = 2131166096;
    public static final int resId2131166148 = 2131166148;
    public static final int resId2131166200 = 2131166200;
    public static final int resId2131166256 = 2131166256;

    public static final int resId2131165189 = 2131165189;
    public static final int resId2131165241 = 2131165241;
    public static final int resId2131165395 = 2131165395;
    public static final int resId2131165577 = 2131165577;
    public static final int resId2131165629 = 2131165629;
    public static final int resId2131165681 = 2131165681;
    public static final int resId2131165733 = 2131165733;
    public static final int resId2131165785 = 2131165785;
    public static final int resId2131165837 = 2131165837;
    public static final int resId2131165889 = 2131165889;
    public static final int resId2131165941 = 2131165941;
    public static final int resId2131165993 = 2131165993;
    public static final int resId2131166097 = 2131166097;
    public static final int resId2131166149 = 2131166149;
    public static final int resId2131166201 = 2131166201;
    public static final int resId2131166257 = 2131166257;

    public static final int resId2131165190 = 2131165190;
    public static final int resId2131165242 = 2131165242;
    public static final int resId2131165396 = 2131165396;
    public static final int resId2131165578 = 2131165578;
    public static final int resId2131165630 = 2131165630;
    public static final int resId2131165682 = 2131165682;
    public static final int resId2131165734 = 2131165734;
    public static final int resId2131165786 = 2131165786;
    public static final int resId2131165838 = 2131165838;
    public static final int resId2131165890 = 2131165890;
    public static final int resId2131165942 = 2131165942;
    public static final int resId2131165994 = 2131165994;
    public static final int resId2131166098 = 2131166098;
    public static final int resId2131166150 = 2131166150;
    public static final int resId2131166202 = 2131166202;
    public static final int resId2131166258 = 2131166258;

    public static final int resId2131165191 = 2131165191;
    public static final int resId2131165243 = 2131165243;
    public static final int resId2131165397 = 2131165397;
    public static final int resId2131165579 = 2131165579;
    public static final int resId2131165631 = 2131165631;
    public static final int resId2131165683 = 2131165683;
    public static final int resId2131165735 = 2131165735;
    public static final int resId2131165787 = 2131165787;
    public static final int resId2131165839 = 2131165839;
    public static final int resId2131165891 = 2131165891;
    public static final int resId2131165943 = 2131165943;
    public static final int resId2131165995 = 2131165995;
    public static final int resId2131166099 = 2131166099;
    public static final int resId2131166151 = 2131166151;
    public static final int resId2131166203 = 2131166203;
    public static final int resId2131166259 = 2131166259;

    public static final int resId2131165192 = 2131165192;
    public static final int resId2131165244 = 2131165244;
    public static final int resId2131165398 = 2131165398;
    public static final int resId2131165580 = 2131165580;
    public static final int resId2131165632 = 2131165632;
    public static final int resId2131165684 = 2131165684;
    public static final int resId2131165736 = 2131165736;
    public static final int resId2131165788 = 2131165788;
    public static final int resId2131165840 = 2131165840;
    public static final int resId2131165892 = 2131165892;
    public static final int resId2131165944 = 2131165944;
    public static final int resId2131165996 = 2131165996;
    public static final int resId2131166100 = 2131166100;
    public static final int resId2131166152 = 2131166152;
    public static final int resId2131166204 = 2131166204;
    public static final int resId2131166260 = 2131166260;

    public static final int resId2131165193 = 2131165193;
    public static final int resId2131165245 = 2131165245;
    public static final int resId2131165399 = 2131165399;
    public static final int resId2131165581 = 2131165581;
    public static final int resId2131165633 = 2131165633;
    public static final int resId2131165685 = 2131165685;
    public static final int resId2131165737 = 2131165737;
    public static final int resId2131165789 = 2131165789;
    public static final int resId2131165841 = 2131165841;
    public static final int resId2131165893 = 2131165893;
    public static final int resId2131165945 = 2131165945;
    public static final int resId2131165997 = 2131165997;
    public static final int resId2131166101 = 2131166101;
    public static final int resId2131166153 = 2131166153;
    public static final int resId2131166205 = 2131166205;
    public static final int resId2131166261 = 2131166261;

    public static final int resId2131165194 = 2131165194;
    public static final int resId2131165246 = 2131165246;
    public static final int resId2131165400 = 2131165400;
    public static final int resId2131165582 = 2131165582;
    public static final int resId2131165634 = 2131165634;
    public static final int resId2131165686 = 2131165686;
    public static final int resId2131165738 = 2131165738;
    public static final int resId2131165790 = 2131165790;
    public static final int resId2131165842 = 2131165842;
    public static final int resId2131165894 = 2131165894;
    public static final int resId2131165946 = 2131165946;
    public static final int resId2131165998 = 2131165998;
    public static final int resId2131166102 = 2131166102;
    public static final int resId2131166154 = 2131166154;
    public static final int resId2131166206 = 2131166206;
    public static final int resId2131166262 = 2131166262;

    public static final int resId2131165195 = 2131165195;
    public static final int resId2131165247 = 2131165247;
    public static final int resId2131165401 = 2131165401;
    public static final int resId2131165583 = 2131165583;
    public static final int resId2131165635 = 2131165635;
    public static final int resId2131165687 = 2131165687;
    public static final int resId2131165739 = 2131165739;
    public static final int resId2131165791 = 2131165791;
    public static final int resId2131165843 = 2131165843;
    public static final int resId2131165895 = 2131165895;
    public static final int resId2131165947 = 2131165947;
    public static final int resId2131165999 = 2131165999;
    public static final int resId2131166103 = 2131166103;
    public static final int resId2131166155 = 2131166155;
    public static final int resId2131166207 = 2131166207;
    public static final int resId2131166263 = 2131166263;

    public static final int resId2131165196 = 2131165196;
    public static final int resId2131165248 = 2131165248;
    public static final int resId2131165402 = 2131165402;
    public static final int resId2131165584 = 2131165584;
    public static final int resId2131165636 = 2131165636;
    public static final int resId2131165688 = 2131165688;
    public static final int resId2131165740 = 2131165740;
    public static final int resId2131165792 = 2131165792;
    public static final int resId2131165844 = 2131165844;
    public static final int resId2131165896 = 2131165896;
    public static final int resId2131165948 = 2131165948;
    public static final int resId2131166000 = 2131166000;
    public static final int resId2131166104 = 2131166104;
    public static final int resId2131166156 = 2131166156;
    public static final int resId2131166208 = 2131166208;
    public static final int resId2131166264 = 2131166264;

    public static final int resId2131165197 = 2131165197;
    public static final int resId2131165249 = 2131165249;
    public static final int resId2131165403 = 2131165403;
    public static final int resId2131165585 = 2131165585;
    public static final int resId2131165637 = 2131165637;
    public static final int resId2131165689 = 2131165689;
    public static final int resId2131165741 = 2131165741;
    public static final int resId2131165793 = 2131165793;
    public static final int resId2131165845 = 2131165845;
    public static final int resId2131165897 = 2131165897;
    public static final int resId2131165949 = 2131165949;
    public static final int resId2131166053 = 2131166053;
    public static final int resId2131166105 = 2131166105;
    public static final int resId2131166157 = 2131166157;
    public static final int resId2131166209 = 2131166209;
    public static final int resId2131166265 = 2131166265;

    public static final int resId2131165198 = 2131165198;
    public static final int resId2131165250 = 2131165250;
    public static final int resId2131165404 = 2131165404;
    public static final int resId2131165586 = 2131165586;
    public static final int resId2131165638 = 2131165638;
    public static final int resId2131165690 = 2131165690;
    public static final int resId2131165742 = 2131165742;
    public static final int resId2131165794 = 2131165794;
    public static final int resId2131165846 = 2131165846;
    public static final int resId2131165898 = 2131165898;
    public static final int resId2131165950 = 2131165950;
    public static final int resId2131166054 = 2131166054;
    public static final int resId2131166106 = 2131166106;
    public static final int resId2131166158 = 2131166158;
    public static final int resId2131166210 = 2131166210;
    public static final int resId2131166266 = 2131166266;

    public static final int resId2131165199 = 2131165199;
    public static final int resId2131165251 = 2131165251;
    public static final int resId2131165405 = 2131165405;
    public static final int resId2131165587 = 2131165587;
    public static final int resId2131165639 = 2131165639;
    public static final int resId2131165691 = 2131165691;
    public static final int resId2131165743 = 2131165743;
    public static final int resId2131165795 = 2131165795;
    public static final int resId2131165847 = 2131165847;
    public static final int resId2131165899 = 2131165899;
    public static final int resId2131165951 = 2131165951;
    public static final int resId2131166055 = 2131166055;
    public static final int resId2131166107 = 2131166107;
    public static final int resId2131166159 = 2131166159;
    public static final int resId2131166211 = 2131166211;
    public static final int resId2131166267 = 2131166267;

    public static final int resId2131165200 = 2131165200;
    public static final int resId2131165252 = 2131165252;
    public static final int resId2131165406 = 2131165406;
    public static final int resId2131165588 = 2131165588;
    public static final int resId2131165640 = 2131165640;
    public static final int resId2131165692 = 2131165692;
    public static final int resId2131165744 = 2131165744;
    public static final int resId2131165796 = 2131165796;
    public static final int resId2131165848 = 2131165848;
    public static final int resId2131165900 = 2131165900;
    public static final int resId2131165952 = 2131165952;
    public static final int resId2131166056 = 2131166056;
    public static final int resId2131166108 = 2131166108;
    public static final int resId2131166160 = 2131166160;
    public static final int resId2131166212 = 2131166212;
    public static final int resId2131166268 = 2131166268;

    public static final int resId2131165201 = 2131165201;
    public static final int resId2131165253 = 2131165253;
    public static final int resId2131165407 = 2131165407;
    public static final int resId2131165589 = 2131165589;
    public static final int resId2131165641 = 2131165641;
    public static final int resId2131165693 = 2131165693;
    public static final int resId2131165745 = 2131165745;
    public static final int resId2131165797 = 2131165797;
    public static final int resId2131165849 = 2131165849;
    public static final int resId2131165901 = 2131165901;
    public static final int resId2131165953 = 2131165953;
    public static final int resId2131166057 = 2131166057;
    public static final int resId2131166109 = 2131166109;
    public static final int resId2131166161 = 2131166161;
    public static final int resId2131166213 = 2131166213;
    public static final int resId2131166269 = 2131166269;

    public static final int resId2131165202 = 2131165202;
    public static final int resId2131165254 = 2131165254;
    public static final int resId2131165408 = 2131165408;
    public static final int resId2131165590 = 2131165590;
    public static final int resId2131165642 = 2131165642;
    public static final int resId2131165694 = 2131165694;
    public static final int resId2131165746 = 2131165746;
    public static final int resId2131165798 = 2131165798;
    public static final int resId2131165850 = 2131165850;
    public static final int resId2131165902 = 2131165902;
    public static final int resId2131165954 = 2131165954;
    public static final int resId2131166058 = 2131166058;
    public static final int resId2131166110 = 2131166110;
    public static final int resId2131166162 = 2131166162;
    public static final int resId2131166214 = 2131166214;
    /**
     * A blank final with no initializer, so the static block below must assign it exactly once, or
     * compilation fails. Because it is not a constant variable, it cannot be a case label in a
     * switch statement. Other classes read it through the field at run time, and that read first
     * triggers this class's initialization.
     */
    public static final int resId2131166337;

    public static final int resId2131165203 = 2131165203;
    public static final int resId2131165255 = 2131165255;
    public static final int resId2131165409 = 2131165409;
    public static final int resId2131165591 = 2131165591;
    public static final int resId2131165643 = 2131165643;
    public static final int resId2131165695 = 2131165695;
    public static final int resId2131165747 = 2131165747;
    public static final int resId2131165799 = 2131165799;
    public static final int resId2131165851 = 2131165851;
    public static final int resId2131165903 = 2131165903;
    public static final int resId2131165955 = 2131165955;
    public static final int resId2131166059 = 2131166059;
    public static final int resId2131166111 = 2131166111;
    public static final int resId2131166163 = 2131166163;
    public static final int resId2131166215 = 2131166215;
    public static final int resId2131166338 = 2131166338;

    public static final int resId2131165204 = 2131165204;
    public static final int resId2131165256 = 2131165256;
    public static final int resId2131165410 = 2131165410;
    public static final int resId2131165592 = 2131165592;
    public static final int resId2131165644 = 2131165644;
    public static final int resId2131165696 = 2131165696;
    public static final int resId2131165748 = 2131165748;
    public static final int resId2131165800 = 2131165800;
    public static final int resId2131165852 = 2131165852;
    public static final int resId2131165904 = 2131165904;
    public static final int resId2131165956 = 2131165956;
    public static final int resId2131166060 = 2131166060;
    public static final int resId2131166112 = 2131166112;
    public static final int resId2131166164 = 2131166164;
    public static final int resId2131166216 = 2131166216;
    /**
     * The same blank-final pattern as above: its value comes only from the static block. Switch
     * statements that need constant case labels must use one of the initialized constants instead.
     */
    public static final int resId2131166339;

    public static final int resId2131165205 = 2131165205;
    public static final int resId2131165257 = 2131165257;
    public static final int resId2131165411 = 2131165411;
    public static final int resId2131165593 = 2131165593;
    public static final int resId2131165645 = 2131165645;
    public static final int resId2131165697 = 2131165697;
    public static final int resId2131165749 = 2131165749;
    public static final int resId2131165801 = 2131165801;
    public static final int resId2131165853 = 2131165853;
    public static final int resId2131165905 = 2131165905;
    public static final int resId2131165957 = 2131165957;
    public static final int resId2131166061 = 2131166061;
    public static final int resId2131166113 = 2131166113;
    public static final int resId2131166165 = 2131166165;
    public static final int resId2131166217 = 2131166217;
    public static final int resId2131166522 = 2131166522;

    public static final int resId2131165206 = 2131165206;
    public static final int resId2131165258 = 2131165258;
    public static final int resId2131165412 = 2131165412;
    public static final int resId2131165594 = 2131165594;
    public static final int resId2131165646 = 2131165646;
    public static final int resId2131165698 = 2131165698;
    public static final int resId2131165750 = 2131165750;
    public static final int resId2131165802 = 2131165802;
    public static final int resId2131165854 = 2131165854;
    public static final int resId2131165906 = 2131165906;
    public static final int resId2131165958 = 2131165958;
    public static final int resId2131166062 = 2131166062;
    public static final int resId2131166114 = 2131166114;
    public static final int resId2131166166 = 2131166166;
    public static final int resId2131166218 = 2131166218;
    public static final int resId2131166523 = 2131166523;

    public static final int resId2131165207 = 2131165207;
    public static final int resId2131165259 = 2131165259;
    public static final int resId2131165413 = 2131165413;
    public static final int resId2131165595 = 2131165595;
    public static final int resId2131165647 = 2131165647;
    public static final int resId2131165699 = 2131165699;
    public static final int resId2131165751 = 2131165751;
    public static final int resId2131165803 = 2131165803;
    public static final int resId2131165855 = 2131165855;
    public static final int resId2131165907 = 2131165907;
    public static final int resId2131165959 = 2131165959;
    public static final int resId2131166063 = 2131166063;
    public static final int resId2131166115 = 2131166115;
    public static final int resId2131166167 = 2131166167;
    public static final int resId2131166219 = 2131166219;
    public static final int resId2131166524 = 2131166524;

    public static final int resId2131165208 = 2131165208;
    public static final int resId2131165260 = 2131165260;
    public static final int resId2131165414 = 2131165414;
    public static final int resId2131165596 = 2131165596;
    public static final int resId2131165648 = 2131165648;
    public static final int resId2131165700 = 2131165700;
    public static final int resId2131165752 = 2131165752;
    public static final int resId2131165804 = 2131165804;
    public static final int resId2131165856 = 2131165856;
    public static final int resId2131165908 = 2131165908;
    public static final int resId2131165960 = 2131165960;
    public static final int resId2131166064 = 2131166064;
    public static final int resId2131166116 = 2131166116;
    public static final int resId2131166168 = 2131166168;
    public static final int resId2131166220 = 2131166220;
    public static final int resId2131166525 = 2131166525;

    public static final int resId2131165209 = 2131165209;
    public static final int resId2131165261 = 2131165261;
    public static final int resId2131165415 = 2131165415;
    public static final int resId2131165597 = 2131165597;
    public static final int resId2131165649 = 2131165649;
    public static final int resId2131165701 = 2131165701;
    public static final int resId2131165753 = 2131165753;
    public static final int resId2131165805 = 2131165805;
    public static final int resId2131165857 = 2131165857;
    public static final int resId2131165909 = 2131165909;
    public static final int resId2131165961 = 2131165961;
    public static final int resId2131166065 = 2131166065;
    public static final int resId2131166117 = 2131166117;
    public static final int resId2131166169 = 2131166169;
    public static final int resId2131166221 = 2131166221;
    public static final int resId2131166526 = 2131166526;

    // Assigned at class initialization, so these two are not compile-time constants.
    static {
        // Both assignments have to stay here and happen exactly once each. Removing one, or
        // assigning either field a second time anywhere, is a compile error for a blank final. The
        // order of the two lines does not matter.
        resId2131166337 = 2131166337;
        resId2131166339 = 2131166339;
    }

    /**
     * The private constructor, together with the final class modifier, stops any instance or
     * subclass from being created. All access goes through the static fields.
     */
    private ResourceIds() {}


    /** The dimensions the TV guide's channel rows are measured with, by name. */
    public static final int channel_name_container_margin_top = com.quanenia.dcn.R.dimen.channel_name_container_margin_top;
    /**
     * These four fields copy identifiers from the R.dimen class of another package, so this class
     * compiles only when that package is on the build path. They hold resource identifiers, not
     * sizes. Code must resolve them through Android Resources to get an actual measurement.
     */
    public static final int channel_name_container_margin_bottom = com.quanenia.dcn.R.dimen.channel_name_container_margin_bottom;
    /**
     * The field name here differs in style from the R.dimen field it copies. A search for either
     * spelling alone will miss the other when renaming.
     */
    public static final int epgRowHeight = com.quanenia.dcn.R.dimen.epg_row_height;
    /**
     * Whether these four fields are compile-time constants depends on how the referenced R fields
     * are declared. That decides whether callers inline the values or read them at run time.
     */
    public static final int epgRowSpacing = com.quanenia.dcn.R.dimen.epg_row_spacing;
}
