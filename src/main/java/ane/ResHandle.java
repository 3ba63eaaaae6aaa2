/*
 * Copies resource IDs out of the host application's generated R classes into static fields of
 * three library R classes, one name at a time. setResourctID is the single entry point. After a
 * two-field check that can skip everything, it calls getResourceId or getResourceArray for each
 * name. Both helpers load <host package>.R$<type> by reflection and read the public static field
 * of that name. A failed lookup yields -1 or null, and the library field then keeps its compiled
 * value. The fields are shared static state, so library reads made before this call see the
 * compiled numbers.
 */
package ane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.sq.login.R;

import java.lang.reflect.Field;

/**
 * Rewrites the static resource-ID fields of three bundled R classes with the values that carry the
 * same names in the R classes generated for the host application's package. The three classes are
 * com.sq.login.R, com.facebook.android.R and com.calrania.feesdk.R. Code in those packages reads its
 * IDs from its own R fields. Once this has run, a layout, string, drawable or view lookup made
 * through those fields resolves against the resources actually packaged into the running app, not
 * against the numbers fixed when the library was compiled.
 */
public class ResHandle {
	/**
	 * The method mutates static fields and returns nothing. An unresolved name never raises out of
	 * it, because both helpers catch every Exception and return a sentinel instead. Assignments
	 * like the ones below compile only because the library R fields are static and not final. The
	 * same fact means the library code reads them at run time instead of having the numbers
	 * inlined as constants, so every read after this call sees the replaced values.
	 */
	public static void setResourctID(FREContext context, String TAG){
		// Returns before any rewriting when two login IDs already equal what the AIR context
		// reports for them. After a run in which both rewrites further down succeed with those
		// same numbers, a second call stops here. Only these two fields are sampled. When they
		// match, no other field is examined or touched. The check asks the context through
		// getResourceId with a "type.name" string, while the rewrite uses reflection on the host R
		// classes, so the early return relies on both routes agreeing for these two names.
		if(R.id.sq_username == context.getResourceId("id.sq_username")&&
				R.id.sq_userpwd == context.getResourceId("id.sq_userpwd")){
			return;
		}
		// One scratch int serves every int lookup. Each pair of lines overwrites it and tests it
		// straight away, so no value can carry over from one name to the next.
		int newID;
		// The attr entries target com.facebook.android.R.attr. For host package a.b, this call
		// loads class a.b.R$attr and reads its field confirm_logout. In every pair the name string
		// and the assigned field are spelled identically. If a pair's spellings differed, one
		// resource's ID would be copied silently into another resource's field, and nothing here
		// would report it.
		newID = getResourceId(context, "attr", "confirm_logout");
		// The -1 test is the only guard. getResourceId returns -1 on every failure, so a name the
		// host lacks leaves the compiled number in place rather than writing -1 into the library
		// field. A resolved value that equalled -1 would be treated the same way and not copied.
		if(newID != -1){com.facebook.android.R.attr.confirm_logout = newID;}
		newID = getResourceId(context, "attr", "done_button_background");
		if(newID != -1){com.facebook.android.R.attr.done_button_background = newID;}
		newID = getResourceId(context, "attr", "done_button_text");
		if(newID != -1){com.facebook.android.R.attr.done_button_text = newID;}
		newID = getResourceId(context, "attr", "extra_fields");
		if(newID != -1){com.facebook.android.R.attr.extra_fields = newID;}
		newID = getResourceId(context, "attr", "fetch_user_info");
		if(newID != -1){com.facebook.android.R.attr.fetch_user_info = newID;}
		newID = getResourceId(context, "attr", "is_cropped");
		if(newID != -1){com.facebook.android.R.attr.is_cropped = newID;}
		newID = getResourceId(context, "attr", "login_text");
		if(newID != -1){com.facebook.android.R.attr.login_text = newID;}
		newID = getResourceId(context, "attr", "logout_text");
		if(newID != -1){com.facebook.android.R.attr.logout_text = newID;}
		newID = getResourceId(context, "attr", "multi_select");
		if(newID != -1){com.facebook.android.R.attr.multi_select = newID;}
		newID = getResourceId(context, "attr", "preset_size");
		if(newID != -1){com.facebook.android.R.attr.preset_size = newID;}
		newID = getResourceId(context, "attr", "radius_in_meters");
		if(newID != -1){com.facebook.android.R.attr.radius_in_meters = newID;}
		newID = getResourceId(context, "attr", "results_limit");
		if(newID != -1){com.facebook.android.R.attr.results_limit = newID;}
		newID = getResourceId(context, "attr", "search_text");
		if(newID != -1){com.facebook.android.R.attr.search_text = newID;}
		newID = getResourceId(context, "attr", "show_pictures");
		if(newID != -1){com.facebook.android.R.attr.show_pictures = newID;}
		newID = getResourceId(context, "attr", "show_search_box");
		if(newID != -1){com.facebook.android.R.attr.show_search_box = newID;}
		newID = getResourceId(context, "attr", "show_title_bar");
		if(newID != -1){com.facebook.android.R.attr.show_title_bar = newID;}
		newID = getResourceId(context, "attr", "title_bar_background");
		if(newID != -1){com.facebook.android.R.attr.title_bar_background = newID;}
		newID = getResourceId(context, "attr", "title_text");
		if(newID != -1){com.facebook.android.R.attr.title_text = newID;}
		
		// Color IDs come from the host's R$color class. Each entry stands alone. A failed name
		// only adds a noResourceId log line and the next pair still runs, so one call can leave
		// the library with a mix of host IDs and compiled IDs.
		newID = getResourceId(context, "color", "com_facebook_blue");
		if(newID != -1){com.facebook.android.R.color.com_facebook_blue = newID;}
		newID = getResourceId(context, "color", "com_facebook_loginview_text_color");
		if(newID != -1){com.facebook.android.R.color.com_facebook_loginview_text_color = newID;}
		newID = getResourceId(context, "color", "com_facebook_picker_search_bar_background");
		if(newID != -1){com.facebook.android.R.color.com_facebook_picker_search_bar_background = newID;}
		newID = getResourceId(context, "color", "com_facebook_picker_search_bar_text");
		if(newID != -1){com.facebook.android.R.color.com_facebook_picker_search_bar_text = newID;}
		newID = getResourceId(context, "color", "com_facebook_usersettingsfragment_connected_shadow_color");
		if(newID != -1){com.facebook.android.R.color.com_facebook_usersettingsfragment_connected_shadow_color = newID;}
		newID = getResourceId(context, "color", "com_facebook_usersettingsfragment_connected_text_color");
		if(newID != -1){com.facebook.android.R.color.com_facebook_usersettingsfragment_connected_text_color = newID;}
		newID = getResourceId(context, "color", "com_facebook_usersettingsfragment_not_connected_text_color");
		if(newID != -1){com.facebook.android.R.color.com_facebook_usersettingsfragment_not_connected_text_color = newID;}
		
		// Dimension IDs come from R$dimen. Only the integer ID moves into the library field. The
		// method never reads the dimension, color or string values themselves, just the numbers
		// that name them.
		newID = getResourceId(context, "dimen", "com_facebook_loginview_compound_drawable_padding");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_loginview_compound_drawable_padding = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_loginview_padding_bottom");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_loginview_padding_bottom = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_loginview_padding_left");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_loginview_padding_left = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_loginview_padding_right");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_loginview_padding_right = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_loginview_padding_top");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_loginview_padding_top = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_loginview_text_size");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_loginview_text_size = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_picker_divider_width");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_picker_divider_width = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_picker_place_image_size");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_picker_place_image_size = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_profilepictureview_preset_size_large");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_profilepictureview_preset_size_large = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_profilepictureview_preset_size_normal");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_profilepictureview_preset_size_normal = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_profilepictureview_preset_size_small");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_profilepictureview_preset_size_small = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_usersettingsfragment_profile_picture_height");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_usersettingsfragment_profile_picture_height = newID;}
		newID = getResourceId(context, "dimen", "com_facebook_usersettingsfragment_profile_picture_width");
		if(newID != -1){com.facebook.android.R.dimen.com_facebook_usersettingsfragment_profile_picture_width = newID;}
		
		// Drawable IDs come from R$drawable. Every call here loads that nested class again by
		// name. The JVM returns the already-loaded class after the first time, so the repeated
		// Class.forName calls cost a lookup each but load nothing new.
		newID = getResourceId(context, "drawable", "com_facebook_button_blue");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_blue = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_blue_focused");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_blue_focused = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_blue_normal");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_blue_normal = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_blue_pressed");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_blue_pressed = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_check");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_check = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_check_off");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_check_off = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_check_on");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_check_on = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_grey_focused");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_grey_focused = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_grey_normal");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_grey_normal = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_button_grey_pressed");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_button_grey_pressed = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_close");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_close = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_inverse_icon");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_inverse_icon = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_list_divider");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_list_divider = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_list_section_header_background");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_list_section_header_background = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_loginbutton_silver");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_loginbutton_silver = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_logo");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_logo = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_default_separator_color");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_default_separator_color = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_item_background");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_item_background = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_list_focused");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_list_focused = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_list_longpressed");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_list_longpressed = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_list_pressed");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_list_pressed = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_list_selector");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_list_selector = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_list_selector_background_transition");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_list_selector_background_transition = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_list_selector_disabled");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_list_selector_disabled = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_magnifier");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_magnifier = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_picker_top_button");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_picker_top_button = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_place_default_icon");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_place_default_icon = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_profile_default_icon");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_profile_default_icon = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_profile_picture_blank_portrait");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_profile_picture_blank_portrait = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_profile_picture_blank_square");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_profile_picture_blank_square = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_top_background");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_top_background = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_top_button");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_top_button = newID;}
		newID = getResourceId(context, "drawable", "com_facebook_usersettingsfragment_background_gradient");
		if(newID != -1){com.facebook.android.R.drawable.com_facebook_usersettingsfragment_background_gradient = newID;}
		
		// View IDs come from R$id. Each entry copies exactly one number, for example the host's
		// R$id.com_facebook_picker_checkbox into
		// com.facebook.android.R.id.com_facebook_picker_checkbox, and the order of the pairs has
		// no effect on the result.
		newID = getResourceId(context, "id", "com_facebook_login_activity_progress_bar");
		if(newID != -1){com.facebook.android.R.id.com_facebook_login_activity_progress_bar = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_activity_circle");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_activity_circle = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_checkbox");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_checkbox = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_checkbox_stub");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_checkbox_stub = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_divider");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_divider = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_done_button");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_done_button = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_image");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_image = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_list_section_header");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_list_section_header = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_list_view");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_list_view = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_profile_pic_stub");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_profile_pic_stub = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_row_activity_circle");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_row_activity_circle = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_search_text");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_search_text = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_title");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_title = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_title_bar");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_title_bar = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_title_bar_stub");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_title_bar_stub = newID;}
		newID = getResourceId(context, "id", "com_facebook_picker_top_bar");
		if(newID != -1){com.facebook.android.R.id.com_facebook_picker_top_bar = newID;}
		newID = getResourceId(context, "id", "com_facebook_search_bar_view");
		if(newID != -1){com.facebook.android.R.id.com_facebook_search_bar_view = newID;}
		newID = getResourceId(context, "id", "com_facebook_usersettingsfragment_login_button");
		if(newID != -1){com.facebook.android.R.id.com_facebook_usersettingsfragment_login_button = newID;}
		newID = getResourceId(context, "id", "com_facebook_usersettingsfragment_logo_image");
		if(newID != -1){com.facebook.android.R.id.com_facebook_usersettingsfragment_logo_image = newID;}
		newID = getResourceId(context, "id", "com_facebook_usersettingsfragment_profile_name");
		if(newID != -1){com.facebook.android.R.id.com_facebook_usersettingsfragment_profile_name = newID;}
		// The short names large, normal and small are resolved in R$id exactly like the long ones.
		// getField matches the full name exactly, so each resolves to the host's single R$id field
		// of that name, whichever resource declared it.
		newID = getResourceId(context, "id", "large");
		if(newID != -1){com.facebook.android.R.id.large = newID;}
		newID = getResourceId(context, "id", "normal");
		if(newID != -1){com.facebook.android.R.id.normal = newID;}
		newID = getResourceId(context, "id", "picker_subtitle");
		if(newID != -1){com.facebook.android.R.id.picker_subtitle = newID;}
		newID = getResourceId(context, "id", "small");
		if(newID != -1){com.facebook.android.R.id.small = newID;}
		
		// Layout IDs come from R$layout. As with every group, a layout the host does not define
		// keeps its compiled number in com.facebook.android.R.layout. Only the failure log under
		// noResourceId shows that this happened.
		newID = getResourceId(context, "layout", "com_facebook_friendpickerfragment");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_friendpickerfragment = newID;}
		newID = getResourceId(context, "layout", "com_facebook_login_activity_layout");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_login_activity_layout = newID;}
		newID = getResourceId(context, "layout", "com_facebook_picker_activity_circle_row");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_picker_activity_circle_row = newID;}
		newID = getResourceId(context, "layout", "com_facebook_picker_checkbox");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_picker_checkbox = newID;}
		newID = getResourceId(context, "layout", "com_facebook_picker_image");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_picker_image = newID;}
		newID = getResourceId(context, "layout", "com_facebook_picker_list_row");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_picker_list_row = newID;}
		newID = getResourceId(context, "layout", "com_facebook_picker_list_section_header");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_picker_list_section_header = newID;}
		newID = getResourceId(context, "layout", "com_facebook_picker_search_box");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_picker_search_box = newID;}
		newID = getResourceId(context, "layout", "com_facebook_picker_title_bar");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_picker_title_bar = newID;}
		newID = getResourceId(context, "layout", "com_facebook_picker_title_bar_stub");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_picker_title_bar_stub = newID;}
		newID = getResourceId(context, "layout", "com_facebook_placepickerfragment");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_placepickerfragment = newID;}
		newID = getResourceId(context, "layout", "com_facebook_placepickerfragment_list_row");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_placepickerfragment_list_row = newID;}
		newID = getResourceId(context, "layout", "com_facebook_search_bar_layout");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_search_bar_layout = newID;}
		newID = getResourceId(context, "layout", "com_facebook_usersettingsfragment");
		if(newID != -1){com.facebook.android.R.layout.com_facebook_usersettingsfragment = newID;}
		
		// String IDs come from R$string. The first argument selects the nested class, so the same
		// name under two types, such as sq_back as a drawable and as a string later on, reads two
		// unrelated fields.
		newID = getResourceId(context, "string", "com_facebook_choose_friends");
		if(newID != -1){com.facebook.android.R.string.com_facebook_choose_friends = newID;}
		newID = getResourceId(context, "string", "com_facebook_dialogloginactivity_ok_button");
		if(newID != -1){com.facebook.android.R.string.com_facebook_dialogloginactivity_ok_button = newID;}
		newID = getResourceId(context, "string", "com_facebook_internet_permission_error_message");
		if(newID != -1){com.facebook.android.R.string.com_facebook_internet_permission_error_message = newID;}
		newID = getResourceId(context, "string", "com_facebook_internet_permission_error_title");
		if(newID != -1){com.facebook.android.R.string.com_facebook_internet_permission_error_title = newID;}
		newID = getResourceId(context, "string", "com_facebook_loading");
		if(newID != -1){com.facebook.android.R.string.com_facebook_loading = newID;}
		newID = getResourceId(context, "string", "com_facebook_loginview_cancel_action");
		if(newID != -1){com.facebook.android.R.string.com_facebook_loginview_cancel_action = newID;}
		newID = getResourceId(context, "string", "com_facebook_loginview_log_in_button");
		if(newID != -1){com.facebook.android.R.string.com_facebook_loginview_log_in_button = newID;}
		newID = getResourceId(context, "string", "com_facebook_loginview_log_out_action");
		if(newID != -1){com.facebook.android.R.string.com_facebook_loginview_log_out_action = newID;}
		newID = getResourceId(context, "string", "com_facebook_loginview_log_out_button");
		if(newID != -1){com.facebook.android.R.string.com_facebook_loginview_log_out_button = newID;}
		newID = getResourceId(context, "string", "com_facebook_loginview_logged_in_as");
		if(newID != -1){com.facebook.android.R.string.com_facebook_loginview_logged_in_as = newID;}
		newID = getResourceId(context, "string", "com_facebook_loginview_logged_in_using_facebook");
		if(newID != -1){com.facebook.android.R.string.com_facebook_loginview_logged_in_using_facebook = newID;}
		newID = getResourceId(context, "string", "com_facebook_logo_content_description");
		if(newID != -1){com.facebook.android.R.string.com_facebook_logo_content_description = newID;}
		newID = getResourceId(context, "string", "com_facebook_nearby");
		if(newID != -1){com.facebook.android.R.string.com_facebook_nearby = newID;}
		newID = getResourceId(context, "string", "com_facebook_picker_done_button_text");
		if(newID != -1){com.facebook.android.R.string.com_facebook_picker_done_button_text = newID;}
		// The name is passed exactly as written, including its spelling. getField matches it
		// character for character against the host's R$string, so the host's field must carry this
		// exact name for the copy to happen.
		newID = getResourceId(context, "string", "com_facebook_placepicker_subtitle_catetory_only_format");
		if(newID != -1){com.facebook.android.R.string.com_facebook_placepicker_subtitle_catetory_only_format = newID;}
		newID = getResourceId(context, "string", "com_facebook_placepicker_subtitle_format");
		if(newID != -1){com.facebook.android.R.string.com_facebook_placepicker_subtitle_format = newID;}
		newID = getResourceId(context, "string", "com_facebook_placepicker_subtitle_were_here_only_format");
		if(newID != -1){com.facebook.android.R.string.com_facebook_placepicker_subtitle_were_here_only_format = newID;}
		newID = getResourceId(context, "string", "com_facebook_requesterror_password_changed");
		if(newID != -1){com.facebook.android.R.string.com_facebook_requesterror_password_changed = newID;}
		newID = getResourceId(context, "string", "com_facebook_requesterror_permissions");
		if(newID != -1){com.facebook.android.R.string.com_facebook_requesterror_permissions = newID;}
		newID = getResourceId(context, "string", "com_facebook_requesterror_reconnect");
		if(newID != -1){com.facebook.android.R.string.com_facebook_requesterror_reconnect = newID;}
		newID = getResourceId(context, "string", "com_facebook_requesterror_relogin");
		if(newID != -1){com.facebook.android.R.string.com_facebook_requesterror_relogin = newID;}
		newID = getResourceId(context, "string", "com_facebook_requesterror_web_login");
		if(newID != -1){com.facebook.android.R.string.com_facebook_requesterror_web_login = newID;}
		newID = getResourceId(context, "string", "com_facebook_usersettingsfragment_log_in_button");
		if(newID != -1){com.facebook.android.R.string.com_facebook_usersettingsfragment_log_in_button = newID;}
		newID = getResourceId(context, "string", "com_facebook_usersettingsfragment_logged_in");
		if(newID != -1){com.facebook.android.R.string.com_facebook_usersettingsfragment_logged_in = newID;}
		newID = getResourceId(context, "string", "com_facebook_usersettingsfragment_not_logged_in");
		if(newID != -1){com.facebook.android.R.string.com_facebook_usersettingsfragment_not_logged_in = newID;}
		
		// Style IDs come from R$style. Only two entries exist for this library, and each is copied
		// on the same success-only rule as everything above.
		newID = getResourceId(context, "style", "com_facebook_loginview_default_style");
		if(newID != -1){com.facebook.android.R.style.com_facebook_loginview_default_style = newID;}
		newID = getResourceId(context, "style", "com_facebook_loginview_silver_style");
		if(newID != -1){com.facebook.android.R.style.com_facebook_loginview_silver_style = newID;}
		
		// newArr holds the int[] styleable arrays. These need getResourceArray because
		// getResourceId casts the field value to Integer. On an int[] field that cast throws
		// ClassCastException, which is caught, so the int helper would only ever return -1 for an
		// array.
		int[] newArr;
		// The array lookup returns null on any failure, and the null test then keeps the compiled
		// array. R$styleable mixes int[] arrays with int index fields, and this block alternates
		// between the two helpers according to the field type.
		newArr = getResourceArray(context, "styleable", "com_facebook_friend_picker_fragment");
		if(newArr != null){com.facebook.android.R.styleable.com_facebook_friend_picker_fragment = newArr;}
		// Styleable index fields are plain int fields in R$styleable, so the int helper reads
		// them. Each holds a position within the array fetched just above. Arrays and indices are
		// replaced independently: the array is replaced only on a non-null result, and each index
		// only on a result other than -1.
		newID =  getResourceId(context, "styleable", "com_facebook_friend_picker_fragment_multi_select");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_friend_picker_fragment_multi_select = newID;}
		// com_facebook_login_view is followed by its four index fields. Each one is looked up by
		// its full flattened name, for example com_facebook_login_view_confirm_logout, not by the
		// attribute name alone.
		newArr = getResourceArray(context, "styleable", "com_facebook_login_view");
		if(newArr != null){com.facebook.android.R.styleable.com_facebook_login_view = newArr;}
		newID =  getResourceId(context, "styleable", "com_facebook_login_view_confirm_logout");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_login_view_confirm_logout = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_login_view_fetch_user_info");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_login_view_fetch_user_info = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_login_view_login_text");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_login_view_login_text = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_login_view_logout_text");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_login_view_logout_text = newID;}
		// com_facebook_picker_fragment and the seven index fields after it follow the same
		// array-then-indices pattern. A failure for any one of them affects only that field.
		newArr = getResourceArray(context, "styleable", "com_facebook_picker_fragment");
		if(newArr != null){com.facebook.android.R.styleable.com_facebook_picker_fragment = newArr;}
		newID =  getResourceId(context, "styleable", "com_facebook_picker_fragment_done_button_background");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_picker_fragment_done_button_background = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_picker_fragment_done_button_text");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_picker_fragment_done_button_text = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_picker_fragment_extra_fields");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_picker_fragment_extra_fields = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_picker_fragment_show_pictures");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_picker_fragment_show_pictures = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_picker_fragment_show_title_bar");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_picker_fragment_show_title_bar = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_picker_fragment_title_bar_background");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_picker_fragment_title_bar_background = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_picker_fragment_title_text");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_picker_fragment_title_text = newID;}
		// com_facebook_place_picker_fragment and its four index fields. These are read from the
		// same host R$styleable class as every other styleable entry in this method.
		newArr = getResourceArray(context, "styleable", "com_facebook_place_picker_fragment");
		if(newArr != null){com.facebook.android.R.styleable.com_facebook_place_picker_fragment = newArr;}
		newID =  getResourceId(context, "styleable", "com_facebook_place_picker_fragment_radius_in_meters");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_place_picker_fragment_radius_in_meters = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_place_picker_fragment_results_limit");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_place_picker_fragment_results_limit = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_place_picker_fragment_search_text");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_place_picker_fragment_search_text = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_place_picker_fragment_show_search_box");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_place_picker_fragment_show_search_box = newID;}
		// com_facebook_profile_picture_view ends the styleable section with its two index fields,
		// is_cropped and preset_size.
		newArr = getResourceArray(context, "styleable", "com_facebook_profile_picture_view");
		if(newArr != null){com.facebook.android.R.styleable.com_facebook_profile_picture_view = newArr;}
		newID =  getResourceId(context, "styleable", "com_facebook_profile_picture_view_is_cropped");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_profile_picture_view_is_cropped = newID;}
		newID =  getResourceId(context, "styleable", "com_facebook_profile_picture_view_preset_size");
		if(newID != -1){com.facebook.android.R.styleable.com_facebook_profile_picture_view_preset_size = newID;}
		
		// From here the unqualified R is the imported com.sq.login.R. The source is still the
		// host's own nested R classes, reached through the same helper.
		newID =  getResourceId(context, "color", "zicolor");
		if(newID != -1){R.color.zicolor = newID;}
		newID =  getResourceId(context, "drawable", "bg_exit");
		if(newID != -1){R.drawable.bg_exit = newID;}
		newID =  getResourceId(context, "drawable", "btn_cancel");
		if(newID != -1){R.drawable.btn_cancel = newID;}
		newID =  getResourceId(context, "drawable", "btn_ok");
		if(newID != -1){R.drawable.btn_ok = newID;}
		// ic_launcher is looked up again later for com.calrania.feesdk.R.drawable. Both calls read
		// the same host field R$drawable.ic_launcher, so when the lookup succeeds the two library
		// fields end up holding the same number.
		newID =  getResourceId(context, "drawable", "ic_launcher");
		if(newID != -1){R.drawable.ic_launcher = newID;}
		newID =  getResourceId(context, "drawable", "sq_back");
		if(newID != -1){R.drawable.sq_back = newID;}
		newID =  getResourceId(context, "drawable", "sq_back2");
		if(newID != -1){R.drawable.sq_back2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_back2_2");
		if(newID != -1){R.drawable.sq_back2_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_back_2");
		if(newID != -1){R.drawable.sq_back_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_bindemail");
		if(newID != -1){R.drawable.sq_btn_bindemail = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_bindemail2");
		if(newID != -1){R.drawable.sq_btn_bindemail2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_bindemail2_2");
		if(newID != -1){R.drawable.sq_btn_bindemail2_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_bindemail_2");
		if(newID != -1){R.drawable.sq_btn_bindemail_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_bindlater");
		if(newID != -1){R.drawable.sq_btn_bindlater = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_bindlater2");
		if(newID != -1){R.drawable.sq_btn_bindlater2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_bindlater2_2");
		if(newID != -1){R.drawable.sq_btn_bindlater2_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_bindlater_2");
		if(newID != -1){R.drawable.sq_btn_bindlater_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_findpwd");
		if(newID != -1){R.drawable.sq_btn_findpwd = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_findpwd2");
		if(newID != -1){R.drawable.sq_btn_findpwd2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_findpwd2_2");
		if(newID != -1){R.drawable.sq_btn_findpwd2_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_findpwd_2");
		if(newID != -1){R.drawable.sq_btn_findpwd_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_updatepwd");
		if(newID != -1){R.drawable.sq_btn_updatepwd = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_updatepwd2");
		if(newID != -1){R.drawable.sq_btn_updatepwd2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_updatepwd2_2");
		if(newID != -1){R.drawable.sq_btn_updatepwd2_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_btn_updatepwd_2");
		if(newID != -1){R.drawable.sq_btn_updatepwd_2 = newID;}
		// Names that differ only by a suffix, such as sq_edittext_bg, sq_edittext_bg2,
		// sq_edittext_bg2_2 and sq_edittext_bg_2, are four separate host fields. Each is copied
		// only into the library field of exactly the same name.
		newID =  getResourceId(context, "drawable", "sq_edittext_bg");
		if(newID != -1){R.drawable.sq_edittext_bg = newID;}
		newID =  getResourceId(context, "drawable", "sq_edittext_bg2");
		if(newID != -1){R.drawable.sq_edittext_bg2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_edittext_bg2_2");
		if(newID != -1){R.drawable.sq_edittext_bg2_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_edittext_bg_2");
		if(newID != -1){R.drawable.sq_edittext_bg_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_newbg_320_new_2_land");
		if(newID != -1){R.drawable.sq_newbg_320_new_2_land = newID;}
		newID =  getResourceId(context, "drawable", "sq_newbg_320_new_land");
		if(newID != -1){R.drawable.sq_newbg_320_new_land = newID;}
		newID =  getResourceId(context, "drawable", "sq_ok");
		if(newID != -1){R.drawable.sq_ok = newID;}
		newID =  getResourceId(context, "drawable", "sq_ok2");
		if(newID != -1){R.drawable.sq_ok2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_ok2_2");
		if(newID != -1){R.drawable.sq_ok2_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_ok_2");
		if(newID != -1){R.drawable.sq_ok_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_quitzhuce_bindtishi");
		if(newID != -1){R.drawable.sq_quitzhuce_bindtishi = newID;}
		newID =  getResourceId(context, "drawable", "sq_quitzhuce_bindtishi2");
		if(newID != -1){R.drawable.sq_quitzhuce_bindtishi2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_start_new");
		if(newID != -1){R.drawable.sq_start_new = newID;}
		newID =  getResourceId(context, "drawable", "sq_start_new2");
		if(newID != -1){R.drawable.sq_start_new2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_start_new2_2");
		if(newID != -1){R.drawable.sq_start_new2_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_start_new_2");
		if(newID != -1){R.drawable.sq_start_new_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_toumingbg2_land");
		if(newID != -1){R.drawable.sq_toumingbg2_land = newID;}
		newID =  getResourceId(context, "drawable", "sq_toumingbg_land");
		if(newID != -1){R.drawable.sq_toumingbg_land = newID;}
		newID =  getResourceId(context, "drawable", "sq_zhuce_bg");
		if(newID != -1){R.drawable.sq_zhuce_bg = newID;}
		newID =  getResourceId(context, "drawable", "sq_zhuce_bg_2");
		if(newID != -1){R.drawable.sq_zhuce_bg_2 = newID;}
		newID =  getResourceId(context, "drawable", "sq_zhuce_selectedbg");
		if(newID != -1){R.drawable.sq_zhuce_selectedbg = newID;}
		newID =  getResourceId(context, "drawable", "sq_zhuce_selectedbg_2");
		if(newID != -1){R.drawable.sq_zhuce_selectedbg_2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_bindemail");
		if(newID != -1){R.drawable.sqlogin_bindemail = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_bindemail2");
		if(newID != -1){R.drawable.sqlogin_bindemail2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_bindemail_after");
		if(newID != -1){R.drawable.sqlogin_bindemail_after = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_bindemail_after2");
		if(newID != -1){R.drawable.sqlogin_bindemail_after2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_btnback");
		if(newID != -1){R.drawable.sqlogin_btnback = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_btnback2");
		if(newID != -1){R.drawable.sqlogin_btnback2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_btnok");
		if(newID != -1){R.drawable.sqlogin_btnok = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_btnok2");
		if(newID != -1){R.drawable.sqlogin_btnok2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_createuser");
		if(newID != -1){R.drawable.sqlogin_createuser = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_createuser2");
		if(newID != -1){R.drawable.sqlogin_createuser2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_edittext");
		if(newID != -1){R.drawable.sqlogin_edittext = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_edittext2");
		if(newID != -1){R.drawable.sqlogin_edittext2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_findpwd");
		if(newID != -1){R.drawable.sqlogin_findpwd = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_findpwd2");
		if(newID != -1){R.drawable.sqlogin_findpwd2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_login");
		if(newID != -1){R.drawable.sqlogin_login = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_startgame");
		if(newID != -1){R.drawable.sqlogin_startgame = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_startgame2");
		if(newID != -1){R.drawable.sqlogin_startgame2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_updatepwd");
		if(newID != -1){R.drawable.sqlogin_updatepwd = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_updatepwd2");
		if(newID != -1){R.drawable.sqlogin_updatepwd2 = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_zhuce");
		if(newID != -1){R.drawable.sqlogin_zhuce = newID;}
		newID =  getResourceId(context, "drawable", "sqlogin_zhuce2");
		if(newID != -1){R.drawable.sqlogin_zhuce2 = newID;}
		newID =  getResourceId(context, "drawable", "sqmain_enter");
		if(newID != -1){R.drawable.sqmain_enter = newID;}
		newID =  getResourceId(context, "drawable", "sqmain_usermanager");
		if(newID != -1){R.drawable.sqmain_usermanager = newID;}
		newID =  getResourceId(context, "drawable", "sqmain_zhuce");
		if(newID != -1){R.drawable.sqmain_zhuce = newID;}
		newID =  getResourceId(context, "drawable", "sqminilogo");
		if(newID != -1){R.drawable.sqminilogo = newID;}
		
		// LinearLayout1 here and linearLayout1 four lines below are different fields.
		// Class.getField compares names case-sensitively, so each is found only under its exact
		// spelling and written into its own field.
		newID =  getResourceId(context, "id", "LinearLayout1");
		if(newID != -1){R.id.LinearLayout1 = newID;}
		newID =  getResourceId(context, "id", "btn_cancel");
		if(newID != -1){R.id.btn_cancel = newID;}
		newID =  getResourceId(context, "id", "btn_ok");
		if(newID != -1){R.id.btn_ok = newID;}
		newID =  getResourceId(context, "id", "exitGameBackground");
		if(newID != -1){R.id.exitGameBackground = newID;}
		newID =  getResourceId(context, "id", "linearLayout1");
		if(newID != -1){R.id.linearLayout1 = newID;}
		// linearLayout2 is read again later for com.calrania.feesdk.R.id. Both reads hit the
		// host's single R$id.linearLayout2, so the two library fields receive one and the same
		// number.
		newID =  getResourceId(context, "id", "linearLayout2");
		if(newID != -1){R.id.linearLayout2 = newID;}
		newID =  getResourceId(context, "id", "linearLayout3");
		if(newID != -1){R.id.linearLayout3 = newID;}
		newID =  getResourceId(context, "id", "linearLayout4");
		if(newID != -1){R.id.linearLayout4 = newID;}
		newID =  getResourceId(context, "id", "linearLayout5");
		if(newID != -1){R.id.linearLayout5 = newID;}
		newID =  getResourceId(context, "id", "linearLayout6");
		if(newID != -1){R.id.linearLayout6 = newID;}
		newID =  getResourceId(context, "id", "linearLayout7");
		if(newID != -1){R.id.linearLayout7 = newID;}
		newID =  getResourceId(context, "id", "progressbar");
		if(newID != -1){R.id.progressbar = newID;}
		newID =  getResourceId(context, "id", "sq_btn_bindemail");
		if(newID != -1){R.id.sq_btn_bindemail = newID;}
		newID =  getResourceId(context, "id", "sq_btn_bindemail_later");
		if(newID != -1){R.id.sq_btn_bindemail_later = newID;}
		newID =  getResourceId(context, "id", "sq_btn_findpwd_ok");
		if(newID != -1){R.id.sq_btn_findpwd_ok = newID;}
		newID =  getResourceId(context, "id", "sq_btnlogin");
		if(newID != -1){R.id.sq_btnlogin = newID;}
		newID =  getResourceId(context, "id", "sq_btnlogin_enter");
		if(newID != -1){R.id.sq_btnlogin_enter = newID;}
		newID =  getResourceId(context, "id", "sq_btnquitzhuce");
		if(newID != -1){R.id.sq_btnquitzhuce = newID;}
		newID =  getResourceId(context, "id", "sq_btnzhuce");
		if(newID != -1){R.id.sq_btnzhuce = newID;}
		newID =  getResourceId(context, "id", "sq_email");
		if(newID != -1){R.id.sq_email = newID;}
		newID =  getResourceId(context, "id", "sq_findpwd");
		if(newID != -1){R.id.sq_findpwd = newID;}
		newID =  getResourceId(context, "id", "sq_findpwd_username");
		if(newID != -1){R.id.sq_findpwd_username = newID;}
		newID =  getResourceId(context, "id", "sq_linearlayout_login");
		if(newID != -1){R.id.sq_linearlayout_login = newID;}
		newID =  getResourceId(context, "id", "sq_linearlayout_zhuce");
		if(newID != -1){R.id.sq_linearlayout_zhuce = newID;}
		newID =  getResourceId(context, "id", "sq_message");
		if(newID != -1){R.id.sq_message = newID;}
		newID =  getResourceId(context, "id", "sq_rppwd");
		if(newID != -1){R.id.sq_rppwd = newID;}
		newID =  getResourceId(context, "id", "sq_table_middle");
		if(newID != -1){R.id.sq_table_middle = newID;}
		newID =  getResourceId(context, "id", "sq_table_repatepwd");
		if(newID != -1){R.id.sq_table_repatepwd = newID;}
		newID =  getResourceId(context, "id", "sq_update_btnback");
		if(newID != -1){R.id.sq_update_btnback = newID;}
		newID =  getResourceId(context, "id", "sq_update_btnok");
		if(newID != -1){R.id.sq_update_btnok = newID;}
		newID =  getResourceId(context, "id", "sq_update_newpwd");
		if(newID != -1){R.id.sq_update_newpwd = newID;}
		newID =  getResourceId(context, "id", "sq_update_oldpwd");
		if(newID != -1){R.id.sq_update_oldpwd = newID;}
		newID =  getResourceId(context, "id", "sq_update_repeatpwd");
		if(newID != -1){R.id.sq_update_repeatpwd = newID;}
		newID =  getResourceId(context, "id", "sq_update_username");
		if(newID != -1){R.id.sq_update_username = newID;}
		newID =  getResourceId(context, "id", "sq_updatepwd");
		if(newID != -1){R.id.sq_updatepwd = newID;}
		// sq_username and sq_userpwd are the two fields the guard at the top compares. Once these
		// assignments store the same numbers the AIR context reports, later calls return at that
		// guard without reaching this line.
		newID =  getResourceId(context, "id", "sq_username");
		if(newID != -1){R.id.sq_username = newID;}
		newID =  getResourceId(context, "id", "sq_userpwd");
		if(newID != -1){R.id.sq_userpwd = newID;}
		newID =  getResourceId(context, "id", "sqmain_enter");
		if(newID != -1){R.id.sqmain_enter = newID;}
		newID =  getResourceId(context, "id", "sqmain_usermanager");
		if(newID != -1){R.id.sqmain_usermanager = newID;}
		newID =  getResourceId(context, "id", "sqmain_zhuce");
		if(newID != -1){R.id.sqmain_zhuce = newID;}
		newID =  getResourceId(context, "id", "tableLayout1");
		if(newID != -1){R.id.tableLayout1 = newID;}
		newID =  getResourceId(context, "id", "tableRow1");
		if(newID != -1){R.id.tableRow1 = newID;}
		newID =  getResourceId(context, "id", "tableRow2");
		if(newID != -1){R.id.tableRow2 = newID;}
		newID =  getResourceId(context, "id", "tableRow3");
		if(newID != -1){R.id.tableRow3 = newID;}
		// textView1 is looked up again near the end for com.calrania.feesdk.R.id. The value is the
		// same host number both times.
		newID =  getResourceId(context, "id", "textView1");
		if(newID != -1){R.id.textView1 = newID;}
		newID =  getResourceId(context, "id", "textView2");
		if(newID != -1){R.id.textView2 = newID;}
		newID =  getResourceId(context, "id", "textView3");
		if(newID != -1){R.id.textView3 = newID;}
		// textView4 and textview4 on the next pair are distinct because of case. As with
		// LinearLayout1, each is resolved only if the host has a field with that exact
		// capitalisation.
		newID =  getResourceId(context, "id", "textView4");
		if(newID != -1){R.id.textView4 = newID;}
		newID =  getResourceId(context, "id", "textview4");
		if(newID != -1){R.id.textview4 = newID;}
		newID =  getResourceId(context, "id", "zi_img");
		if(newID != -1){R.id.zi_img = newID;}
		
		// Layout IDs for com.sq.login.R come from the host's R$layout. This is the same nested
		// class the com.facebook.android.R.layout entries read from, so these names share one
		// namespace in the host.
		newID =  getResourceId(context, "layout", "shrew_exit_dialog");
		if(newID != -1){R.layout.shrew_exit_dialog = newID;}
		newID =  getResourceId(context, "layout", "sq_bindemail");
		if(newID != -1){R.layout.sq_bindemail = newID;}
		newID =  getResourceId(context, "layout", "sq_findpwd");
		if(newID != -1){R.layout.sq_findpwd = newID;}
		// dorrivio is resolved here as a layout and further down as a string. The type argument
		// picks R$layout or R$string, so the same name gives two unrelated IDs written into two
		// different library fields.
		newID =  getResourceId(context, "layout", "dorrivio");
		if(newID != -1){R.layout.dorrivio = newID;}
		newID =  getResourceId(context, "layout", "sq_main");
		if(newID != -1){R.layout.sq_main = newID;}
		newID =  getResourceId(context, "layout", "sq_progress");
		if(newID != -1){R.layout.sq_progress = newID;}
		newID =  getResourceId(context, "layout", "sq_updatepwd");
		if(newID != -1){R.layout.sq_updatepwd = newID;}
		
		// String IDs for com.sq.login.R. Copying the ID does not copy any text. The method only
		// ever moves integers between static fields.
		newID =  getResourceId(context, "string", "app_name");
		if(newID != -1){R.string.app_name = newID;}
		newID =  getResourceId(context, "string", "hello");
		if(newID != -1){R.string.hello = newID;}
		newID =  getResourceId(context, "string", "main_name");
		if(newID != -1){R.string.main_name = newID;}
		newID =  getResourceId(context, "string", "sq_anzhuang_msg");
		if(newID != -1){R.string.sq_anzhuang_msg = newID;}
		newID =  getResourceId(context, "string", "sq_anzhuang_msg2");
		if(newID != -1){R.string.sq_anzhuang_msg2 = newID;}
		newID =  getResourceId(context, "string", "sq_anzhuang_title");
		if(newID != -1){R.string.sq_anzhuang_title = newID;}
		newID =  getResourceId(context, "string", "sq_back");
		if(newID != -1){R.string.sq_back = newID;}
		newID =  getResourceId(context, "string", "sq_bindemail");
		if(newID != -1){R.string.sq_bindemail = newID;}
		newID =  getResourceId(context, "string", "sq_bindemail_geshimsg");
		if(newID != -1){R.string.sq_bindemail_geshimsg = newID;}
		newID =  getResourceId(context, "string", "sq_bindemail_later");
		if(newID != -1){R.string.sq_bindemail_later = newID;}
		newID =  getResourceId(context, "string", "sq_bindemail_msg");
		if(newID != -1){R.string.sq_bindemail_msg = newID;}
		newID =  getResourceId(context, "string", "sq_dialog_cancle");
		if(newID != -1){R.string.sq_dialog_cancle = newID;}
		newID =  getResourceId(context, "string", "sq_dialog_ok");
		if(newID != -1){R.string.sq_dialog_ok = newID;}
		newID =  getResourceId(context, "string", "sq_downloadtitle");
		if(newID != -1){R.string.sq_downloadtitle = newID;}
		newID =  getResourceId(context, "string", "sq_entergame");
		if(newID != -1){R.string.sq_entergame = newID;}
		newID =  getResourceId(context, "string", "sq_exit");
		if(newID != -1){R.string.sq_exit = newID;}
		newID =  getResourceId(context, "string", "sq_findpwd");
		if(newID != -1){R.string.sq_findpwd = newID;}
		newID =  getResourceId(context, "string", "sq_findpwd_message");
		if(newID != -1){R.string.sq_findpwd_message = newID;}
		// This reads the host's R$string.dorrivio. It is independent of the R$layout.dorrivio
		// lookup above, and either can succeed without the other.
		newID =  getResourceId(context, "string", "dorrivio");
		if(newID != -1){R.string.dorrivio = newID;}
		newID =  getResourceId(context, "string", "sq_newpwd_msg");
		if(newID != -1){R.string.sq_newpwd_msg = newID;}
		newID =  getResourceId(context, "string", "sq_ok");
		if(newID != -1){R.string.sq_ok = newID;}
		newID =  getResourceId(context, "string", "sq_pwd_length_msg");
		if(newID != -1){R.string.sq_pwd_length_msg = newID;}
		newID =  getResourceId(context, "string", "sq_pwd_msg");
		if(newID != -1){R.string.sq_pwd_msg = newID;}
		newID =  getResourceId(context, "string", "sq_pwd_msg2");
		if(newID != -1){R.string.sq_pwd_msg2 = newID;}
		newID =  getResourceId(context, "string", "sq_pwdtishi");
		if(newID != -1){R.string.sq_pwdtishi = newID;}
		newID =  getResourceId(context, "string", "sq_quitzhuce");
		if(newID != -1){R.string.sq_quitzhuce = newID;}
		newID =  getResourceId(context, "string", "sq_quitzhuce_bindemail");
		if(newID != -1){R.string.sq_quitzhuce_bindemail = newID;}
		newID =  getResourceId(context, "string", "sq_reload_msg");
		if(newID != -1){R.string.sq_reload_msg = newID;}
		newID =  getResourceId(context, "string", "sq_repeatpwd");
		if(newID != -1){R.string.sq_repeatpwd = newID;}
		newID =  getResourceId(context, "string", "sq_setnet");
		if(newID != -1){R.string.sq_setnet = newID;}
		newID =  getResourceId(context, "string", "sq_setnet_msg");
		if(newID != -1){R.string.sq_setnet_msg = newID;}
		newID =  getResourceId(context, "string", "sq_update_newpwdmsg");
		if(newID != -1){R.string.sq_update_newpwdmsg = newID;}
		newID =  getResourceId(context, "string", "sq_update_oldpwdmsg");
		if(newID != -1){R.string.sq_update_oldpwdmsg = newID;}
		newID =  getResourceId(context, "string", "sq_update_repeatpwdmsg");
		if(newID != -1){R.string.sq_update_repeatpwdmsg = newID;}
		newID =  getResourceId(context, "string", "sq_update_usernamemsg");
		if(newID != -1){R.string.sq_update_usernamemsg = newID;}
		newID =  getResourceId(context, "string", "sq_updatepwd");
		if(newID != -1){R.string.sq_updatepwd = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_again");
		if(newID != -1){R.string.sq_updateversion_again = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_failed");
		if(newID != -1){R.string.sq_updateversion_failed = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_loading");
		if(newID != -1){R.string.sq_updateversion_loading = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_msg");
		if(newID != -1){R.string.sq_updateversion_msg = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_network");
		if(newID != -1){R.string.sq_updateversion_network = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_network_again");
		if(newID != -1){R.string.sq_updateversion_network_again = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_network_msg");
		if(newID != -1){R.string.sq_updateversion_network_msg = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_sdcard");
		if(newID != -1){R.string.sq_updateversion_sdcard = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_setnetwork");
		if(newID != -1){R.string.sq_updateversion_setnetwork = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_update");
		if(newID != -1){R.string.sq_updateversion_update = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_update_tishi");
		if(newID != -1){R.string.sq_updateversion_update_tishi = newID;}
		newID =  getResourceId(context, "string", "sq_updateversion_waiting");
		if(newID != -1){R.string.sq_updateversion_waiting = newID;}
		// The string sq_username is a separate field from the id sq_username used by the guard.
		// Only the R.id fields take part in that early-return test.
		newID =  getResourceId(context, "string", "sq_username");
		if(newID != -1){R.string.sq_username = newID;}
		newID =  getResourceId(context, "string", "sq_username_length_msg");
		if(newID != -1){R.string.sq_username_length_msg = newID;}
		newID =  getResourceId(context, "string", "sq_username_msg");
		if(newID != -1){R.string.sq_username_msg = newID;}
		newID =  getResourceId(context, "string", "sq_username_msg2");
		if(newID != -1){R.string.sq_username_msg2 = newID;}
		newID =  getResourceId(context, "string", "sq_userpwd");
		if(newID != -1){R.string.sq_userpwd = newID;}
		newID =  getResourceId(context, "string", "sq_waitingmsg");
		if(newID != -1){R.string.sq_waitingmsg = newID;}
		newID =  getResourceId(context, "string", "sq_zhuce");
		if(newID != -1){R.string.sq_zhuce = newID;}
		newID =  getResourceId(context, "string", "sq_zhuce_enter");
		if(newID != -1){R.string.sq_zhuce_enter = newID;}
		
		// From here the com.calrania.feesdk.R fields are rewritten. They are looked up in the same
		// host R classes, because all three libraries' names end up side by side in the host
		// package.
		newID =  getResourceId(context, "drawable", "explain");
		// Each com.calrania.feesdk.R field is still written only when its own lookup succeeds.
		// Results for the other two libraries have no effect on it.
		if(newID != -1){com.calrania.feesdk.R.drawable.explain = newID;}
		// This is the second read of R$drawable.ic_launcher. It repeats the reflection work done
		// for com.sq.login.R and yields the same number, or -1 again if the first read failed.
		newID =  getResourceId(context, "drawable", "ic_launcher");
		if(newID != -1){com.calrania.feesdk.R.drawable.ic_launcher = newID;}
		newID =  getResourceId(context, "drawable", "radio_off");
		if(newID != -1){com.calrania.feesdk.R.drawable.radio_off = newID;}
		newID =  getResourceId(context, "drawable", "radio_on");
		if(newID != -1){com.calrania.feesdk.R.drawable.radio_on = newID;}
		newID =  getResourceId(context, "drawable", "radiobutton");
		if(newID != -1){com.calrania.feesdk.R.drawable.radiobutton = newID;}
		newID =  getResourceId(context, "drawable", "sq_btnchongzhi");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_btnchongzhi = newID;}
		newID =  getResourceId(context, "drawable", "sq_btnchongzhi_selected");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_btnchongzhi_selected = newID;}
		newID =  getResourceId(context, "drawable", "sq_edittextbg");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_edittextbg = newID;}
		newID =  getResourceId(context, "drawable", "sq_pay_gridviewbg");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_pay_gridviewbg = newID;}
		newID =  getResourceId(context, "drawable", "sq_pay_shuoming");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_pay_shuoming = newID;}
		newID =  getResourceId(context, "drawable", "sq_paybg");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paybg = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_gamesberry");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_gamesberry = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_gashbillingker");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_gashbillingker = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_gashbillingmyr");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_gashbillingmyr = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_gashbillingtwd");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_gashbillingtwd = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_gashcard");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_gashcard = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_gashpoint");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_gashpoint = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_google");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_google = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_kt");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_kt = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_mol");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_mol = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_molpoint");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_molpoint = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_mycardbilling");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_mycardbilling = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_mycardingame");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_mycardingame = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_mycardpoint");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_mycardpoint = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_paypal");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_paypal = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_renlalio");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_renlalio = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_test");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_test = newID;}
		newID =  getResourceId(context, "drawable", "sq_paytype_tstore");
		if(newID != -1){com.calrania.feesdk.R.drawable.sq_paytype_tstore = newID;}
		newID =  getResourceId(context, "drawable", "sqfee_maintitlebg");
		if(newID != -1){com.calrania.feesdk.R.drawable.sqfee_maintitlebg = newID;}
		newID =  getResourceId(context, "drawable", "sqpay_chongzhi_bg");
		if(newID != -1){com.calrania.feesdk.R.drawable.sqpay_chongzhi_bg = newID;}
		newID =  getResourceId(context, "drawable", "sqpay_pay_progress_bg");
		if(newID != -1){com.calrania.feesdk.R.drawable.sqpay_pay_progress_bg = newID;}
		newID =  getResourceId(context, "drawable", "sqpay_progress");
		if(newID != -1){com.calrania.feesdk.R.drawable.sqpay_progress = newID;}
		newID =  getResourceId(context, "drawable", "sqpay_progress_image");
		if(newID != -1){com.calrania.feesdk.R.drawable.sqpay_progress_image = newID;}
		
		// linearLayout1 was already fetched for com.sq.login.R. This second lookup reads the same
		// host field and writes it into com.calrania.feesdk.R.
		newID =  getResourceId(context, "id", "linearLayout1");
		if(newID != -1){com.calrania.feesdk.R.id.linearLayout1 = newID;}
		// linearLayout2 was already fetched for com.sq.login.R. This lookup returns that same host
		// number and stores it in the com.calrania.feesdk.R field.
		newID =  getResourceId(context, "id", "linearLayout2");
		if(newID != -1){com.calrania.feesdk.R.id.linearLayout2 = newID;}
		newID =  getResourceId(context, "id", "message");
		if(newID != -1){com.calrania.feesdk.R.id.message = newID;}
		newID =  getResourceId(context, "id", "paypal_progress_layout");
		if(newID != -1){com.calrania.feesdk.R.id.paypal_progress_layout = newID;}
		newID =  getResourceId(context, "id", "scrollView1");
		if(newID != -1){com.calrania.feesdk.R.id.scrollView1 = newID;}
		newID =  getResourceId(context, "id", "sq_paytypeitem");
		if(newID != -1){com.calrania.feesdk.R.id.sq_paytypeitem = newID;}
		// The names for this library's view IDs are looked up in the host's R$id, the same class
		// used for the other two libraries' IDs.
		newID =  getResourceId(context, "id", "calrania_webview");
		if(newID != -1){com.calrania.feesdk.R.id.calrania_webview = newID;}
		newID =  getResourceId(context, "id", "sqpay_card_button");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_card_button = newID;}
		newID =  getResourceId(context, "id", "sqpay_card_edit1");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_card_edit1 = newID;}
		newID =  getResourceId(context, "id", "sqpay_card_edit2");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_card_edit2 = newID;}
		newID =  getResourceId(context, "id", "sqpay_card_ingame_progress_layout");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_card_ingame_progress_layout = newID;}
		newID =  getResourceId(context, "id", "sqpay_card_ingame_progressbar");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_card_ingame_progressbar = newID;}
		newID =  getResourceId(context, "id", "sqpay_explain_progress_layout");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_explain_progress_layout = newID;}
		newID =  getResourceId(context, "id", "sqpay_main_text");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_main_text = newID;}
		newID =  getResourceId(context, "id", "sqpay_main_title");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_main_title = newID;}
		newID =  getResourceId(context, "id", "sqpay_message_button");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_message_button = newID;}
		newID =  getResourceId(context, "id", "sqpay_mycard_radiogroup1");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_mycard_radiogroup1 = newID;}
		newID =  getResourceId(context, "id", "sqpay_mycard_radiogroup2");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_mycard_radiogroup2 = newID;}
		newID =  getResourceId(context, "id", "sqpay_paypal_progressbar");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_paypal_progressbar = newID;}
		newID =  getResourceId(context, "id", "sqpay_paytypegridview");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_paytypegridview = newID;}
		newID =  getResourceId(context, "id", "sqpay_progress_layout");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_progress_layout = newID;}
		newID =  getResourceId(context, "id", "sqpay_progressbar");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_progressbar = newID;}
		newID =  getResourceId(context, "id", "sqpay_renlalio_button");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_renlalio_button = newID;}
		newID =  getResourceId(context, "id", "sqpay_renlalio_edit1");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_renlalio_edit1 = newID;}
		newID =  getResourceId(context, "id", "sqpay_renlalio_edit2");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_renlalio_edit2 = newID;}
		newID =  getResourceId(context, "id", "sqpay_renlalio_progress_layout");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_renlalio_progress_layout = newID;}
		newID =  getResourceId(context, "id", "sqpay_renlalio_progressbar");
		if(newID != -1){com.calrania.feesdk.R.id.sqpay_renlalio_progressbar = newID;}
		newID =  getResourceId(context, "id", "sqweb_progress_layout");
		if(newID != -1){com.calrania.feesdk.R.id.sqweb_progress_layout = newID;}
		newID =  getResourceId(context, "id", "sqweb_progressbar");
		if(newID != -1){com.calrania.feesdk.R.id.sqweb_progressbar = newID;}
		// textView1 repeats a name already copied for com.sq.login.R.id. Both library fields
		// therefore hold the host's single R$id.textView1.
		newID =  getResourceId(context, "id", "textView1");
		if(newID != -1){com.calrania.feesdk.R.id.textView1 = newID;}
		newID =  getResourceId(context, "id", "title");
		if(newID != -1){com.calrania.feesdk.R.id.title = newID;}
		
		// Layout IDs for com.calrania.feesdk.R.
		newID =  getResourceId(context, "layout", "paypal_loading");
		if(newID != -1){com.calrania.feesdk.R.layout.paypal_loading = newID;}
		newID =  getResourceId(context, "layout", "sqpay_explain");
		if(newID != -1){com.calrania.feesdk.R.layout.sqpay_explain = newID;}
		newID =  getResourceId(context, "layout", "sqpay_item");
		if(newID != -1){com.calrania.feesdk.R.layout.sqpay_item = newID;}
		newID =  getResourceId(context, "layout", "sqpay_main");
		// sqpay_main and the other layout names are resolved through R$layout, exactly as for the
		// two earlier libraries.
		if(newID != -1){com.calrania.feesdk.R.layout.sqpay_main = newID;}
		newID =  getResourceId(context, "layout", "sqpay_mycard_billing");
		if(newID != -1){com.calrania.feesdk.R.layout.sqpay_mycard_billing = newID;}
		newID =  getResourceId(context, "layout", "sqpay_mycard_ingame");
		if(newID != -1){com.calrania.feesdk.R.layout.sqpay_mycard_ingame = newID;}
		newID =  getResourceId(context, "layout", "sqpay_renlalio");
		if(newID != -1){com.calrania.feesdk.R.layout.sqpay_renlalio = newID;}
		newID =  getResourceId(context, "layout", "sqpay_webview");
		if(newID != -1){com.calrania.feesdk.R.layout.sqpay_webview = newID;}
		
		// String IDs for com.calrania.feesdk.R. The names are case-sensitive as written, for example
		// "sqpay_MyCardFEE".
		newID =  getResourceId(context, "string", "sqpay_MyCardFEE");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_MyCardFEE = newID;}
		newID =  getResourceId(context, "string", "sqpay_TPCardFEE");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_TPCardFEE = newID;}
		newID =  getResourceId(context, "string", "sqpay_app_name");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_app_name = newID;}
		newID =  getResourceId(context, "string", "sqpay_cardnum1");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_cardnum1 = newID;}
		newID =  getResourceId(context, "string", "sqpay_cardnum1please");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_cardnum1please = newID;}
		newID =  getResourceId(context, "string", "sqpay_cardnum2");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_cardnum2 = newID;}
		newID =  getResourceId(context, "string", "sqpay_cardnum2please");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_cardnum2please = newID;}
		newID =  getResourceId(context, "string", "sqpay_cardselpayment");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_cardselpayment = newID;}
		newID =  getResourceId(context, "string", "sqpay_cardselprice");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_cardselprice = newID;}
		newID =  getResourceId(context, "string", "sqpay_changemode");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_changemode = newID;}
		newID =  getResourceId(context, "string", "sqpay_confirmcard");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_confirmcard = newID;}
		newID =  getResourceId(context, "string", "sqpay_failed");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_failed = newID;}
		newID =  getResourceId(context, "string", "sqpay_gamesberry");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_gamesberry = newID;}
		newID =  getResourceId(context, "string", "sqpay_gash");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_gash = newID;}
		newID =  getResourceId(context, "string", "sqpay_google");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_google = newID;}
		newID =  getResourceId(context, "string", "sqpay_mol");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_mol = newID;}
		newID =  getResourceId(context, "string", "sqpay_mycardbilling");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_mycardbilling = newID;}
		newID =  getResourceId(context, "string", "sqpay_mycardingame");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_mycardingame = newID;}
		newID =  getResourceId(context, "string", "sqpay_mycardpoint");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_mycardpoint = newID;}
		newID =  getResourceId(context, "string", "sqpay_paypal");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_paypal = newID;}
		newID =  getResourceId(context, "string", "sqpay_success");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_success = newID;}
		newID =  getResourceId(context, "string", "sqpay_title");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_title = newID;}
		newID =  getResourceId(context, "string", "sqpay_title_tip");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_title_tip = newID;}
		// This is the last entry. The method ends without any summary, so the per-name lines under
		// the noResourceId and noResourceArray tags are the only record of which names kept their
		// compiled values.
		newID =  getResourceId(context, "string", "sqpay_waiting");
		if(newID != -1){com.calrania.feesdk.R.string.sqpay_waiting = newID;}
		
	}
	/**
	 * Returns the int held by the public static field <name> of the host's nested class R$<type>,
	 * or -1 if any step fails. For example, with host package a.b, type "string" and name "sq_ok",
	 * it reads a.b.R$string.sq_ok.
	 */
	private static int getResourceId(FREContext context, String type, String name) {
		// -1 is preset and returned unchanged whenever a step below throws, because the catch only
		// logs.
		int newID = -1;
		try {
			// Builds the binary name of the nested class: Java joins an outer class and its nested
			// class with $, so package a.b and type drawable load a.b.R$drawable. The package name
			// comes from the context's activity. If getActivity() returned null, the
			// NullPointerException would be caught below like any other failure.
			Class<?> classObj = Class.forName(context.getActivity().getPackageName() + ".R$" + type);
			// getField finds only public fields, and throws NoSuchFieldException when the host's
			// R$<type> has no field of that exact name.
			Field field = classObj.getField(name);
			// For a static field the argument to get is ignored, so passing the Class object
			// works. An int field comes back boxed as Integer and is unboxed here. An int[] field
			// makes this cast throw ClassCastException, which ends in -1.
			newID = (Integer) field.get(classObj);
		} catch (Exception e) {
			// Every failure is logged at error level under the tag noResourceId with a message
			// such as drawable.sq_ok, then swallowed. This covers a class that cannot be found, a
			// field that cannot be found, and a field of the wrong type. The caller's next lookup
			// still runs.
			Log.e("noResourceId", type + "." + name);
		}
		// Either the host's value or -1. Callers treat -1 as "keep the compiled value".
		return newID;
	}
	
	/**
	 * Follows the same lookup path as getResourceId but reads int[] fields, such as the styleable
	 * arrays. Failure is marked by null rather than -1.
	 */
	private static int[] getResourceArray(FREContext context, String type, String name) {
		// null is preset and returned unchanged on any exception, which the caller's null test
		// turns into "keep the compiled array".
		int[] newArr = null;
		try {
			// Loads the same nested class name as the int helper, for example a.b.R$styleable for
			// type styleable.
			Class<?> classObj = Class.forName(context.getActivity().getPackageName() + ".R$" + type);
			Field field = classObj.getField(name);
			// The field's object is cast to int[]. If the named field is an int index rather than
			// an array, the cast throws ClassCastException and the method returns null.
			newArr = (int[]) field.get(classObj);
		} catch (Exception e) {
			// Failures are logged under a separate tag, noResourceArray, so array lookups can be
			// told apart from int lookups in the log.
			Log.e("noResourceArray", type + "." + name);
		}
		// Either the host's array or null. The caller writes the array into the library field only
		// when it is non-null.
		return newArr;
	}
}
