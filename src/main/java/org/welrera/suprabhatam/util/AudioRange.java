/*
 * Maps audio playback time to text positions and section names using static tables built once at
 * class load. range maps a second threshold to a list index for getIndex; subTitleMap holds each
 * section's inclusive second span for getSubTitle(long). seekToMap holds, per player status 0 and
 * 1, a pair of numbers for each section; getSubTitle(int) compares against the first values of
 * status 0, and getSeekToPair returns a pair as stored. Both time-based lookups take milliseconds
 * and truncate them to whole seconds first.
 */
package org.welrera.suprabhatam.util;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AudioRange {

    public static final String SUPRABHATAM = "suprabhatam";
    public static final String STOTRAM = "stotram";
    public static final String PRAPATTI = "prapatti";
    public static final String MANGALASASANAM = "mangalasasanam";

    /**
     * A TreeMap iterates keys in ascending order, which getIndex depends on to stop at the first
     * threshold past the current second.
     */
    private static final Map<Integer, Integer> range = new TreeMap<>();
    /**
     * Iterated alphabetically (mangalasasanam, prapatti, stotram, suprabhatam); since the spans do
     * not overlap, that order does not change getSubTitle's answer.
     */
    private static final Map<String, Pair<Integer, Integer>> subTitleMap = new TreeMap<>();
    /**
     * Only statuses 0 and 1 are put here; any other status makes get return null, and
     * getSeekToPair then throws NullPointerException.
     */
    private static final Map<Integer, Map<String, Pair<Integer, Integer>>> seekToMap = new HashMap<>();

    static {
        // Spans are inclusive whole seconds with no gaps from 0 upward, and the last one is
        // open-ended, so every second from 1073 on maps to mangalasasanam.
        subTitleMap.put(SUPRABHATAM, new Pair<>(0, 561));
        subTitleMap.put(STOTRAM, new Pair<>(562, 749));
        subTitleMap.put(PRAPATTI, new Pair<>(750, 1072));
        subTitleMap.put(MANGALASASANAM, new Pair<>(1073, Integer.MAX_VALUE));

        // Status-0 pairs; getSubTitle(int) reads their first values, which are distinct and ascend
        // in section order. Each second value equals the section's start second in subTitleMap,
        // except suprabhatam's 10, which is the first threshold in range.
        Map<String, Pair<Integer, Integer>> timingMap = new HashMap<>();
        timingMap.put(SUPRABHATAM, new Pair<>(0, 10));
        timingMap.put(STOTRAM, new Pair<>(176, 562));
        timingMap.put(PRAPATTI, new Pair<>(247, 750));
        timingMap.put(MANGALASASANAM, new Pair<>(348, 1073));
        seekToMap.put(0, timingMap);

        // Status-1 pairs are read only through getSeekToPair; every second value is 0.
        timingMap = new HashMap<>();
        timingMap.put(SUPRABHATAM, new Pair<>(0, 0));
        timingMap.put(STOTRAM, new Pair<>(262, 0));
        timingMap.put(PRAPATTI, new Pair<>(365, 0));
        timingMap.put(MANGALASASANAM, new Pair<>(645, 0));
        seekToMap.put(1, timingMap);

        // audio second -> list index
        range.put(10, 3);
        // Keys are start seconds, not exact matches; some indexes repeat, such as 3 at 10 s and
        // again at 20 s, so the same index is returned more than once as the audio plays.
        range.put(15, 4);
        range.put(20, 3);
        range.put(25, 4);
        range.put(31, 7);
        range.put(35, 8);
        range.put(40, 7);
        range.put(45, 8);
        range.put(50, 11);
        range.put(54, 12);
        range.put(58, 13);
        range.put(62, 14);
        range.put(68, 11);
        range.put(72, 12);
        range.put(76, 13);
        range.put(80, 14);
        range.put(85, 17);
        range.put(89, 18);
        range.put(93, 19);
        range.put(96, 20);
        range.put(100, 23);
        range.put(105, 24);
        range.put(109, 25);
        range.put(113, 26);
        range.put(117, 29);
        range.put(122, 30);
        range.put(126, 31);
        range.put(130, 32);
        range.put(135, 35);
        range.put(138, 36);
        range.put(142, 37);
        range.put(146, 38);
        range.put(151, 41);
        range.put(156, 42);
        range.put(159, 43);
        range.put(163, 44);
        range.put(168, 47);
        range.put(172, 48);
        range.put(176, 49);
        range.put(179, 50);
        range.put(184, 53);
        range.put(187, 54);
        range.put(191, 55);
        range.put(195, 56);
        range.put(200, 59);
        range.put(203, 60);
        range.put(207, 61);
        range.put(211, 62);
        range.put(216, 65);
        range.put(220, 66);
        range.put(224, 67);
        range.put(227, 68);
        range.put(232, 71);
        range.put(236, 72);
        range.put(240, 73);
        range.put(244, 74);
        range.put(249, 71);
        range.put(253, 72);
        range.put(257, 73);
        range.put(261, 74);
        range.put(265, 77);
        range.put(269, 78);
        range.put(274, 79);
        range.put(277, 80);
        range.put(283, 83);
        range.put(286, 84);
        range.put(290, 85);
        range.put(293, 86);
        range.put(299, 89);
        range.put(301, 90);
        range.put(305, 91);
        range.put(309, 92);
        range.put(314, 95);
        range.put(317, 96);
        range.put(321, 97);
        range.put(325, 98);
        range.put(330, 101);
        range.put(333, 102);
        range.put(337, 103);
        range.put(341, 104);
        range.put(346, 107);
        range.put(350, 108);
        range.put(354, 109);
        range.put(357, 110);
        range.put(362, 113);
        range.put(366, 114);
        range.put(370, 115);
        range.put(374, 116);
        range.put(379, 119);
        range.put(383, 120);
        range.put(387, 121);
        range.put(391, 122);
        range.put(395, 125);
        range.put(399, 126);
        range.put(403, 127);
        range.put(407, 128);
        range.put(412, 131);
        range.put(415, 132);
        range.put(419, 133);
        range.put(423, 134);
        range.put(428, 137);
        range.put(432, 138);
        range.put(436, 139);
        range.put(440, 140);
        range.put(445, 143);
        range.put(449, 144);
        range.put(453, 145);
        range.put(457, 146);
        range.put(461, 149);
        range.put(465, 150);
        range.put(469, 151);
        range.put(473, 152);
        range.put(478, 155);
        range.put(481, 156);
        range.put(485, 157);
        range.put(489, 158);
        range.put(494, 161);
        range.put(498, 162);
        range.put(502, 163);
        range.put(506, 164);
        range.put(511, 161);
        range.put(515, 162);
        range.put(519, 163);
        range.put(523, 164);
        range.put(527, 167);
        range.put(531, 168);
        range.put(535, 169);
        range.put(539, 170);
        range.put(544, 167);
        range.put(548, 168);
        range.put(552, 169);
        range.put(556, 170);
        range.put(562, 178);
        range.put(565, 179);
        range.put(569, 180);
        range.put(572, 181);
        range.put(575, 178);
        range.put(578, 179);
        range.put(582, 180);
        range.put(585, 181);
        range.put(589, 184);
        range.put(592, 185);
        range.put(595, 186);
        range.put(598, 187);
        range.put(603, 190);
        range.put(606, 191);
        range.put(609, 192);
        range.put(612, 193);
        range.put(615, 196);
        range.put(618, 197);
        range.put(622, 198);
        range.put(626, 199);
        range.put(630, 202);
        range.put(633, 203);
        range.put(636, 204);
        range.put(639, 205);
        range.put(642, 208);
        range.put(645, 209);
        range.put(649, 210);
        range.put(653, 211);
        range.put(656, 214);
        range.put(660, 215);
        range.put(663, 216);
        range.put(666, 217);
        range.put(670, 220);
        range.put(673, 221);
        range.put(676, 222);
        range.put(680, 223);
        range.put(684, 226);
        range.put(687, 227);
        range.put(692, 228);
        range.put(695, 229);
        range.put(700, 226);
        range.put(703, 227);
        range.put(708, 228);
        range.put(711, 229);
        range.put(716, 232);
        range.put(719, 233);
        range.put(723, 234);
        range.put(727, 235);
        range.put(731, 238);
        range.put(734, 239);
        range.put(736, 240);
        range.put(739, 241);
        range.put(741, 238);
        range.put(744, 239);
        range.put(746, 240);
        range.put(748, 241);
        range.put(750, 247);
        range.put(752, 249);
        range.put(758, 250);
        range.put(765, 251);
        range.put(770, 252);
        range.put(777, 249);
        range.put(783, 250);
        range.put(789, 251);
        range.put(794, 252);
        range.put(801, 255);
        range.put(804, 256);
        range.put(808, 257);
        range.put(812, 258);
        range.put(816, 255);
        range.put(819, 256);
        range.put(822, 257);
        range.put(826, 258);
        range.put(831, 261);
        range.put(833, 262);
        range.put(838, 263);
        range.put(842, 264);
        range.put(845, 267);
        range.put(848, 268);
        range.put(852, 269);
        range.put(856, 270);
        range.put(860, 273);
        range.put(863, 274);
        range.put(867, 275);
        range.put(871, 276);
        range.put(875, 279);
        range.put(878, 280);
        range.put(883, 281);
        range.put(887, 282);
        range.put(891, 285);
        range.put(894, 286);
        range.put(898, 287);
        range.put(902, 288);
        range.put(906, 291);
        range.put(909, 292);
        range.put(913, 293);
        range.put(917, 294);
        range.put(921, 297);
        range.put(924, 298);
        range.put(928, 299);
        range.put(931, 300);
        range.put(936, 303);
        range.put(939, 304);
        range.put(943, 305);
        range.put(947, 306);
        range.put(950, 309);
        range.put(953, 310);
        range.put(957, 311);
        range.put(961, 312);
        range.put(965, 315);
        range.put(968, 316);
        range.put(972, 317);
        range.put(976, 318);
        range.put(980, 321);
        range.put(984, 322);
        range.put(988, 323);
        range.put(991, 324);
        range.put(995, 327);
        range.put(999, 328);
        range.put(1003, 329);
        range.put(1007, 330);
        range.put(1011, 333);
        range.put(1014, 334);
        range.put(1018, 335);
        range.put(1021, 336);
        range.put(1026, 333);
        range.put(1029, 334);
        range.put(1033, 335);
        range.put(1036, 336);
        range.put(1040, 339);
        range.put(1044, 340);
        range.put(1049, 341);
        range.put(1053, 342);
        range.put(1056, 339);
        range.put(1060, 340);
        range.put(1065, 341);
        range.put(1069, 342);
        range.put(1073, 348);
        range.put(1075, 350);
        range.put(1079, 351);
        range.put(1085, 350);
        range.put(1089, 351);
        range.put(1094, 354);
        range.put(1099, 355);
        range.put(1103, 358);
        range.put(1108, 359);
        range.put(1113, 362);
        range.put(1118, 363);
        range.put(1123, 366);
        range.put(1127, 367);
        range.put(1133, 370);
        range.put(1137, 371);
        range.put(1141, 374);
        range.put(1146, 375);
        range.put(1151, 378);
        range.put(1155, 379);
        range.put(1160, 382);
        range.put(1164, 383);
        range.put(1169, 386);
        range.put(1173, 387);
        range.put(1179, 390);
        range.put(1184, 391);
        range.put(1189, 394);
        range.put(1193, 395);
        range.put(1198, 394);
        range.put(1203, 395);
        range.put(1208, 398);
        range.put(1212, 399);
        range.put(1217, 402);
        range.put(1221, 403);
        range.put(1229, 406);
        // Last threshold: from 1233 s onward getIndex returns 408.
        range.put(1233, 408);
    }

    /**
     * Keeps the value of the last threshold not greater than the current second. For 57999 ms: 57
     * s, so 50→11 and 54→12 pass, 58 stops the loop, and the result is 12. Before 10 s nothing
     * matches and 0 is returned. The scan is linear over the entries up to the position on each
     * call.
     */
    public static int getIndex(final long position) {
        int lastIndex = 0;
        // Integer division truncates, so 9999 ms counts as second 9.
        final long seconds = position / 1000;
        for (final Map.Entry<Integer, Integer> entry : range.entrySet()) {
            if (entry.getKey() > seconds) {
                break;
            }
            lastIndex = entry.getValue();
        }
        return lastIndex;
    }

    /**
     * Returns the section whose inclusive span holds the second, for example 600000 ms → 600 s →
     * stotram (562–749); a negative position matches none and yields "".
     */
    public static String getSubTitle(final long position) {
        final long seconds = position / 1000;
        for (final Map.Entry<String, Pair<Integer, Integer>> entry : subTitleMap.entrySet()) {
            if (entry.getValue().first <= seconds && entry.getValue().second >= seconds) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Picks the section with the largest status-0 first value not above ttsPos. For 300 the
     * candidates are 0, 176 and 247, so prapatti wins. HashMap order does not matter because the
     * comparison keeps the maximum; a negative ttsPos returns "".
     */
    public static String getSubTitle(final int ttsPos) {
        int lastTime = -1;
        String ret = "";
        for (final Map.Entry<String, Pair<Integer, Integer>> entry : seekToMap.get(0).entrySet()) {
            if (entry.getValue().first <= ttsPos && lastTime < entry.getValue().first) {
                lastTime = entry.getValue().first;
                ret = entry.getKey();
            }
        }
        return ret;
    }

    public static Pair<Integer, Integer> getSeekToPair(final String subTitle, final int playerStatus) {
        // Returns null when subTitle is not one of the four section names.
        return seekToMap.get(playerStatus).get(subTitle);
    }
}
