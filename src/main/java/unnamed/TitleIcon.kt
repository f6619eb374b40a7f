package unnamed

/** The icons that title bars show, each with its drawable. */
enum class TitleIcon(val resId: Int) {
    ADD(R.drawable.scene_white_add),
    ADD_PRIMARY_COLOR(R.drawable.armed_ic_add),
    BACK(R.drawable.login_sewiser_back),
    BACK_WHITE(R.drawable.title_icon_back_white)
}
