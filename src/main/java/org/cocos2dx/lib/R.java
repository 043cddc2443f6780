package org.cocos2dx.lib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int done = 0x7f0e0095;
        public static final int go = 0x7f0e00a0;
        public static final int next = 0x7f0e01a1;
        public static final int search = 0x7f0e01b5;
        public static final int send = 0x7f0e01b7;

        private string() {
        }
    }
}
