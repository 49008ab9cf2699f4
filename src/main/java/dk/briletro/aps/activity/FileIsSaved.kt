package dk.briletro.aps.activity

/**
 * Callback through which a save operation reports the resulting file path.
 */
interface FileIsSaved {

    /**
     * Called when a file has been saved at the given path
     *
     * @param path Path to the saved file
     */
    fun savedByPath(path: String)
}
