package unnamed

/** Whether a picker screen makes a new item or edits an existing one; NONE until it knows. */
enum class AlbumOpenMode {
    NONE,
    CREATE,
    EDIT,
}
