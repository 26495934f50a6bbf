package com.lorveto.wallpapaer.bestDJ;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010005;
        public static final int adUnitId=0x7f010006;
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class styleable {
        public static final int Gallery_android_galleryItemBackground=0;
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int com_google_ads_AdView_adSize=0;
        public static final int com_google_ads_AdView_adUnitId=1;
        public static final int[] Gallery = {
            0x0101004c
        };
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int[] com_google_ads_AdView = {
            0x7f010005, 0x7f010006
        };
    }
    public static final class color {
        public static final int transparent_background=0x7f050000;
    }
    public static final class drawable {
        public static final int bg_one=0x7f020000;
        public static final int black=0x7f020012;
        public static final int blue=0x7f020010;
        public static final int btn=0x7f020001;
        public static final int btn_o=0x7f020002;
        public static final int btn_s=0x7f020003;
        public static final int darkgray=0x7f02000e;
        public static final int green=0x7f020011;
        public static final int ic_menu_home=0x7f020004;
        public static final int ic_menu_refresh=0x7f020005;
        public static final int ic_menu_return=0x7f020006;
        public static final int ic_menu_set_phone=0x7f020007;
        public static final int ic_menu_set_wallpaper=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int landing_bg=0x7f02000a;
        public static final int ltgray=0x7f020013;
        public static final int search=0x7f02000b;
        public static final int star=0x7f02000c;
        public static final int type_ringtone=0x7f02000d;
        public static final int wallmagic=0x7f020014;
        public static final int white=0x7f02000f;
    }
    public static final class id {
        public static final int BANNER=0x7f040000;
        public static final int IAB_BANNER=0x7f040002;
        public static final int IAB_LEADERBOARD=0x7f040003;
        public static final int IAB_MRECT=0x7f040001;
        public static final int ad_bottom=0x7f040015;
        public static final int ad_top=0x7f040013;
        public static final int admobview=0x7f040008;
        public static final int admobview1=0x7f04000e;
        public static final int btn_img_original=0x7f04000a;
        public static final int btn_img_setWallpaper=0x7f04000c;
        public static final int btn_more_wallpaper=0x7f04000b;
        public static final int btn_set_phone=0x7f04000d;
        public static final int button1=0x7f040012;
        public static final int gly_img_view=0x7f040004;
        public static final int home=0x7f04001b;
        public static final int imgv_single=0x7f040007;
        public static final int imgv_single_large=0x7f040010;
        public static final int lay=0x7f040009;
        public static final int linearLayout=0x7f04001f;
        public static final int local=0x7f04001c;
        public static final int refresh=0x7f04001a;
        public static final int row_display_name=0x7f040019;
        public static final int row_ringtone=0x7f040017;
        public static final int row_starred=0x7f040018;
        public static final int search_filter=0x7f040016;
        public static final int set_phone=0x7f04001e;
        public static final int set_wallpaper=0x7f04001d;
        public static final int textv=0x7f040011;
        public static final int tv_click_screen=0x7f04000f;
        public static final int tv_img_desc=0x7f040005;
        public static final int txt_desc=0x7f040006;
        public static final int web=0x7f040014;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int exit=0x7f030007;
        public static final int img_view_single=0x7f030000;
        public static final int img_view_single_large=0x7f030001;
        public static final int landing=0x7f030002;
        public static final int main=0x7f030003;
        public static final int more=0x7f030004;
        public static final int set_phone=0x7f030005;
        public static final int set_phone_row=0x7f030006;
    }
    public static final class menu {
        public static final int apk_menu=0x7f080000;
        public static final int wp_menu=0x7f080001;
    }
    public static final class string {
        public static final int APP_INI=0x7f060006;
        public static final int COPY_MESSAGE_PATTERN=0x7f060005;
        public static final int INIT_IN_PROGRESS_MESSAGE=0x7f060003;
        public static final int UNPACK_MESSAGE_PATTERN=0x7f060004;
        public static final int alert_del_msg=0x7f06001f;
        public static final int alert_del_title=0x7f06001e;
        public static final int app_name=0x7f060001;
        public static final int btn_cancel=0x7f060002;
        public static final int btn_ok=0x7f060010;
        public static final int btn_rate=0x7f060024;
        public static final int btn_rate_quit=0x7f060023;
        public static final int faile_setwp=0x7f06001c;
        public static final int file_view_empty=0x7f06000d;
        public static final int file_view_more_wallpaper=0x7f06000e;
        public static final int file_view_original=0x7f06000c;
        public static final int file_view_setWallpaper=0x7f060008;
        public static final int file_view_setWallpaper_confirm=0x7f06000a;
        public static final int file_view_setWallpaper_going=0x7f06000b;
        public static final int file_view_setWallpaper_title=0x7f060009;
        public static final int file_view_setphone=0x7f060007;
        public static final int hello=0x7f060000;
        public static final int menu_home=0x7f060018;
        public static final int menu_local=0x7f060019;
        public static final int menu_refresh=0x7f060017;
        public static final int msg_downloaded=0x7f06001b;
        public static final int msg_error=0x7f06001a;
        public static final int nosdcard=0x7f060012;
        public static final int success_setwp=0x7f06001d;
        public static final int title_warning=0x7f06000f;
        public static final int title_warning_a=0x7f060011;
        public static final int txt_click_screen=0x7f060013;
        public static final int txt_loading=0x7f060016;
        public static final int txt_quit_body=0x7f060021;
        public static final int txt_quit_title=0x7f060020;
        public static final int txt_rate=0x7f060022;
        public static final int txt_select_contact=0x7f060014;
        public static final int txt_success_set_phone=0x7f060015;
    }
    public static final class style {
        public static final int AudioFileInfoOverlayText=0x7f070000;
        public static final int ChooseContactBackground=0x7f070002;
        public static final int HorizontalDividerBottom=0x7f070006;
        public static final int HorizontalDividerTop=0x7f070005;
        public static final int ToolbarBackground=0x7f070001;
        public static final int Transparent=0x7f070007;
        public static final int VerticalDividerLeft=0x7f070003;
        public static final int VerticalDividerRight=0x7f070004;
        public static final int buttons_groupsview=0x7f070008;
    }
}
