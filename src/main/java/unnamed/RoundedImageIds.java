/*
 * Holds attribute-id arrays and index constants for three styleable groups read through
 * obtainStyledAttributes. A static block fills the arrays from the app's R.attr ids. Each index
 * constant names a position in its array, which is also that attribute's index in the returned
 * TypedArray. All three arrays list the same nine attributes in the same order, so their index
 * constants have equal values.
 */
package unnamed;

import com.norrorix.childrenthinking.R;

public final class RoundedImageIds {
    public static final class Styleable {
        /**
         * RoundedViewHelper.loadAttributes reads through this array with the RCAttrs_ indices; for
         * example, RCAttrs_stroke_width 8 selects R.attr.stroke_width, the ninth entry.
         */
        public static final int[] RCAttrs;
        public static final int RCAttrs_clip_background = 0;
        public static final int RCAttrs_round_as_circle = 1;
        public static final int RCAttrs_round_corner = 2;
        public static final int RCAttrs_round_corner_bottom_left = 3;
        public static final int RCAttrs_round_corner_bottom_right = 4;
        public static final int RCAttrs_round_corner_top_left = 5;
        public static final int RCAttrs_round_corner_top_right = 6;
        public static final int RCAttrs_stroke_color = 7;
        public static final int RCAttrs_stroke_width = 8;

        /**
         * Same content as RCAttrs, so each RCImageView_ index equals its RCAttrs_ counterpart.
         */
        public static final int[] RCImageView;
        public static final int RCImageView_clip_background = 0;
        public static final int RCImageView_round_as_circle = 1;
        public static final int RCImageView_round_corner = 2;
        public static final int RCImageView_round_corner_bottom_left = 3;
        public static final int RCImageView_round_corner_bottom_right = 4;
        public static final int RCImageView_round_corner_top_left = 5;
        public static final int RCImageView_round_corner_top_right = 6;
        public static final int RCImageView_stroke_color = 7;
        public static final int RCImageView_stroke_width = 8;

        public static final int[] RCRelativeLayout;
        public static final int RCRelativeLayout_clip_background = 0;
        public static final int RCRelativeLayout_round_as_circle = 1;
        public static final int RCRelativeLayout_round_corner = 2;
        public static final int RCRelativeLayout_round_corner_bottom_left = 3;
        public static final int RCRelativeLayout_round_corner_bottom_right = 4;
        public static final int RCRelativeLayout_round_corner_top_left = 5;
        public static final int RCRelativeLayout_round_corner_top_right = 6;
        public static final int RCRelativeLayout_stroke_color = 7;
        public static final int RCRelativeLayout_stroke_width = 8;

        static {
            // Entry order must stay in step with the index constants above. Reordering here
            // without renumbering them would make reads return the wrong attribute.
            RCAttrs = new int[]{R.attr.clip_background, R.attr.round_as_circle, R.attr.round_corner, R.attr.round_corner_bottom_left, R.attr.round_corner_bottom_right, R.attr.round_corner_top_left, R.attr.round_corner_top_right, R.attr.stroke_color, R.attr.stroke_width};

            // Built as a separate array with the same nine ids in the same order.
            RCImageView = new int[]{R.attr.clip_background, R.attr.round_as_circle, R.attr.round_corner, R.attr.round_corner_bottom_left, R.attr.round_corner_bottom_right, R.attr.round_corner_top_left, R.attr.round_corner_top_right, R.attr.stroke_color, R.attr.stroke_width};


            RCRelativeLayout = new int[]{R.attr.clip_background, R.attr.round_as_circle, R.attr.round_corner, R.attr.round_corner_bottom_left, R.attr.round_corner_bottom_right, R.attr.round_corner_top_left, R.attr.round_corner_top_right, R.attr.stroke_color, R.attr.stroke_width};
        }
    }
}
