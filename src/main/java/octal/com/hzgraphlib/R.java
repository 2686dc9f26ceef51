package octal.com.hzgraphlib;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02007f;
    }
    public static final class id {
        public static final int layoutGraphView=0x7f080043;
    }
    public static final class layout {
        public static final int activity_main=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f0c0001;
    }
    public static final class string {
        public static final int action_settings=0x7f05000d;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f05000c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
