// Stand-in for the Facebook SDK's resource class: the non-final fields that ane.ResHandle
// rewrites with the host app's ids.
package com.facebook.android;

public final class R {
    public static final class attr {
        public static int confirm_logout;
        public static int done_button_background;
        public static int done_button_text;
        public static int extra_fields;
        public static int fetch_user_info;
        public static int is_cropped;
        public static int login_text;
        public static int logout_text;
        public static int multi_select;
        public static int preset_size;
        public static int radius_in_meters;
        public static int results_limit;
        public static int search_text;
        public static int show_pictures;
        public static int show_search_box;
        public static int show_title_bar;
        public static int title_bar_background;
        public static int title_text;
    }
    public static final class color {
        public static int com_facebook_blue;
        public static int com_facebook_loginview_text_color;
        public static int com_facebook_picker_search_bar_background;
        public static int com_facebook_picker_search_bar_text;
        public static int com_facebook_usersettingsfragment_connected_shadow_color;
        public static int com_facebook_usersettingsfragment_connected_text_color;
        public static int com_facebook_usersettingsfragment_not_connected_text_color;
    }
    public static final class dimen {
        public static int com_facebook_loginview_compound_drawable_padding;
        public static int com_facebook_loginview_padding_bottom;
        public static int com_facebook_loginview_padding_left;
        public static int com_facebook_loginview_padding_right;
        public static int com_facebook_loginview_padding_top;
        public static int com_facebook_loginview_text_size;
        public static int com_facebook_picker_divider_width;
        public static int com_facebook_picker_place_image_size;
        public static int com_facebook_profilepictureview_preset_size_large;
        public static int com_facebook_profilepictureview_preset_size_normal;
        public static int com_facebook_profilepictureview_preset_size_small;
        public static int com_facebook_usersettingsfragment_profile_picture_height;
        public static int com_facebook_usersettingsfragment_profile_picture_width;
    }
    public static final class drawable {
        public static int com_facebook_button_blue;
        public static int com_facebook_button_blue_focused;
        public static int com_facebook_button_blue_normal;
        public static int com_facebook_button_blue_pressed;
        public static int com_facebook_button_check;
        public static int com_facebook_button_check_off;
        public static int com_facebook_button_check_on;
        public static int com_facebook_button_grey_focused;
        public static int com_facebook_button_grey_normal;
        public static int com_facebook_button_grey_pressed;
        public static int com_facebook_close;
        public static int com_facebook_inverse_icon;
        public static int com_facebook_list_divider;
        public static int com_facebook_list_section_header_background;
        public static int com_facebook_loginbutton_silver;
        public static int com_facebook_logo;
        public static int com_facebook_picker_default_separator_color;
        public static int com_facebook_picker_item_background;
        public static int com_facebook_picker_list_focused;
        public static int com_facebook_picker_list_longpressed;
        public static int com_facebook_picker_list_pressed;
        public static int com_facebook_picker_list_selector;
        public static int com_facebook_picker_list_selector_background_transition;
        public static int com_facebook_picker_list_selector_disabled;
        public static int com_facebook_picker_magnifier;
        public static int com_facebook_picker_top_button;
        public static int com_facebook_place_default_icon;
        public static int com_facebook_profile_default_icon;
        public static int com_facebook_profile_picture_blank_portrait;
        public static int com_facebook_profile_picture_blank_square;
        public static int com_facebook_top_background;
        public static int com_facebook_top_button;
        public static int com_facebook_usersettingsfragment_background_gradient;
    }
    public static final class id {
        public static int com_facebook_login_activity_progress_bar;
        public static int com_facebook_picker_activity_circle;
        public static int com_facebook_picker_checkbox;
        public static int com_facebook_picker_checkbox_stub;
        public static int com_facebook_picker_divider;
        public static int com_facebook_picker_done_button;
        public static int com_facebook_picker_image;
        public static int com_facebook_picker_list_section_header;
        public static int com_facebook_picker_list_view;
        public static int com_facebook_picker_profile_pic_stub;
        public static int com_facebook_picker_row_activity_circle;
        public static int com_facebook_picker_search_text;
        public static int com_facebook_picker_title;
        public static int com_facebook_picker_title_bar;
        public static int com_facebook_picker_title_bar_stub;
        public static int com_facebook_picker_top_bar;
        public static int com_facebook_search_bar_view;
        public static int com_facebook_usersettingsfragment_login_button;
        public static int com_facebook_usersettingsfragment_logo_image;
        public static int com_facebook_usersettingsfragment_profile_name;
        public static int large;
        public static int normal;
        public static int picker_subtitle;
        public static int small;
    }
    public static final class layout {
        public static int com_facebook_friendpickerfragment;
        public static int com_facebook_login_activity_layout;
        public static int com_facebook_picker_activity_circle_row;
        public static int com_facebook_picker_checkbox;
        public static int com_facebook_picker_image;
        public static int com_facebook_picker_list_row;
        public static int com_facebook_picker_list_section_header;
        public static int com_facebook_picker_search_box;
        public static int com_facebook_picker_title_bar;
        public static int com_facebook_picker_title_bar_stub;
        public static int com_facebook_placepickerfragment;
        public static int com_facebook_placepickerfragment_list_row;
        public static int com_facebook_search_bar_layout;
        public static int com_facebook_usersettingsfragment;
    }
    public static final class string {
        public static int com_facebook_choose_friends;
        public static int com_facebook_dialogloginactivity_ok_button;
        public static int com_facebook_internet_permission_error_message;
        public static int com_facebook_internet_permission_error_title;
        public static int com_facebook_loading;
        public static int com_facebook_loginview_cancel_action;
        public static int com_facebook_loginview_log_in_button;
        public static int com_facebook_loginview_log_out_action;
        public static int com_facebook_loginview_log_out_button;
        public static int com_facebook_loginview_logged_in_as;
        public static int com_facebook_loginview_logged_in_using_facebook;
        public static int com_facebook_logo_content_description;
        public static int com_facebook_nearby;
        public static int com_facebook_picker_done_button_text;
        public static int com_facebook_placepicker_subtitle_catetory_only_format;
        public static int com_facebook_placepicker_subtitle_format;
        public static int com_facebook_placepicker_subtitle_were_here_only_format;
        public static int com_facebook_requesterror_password_changed;
        public static int com_facebook_requesterror_permissions;
        public static int com_facebook_requesterror_reconnect;
        public static int com_facebook_requesterror_relogin;
        public static int com_facebook_requesterror_web_login;
        public static int com_facebook_usersettingsfragment_log_in_button;
        public static int com_facebook_usersettingsfragment_logged_in;
        public static int com_facebook_usersettingsfragment_not_logged_in;
    }
    public static final class style {
        public static int com_facebook_loginview_default_style;
        public static int com_facebook_loginview_silver_style;
    }
    public static final class styleable {
        public static int[] com_facebook_friend_picker_fragment;
        public static int com_facebook_friend_picker_fragment_multi_select;
        public static int[] com_facebook_login_view;
        public static int com_facebook_login_view_confirm_logout;
        public static int com_facebook_login_view_fetch_user_info;
        public static int com_facebook_login_view_login_text;
        public static int com_facebook_login_view_logout_text;
        public static int[] com_facebook_picker_fragment;
        public static int com_facebook_picker_fragment_done_button_background;
        public static int com_facebook_picker_fragment_done_button_text;
        public static int com_facebook_picker_fragment_extra_fields;
        public static int com_facebook_picker_fragment_show_pictures;
        public static int com_facebook_picker_fragment_show_title_bar;
        public static int com_facebook_picker_fragment_title_bar_background;
        public static int com_facebook_picker_fragment_title_text;
        public static int[] com_facebook_place_picker_fragment;
        public static int com_facebook_place_picker_fragment_radius_in_meters;
        public static int com_facebook_place_picker_fragment_results_limit;
        public static int com_facebook_place_picker_fragment_search_text;
        public static int com_facebook_place_picker_fragment_show_search_box;
        public static int[] com_facebook_profile_picture_view;
        public static int com_facebook_profile_picture_view_is_cropped;
        public static int com_facebook_profile_picture_view_preset_size;
    }
}
