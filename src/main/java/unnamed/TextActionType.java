/*
 * Lists the text actions, each carrying an icon, a label string resource and an attribute for its
 * drawable.
 */
package unnamed;

import android.os.Build;

public enum TextActionType {
    Cut(CoroutineUtils.cutIcon, android.R.string.cut, android.R.attr.actionModeCutDrawable),
    Copy(CoroutineUtils.copyIcon, android.R.string.copy, android.R.attr.actionModeCopyDrawable),
    Paste(CoroutineUtils.pasteIcon, android.R.string.paste, android.R.attr.actionModePasteDrawable),
    SelectAll(CoroutineUtils.selectAllIcon, android.R.string.selectAll, android.R.attr.actionModeSelectAllDrawable),
    /**
     * The label is chosen once, when the enum initializes: on SDK 26 or lower it is the literal
     * resource id, otherwise the platform autofill string. Autofill alone passes 0 as its drawable
     * attribute.
     */
    Autofill(CoroutineUtils.autofillIcon, Build.VERSION.SDK_INT <= 26 ? 2131427328 : android.R.string.autofill, 0);

    public final Object icon;
    public final int labelRes;
    public final int drawableRes;

    TextActionType(Object icon, int labelRes, int drawableRes) {
        this.icon = icon;
        this.labelRes = labelRes;
        this.drawableRes = drawableRes;
    }
}
