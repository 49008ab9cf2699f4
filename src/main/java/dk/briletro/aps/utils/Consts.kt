/*
 * Shared constants: preference file and key names, integer request codes, and string identifiers
 * for share, follow, report and screen-view actions.
 */
package dk.briletro.aps.utils

object Consts {
    const val LOGGED_IN_USER = "log_in_user"
    const val REGISTERED_USER = "register_user"
    const val NAME_SHARED_PREF = "MY_SHARED_PREF"
    const val CLASS_NAME = "class_name"
    const val RESTORE_APP_KEY = "RESTORE_APP_KEY"
    /**
     * Integer request codes are kept distinct so that a result or permission callback can tell
     * which request it answers.
     */
    const val APP_SETTINGS_REQUEST = 1013
    const val LOCATION_PERMISSION_REQUEST = 1012
    const val SHARE_EMAIL = "share_email"
    const val SHARE_TWITTER = "share_twitter"
    const val SHARE_FACEBOOK = "share_facebook"
    const val RESTORE_APP = 321
    const val UNFOLLOW = "unfollow"
    const val FOLLOW = "follow"
    const val DOWNLOAD_REPORT = "download_report"
    /**
     * Other code sees the string values, not the constant names, so editing a value breaks any
     * match against the old string.
     */
    const val SCREEN_VIEW_COMPANY = "screen_view_company"
    const val SCREEN_VIEW_DIAGRAM = "screen_view_diagram"
    const val SCREEN_VIEW_HOME = "screen_view_home"
    const val SCREEN_VIEW_TIMELINE = "screen_view_timeline"
    const val SCREEN_VIEW_CLOSE_BY = "screen_view_close_by"
    const val SCREEN_VIEW_MENU_LIVE = "screen_view_menu_live"
    const val SEARCH_QUERY = "search_query"
    const val HISTORY_REQUESTS = "HISTORY_REQUESTS"
    const val SCREEN_VIEW_REPORTS = "screen_view_reports"
    const val SCREEN_VIEW_MENU_FOLLOWED = "screen_view_menu_followed"
    const val SCREEN_VIEW_PERSON = "screen_view_person"
    const val SCREEN_VIEW_PROFILE = "screen_view_profile"
    const val SCREEN_VIEW_PROFILE_FOLLOWED = "screen_view_profile_followed"
    const val SCREEN_VIEW_LOGIN = "screen_view_login"
    const val SCREEN_VIEW_REGISTER = "screen_view_register"


}
