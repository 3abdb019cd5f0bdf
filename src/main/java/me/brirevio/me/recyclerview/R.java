package me.brirevio.me.recyclerview;

public final class R
{
    private R()
    {
    }

    public static final class attr
    {
        public static int layoutManager = 2130969317;
        public static int reverseLayout = 2130969692;
        public static int spanCount = 2130969782;
        public static int stackFromEnd = 2130969798;

        private attr()
        {
        }
    }

    public static final class dimen
    {
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165403;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165404;
        public static int item_touch_helper_swipe_escape_velocity = 2131165405;
        private dimen()
        {
        }
    }

    public static final class id
    {
        public static int item_touch_helper_previous_elevation = 2131362815;
        private id()
        {
        }
    }

    public static final class string
    {
        public static int app_name = 2131951702;
        private string()
        {
        }
    }

    public static final class styleable
    {
        public static int RecyclerView_android_clipToPadding = 1;
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969134, 2130969135, 2130969136,
                2130969137, 2130969138, 2130969317, 2130969692, 2130969782, 2130969798};
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable()
        {
        }
    }
}
