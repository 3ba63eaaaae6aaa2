package com.calrania.feesdk;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int explain=0x7f020000;
        public static int ic_launcher=0x7f020001;
        public static int radio_off=0x7f020002;
        public static int radio_on=0x7f020003;
        public static int radiobutton=0x7f020004;
        public static int sq_btnchongzhi=0x7f020005;
        public static int sq_btnchongzhi_selected=0x7f020006;
        public static int sq_edittextbg=0x7f020007;
        public static int sq_pay_gridviewbg=0x7f020008;
        public static int sq_pay_shuoming=0x7f020009;
        public static int sq_paybg=0x7f02000a;
        public static int sq_paytype_gamesberry=0x7f02000b;
        public static int sq_paytype_gashbillingker=0x7f02000c;
        public static int sq_paytype_gashbillingmyr=0x7f02000d;
        public static int sq_paytype_gashbillingtwd=0x7f02000e;
        public static int sq_paytype_gashcard=0x7f02000f;
        public static int sq_paytype_gashpoint=0x7f020010;
        public static int sq_paytype_google=0x7f020011;
        public static int sq_paytype_kt=0x7f020012;
        public static int sq_paytype_mol=0x7f020013;
        public static int sq_paytype_molpoint=0x7f020014;
        public static int sq_paytype_mycardbilling=0x7f020015;
        public static int sq_paytype_mycardingame=0x7f020016;
        public static int sq_paytype_mycardpoint=0x7f020017;
        public static int sq_paytype_paypal=0x7f020018;
        public static int sq_paytype_renlalio=0x7f020019;
        public static int sq_paytype_test=0x7f02001a;
        public static int sq_paytype_tstore=0x7f02001b;
        public static int sqfee_maintitlebg=0x7f02001c;
        public static int sqpay_chongzhi_bg=0x7f02001d;
        public static int sqpay_pay_progress_bg=0x7f02001e;
        public static int sqpay_progress=0x7f02001f;
        public static int sqpay_progress_image=0x7f020020;
    }
    public static final class id {
        public static int linearLayout1=0x7f050011;
        public static int linearLayout2=0x7f050013;
        public static int message=0x7f050003;
        public static int paypal_progress_layout=0x7f050000;
        public static int scrollView1=0x7f05000d;
        public static int sq_paytypeitem=0x7f050006;
        public static int calrania_webview=0x7f05001c;
        public static int sqpay_card_button=0x7f050015;
        public static int sqpay_card_edit1=0x7f050012;
        public static int sqpay_card_edit2=0x7f050014;
        public static int sqpay_card_ingame_progress_layout=0x7f050016;
        public static int sqpay_card_ingame_progressbar=0x7f050017;
        public static int sqpay_explain_progress_layout=0x7f050004;
        public static int sqpay_main_text=0x7f050008;
        public static int sqpay_main_title=0x7f050007;
        public static int sqpay_message_button=0x7f050009;
        public static int sqpay_mycard_radiogroup1=0x7f05000e;
        public static int sqpay_mycard_radiogroup2=0x7f05000f;
        public static int sqpay_paypal_progressbar=0x7f050001;
        public static int sqpay_paytypegridview=0x7f05000a;
        public static int sqpay_progress_layout=0x7f05000b;
        public static int sqpay_progressbar=0x7f05000c;
        public static int sqpay_renlalio_button=0x7f05001a;
        public static int sqpay_renlalio_edit1=0x7f050018;
        public static int sqpay_renlalio_edit2=0x7f050019;
        public static int sqpay_renlalio_progress_layout=0x7f05001b;
        public static int sqpay_renlalio_progressbar=0x7f050005;
        public static int sqweb_progress_layout=0x7f05001d;
        public static int sqweb_progressbar=0x7f05001e;
        public static int textView1=0x7f050010;
        public static int title=0x7f050002;
    }
    public static final class layout {
        public static int paypal_loading=0x7f030000;
        public static int sqpay_explain=0x7f030001;
        public static int sqpay_item=0x7f030002;
        public static int sqpay_main=0x7f030003;
        public static int sqpay_mycard_billing=0x7f030004;
        public static int sqpay_mycard_ingame=0x7f030005;
        public static int sqpay_renlalio=0x7f030006;
        public static int sqpay_webview=0x7f030007;
    }
    public static final class string {
        public static int sqpay_MyCardFEE=0x7f04000d;
        public static int sqpay_TPCardFEE=0x7f04000e;
        public static int sqpay_app_name=0x7f040000;
        public static int sqpay_cardnum1=0x7f04000f;
        public static int sqpay_cardnum1please=0x7f040011;
        public static int sqpay_cardnum2=0x7f040010;
        public static int sqpay_cardnum2please=0x7f040012;
        public static int sqpay_cardselpayment=0x7f040014;
        public static int sqpay_cardselprice=0x7f040015;
        public static int sqpay_changemode=0x7f040002;
        public static int sqpay_confirmcard=0x7f040013;
        public static int sqpay_failed=0x7f040017;
        public static int sqpay_gamesberry=0x7f04000b;
        public static int sqpay_gash=0x7f040009;
        public static int sqpay_google=0x7f040004;
        public static int sqpay_mol=0x7f04000a;
        public static int sqpay_mycardbilling=0x7f040006;
        public static int sqpay_mycardingame=0x7f040007;
        public static int sqpay_mycardpoint=0x7f040008;
        public static int sqpay_paypal=0x7f040005;
        public static int sqpay_success=0x7f040016;
        public static int sqpay_title=0x7f040001;
        public static int sqpay_title_tip=0x7f040003;
        public static int sqpay_waiting=0x7f04000c;
    }
}
