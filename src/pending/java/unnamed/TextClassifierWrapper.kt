/*
 * Classifies a text range with the platform TextClassifier and publishes the result, together with
 * one optional icon per action, into an observable state. calculate first checks the stored result
 * under the mutex and returns early when both text and range match. It then classifies outside the
 * lock and takes the lock again to store the new result. Request locales come from the supplied
 * list or, when none is supplied, from the first current default locale.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import kotlinx.coroutines.sync.Mutex
import java.util.Locale

class TextClassifierWrapper(
    parentScope: Scope,
    appContext: Context,
    settingsStore: SettingsStore,
    localeList: LocaleListWrapper?,
) : TextClassificationProvider {
    val parentScope: Scope
    val context: Context
    val settingsStore: SettingsStore
    val userLocales: LocaleListWrapper?
    val mutex: Mutex
    val resultState: ItemState
    val lock: Any

    var classifier: TextClassifier? = null

    init {
        this.parentScope = parentScope
        this.context = appContext
        this.settingsStore = settingsStore
        this.userLocales = localeList
        this.mutex = Mutex()
        this.resultState = AppUtils.createState(null)
        this.lock = Any()
    }

    suspend fun calculate(text: CharSequence, packedTextRange: Long, classifier: TextClassifier) {
        // The lock is held only for the comparison. Two concurrent calls for a new range can
        // therefore both classify, and whichever stores last wins.
        mutex.lock()
        try {
            val value = resultState.value as TextClassificationResult?
            if (value != null) {
                if (PackedTextRange.areEqual(packedTextRange, value.range) && text == value.text) {
                    return
                }
            }
        } finally {
            mutex.unlock()
        }

        // minIndex and maxIndex unpack the range's bounds, so a reversed range still yields start
        // before end.
        val result = buildResult(
            text,
            packedTextRange,
            classifier.classifyText(
                TextClassification.Request.Builder(
                    text,
                    PackedTextRange.minIndex(packedTextRange),
                    PackedTextRange.maxIndex(packedTextRange)
                ).setDefaultLocales(buildLocaleList()).build()
            )
        )
        mutex.lock()
        try {
            resultState.value = result
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Wraps the classification together with the text and range that produced it, which calculate
     * later compares to detect repeat requests.
     */
    fun buildResult(
        safeCharSequence: CharSequence,
        textRange: Long,
        textClassification: TextClassification,
    ): TextClassificationResult {
        val size = textClassification.actions.size
        val drawables = ArrayList<Drawable?>(size)

        for (i in 0 until size) {
            val action = textClassification.actions[i]
            var selected: RemoteAction? = action
            // Only the first action always shows its icon
            if (i != 0 && !action.shouldShowIcon()) {
                selected = null
            }
            // drawables stays aligned by index with actions: a hidden icon or a missing icon adds
            // null instead of being skipped.
            drawables.add(
                if (selected != null) {
                    val icon = selected.icon
                    if (icon != null) icon.loadDrawable(context) else null
                } else {
                    null
                }
            )
        }

        return TextClassificationResult(safeCharSequence, textRange, textClassification, drawables)
    }

    fun buildLocaleList(): LocaleList {
        val currentLocaleList = userLocales

        return if (currentLocaleList != null) {
            // The capacity is presized from the wrapper's size, then each wrapped Locale is copied
            // out in order.
            val index = CollectionUtils.sizeOf(currentLocaleList)
            val localeArray = ArrayList<Locale>(index)

            for (localeWrapper in currentLocaleList.items) {
                localeArray.add(localeWrapper.locale)
            }

            val localeArrayObj = localeArray.toTypedArray()
            LocaleList(*localeArrayObj)
        } else {
            val locales = Defaults6.instance.current()
            // Only the first default locale is used, so any further defaults are ignored.
            LocaleList(locales.items[0].locale)
        }
    }
}
