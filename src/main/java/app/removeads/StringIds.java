/*
 * Integer string resource ids used by the remove-ads classes for alert titles, messages, button
 * labels and the debug ad unit id. Of these, the code in these files references only the iap_
 * entries.
 */
package app.removeads;

 /**
  * An id that names no string resource makes getString throw Resources.NotFoundException.
  */
 public final class StringIds {
    public static final int abc_action_bar_home_description = 2131755014;
    public static final int abc_action_bar_up_description = 2131755015;
    public static final int abc_action_menu_overflow_description = 2131755016;
    public static final int abc_action_mode_done = 2131755017;
    public static final int abc_activity_chooser_view_see_all = 2131755018;
    public static final int abc_activitychooserview_choose_application = 2131755019;
    public static final int abc_capital_off = 2131755020;
    public static final int abc_capital_on = 2131755021;
    public static final int abc_font_family_body_1_material = 2131755022;
    public static final int abc_font_family_body_2_material = 2131755023;
    public static final int abc_font_family_button_material = 2131755024;
    public static final int abc_font_family_caption_material = 2131755025;
    public static final int abc_font_family_display_1_material = 2131755026;
    public static final int abc_font_family_display_2_material = 2131755027;
    public static final int abc_font_family_display_3_material = 2131755028;
    public static final int abc_font_family_display_4_material = 2131755029;
    public static final int abc_font_family_headline_material = 2131755030;
    public static final int abc_font_family_menu_material = 2131755031;
    public static final int abc_font_family_subhead_material = 2131755032;
    public static final int abc_font_family_title_material = 2131755033;
    public static final int abc_menu_alt_shortcut_label = 2131755034;
    public static final int abc_menu_ctrl_shortcut_label = 2131755035;
    public static final int abc_menu_delete_shortcut_label = 2131755036;
    public static final int abc_menu_enter_shortcut_label = 2131755037;
    public static final int abc_menu_function_shortcut_label = 2131755038;
    public static final int abc_menu_meta_shortcut_label = 2131755039;
    public static final int abc_menu_shift_shortcut_label = 2131755040;
    public static final int abc_menu_space_shortcut_label = 2131755041;
    public static final int abc_menu_sym_shortcut_label = 2131755042;
    public static final int abc_prepend_shortcut_label = 2131755043;
    public static final int abc_search_hint = 2131755044;
    public static final int abc_searchview_description_clear = 2131755045;
    public static final int abc_searchview_description_query = 2131755046;
    public static final int abc_searchview_description_search = 2131755047;
    public static final int abc_searchview_description_submit = 2131755048;
    public static final int abc_searchview_description_voice = 2131755049;
    public static final int abc_shareactionprovider_share_with = 2131755050;
    public static final int abc_shareactionprovider_share_with_application = 2131755051;
    public static final int abc_toolbar_collapse_description = 2131755052;
    public static final int common_google_play_services_unknown_issue = 2131755140;
    /**
     * Title of failure alerts: a missing ad, a failed launch, a timeout, or any purchase result
     * other than success or cancel.
     */
    public static final int iap_alert_title_failure = 2131755189;
    /**
     * Title of success alerts after a purchase or a rewarded view, both of which finish the
     * activity.
     */
    public static final int iap_alert_title_success = 2131755190;
    /**
     * Title shown when onPurchaseResult gets response code 1.
     */
    public static final int iap_alert_title_user_cancel = 2131755191;
    /**
     * Shown by gateActivityStart when a purchase is recorded; takes precedence over
     * iap_click_remove_ads_again_video.
     */
    public static final int iap_click_remove_ads_again_pay = 2131755192;
    /**
     * Shown by gateActivityStart when only an unexpired reward exists.
     */
    public static final int iap_click_remove_ads_again_video = 2131755193;
    /**
     * Text of the single close button on alert and message dialogs.
     */
    public static final int iap_dlg_button_close = 2131755194;
    public static final int iap_help = 2131755195;
    /**
     * Title text set in the processing dialog while billing starts.
     */
    public static final int iap_init_dialog_loading = 2131755196;
    public static final int iap_item_remove_ads = 2131755197;
    /**
     * Message when showRewardedAd finds no loaded ad.
     */
    public static final int iap_no_prom_ads_des = 2131755198;
    public static final int iap_result_success_des = 2131755199;
    /**
     * Message paired with the user-cancel title.
     */
    public static final int iap_result_user_cancel_des = 2131755200;
    /**
     * Read with getString as the ad unit id when loadRewardedAd runs in debug mode.
     */
    public static final int iap_reward_test_id = 2131755201;
    public static final int iap_setting_opt_pay_remove_ads = 2131755202;
    /**
     * Format string filled with the number 2 by setVideoCountText.
     */
    public static final int iap_setting_opt_view_video = 2131755203;
    /**
     * Message for every billing failure path: no product details, a failed launch, a 20-second
     * timeout, or a result other than success or cancel.
     */
    public static final int iap_system_fail = 2131755204;
    /**
     * Success message shared by purchase and reward alerts.
     */
    public static final int iap_view_or_pay_success = 2131755205;
    public static final int iap_view_prom_ads_success_des = 2131755206;
    public static final int s1 = 2131755512;
    public static final int s2 = 2131755513;
    public static final int s3 = 2131755514;
    public static final int s4 = 2131755515;
    public static final int s5 = 2131755516;
    public static final int s6 = 2131755517;
    public static final int s7 = 2131755518;
    public static final int search_menu_title = 2131755551;
    public static final int status_bar_notification_info_overflow = 2131755583;
}
