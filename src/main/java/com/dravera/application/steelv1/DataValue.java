/*
 * Serves the steel catalogue to the rest of the app. For a menuid, plus a heading index where the
 * item has headings, it returns the size records and turns one split record into a size label and
 * a weight text. It also gives the item's name and icon. Plate, shape and tube sizes come from the
 * static arrays below, while Build sizes are queried from BuildTable on every call. Names and
 * icons are found by group (menuid / 100 * 100) and position (menuid % 100 - 1). getItemMenuid and
 * getAnalyzeId pack and unpack heading, menuid and index as one int.
 */
package com.dravera.application.steelv1;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

/**
 * The item catalogue. Items are numbered group + position + 1 (groups 100 Plate, 200 Shape,
 * 300 Tube, 400 Build). Each size is one comma-separated record; the field at each index is
 * what GridItem and SquareValue read there. Items 103, 201, 203 and 204 hold one size list per
 * heading (Expanded_Metal_array, H_Beam_array, Channel_array, Angle_array); Build items
 * 401-409 read their rows from BuildTable, and their heading is the BUILD1_array material.
 *
 * Record fields, by item:
 * 101, 104 thickness, lb/ft2 (40.8 per inch)
 * 102      nominal thickness, thickness in decimal inches, lb/ft2
 * 103      style, style suffix, lb/ft2, lb per 4x8 sheet, SWD, LWD, strand width,
 *          strand thickness, overall thickness, open area %
 * 105, 106 gauge, thickness in decimal inches, lb/ft2
 * 201-203  designation, lb/ft, A, d, bf, tf, tw
 * 204      leg A (with "L"), thickness, leg B, lb/ft, A
 * 205, 206 thickness, width, lb/ft
 * 207, 208 size, lb/ft
 * 209      bar size, metric bar size, lb/ft, diameter mm, perimeter in, diameter in, kg/m, A
 * 301, 302 side A, side B, gauge, wall, lb/ft
 * 303      OD, wall, ID, OD in decimal inches, lb/ft
 * 304, 305 H, B, nominal wall, nominal wall in decimal inches, design wall, lb/ft, b/t,
 *          A, Ix, Sx, rx, Zx (and for 305 Iy, Sy, ry, Zy)
 * 306      OD, nominal wall, D/t, design wall, lb/ft, A, I, S, r, Z
 * 307      NPS, schedule, OD, ID, wall, lb/ft, schedule number, OD mm, wall mm,
 *          Grade A test MPa, Grade A test psi, Grade B test MPa, Grade B test psi
 * 401-409  S1..S6, Ain2, Ixin4, Iyin4, rxin, ryin, Sxin3, Syin3, lbft1..lbft7
 * A weight of "-" marks a size that is not made; ListDialog shows it grey and not selectable.
 */
public class DataValue {

    /**
     * Position i names item 101 + i. getItemName looks names up by that position, so reordering
     * entries renames items.
     */
    private static final String[] ITEM100 = {
            "Plate", "Floor Plate", "Expanded Metal", "Heavy Plate", "Sheet", "Galv. Sheet"
    };
    private static final String[] ITEM200 = {
            "H Beam", "I Beam", "Channel", "Angle", "Flat Bar", "Wide Flat", "Round Bar",
            "Square Bar", "Rebar"
    };
    private static final String[] ITEM300 = {
            "Square Tubing", "Rect. Tubing", "Round Tubing", "Square HSS", "Rect. HSS",
            "Round HSS", "Pipe"
    };
    private static final String[] ITEM400 = {
            "Build H", "Build Channel", "Build Angle", "Build Tee", "Build Pipe", "Build Tube",
            "Build Round Bar", "Build Square Bar", "Build Hex Bar"
    };
    /**
     * Parallel to ITEM100. Index i is the icon of the same item, so getIconArry2 gives the right
     * icon only while both arrays keep the same length and order.
     */
    private static final int[] ICON100 = {
            R.drawable.ic_item101, R.drawable.ic_item102, R.drawable.ic_item103,
            R.drawable.ic_item104, R.drawable.ic_item105, R.drawable.ic_item106
    };
    /**
     * Parallel to ITEM200, entry for entry.
     */
    private static final int[] ICON200 = {
            R.drawable.ic_item201, R.drawable.ic_item202, R.drawable.ic_item203,
            R.drawable.ic_item204, R.drawable.ic_item205, R.drawable.ic_item206,
            R.drawable.ic_item207, R.drawable.ic_item208, R.drawable.ic_item209
    };
    /**
     * Parallel to ITEM300, entry for entry.
     */
    private static final int[] ICON300 = {
            R.drawable.ic_item301, R.drawable.ic_item302, R.drawable.ic_item303,
            R.drawable.ic_item304, R.drawable.ic_item305, R.drawable.ic_item306,
            R.drawable.ic_item307
    };
    /**
     * Parallel to ITEM400, entry for entry.
     */
    private static final int[] ICON400 = {
            R.drawable.ic_item401, R.drawable.ic_item402, R.drawable.ic_item403,
            R.drawable.ic_item404, R.drawable.ic_item405, R.drawable.ic_item406,
            R.drawable.ic_item407, R.drawable.ic_item408, R.drawable.ic_item409
    };

    /**
     * A size is addressed by its position in these arrays (MaterialView reads records[index]).
     * Inserting or reordering rows therefore changes which size a stored index selects. The weight
     * is thickness × 40.8, e.g. 3/16 = 0.1875 × 40.8 = 7.65.
     */
    private static final String[] PL101 = {
            "3/16,7.65",
            "1/4,10.20",
            "5/16,12.75",
            "3/8,15.30",
            "1/2,20.40",
            "5/8,25.50",
            "3/4,30.60",
            "1,40.80",
            "1-1/4,51.00",
            "1-1/2,61.20",
            "2,81.60"
    };

    /**
     * Same layout as PL101 for the heavier thicknesses, e.g. 2-1/2 × 40.8 = 102.00.
     */
    private static final String[] PL104 = {
            "2-1/2,102.00",
            "3,122.40",
            "3-1/2,142.80",
            "4,163.20",
            "5,204.00",
            "6,244.80"
    };

    private static final String[] FPL102 = {
            "1/8,0.125,6.16",
            "3/16,0.1875,8.71",
            "1/4,0.25,11.26",
            "5/16,0.3125,13.81",
            "3/8,0.375,16.37",
            "1/2,0.5,21.47",
            "5/8,0.625,26.57",
            "3/4,0.75,31.67",
            "1,1.0,41.87"
    };

    /**
     * The gauge in field 0 becomes the "ga" label in dataIndexformat, e.g. "7ga(0.1793)".
     */
    private static final String[] SH105 = {
            "7,0.1793,7.500",
            "10,0.1345,5.625",
            "11,0.1196,5.000",
            "12,0.1046,4.375",
            "14,0.0747,3.125",
            "16,0.0598,2.500",
            "18,0.0478,2.000",
            "20,0.0359,1.500",
            "22,0.0299,1.250",
            "24,0.0239,1.000"
    };

    private static final String[] GS106 = {
            "8,0.1681,7.031",
            "10,0.1382,5.781",
            "12,0.1084,4.531",
            "14,0.0785,3.281",
            "16,0.0635,2.656",
            "18,0.0516,2.156",
            "20,0.0396,1.656",
            "22,0.0336,1.406",
            "24,0.0276,1.156",
            "26,0.0217,0.906"
    };

    /**
     * Three lists, so a heading index of 0 to 2 is valid for item 103. Any other index throws
     * ArrayIndexOutOfBoundsException in dataIndex.
     */
    private static final String[][] EXP103 = {
            {
                "1/2,#13,1.47,47.0,0.500,1.200,0.070,0.092,0.226,57",
                "3/4,#13,0.80,25.6,0.923,2.000,0.075,0.092,0.180,80",
                "3/4,#9,1.80,57.6,0.923,2.000,0.144,0.134,0.288,70",
                "1-1/2,#9,1.19,38.1,1.330,3.000,0.163,0.134,0.310,75"
            },
            {
                "1/2,#13F,1.40,44.8,0.500,1.260,0.073,0.072,0.072,56",
                "3/4,#13F,0.76,24.3,0.923,2.100,0.080,0.072,0.072,75",
                "3/4,#9F,1.70,54.4,0.923,2.100,0.153,0.100,0.100,67",
                "1-1/2,#9F,1.13,36.2,1.330,3.050,0.169,0.100,0.100,72"
            },
            {
                "2.0,lb,2.00,64.0,1.330,5.330,0.250,0.125,0.625,70",
                "3.14,lb,3.14,100.5,1.330,5.330,0.250,0.187,0.625,69",
                "4.27,lb,4.27,136.6,1.330,5.330,0.312,0.250,0.750,61"
            }
    };

    /**
     * Two lists (W shapes, then HP shapes), so item 201 accepts heading 0 or 1.
     */
    private static final String[][] H201 = {
            {
                "W4,13,3.83,4.16,4.06,0.345,0.280",
                "W6,9,2.68,5.90,3.94,0.215,0.170",
                "W6,15,4.43,5.99,5.99,0.260,0.230",
                "W8,10,2.96,7.89,3.94,0.205,0.170",
                "W8,18,5.26,8.14,5.25,0.330,0.230",
                "W8,24,7.08,7.93,6.50,0.400,0.245",
                "W8,31,9.13,8.00,8.00,0.435,0.285",
                "W10,12,3.54,9.87,3.96,0.210,0.190",
                "W10,22,6.49,10.2,5.75,0.360,0.240",
                "W10,33,9.71,9.73,7.96,0.435,0.290",
                "W12,26,7.65,12.2,6.49,0.380,0.230",
                "W12,40,11.7,11.9,8.01,0.515,0.295",
                "W14,22,6.49,13.7,5.00,0.335,0.230",
                "W14,90,26.5,14.0,14.5,0.710,0.440"
            },
            {
                "HP8,36,10.6,8.02,8.16,0.445,0.445",
                "HP10,42,12.4,9.70,10.1,0.420,0.415",
                "HP10,57,16.7,9.99,10.2,0.565,0.565",
                "HP12,53,15.5,11.8,12.0,0.435,0.435",
                "HP12,74,21.8,12.1,12.2,0.610,0.605",
                "HP14,73,21.4,13.6,14.6,0.505,0.505"
            }
    };

    private static final String[] S202 = {
            "S3,5.7,1.66,3.00,2.33,0.260,0.170",
            "S3,7.5,2.20,3.00,2.51,0.260,0.349",
            "S4,7.7,2.26,4.00,2.66,0.293,0.193",
            "S5,10,2.93,5.00,3.00,0.326,0.214",
            "S6,12.5,3.66,6.00,3.33,0.359,0.232",
            "S8,18.4,5.40,8.00,4.00,0.426,0.271",
            "S10,25.4,7.45,10.0,4.66,0.491,0.311",
            "S12,31.8,9.31,12.0,5.00,0.544,0.350"
    };

    /**
     * Two lists (C, then MC), so item 203 accepts heading 0 or 1.
     */
    private static final String[][] C203 = {
            {
                "C3,4.1,1.20,3.00,1.41,0.273,0.170",
                "C3,5,1.47,3.00,1.50,0.273,0.258",
                "C4,5.4,1.58,4.00,1.58,0.296,0.184",
                "C5,6.7,1.97,5.00,1.75,0.320,0.190",
                "C6,8.2,2.39,6.00,1.92,0.343,0.200",
                "C6,10.5,3.08,6.00,2.03,0.343,0.314",
                "C8,11.5,3.37,8.00,2.26,0.390,0.220",
                "C10,15.3,4.48,10.0,2.60,0.436,0.240",
                "C12,20.7,6.08,12.0,2.94,0.501,0.282"
            },
            {
                "MC6,12,3.53,6.00,2.50,0.375,0.310",
                "MC8,8.5,2.50,8.00,1.87,0.311,0.179",
                "MC10,25,7.35,10.0,3.41,0.575,0.380",
                "MC12,10.6,3.10,12.0,1.50,0.309,0.190"
            }
    };

    /**
     * List 0 holds equal legs (leg A equals leg B) and list 1 unequal legs. Item 204 accepts
     * heading 0 or 1.
     */
    private static final String[][] L204 = {
            {
                "L2,1/8,2,1.65,0.484",
                "L2,3/16,2,2.44,0.715",
                "L2,1/4,2,3.19,0.938",
                "L2-1/2,1/4,2-1/2,4.10,1.19",
                "L3,1/4,3,4.90,1.44",
                "L3,3/8,3,7.20,2.11",
                "L4,1/4,4,6.60,1.93",
                "L4,3/8,4,9.80,2.86",
                "L4,1/2,4,12.8,3.75"
            },
            {
                "L3,1/4,2,4.10,1.19",
                "L4,1/4,3,5.80,1.69",
                "L4,3/8,3,8.50,2.48",
                "L5,1/4,3,6.60,1.94",
                "L6,3/8,4,12.3,3.61"
            }
    };

    private static final String[] FB205 = {
            "1/8,1,0.425",
            "1/8,2,0.850",
            "3/16,1-1/2,0.956",
            "1/4,1,0.850",
            "1/4,1-1/2,1.275",
            "1/4,2,1.700",
            "1/4,3,2.550",
            "3/8,2,2.550",
            "3/8,3,3.825",
            "1/2,2,3.400",
            "1/2,4,6.800"
    };

    private static final String[] WF206 = {
            "3/8,8,10.20",
            "3/8,10,12.75",
            "1/2,8,13.60",
            "1/2,12,20.40",
            "3/4,12,30.60",
            "1,12,40.80",
            "1,24,81.60"
    };

    private static final String[] RB207 = {
            "1/4,0.167",
            "3/8,0.376",
            "1/2,0.668",
            "5/8,1.043",
            "3/4,1.502",
            "1,2.670",
            "1-1/4,4.172",
            "1-1/2,6.008",
            "2,10.681",
            "3,24.033"
    };

    private static final String[] SB208 = {
            "1/4,0.213",
            "3/8,0.478",
            "1/2,0.850",
            "5/8,1.328",
            "3/4,1.913",
            "1,3.400",
            "1-1/4,5.313",
            "1-1/2,7.650",
            "2,13.600"
    };

    private static final String[] RE209 = {
            "#3,#10,0.376,9.5,1.178,0.375,0.560,0.11",
            "#4,#13,0.668,12.7,1.571,0.500,0.994,0.20",
            "#5,#16,1.043,15.9,1.963,0.625,1.552,0.31",
            "#6,#19,1.502,19.1,2.356,0.750,2.235,0.44",
            "#7,#22,2.044,22.2,2.749,0.875,3.042,0.60",
            "#8,#25,2.670,25.4,3.142,1.000,3.973,0.79",
            "#9,#29,3.400,28.7,3.544,1.128,5.060,1.00",
            "#10,#32,4.303,32.3,3.990,1.270,6.404,1.27",
            "#11,#36,5.313,35.8,4.430,1.410,7.907,1.56"
    };

    private static final String[] ST301 = {
            "1,1,16ga,0.065,0.827",
            "1,1,14ga,0.083,1.035",
            "1-1/2,1-1/2,14ga,0.083,1.600",
            "2,2,14ga,0.083,2.164",
            "2,2,11ga,0.120,3.068",
            "3,3,11ga,0.120,4.700"
    };

    private static final String[] RT302 = {
            "2,1,16ga,0.065,1.269",
            "2,1,14ga,0.083,1.600",
            "3,1,14ga,0.083,2.164",
            "3,2,11ga,0.120,3.884",
            "4,2,11ga,0.120,4.700"
    };

    private static final String[] RT303 = {
            "1,0.065,0.870,1.000,0.649",
            "1,0.120,0.760,1.000,1.128",
            "1,0.250,0.500,1.000,2.003",
            "1-1/2,0.065,1.370,1.500,0.996",
            "1-1/2,0.120,1.260,1.500,1.769",
            "2,0.083,1.834,2.000,1.699",
            "2,0.250,1.500,2.000,4.673",
            "2,0.750,0.500,2.000,10.013"
    };

    private static final String[] SH304 = {
            "2,2,1/4,0.250,0.233,5.41,5.6,1.51,0.745,0.745,0.703,0.964",
            "3,3,3/16,0.188,0.174,6.87,14.2,1.89,2.46,1.64,1.14,1.97",
            "3,3,1/4,0.250,0.233,8.81,9.9,2.44,3.02,2.01,1.11,2.48",
            "4,4,1/4,0.250,0.233,12.21,14.2,3.37,7.80,3.90,1.52,4.69",
            "4,4,3/8,0.375,0.349,17.27,8.5,4.78,10.3,5.13,1.46,6.39",
            "6,6,1/4,0.250,0.233,19.02,22.8,5.24,28.6,9.54,2.34,11.2",
            "6,6,3/8,0.375,0.349,27.48,14.2,7.58,39.4,13.1,2.28,15.8"
    };

    private static final String[] RH305 = {
            "4,2,1/4,0.250,0.233,8.81,5.6,2.44,4.49,2.25,1.36,2.94,1.48,1.48,0.778,1.79",
            "6,3,1/4,0.250,0.233,13.91,9.9,3.84,17.0,5.66,2.10,7.19,5.70,3.80,1.22,4.41",
            "6,4,1/4,0.250,0.233,15.62,14.2,4.30,20.9,6.96,2.20,8.53,11.1,5.56,1.61,6.45",
            "8,4,1/4,0.250,0.233,19.02,14.2,5.24,42.5,10.6,2.85,13.3,14.4,7.21,1.66,8.20",
            "8,4,3/8,0.375,0.349,27.48,8.5,7.58,58.7,14.7,2.78,18.8,19.6,9.79,1.61,11.5"
    };

    private static final String[] RH306 = {
            "4.000,0.250,17.2,0.233,10.01,2.76,4.91,2.45,1.33,3.31",
            "4.500,0.237,20.5,0.220,10.79,2.96,6.79,3.02,1.52,4.03",
            "5.563,0.258,23.2,0.240,14.62,4.01,14.2,5.12,1.88,6.80",
            "6.000,0.250,25.8,0.233,15.35,4.22,17.6,5.86,2.04,7.75",
            "6.625,0.280,25.5,0.260,18.97,5.20,26.4,7.96,2.25,10.5"
    };

    /**
     * In the 1/8 XXS row most fields are "-", including the lb/ft at field 5 that weightdataIndex
     * returns for it.
     */
    private static final String[] PI307 = {
            "1/8,STD,0.405,0.269,0.068,0.24,40,10.3,1.73,4.8,700,4.8,700",
            "1/8,XS,0.405,0.215,0.095,0.31,80,10.3,2.41,5.9,850,5.9,850",
            "1/8,XXS,0.405,-,-,-,-,10.3,-,-,-,-,-",
            "1/2,STD,0.840,0.622,0.109,0.85,40,21.3,2.77,4.8,700,4.8,700",
            "1/2,XS,0.840,0.546,0.147,1.09,80,21.3,3.73,5.9,850,5.9,850",
            "1/2,XXS,0.840,0.252,0.294,1.71,-,21.3,7.47,6.9,1000,6.9,1000",
            "3/4,STD,1.050,0.824,0.113,1.13,40,26.7,2.87,4.8,700,4.8,700",
            "3/4,XS,1.050,0.742,0.154,1.47,80,26.7,3.91,5.9,850,5.9,850",
            "1,STD,1.315,1.049,0.133,1.68,40,33.4,3.38,4.8,700,4.8,700",
            "1,XS,1.315,0.957,0.179,2.17,80,33.4,4.55,5.9,850,5.9,850",
            "1-1/2,STD,1.900,1.610,0.145,2.72,40,48.3,3.68,4.8,700,4.8,700",
            "1-1/2,XS,1.900,1.500,0.200,3.63,80,48.3,5.08,5.9,850,5.9,850",
            "2,STD,2.375,2.067,0.154,3.65,40,60.3,3.91,15.9,2300,17.2,2500",
            "2,XS,2.375,1.939,0.218,5.02,80,60.3,5.54,17.2,2500,17.2,2500",
            "3,STD,3.500,3.068,0.216,7.58,40,88.9,5.49,15.2,2200,17.2,2500",
            "3,XS,3.500,2.900,0.300,10.25,80,88.9,7.62,17.2,2500,17.2,2500",
            "4,STD,4.500,4.026,0.237,10.79,40,114.3,6.02,13.1,1900,15.2,2200",
            "4,XS,4.500,3.826,0.337,14.98,80,114.3,8.56,18.6,2700,19.3,2800",
            "6,STD,6.625,6.065,0.280,18.97,40,168.3,7.11,10.3,1500,12.4,1800",
            "6,XS,6.625,5.761,0.432,28.57,80,168.3,10.97,15.9,2300,18.6,2700"
    };

    /**
     * Kept for opening DatabaseHelper in buildIndex.
     */
    private Context context;
    /**
     * Source of the heading string arrays used by getItemName.
     */
    private Resources res;
    /**
     * Holds the per-item abbreviations that dataIndexformat reads on every call. A changed setting
     * therefore shows the next time a label is built.
     */
    private SharedPreferences shprf;

    public DataValue(Context context) {
        this.context = context;
        res = context.getResources();
        shprf = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The size records of an item; headmenuid picks the heading's list for 103, 201, 203 and
     * 204 and is ignored by the others. One empty record for a menuid that names no item (a
     * history row carried over from database version 1).
     */
    public String[] dataIndex(int menuid, int headmenuid) {
        // Build items are checked first because their records are not in a static array. Each call
        // goes to the database and returns a fresh array.
        if (isBuild(menuid)) {
            return buildIndex(menuid);
        }
        switch (menuid) {
            case 101: return PL101;
            case 102: return FPL102;
            // headmenuid indexes the heading list directly, with no range check here.
            case 103: return EXP103[headmenuid];
            case 104: return PL104;
            case 105: return SH105;
            case 106: return GS106;
            case 201: return H201[headmenuid];
            case 202: return S202;
            case 203: return C203[headmenuid];
            case 204: return L204[headmenuid];
            case 205: return FB205;
            case 206: return WF206;
            case 207: return RB207;
            case 208: return SB208;
            case 209: return RE209;
            case 301: return ST301;
            case 302: return RT302;
            case 303: return RT303;
            case 304: return SH304;
            case 305: return RH305;
            case 306: return RH306;
            case 307: return PI307;
            default:
                // A single empty record keeps callers that index [0] working. Splitting it gives
                // [""], and the formatters fall to their default case.
                return new String[] { "" };
        }
    }

    /** Build items 401-409 keep their sizes in BuildTable. */
    private static boolean isBuild(int menuid) {
        // Only 401 to 409 count as Build. Any other 4xx menuid falls through to the switch in
        // dataIndex and yields the empty record.
        return menuid >= 401 && menuid <= 409;
    }

    /** The BuildTable rows of one Build item in No order; a NULL column becomes "". */
    private String[] buildIndex(int menuid) {
        // A new helper and connection are opened per call and closed before returning. The rows
        // are copied into strings first, so nothing depends on the cursor afterwards.
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // The column order is what callers index by: S1 to S6 are fields 0 to 5 and lbft1 to lbft7
        // are fields 13 to 19. dataIndexformat and weightdataIndex depend on this order.
        Cursor c = db.rawQuery("SELECT S1, S2, S3, S4, S5, S6, Ain2, Ixin4, Iyin4, rxin, ryin,"
                + " Sxin3, Syin3, lbft1, lbft2, lbft3, lbft4, lbft5, lbft6, lbft7"
                + " FROM BuildTable WHERE Menuid = ? ORDER BY No;",
                new String[] { String.valueOf(menuid) });
        // The array is sized by the row count, and each row is stored at its cursor position, so
        // array order is No order. With no rows the array is empty, and MaterialView then finds
        // every index out of range and draws nothing.
        String[] rows = new String[c.getCount()];
        while (c.moveToNext()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // A comma goes before every column except the first, so each row has 19 commas
                // even when columns are NULL, e.g. S2 NULL gives "a,,c,…".
                if (i > 0) {
                    sb.append(",");
                }
                if (!c.isNull(i)) {
                    sb.append(c.getString(i));
                }
            }
            rows[c.getPosition()] = sb.toString();
        }
        c.close();
        db.close();
        return rows;
    }

    /**
     * The size text: the item abbreviation, then the size. "$$$" stands before the part that
     * follows the group the size shares with its neighbours (e.g. "W8×$$$31").
     */
    public String dataIndexformat(int menuid, String[] data, int headmenuid) {
        // The key is "itemabb" plus the menuid, e.g. "itemabb201". With no stored value the label
        // starts directly with the size.
        String abb = shprf.getString("itemabb" + menuid, "");
        if (isBuild(menuid)) {
            // S1..S6 in order, the empty ones left out.
            StringBuilder sb = new StringBuilder(abb);
            // The bound on data.length is needed because String.split drops trailing empty fields.
            // A row whose last columns are all NULL splits into fewer than 20 parts.
            for (int i = 0; i < 6 && i < data.length; i++) {
                if (data[i].length() > 0) {
                    // A separator is added only once something has been appended after the
                    // abbreviation. Thus S1 "200", S2 empty, S3 "100" with abbreviation "BH" gives
                    // "BH200×100".
                    if (sb.length() > abb.length()) {
                        sb.append("×");
                    }
                    sb.append(data[i]);
                }
            }
            return sb.toString();
        }
        switch (menuid) {
            case 101:
            case 102:
            case 104:
            case 207:
            case 208:
                // Only the first field is shown, e.g. "1/4" for the second PL101 row.
                return abb + data[0];
            case 103:
            case 307:
                // For "1/2,#13,…" this gives abbreviation + "1/2 $$$#13".
                return abb + data[0] + " $$$" + data[1];
            case 105:
            case 106:
                // For "7,0.1793,7.500" this gives abbreviation + "7ga(0.1793)".
                return abb + data[0] + "ga(" + data[1] + ")";
            case 201:
            case 202:
            case 203:
            case 205:
            case 206:
            case 303:
            case 306:
                // For "W8,31,…" this gives abbreviation + "W8×$$$31".
                return abb + data[0] + "×$$$" + data[1];
            case 204:
                // Leg B (field 2) is shown before the thickness (field 1). For "L2,1/8,2,…" this
                // gives abbreviation + "L2×2×$$$1/8".
                return abb + data[0] + "×" + data[2] + "×$$$" + data[1];
            case 209:
                // The imperial bar size comes first and the metric size is in brackets, e.g.
                // "#3(#10)".
                return abb + data[0] + "(" + data[1] + ")";
            case 301:
            case 302:
            case 304:
            case 305:
                // For "1,1,16ga,…" this gives abbreviation + "1×1×$$$16ga".
                return abb + data[0] + "×" + data[1] + "×$$$" + data[2];
            default:
                // An unknown menuid gives an empty label rather than an exception.
                return "";
        }
    }

    /**
     * lb/ft (lb/ft2 for 101-106). For Build rows the lbft of material headmenuid, or "***"
     * when the row has none.
     */
    public String weightdataIndex(int menuid, String[] data, int headmenuid) {
        if (isBuild(menuid)) {
            // lbft1 is field 13, so heading 0 picks lbft1 and heading 6 picks lbft7.
            int i = 13 + headmenuid;
            // An empty column, or one cut off by split's dropping of trailing empties, falls to
            // "***", the same text used for an unknown item.
            if (i < data.length && data[i].length() > 0) {
                return data[i];
            }
            return "***";
        }
        switch (menuid) {
            case 101:
            case 104:
            case 201:
            case 202:
            case 203:
            case 207:
            case 208:
                // The field index follows each item's record layout. For example, the 201 record
                // "W8,31,…" gives "31".
                return data[1];
            case 102:
            case 103:
            case 105:
            case 106:
            case 205:
            case 206:
            case 209:
                // For 102 "1/4,0.25,11.26" this gives "11.26"; for 209 "#3,#10,0.376,…" it gives
                // "0.376".
                return data[2];
            case 204:
                // For "L2,1/8,2,1.65,0.484" this gives "1.65".
                return data[3];
            case 301:
            case 302:
            case 303:
            case 306:
                // For 301 "1,1,16ga,0.065,0.827" this gives "0.827".
                return data[4];
            case 304:
            case 305:
            case 307:
                // For 304 "2,2,1/4,0.250,0.233,5.41,…" this gives "5.41".
                return data[5];
            default:
                return "***";
        }
    }

    /** The item name, with the heading in brackets for items that have headings. */
    public String getItemName(int menuid, int headmenuid) {
        // For 204, the group is 204 / 100 * 100 = 200 and the position is 204 % 100 - 1 = 3,
        // giving "Angle".
        String[] names = getItemArry(menuid / 100 * 100);
        int i = menuid % 100 - 1;
        // A menuid outside the catalogue, such as an old history row, gets an empty name instead
        // of an exception.
        if (i < 0 || i >= names.length) {
            return "";
        }
        String[] heads = null;
        // Build menuids match none of the cases below, so for them heads stays the BUILD1_array
        // material list.
        if (isBuild(menuid)) {
            heads = res.getStringArray(R.array.BUILD1_array);
        }
        switch (menuid) {
            case 103: heads = res.getStringArray(R.array.Expanded_Metal_array); break;
            case 201: heads = res.getStringArray(R.array.H_Beam_array); break;
            case 203: heads = res.getStringArray(R.array.Channel_array); break;
            case 204: heads = res.getStringArray(R.array.Angle_array); break;
        }
        // A heading index outside the list gives the bare name without brackets.
        if (heads != null && headmenuid >= 0 && headmenuid < heads.length) {
            return names[i] + "(" + heads[headmenuid] + ")";
        }
        return names[i];
    }

    public String getItemNo(int menuid) {
        // For 204 this gives "No.204".
        return "No." + menuid;
    }

    /** Item names of group 100, 200, 300 or 400, in menuid order. */
    public String[] getItemArry(int group) {
        // group must be an exact hundred. Other values give an empty array, so the range checks in
        // getItemName and getIconArry2 return "" and 0.
        switch (group) {
            case 100: return ITEM100;
            case 200: return ITEM200;
            case 300: return ITEM300;
            case 400: return ITEM400;
            default: return new String[0];
        }
    }

    /** Item icons (drawable ids) of group 100, 200, 300 or 400, in menuid order. */
    public int[] getIconArry(int group) {
        switch (group) {
            case 100: return ICON100;
            case 200: return ICON200;
            case 300: return ICON300;
            case 400: return ICON400;
            default: return new int[0];
        }
    }

    /** The item's icon, or 0 (none) for a menuid that names no item. */
    public int getIconArry2(int menuid) {
        // Uses the same group and position arithmetic as getItemName, e.g. 305 reads ICON300[4].
        int[] icons = getIconArry(menuid / 100 * 100);
        int i = menuid % 100 - 1;
        return i >= 0 && i < icons.length ? icons[i] : 0;
    }

    /** Packs heading, menuid and index as one int string: heading·10^8 + menuid·10^5 + index. */
    public String getItemMenuid(int headmenuid, int menuid, int ixdata) {
        // For heading 1, menuid 201 and index 5: 100000000 + 20100000 + 5 = 120100005. The index
        // must stay below 100000, and headings up to 21 fit within int for menuids up to 409.
        return String.valueOf(headmenuid * 100000000 + menuid * 100000 + ixdata);
    }

    /** Part 0 of a packed id is the heading, part 1 the menuid and part 2 the index. */
    public int getAnalyzeId(int id, int part) {
        // Reverses getItemMenuid. For 120100005, part 0 is 1, part 1 is 201 and part 2 is 5.
        switch (part) {
            case 0: return id / 100000000;
            // Dividing by 100000 leaves 1201, and % 1000 strips the heading to leave 201.
            case 1: return id / 100000 % 1000;
            default: return id % 100000;
        }
    }
}
