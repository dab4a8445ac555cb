package org.gartarel.ngn;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int head = 2131231278;
        public static final int icon = 2131231310;

        private drawable() {
        }
    }

    public static final class id {
        public static final int center = 2131296494;
        public static final int left = 2131296773;
        public static final int right = 2131296950;

        private id() {
        }
    }


    public static final class string {

        private string() {
        }

        public static final int app_name = 2131755082;
        public static final int doubango_revision = 2131755167;
    }

    public static final class raw {
        public static final int imreceive = 2131689473;
        public static final int off8k16bit = 2131689475;
        public static final int on8k16bit = 2131689476;
        public static final int ptt_down = 2131689477;
        public static final int ptt_down_1 = 2131689478;
        public static final int ptt_up = 2131689479;
        public static final int pttaccept8k16bit = 2131689480;
        public static final int pttrelease8k16bit = 2131689481;

        private raw() {
        }


    }
}
