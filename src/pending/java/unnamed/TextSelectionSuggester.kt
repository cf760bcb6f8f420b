/*
 * Asks an Android TextClassifier for a suggested selection around a packed range and returns the
 * suggested range as a PackedTextRange. On API 31 and above, when the suggestion carries a
 * TextClassification, it builds a SelectionClassification, calls d on the wrapper's mutex, stores
 * the result in resultState, and calls f(null) in a finally. Otherwise it passes the new range to
 * localeSource.classify. Stage 0 makes the request, stage 1 resumes after d, and stage 2 resumes
 * after classify.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import kotlin.Unit

class TextSelectionSuggester(
    val text: CharSequence,
    val range: Long,
    val localeSource: TextClassifierWrapper,
    continuation: lw?,
) : qa2(2, continuation), Function2<Any?, Any?, Any?> {
    var pendingResult: Any? = null
    var stage: Byte = 0
    var savedSelection: Long = 0L
    var classifierMutex: hd1? = null
    var settings: TextClassifierWrapper? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classifier = p1 as TextClassifier?
        return (k(p2 as lw?, classifier) as TextSelectionSuggester).p(Unit)
    }

    override fun k(
        lw1: lw?,
        value: Any?
    ): lw {
        val suggester = TextSelectionSuggester(text, range, localeSource, lw1)
        suggester.pendingResult = value
        return suggester
    }

    override fun p(result: Any?): Any? {
        val stage = this.stage
        var packed: Long
        complete@ do {
            val wrapper: TextClassifierWrapper
            val e: hd1
            val classified: SelectionClassification?
            if (stage.toInt() == 0) {
                WatchLinkUtils.throwIfFailure(result)
                val classifier = pendingResult as TextClassifier
                // The start and end offsets for the request come from the packed range argument.
                val builder = TextSelection.Request.Builder(text, PackedTextRange.minIndex(range), PackedTextRange.maxIndex(range))
                wrapper = localeSource
                val request = builder.setDefaultLocales(wrapper.buildLocaleList())
                val sdk = Build.VERSION.SDK_INT
                // Below API 31 the request skips ObjectsUtil.setClassification, and the later sdk
                // check also always sends those devices down the classify path.
                if (sdk >= 31) {
                    ObjectsUtil.setClassification(request)
                }
                val selection = classifier.suggestSelection(request.build())
                // The suggested start and end are packed into one Long in the same form as range.
                // That Long is what the coroutine returns.
                packed = MapUtils.pack(selection.getSelectionStartIndex(), selection.getSelectionEndIndex())
                // Stage 2 is set before classify runs, so a resume only rethrows a failure and
                // returns the saved range.
                if (sdk < 31 || selection.getTextClassification() == null) {
                    savedSelection = packed
                    this.stage = 2
                    if (localeSource.classify(text, packed, classifier, this) != rx.COROUTINE_SUSPENDED) {
                        break@complete
                    }
                    return rx.COROUTINE_SUSPENDED
                }
                val textClassification = selection.getTextClassification()
                classified = wrapper.buildResult(text, packed, textClassification)
                e = wrapper.mutex
                // Everything needed after a possible suspension in d is saved into fields, and
                // stage 1 reads it back.
                pendingResult = classified
                classifierMutex = e
                settings = wrapper
                savedSelection = packed
                this.stage = 1
                if (e.d(this) == rx.COROUTINE_SUSPENDED) {
                    return rx.COROUTINE_SUSPENDED
                }
            } else {
                if (stage.toInt() != 1) {
                    if (stage.toInt() == 2) {
                        packed = savedSelection
                        WatchLinkUtils.throwIfFailure(result)
                        break@complete
                    }
                    StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                packed = savedSelection
                wrapper = settings!!
                e = classifierMutex!!
                classified = pendingResult as SelectionClassification?
                WatchLinkUtils.throwIfFailure(result)
            }
            // f(null) runs in the finally even when setValue throws, so the d call is always
            // matched by an f call.
            try {
                wrapper.resultState.setValue(classified)
            } finally {
                e.f(null)
            }
        } while (false)
        // Every successful path ends here with the range from suggestSelection, not the range that
        // was passed in.
        return PackedTextRange(packed)
    }
}
