/*
 * Declares two groups of static int constants and no logic: a long run of literals whose names
 * each repeat their own value, and a set of layout aliases that take their values from
 * com.quanenia.dcn.R.layout. Callers read the fields through the class name, since the class
 * cannot be instantiated. Several aliases read the same R.layout entry, so they hold equal values
 * and can stand in for each other.
 */
package com.syrabex.epg;

/**
 * Final, with only static members, so there is no instance state and no subclass can add any.
 */
public final class ResourceIdsSecondary {
    /**
     * Each constant in this run is a literal whose name repeats its value; for example
     * resId2131623962 holds 2131623962, which is below Integer.MAX_VALUE (2147483647) and so fits
     * an int. As static final primitives set from literals, these are compile-time constants that
     * javac copies into calling classes, so a changed value reaches a caller only after that
     * caller is recompiled too.
     */
    public static final int resId2131623962 = 2131623962;
    public static final int resId2131624174 = 2131624174;
    public static final int resId2131623963 = 2131623963;
    public static final int resId2131624175 = 2131624175;
    public static final int resId2131624019 = 2131624019;
    public static final int resId2131624176 = 2131624176;
    public static final int resId2131624020 = 2131624020;
    public static final int resId2131624177 = 2131624177;
    public static final int resId2131624024 = 2131624024;
    public static final int resId2131624178 = 2131624178;
    public static final int resId2131624028 = 2131624028;
    public static final int resId2131624179 = 2131624179;
    public static final int resId2131624029 = 2131624029;
    public static final int resId2131624180 = 2131624180;
    public static final int resId2131624030 = 2131624030;
    public static final int resId2131624181 = 2131624181;
    public static final int resId2131624031 = 2131624031;
    public static final int resId2131624182 = 2131624182;
    public static final int resId2131624032 = 2131624032;
    public static final int resId2131624183 = 2131624183;
    public static final int resId2131624033 = 2131624033;
    public static final int resId2131624184 = 2131624184;
    public static final int resId2131624034 = 2131624034;
    public static final int resId2131624185 = 2131624185;
    public static final int resId2131624035 = 2131624035;
    public static final int resId2131624186 = 2131624186;
    public static final int resId2131624036 = 2131624036;
    public static final int resId2131624187 = 2131624187;
    public static final int resId2131624037 = 2131624037;
    public static final int resId2131624188 = 2131624188;
    public static final int resId2131624038 = 2131624038;
    public static final int resId2131624189 = 2131624189;
    public static final int resId2131624039 = 2131624039;
    public static final int resId2131624190 = 2131624190;
    public static final int resId2131624040 = 2131624040;
    public static final int resId2131624191 = 2131624191;
    public static final int resId2131624041 = 2131624041;
    public static final int resId2131624192 = 2131624192;
    public static final int resId2131624042 = 2131624042;
    public static final int resId2131624193 = 2131624193;
    public static final int resId2131624102 = 2131624102;
    public static final int resId2131624194 = 2131624194;
    public static final int resId2131624103 = 2131624103;
    public static final int resId2131624195 = 2131624195;
    public static final int resId2131624105 = 2131624105;
    public static final int resId2131624196 = 2131624196;
    public static final int resId2131624106 = 2131624106;
    public static final int resId2131624197 = 2131624197;
    public static final int resId2131624113 = 2131624113;
    public static final int resId2131624198 = 2131624198;
    public static final int resId2131624123 = 2131624123;
    public static final int resId2131624199 = 2131624199;
    /**
     * The run is not in numeric order: 2131623936 comes after 2131624199 here. Because each name
     * embeds its value, declaring the same value twice yields a duplicate field name and fails to
     * compile, so search by name before adding one.
     */
    public static final int resId2131623936 = 2131623936;
    public static final int resId2131624124 = 2131624124;
    public static final int resId2131624202 = 2131624202;
    public static final int resId2131623937 = 2131623937;
    public static final int resId2131624131 = 2131624131;
    public static final int resId2131624203 = 2131624203;
    public static final int resId2131623938 = 2131623938;
    public static final int resId2131624132 = 2131624132;
    public static final int resId2131624210 = 2131624210;
    public static final int resId2131623939 = 2131623939;
    public static final int resId2131624133 = 2131624133;
    public static final int resId2131624211 = 2131624211;
    public static final int resId2131623940 = 2131623940;
    public static final int resId2131624134 = 2131624134;
    public static final int resId2131624215 = 2131624215;
    public static final int resId2131623941 = 2131623941;
    public static final int resId2131624135 = 2131624135;
    public static final int resId2131624216 = 2131624216;
    public static final int resId2131623942 = 2131623942;
    public static final int resId2131624136 = 2131624136;
    public static final int resId2131624240 = 2131624240;
    public static final int resId2131623943 = 2131623943;
    public static final int resId2131624137 = 2131624137;
    public static final int resId2131624247 = 2131624247;
    public static final int resId2131623944 = 2131623944;
    public static final int resId2131624138 = 2131624138;
    public static final int resId2131624248 = 2131624248;
    public static final int resId2131623945 = 2131623945;
    public static final int resId2131624139 = 2131624139;
    public static final int resId2131624249 = 2131624249;
    public static final int resId2131623946 = 2131623946;
    public static final int resId2131624140 = 2131624140;
    public static final int resId2131624250 = 2131624250;
    public static final int resId2131623947 = 2131623947;
    public static final int resId2131624141 = 2131624141;
    public static final int resId2131624251 = 2131624251;
    public static final int resId2131623948 = 2131623948;
    public static final int resId2131624142 = 2131624142;
    /**
     * This is the largest value in the run; the smallest is 2131623936, a span of 324, and not
     * every value in that span is declared.
     */
    public static final int resId2131624260 = 2131624260;
    public static final int resId2131623949 = 2131623949;
    public static final int resId2131624143 = 2131624143;
    public static final int resId2131623950 = 2131623950;
    public static final int resId2131624144 = 2131624144;
    public static final int resId2131623951 = 2131623951;
    public static final int resId2131624145 = 2131624145;
    public static final int resId2131623952 = 2131623952;
    public static final int resId2131624146 = 2131624146;
    public static final int resId2131623953 = 2131623953;
    public static final int resId2131624147 = 2131624147;
    public static final int resId2131623954 = 2131623954;
    public static final int resId2131624148 = 2131624148;
    public static final int resId2131623955 = 2131623955;
    public static final int resId2131624149 = 2131624149;
    public static final int resId2131623956 = 2131623956;
    public static final int resId2131624168 = 2131624168;
    public static final int resId2131623957 = 2131623957;
    public static final int resId2131624169 = 2131624169;
    public static final int resId2131623958 = 2131623958;
    public static final int resId2131624170 = 2131624170;
    public static final int resId2131623959 = 2131623959;
    public static final int resId2131624171 = 2131624171;
    public static final int resId2131623960 = 2131623960;
    public static final int resId2131624172 = 2131624172;
    public static final int resId2131623961 = 2131623961;
    public static final int resId2131624173 = 2131624173;

    /**
     * Private and empty, so no code outside the class can create an instance.
     */
    private ResourceIdsSecondary() {
    }

    /** The TV guide layouts, by the names their bindings and the data binding mapper use. */
    public static final int shimmerLoading = com.quanenia.dcn.R.layout.program_placeholder_item;
    /**
     * Unlike the literal run above, these take whatever value R.layout assigns and follow that
     * class. epgDetails and LAYOUT_EPG both read R.layout.layout_epg, so they compare equal.
     */
    public static final int epgDetails = com.quanenia.dcn.R.layout.layout_epg;
    /**
     * epgChannelList, epg_channel_list and LAYOUT_DETAILS all read R.layout.layout_details. A
     * switch over these values can use at most one of the three as a case label, since Java
     * rejects two case labels with the same value.
     */
    public static final int epgChannelList = com.quanenia.dcn.R.layout.layout_details;
    /**
     * shimmerView is the only alias here of R.layout.epg_shimmer_view, so its value differs from
     * the placeholder item aliases.
     */
    public static final int shimmerView = com.quanenia.dcn.R.layout.epg_shimmer_view;
    public static final int epg_channel_list = com.quanenia.dcn.R.layout.layout_details;
    /**
     * Each upper-case alias reads the R.layout entry whose name it spells in capitals, so its name
     * tells which resource it reads.
     */
    public static final int CHANNEL_PLACEHOLDER_ITEM = com.quanenia.dcn.R.layout.channel_placeholder_item;
    public static final int CHANNEL_TYPE_PLACEHOLDER = com.quanenia.dcn.R.layout.channel_type_placeholder;
    public static final int ITEM_CHANNEL_TYPE = com.quanenia.dcn.R.layout.item_channel_type;
    public static final int ITEM_CHANNELS = com.quanenia.dcn.R.layout.item_channels;
    public static final int ITEM_PROGRAMS = com.quanenia.dcn.R.layout.item_programs;
    public static final int LAYOUT_DETAILS = com.quanenia.dcn.R.layout.layout_details;
    public static final int LAYOUT_EPG = com.quanenia.dcn.R.layout.layout_epg;
    /**
     * Holds the same value as shimmerLoading, as both read R.layout.program_placeholder_item; the
     * two names can be used in place of each other.
     */
    public static final int PROGRAM_PLACEHOLDER_ITEM = com.quanenia.dcn.R.layout.program_placeholder_item;
}
