/*
 * Keeps a TextView's transformation method and input filters in step with the enabled flag:
 * enabled wraps the method in ShortcutPlainCopyTransformationMethod and appends emojiFilter once,
 * disabled unwraps it and strips every EmojiInputFilter. updateEnabled sets the flag and applies
 * both; assigning enabled alone changes nothing on the view.
 */
package app.textview

import android.text.InputFilter
import android.text.method.PasswordTransformationMethod
import android.util.SparseArray
import android.widget.TextView
import app.base.ClosingUtils

class TextViewScaleHelper(val textView: TextView) : ClosingUtils() {
  var enabled: Boolean = true
  val emojiFilter: EmojiInputFilter =
      EmojiInputFilter(textView)

  fun updateTransformationMethod() {
    val transformationMethod = textView.transformationMethod
    // Wrap the current method while enabled (password fields are left alone), unwrap it otherwise.
    val newTransformationMethod =
        if (enabled) {
          if (transformationMethod is ShortcutPlainCopyTransformationMethod ||
              transformationMethod is PasswordTransformationMethod) {
            transformationMethod
          } else {
            ShortcutPlainCopyTransformationMethod(
                transformationMethod)
          }
        } else if (transformationMethod is ShortcutPlainCopyTransformationMethod) {
          transformationMethod.delegate
        } else {
          transformationMethod
        }
    textView.transformationMethod = newTransformationMethod
  }

  override fun getFilters(
      filters: Array<InputFilter?>
  ): Array<InputFilter?> {
    if (enabled) {
      val length = filters.size
      for (i in 0 until length) {
        // == calls equals, so an equal filter already present returns the array unchanged and
        // avoids adding a duplicate.
        if (filters[i] == emojiFilter) {
          return filters
        }
      }
      // copyOf pads the new last slot with null, filled just below.
      val result = filters.copyOf(filters.size + 1)
      result[result.size - 1] = emojiFilter
      return result
    }
    // Removal matches any EmojiInputFilter, not only emojiFilter: [a, e1, b, e2] becomes [a, b].
    val indicesToRemove = SparseArray<InputFilter>(1)
    for (i in filters.indices) {
      val filter = filters[i]
      if (filter is EmojiInputFilter) {
        indicesToRemove.put(i, filter)
      }
    }
    if (indicesToRemove.size() == 0) {
      return filters
    }
    val result = arrayOfNulls<InputFilter>(filters.size - indicesToRemove.size())
    var writeIndex = 0
    for (i in filters.indices) {
      if (indicesToRemove.indexOfKey(i) < 0) {
        result[writeIndex++] = filters[i]
      }
    }
    return result
  }

  override fun requestTransformationUpdate(update: Boolean) {
    if (update) {
      updateTransformationMethod()
    }
  }

  override fun updateEnabled(scaleEnabled: Boolean) {
    enabled = scaleEnabled
    updateTransformationMethod()
    // The filters are always written back, even when getFilters returned the array it was given.
    textView.filters = getFilters(textView.filters)
  }
}
