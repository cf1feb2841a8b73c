package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130968708;
        public static final int cardCornerRadius = 2130968709;
        public static final int cardElevation = 2130968710;
        public static final int cardMaxElevation = 2130968712;
        public static final int cardPreventCornerOverlap = 2130968713;
        public static final int cardUseCompatPadding = 2130968714;
        public static final int cardViewStyle = 2130968715;
        public static final int contentPadding = 2130968825;
        public static final int contentPaddingBottom = 2130968826;
        public static final int contentPaddingLeft = 2130968828;
        public static final int contentPaddingRight = 2130968829;
        public static final int contentPaddingTop = 2130968831;

        private attr() {
        }

    }

    public static final class color {
        public static final int cardview_dark_background = 2131099694;
        public static final int cardview_light_background = 2131099695;
        public static final int cardview_shadow_end_color = 2131099696;
        public static final int cardview_shadow_start_color = 2131099697;

        private color() {
        }

    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165273;
        public static final int cardview_default_elevation = 2131165274;
        public static final int cardview_default_radius = 2131165275;

        private dimen() {
        }

    }

    public static final class style {
        public static final int Base_CardView = 2131820557;
        public static final int CardView = 2131820772;
        public static final int CardView_Dark = 2131820773;
        public static final int CardView_Light = 2131820774;

        private style() {
        }

    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        /**
         * Attributes that can be used with a CardView.
         * <p>Includes the following declare-styleable(s):</p>
         * <ul>
         *   <li>{@link #CardView_android_minWidth androidx.cardview.R.attr#android_minWidth}</li>
         *   <li>{@link #CardView_android_minHeight androidx.cardview.R.attr#android_minHeight}</li>
         *   <li>{@link #CardView_cardBackgroundColor androidx.cardview.R.attr#cardBackgroundColor}</li>
         *   <li>{@link #CardView_cardCornerRadius androidx.cardview.R.attr#cardCornerRadius}</li>
         *   <li>{@link #CardView_cardElevation androidx.cardview.R.attr#cardElevation}</li>
         *   <li>{@link #CardView_cardMaxElevation androidx.cardview.R.attr#cardMaxElevation}</li>
         *   <li>{@link #CardView_cardPreventCornerOverlap androidx.cardview.R.attr#cardPreventCornerOverlap}</li>
         *   <li>{@link #CardView_cardUseCompatPadding androidx.cardview.R.attr#cardUseCompatPadding}</li>
         *   <li>{@link #CardView_contentPadding androidx.cardview.R.attr#contentPadding}</li>
         *   <li>{@link #CardView_contentPaddingBottom androidx.cardview.R.attr#contentPaddingBottom}</li>
         *   <li>{@link #CardView_contentPaddingLeft androidx.cardview.R.attr#contentPaddingLeft}</li>
         *   <li>{@link #CardView_contentPaddingRight androidx.cardview.R.attr#contentPaddingRight}</li>
         *   <li>{@link #CardView_contentPaddingTop androidx.cardview.R.attr#contentPaddingTop}</li>
         * </ul>
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
            16843071, 16843072, 2130968708, 2130968709,
            2130968710, 2130968712, 2130968713, 2130968714,
            2130968825, 2130968826, 2130968828, 2130968829,
            2130968831
        };

        private styleable() {
        }

    }

}
