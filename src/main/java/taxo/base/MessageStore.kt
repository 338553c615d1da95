/*
 * Posts a MessageEvent for an id on every call until markMessageShown stores a flag for that id in
 * the "messages" preferences.
 */
package taxo.base

import android.content.Context

object MessageStore {
    private const val MESSAGE_PREFIX = "m"
    val SERVICES_UNAVAILABLE = 1

    /**
     * Created when the object is first used, so BaseSingletone.context must be set by then or the
     * !! throws.
     */
    private val preferences =
        BaseSingletone.context!!.getSharedPreferences("messages", Context.MODE_PRIVATE)

    // Отправить событие, если сообщение ещё не отмечено как показанное
    fun postMessageOnce(messageId: Int) {
        // The key is the prefix plus the id, so id 1 reads key m1.
        val alreadySent = preferences.getBoolean("$MESSAGE_PREFIX$messageId", false)
        if (alreadySent) {
            return
        }

        EventBus.post(MessageEvent(messageId))
    }

    fun markMessageShown(messageId: Int) {
        preferences.edit().putBoolean("$MESSAGE_PREFIX$messageId", true)
            .apply()
    }
}
