package com.dranotix.retail;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099708;
        public static final int purple_200 = 2131100569;
        public static final int purple_500 = 2131100570;
        public static final int purple_700 = 2131100571;
        public static final int teal_200 = 2131100619;
        public static final int teal_700 = 2131100620;
        public static final int translucent = 2131100725;
        public static final int white = 2131100733;

        private color() {}
    }

    public static final class drawable {
        public static final int calendar_icon = 2131231000;
        public static final int fav_heart_white;
        public static final int ic_arrow_back_white_24dp = 2131231348;
        public static final int info_white = 2131231950;
        public static final int menu_fav_heart_magenta;
        public static final int outline_date_range_white_24 = 2131232230;
        public static final int outline_info_white_24 = 2131232231;
        public static final int tm_icon_share = 2131232562;

        static {
            fav_heart_white = 2131231273;
            menu_fav_heart_magenta = 2131232111;
        }

        private drawable() {}
    }

    public static final class id {
        public static final int fav_icon = 2131363658;
        public static final int navigationView;
        public static final int progressBar;
        public static final int purchase_menu_item_calendar;
        public static final int purchase_menu_item_favorite;
        public static final int purchase_menu_item_info;
        public static final int purchase_menu_item_share;
        public static final int scrollView;
        public static final int subtitle;
        public static final int timer;
        public static final int title;
        public static final int toolbar;
        public static final int webView;

        static {
            navigationView = 2131364638;
            progressBar = 2131365067;
            purchase_menu_item_calendar = 2131365076;
            purchase_menu_item_favorite = 2131365077;
            purchase_menu_item_info = 2131365078;
            purchase_menu_item_share = 2131365079;
            scrollView = 2131365366;
            subtitle = 2131365695;
            timer = 2131366391;
            title = 2131366392;
            toolbar = 2131366410;
            webView = 2131366602;
        }

        private id() {}
    }

    public static final class layout {
        public static final int fragment_tm_checkout;
        public static final int fragment_tm_purchase;
        public static final int menu_item_calendar_badge;
        public static final int menu_item_fav_badge;
        public static final int menu_item_info_badge;
        public static final int tm_toolbar;

        static {
            fragment_tm_checkout = 2131558961;
            fragment_tm_purchase = 2131558962;
            menu_item_calendar_badge = 2131559150;
            menu_item_fav_badge = 2131559151;
            menu_item_info_badge = 2131559152;
            tm_toolbar = 2131559591;
        }

        private layout() {}
    }

    public static final class menu {
        public static final int tm_purchase_menu;

        static {
            tm_purchase_menu = 2131689482;
        }

        private menu() {}
    }

    public static final class string {
        public static final int app_tm_modern_accounts_scheme = 2131952345;
        public static final int tm_back;
        public static final int tm_cancel;
        public static final int tm_done;
        public static final int tm_ok;
        public static final int tm_purchase_date_parse;
        public static final int tm_purchase_default_date;
        public static final int tm_purchase_empty;
        public static final int tm_purchase_menu_item_calendar = 2131954669;
        public static final int tm_purchase_menu_item_favorite = 2131954670;
        public static final int tm_purchase_menu_item_info = 2131954671;
        public static final int tm_purchase_menu_item_share = 2131954672;
        public static final int tm_purchase_multiple_dates;
        public static final int tm_purchase_start_date_with_tba;
        public static final int tm_purchase_streaming_date;
        public static final int tm_purchase_subtitle;
        public static final int tm_purchase_tba;
        public static final int tm_release_tickets;
        public static final int tm_release_tickets_message;
        public static final int tm_share_via;
        public static final int tm_sorry;
        public static final int tm_ticket_selection_error;
        public static final int tm_timed_entry_format;
        public static final int tm_timer_dialog_message;

        static {
            tm_back = 2131954608;
            tm_cancel = 2131954612;
            tm_done = 2131954627;
            tm_ok = 2131954661;
            tm_purchase_date_parse = 2131954666;
            tm_purchase_default_date = 2131954667;
            tm_purchase_empty = 2131954668;
            tm_purchase_multiple_dates = 2131954673;
            tm_purchase_start_date_with_tba = 2131954674;
            tm_purchase_streaming_date = 2131954675;
            tm_purchase_subtitle = 2131954676;
            tm_purchase_tba = 2131954677;
            tm_release_tickets = 2131954680;
            tm_release_tickets_message = 2131954681;
            tm_share_via = 2131954686;
            tm_sorry = 2131954688;
            tm_ticket_selection_error = 2131954697;
            tm_timed_entry_format = 2131954699;
            tm_timer_dialog_message = 2131954700;
        }

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2132017163;
        public static final int NoActionBar = 2132017555;
        public static final int ThemeOverlay_App_Toolbar = 2132017982;
        public static final int Theme_TicketmasterMarketplace = 2132017979;
        public static final int TmToolbarCartTimerStyle = 2132018106;
        public static final int TmToolbarSubTitleStyle = 2132018107;
        public static final int TmToolbarTitleStyle = 2132018108;
        public static final int Widget_App_Toolbar = 2132018123;

        private style() {}
    }
}
