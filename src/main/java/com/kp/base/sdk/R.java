package com.kp.base.sdk;

/**
 * XML配置中的资源引用ID等。
 */
public final class R {

    private R() {}

    /**
     * 图片
     */
    public final static class drawable {

        private drawable() {}
        public static final int kp_combine_img_fb = 2131230819;
        public static final int kp_combine_img_google = 2131230820;
        public static final int kp_combine_img_kp = 2131230821;
        public static final int kp_combine_img_kp_back = 2131230822;
        public static final int kp_combine_img_line = 2131230823;
        public static final int kp_combine_img_logo = 2131230824;
        public static final int kp_combine_img_phone = 2131230825;
        public static final int kp_combine_img_qq = 2131230826;
        public static final int kp_combine_img_tap = 2131230827;
        public static final int kp_combine_img_tw = 2131230828;
        public static final int kp_combine_img_wx = 2131230829;
    }
}
