/*
 * Holds name strings for the UI layer as compile-time constants, sorted into seven nested static
 * holder classes: layouts, view ids, drawables, colours, strings, styles and animations. Nothing
 * runs beyond assigning literals, and no method reads or checks the values, so matching them to
 * real entries is left to whatever code receives them. Nearly every value is ew_ followed by the
 * field name rewritten from camelCase into lowercase snake_case, and the few exceptions are noted
 * where they occur. The same literal can appear in more than one group, because each group is its
 * own set of fields.
 */
package com.ew.intl.ui;

/**
 * Serves only as an outer scope, so callers write constants as ResourceNames.ViewIds.idEt and the
 * like. Every field is static, final, of type String and set from a literal, so each is a constant
 * variable under the Java language rules. The compiler copies the literal into every class that
 * reads it, so a changed value reaches another class only after that class is recompiled too.
 * These constants can also be used as switch case labels or annotation values.
 */
public class ResourceNames {
    /**
     * Lists layout names. Each value is built from its field: prefix ew_, then put an underscore
     * before every capital and lower it. For example, activityGooglePayRecordValidate becomes
     * ew_activity_google_pay_record_validate and dialogDualBtn becomes ew_dialog_dual_btn. Keep
     * this rule when adding an entry, because a misspelt value still compiles and nothing in this
     * class catches it.
     */
    public static final class LayoutNames {
        public static final String activityInheritanceLogin = "ew_activity_inheritance_login";
        public static final String activityInheritanceSet = "ew_activity_inheritance_set";
        public static final String activityBind = "ew_activity_bind";
        public static final String activitySwitchAccount = "ew_activity_switch_account";
        public static final String dialog = "ew_dialog";
        public static final String activityCommonWeb = "ew_activity_common_web";
        public static final String dialogDualBtn = "ew_dialog_dual_btn";
        public static final String activityGooglePayRecordValidate = "ew_activity_google_pay_record_validate";
        public static final String loading = "ew_loading";
        public static final String activityUserCenter = "ew_activity_user_center";
        public static final String activityAutoLogin = "ew_activity_auto_login";
        public static final String activityUserAgreement = "ew_activity_user_agreement";
        public static final String dialogWp = "ew_dialog_wp";
        public static final String dialogCz = "ew_dialog_cz";
        /**
         * Has the same value, ew_title_bar, as ViewIds.titleBar. The two are separate fields, so
         * editing one leaves the other unchanged. While they stay equal, comparing them with ==
         * gives true, because equal string literals share one interned instance.
         */
        public static final String titleBar = "ew_title_bar";
    }

    /**
     * Lists view id names: seventy-eight entries in two runs split by a blank line. Short suffixes
     * carry over from the field unchanged, so idEt gives ew_id_et and titleBarCenterTv gives
     * ew_title_bar_center_tv.
     */
    public static final class ViewIds {
        public static final String switchBtn = "ew_switch_btn";
        public static final String csBtn = "ew_cs_btn";
        public static final String privacyPolicyBtn = "ew_privacy_policy_btn";
        public static final String termOfUseBtn = "ew_term_of_use_btn";
        public static final String cancelBtn = "ew_cancel_btn";
        public static final String guildLine = "ew_guild_line";
        public static final String inputIdTip = "ew_input_id_tip";
        public static final String idEt = "ew_id_et";
        public static final String inputCodeTip = "ew_input_code_tip";
        public static final String codeEt = "ew_code_et";
        public static final String submitBtn = "ew_submit_btn";
        public static final String codeInputTip = "ew_code_input_tip";
        public static final String codeConfirmTip = "ew_code_confirm_tip";
        public static final String codeConfirmEt = "ew_code_confirm_et";
        public static final String inheritanceTip = "ew_inheritance_tip";
        public static final String idBar = "ew_id_bar";
        public static final String idTv = "ew_id_tv";
        public static final String idCopyBtn = "ew_id_copy_btn";
        public static final String inheritanceBtn = "ew_inheritance_btn";
        /**
         * Has the same value, ew_title_back, as DrawableNames.titleBack. The two fields are edited
         * independently, so renaming one does not rename the other.
         */
        public static final String titleBack = "ew_title_back";

        /**
         * The four logo ids at the start of this run match the drawable names switchLogo,
         * inheritanceLogo, iyaLogo and csLogo, value for value. The closeBtn entry below likewise
         * matches DrawableNames.closeBtn. Each pair has to be kept in step by hand if either side
         * is renamed.
         */
        public static final String switchLogo = "ew_switch_logo";
        public static final String inheritanceLogo = "ew_inheritance_logo";
        public static final String iyaLogo = "ew_iya_logo";
        public static final String csLogo = "ew_cs_logo";
        public static final String bindBtn = "ew_bind_btn";
        public static final String bindBtnTv = "ew_bind_btn_tv";
        public static final String switchBtnTv = "ew_switch_btn_tv";
        public static final String switchRightArrow = "ew_switch_right_arrow";
        public static final String csBtnTv = "ew_cs_btn_tv";
        public static final String csRightArrow = "ew_cs_right_arrow";
        /**
         * Login provider entries come in triples of button, logo and button text. For example,
         * facebookBtn, facebookLogo and facebookBtnTv give ew_facebook_btn, ew_facebook_logo and
         * ew_facebook_btn_tv. Google, line, twitter and naver follow in the same order in one
         * block. The apple triple is split: appleBtn is here, while appleLogo and appleBtnTv come
         * further down. Search by provider rather than by position when adding or renaming one.
         */
        public static final String facebookBtn = "ew_facebook_btn";
        public static final String facebookLogo = "ew_facebook_logo";
        public static final String facebookBtnTv = "ew_facebook_btn_tv";
        public static final String googleBtn = "ew_google_btn";
        public static final String googleLogo = "ew_google_logo";
        public static final String googleBtnTv = "ew_google_btn_tv";
        public static final String lineBtn = "ew_line_btn";
        public static final String lineLogo = "ew_line_logo";
        public static final String lineBtnTv = "ew_line_btn_tv";
        public static final String twitterBtn = "ew_twitter_btn";
        public static final String twitterLogo = "ew_twitter_logo";
        public static final String twitterBtnTv = "ew_twitter_btn_tv";
        public static final String naverBtn = "ew_naver_btn";
        public static final String naverLogo = "ew_naver_logo";
        public static final String naverBtnTv = "ew_naver_btn_tv";
        public static final String appleBtn = "ew_apple_btn";
        public static final String closeBtn = "ew_close_btn";
        public static final String rootView = "ew_root_view";
        public static final String inheritanceBtnTv = "ew_inheritance_btn_tv";
        /**
         * These tip and button entries carry no dialog or provider part in their values, so
         * firstBtn gives just ew_first_btn.
         */
        public static final String tipTitleTv = "ew_tip_title_tv";
        public static final String firstBtn = "ew_first_btn";
        public static final String secondBtn = "ew_second_btn";
        public static final String tipTv = "ew_tip_tv";
        public static final String appleLogo = "ew_apple_logo";
        public static final String appleBtnTv = "ew_apple_btn_tv";
        /**
         * Dialog parts use two schemes here. dialogRightBtn and dialogLeftBtn name buttons by
         * side, while dialogBtn1 to dialogBtn4 below name them by number. All of them share the
         * ew_dialog_ prefix.
         */
        public static final String dialogTitle = "ew_dialog_title";
        public static final String dialogMessage = "ew_dialog_message";
        public static final String dialogRightBtn = "ew_dialog_right_btn";
        public static final String dialogLeftBtn = "ew_dialog_left_btn";
        public static final String titleBar = "ew_title_bar";
        public static final String progressBar = "ew_progress_bar";
        public static final String webView = "ew_web_view";
        public static final String titleBarLeftIv = "ew_title_bar_left_iv";
        public static final String titleBarCenterTv = "ew_title_bar_center_tv";
        public static final String titleBarRightIv = "ew_title_bar_right_iv";
        public static final String titleBarRightSecondIv = "ew_title_bar_right_second_iv";
        /**
         * A number in the field name gets its own underscore, so splitLine1 gives ew_split_line_1
         * and dialogBtn4 gives ew_dialog_btn_4. Split lines and dialog buttons alternate from one
         * to four. A fifth pair would follow the same two patterns.
         */
        public static final String splitLine1 = "ew_split_line_1";
        public static final String dialogBtn1 = "ew_dialog_btn_1";
        public static final String splitLine2 = "ew_split_line_2";
        public static final String dialogBtn2 = "ew_dialog_btn_2";
        public static final String splitLine3 = "ew_split_line_3";
        public static final String dialogBtn3 = "ew_dialog_btn_3";
        public static final String splitLine4 = "ew_split_line_4";
        public static final String dialogBtn4 = "ew_dialog_btn_4";
        /**
         * These share the ew_loading_ prefix, as ew_loading_bg and ew_loading_tip_tv show. The
         * LayoutNames entry loading is the bare prefix, ew_loading, which is a different value
         * from any of these.
         */
        public static final String loadingBg = "ew_loading_bg";
        public static final String loadingProgressBar = "ew_loading_progress_bar";
        public static final String loadingTipTv = "ew_loading_tip_tv";
        public static final String webViewBg = "ew_web_view_bg";
    }

    /**
     * Lists drawable names, most of them in state pairs. Word order in the provider pairs depends
     * on the provider. Facebook, apple and twitter put ew_logo_ first, then the provider, then the
     * state, as in ew_logo_facebook_enable. Line, google and naver put the provider first, as in
     * ew_line_logo_enable. Copy the existing value for a provider instead of assuming one pattern
     * for all.
     */
    public static final class DrawableNames {
        public static final String selectorBtnEffects = "ew_selector_btn_effects";
        public static final String userCenterItemCustomService = "ew_user_center_item_custom_service";
        public static final String userCenterItemOfficialLink = "ew_user_center_item_official_link";
        public static final String lineLogoDisable = "ew_line_logo_disable";
        public static final String googleLogoDisable = "ew_google_logo_disable";
        /**
         * Pressed states are named two ways. Some pair with a _normal twin, as ew_copy_normal and
         * ew_copy_pressed do. Others add _pressed to a bare base, as ew_close_btn and
         * ew_close_btn_pressed do. Members of a pair are not always adjacent, so look up both
         * before renaming either.
         */
        public static final String copyPressed = "ew_copy_pressed";
        public static final String logoFacebookDisable = "ew_logo_facebook_disable";
        public static final String logoFacebookEnable = "ew_logo_facebook_enable";
        public static final String copyNormal = "ew_copy_normal";
        public static final String logoAppleEnable = "ew_logo_apple_enable";
        public static final String logoAppleDisable = "ew_logo_apple_disable";
        public static final String naverLogoDisable = "ew_naver_logo_disable";
        public static final String naverLogoEnable = "ew_naver_logo_enable";
        public static final String selectorBtnBlue = "ew_selector_btn_blue";
        public static final String selectorBtnNormal = "ew_selector_btn_normal";
        public static final String switchLogo = "ew_switch_logo";
        public static final String csLogo = "ew_cs_logo";
        public static final String inheritanceLogo = "ew_inheritance_logo";
        public static final String iyaLogo = "ew_iya_logo";
        public static final String selectorBtnEffectsWhite = "ew_selector_btn_effects_white";
        public static final String selectorCenterCustomServiceBtn = "ew_selector_center_custom_service_btn";
        public static final String loginTwitterLogo = "ew_login_twitter_logo";
        public static final String selectorCenterTwitterBtn = "ew_selector_center_twitter_btn";
        public static final String selectorCenterOfficialLinkBtn = "ew_selector_center_official_link_btn";
        public static final String selectorCenterSwitchBtn = "ew_selector_center_switch_btn";
        public static final String logoTwitterEnable = "ew_logo_twitter_enable";
        public static final String logoTwitterDisable = "ew_logo_twitter_disable";
        public static final String lineLogoEnable = "ew_line_logo_enable";
        public static final String switchAccountBtn = "ew_switch_account_btn";
        public static final String switchAccountBtnPressed = "ew_switch_account_btn_pressed";
        public static final String alertRed = "ew_alert_red";
        public static final String alertGreen = "ew_alert_green";
        public static final String closeBtn = "ew_close_btn";
        public static final String closeBtnPressed = "ew_close_btn_pressed";
        public static final String userCenterItemTwitter = "ew_user_center_item_twitter";
        public static final String loginTouristLogo = "ew_login_tourist_logo";
        public static final String loginBtnTwitter = "ew_login_btn_twitter";
        public static final String loginBtnTourist = "ew_login_btn_tourist";
        public static final String loadingLoginBg = "ew_loading_login_bg";
        public static final String selectorCenterCloseBtn = "ew_selector_center_close_btn";
        public static final String titleRefresh = "ew_title_refresh";
        public static final String loadingRotate = "ew_loading_rotate";
        public static final String titleClose = "ew_title_close";
        public static final String googleLogoEnable = "ew_google_logo_enable";
        public static final String rightArrow = "ew_right_arrow";

        /**
         * The four button backgrounds below have snake_case field names, so each value is just ew_
         * plus the field name; btn_blue_normal gives ew_btn_blue_normal. Every other field in this
         * file is camelCase and goes through the usual rewrite.
         */
        public static final String selectorBtnGray = "ew_selector_btn_gray";
        public static final String btn_blue_normal = "ew_btn_blue_normal";
        public static final String btn_blue_pressed = "ew_btn_blue_pressed";
        public static final String btn_white_normal = "ew_btn_white_normal";
        public static final String btn_white_pressed = "ew_btn_white_pressed";
        /**
         * Twitter has several drawable forms under different prefixes. The user-centre item has a
         * base, a bound and an unbind variant, and these sit apart from loginTwitterLogo,
         * loginBtnTwitter and the logoTwitter enable and disable pair above.
         */
        public static final String userCenterItemTwitterBound = "ew_user_center_item_twitter_bound";
        public static final String userCenterItemTwitterUnbind = "ew_user_center_item_twitter_unbind";
        public static final String selectorSmallBtnEffectsBlue = "ew_selector_small_btn_effects_blue";
        public static final String shapeWebBg = "ew_shape_web_bg";
        public static final String selectorBtnCopy = "ew_selector_btn_copy";
        public static final String shapeTextBg = "ew_shape_text_bg";
        public static final String shapeBtnBg = "ew_shape_btn_bg";
        public static final String shapeIdBg = "ew_shape_id_bg";
        public static final String shapeLoadingBg = "ew_shape_loading_bg";
        public static final String selectorBtnEffectsBottomCorner = "ew_selector_btn_effects_bottom_corner";
        public static final String selectorBtnFacebook = "ew_selector_btn_facebook";
        public static final String selectorBtnEffectsBlue = "ew_selector_btn_effects_blue";
        public static final String shapeDialogBg = "ew_shape_dialog_bg";
        public static final String shapeMainBg = "ew_shape_main_bg";
        public static final String btnDisable = "ew_btn_disable";
        public static final String titleBack = "ew_title_back";
        /**
         * Value ew_connect_with_third_party differs from StringNames.connectWithThirdPartyAccount,
         * which ends in _account. The two are not interchangeable.
         */
        public static final String connectWithThirdParty = "ew_connect_with_third_party";
    }

    /**
     * Lists colour names. Most end in a hex-like suffix copied from the field and lowered, with an
     * underscore before it. For example, grayDff0fd gives ew_gray_dff0fd and translucentE0 gives
     * ew_translucent_e0. The bare translucent entry has no suffix at all.
     */
    public static final class ColorNames {
        public static final String translucentCc = "ew_translucent_cc";
        public static final String translucent33 = "ew_translucent_33";
        public static final String translucent55 = "ew_translucent_55";
        public static final String translucent11 = "ew_translucent_11";
        public static final String translucent = "ew_translucent";
        public static final String translucentE0 = "ew_translucent_e0";

        public static final String black = "ew_black";
        public static final String white = "ew_white";
        public static final String red = "ew_red";
        /**
         * Breaks the pattern twice. The field is spelt grey but the value says gray, and the
         * suffix keeps its capital D, giving ew_gray_94989D. Callers receive the value, so go by
         * the value, not the field name, when matching this colour elsewhere.
         */
        public static final String grey94989D = "ew_gray_94989D";
        public static final String gray999999 = "ew_gray_999999";
        public static final String grayCccccc = "ew_gray_cccccc";
        public static final String grayD2ebff = "ew_gray_d2ebff";
        public static final String grayBbd2ebff = "ew_gray_bbd2ebff";
        public static final String grayDff0fd = "ew_gray_dff0fd";
        public static final String grayD8d8d8 = "ew_gray_d8d8d8";
        public static final String grayE0e0e0 = "ew_gray_e0e0e0";
        public static final String grayEeeeee = "ew_gray_eeeeee";
        public static final String grayE1e1e1 = "ew_gray_e1e1e1";
        public static final String grayF4f4f4 = "ew_gray_f4f4f4";
        public static final String grayA2a4a0 = "ew_gray_a2a4a0";
        public static final String gray453b54 = "ew_gray_453b54";
        /**
         * colorMainPressed adds _pressed to ew_color_main, the same suffix the pressed drawables
         * use.
         */
        public static final String colorMain = "ew_color_main";
        public static final String colorMainPressed = "ew_color_main_pressed";

        /**
         * The suffix follows black in the same way. black7f48464c carries two more characters than
         * black48464c, and both keep their suffixes in lowercase.
         */
        public static final String black48464c = "ew_black_48464c";
        public static final String black7f48464c = "ew_black_7f48464c";
    }

    /**
     * Lists string names. The first three values match the ViewIds entries privacyPolicyBtn,
     * termOfUseBtn and inheritanceTip, value for value. The later privacyPolicy and termOfUse are
     * separate values without the _btn part, so pick between them by the exact value needed.
     */
    public static final class StringNames {
        public static final String privacyPolicyBtn = "ew_privacy_policy_btn";
        public static final String termOfUseBtn = "ew_term_of_use_btn";
        public static final String inheritanceTip = "ew_inheritance_tip";

        public static final String agree = "ew_agree";
        public static final String disagree = "ew_disagree";
        public static final String copy = "ew_copy";
        public static final String copySuccess = "ew_copy_success";
        public static final String loadingTip = "ew_loading_tip";
        public static final String serverIdNull = "ew_server_id_null";
        public static final String tipExitPay = "ew_tip_exit_pay";
        public static final String userCenter = "ew_user_center";
        public static final String guest = "ew_guest";
        public static final String guestLogin = "ew_guest_login";

        /**
         * The plain word ew_twitter is separate from every longer twitter message below.
         */
        public static final String twitter = "ew_twitter";
        public static final String customService = "ew_custom_service";
        public static final String contactUs = "ew_contact_us";
        public static final String officialLink = "ew_official_link";

        /**
         * Twitter messages are spread across this class. This run holds the bind tips, and
         * bindTwitterSuccess follows just below. loginWithTwitter, connectWithTwitter and
         * twitterBound come much later, and the two twitter fail titles sit near the end. Changing
         * twitter wording means finding each of these separately.
         */
        public static final String switchAccountConfirmTip = "ew_switch_account_confirm_tip";
        public static final String bindTwitterConflictTip = "ew_bind_twitter_conflict_tip";
        public static final String bindTwitterSuccessTip = "ew_bind_twitter_success_tip";
        public static final String bindTwitterFailTip = "ew_bind_twitter_fail_tip";
        public static final String twitterAlreadyBoundTip = "ew_twitter_already_bound_tip";
        public static final String goToBindTwitterTip = "ew_go_to_bind_twitter_tip";
        public static final String bindTwitterSuccess = "ew_bind_twitter_success";
        public static final String goOnPay = "ew_go_on_pay";
        public static final String payFinished = "ew_pay_finished";
        public static final String payFinishedTitle = "ew_pay_finished_title";
        public static final String payFailed = "ew_pay_failed";
        public static final String payFailedTitle = "ew_pay_failed_title";
        /**
         * Most names here start with ew_error_google_pay_. errorGoogleProductListInvalid drops the
         * pay part, giving ew_error_google_product_list_invalid, so a search on the longer prefix
         * misses it.
         */
        public static final String errorGooglePayInitFail = "ew_error_google_pay_init_fail";
        public static final String errorGooglePayError = "ew_error_google_pay_error";
        public static final String errorGooglePayQueryFail = "ew_error_google_pay_query_fail";
        public static final String errorGooglePayConsumeFail = "ew_error_google_pay_consume_fail";
        public static final String errorGooglePayPurchaseFail = "ew_error_google_pay_purchase_fail";
        public static final String errorGooglePayItemAlreadyOwned = "ew_error_google_pay_item_already_owned";
        public static final String errorGooglePayValidateFail = "ew_error_google_pay_validate_fail";
        public static final String errorGoogleProductListInvalid = "ew_error_google_product_list_invalid";
        public static final String errorGooglePayIabAsyncInProgress = "ew_error_google_pay_iab_async_in_progress";
        /**
         * The digit gets underscores on both sides, giving ew_error_jump_2_google_play_fail rather
         * than ew_error_jump2_google_play_fail.
         */
        public static final String errorJump2GooglePlayFail = "ew_error_jump_2_google_play_fail";
        public static final String errorTwitterLoginFail = "ew_error_twitter_login_fail";

        /**
         * General error names, all starting ew_error_ like the provider ones above.
         * errorTwitterAlreadyBound is a different value from twitterAlreadyBoundTip earlier and
         * from errorAccountAlreadyBound just below, so the three can be worded independently.
         */
        public static final String errorUnknown = "ew_error_unknown";
        public static final String errorReceiveNullData = "ew_error_receive_null_data";
        public static final String errorNetworkDisconnected = "ew_error_network_disconnected";
        public static final String errorRequestFail = "ew_error_request_fail";
        public static final String errorRequestParam = "ew_error_request_param";
        public static final String errorJsonParse = "ew_error_json_parse";
        public static final String errorOrderDuplicated = "ew_error_order_duplicated";
        public static final String errorGetPayList = "ew_error_get_pay_list";
        public static final String errorNotInit = "ew_error_not_init";
        public static final String errorNotLogin = "ew_error_not_login";
        public static final String errorParamWrong = "ew_error_param_wrong";
        public static final String errorLoginCancel = "ew_error_login_cancel";
        public static final String errorLoginFail = "ew_error_login_fail";
        public static final String errorSsl = "ew_error_ssl";
        public static final String errorGetAdidAndroidIdFail = "ew_error_get_adid_android_id_fail";
        public static final String errorTwitterAlreadyBound = "ew_error_twitter_already_bound";
        public static final String errorAccountAlreadyBound = "ew_error_account_already_bound";

        /**
         * Single-word button and title names: sure gives ew_sure and cancel gives ew_cancel.
         * inheritanceCancel further down is a separate value, ew_inheritance_cancel.
         */
        public static final String sure = "ew_sure";
        public static final String cancel = "ew_cancel";
        public static final String close = "ew_close";
        public static final String retry = "ew_retry";
        public static final String tips = "ew_tips";


        /**
         * Google and facebook connect and login names begin here. Their bound, bind-success and
         * fail-title entries appear in later runs of this class.
         */
        public static final String connectWithGoogle = "ew_connect_with_google";
        public static final String loginWithFacebook = "ew_login_with_facebook";
        public static final String loginWithGoogle = "ew_login_with_google";
        public static final String switchAccount = "ew_switch_account";
        public static final String privacyPolicy = "ew_privacy_policy";
        public static final String termOfUse = "ew_term_of_use";
        public static final String bindFacebookSuccess = "ew_bind_facebook_success";
        public static final String bindGoogleSuccess = "ew_bind_google_success";
        public static final String switchAccountWarning = "ew_switch_account_warning";
        public static final String switchAccountFinish = "ew_switch_account_finish";
        /**
         * Named continueText because continue is a reserved word in Java and cannot be a field
         * name. The value drops the Text part and is ew_continue, unlike its neighbours, whose
         * values follow their fields.
         */
        public static final String continueText = "ew_continue";
        public static final String exitGame = "ew_exit_game";
        public static final String bindCancel = "ew_bind_cancel";
        public static final String bindFail = "ew_bind_fail";
        public static final String uaTitle = "ew_ua_title";
        public static final String uaContent = "ew_ua_content";
        public static final String adVideoRequestingTip = "ew_ad_video_requesting_tip";
        public static final String reviewTitle = "ew_review_title";
        public static final String reviewContent = "ew_review_content";
        public static final String reviewSubmit = "ew_review_submit";
        public static final String reviewRefuse = "ew_review_refuse";
        /**
         * Inheritance wording is split across two places: these set and login entries, and the
         * ew_inheritance_ block further down. Both places need checking when that flow changes.
         */
        public static final String setInheritanceCode = "ew_set_inheritance_code";
        public static final String loginWithInheritanceCode = "ew_login_with_inheritance_code";
        public static final String idTitle = "ew_id_title";
        public static final String inheritanceIdInput = "ew_inheritance_id_input";
        public static final String inheritanceCodeInput = "ew_inheritance_code_input";
        public static final String payInitFail = "ew_pay_init_fail";
        public static final String payCanceled = "ew_pay_canceled";
        public static final String payCanceledTitle = "ew_pay_canceled_title";

        public static final String shareFailed = "ew_share_failed";
        public static final String loginTitle = "ew_login_title";
        public static final String loginWithTwitter = "ew_login_with_twitter";
        public static final String loginGuest = "ew_login_guest";
        public static final String exitTip = "ew_exit_tip";
        public static final String goToBind = "ew_go_to_bind";
        public static final String goOnPlaying = "ew_go_on_playing";
        public static final String exitGameTitle = "ew_exit_game_title";
        public static final String exitGameContent = "ew_exit_game_content";
        /**
         * Permission names use two prefixes, ew_permission_dialog_ and ew_permission_tips_. The
         * external-storage entries form a before, rational and missing set, beside the general
         * permissionRationalTips and permissionMissingTips.
         */
        public static final String permissionDialogTitle = "ew_permission_dialog_title";
        public static final String permissionDialogRequest = "ew_permission_dialog_request";
        public static final String permissionDialogSetting = "ew_permission_dialog_setting";
        public static final String permissionRationalTips = "ew_permission_rational_tips";
        public static final String permissionMissingTips = "ew_permission_missing_tips";
        public static final String permissionTipsInit = "ew_permission_tips_init";
        public static final String permissionTipsBeforeExternalStorage = "ew_permission_tips_before_external_storage";
        public static final String permissionTipsRationalExternalStorage = "ew_permission_tips_rational_external_storage";
        public static final String permissionTipsMissingExternalStorage = "ew_permission_tips_missing_external_storage";

        public static final String errorGoogleLoginFail = "ew_error_google_login_fail";
        public static final String errorFacebookLoginFail = "ew_error_facebook_login_fail";
        public static final String connectWithFacebook = "ew_connect_with_facebook";
        public static final String facebookBound = "ew_facebook_bound";
        public static final String googleBound = "ew_google_bound";
        public static final String signInWithFacebookFailTitle = "ew_sign_in_with_facebook_fail_title";
        public static final String signInWithGoogleFailTitle = "ew_sign_in_with_google_fail_title";
        /**
         * Apple has a full six-entry block in one place: connectWith, loginWith, bound, bind
         * success, sign-in fail title and connect fail title. Naver below repeats it in the same
         * order. Facebook, google, twitter and line have the same six roles, but spread across the
         * class. Either block serves as a template when checking that a provider has all six.
         */
        public static final String connectWithApple = "ew_connect_with_apple";
        public static final String loginWithApple = "ew_login_with_apple";
        public static final String appleBound = "ew_apple_bound";
        public static final String bindAppleSuccess = "ew_bind_apple_success";
        public static final String signInWithAppleFailTitle = "ew_sign_in_with_apple_fail_title";
        public static final String connectWithAppleFailTitle = "ew_connect_with_apple_fail_title";

        /**
         * Naver uses the same six roles in the same order as apple, for example connectWithNaver
         * giving ew_connect_with_naver.
         */
        public static final String connectWithNaver = "ew_connect_with_naver";
        public static final String loginWithNaver = "ew_login_with_naver";
        public static final String naverBound = "ew_naver_bound";
        public static final String bindNaverSuccess = "ew_bind_naver_success";
        public static final String signInWithNaverFailTitle = "ew_sign_in_with_naver_fail_title";
        public static final String connectWithNaverFailTitle = "ew_connect_with_naver_fail_title";

        /**
         * Inheritance error names follow ew_error_inheritance_, as errorInheritanceDifferent gives
         * ew_error_inheritance_different. idCopySuccess, ew_id_copy_success, is separate from the
         * general copySuccess, ew_copy_success.
         */
        public static final String inheritanceCodeConfirm = "ew_inheritance_code_confirm";
        public static final String inheritanceCodeRule = "ew_inheritance_code_rule";
        public static final String inheritanceSubmit = "ew_inheritance_submit";
        public static final String inheritanceCancel = "ew_inheritance_cancel";
        public static final String inheritanceLogin = "ew_inheritance_login";
        public static final String errorInheritanceEmpty = "ew_error_inheritance_empty";
        public static final String errorInheritanceInvalid = "ew_error_inheritance_invalid";
        public static final String errorInheritanceLoginFail = "ew_error_inheritance_login_fail";
        public static final String errorInheritanceSetFail = "ew_error_inheritance_set_fail";
        public static final String errorInheritanceDifferent = "ew_error_inheritance_different";
        public static final String setInheritanceSuccess = "ew_set_inheritance_success";
        public static final String idCopySuccess = "ew_id_copy_success";
        public static final String inheritanceLimit = "ew_inheritance_limit";

        /**
         * Ends in _account, unlike DrawableNames.connectWithThirdParty, whose value stops at
         * third_party.
         */
        public static final String connectWithThirdPartyAccount = "ew_connect_with_third_party_account";
        public static final String connectWithTwitter = "ew_connect_with_twitter";
        public static final String twitterBound = "ew_twitter_bound";

        public static final String connectWithLine = "ew_connect_with_line";
        public static final String loginWithLine = "ew_login_with_line";
        public static final String lineBound = "ew_line_bound";
        public static final String bindLineSuccess = "ew_bind_line_success";
        public static final String connectWithLineFailTitle = "ew_connect_with_line_fail_title";
        /**
         * The twitter, facebook and google fail titles here complete their providers' sets of six.
         * They sit apart from those providers' other entries.
         */
        public static final String connectWithTwitterFailTitle = "ew_connect_with_twitter_fail_title";
        public static final String connectWithFacebookFailTitle = "ew_connect_with_facebook_fail_title";
        public static final String connectWithGoogleFailTitle = "ew_connect_with_google_fail_title";
        public static final String signInWithLineFailTitle = "ew_sign_in_with_line_fail_title";
        public static final String signInWithTwitterFailTitle = "ew_sign_in_with_twitter_fail_title";
    }

    /**
     * Lists style names. Most start with ew_style_, but translationZ and elevation give
     * ew_translation_z and ew_elevation with no style part, so a search on the ew_style_ prefix
     * misses them.
     */
    public static final class StyleNames {
        public static final String styleThemeFullScreen = "ew_style_theme_full_screen";
        public static final String styleThemeNoTitle = "ew_style_theme_no_title";
        public static final String styleLoginDialog = "ew_style_login_dialog";
        public static final String translationZ = "ew_translation_z";
        public static final String elevation = "ew_elevation";
        public static final String styleThemeMain = "ew_style_theme_main";
        public static final String styleThemeDialogActivity = "ew_style_theme_dialog_activity";
        public static final String styleDialog = "ew_style_dialog";
        public static final String styleLoading = "ew_style_loading";
        public static final String styleMarquee = "ew_style_marquee";
    }

    /**
     * Lists animation names, each starting ew_anim_. The web progress pair is split:
     * animWebRealProgress comes first, animWebFakeProgress last, and the two loading entries sit
     * between them.
     */
    public static final class AnimNames {
        public static final String animWebRealProgress = "ew_anim_web_real_progress";
        public static final String animLoading = "ew_anim_loading";
        public static final String animLoadingLogin = "ew_anim_loading_login";
        public static final String animWebFakeProgress = "ew_anim_web_fake_progress";
    }
}
