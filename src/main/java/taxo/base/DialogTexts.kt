package taxo.base

class DialogTexts(
    val title: String?,
    val subtitle: String?,
    val message: String?
) {
    /**
     * The button labels stay null unless they are assigned after construction.
     */
    @set:JvmName("assignConfirmLabel")
    var confirmLabel: String? = null
    var cancelLabel: String? = null
    var helpLabel: String? = null

    fun setConfirmLabel(value: String?) { confirmLabel = value }
}
